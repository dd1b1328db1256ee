/*
 * Exercises DiscoveryEngine against its local DiscoveryStore database, set up in each test with
 * the same configuration calls as the app. The thing helper builds a Thing with a name, a priority
 * and an optional cache lifetime, and names reduces results to their names so that order can be
 * compared. The tests store things under a refid, then read them back through the engine or
 * straight through DBFlow's SQLite queries, which checks the engine and the table in one step.
 */
package com.priroto.discoveryengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.priroto.discoveryengine.model.Meta;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.Thing_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

/** The discovery engine started as XploreeApp starts it, with its local store. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryEngineTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as XploreeApp.onCreate; the server address is never reached by these tests
        DiscoveryEngine.init(app, new DiscoveryEngine.Configuration()
                .appVersion("V5.2.1")
                .serverVersion("v2.0.0")
                .isLocationHardcoded(false)
                .environment("testing")
                .userId("user-1")
                .okHttpClient(new OkHttpClient())
                .baseUrl("http://127.0.0.1:9/"));
    }

    private static Thing thing(String name, int priority, long cacheControlSeconds) {
        Thing thing = new Thing();
        thing.setName(name);
        thing.setType("Thing");
        thing.setPriority(priority);
        // Zero or less leaves the Thing without Meta, which clearSessionDeletesExpiredThings
        // relies on.
        if (cacheControlSeconds > 0) {
            Meta meta = new Meta();
            meta.setCacheControl(cacheControlSeconds);
            thing.setMeta(meta);
        }
        return thing;
    }

    private static List<String> names(List<Thing> things) {
        List<String> names = new ArrayList<>();
        for (Thing thing : things) {
            names.add(thing.getName());
        }
        return names;
    }

    @Test
    public void initCreatesTheDatabaseAndRecordsItsVersion() {
        // A fresh store has no Thing rows; the preference under the key "DiscoveryStore" records
        // the database version as 16.
        assertEquals(0, DiscoveryEngine.getCount(Thing.class));
        assertTrue(app.getDatabasePath("DiscoveryStore.db").exists());
        assertEquals(16, app.getSharedPreferences("DiscoveryEngine", Context.MODE_PRIVATE)
                .getInt("DiscoveryStore", 0));
    }

    @Test
    public void storedThingsAreReadBackFromTheStoreInFilterOrder() {
        DiscoveryEngine.updateThings("xpl/news", Arrays.asList(
                thing("low", 1, 3600), thing("high", 3, 3600), thing("mid", 2, 3600)));
        // Stored under another refid, so the xpl/news query must leave it out.
        DiscoveryEngine.updateThings("xpl/other", Arrays.asList(thing("elsewhere", 5, 3600)));

        List<Thing> result = DiscoveryEngine.getDiscoveries(null, null, "xpl/news", null, null,
                false, null, false, false).blockingFirst();

        // DiscoveryFilter's comparator, reversed: higher priority first
        assertEquals(Arrays.asList("high", "mid", "low"), names(result));
        // Results read from the store are marked with DISCOVERY_CACHE as their source.
        assertEquals(DiscoveryEngine.DISCOVERY_CACHE, result.get(0).getSource());
    }

    @Test
    public void latestDiscoveriesSkipTheStoreAndGiveTheNoNetworkCardOffline() {
        DiscoveryEngine.updateThings("xpl/news", Arrays.asList(thing("stored", 1, 3600)));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        List<Thing> result = DiscoveryEngine.getLatestDiscoveries(null, null, "xpl/news", null, null,
                false, null, false, false).blockingFirst();

        // The stored thing is not returned; the only item is a NoNetwork card tagged with the
        // refid that was asked for.
        assertEquals(1, result.size());
        assertEquals("NoNetwork", result.get(0).getType());
        assertEquals("xpl/news", result.get(0).getRefid());
    }

    @Test
    public void updateThingsRewritesStoredRowsInPlace() {
        List<Thing> things = Arrays.asList(thing("a", 1, 3600), thing("b", 2, 3600));
        DiscoveryEngine.updateThings("xpl/news", things);
        things.get(0).setViewed(true);

        // The same objects are passed again, so the rows keep their identities and are updated,
        // not duplicated.
        DiscoveryEngine.updateThings(things, null);

        // Still two rows, and only "a" now carries the viewed flag.
        assertEquals(2, DiscoveryEngine.getCount(Thing.class));
        List<Thing> viewed = SQLite.select().from(Thing.class).where(Thing_Table.isViewed.eq(true)).queryList();
        assertEquals(Arrays.asList("a"), names(viewed));
    }

    @Test
    public void clearSessionDeletesExpiredThings() {
        // without a cache control a thing expires as it is stored
        DiscoveryEngine.updateThings("xpl/news", Arrays.asList(thing("kept", 1, 3600), thing("expired", 1, 0)));
        assertEquals(2, DiscoveryEngine.getCount(Thing.class));

        DiscoveryEngine.clearSession();

        // Only the thing with a one-hour lifetime survives the session clear.
        assertEquals(Arrays.asList("kept"), names(SQLite.select().from(Thing.class).queryList()));
    }

    @Test
    public void resetDatabaseEmptiesTheStoreAndKeepsItUsable() {
        DiscoveryEngine.updateThings("xpl/news", Arrays.asList(thing("old", 1, 3600)));

        DiscoveryEngine.resetDatabase(app);

        assertEquals(0, DiscoveryEngine.getCount(Thing.class));
        DiscoveryEngine.updateThings("xpl/news", Arrays.asList(thing("new", 1, 3600)));
        // A write after the reset works, so resetDatabase leaves the store open and usable.
        assertEquals(1, DiscoveryEngine.getCount(Thing.class));
    }
}
