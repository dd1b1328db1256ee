/*
 * Checks that IncognitoModeHelper both stores the mode and publishes an IncognitoModeUpdatedEvent
 * on each change.
 */
package com.priroto.api.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.IncognitoModeUpdatedEvent;

import io.reactivex.observers.TestObserver;
import org.junit.Test;

public class IncognitoModeHelperTest {

    @Test
    public void switchingOnAndOffTellsTheSubscribers() {
        // The subscription is made before either change, because the default bus pipeline does not
        // replay earlier events.
        TestObserver<IncognitoModeUpdatedEvent> updates =
                RxEventBus.observableForEvent(IncognitoModeUpdatedEvent.class).test();
        IncognitoModeHelper.setIncognitoMode(true);
        assertTrue(IncognitoModeHelper.isInCognitoMode());
        IncognitoModeHelper.setIncognitoMode(false);
        assertFalse(IncognitoModeHelper.isInCognitoMode());
        updates.assertValueCount(2);
        assertTrue(updates.values().get(0).mode);
        // The events arrive in call order, each carrying the mode that was set.
        assertFalse(updates.values().get(1).mode);
    }
}
