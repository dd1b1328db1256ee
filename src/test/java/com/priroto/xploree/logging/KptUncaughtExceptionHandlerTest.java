package com.priroto.xploree.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class KptUncaughtExceptionHandlerTest {

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    @Test
    public void aCrashIsLoggedThenHandedToThePreviousHandler() throws Exception {
        Timber.plant(new Timber.DebugTree());
        List<Throwable> handedOn = new ArrayList<>();
        KptUncaughtExceptionHandler handler = new KptUncaughtExceptionHandler(RuntimeEnvironment.getApplication());
        handler.setPreviousHandler((thread, throwable) -> handedOn.add(throwable));
        RuntimeException crash = new IllegalStateException("boom");

        crashIn("worker-1", handler, crash);

        assertEquals(1, handedOn.size());
        assertEquals(crash, handedOn.get(0));
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("KptUncaughtExceptionHandler").get(0);
        assertTrue(logged.msg, logged.msg.contains("worker-1") && logged.msg.contains("boom"));

        // With no handler before it (none was installed), the crash is only logged.
        handler.setPreviousHandler(null);
        crashIn("worker-2", handler, crash);
        assertEquals(1, handedOn.size());
        assertEquals(2, ShadowLog.getLogsForTag("KptUncaughtExceptionHandler").size());
    }

    private static void crashIn(String name, Thread.UncaughtExceptionHandler handler, RuntimeException crash) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw crash;
        }, name);
        thread.setUncaughtExceptionHandler(handler);
        thread.start();
        thread.join();
    }
}
