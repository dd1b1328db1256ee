package com.priroto.xploree.suggestionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.imeextensions.PanelsHost;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.suggestionbar.indicator.ContextIndicatorView;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** A live cricket match while the keyboard shows: its score is polled and its highlights play in the bar's indicator. */
@RunWith(RobolectricTestRunner.class)
public class CricketIndicatorJobTest {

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
    }

    @After
    public void tearDown() throws Exception {
        smartThemesSwitch(null);
        if (host != null) host.closeWindow();
        server.shutdown();
    }

    /**
     * Remote config's smart themes switch (enable_smart_themes, false when absent), as its console would set it. Set
     * once the app's start has read Remote Config: that first read (on its own thread) sets the defaults anew, which
     * took away a switch set before it, and the keyboard's opening then turned the cricket theme off.
     */
    public static void smartThemesSwitch(String value) throws Exception {
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValue("enable_smart_themes").blockingFirst();
        Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, String> values = (Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance());
        if (value != null) values.put("enable_smart_themes", value); else values.remove("enable_smart_themes");
    }

    @Test
    public void aBoundaryOfTheLiveMatchPlaysInTheIndicatorWhichOpensTheMatch() throws Exception {
        smartThemesSwitch("true");
        CricketPreferenceManager.updateAllCricketSettings(app, true);
        for (int ball = 0; ball < 2; ball++) { // the match has begun: a single and a dot ball
            try (InputStream score = new URL(server.url() + "/cricket/score/1").openStream()) {
                score.readAllBytes();
            }
        }
        ImeHost.newExtensionManager(app);
        host = new ImeHost();
        // the display's frames come as the test lets time pass (host.frames), already while the window is shown: a
        // highlight polled by then would else play to its end at once (unpaused, each frame asked moves the clock)
        ShadowChoreographer.setPaused(true);
        host.showWindow(); // the keyboard shows: the schedule is read and the live match polled

        ContextIndicatorView indicator = (ContextIndicatorView) host.inputView.findViewById(R.id.menu_image_view).getParent();
        ImageView image = indicator.findViewById(R.id.menu_image_view);
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            host.frames(50);
        }
        Drawable first = image.getDrawable(); // the first highlight's animation
        assertTrue(((Animatable) first).isRunning());

        // the next balls are polled while the keyboard shows: once the first has played, a second highlight plays
        for (int i = 0; i < 60 && image.getDrawable() == first; i++) {
            host.frames(500);
        }
        assertNotSame(first, image.getDrawable());
        assertTrue(((Animatable) image.getDrawable()).isRunning());
        assertEquals(View.VISIBLE, image.getVisibility());

        indicator.performClick();
        host.frames(100);
        String shown = PanelsHost.shown(host.inputView.findViewById(R.id.display_view_container));
        assertTrue(shown, shown.contains("Hyderabad"));
    }
}
