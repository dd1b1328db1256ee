/*
 * Checks NotificationChannelManager against the shadow NotificationManager. Starting from no
 * channels, creation must give six, with the expected importance and description, and must leave a
 * channel the user already has untouched. Turning one channel's importance to none must make
 * isChannelEnabled return false and publish exactly one "Deny" analytics event carrying the
 * channel id. The deletions at the start clear what the app's own start created in this
 * Robolectric application.
 */
package com.priroto.xploree.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelManagerTest {

    @Test
    public void channelsAreCreatedOnceAndATurnedOffChannelIsReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // From none, as before XploreeApp.onCreate made them; a channel the user already has keeps its settings.
        for (NotificationChannel made : nm.getNotificationChannels()) nm.deleteNotificationChannel(made.getId());
        // A pre-made channel with the name "mine" plays a channel the user already has, and its
        // name is checked again after creation.
        nm.createNotificationChannel(new NotificationChannel("XPL_INFO", "mine", NotificationManager.IMPORTANCE_HIGH));

        NotificationChannelManager.createNotificationChannels(app);
        // Creation may finish off the calling thread, so this polls for up to 2 s until six
        // channels exist.
        for (int i = 0; i < 100 && nm.getNotificationChannels().size() < 6; i++) Thread.sleep(20);

        assertEquals(6, nm.getNotificationChannels().size());
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                nm.getNotificationChannel(NotificationChannelManager.CRICKET_CHANNEL_ID).getImportance());
        assertEquals(app.getString(com.priroto.xploree.R.string.feature_channel_desc),
                nm.getNotificationChannel(NotificationChannelManager.FEATURE_CHANNEL_ID).getDescription());
        assertTrue(NotificationChannelManager.isChannelExists(app, NotificationChannelManager.INFO_CHANNEL_ID));
        assertEquals("mine", nm.getNotificationChannel("XPL_INFO").getName());

        // The observer is subscribed only now, so events from channel creation are not counted.
        TestObserver<AnalyticsEvent> events = RxEventBus.observableForEvent(AnalyticsEvent.class).test();
        NotificationChannel silent = nm.getNotificationChannel(NotificationChannelManager.SILENT_CHANNEL_ID);
        silent.setImportance(NotificationManager.IMPORTANCE_NONE);
        // Writing the channel back with IMPORTANCE_NONE plays the user turning it off.
        nm.createNotificationChannel(silent);
        assertFalse(NotificationChannelManager.isChannelEnabled(app, NotificationChannelManager.SILENT_CHANNEL_ID));
        // The second query checks that the change is reported once, not on every call.
        assertFalse(NotificationChannelManager.isChannelEnabled(app, NotificationChannelManager.SILENT_CHANNEL_ID));
        // The change is reported once, with the channel in dimension 16.
        events.assertValueCount(1);
        AnalyticsEvent e = events.values().get(0);
        assertEquals("Deny", e.label);
        // The first custom dimension carries the channel id.
        assertEquals(NotificationChannelManager.SILENT_CHANNEL_ID, e.customDimensions.get(0).value);
    }
}
