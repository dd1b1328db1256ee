// Stand-in for Google Fit's DataPoint (play-services-fitness, not served): the values of one reading by
// field.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public class DataPoint {

    private final Map<Field, Value> values = new HashMap<>();

    DataPoint() {
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        return value != null ? value : new Value(0f);
    }
}
