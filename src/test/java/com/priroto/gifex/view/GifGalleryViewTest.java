/*
 * Drives GifGalleryView with a Kulfy-then-Tenor trending request against a StandInServer, and
 * watches the RecyclerView at child 0 and the message TextView at child 1. Every onSourceChanged
 * call is recorded as a source and hasData pair, so a test can check which source served the
 * results and how many changes were reported. Results arrive off the main thread, so waitFor polls
 * the adapter while idling the main looper before any assertion.
 */
package com.priroto.gifex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.GifRequest;
import com.priroto.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The GIF screen's gallery against the servers stand-in, through the http client the app's start
 * hands Gifex: trending shows results from the source that answered, and a gallery opened without
 * network says so and loads once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class GifGalleryViewTest {
    private StandInServer server;
    /**
     * Each entry is {source, hasData} in call order; each test instance gets its own list.
     */
    private final List<Object[]> sourceChanges = new ArrayList<>();
    private final GifGalleryView.SourceChangeListener listener = new GifGalleryView.SourceChangeListener() {
        @Override
        public void onSourceChanged(GifSource source, boolean hasData) {
            sourceChanges.add(new Object[]{source, hasData});
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The keyword is the literal "Trending", with maxLimit and eachRequestLimit both at 50; only
     * the language changes between tests.
     */
    private static GifRequest trending(String language) {
        GifRequest request = new GifRequest();
        request.keyword = "Trending";
        request.maxLimit = 50;
        request.eachRequestLimit = 50;
        request.source = GifSource.KULFY;
        request.apiKey = "YOUR_KULFY_API_KEY";
        request.fallbackSource = GifSource.TENOR;
        request.fallbackSrcApiKey = "YOUR_TENOR_API_KEY";
        request.language = language;
        request.fallbackLanguage = "en";
        request.resultType = GifRequest.ResultType.GIFS;
        request.sortType = GifRequest.SortType.LATEST.toString();
        return request;
    }

    private static void waitFor(RecyclerView recyclerView) throws InterruptedException {
        // Stops at the first non-empty adapter, or after 500 rounds of 10 ms, about five seconds;
        // a null adapter counts as empty.
        for (int i = 0; i < 500 && (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle, so main-thread work posted along with the last results runs before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trendingShowsTheFallbacksResults() throws Exception {
        GifGalleryView gallery = new GifGalleryView(RuntimeEnvironment.getApplication());
        // A "klingon" request: the primary is expected to give nothing here, so the only source
        // change reports TENOR with data.
        gallery.loadInitialData(trending("klingon"), null, null, listener);
        RecyclerView grid = (RecyclerView) gallery.getChildAt(0);
        waitFor(grid);

        assertTrue(grid.getAdapter().getItemCount() > 0);
        // Exactly one change is expected, for the source that answered.
        assertEquals(1, sourceChanges.size());
        assertEquals(GifSource.TENOR, sourceChanges.get(0)[0]);
        assertEquals(true, sourceChanges.get(0)[1]);
    }

    @Test
    public void withoutNetworkItSaysSoAndLoadsWhenConnected() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the test sets a null active
        // network.
        android.net.NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GifGalleryView gallery = new GifGalleryView(context);
        gallery.loadInitialData(trending("hi"), null, null, listener);
        TextView message = (TextView) gallery.getChildAt(1);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No internet connection", message.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The test calls onNetworkConnected itself after restoring the network info, and expects
        // that call to start the load and hide the message.
        gallery.onNetworkConnected();
        RecyclerView grid = (RecyclerView) gallery.getChildAt(0);
        waitFor(grid);

        assertTrue(grid.getAdapter().getItemCount() > 0);
        // With "hi" the primary answers, so the first change names KULFY.
        assertEquals(GifSource.KULFY, sourceChanges.get(0)[0]);
        assertEquals(View.GONE, message.getVisibility());
    }
}
