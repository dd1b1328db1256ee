// Stand-in for Google Fit's DataType (play-services-fitness, not served): the step, calorie and distance
// types the app reads, with their names and OAuth scopes.
package com.google.android.gms.fitness.data;

public class DataType {

    private static final String ACTIVITY = "https://www.googleapis.com/auth/fitness.activity.read";
    private static final String LOCATION = "https://www.googleapis.com/auth/fitness.location.read";

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", ACTIVITY);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", ACTIVITY);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", LOCATION);
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", ACTIVITY);
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType("com.google.distance.delta", LOCATION);

    private final String name;
    private final String scope;

    private DataType(String name, String scope) {
        this.name = name;
        this.scope = scope;
    }

    public String getName() {
        return name;
    }

    public String getScope() {
        return scope;
    }
}
