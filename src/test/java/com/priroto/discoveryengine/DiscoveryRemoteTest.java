/*
 * Runs DiscoveryEngine against the StandInServer that each test starts on a local port. The server
 * URL is saved through EditableConfigurations and read back as the engine's base URL, so requests
 * take the same settings path the app uses. The tests cover remote fetches that also fill the
 * store, the trending call with an unknown category and with no server, and request fields set
 * through the update methods.
 */
package com.priroto.discoveryengine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.priroto.discoveryengine.model.DiscoveryRequest;
import com.priroto.discoveryengine.model.OttMovie;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.utils.EditableConfigurations;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

/** The discovery engine asking the servers stand-in, pointed at it through the app's own setting. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRemoteTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        Application app = RuntimeEnvironment.getApplication();
        // Must run before init, which reads the URL back from this setting.
        EditableConfigurations.setDiscoveryServerUrl(app, server.url());
        DiscoveryEngine.init(app, new DiscoveryEngine.Configuration()
                .appVersion("V5.2.1")
                .serverVersion("v2.0.0")
                .environment("testing")
                .userId("user-1")
                .okHttpClient(new OkHttpClient())
                .baseUrl(EditableConfigurations.getDiscoveryServerUrl(app)));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void remoteDiscoveriesOfACategoryAreReturnedAndStored() {
        // The "ott" category gives two items, both typed OttMovie, and the fetch also stores them
        // as two OttMovie rows.
        List<Thing> movies = DiscoveryEngine.getRemoteDiscoveries("ott", "xpl/homescreen/ott", null, null, null).blockingFirst();
        assertEquals(2, movies.size());
        assertEquals(OttMovie.class, movies.get(0).getClass());
        assertEquals(2, DiscoveryEngine.getCount(OttMovie.class));

        // Passing "comedy" narrows the same category to the one comedy title.
        List<Thing> comedy = DiscoveryEngine.getRemoteDiscoveries("ott", "xpl/homescreen/ott", "comedy", null, null).blockingFirst();
        assertEquals(1, comedy.size());
        assertEquals("Laugh Track", comedy.get(0).getName());
    }

    @Test
    public void trendingIsEmptyForAnUnknownCategoryAndAPlaceholderWhenTheServerFails() throws Exception {
        DiscoveryRequest request = DiscoveryEngine.getDefaultRequest();
        request.setCategories(Collections.singletonList("no/such/category"));
        // An unknown category gives an empty list, not an error.
        assertEquals(0, DiscoveryEngine.getTrendingXploreeResponse(request).blockingFirst().size());

        server.shutdown();
        // With the server stopped, the call still emits a list, holding a single placeholder item.
        List<Thing> failed = DiscoveryEngine.getTrendingXploreeResponse(request).blockingFirst();
        assertEquals(1, failed.size());
    }

    @Test
    public void locationAdvertisingIdAndThemeReachTheNextRequest() {
        // The update methods change engine state, so the next request built by getDefaultRequest
        // carries these values without being passed them.
        DiscoveryEngine.updateLocation("Pune", "18.52", "73.85");
        DiscoveryEngine.updateAdvertisingId("ad-42");
        DiscoveryEngine.updateThemeName("Dark");
        DiscoveryRequest next = DiscoveryEngine.getDefaultRequest();
        assertEquals("Pune", next.getLocation());
        assertEquals("18.52", next.getLatitude());
        assertEquals("ad-42", next.getAid());
        assertEquals("Dark", next.getThemeName());
    }
}
