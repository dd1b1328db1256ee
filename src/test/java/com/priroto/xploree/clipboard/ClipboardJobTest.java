package com.priroto.xploree.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.PanelsHost;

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

/** The clipboard panel's history as the system clipboard feeds it: copy, show, pin, delete, undo, expiry. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardJobTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private static List<String> texts(List<Clip> clips) {
        List<String> all = new ArrayList<>();
        for (Clip clip : clips) all.add(clip.getText());
        return all;
    }

    @Test
    public void copiedTextsAreListedPinnedDeletedRestoredAndExpire() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Application app = RuntimeEnvironment.getApplication();
        PanelsHost.setUp(app);
        EasyClipboardManager manager = new EasyClipboardManager();
        manager.init(app);
        ClipboardManager system = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        system.setPrimaryClip(ClipData.newPlainText("a", "Meet at 5"));
        system.setPrimaryClip(ClipData.newPlainText("empty", ""));      // nothing copied: ignored
        system.setPrimaryClip(ClipData.newPlainText("b", "Call Ravi"));
        ClipsInfo info = manager.getValidClipsInfo();
        assertEquals(List.of("Call Ravi", "Meet at 5"), texts(info.getRecentClips()));
        assertEquals(2, info.getTips().size());

        ClipboardLayout panel = (ClipboardLayout) LayoutInflater.from(app).inflate(R.layout.clipboard_layout, null, false);
        panel.init(info, null, ClipboardLayout.Panel.CONTENT);
        RecyclerView list = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.clipboard_panel)).getChildAt(0);
        PanelsHost.layOut(list);
        String shown = PanelsHost.shown(list);
        assertTrue(shown, shown.contains("Call Ravi|") && shown.contains("Meet at 5|"));

        Clip meet = info.getRecentClips().get(1);
        manager.pinClip(meet);
        manager.deleteClip(info.getRecentClips().get(0));
        manager.deleteClip(info.getTips().get(0));
        assertEquals(List.of("Meet at 5"), texts(manager.getClipsInfo().getPinnedClips()));
        assertTrue(manager.getClipsInfo().getRecentClips().isEmpty());
        manager.undoDelete();
        assertEquals(List.of("Call Ravi"), texts(manager.getClipsInfo().getRecentClips()));
        assertEquals(2, manager.getClipsInfo().getTips().size());

        // the latest copy is offered for two minutes
        assertEquals("Call Ravi", manager.getLatestClip().getText());
        clock.advanceTimeBy(119, TimeUnit.SECONDS);
        assertEquals("Call Ravi", manager.getLatestClip().getText());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertNull(manager.getLatestClip());

        // a recent clip an hour old is dropped; the pinned one stays
        manager.getClipsInfo().getRecentClips().get(0).setTimeStampMillis(System.currentTimeMillis() - 3_600_000L);
        assertTrue(manager.getValidClipsInfo().getRecentClips().isEmpty());
        EasyClipboardManager reopened = new EasyClipboardManager();
        reopened.init(app);
        assertEquals(List.of("Meet at 5"), texts(reopened.getClipsInfo().getPinnedClips()));
        assertTrue(reopened.getClipsInfo().getRecentClips().isEmpty());
    }
}
