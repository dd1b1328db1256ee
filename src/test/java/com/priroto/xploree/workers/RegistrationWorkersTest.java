package com.priroto.xploree.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.api.UniqueIdProvider;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.firebase.KptFirebaseMessagingService;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.utils.EditableConfigurations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RegistrationWorkersTest {

    @Test
    public void theDeviceRegistersThenItsPushTokenFollows() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = ((WorkManagerImpl) wm).getApplicationContext();
        XploreeWorkManager.init(app);
        validatedNetwork(app);
        startRemoteConfig(app);
        StandInServer server = new StandInServer().start();
        EditableConfigurations.setMiscServerUrl(app, server.url() + "/");
        String id = UniqueIdProvider.getUniqueId(app);
        try {
            // First start: not registered yet, so UpgradeHandlingUtils adds the RegistrationWorker.
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, RegistrationWorker.getWorkRequest()));
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("user_register", false));
            JsonObject device = server.device(id);
            assertEquals("V5.2.1", device.get("appVersion").getAsString());
            // Registered: the next start sends an update.
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, UpdateWorker.getWorkRequest()));

            // Firebase hands the service a new token.
            Set<UUID> before = pushWork(wm);
            Robolectric.setupService(KptFirebaseMessagingService.class).onNewToken("push-token-1");
            assertEquals(WorkInfo.State.SUCCEEDED, awaitNew(wm, before));
            assertEquals("push-token-1", server.device(id).get("gcmid").getAsString());
        } finally {
            server.shutdown();
        }
        // A token that comes while the server can't be reached is sent again later.
        Set<UUID> before = pushWork(wm);
        Robolectric.setupService(KptFirebaseMessagingService.class).onNewToken("push-token-2");
        assertEquals(WorkInfo.State.ENQUEUED, awaitNew(wm, before));
    }

    private static Set<UUID> pushWork(WorkManager wm) throws Exception {
        return wm.getWorkInfosByTag(PushIdRegistrationWorker.class.getName()).get().stream()
                .map(WorkInfo::getId).collect(Collectors.toSet());
    }

    private static WorkInfo.State awaitNew(WorkManager wm, Set<UUID> before) throws Exception {
        Set<UUID> now = pushWork(wm);
        now.removeAll(before);
        assertEquals(1, now.size());
        return AggregatorWorkersTest.await(wm, now.iterator().next());
    }

    /** As XploreeApp starts it: Firebase from its provider, remote config and its first read (the requests'
     *  x-api-key header is the remote auth_token). */
    static void startRemoteConfig(Context app) {
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        KptFirebaseRemoteConfig.init(app);
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValue("emoticon_feature").blockingFirst();
    }

    /** The device is on a validated network (what WorkManager's "connected" asks for since API 26). */
    static void validatedNetwork(Context app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
