/*
 * Opens St_New_Settings_MainActivity with its settings action, finds the St_KeyBoardFragment it
 * shows and taps the number-row toggle. It then checks the shared preference, the keyboard
 * Settings' view of it, the PreferenceUpdateEvent published on RxEventBus when the screen closes,
 * and the SyncWorker jobs that follow. The static helpers are shared with the font tests:
 * onlineWithThisKeyboard prepares the process, openKeyboardTab and shown reach the fragment, and
 * tap clicks a row by its unique id. Each test subscribes to update events before it acts and
 * disposes the subscription afterwards.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.priroto.api.bus.RxEventBus;
import com.priroto.ime.event.PreferenceUpdateEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.keyboardmodel.KeyboardSettingsSection;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.RegistrationWorkersTest;
import com.priroto.xploree.workers.SyncWorker;
import com.priroto.api.worker.XploreeWorkManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The keyboard settings list, reached from the launcher's keyboard tab: a tap on a toggle saves it, the keyboard's
 * Settings reads it, and leaving the screen publishes the update and enqueues the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingsJobTest {

    /**
     * Static so the static helpers can use it; it is set only by onlineWithThisKeyboard, so tap,
     * openKeyboardTab and syncsRun need that call first.
     */
    private static Application app;
    /**
     * Collects every PreferenceUpdateEvent seen between subscription and disposal; each test
     * instance gets a new list.
     */
    private final List<PreferenceUpdateEvent> updates = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void listen() {
        onlineWithThisKeyboard();
        // Subscribing after the setup means only events caused by the test's own actions are
        // counted.
        subscription = RxEventBus.observableForEvent(PreferenceUpdateEvent.class).subscribe(updates::add);
    }

    /** A device that is online, with this keyboard current. */
    public static void onlineWithThisKeyboard() {
        app = RuntimeEnvironment.getApplication();
        // This app's own WorkManager, as a process start makes, on a device that is online.
        AggregatorWorkersTest.workManager();
        XploreeWorkManager.init(app);
        RegistrationWorkersTest.online(app);
        // Writing DEFAULT_INPUT_METHOD into Robolectric's in-memory secure settings makes this
        // app's IME component the current keyboard.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.priroto.xploree.app/com.priroto.xploree.app.KPTAdaptxtIME");
    }

    @After
    public void stop() {
        subscription.dispose();
    }

    /** Taps the row of this setting in the list as shown. */
    static void tap(St_KeyBoardFragment fragment, String uniqueId) {
        // Rows are found by position in the same section list the adapter shows. If two rows share
        // the id the last one wins; if none matches, position stays -1, the holder lookup returns
        // null and the click throws a NullPointerException.
        ArrayList<KeyboardSettingsSection> rows = StickerText.getInstance().getKeyboardSettingsSectionModel();
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (uniqueId.equals(rows.get(i).getSectionItem().getItemUniqueId())) position = i;
        }
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // A layout 20000 pixels tall gives rows far down the long settings list a bound view
        // holder.
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling makes sure anything the click posts to the main thread has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The syncs queued; each one ends (signed out, it has no profile to send). */
    private int syncsRun() throws Exception {
        // Each queued job is polled up to 100 times, 20 ms apart (about two seconds), idling the
        // main looper between polls until its state is finished. Only SUCCEEDED jobs are counted,
        // so a failed or cancelled one, or one still running at the limit, adds nothing.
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
        // Started with the action "settings"; shown then expects a St_KeyBoardFragment in
        // R.id.frameLayout, and any other fragment there makes its cast fail.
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
        // The toggle starts off, so one tap must turn it on.
        assertFalse(com.priroto.ime.settings.Settings.getInstance().getCurrent().isNumberRowEnabled);

        tap(shown(launcher), "number_row");
        // Both the saved preference and the keyboard's live Settings change at the tap, before the
        // screen closes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("number_row", false));
        assertTrue(com.priroto.ime.settings.Settings.getInstance().getCurrent().isNumberRowEnabled);

        // Closing the screen is what publishes: one tap gives exactly one event, and its
        // number-row flag is set.
        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.size());
        assertTrue(updates.get(0).hasNumbersRowSettingChanged);
        // At least one rather than exactly one, so other syncs queued under the same tag do not
        // fail the test.
        assertTrue(syncsRun() >= 1);
    }

    @Test
    public void aToggleTurnedBackPublishesNothing() {
        ActivityController<St_New_Settings_MainActivity> launcher = openKeyboardTab();
        // Two taps bring the value back to where it started; reading with true as the default
        // proves false is stored, and nothing is published on close.
        tap(shown(launcher), "number_row");
        tap(shown(launcher), "number_row");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("number_row", true));

        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.isEmpty());
    }
}
