/*
 * Sends hand-built RemoteMessages straight to KptFirebaseMessagingService.onMessageReceived and
 * checks the notifications that appear, their intents, and the AnalyticsEvents posted on
 * RxEventBus. It covers a plain notification, a custom template whose click and footer action go
 * through the receiver, a custom template with no big view, and messages that are refused.
 * Channels are created first and polled for, because each notification names a channel. The event
 * observer subscribes before any message is sent, so no event is missed.
 */
package com.priroto.xploree.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.notifications.NotificationChannelManager;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushMessagesBecomeNotificationsWhoseClickCtaAndDismissReachTheReceiver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RegistrationWorkersTest.appStarted(app);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        NotificationChannelManager.createNotificationChannels(app);
        // Polls up to 100 times, 20 ms apart (about 2 s in all), until six channels exist.
        for (int i = 0; i < 100 && nm.getNotificationChannels().size() < 6; i++) Thread.sleep(20);
        TestObserver<AnalyticsEvent> events = RxEventBus.observableForEvent(AnalyticsEvent.class).test();
        KptFirebaseMessagingService service = Robolectric.setupService(KptFirebaseMessagingService.class);
        // Messages from this sender id are accepted; the "999" sender further down is not.
        String sender = app.getString(R.string.gcm_defaultSenderId);

        // A data message without a template: the default notification on the channel it names.
        service.onMessageReceived(message(sender, "notification_title", "New themes", "notification_description", "Try them",
                "campaign_id", "cmp-1", "channel_id", NotificationChannelManager.INFO_CHANNEL_ID));
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification plain = shown.get(0);
        assertEquals("New themes", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationChannelManager.INFO_CHANNEL_ID, plain.getChannelId());
        assertEquals(St_New_Settings_MainActivity.class.getName(),
                shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
        // A shown notification is reported with its campaign id as the first custom dimension,
        // which is what assertEvent matches.
        assertEvent(events, "Displayed", "cmp-1");
        // Dismissed: the receiver reports it for the campaign.
        plain.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEvent(events, "Dismiss", "cmp-1");

        // A custom template with a call to action that opens a web page.
        service.onMessageReceived(message(sender, "notification_type", "2", "notification_title", "Cricket", "notification_description",
                "Live now", "campaign_id", "cmp-2", "notification_display_type", "1", "deep_link_id", "1",
                "cmp_url", "https://www.keyboard.example/live", "notification_image", "http://127.0.0.1:9/live.png", "cta_id", ""));
        shadowOf(Looper.getMainLooper()).idle();
        shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        // The new notification is whichever one is not the plain one, so the check does not depend
        // on the order of the list.
        Notification custom = shown.get(0) == plain ? shown.get(1) : shown.get(0);
        assertEquals("Cricket", custom.extras.getString(Notification.EXTRA_TITLE));
        custom.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEvent(events, "Click", "cmp-2");
        // The click opens the cmp_url page, which arrives as the data of the next started
        // activity.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.keyboard.example/live", web.getDataString());
        // Its footer's action (share) reaches the receiver too, which takes the notification away.
        FrameLayout parent = new FrameLayout(app);
        // Inflates the big content view into a throwaway parent so its footer can be clicked; the
        // click broadcasts an intent, taken here as the last broadcast sent.
        custom.bigContentView.apply(app, parent).findViewById(R.id.notification_footer).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent cta = sent.get(sent.size() - 1);
        assertEquals("cta", cta.getAction());
        // The broadcast is handed to a new receiver by hand. Afterwards one notification remains,
        // so the receiver removed the custom one.
        new NotificationActionReceiver().onReceive(app, cta);
        // A null campaign makes assertEvent accept the event whatever its campaign dimension
        // holds.
        assertEvent(events, "Share", null);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // Without an image (as a delivered message carries it, a string of its own) there is no big view.
        service.onMessageReceived(message(sender, "notification_type", "1", "notification_title", "Plain", "campaign_id", "cmp-3",
                "notification_display_type", "1", "notification_image", new String("")));
        shadowOf(Looper.getMainLooper()).idle();
        // Two are shown: the plain one and this new one, since the custom one was removed.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("Plain".equals(n.extras.getString(Notification.EXTRA_TITLE))) assertEquals(null, n.bigContentView);
        }

        // A message from an unknown sender, and one whose template is not a number, show nothing.
        service.onMessageReceived(message("999", "notification_title", "Spam"));
        service.onMessageReceived(message(sender, "notification_type", "cricket", "notification_title", "Broken"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still two, because neither the unknown sender nor the non-numeric notification_type
        // added a notification.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    /** A message as the library makes it from the push intent's extras. */
    private static RemoteMessage message(String from, String... data) {
        Bundle extras = new Bundle();
        extras.putString("from", from);
        // data holds keys and values in turn, so its length must be even. The id joins the sender
        // and that length; for example, sender "999" with two strings gives "0:9992".
        extras.putString("google.message_id", "0:" + from + data.length);
        for (int i = 0; i < data.length; i += 2) extras.putString(data[i], data[i + 1]);
        return new RemoteMessage(extras);
    }

    /**
     * Searches every event seen so far and passes at the first PushNotification event with the
     * given action whose first custom dimension equals the campaign; a null campaign skips that
     * last check. If none matches, it fails and names what it looked for.
     */
    private static void assertEvent(TestObserver<AnalyticsEvent> events, String action, String campaign) {
        for (AnalyticsEvent e : events.values()) {
            if ("PushNotification".equals(e.category) && action.equals(e.action)
                    && (campaign == null || campaign.equals(e.customDimensions.get(0).value))) return;
        }
        throw new AssertionError("no PushNotification " + action + " event for " + campaign);
    }
}
