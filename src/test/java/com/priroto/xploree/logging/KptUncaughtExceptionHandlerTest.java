/*
 * Checks that an uncaught exception on a worker thread is recorded by Crashlytics and then passed
 * to the handler that was in place before, and that incognito mode stops the recording but not the
 * hand-off. Firebase is started through its init provider when no app exists yet, and the same
 * LogTree the app uses is planted. Crashes are then thrown on fresh threads, and the Crashlytics
 * files directory is polled for event files whose text carries the crash message. The teardown
 * puts back the Timber trees and the incognito flag, which outlive a single test.
 */
package com.priroto.xploree.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.xploree.app.LogTree;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class KptUncaughtExceptionHandlerTest {

    @After
    public void tearDown() {
        // Timber's forest is static, so a LogTree left planted here would keep logging during
        // later tests.
        Timber.uprootAll();
        // The incognito flag is process-wide, and leaving it on would silence Crashlytics for
        // every later test.
        IncognitoModeHelper.setIncognitoMode(false);
    }

    @Test
    public void aCrashIsLoggedToCrashlyticsThenHandedToThePreviousHandler() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The Robolectric application may already hold a FirebaseApp from an earlier test, so the
        // provider is set up only when none exists.
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        // As XploreeApp.initializeLogging sets it up (alone: trees other tests' starts planted are let go).
        Timber.uprootAll();
        List<Throwable> handedOn = new ArrayList<>();
        KptUncaughtExceptionHandler handler = new KptUncaughtExceptionHandler(app);
        // The lambda takes the place of the earlier handler and records each throwable forwarded
        // to it, so the test can see the hand-off.
        handler.setPreviousHandler((thread, throwable) -> handedOn.add(throwable));
        Timber.plant(new LogTree(app));
        File reports = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
        // Earlier runs may have left event files naming "boom-1" in the same directory, so the
        // count is taken first and later compared with a strictly larger one.
        int before = crashlyticsEventsNaming("boom-1", reports).size();

        RuntimeException crash = new IllegalStateException("boom-1");
        crashIn("worker-1", handler, crash);

        assertEquals(1, handedOn.size());
        assertEquals(crash, handedOn.get(0));
        // Crashlytics writes on its own thread, after what other tests' work has logged, and keeps a session's
        // latest few events only: watched closely.
        for (int i = 0; i < 1500 && crashlyticsEventsNaming("boom-1", reports).size() <= before; i++) Thread.sleep(20);
        assertTrue(crashlyticsEventsNaming("boom-1", reports).size() > before);

        // In incognito mode Crashlytics hears nothing; the crash still goes on.
        IncognitoModeHelper.setIncognitoMode(true);
        crashIn("worker-2", handler, new IllegalStateException("boom-2"));
        // Nothing appears in this case, so there is no file to wait for; a fixed one-second pause
        // gives any wrongly written event time to show up.
        Thread.sleep(1000);
        // The second crash must still be forwarded even though Crashlytics heard nothing.
        assertEquals(2, handedOn.size());
        assertTrue(crashlyticsEventsNaming("boom-2", reports).isEmpty());
    }

    /** Crashlytics keeps each recorded exception as an event file of its session (nothing is sent: collection is off). */
    private static List<File> crashlyticsEventsNaming(String message, File dir) {
        List<File> found = new ArrayList<>();
        // listFiles returns null for a missing or unreadable directory, and the empty array below
        // turns that into no matches.
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                found.addAll(crashlyticsEventsNaming(message, file));
            } else if (file.getName().startsWith("event")) {
                try {
                    // ISO-8859-1 maps every byte to one char, so binary event files decode without
                    // error and an ASCII message is found as written.
                    if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains(message)) found.add(file);
                } catch (Exception goneMeanwhile) {
                    // Crashlytics rotates its session files while others crash
                }
            }
        }
        return found;
    }

    /**
     * join makes the call return only after the handler has finished, so the assertions that
     * follow see the forwarded throwable.
     */
    private static void crashIn(String name, Thread.UncaughtExceptionHandler handler, RuntimeException crash) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw crash;
        }, name);
        // A per-thread handler means only this thread's crash reaches the handler under test, not
        // the process default.
        thread.setUncaughtExceptionHandler(handler);
        thread.start();
        thread.join();
    }
}
