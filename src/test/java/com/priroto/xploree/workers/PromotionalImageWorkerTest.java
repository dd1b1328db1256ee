/*
 * Downloads a portrait and a landscape promotional image through PromotionalImageWorker from a
 * local StandInServer. It then checks that the file paths the worker stored in the default
 * SharedPreferences hold exactly the served bytes, in two separate files. A request for an image
 * the server lacks must end ENQUEUED rather than failed. The WorkManager and the way a request is
 * run come from AggregatorWorkersTest, and the network setup comes from RegistrationWorkersTest.
 */
package com.priroto.xploree.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.priroto.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PromotionalImageWorkerTest {

    @Test
    public void theBannerImagesAreStoredByOrientation() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = ((WorkManagerImpl) wm).getApplicationContext();
        // The network is marked validated before anything is enqueued, so a request that waits for
        // connectivity can start at once.
        RegistrationWorkersTest.online(app);
        StandInServer server = new StandInServer().start();
        try {
            // The boolean picks the orientation: false ends up under promo_downloaded_url and true
            // under promo_downloaded_land_url, as the byte comparisons below confirm.
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm,
                    PromotionalImageWorker.getWorkRequest(server.url() + "/images/theme_port.png", false)));
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm,
                    PromotionalImageWorker.getWorkRequest(server.url() + "/images/theme_land.png", true)));
            // An image the server doesn't have is tried again later.
            assertEquals(WorkInfo.State.ENQUEUED, AggregatorWorkersTest.run(wm,
                    PromotionalImageWorker.getWorkRequest(server.url() + "/images/gone.png", false)));
        } finally {
            // Shutting down in finally stops the server even when an assertion fails; the checks
            // after this read only local files and preferences.
            server.shutdown();
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // A relative path, resolved against the test's working directory, pointing at the same
        // files the server served.
        String data = "stubs/com/priroto/standin/server/data/images/";
        assertArrayEquals(Files.readAllBytes(Paths.get(data + "theme_port.png")),
                Files.readAllBytes(new File(sp.getString("promo_downloaded_url", null)).toPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get(data + "theme_land.png")),
                Files.readAllBytes(new File(sp.getString("promo_downloaded_land_url", null)).toPath()));
        // Separate paths show that the landscape download did not overwrite the portrait file.
        assertFalse(sp.getString("promo_downloaded_url", "").equals(sp.getString("promo_downloaded_land_url", "")));
    }
}
