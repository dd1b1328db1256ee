package com.priroto.xploree.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.helper.AnalyticsManager;
import com.priroto.xploree.workers.AggregatorWorkersTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @After
    public void tearDown() {
        IncognitoModeHelper.setIncognitoMode(false);
    }

    @Test
    public void publishedEventsReachTheDispatchersAndAggregatesTheWorker() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = ((WorkManagerImpl) wm).getApplicationContext();
        XploreeWorkManager.init(app);
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        AnalyticsManager.init(app);

        // It registers its dispatchers on its own thread; events published before that are not kept.
        for (int i = 0; i < 100 && hits("&ea=Open").isEmpty(); i++) {
            AnalyticsPublisher.publishEvent("Keyboard", "Open", "qwerty");
            Thread.sleep(50);
        }
        assertTrue(hits("&ea=Open").get(0).contains("&ec=Keyboard"));

        // Nothing leaves the device in incognito mode.
        IncognitoModeHelper.setIncognitoMode(true);
        AnalyticsPublisher.publishEvent("Keyboard", "Close", "qwerty");
        Thread.sleep(500);
        assertTrue(hits("&ea=Close").isEmpty());
        IncognitoModeHelper.setIncognitoMode(false);

        // An aggregate event goes to the EventAggregatorWorker, which adds it up (today's daily ones are out).
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("LastPublishedDay", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        AnalyticsEvent words = AnalyticsPublisher.getEvent("Keyboard", "Words", "en", 5);
        words.isAggregate = true;
        words.aggregateType = AnalyticsEvent.AggregateType.EVERY_DAY;
        AnalyticsPublisher.publishEvent(words);
        for (int i = 0; i < 200 && aggregated(app, "Words") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Long.valueOf(5), aggregated(app, "Words"));
        assertTrue(hits("&ea=Words").isEmpty());
    }

    private static Object aggregated(Context app, String action) {
        return app.getSharedPreferences("EventAggregator", Context.MODE_PRIVATE).getAll().entrySet().stream()
                .filter(e -> e.getKey().contains("\"action\":\"" + action + "\"")).map(e -> e.getValue()).findFirst().orElse(null);
    }

    private static List<String> hits(String part) {
        return ShadowLog.getLogsForTag(Tracker.LOG_TAG).stream().map(l -> l.msg).filter(m -> m.contains(part)).collect(Collectors.toList());
    }

}
