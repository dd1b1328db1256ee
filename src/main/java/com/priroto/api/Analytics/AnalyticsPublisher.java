/*
 * Builds AnalyticsEvent objects from category, action, label, value and screen arguments and posts
 * them on RxEventBus. The get* factories each create a new event and fill only the fields they are
 * given. Each publish* overload calls a factory and then sets extra state: SCREEN type with a
 * screen name, isAggregate, aggregateType, session flags, or custom dimensions keyed by
 * AnalyticsDispatcher's CD_ numbers. Every publish* overload then passes the event to
 * publishEvent(AnalyticsEvent). The class has no fields, so each call works on its own fresh
 * event, except the overloads that take an event from the caller.
 */
package com.priroto.api.Analytics;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;

public class AnalyticsPublisher {

    /**
     * No value is passed here, so the value stays at whatever AnalyticsEvent starts with. This
     * differs from publishEvent(category, action, label), which passes -1 explicitly.
     */
    public static void publishScreenView(String screen, String category, String action, String label) {
        AnalyticsEvent event = getScreenViewEvent(screen, category, action, label);
        publishEvent(event);
    }

    public static void publishScreenView(String screen, String category, String action) {
        AnalyticsEvent event = getScreenViewEvent(screen, category, action);
        publishEvent(event);
    }

    public static void publishEvent(String category, String action, String label, long value) {
        AnalyticsEvent event = getEvent(category, action, label, value);
        publishEvent(event);
    }

    /**
     * Sends -1 as the value rather than leaving the field unset.
     */
    public static void publishEvent(String category, String action, String label) {
        publishEvent(category, action, label, -1);
    }

    /**
     * The source goes into the CD_SOURCE custom dimension, not an event field, and the value is
     * -1.
     */
    public static void publishEvent(String category, String action, String label, String source) {
        AnalyticsEvent event = getEvent(category, action, label, -1);
        event.addCustomDimension(AnalyticsDispatcher.CD_SOURCE, source);
        publishEvent(event);
    }

    /**
     * Same as publishEvent(category, action, null): the label is null and the value is -1.
     */
    public static void publishEvent(String category,String action){
        publishEvent(category,action,null,-1);
    }

    public static void publishScreenView(String screen, String category, String action, String label, long value) {
        AnalyticsEvent event = getScreenViewEvent(screen, category, action, label, value);
        publishEvent(event);
    }

    /**
     * Builds the event without a label and marks it aggregate. The aggregateType stays at the
     * event's default because none is given.
     */
    public static void publishAggregateEvent(String category, String action,
                                             long value, String eventLabel2) {
        AnalyticsEvent event = getEvent(category, action, value);
        event.isAggregate = true;
        event.addCustomDimension(AnalyticsDispatcher.CD_EVENT_LABEL2, eventLabel2);
        publishEvent(event);
    }

    public static void publishAggregateEvent(String category, String action,
                                             long value, String source, String eventLabel2) {
        AnalyticsEvent event = getEvent(category, action, value);
        event.isAggregate = true;
        event.addCustomDimension(AnalyticsDispatcher.CD_EVENT_LABEL2, eventLabel2);
        event.addCustomDimension(AnalyticsDispatcher.CD_SOURCE, source);
        publishEvent(event);
    }

    /**
     * Combines both dimensions, CD_EVENT_LABEL2 and CD_SOURCE, with an explicit aggregate type.
     */
    public static void publishAggregateEvent(String category, String action,
                                             long value, String source, String eventLabel2,
                                             AnalyticsEvent.AggregateType aggregateType) {
        AnalyticsEvent event = getEvent(category, action, value);
        event.isAggregate = true;
        event.aggregateType = aggregateType;
        event.addCustomDimension(AnalyticsDispatcher.CD_EVENT_LABEL2, eventLabel2);
        event.addCustomDimension(AnalyticsDispatcher.CD_SOURCE, source);
        publishEvent(event);
    }

    public static void publishAggregateEvent(String category, String action,
                                             long value, String eventLabel2, AnalyticsEvent.AggregateType aggregateType) {
        AnalyticsEvent event = getEvent(category, action, value);
        event.isAggregate = true;
        event.aggregateType = aggregateType;
        event.addCustomDimension(AnalyticsDispatcher.CD_EVENT_LABEL2, eventLabel2);
        publishEvent(event);
    }

    public static void publishAggregateEvent(String category, String action,
                                             long value, AnalyticsEvent.AggregateType aggregateType) {
        AnalyticsEvent event = getEvent(category, action, value);
        event.isAggregate = true;
        event.aggregateType = aggregateType;
        publishEvent(event);
    }

