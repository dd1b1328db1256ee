/*
 * Runs one language add-on through download, install and uninstall under Robolectric, on the
 * WorkManager from AggregatorWorkersTest. It first clears the static RxKptEngine instance and
 * AddonDownloadManager's disposables by reflection, then initialises both again. Download start
 * events then go to a throttled MockWebServer (cancelled from its notification) and to a
 * StandInServer. There, an unknown file ends in a dismissed error notification, and a known one in
 * an AddonWorker run that must succeed. Last, the engine must list the add-on unloaded and still
 * installing, and an uninstall must bring it back to one add-on.
 */
package com.priroto.xploree.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.host.ShadowProviderInstaller;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.workers.AddonWorker;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * A language from the languages screen: its download notification (Cancel), the download from the add-ons CDN
 * (stand-in), AddonWorker's install through the engine (its licence refused) and the uninstall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderInstaller.class)
public class AddonJobTest {
    /**
     * Shared with notification and tap, both of which post through nm, the NotificationManager
     * from this same context.
     */
    private Context app;
    private NotificationManager nm;

    @Test
    public void aLanguageIsDownloadedItsInstallIsRefusedWithoutLicenceAndItIsUninstalled() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        // The context the WorkManager was built on, so notifications, configuration and work all
        // use one application.
        app = ((androidx.work.impl.WorkManagerImpl) wm).getApplicationContext();
        nm = app.getSystemService(NotificationManager.class);
        RegistrationWorkersTest.appStarted(app);
        RegistrationWorkersTest.online(app);
        // As a new process has them: the engine, and the download manager with this app (the earlier one's
        // subscriptions dropped)
        Field engine = RxKptEngine.class.getDeclaredField("rxEngineInstance");
        engine.setAccessible(true);
        com.priroto.kptengine.core.RxKptEngineTest.dropSubscriptions();
        engine.set(null, null);
        // Each disposable is disposed, so pipelines of an earlier app stop, and then set to null
        // before init runs.
        for (String subscriptions : new String[]{"compositeSubscription", "compositeDownloadClips"}) {
            Field field = AddonDownloadManager.class.getDeclaredField(subscriptions);
            field.setAccessible(true);
            ((io.reactivex.disposables.CompositeDisposable) field.get(AddonDownloadManager.getInstance())).dispose();
            field.set(AddonDownloadManager.getInstance(), null);
        }
        RxKptEngine.init(app);
        // Exactly one add-on before any download; the counts and the index 1 used later build on
        // this.
        assertEquals(1, RxKptEngine.getInstalledAddons().blockingFirst().length); // the engine up on its profile
        AddonDownloadManager.getInstance().init(app);

        // A slow CDN: the download notification stays while the add-on comes in, and its Cancel stops the download.
        MockWebServer slow = new MockWebServer();
        // 4096 bytes at 64 bytes per second take about 64 seconds to arrive, so the download is
        // still running when Cancel is tapped.
        slow.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096])).throttleBody(64, 1, TimeUnit.SECONDS));
        // Port 0 lets the system pick a free port.
        slow.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            EditableConfigurations.setCdnAtpUrl(app, slow.url("/addons").toString());
            EventPublisher.publishAddonDownloadStartEvent(item("1", "hi_in"), false, false, null, false);
            // takeRequest blocks until the request arrives, so Cancel is tapped only after the
            // download has started.
            slow.takeRequest();
            // The notification is looked up under the id given to item, 1 here and 7 below.
            tap(notification(1, "Cancel"));
            assertNull(shadowOf(nm).getNotification(1));
        } finally {
            slow.shutdown();
        }
        StandInServer server = new StandInServer().start();
        try {
            EditableConfigurations.setCdnAtpUrl(app, server.url() + "/addons");
            // A language the CDN does not have: the error notification, dismissed.
            EventPublisher.publishAddonDownloadStartEvent(item("7", "xx_in"), false, false, null, false);
            tap(notification(7, "Dismiss"));
            assertNull(shadowOf(nm).getNotification(7));

            // Ids of AddonWorker runs taken before the event, so awaitNew only waits for a run
            // started after it.
            List<UUID> seen = RegistrationWorkersTest.ids(wm, AddonWorker.class, null);
            EventPublisher.publishAddonDownloadStartEvent(item("1", "hi_in"), false, false, null, false);
            assertEquals(WorkInfo.State.SUCCEEDED, RegistrationWorkersTest.awaitNew(wm, AddonWorker.class, seen));
        } finally {
            server.shutdown();
        }
        // The package is in, its licence refused: not loaded, no "installed" notification, and the install stays
        // pending (tried again at the next start).
        KPTParamDictionary[] dicts = RxKptEngine.getInstalledAddons().blockingFirst();
        // Index 1 is the entry added after the single one present at start.
        assertEquals("Hindi (IN)", dicts[1].getDictDisplayName());
        assertFalse(dicts[1].isDictLoaded());
        assertNull(shadowOf(nm).getNotification(1));
        // The first in-progress entry is the Hindi add-on, still marked installing after the
        // refused licence.
        assertTrue(AddonDownloadManager.getInstance().getInProgressAddonList(app).get(0).isInstalling);

        List<UUID> seen = RegistrationWorkersTest.ids(wm, AddonWorker.class, null);
        AddonManagementHelper.uninstallAddon(app, item("1", "hi_in"));
        assertEquals(WorkInfo.State.SUCCEEDED, RegistrationWorkersTest.awaitNew(wm, AddonWorker.class, seen));
        // After uninstall the engine is back to the one add-on it began with.
        assertEquals(1, RxKptEngine.getInstalledAddons().blockingFirst().length);
    }

    /**
     * Builds an AddonItem from JSON through Gson, with file used for filename and, with .zip
     * appended, for zipfilename; item("1", "hi_in") gives id 1, filename hi_in and zipfilename
     * hi_in.zip, always with version 5.1 and checksumType none.
     */
    private static AddonItem item(String id, String file) {
        return new Gson().fromJson("{\"id\": \"" + id + "\", \"displayname\": \"Hindi\", \"filename\": \"" + file
                + "\", \"zipfilename\": \"" + file + ".zip\", \"currentver\": {\"no\": \"5.1\"}, \"checksumType\": \"none\"}", AddonItem.class);
    }

    /** The add-on's notification once it shows this action. */
    private Notification.Action notification(int id, String action) throws InterruptedException {
        // Up to 250 rounds with 20 ms sleeps, so at least 5 seconds before giving up.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification shown = shadowOf(nm).getNotification(id);
            // Only the first action is compared; contentEquals accepts a title of any CharSequence
            // type.
            if (shown != null && shown.actions != null && action.contentEquals(shown.actions[0].title)) {
                return shown.actions[0];
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no notification " + id + " with " + action);
    }

    private static void tap(Notification.Action action) throws Exception {
        // Sending the PendingIntent stands in for the user's tap, and idling runs whatever it
        // posted to the main looper.
        action.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
