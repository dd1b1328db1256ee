/*
 * Keeps one app-wide incognito flag in a static field. Each call to setIncognitoMode publishes an
 * IncognitoModeUpdatedEvent with the new value through RxEventBus, even when the value has not
 * changed.
 */
package com.priroto.api.helper;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.IncognitoModeUpdatedEvent;

public class IncognitoModeHelper {

    private static boolean isIncognitoMode = false;

    public static boolean isInCognitoMode() {
        return isIncognitoMode;
    }

    public static void setIncognitoMode(boolean incognitoMode) {
        isIncognitoMode = incognitoMode;
        IncognitoModeUpdatedEvent incognitoModeUpdatedEvent = new IncognitoModeUpdatedEvent();
        incognitoModeUpdatedEvent.mode = incognitoMode;
        RxEventBus.publishEvent(incognitoModeUpdatedEvent);
    }
}
