/*
 * Drives the Indic transliteration screen end to end under Robolectric, first offline and then
 * online. It opens the screen from the Intent that the keyboard settings list starts and taps its
 * rows by title. It checks that a language without its dictionary first gets a toast while
 * offline. Online, it gets a download offer, which a St_HoldingActivity built from the resulting
 * intent carries out. Then its flag in default shared preferences toggles on and off. The server
 * and the bus subscription live for one test and are released in stop.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.TransFlagUpdateEvent;
import com.priroto.host.ShadowProviderInstaller;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.activity.OnboardingJobTest;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.activity.St_IndicTransliterationActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Indic transliteration, from the keyboard settings list: a language whose transliteration dictionary is missing
 * offers its download (the languages screen gets it), then its flag turns on and off and is published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderInstaller.class)
public class TransliterationJobTest {

    /**
     * One StandInServer per test instance, shut down in stop; JUnit builds a new instance for each
     * test method, so no test reuses another's server.
     */
    private final StandInServer server = new StandInServer();
    /**
     * Filled only by the test's bus subscription, which keeps events whose mDisplayName is
     * Hinglish, so its size counts flag changes for that language alone.
     */
    private final List<TransFlagUpdateEvent> updates = new ArrayList<>();
    /**
     * Stays null until the test subscribes; stop disposes it only when set, so a failure before
     * the subscription does not end in a NullPointerException during teardown.
     */
    private Disposable subscription;

    @After
    public void stop() throws Exception {
        server.shutdown();
        LanguagesJobTest.processEnds();
        // The bus is reached through a static call, so without dispose this subscription would
        // keep receiving events after the test ends.
        if (subscription != null) subscription.dispose();
    }

    /**
     * Reaches the screen as a user would: opens the keyboard tab, taps the row keyed
     * indic_translate, takes the Intent that tap started from the settings activity and builds a
     * fully set-up activity from it, so the screen gets the extras the real launch passes.
     */
    private static St_IndicTransliterationActivity open() {
        St_KeyBoardFragment settings = KeyboardSettingsJobTest.shown(KeyboardSettingsJobTest.openKeyboardTab());
        KeyboardSettingsJobTest.tap(settings, "indic_translate");
        Intent started = LauncherJobTest.startedScreen(settings.requireActivity());
        return Robolectric.buildActivity(St_IndicTransliterationActivity.class, started).setup().get();
    }

    /**
     * Clicks the first row whose pref_title text equals title, then idles the main looper so work
     * the click posted there runs before returning; no match ends in an AssertionError carrying
     * the title.
     */
    private static void tap(St_IndicTransliterationActivity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.list);
        // A 20000 pixel tall layout gives every row room to be bound, so
        // findViewHolderForAdapterPosition returns a holder for each position; rows left unbound
        // would return null and the loop would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares against any CharSequence, so a styled title still matches the
            // plain String.
            if (title.contentEquals(((TextView) row.findViewById(R.id.pref_title)).getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void hinglishNeedsItsDictionaryThenItsFlagTurnsOnAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LanguagesJobTest.languagesServed(server);
        St_IndicTransliterationActivity screen = open();

        // Offline, a missing dictionary can't be offered.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so the original network can be restored once the offline check is done.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network info makes the device look offline to the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(screen, "Hinglish");
        assertTrue(OnboardingJobTest.await(() -> app.getString(R.string.trans_no_internet_connection)
                .equals(ShadowToast.getTextOfLatestToast())));
        shadowOf(cm).setActiveNetworkInfo(network);

        // Online: the download is offered, and the languages screen gets the dictionary into the engine.
        tap(screen, "Hinglish");
        // The expected message comes from the same format resource with Hindi and Hinglish as its
        // two arguments, so the check follows any rewording of trans_dialog_text.
        String offer = app.getString(R.string.trans_dialog_text, "Hindi", "Hinglish");
        assertTrue(OnboardingJobTest.await(() -> offer.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler run, so the activity it starts is recorded by
        // the shadow before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes and returns the oldest recorded start, here the languages
        // screen's intent.
        Intent languages = shadowOf(screen).getNextStartedActivity();
        assertEquals("Hinglish", languages.getStringExtra("trans_download_displayname"));
        // Building St_HoldingActivity from that intent runs the download the screen asked for, in
        // place of real navigation.
        Robolectric.buildActivity(St_HoldingActivity.class, languages).setup();
        assertTrue(OnboardingJobTest.await(() -> LanguagesJobTest.installed("Hinglish") != null));
        // Installed unlicensed, the install names no dictionary, so the flag is not turned on with it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Hinglish_trans", false));

        // Back on the list: the flag turns on, then off, each published to the keyboard.
        subscription = RxEventBus.observableForEvent(TransFlagUpdateEvent.class)
                .filter(event -> "Hinglish".equals(event.mDisplayName)).subscribe(updates::add);
        // A fresh screen from the settings list, built after the install, replaces the first one.
        screen = open();
        tap(screen, "Hinglish");
        // The first tap on an installed dictionary turns the flag on, and exactly one event must
        // follow.
        assertTrue(OnboardingJobTest.await(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Hinglish_trans", false)));
        assertEquals(1, updates.size());
        tap(screen, "Hinglish");
        // The default is true here, so this passes only when the key is stored as false, not when
        // it is merely absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Hinglish_trans", true));
        assertEquals(2, updates.size());
    }
}
