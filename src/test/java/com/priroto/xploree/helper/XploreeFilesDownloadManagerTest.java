/*
 * Fetches a files-info list from a StandInServer through
 * XploreeFilesDownloadManager.downloadXplFile and checks the saved list and the files it names. A
 * list URL the server lacks must give false, the real list true. Afterwards the stored
 * xpl_files_info.json must name each expected file under the server's /files/ path. Each
 * downloaded copy must match the length of the server's data file.
 */
package com.priroto.xploree.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class XploreeFilesDownloadManagerTest {

    @Test
    public void theFilesInfoListAndTheFilesItNamesAreFetched() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RegistrationWorkersTest.appStarted(app);
        com.priroto.kptengine.core.RxKptEngine.init(app);
        RegistrationWorkersTest.online(app);
        StandInServer server = new StandInServer().start();
        try {
            // A list the server does not have: nothing is fetched.
            EditableConfigurations.setXploreeFilesInfoUrl(app, server.url() + "/files_info.json");
            // blockingFirst waits for the first value the download emits, so the check follows the
            // whole fetch.
            assertFalse(XploreeFilesDownloadManager.downloadXplFile(app).blockingFirst());
            EditableConfigurations.setXploreeFilesInfoUrl(app, server.url() + "/files_info/files_info_5.1.0.json");
            // First run: every file the list names differs from the bundled list (xpl_files_info.json in the assets).
            assertTrue(XploreeFilesDownloadManager.downloadXplFile(app).blockingFirst());
        } finally {
            server.shutdown();
        }
        // Read after shutdown: the list and files were already written into the app's files
        // directory.
        String info = new String(Files.readAllBytes(new File(app.getFilesDir(), "xpl_files_info.json").toPath()));
        for (String name : new String[]{"HttpHeaders.json", "user_locations.json", "home_screen.json",
                "addon_compatibility_matrix.json", "fancy_font_map.json"}) {
            assertTrue(info, info.contains(server.url() + "/files/" + name));
            // Only lengths are compared, in chars, with the file name as the failure message.
            assertEquals(name, new String(Files.readAllBytes(Paths.get("stubs/com/priroto/standin/server/data/files/" + name))).length(),
                    new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath())).length());
        }
    }
}
