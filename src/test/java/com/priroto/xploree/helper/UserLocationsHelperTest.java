/*
 * Checks that UserLocationsHelper starts from a one-entry list read at init. A download event with
 * the StandInServer up must grow the list to two. With the server gone, the event must report no
 * update and keep both entries. Static fields and the bus entry for UserLocationFileDownloadEvent
 * are cleared by reflection first, so init runs as in a new process.
 */
package com.priroto.xploree.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.priroto.api.bus.RxEventBus;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.event.UserLocationFileUpdateEvent;
import com.priroto.xploree.publish.EventPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.reactivex.observers.TestObserver;

/** The profile's city list: the shipped asset at start, then the file the user-locations CDN (stand-in) serves. */
@RunWith(RobolectricTestRunner.class)
public class UserLocationsHelperTest {

    @Test
    public void theShippedListIsReadThenReplacedByTheDownloadedOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"locationsHelper", "allLocationsList"}) { // as a new process has them
            Field field = UserLocationsHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field bus = RxEventBus.class.getDeclaredField("classPipelineMap"); // nor earlier apps' subscriptions
        bus.setAccessible(true);
        ((java.util.Map<?, ?>) bus.get(null)).remove(com.priroto.xploree.event.UserLocationFileDownloadEvent.class);
        UserLocationsHelper.init(app);
        assertEquals("India", UserLocationsHelper.getUserLocations().get(0).getCountry());
        assertEquals(1, UserLocationsHelper.getUserLocations().size());

        StandInServer server = new StandInServer().start();
        try {
            assertTrue(downloaded());
            // Index 1 is the entry the download added after the single shipped one.
            assertEquals("Sri Lanka", UserLocationsHelper.getUserLocations().get(1).getCountry());
        } finally {
            server.shutdown();
        }
        // The CDN is unreachable: reported as not updated, the list kept.
        assertEquals(false, downloaded());
        assertEquals(2, UserLocationsHelper.getUserLocations().size());
    }

    /**
     * Publishes one download event and returns bUpdate of the first UserLocationFileUpdateEvent
     * that followed.
     */
    private static boolean downloaded() throws InterruptedException {
        TestObserver<UserLocationFileUpdateEvent> updates = RxEventBus.observableForEvent(UserLocationFileUpdateEvent.class).test();
        EventPublisher.publishLocationsFileDownloadEvent();
        // Stops after 250 rounds of 20 ms, about 5 seconds, or 25 rounds, about 500 ms, after an
        // event was first seen, since quiet only grows while values is non-empty.
        for (int i = 0, quiet = 0; i < 250 && quiet < 25; i++, quiet += updates.values().isEmpty() ? 0 : 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        updates.dispose();
        // With no event received, get(0) throws IndexOutOfBoundsException and the test fails
        // there.
        return updates.values().get(0).bUpdate;
    }
}
