// Stand-in for Google Fit's Value (play-services-fitness, not served): one field's number in a data point.
package com.google.android.gms.fitness.data;

public class Value {

    private final float value;

    Value(float value) {
        this.value = value;
    }

    public int asInt() {
        // Casts whatever float is held, whereas Fit throws IllegalStateException when the value is
        // not in int format.
        return (int) value;
    }

    public float asFloat() {
        return value;
    }
}
