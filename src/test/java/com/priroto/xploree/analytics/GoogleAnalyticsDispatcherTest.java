/*
 * Feeds two screen-view events through GoogleAnalyticsDispatcher and reads the resulting hits from
 * the log lines the Analytics Tracker writes under Tracker.LOG_TAG, which ShadowLog captures. The
 * tracker id comes from EditableConfigurations, so it is stored before the dispatcher is
 * constructed.
 */
package com.priroto.xploree.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.utils.EditableConfigurations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsDispatcherTest {

    @Test
    public void eventsBecomeHitsOnTheBuildsTracker() {
        Context app = RuntimeEnvironment.getApplication();
        EditableConfigurations.setGoogleTrackerId(app, "UA-1234-5");
        GoogleAnalyticsDispatcher ga = new GoogleAnalyticsDispatcher(app, "client-7");

        AnalyticsEvent screen = AnalyticsPublisher.getScreenViewEvent("Home", "Launcher", "Open", 3);
        // Custom dimension 6 set on the event must show up as &cd6 in the hit.
        screen.addCustomDimension(6, "oem-from-event");
        // The client id given to the constructor must appear both as &uid and as &cd3. The true
        // argument here, and false in the second call, match &sc=start appearing in the first hit
        // only.
        ga.dispatchEvent(screen, "10:00", null, "text", "wifi", "com.app", null, null, true, null);
        // A screen view without its screen name is still sent (the code only logs it).
        AnalyticsEvent nameless = AnalyticsPublisher.getScreenViewEvent(null, "Settings", "Open");
        nameless.value = -1;
        ga.dispatchEvent(nameless, null, null, null, null, null, null, null, false, null);

        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(Tracker.LOG_TAG);
        // Exactly two hits are logged, so the nameless view was still sent.
        assertEquals(2, hits.size());
        String first = hits.get(0).msg, second = hits.get(1).msg;
        assertTrue(first, first.contains("&tid=UA-1234-5") && first.contains("&cd=Home")
                && first.contains("&ec=Launcher") && first.contains("&ev=3") && first.contains("&uid=client-7")
                && first.contains("&cd3=client-7") && first.contains("&cd6=oem-from-event") && first.contains("&sc=start"));
        // The screen name is not carried over, nor is a value of -1 sent.
        assertFalse(second, second.contains("&cd=") || second.contains("&ev=") || second.contains("&sc="));
        assertTrue(second, second.contains("&ec=Settings"));
    }
}
