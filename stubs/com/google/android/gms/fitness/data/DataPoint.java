// Stand-in for Google Fit's DataPoint (play-services-fitness, not served): one reading of a data type
// from its start time, its number in the type's field.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {

    private final DataType dataType;
    private final float value;
    private final long startMillis;

    public DataPoint(DataType dataType, float value, long startMillis) {
        this.dataType = dataType;
        this.value = value;
        this.startMillis = startMillis;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        // A field outside this point's data type reads as 0 here, whereas Fit throws
        // IllegalArgumentException.
        return new Value(field == dataType.getField() ? value : 0f);
    }
}
