/*
 * Static helpers build event objects and post them to RxEventBus: one fills a
 * SuggestionNotificationEvent with a notice and a state code, the other posts a new
 * TransSuggestionUpdateEvent with no fields set.
 */
package com.priroto.kptengine.event;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.TransSuggestionUpdateEvent;

public class EventPublisher {

    public static void publishMaintainanceEvent(String notice, int stateNotification){
        SuggestionNotificationEvent suggestionNotificationEvent = new SuggestionNotificationEvent();
        suggestionNotificationEvent.stateNotification = stateNotification;
        suggestionNotificationEvent.notice = notice;
        RxEventBus.publishEvent(suggestionNotificationEvent, RxEventBus.Type.Behavior);
    }

    public static void publishTransSuggestionUpdateEvent() {
        TransSuggestionUpdateEvent transSuggestionUpdateEvent = new TransSuggestionUpdateEvent();
        // Uses the overload without a Type argument, unlike the maintenance event above, which
        // passes Behavior.
        RxEventBus.publishEvent(transSuggestionUpdateEvent);
    }
}
