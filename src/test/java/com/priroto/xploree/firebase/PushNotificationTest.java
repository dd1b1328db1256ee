package com.priroto.xploree.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.notifications.NotificationChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheAppAndCountsItsDismissal() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelManager.createNotificationChannels(app);
        for (int i = 0; i < 100 && manager.getNotificationChannels().size() < 6; i++) Thread.sleep(20);
        ShadowNotificationManager shadowManager = shadowOf(manager);
        TestObserver<AnalyticsEvent> events = RxEventBus.observableForEvent(AnalyticsEvent.class).test();
        KptFirebaseMessagingService service = Robolectric.setupService(KptFirebaseMessagingService.class);

        // A message from a sender that isn't the app's project is ignored.
        service.onMessageReceived(message("999999999999", "Not ours"));
        assertEquals(0, shadowManager.size());

        service.onMessageReceived(message(FirebaseApp.getInstance().getOptions().getGcmSenderId(), "New themes"));
        assertEquals(1, shadowManager.size());
        Notification shown = shadowManager.getAllNotifications().get(0);
        assertEquals("New themes", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh looks for your keyboard", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationChannelManager.INFO_CHANNEL_ID, shown.getChannelId());
        assertEquals(St_New_Settings_MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        events.assertValueCount(2);
        assertEquals("Displayed", events.values().get(0).action);
        assertEquals("Dismiss", events.values().get(1).action);
        assertEquals("cmp-7", events.values().get(1).customDimensions.get(0).value);
    }

    private static RemoteMessage message(String from, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString(KptFirebaseConstants.NTF_TITLE, title);
        bundle.putString(KptFirebaseConstants.NTF_DESC, "Fresh looks for your keyboard");
        bundle.putString(KptFirebaseConstants.PUSH_CHANNEL_ID, NotificationChannelManager.INFO_CHANNEL_ID);
        bundle.putString(KptFirebaseConstants.PUSH_CAMPAIGN_ID, "cmp-7");
        return new RemoteMessage(bundle);
    }
}
