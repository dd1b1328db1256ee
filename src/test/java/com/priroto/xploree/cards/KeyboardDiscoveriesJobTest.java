package com.priroto.xploree.cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.suggestionbar.SuggestionStripView;
import com.priroto.xploree.suggestionbar.indicator.ContextIndicatorView;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.ImpressionTrackingWorker;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Discoveries in the keyboard, from the shortcut bar's "Headlines" (sub=discoveries): its cards, their impression, their CTA. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDiscoveriesJobTest {

    private StandInServer server;
    private XploreeApp app;
    private ImeHost host;

    @Before
    public void setUp() throws Exception {
        app = (XploreeApp) RuntimeEnvironment.getApplication();
        server = CardsStandIn.start(app);
        // WorkManager, the app's work manager wrapper and the online state are all prepared before
        // the host is shown, so the card fetch and tracking run against them.
        AggregatorWorkersTest.workManager();
        XploreeWorkManager.init(app);
        RegistrationWorkersTest.online(app);
        ImeHost.newExtensionManager(app);
        host = new ImeHost();
        host.showWindow();
    }

    @After
    public void tearDown() throws Exception {
        host.closeWindow();
        server.shutdown();
    }

    private int impressionWork() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(ImpressionTrackingWorker.class.getName()).get().size();
    }

    @Test
    public void theHeadlinesShortcutShowsItsCardsWhoseSightIsTrackedOnceAndWhoseClickOpensTheStory() throws Exception {
        int tracked = impressionWork(); // WorkManager's database outlives a test
        ImeHost.find(host.inputView, ContextIndicatorView.class).performClick();
        host.frames(200);
        RecyclerView shortcuts = ImeHost.find(ImeHost.find(host.inputView, SuggestionStripView.class), RecyclerView.class);
        // The shortcut labelled "H" is picked by its shown text.
        ImeHost.childShowing(shortcuts, "H").performClick(); // Headlines
        host.frames(100);
        RecyclerView cards = host.inputView.findViewById(R.id.recommendations_recyclerView);
        // Waits until the card list gets an adapter, which happens once the cards have loaded.
        ImeHost.await(() -> cards.getAdapter() != null);
        host.frames(200);
        assertEquals(1, cards.getChildCount()); // the stand-in's one news story
        assertEquals(tracked + 1, impressionWork()); // seen

        long t = SystemClock.uptimeMillis(); // a look along the cards: the story seen again is not tracked again
        // One gesture: all three events share down time t and move left by 50 px at y = 50 within
        // 900 ms.
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150, 50, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 150, 50, 0));
        host.frames(300);
        assertEquals(tracked + 1, impressionWork());

        cards.getChildAt(0).performClick();
        host.frames(100);
        String opened = null; // the browser, or the app's web view where there is none
        // Takes started activities in order until one has a data URI or a "uri" extra. If none
        // does, opened stays null and the assertion fails.
        for (Intent started; opened == null && (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened = started.getData() != null ? started.getDataString() : started.getStringExtra("uri");
        }
        assertEquals("https://news.example/monsoon", opened);
    }
}
