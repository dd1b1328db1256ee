/*
 * Describes one analytics record as public fields, and addCustomDimension lazily builds the nested
 * CustomDimension list. Exposed fields are the ones a Gson instance set to honor @Expose will
 * serialize.
 */
package com.priroto.api.event;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AnalyticsEvent {

    public static final String LANDSCAPE = "landscape";
    public static final String PORTRAIT = "portrait";

    @Expose
    public String category;

    @Expose
    public String action;

    @Expose
    public String label;

    @Expose
    public long value = -1;

    /**
     * Set to epoch milliseconds when the object is constructed, unless a caller overwrites it.
     */
    @Expose
    public long time = System.currentTimeMillis();

    @Expose
    public boolean isAggregate;

    @Expose
    public boolean isSessionEvent;

    @Expose
    public long sessionTime;

    @Expose
    public EventType eventType = EventType.DEFAULT;

    /**
     * Defaults to EVERY_SEVENTH_DAY, so a caller that wants daily aggregation must set it
     * explicitly.
     */
    @Expose
    public AggregateType aggregateType = AggregateType.EVERY_SEVENTH_DAY;

    @Expose
    public ArrayList<CustomDimension> customDimensions;

    @Expose
    public boolean isMeta;

    @Expose
    public String screenName;

    /**
     * The list stays null until the first call. A repeated index is appended as a separate entry
     * rather than replacing the earlier one.
     */
    public void addCustomDimension(int index, String value) {

        if (customDimensions == null) {
            customDimensions = new ArrayList<>();
        }
        customDimensions.add(new CustomDimension(index, value));
    }

    public static class CustomDimension {

        @Expose
        public int index;

        @Expose
        public String value;

        public CustomDimension(int index, String value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum AggregateType {
        EVERY_DAY,
        EVERY_SEVENTH_DAY,
    }

    public enum EventType {
        SCREEN,
        DEFAULT
    }
}
