/*
 * Drives the app's device jobs against a local StandInServer: push-id registration before and
 * after the device is known, device registration, update and keyboard state. It checks each
 * request's final WorkInfo state, the flags left in SharedPreferences, and the app's HTTP log
 * captured by Robolectric's ShadowLog. It ends by showing that a registration without a server is
 * kept for retry and not marked done. The static helpers are shared by the other worker tests.
 * They prepare what the app's start would do, rebuild KptServiceProvider's clients after a server
 * address changes, fake a validated network, and wait for requests the app enqueues on its own,
 * found by the worker class name that WorkManager adds as a tag.
 */
package com.priroto.xploree.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.standin.server.StandInServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.xploree.firebase.KptFirebaseMessagingService;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.utils.EditableConfigurations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class RegistrationWorkersTest {

    /**
     * Timber's trees are static, so the DebugTree planted by the test would otherwise keep logging
     * in later tests run in the same JVM.
     */
    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    @Test
    public void theDeviceRegistersThenUpdatesSendsItsStateAndItsPushId() throws Exception {
        // The DebugTree passes the app's Timber output to android.util.Log, which ShadowLog
        // records; sent() relies on it.
        Timber.plant(new Timber.DebugTree());
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = ((WorkManagerImpl) wm).getApplicationContext();
        appStarted(app);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        StandInServer server = new StandInServer().start();
        try {
            // First start (UpgradeHandlingUtils: not registered yet): the registration waits for the network.
            // Online first: the registrations that earlier tests' app starts left in their WorkManager run now
            // (against the build's server, which fails: they wait for their retry), then the setting is read afresh.
            online(app);
            // About 25 × 20 ms, roughly half a second, with the main looper drained each time, so
            // work already queued can run before the server address is changed.
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            EditableConfigurations.setMiscServerUrl(app, server.url() + "/");
            // Must come after setting the address: clients built earlier would keep the old server
            // until KptServiceProvider's fields are cleared.
            newProcess();
            // A push token before the device is registered: the server knows no such device, the id is sent again later.
            List<UUID> early = ids(wm, PushIdRegistrationWorker.class, null);
            Robolectric.setupService(KptFirebaseMessagingService.class).onNewToken("token-0");
            // ENQUEUED here means the request ran at least once and asked to be retried (see
            // awaitNew).
            assertEquals(WorkInfo.State.ENQUEUED, awaitNew(wm, PushIdRegistrationWorker.class, early));
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, RegistrationWorker.getWorkRequest()));
            assertTrue(sp.getBoolean(RegistrationWorker.PREF_USER_REGISTER, false));
            // Checks that a POST to the registration path is logged and followed later by a 200
            // answer.
            assertTrue(sent("--> POST " + server.url() + "/moments/1.8/register/user", "<-- 200"));
            // An app update, once registered: the details are updated.
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, UpdateWorker.getWorkRequest()));

            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, KeyboardStateWorker.getWorkRequest()));
            assertTrue(sp.getBoolean(KeyboardStateWorker.PREF_KEYBOARD_STATE, false));

            // A new push token is registered for this device (the stand-in knows it from the registration).
            List<UUID> seen = ids(wm, PushIdRegistrationWorker.class, null);
            Robolectric.setupService(KptFirebaseMessagingService.class).onNewToken("token-1");
            assertEquals(WorkInfo.State.SUCCEEDED, awaitNew(wm, PushIdRegistrationWorker.class, seen));
            assertTrue(sent("--> POST " + server.url() + "/moments/1.8/register/gcm", "<-- 200"));
        } finally {
            server.shutdown();
        }
        // The server is gone: a registration is not marked done and is tried again later.
        sp.edit().putBoolean(RegistrationWorker.PREF_USER_REGISTER, false).commit();
        assertEquals(WorkInfo.State.ENQUEUED, AggregatorWorkersTest.run(wm, RegistrationWorker.getWorkRequest()));
        assertFalse(sp.getBoolean(RegistrationWorker.PREF_USER_REGISTER, false));
    }

    /** What XploreeApp's start does for these jobs: the work manager, Firebase and Remote Config (the request headers). */
    public static void appStarted(Context app) throws Exception {
        // Clears the provider's cached clients before the work manager and Remote Config start, so
        // nothing from an earlier test's addresses is reused.
        newProcess();
        XploreeWorkManager.init(app);
        KptFirebaseRemoteConfig.init(app);
        // FirebaseInitProvider is set up only when no FirebaseApp exists yet for this context.
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        // blockingFirst waits until Remote Config yields a value, so the header configuration is
        // ready before any worker sends a request.
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValue("emoticon_feature").blockingFirst();
    }

    /**
     * KptServiceProvider keeps its clients and services for the life of the process, built with the server
     * addresses of their first use (a changed address takes effect at the next start). The tests share one JVM:
     * this drops them as a new process would, so the addresses a test sets are the ones used.
     */
    public static void newProcess() throws Exception {
        // Every static field that can be reset is set to null. Final statics are skipped because
        // Field.set throws IllegalAccessException on them even after setAccessible. Primitive ones
        // are skipped because setting null on a primitive throws IllegalArgumentException.
        for (Field field : KptServiceProvider.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** The device is on a validated network (what WorkManager's "connected" asks for since API 26). */
    public static void online(Context app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the shadow's active network, the one WorkManager checks
        // for its connectivity constraint.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Whether the app's request log (ServiceLogger through Timber) shows the request and then the answer. */
    private static boolean sent(String request, String answer) {
        // at marks the first log line that starts with the request; only an answer logged after it
        // counts. For example, logs ["<-- 200", "--> POST x", "<-- 200"] give at = 1, and the
        // method returns true at index 2.
        int at = -1;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = 0; i < logs.size(); i++) {
            if (at < 0 && logs.get(i).msg.startsWith(request)) at = i;
            else if (at >= 0 && logs.get(i).msg.startsWith(answer)) return true;
        }
        return false;
    }

    /**
     * Lists the ids of every WorkInfo tagged with the worker's class name, leaving out those in
     * except; a null except returns all of them. get() blocks until WorkManager answers.
     */
    public static List<UUID> ids(WorkManager wm, Class<?> worker, List<UUID> except) throws Exception {
        List<UUID> ids = new ArrayList<>();
        for (WorkInfo info : wm.getWorkInfosByTag(worker.getName()).get()) {
            if (except == null || !except.contains(info.getId())) ids.add(info.getId());
        }
        return ids;
    }

    /** The state of the one request of this worker that the app enqueued since {@code seen}, once run. */
    public static WorkInfo.State awaitNew(WorkManager wm, Class<?> worker, List<UUID> seen) throws Exception {
        // Polls up to 250 times with a 20 ms sleep, about 5 s plus looper time. It returns null on
        // timeout, and also while zero or more than one new request is present.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<UUID> added = ids(wm, worker, seen);
            if (added.size() == 1) {
                WorkInfo info = wm.getWorkInfoById(added.get(0)).get();
                // && binds tighter than ||: the state is returned once the request has finished,
                // or once it is ENQUEUED again after at least one run attempt, meaning a retry.
                if (info.getState().isFinished() || info.getRunAttemptCount() > 0 && info.getState() == WorkInfo.State.ENQUEUED) {
                    return info.getState();
                }
            }
            Thread.sleep(20);
        }
        return null;
    }
}
