/*
 * Runs the impression-tracking and theme-image workers against a StandInServer on a fresh
 * WorkManager, after the app has been marked as started and online. The first test parses a Thing
 * with two tracking addresses and one view link, expects one request for each tracking address
 * with the template filled from the card, the device id and the source, and expects the unknown
 * address to fail without a retry. The second stores a theme's portrait and landscape images,
 * expects a missing image to wait for a retry, and compares the stored files byte for byte with
 * the server's stub data.
 */
package com.priroto.xploree.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.gson.Gson;
import com.priroto.api.UniqueIdProvider;
import com.priroto.api.helper.ThemeImageLoadingHelper;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Uses AggregatorWorkersTest's WorkManager and run helper, and RegistrationWorkersTest's app-start
 * and online helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkersTest {

    @Test
    public void aThingsImpressionAddressesAreCalled() throws Exception {
        // The WorkManager is made before the app-start and online setup.
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = RuntimeEnvironment.getApplication();
        RegistrationWorkersTest.appStarted(app);
        RegistrationWorkersTest.online(app);
        StandInServer server = new StandInServer().start();
        try {
            // A card with two tracking addresses (the second one the server doesn't know) and a link that is no tracking.
            Thing thing = new Gson().fromJson("{\"refid\": \"news-1\", \"potentialAction\": ["
                    + "{\"@type\": \"TrackingAction\", \"target\": ["
                    + "{\"@type\": \"EntryPoint\", \"urlTemplate\": \"" + server.url() + "/images/card.png{?ref,uid,src}\","
                    + " \"refid-input\": {\"valueName\": \"ref\"}, \"uid-input\": {\"valueName\": \"uid\"}, \"xsrc-input\": {\"valueName\": \"src\"}},"
                    + "{\"@type\": \"EntryPoint\", \"urlTemplate\": \"" + server.url() + "/images/gone.png\"}]},"
                    + "{\"@type\": \"ViewAction\", \"target\": [{\"@type\": \"EntryPoint\", \"urlTemplate\": \"" + server.url() + "/images/x.png\"}]}]}",
                    Thing.class);
            // The requests come from the TrackingAction entry points only; the ViewAction link
            // adds none, so the JSON above gives two.
            ArrayList<WorkRequest> requests = ImpressionTrackingWorker.getWorkRequests(thing, app, "SEARCH");

            assertEquals(2, requests.size());
            // The template's {?ref,uid,src} becomes a query string: ref from refid "news-1", uid
            // from UniqueIdProvider and src from the "SEARCH" argument, in the template's order.
            assertEquals(server.url() + "/images/card.png?ref=news-1&uid=" + UniqueIdProvider.getUniqueId(app) + "&src=SEARCH",
                    requests.get(0).getWorkSpec().input.getString("url"));
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, requests.get(0)));
            // An address that fails is not tried again.
            assertEquals(WorkInfo.State.FAILED, AggregatorWorkersTest.run(wm, requests.get(1)));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.shutdown();
        }
    }

    @Test
    public void aThemesImagesAreStored() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = RuntimeEnvironment.getApplication();
        RegistrationWorkersTest.appStarted(app);
        RegistrationWorkersTest.online(app);
        StandInServer server = new StandInServer().start();
        String port = server.url() + "/images/theme_port.png", land = server.url() + "/images/theme_land.png";
        try {
            // Portrait and landscape addresses, no third image, "17" as the theme's id argument
            // and false as the last flag.
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, ThemeImageWorker.getWorkRequest(port, land, null, "17", false)));
            // An image the server doesn't have: tried again later.
            assertEquals(WorkInfo.State.ENQUEUED, AggregatorWorkersTest.run(wm,
                    ThemeImageWorker.getWorkRequest(server.url() + "/images/gone.png", null, null, "18", false)));
        } finally {
            server.shutdown();
        }
        String data = "stubs/com/priroto/standin/server/data/images/";
        assertArrayEquals(Files.readAllBytes(Paths.get(data + "theme_port.png")),
                Files.readAllBytes(Paths.get(ThemeImageLoadingHelper.getLoadedThemeImagePath(app, port))));
        assertArrayEquals(Files.readAllBytes(Paths.get(data + "theme_land.png")),
                Files.readAllBytes(Paths.get(ThemeImageLoadingHelper.getLoadedThemeImagePath(app, land))));
        // An image that was never stored has no path, so the helper returns null.
        assertNull(ThemeImageLoadingHelper.getLoadedThemeImagePath(app, server.url() + "/images/gone.png"));
    }
}
