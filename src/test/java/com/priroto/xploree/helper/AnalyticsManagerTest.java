/*
 * Checks that analytics events published through AnalyticsPublisher reach both registered
 * dispatchers, that a daily aggregate is sent by an EventAggregatorWorker run, and that incognito
 * mode stops sending. Hits are read back from ShadowLog under Tracker.LOG_TAG and matched by
 * substrings of their parameter strings. The static manager instance and the bus entry for
 * AnalyticsEvent are cleared by reflection before AnalyticsManager.init, so only this test's
 * manager receives events.
 */
package com.priroto.xploree.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.analytics.Tracker;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.xploree.analytics.FirebaseDispatcher;
import com.priroto.xploree.analytics.GoogleAnalyticsDispatcher;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.EventAggregatorWorker;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @After
    public void tearDown() {
        // Incognito mode is set through a static call and would otherwise stay on for later tests.
        IncognitoModeHelper.setIncognitoMode(false);
    }

    @Test
    public void aPublishedEventReachesTheRegisteredDispatchersAndAnAggregateTheAggregator() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = RuntimeEnvironment.getApplication();
        RegistrationWorkersTest.appStarted(app);
        com.priroto.api.worker.XploreeWorkManager.init(app);   // on this test's WorkManager, as a process start has it
        // a fresh process has no manager yet: an earlier test's app made one whose thread has stopped with that test
        java.lang.reflect.Field kept = AnalyticsManager.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
        // nor a bus with an earlier manager still subscribed (it would enqueue a second aggregator request)
        java.lang.reflect.Field bus = com.priroto.api.bus.RxEventBus.class.getDeclaredField("classPipelineMap");
        bus.setAccessible(true);
        ((java.util.Map<?, ?>) bus.get(null)).remove(com.priroto.api.event.AnalyticsEvent.class);
        AnalyticsManager.init(app);
        AnalyticsManager manager = AnalyticsManager.getInstance(app);
        // It registers its dispatchers on its own thread; an event published before is not sent.
        for (int i = 0; i < 200 && manager.dispatchers.size() < 2; i++) Thread.sleep(20);
        Thread.sleep(100);

        AnalyticsPublisher.publishEvent("Keyboard", "Opened", "en", 2);
        assertTrue(awaitHits("&ec=Keyboard", 1));
        String hit = hits("&ec=Keyboard").get(0);
        // The whole hit is the failure message, so a mismatch shows what was sent.
        assertTrue(hit, hit.contains("&ea=Opened") && hit.contains("&el=en") && hit.contains("&ev=2"));
        // Both dispatchers of the build's list (firebase:google) are registered and got it.
        assertEquals(2, manager.dispatchers.size());
        assertTrue(manager.dispatchers.get(0) instanceof GoogleAnalyticsDispatcher);
        assertTrue(manager.dispatchers.get(1) instanceof FirebaseDispatcher);

        // A daily aggregate event goes to the aggregator's worker, which sends the day's total (the last one went
        // out on another day of the month).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("LastPublishedDay", today == 1 ? 2 : 1).commit();
        // Ids of aggregator runs taken before the event, so awaitNew only waits for the run it
        // enqueues.
        List<UUID> seen = RegistrationWorkersTest.ids(wm, EventAggregatorWorker.class, null);
        AnalyticsPublisher.publishAggregateEvent("Keyboard", "Words typed", 5, "en", AnalyticsEvent.AggregateType.EVERY_DAY);
        assertEquals(WorkInfo.State.SUCCEEDED, RegistrationWorkersTest.awaitNew(wm, EventAggregatorWorker.class, seen));
        assertTrue(awaitHits("&ea=Words typed", 1));
        hit = hits("&ea=Words typed").get(0);
        assertTrue(hit, hit.contains("&ev=5") && hit.contains("&cd16=en"));

        // Nothing is sent in incognito mode.
        IncognitoModeHelper.setIncognitoMode(true);
        AnalyticsPublisher.publishEvent("Keyboard", "Closed", "en", 1);
        // Absence can't be polled for, so a fixed 300 ms pause gives a hit time to appear before
        // none is asserted.
        Thread.sleep(300);
        assertEquals(0, hits("&ea=Closed").size());
    }

    /**
     * Collects every log message under the tracker's tag that contains part, in log order.
     */
    private static List<String> hits(String part) {
        List<String> found = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.LOG_TAG)) {
            if (item.msg.contains(part)) found.add(item.msg);
        }
        return found;
    }

    private static boolean awaitHits(String part, int count) throws InterruptedException {
        // Polls up to 200 times at 20 ms, then checks once more, so a hit arriving during the last
        // sleep still counts.
        for (int i = 0; i < 200 && hits(part).size() < count; i++) Thread.sleep(20);
        return hits(part).size() >= count;
    }
}
