package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.event.PreferenceUpdateEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.keyboardmodel.KeyboardSettingsSection;
import com.priroto.xploree.workers.SyncWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The keyboard settings list, reached from the launcher's keyboard tab: a tap on a toggle saves it, the keyboard's
 * Settings reads it, and leaving the screen publishes the update and enqueues the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingsJobTest {

    private static Application app;
    private final List<PreferenceUpdateEvent> updates = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void listen() {
        startWhatTheAppStarts();
        subscription = RxEventBus.observableForEvent(PreferenceUpdateEvent.class).subscribe(updates::add);
    }

    /** What XploreeApp starts for the settings screens, on a device that is online with this keyboard current. */
    public static void startWhatTheAppStarts() {
        app = RuntimeEnvironment.getApplication();
        // a WorkManager for this test's app, as a process start makes (an earlier test's keeps its own network state)
        com.priroto.xploree.workers.AggregatorWorkersTest.workManager();
        // The device is online (a validated network, as WorkManager's context sees it), so the sync runs once queued.
        ConnectivityManager cm = ((WorkManagerImpl) WorkManager.getInstance(app)).getApplicationContext()
                .getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback watching : shadowOf(cm).getNetworkCallbacks()) {
            watching.onCapabilitiesChanged(cm.getActiveNetwork(), caps);   // WorkManager may watch it already
        }
        // What XploreeApp.onCreate starts for this screen.
        com.priroto.ime.settings.Settings.init(app);
        XploreeWorkManager.init(app);
        StickerText.getInstance().init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.priroto.xploree.app/com.priroto.xploree.app.KPTAdaptxtIME");
    }

    @After
    public void stop() {
        subscription.dispose();
    }

    /** Taps the row of this setting in the list as shown. */
    static void tap(St_KeyBoardFragment fragment, String uniqueId) {
        ArrayList<KeyboardSettingsSection> rows = StickerText.getInstance().getKeyboardSettingsSectionModel();
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (uniqueId.equals(rows.get(i).getSectionItem().getItemUniqueId())) position = i;
        }
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The syncs queued; each one ends (signed out, it has no profile to send). */
    private int syncsRun() throws Exception {
        int n = 0;
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(SyncWorker.class.getName()).get()) {
            for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                info = WorkManager.getInstance(app).getWorkInfoById(info.getId()).get();
            }
            if (info.getState() == WorkInfo.State.SUCCEEDED) n++;
        }
        return n;
    }

    static ActivityController<St_New_Settings_MainActivity> openKeyboardTab() {
        Intent intent = new Intent(app, St_New_Settings_MainActivity.class).setAction("settings");
        ActivityController<St_New_Settings_MainActivity> launcher =
                Robolectric.buildActivity(St_New_Settings_MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    static St_KeyBoardFragment shown(ActivityController<St_New_Settings_MainActivity> launcher) {
        return (St_KeyBoardFragment) launcher.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void aToggleIsSavedReadByTheKeyboardPublishedAndSynced() throws Exception {
        ActivityController<St_New_Settings_MainActivity> launcher = openKeyboardTab();
        assertFalse(com.priroto.ime.settings.Settings.getInstance().getCurrent().isNumberRowEnabled);

        tap(shown(launcher), "number_row");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("number_row", false));
        assertTrue(com.priroto.ime.settings.Settings.getInstance().getCurrent().isNumberRowEnabled);

        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.size());
        assertTrue(updates.get(0).hasNumbersRowSettingChanged);
        assertTrue(syncsRun() >= 1);
    }

    @Test
    public void aToggleTurnedBackPublishesNothing() {
        ActivityController<St_New_Settings_MainActivity> launcher = openKeyboardTab();
        tap(shown(launcher), "number_row");
        tap(shown(launcher), "number_row");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("number_row", true));

        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.isEmpty());
    }
}