    /**
     * Unlike the value-first overloads, this one also sets the label, because it uses the
     * four-argument getEvent.
     */
    public static void publishAggregateEvent(String category, String action,
                                             String label, long value,
                                             String source,
                                             AnalyticsEvent.AggregateType aggregateType) {
        AnalyticsEvent event = getEvent(category, action, label, value);
        event.addCustomDimension(AnalyticsDispatcher.CD_SOURCE, source);
        event.aggregateType = aggregateType;
        event.isAggregate = true;
        publishEvent(event);
    }

    public static void publishAggregateEvent(String category, String action,
                                             String label, long value,
                                             String source, String eventLabel2,
                                             AnalyticsEvent.AggregateType aggregateType) {
        AnalyticsEvent event = getEvent(category, action, label, value);
        event.addCustomDimension(AnalyticsDispatcher.CD_EVENT_LABEL2, eventLabel2);
        event.addCustomDimension(AnalyticsDispatcher.CD_SOURCE, source);
        event.isAggregate = true;
        event.aggregateType = aggregateType;
        publishEvent(event);
    }

    /**
     * A screen-view event that also carries session data. It is flagged as a session event, not as
     * an aggregate.
     */
    public static void publishSessionEvent(String screen, String category,
                                           String action, String label,
                                           long value, long sessionTime) {
        AnalyticsEvent event = getScreenViewEvent(screen, category, action, label, value);
        event.isSessionEvent = true;
        event.sessionTime = sessionTime;
        publishEvent(event);
    }

    /**
     * Sets the flag on the caller's own object before publishing, so the caller sees isAggregate
     * as true afterwards.
     */
    public static void publishAggregateEvent(AnalyticsEvent event) {
        event.isAggregate = true;
        publishEvent(event);
    }

    /**
     * Overwrites any aggregateType already on the passed event.
     */
    public static void publishAggregateEvent(AnalyticsEvent event, AnalyticsEvent.AggregateType aggregateType) {
        event.isAggregate = true;
        event.aggregateType = aggregateType;
        publishEvent(event);
    }
    /**
     * The first argument here is a screen, and the event becomes a SCREEN view. Overload choice
     * depends on where the long argument sits: publishAggregateEvent("Home","Nav","Tap","Menu",3L)
     * lands here, while publishAggregateEvent("Nav","Tap",3L,"src","l2") picks the
     * source/eventLabel2 overload.
     */
    public static void publishAggregateEvent(String screen, String category,
                                             String action, String label,
                                             long value) {
        AnalyticsEvent event = getScreenViewEvent(screen, category, action, label, value);
        event.isAggregate = true;
        publishEvent(event);
    }

    /**
     * Every publish overload ends here. What happens to the event after posting depends on
     * RxEventBus and whatever is subscribed to it.
     */
    public static void publishEvent(AnalyticsEvent event) {
        RxEventBus.publishEvent(event);
    }

    /**
     * Screen-view factories reuse getEvent and then add only the SCREEN type and the screen name.
     */
    public static AnalyticsEvent getScreenViewEvent(String screen, String category, String action, String label) {
        AnalyticsEvent event = getEvent(category, action, label);
        event.eventType = AnalyticsEvent.EventType.SCREEN;
        event.screenName = screen;
        return event;
    }

    public static AnalyticsEvent getScreenViewEvent(String screen, String category, String action) {
        AnalyticsEvent event = getEvent(category, action);
        event.eventType = AnalyticsEvent.EventType.SCREEN;
        event.screenName = screen;
        return event;
    }

    public static AnalyticsEvent getScreenViewEvent(String screen, String category, String action, String label, long value) {
        AnalyticsEvent event = getEvent(category, action, label, value);
        event.eventType = AnalyticsEvent.EventType.SCREEN;
        event.screenName = screen;
        return event;
    }

    /**
     * Sets the value but not the label, so the label keeps its default.
     */
    public static AnalyticsEvent getEvent(String category, String action, long value) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.category = category;
        event.action = action;
        event.value = value;
        return event;
    }

    public static AnalyticsEvent getEvent(String category,
                                             String action,
                                             String label, long value) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.category = category;
        event.action = action;
        event.label = label;
        event.value = value;
        return event;
    }

    /**
     * Same as the other screen-view factories, but it carries a value with no label.
     */
    public static AnalyticsEvent getScreenViewEvent(String screen, String category, String action, long value) {
        AnalyticsEvent event = getEvent(category, action, value);
        event.eventType = AnalyticsEvent.EventType.SCREEN;
        event.screenName = screen;
        return event;
    }

    /**
     * Fills only category and action, so both label and value keep their defaults.
     */
    public static AnalyticsEvent getEvent(String category, String action) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.category = category;
        event.action = action;
        return event;
    }

    public static AnalyticsEvent getEvent(String category,
                                             String action,
                                             String label) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.category = category;
        event.action = action;
        event.label = label;
        return event;
    }

}
