/*
 * Exercises the clipboard extension and EasyClipboardManager from end to end: texts put on the
 * system clipboard are picked up, listed newest first, then pinned, deleted, restored by undo and
 * aged out. The latest-clip offer is timed on a TestScheduler that stands in as RxJava's
 * computation scheduler, so its two-minute window can be stepped exactly. resetSchedulers puts the
 * default handlers back after each test, so later tests in the sandbox don't inherit the frozen
 * clock. The last part builds a fresh manager from the app to check what was stored.
 */
package com.priroto.xploree.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.imeextensions.PanelsHost;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The keyboard's clipboard panel fed by the system clipboard: copy, show, pin, delete, undo, expiry. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardJobTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * Maps clips to their texts in list order, so a check compares order as well as content.
     */
    private static List<String> texts(List<Clip> clips) {
        List<String> all = new ArrayList<>();
        for (Clip clip : clips) all.add(clip.getText());
        return all;
    }

    /**
     * Lays the view out first, because PanelsHost.shown reads what the laid-out views show; each
     * text comes back followed by '|', which is the form the contains checks match.
     */
    private static String panel(ClipboardExtension extension) {
        PanelsHost.layOut(extension.getView());
        return PanelsHost.shown(extension.getView());
    }

    @Test
    public void copiedTextsAreListedPinnedDeletedRestoredAndExpire() {
        TestScheduler clock = new TestScheduler();
        // This must be installed before anything schedules on the computation scheduler, so that
        // the timer started by the copies below runs on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
        EasyClipboardManager manager = app.getClipboardManager();
        // what showClipboardExtension does, with this test's app: the manager is a static singleton that
        // keeps the application of the first test run in this sandbox
        ClipboardExtension extension = new ClipboardExtension(XploreeExtensionManager.getInstance(), app, "keyboard");
        XploreeExtensionManager.getInstance().setCurrentExtension(extension);
        extension.viewedIntroduction(app);
        ClipboardManager system = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        system.setPrimaryClip(ClipData.newPlainText("a", "Meet at 5"));
        system.setPrimaryClip(ClipData.newPlainText("empty", ""));      // nothing copied: ignored
        system.setPrimaryClip(ClipData.newPlainText("b", "Call Ravi"));
        // The clipboard's change callbacks are posted to the main looper, and idling it delivers
        // all three copies before the panel is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String shown = panel(extension);
        assertTrue(shown, shown.contains("Call Ravi|Meet at 5|"));
        ClipsInfo info = manager.getClipsInfo();
        assertEquals(List.of("Call Ravi", "Meet at 5"), texts(info.getRecentClips()));
        assertEquals(2, info.getTips().size());

        // The order checked above puts "Call Ravi" at index 0 and "Meet at 5" at index 1. A tip is
        // deleted along with the recent clip so that the undo below can be seen to bring both
        // back: the tips count is 2 again afterwards.
        extension.pinClips(List.of(info.getRecentClips().get(1)));
        extension.deleteClips(List.of(info.getRecentClips().get(0), info.getTips().get(0)));
        assertEquals(List.of("Meet at 5"), texts(manager.getClipsInfo().getPinnedClips()));
        assertTrue(manager.getClipsInfo().getRecentClips().isEmpty());
        assertTrue(panel(extension), !panel(extension).contains("Call Ravi"));
        manager.undoDelete();
        assertEquals(List.of("Call Ravi"), texts(manager.getClipsInfo().getRecentClips()));
        assertEquals(2, manager.getClipsInfo().getTips().size());

        // the latest copy is offered for two minutes
        assertEquals("Call Ravi", manager.getLatestClip().getText());
        // At 119 s the clip is still offered; one more second reaches 120 s and it is gone, so the
        // window ends at exactly 120 s.
        clock.advanceTimeBy(119, TimeUnit.SECONDS);
        assertEquals("Call Ravi", manager.getLatestClip().getText());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertNull(manager.getLatestClip());

        // a recent clip an hour old is dropped when the panel opens again; the pinned one stays
        manager.getClipsInfo().getRecentClips().get(0).setTimeStampMillis(System.currentTimeMillis() - 3_600_000L);
        extension.refresh();
        assertTrue(manager.getClipsInfo().getRecentClips().isEmpty());
        // A second manager initialised from the same app reads the stored clips back: the pin
        // survived, and the dropped recent clip was not kept.
        EasyClipboardManager reopened = new EasyClipboardManager();
        reopened.init(app);
        assertEquals(List.of("Meet at 5"), texts(reopened.getClipsInfo().getPinnedClips()));
        assertTrue(reopened.getClipsInfo().getRecentClips().isEmpty());
    }
}
