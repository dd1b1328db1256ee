/*
 * Holds one fitness stats snapshot for the smart theme: step, calorie and distance counts, a goal
 * value with its metric, and the milestone reached. It can only be created through Builder, which
 * passes itself to the private constructor; the constructor copies every field and tags the update
 * as STATS.
 */
package com.priroto.xploree.smarttheme.fitness;

public class FitnessStatsUpdate extends FitnessUpdate {

    private int steps;
    private int calories;
    private float distance;
    private float goalValue;
    private Metric goalMetric;
    private Milestone milestone;

    public int getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public Metric getGoalMetric() {
        return goalMetric;
    }

    public float getGoalValue() {
        return goalValue;
    }

    public Milestone getMilestone() {
        return milestone;
    }

    public int getSteps() {
        return steps;
    }

    /**
     * Private, so Builder is the only way to create one, and the update type is fixed to STATS
     * here.
     */
    private FitnessStatsUpdate(Builder builder) {
        super(UpdateType.STATS);

        steps = builder.steps;
        calories = builder.calories;
        distance = builder.distance;
        goalValue = builder.goalValue;
        goalMetric = builder.goalMetric;
        milestone = builder.milestone;

    }

    /**
     * Setters return the builder for chaining and may be called in any order or skipped. A skipped
     * number stays 0 and a skipped metric or milestone stays null.
     */
    public static class Builder {

        private int steps;
        private int calories;
        private float distance;
        private float goalValue;
        private Metric goalMetric;
        private Milestone milestone;

        /**
         * Each call makes a new update from the builder's current values, so one builder can
         * produce several updates.
         */
        public FitnessStatsUpdate build() {
            return new FitnessStatsUpdate(this);
        }


        public Builder setCalories(int calories) {
            this.calories = calories;
            return this;
        }


        public Builder setDistance(float distance) {
            this.distance = distance;
            return this;
        }


        public Builder setGoalMetric(Metric goalMetric) {
            this.goalMetric = goalMetric;
            return this;
        }


        public Builder setGoalValue(float goalValue) {
            this.goalValue = goalValue;
            return this;
        }


        public Builder setMilestone(Milestone milestone) {
            this.milestone = milestone;
            return this;
        }


        public Builder setSteps(int steps) {
            this.steps = steps;
            return this;
        }
    }

}
