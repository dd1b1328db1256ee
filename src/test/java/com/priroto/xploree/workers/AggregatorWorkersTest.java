/*
 * Runs the event aggregation workers through a real WorkManager built for the current test
 * Application. The test sets the last published day so that it always differs from today, stores a
 * daily count of 3 and runs EventAggregatorWorker with a value of 4, expecting one published event
 * of 7 that is no longer an aggregate; a request with empty input must fail and wait for a retry.
 * Session times are then added up to 60 and published by SessionAggregatorWorker, after which a
 * new value starts the sum again. workManager and run are shared with other worker and bar tests,
 * and run's await polls the main looper and the work state until the request finishes or is
 * waiting for a retry.
 */
package com.priroto.xploree.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.utils.EventAggregator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.Executors;

import io.reactivex.observers.TestObserver;

/**
 * Other tests call workManager and run from here as helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregatorWorkersTest {
    private Context app;
    private WorkManager wm;

    @Test
    public void dailyCountsAndSessionTotalsArePublished() throws Exception {
        wm = workManager();
        app = ((WorkManagerImpl) wm).getApplicationContext();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today 1 gives 2, any other day gives 1, so the stored last published day never equals
        // today's day of the month.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("LastPublishedDay", today == 1 ? 2 : 1).commit();
        // Subscribed before any work runs, so nothing published by the worker is missed.
        TestObserver<AnalyticsEvent> published = RxEventBus.observableForEvent(AnalyticsEvent.class).test();

        AnalyticsEvent typed = AnalyticsPublisher.getEvent("Keyboard", "Words typed", "en", 3);
        typed.isAggregate = true;
        typed.aggregateType = AnalyticsEvent.AggregateType.EVERY_DAY;
        EventAggregator.aggregateEvent(app, com.priroto.api.utils.JsonUtils.string(typed));
        // The worker is given 4 while 3 is already stored, so the published sum is 3 + 4 = 7.
        typed.value = 4;
        assertEquals(WorkInfo.State.SUCCEEDED, run(wm, EventAggregatorWorker.getWorkRequest(typed)));

        published.assertValueCount(1);
        assertEquals(7, published.values().get(0).value);
        assertFalse(published.values().get(0).isAggregate);
        // A request without its event fails inside and is retried.
        OneTimeWorkRequest empty = new OneTimeWorkRequest.Builder(EventAggregatorWorker.class).setInputData(Data.EMPTY).build();
        assertEquals(WorkInfo.State.ENQUEUED, run(wm, empty));
        // Disposed so that the second observer below counts only what the session worker
        // publishes.
        published.dispose();
        AnalyticsEvent session = AnalyticsPublisher.getEvent("Session", "Time", "keyboard", 40);
        EventAggregator.aggregateSessionEvent(app, session);
        session.value = 20;
        // 40 from the first call plus 20 from this one gives the total of 60.
        AnalyticsEvent total = EventAggregator.aggregateSessionEvent(app, session);
        assertEquals(60, total.value);
        published = RxEventBus.observableForEvent(AnalyticsEvent.class).test();
        // The key passed here is the event's category, action and label joined: "Session", "Time"
        // and "keyboard".
        assertEquals(WorkInfo.State.SUCCEEDED, run(wm, SessionAggregatorWorker.getWorkRequest(total, "SessionTimekeyboard")));

        published.assertValueCount(1);
        assertEquals(60, published.values().get(0).value);
        assertFalse(published.values().get(0).isSessionEvent);
        session.value = 5;
        // After the session worker has published, the sum starts again, so 5 comes back as 5 and
        // not 65.
        assertEquals(5, EventAggregator.aggregateSessionEvent(app, session).value);
    }

    /** The test run's one WorkManager (it stays with the application it was first made for). */
    public static WorkManager workManager() {
        // Each call replaces the static WorkManager with a new one for the current Application,
        // using a single-thread executor for the work.
        Context app = RuntimeEnvironment.getApplication();
        // One for this test's Application, as a process start makes (Robolectric keeps the static one
        // XploreeApp.onCreate made in an earlier test, with that test's network state).
        Configuration configuration = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        return WorkManager.getInstance(app);
    }

    /** Runs the request; its state once it has finished, or ENQUEUED once a failed run waits for its retry. */
    public static WorkInfo.State run(WorkManager wm, WorkRequest request) throws Exception {
        // Blocks until the request has been enqueued before polling its state.
        wm.enqueue(request).getResult().get();
        return await(wm, request.getId());
    }

    static WorkInfo.State await(WorkManager wm, UUID id) throws Exception {
        // Polls at most 200 times, 20 ms apart, roughly 4 s plus looper time; on timeout it
        // returns null, so an assertEquals on the state then fails with null.
        for (int i = 0; i < 200; i++) {
            // Idles the main looper so that work posted to the main thread runs between polls.
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = wm.getWorkInfoById(id).get();
            // && binds before ||: the request counts as done when it has finished, or when it has
            // run at least once and is back in ENQUEUED waiting for a retry.
            if (info.getState().isFinished() || info.getRunAttemptCount() > 0 && info.getState() == WorkInfo.State.ENQUEUED) {
                return info.getState();
            }
            Thread.sleep(20);
        }
        return null;
    }
}
