package com.priroto.xploree.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.priroto.xploree.helper.HomeScreenComponentProvider;
import com.priroto.xploree.workers.ImpressionTrackingWorker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;


/** The launcher's home feed: components from home_screen.json, their cards from the discovery stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a screen tall enough to show every card whole
public class HomeFeedJobTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = CardsStandIn.start(app);
        // Drops components parsed from an earlier test's file, so each test sees only what it
        // writes.
        HomeScreenComponentProvider.clearData();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What the files-info download leaves in files/. */
    private void homeScreenFile(String json) throws Exception {
        try (InputStream in = json != null ? new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))
                : new URL(server.url() + "/files/home_screen.json").openStream();
             FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "home_screen.json"))) {
            in.transferTo(out);
        }
    }

    private St_New_Settings_MainActivity launch() throws Exception {
        St_New_Settings_MainActivity launcher = Robolectric.buildActivity(St_New_Settings_MainActivity.class).setup().get();
        View panel = launcher.findViewById(R.id.home_state_container);
        RecyclerView list = launcher.findViewById(R.id.container_list);
        // Polls up to 100 times, 50 ms apart, and stops as soon as the list has an adapter or the
        // state panel (used for the oops message) becomes visible.
        for (int i = 0; i < 100 && list.getAdapter() == null && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    private int impressionWork() throws Exception {
        // Counts all work tagged with the worker's class name in any state; tests compare this
        // count before and after.
        return WorkManager.getInstance(app).getWorkInfosByTag(ImpressionTrackingWorker.class.getName()).get().size();
    }

    /**
     * Returns the list's direct child row that contains the text anywhere inside it, or null. Only
     * laid-out children are searched, which is why the tall screen qualifier matters.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theLauncherShowsTheFeedCardsTracksTheirImpressionsAndACardOpensItsLink() throws Exception {
        homeScreenFile(null);
        int tracked = impressionWork(); // WorkManager's database outlives a test
        St_New_Settings_MainActivity launcher = launch();
        RecyclerView list = launcher.findViewById(R.id.container_list);
        assertNotNull(rowWithText(list, "Watch tonight"));
        View news = rowWithText(list, "Monsoon arrives early");
        assertNotNull(news);
        assertNotNull(rowWithText(list, "Why did the batsman bring a ladder? To reach the high score.")); // no image

        Thread.sleep(400); // the first impression count waits for the layout to settle
        shadowOf(Looper.getMainLooper()).idle();
        // Five new tagged work items after the wait: one for each feed card seen.
        assertEquals(tracked + 5, impressionWork()); // news, memes and jokes: each card seen (the movie row is no feed)

        news.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The link is accepted either as the started intent's data or as its "uri" extra.
        assertEquals("https://news.example/monsoon", started.getData() != null ? started.getData().toString()
                : started.getStringExtra("uri"));
    }

    @Test
    public void aCardIsSharedAsTheShortLinkOfBitlyWithRemoteConfigsCredentials() throws Exception {
        CardsStandIn.remoteConfigOfANewProcess(app);
        homeScreenFile(null);
        St_New_Settings_MainActivity launcher = launch();
        View share = rowWithText(launcher.findViewById(R.id.container_list), "Monsoon arrives early").findViewById(R.id.share_card);

        while (shadowOf(app).getNextStartedActivity() != null) ; // the launcher's own (the notification permission)
        share.performClick(); // bit.ly, the default, with bitly_username/bitly_apikey of the fetched remote config
        Intent chooser = null;
        // Up to 40 polls, 50 ms apart (two seconds), idling the main looper each time for the
        // asynchronous shortening.
        for (int i = 0; i < 40 && chooser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(app).getNextStartedActivity();
        }
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Monsoon arrives early\n" + server.url() + "/s/"));
    }

    @Test
    public void anotherFeedsCardsOfEachTypeAreTrackedAsSeen() throws Exception {
        homeScreenFile("{\"home_screen_components\": ["
                + "{\"type\": \"Feed\", \"category_name\": \"xpl/homescreen/memes\", \"category_id\": \"3\", \"intenticon_id\": \"103\", \"title\": \"Memes\"},"
                + "{\"type\": \"Feed\", \"category_name\": \"food\", \"category_id\": \"5\", \"intenticon_id\": \"105\", \"title\": \"Food\"},"
                + "{\"type\": \"Feed\", \"category_name\": \"shopping\", \"category_id\": \"6\", \"intenticon_id\": \"106\", \"title\": \"Shopping\"}]}");
        int tracked = impressionWork();
        St_New_Settings_MainActivity launcher = launch();
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = launcher.findViewById(R.id.container_list);
        assertNotNull(rowWithText(list, "Dosa Corner"));
        assertNotNull(rowWithText(list, "English willow bat"));
        // Four new impressions: two meme cards, the food place and the product.
        assertEquals(tracked + 4, impressionWork()); // two memes, the food place, the product
    }

    @Test
    public void aComponentOfATypeThisVersionDoesNotKnowIsLeftOutAndTheFeedStillShows() throws Exception {
        // A component whose type is not handled ("Quiz") comes before a known feed. The test
        // passes only if the food card still renders.
        homeScreenFile("{\"home_screen_components\": ["
                + "{\"type\": \"Quiz\", \"title\": \"Quiz\"},"
                + "{\"type\": \"Feed\", \"category_name\": \"food\", \"category_id\": \"5\", \"intenticon_id\": \"105\", \"title\": \"Food\"}]}");
        St_New_Settings_MainActivity launcher = launch();
        assertNotNull(rowWithText(launcher.findViewById(R.id.container_list), "Dosa Corner"));
    }

    @Test
    public void aFeedWithNothingToShowShowsTheOopsPanel() throws Exception {
        homeScreenFile("{\"home_screen_components\": [{\"type\": \"Feed\", \"category_name\": \"no/such/category\","
                + " \"category_id\": \"9\", \"intenticon_id\": \"109\", \"title\": \"Nothing\"}]}");
        St_New_Settings_MainActivity launcher = launch();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.home_state_container).getVisibility());
        // With no cards, the state panel is visible and its title is the oops string.
        assertEquals(launcher.getString(R.string.home_screen_oops_title),
                ((TextView) launcher.findViewById(R.id.loading_message_title)).getText().toString());
    }
}
