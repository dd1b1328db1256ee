package com.priroto.xploree.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.firebase.KptFirebaseMessagingService;
import com.priroto.xploree.notifications.NotificationChannelManager;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A campaign's push notification shared from its footer: the share server's short link, or the link as it is when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class CampaignShareJobTest {

    /**
     * Set at the start of the test before any shareCampaign call, which reads it throughout.
     */
    private Application app;

    /** The campaign's notification arrives and its share footer is tapped: the text the chooser is given. */
    private String shareCampaign(String campaign) throws Exception {
        // The message carries the app's own sender id and a message id built from the campaign
        // name, so two campaigns are two distinct messages.
        String sender = app.getString(R.string.gcm_defaultSenderId);
        Bundle extras = new Bundle();
        extras.putString("from", sender);
        extras.putString("google.message_id", "0:" + campaign);
        // Flat key/value pairs: the loop below steps by two, so the array's length must stay even
        // (here it is 20).
        String[] data = {"notification_type", "2", "notification_title", "Cricket", "notification_description", "Live now",
                "campaign_id", campaign, "notification_display_type", "1", "deep_link_id", "1", "cmp_url", "https://www.keyboard.example/live",
                "notification_image", "http://stand-in.invalid/live.png", "cta_id", "0"};
        for (int i = 0; i < data.length; i += 2) extras.putString(data[i], data[i + 1]);
        Robolectric.setupService(KptFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(extras));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The newest notification is taken, because the first share's notification is still posted
        // during the second.
        Notification notification = shown.get(shown.size() - 1);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_footer).performClick();
        Intent chooser = null; // the footer's broadcast reaches NotificationActionReceiver, which shares
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper each time
        // because the share completes asynchronously. If nothing is started, chooser stays null
        // and the return line throws.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(app).getNextStartedActivity();
        }
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aCampaignIsSharedAsTheShareServersShortLinkAndOfflineAsItIs() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RegistrationWorkersTest.appStarted(app);
        NotificationChannelManager.createNotificationChannels(app);
        StandInServer server = new StandInServer().start();
        EditableConfigurations.setDiscoveryServerUrl(app, server.url() + "/");
        RegistrationWorkersTest.newProcess(); // the share server's address is read at the next start
        try {
            String online = shareCampaign("cmp-share-1");
            assertTrue(online, online.startsWith("Live now\n" + server.url() + "/s/"));
        } finally {
            server.shutdown();
        }
        // With the server down, the campaign's cmp_url is used as it is after the description
        // line.
        assertEquals("Live now\nhttps://www.keyboard.example/live", shareCampaign("cmp-share-2"));
    }
}
