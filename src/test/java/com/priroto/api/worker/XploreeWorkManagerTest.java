/*
 * Runs real work requests through XploreeWorkManager on a WorkManager configured by the test. One
 * single-thread executor serves both work and internal tasks. CountingWorker bumps a static
 * counter, which the test uses to show that each request ran once. awaitFinished polls each
 * request's WorkInfo while idling the main looper, because WorkManager hands some steps to the
 * main thread.
 */
package com.priroto.api.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XploreeWorkManagerTest {

    public static class CountingWorker extends Worker {
        /**
         * Static and never reset, so the expected count of 3 holds only while no other test in the
         * same process runs this worker.
         */
        static int runs;

        public CountingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            runs++;
            return Result.success();
        }
    }

    @Test
    public void addWorkerAndAddWorkersRunTheWork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ExecutorService bg = Executors.newSingleThreadExecutor();
        try {
            // WorkManager.initialize throws IllegalStateException when a WorkManager already
            // exists for the process, which the catch tolerates.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(bg).setTaskExecutor(bg).build());
        } catch (IllegalStateException madeByAnEarlierTest) {
            // one WorkManager for the test run
        }
        // init comes after WorkManager is set up, so XploreeWorkManager works with the instance
        // configured above.
        XploreeWorkManager.init(app);

        OneTimeWorkRequest one = new OneTimeWorkRequest.Builder(CountingWorker.class).build();
        XploreeWorkManager.addWorker(one);
        ArrayList<WorkRequest> two = new ArrayList<>();
        two.add(new OneTimeWorkRequest.Builder(CountingWorker.class).build());
        two.add(new OneTimeWorkRequest.Builder(CountingWorker.class).build());
        XploreeWorkManager.addWorkers(two);

        for (WorkRequest r : new WorkRequest[]{one, two.get(0), two.get(1)}) {
            // A request that never finishes makes awaitFinished return null, which fails this
            // assertion instead of hanging.
            assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(WorkManager.getInstance(app), r));
        }
        assertEquals(3, CountingWorker.runs);
    }

    private static WorkInfo.State awaitFinished(WorkManager wm, WorkRequest r) throws Exception {
        // Up to 200 polls, 20 ms apart, which is about 4 seconds per request; the get blocks until
        // WorkManager answers the query.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = wm.getWorkInfoById(r.getId()).get();
            if (info != null && info.getState().isFinished()) {
                return info.getState();
            }
            Thread.sleep(20);
        }
        return null;
    }
}
