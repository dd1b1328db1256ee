/*
 * Drives the keyboard-change check through WorkManager and follows it to its notification. One run
 * of the KeyboardChangeWorker must schedule the notification work tagged "3_tagforIntntfJob",
 * whose notification is then read from the shadow NotificationManager. Sending its content intent
 * must enqueue a new check under "kb_change_tag" and publish a Click analytics event. Once the
 * added-job preference is set, a further check must plan no second notification and leave no check
 * enqueued. The WorkManager and the app start come from helpers shared with the worker tests.
 */
package com.priroto.xploree.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.InternalNotificationWorker;
import com.priroto.xploree.workers.KeyboardChangeWorker;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class InternalNotificationsTest {

    @Test
    public void anotherKeyboardChosenBringsTheKeyboardChangeNotificationWhoseClickAsksAgainLater() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = ((WorkManagerImpl) wm).getApplicationContext();
        // The app is brought to its started state by the shared helper before any worker runs.
        RegistrationWorkersTest.appStarted(app);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is posted on one of these channels, so the channels are created first.
        NotificationChannelManager.createNotificationChannels(app);
        // The observer is subscribed before any work runs, so the click's event is among its
        // values.
        TestObserver<AnalyticsEvent> events = RxEventBus.observableForEvent(AnalyticsEvent.class).test();

        // This keyboard is not the current one: the notification follows after remote config's delay (none set).
        assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, KeyboardChangeWorker.getWorkRequest(0)));
        // The notification is posted by separately enqueued work rather than by the check itself,
        // so the test waits on that work's tag.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitTagged(wm, "3_tagforIntntfJob", WorkInfo.State.SUCCEEDED));
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.keyboard_changed_push_ntf_text_title), shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Its click reaches InternalNotificationActionReceiver, which plans the check again in five minutes.
        int checks = wm.getWorkInfosByTag("kb_change_tag").get().size();
        shown.get(0).contentIntent.send();
        // The content intent's broadcast is handled on the main looper, and idling runs the
        // receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // This waits for up to 100 × 20 ms = 2 s for a new "kb_change_tag" request.
        for (int i = 0; i < 100 && wm.getWorkInfosByTag("kb_change_tag").get().size() == checks; i++) Thread.sleep(20);
        assertTrue(wm.getWorkInfosByTag("kb_change_tag").get().stream().anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED));
        assertTrue(events.values().stream().anyMatch(e -> "Click".equals(e.action) && "Keyboard Change".equals(e.label)));

        // Once the job is marked added, the check plans no notification and stops the checks (itself included).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("kb.changed.job.added.internalnotifications", true).commit();
        // The check cancels its own work, so it may end cancelled rather than succeeded; only
        // isFinished is asserted.
        assertTrue(AggregatorWorkersTest.run(wm, KeyboardChangeWorker.getWorkRequest(0)).isFinished());
        Thread.sleep(200);
        // A count of one means the second run added no notification request beyond the first.
        assertEquals(1, wm.getWorkInfosByTag("3_tagforIntntfJob").get().size());
        assertTrue(wm.getWorkInfosByTag("kb_change_tag").get().stream().noneMatch(w -> w.getState() == WorkInfo.State.ENQUEUED));
    }

    /** The state of the latest request with this tag, once it is the one expected (or after a while). */
    private static WorkInfo.State awaitTagged(WorkManager wm, String tag, WorkInfo.State expected) throws Exception {
        // The state stays null until a request with the tag exists, which keeps the loop going.
        WorkInfo.State state = null;
        for (int i = 0; i < 100 && state != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = wm.getWorkInfosByTag(tag).get();
            // The last entry is read as the newest request, and an empty list counts as no state
            // yet.
            state = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            Thread.sleep(20);
        }
        // After the 2 s limit the last seen state is returned rather than failing, so the caller's
        // assertion reports the mismatch.
        return state;
    }
}
