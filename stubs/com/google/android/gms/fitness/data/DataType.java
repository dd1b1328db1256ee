// Stand-in for Google Fit's DataType (play-services-fitness, not served): the step, calorie and distance
// types the app reads, with their names, OAuth scopes and the field that holds their number.
package com.google.android.gms.fitness.data;

public class DataType {

    private static final String ACTIVITY = "https://www.googleapis.com/auth/fitness.activity.read";
    private static final String LOCATION = "https://www.googleapis.com/auth/fitness.location.read";

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", ACTIVITY, Field.FIELD_STEPS);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", ACTIVITY, Field.FIELD_CALORIES);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", LOCATION, Field.FIELD_DISTANCE);
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    /**
     * These are separate objects from the TYPE_ constants of the same name, and this stub's
     * DataType has no equals, so they compare unequal; the library's DataType compares by name and
     * fields.
     */
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", ACTIVITY, Field.FIELD_CALORIES);
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType("com.google.distance.delta", LOCATION, Field.FIELD_DISTANCE);

    private final String name;
    private final String scope;
    private final Field field;

    private DataType(String name, String scope, Field field) {
        this.name = name;
        this.scope = scope;
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public String getScope() {
        return scope;
    }

    public Field getField() {
        return field;
    }
}
