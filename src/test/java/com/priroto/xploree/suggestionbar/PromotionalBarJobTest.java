/*
 * Receives a push of promo template 555 through the Firebase messaging service and checks that the
 * next keyboard shows it as a banner in the bar. setUp starts a StandInServer that serves the
 * image, installs a fresh WorkManager, initialises XploreeWorkManager, marks the app online and
 * creates the extension manager. The test waits until the stored download address is non-empty,
 * then shows a new ImeHost and checks that the banner is visible and that clicking it hides it and
 * starts an activity with the promo address.
 */
package com.priroto.xploree.suggestionbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.firebase.KptFirebaseMessagingService;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push promo template (555): its image is downloaded, and the next keyboard shows it as a banner in the bar. */
@RunWith(RobolectricTestRunner.class)
public class PromotionalBarJobTest {

    private StandInServer server;
    private XploreeApp app;
    private ImeHost host;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        app = (XploreeApp) RuntimeEnvironment.getApplication();
        AggregatorWorkersTest.workManager();
        XploreeWorkManager.init(app);
        RegistrationWorkersTest.online(app);
        ImeHost.newExtensionManager(app);
    }

    @After
    public void tearDown() throws Exception {
        // host is null here if the test failed before the keyboard was made.
        if (host != null) host.closeWindow();
        server.shutdown();
    }

    /**
     * Builds the Bundle as a push delivery would carry it: the sender id from resources, a message
     * id, then the varargs read as key and value pairs.
     */
    private void push(String... data) {
        Bundle extras = new Bundle();
        extras.putString("from", app.getString(R.string.gcm_defaultSenderId));
        // The message id comes only from the number of arguments, so ten strings give "0:promo10";
        // two pushes with the same number of arguments in one test would share an id.
        extras.putString("google.message_id", "0:promo" + data.length);
        // Steps by two, so an odd number of arguments throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < data.length; i += 2) extras.putString(data[i], data[i + 1]);
        // Robolectric creates the service and calls onCreate before the message is handed straight
        // to onMessageReceived.
        Robolectric.setupService(KptFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(extras));
    }

    @Test
    public void thePromoShowsInTheBarOnceItsImageIsHereAndItsClickOpensItsAddress() throws Exception {
        push("notification_type", "555", "campaign_id", "promo-1", "notification_image", server.url() + "/images/card.png",
                "cmp_url", "https://news.example/promo", "display_duration", "60");
        // Polls until promo_downloaded_url is non-empty, which the test takes as the sign that the
        // image has been fetched; the keyboard is only made after that.
        ImeHost.await(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("promo_downloaded_url", "").isEmpty());

        host = new ImeHost(); // the next keyboard
        host.showWindow();
        host.frames(200);
        PromotionalBarView banner = ImeHost.find(host.inputView, PromotionalBarView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        host.frames(100);
        // The banner goes from VISIBLE to GONE on its own click.
        assertEquals(View.GONE, banner.getVisibility());
        String opened = null;
        // Same draining loop as in the other bar tests: the data URI if present, else the "uri"
        // extra, until one yields an address or no activity is left.
        for (Intent started; opened == null && (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened = started.getData() != null ? started.getDataString() : started.getStringExtra("uri");
        }
        assertEquals("https://news.example/promo", opened);
    }
}
