/*
 * Walks onboarding flows that span several activities. Each step builds the activity Robolectric
 * recorded as started from the previous step's intent, and the main looper is pumped between
 * steps. The @Before makes another package's input method the default, so every test starts with
 * this keyboard not current. await polls a condition while advancing both real time and the paused
 * main looper, because some of the flows' work runs on other threads. The locale prompt is found
 * on the application's started-activity queue, while the launcher and help flows use
 * LauncherJobTest's helpers.
 */
package com.priroto.xploree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.priroto.xploree.R;
import com.priroto.xploree.app.KPTAdaptxtIME;
import com.priroto.xploree.fragment.AddonListFragment;
import com.priroto.xploree.fragment.St_New_HomeFragment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Onboarding from the launcher's home screen with another keyboard current: the EULA opt-in comes first, then the
 * system's input method settings (enable) and its picker (switch); the keyboard's locale-change prompt; the hidden
 * configuration screen behind the Help heading's password.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    private Application app;

    @Before
    public void anotherKeyboardCurrent() {
        app = RuntimeEnvironment.getApplication();
        // The component lies outside this app, so the launcher and keyboard see some other input
        // method as the current one in every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.other/.OtherIme");
    }

    /** Lets time pass on the main looper (and in real time, for the code's timers on their threads) until the condition holds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds of both real and looper time, pass before
        // the method returns false, so the caller's assertTrue fails instead of the test hanging.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return true;
            // The real sleep gives background threads time to post their results; idleFor then
            // runs those posts along with main-looper tasks due within the same 20 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return false;
    }

    /** A tap on the home screen beside the activate banner: the activate dialog; its button asks for the keyboard. */
    private static Intent tapActivate(Activity launcher) {
        long now = SystemClock.uptimeMillis();
        // The point (-10, -10) lies outside the bounds of the content views. The DOWN and the UP
        // 50 ms later at the same spot make a single tap.
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -10, -10, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, -10, -10, 0));
        // getLatestDialog returns the most recently shown dialog, so this relies on the tap having
        // just shown the activate dialog.
        Dialog activate = ShadowDialog.getLatestDialog();
        activate.findViewById(R.id.activate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first started intent with a component, which is the opt-in request; the
        // system permission intents are skipped.
        return LauncherJobTest.startedScreen(launcher);
    }

    private static Activity optIn(Intent started) {
        // The activate button does not open the system settings directly: it first starts
        // DialogPresenterActivity for the opt-in.
        assertEquals(DialogPresenterActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DialogPresenterActivity.class, started).setup().get();
    }

    @Test
    public void theEulaOptInGatesEnablingThenTheSystemScreensEnableAndSwitch() throws Exception {
        ActivityController<St_New_Settings_MainActivity> controller = Robolectric.buildActivity(
                St_New_Settings_MainActivity.class, new Intent(app, St_New_Settings_MainActivity.class)).setup();
        St_New_Settings_MainActivity launcher = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(launcher).getNextStartedActivity() != null) ;   // the permission requests of its start

        // Backed out of the opt-in: nothing accepted, no system screen opened.
        Activity dialogHost = optIn(tapActivate(launcher));
        assertEquals("enable_xploree_for_playstore", dialogHost.getIntent().getAction());
        // Cancelling the dialog acts as backing out; it must finish the host and leave optin.eula
        // unset.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogHost.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("optin.eula", false));
        // Null shows that the cancelled opt-in sent the launcher nowhere.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Accepted: the system's input method settings open.
        optIn(tapActivate(launcher));
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("optin.eula", false));
        // With optin.eula now true, the launcher's next started intent opens the system input
        // method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        // The user enables the keyboard there: the launcher offers the picker, with its hint.
        InputMethodInfo thisKeyboard = new InputMethodInfo("com.priroto.xploree.app",
                "com.priroto.xploree.app.KPTAdaptxtIME", "Xploree", null);
        // The shadow's enabled list now holds this app's service, as if the user had enabled it in
        // the system settings.
        shadowOf(app.getSystemService(InputMethodManager.class))
                .setEnabledInputMethodInfoList(Collections.singletonList(thisKeyboard));
        // Sends a change for Settings.Secure.CONTENT_URI, so an observer of secure settings can
        // react to the newly enabled keyboard.
        app.getContentResolver().notifyChange(Settings.Secure.CONTENT_URI, null);
        // The reaction comes asynchronously, hence await; the BOTTOM gravity tells the hint toast
        // apart from any earlier toast.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getGravity() == Gravity.BOTTOM));
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // Picked there: back on the home screen, the activate banner is gone.
        St_New_HomeFragment home = (St_New_HomeFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Before the switch, the home fragment still shows the activate view.
        assertEquals(View.VISIBLE, home.getActivateXploreeView().getVisibility());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.priroto.xploree.app/com.priroto.xploree.app.KPTAdaptxtIME");
        // Pausing and resuming lets the launcher read the default input method again, which now
        // names this app's service, so the banner is hidden.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.getActivateXploreeView().getVisibility());
    }

    /** The prompt the keyboard raises when the device's language changed (the keyboard publishes it, the app shows it). */
    private Activity localePrompt() throws Exception {
        // The keyboard's language, as the app keeps it from the engine's latest dictionary list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("installed_languages",
                "[{displayaName:'English',locale:'en_IN',script:'Latn',gaLocale:'en-IN'}]").commit();
        // The service is only built, never created. hi_IN is the locale the prompt later offers as
        // Hindi, and en_IN matches the installed language stored above. The start this call causes
        // lands on the application's queue, not on an activity's.
        Robolectric.buildService(KPTAdaptxtIME.class).get().publishLocaleChangeDialogEvent("hi_IN", "en_IN", "com.example.chat");
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        assertTrue(await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        while (shadowOf(app).getNextStartedActivity() != null) ;   // the same, from earlier tests' app starts
        // The prompt's intent must carry dialog_type 1; getIntExtra returns the default 0 when the
        // extra is absent.
        assertEquals(1, started[0].getIntExtra("dialog_type", 0));
        return Robolectric.buildActivity(DialogPresenterActivity.class, started[0]).setup().get();
    }

    @Test
    public void theLocalePromptKeepsTheKeyboardLanguageOrOpensTheLanguagesToGetHindi() throws Exception {
        Activity prompt = localePrompt();
        // Keeping the keyboard's language must finish the prompt and start nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_keyboard_locale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        assertNull(shadowOf(prompt).getNextStartedActivity());

        // A fresh prompt is needed because the first one has finished.
        prompt = localePrompt();
        TextView hindi = ShadowDialog.getLatestDialog().findViewById(R.id.switch_to_selected_locale);
        assertTrue(hindi.getText().toString().contains("Hindi"));
        hindi.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        Intent languages = shadowOf(prompt).getNextStartedActivity();
        // The languages screen opens for the offered locale, and St_HoldingActivity built from
        // that intent must show AddonListFragment.
        assertEquals("hi_IN", languages.getStringExtra("selected_locale"));
        St_HoldingActivity held = Robolectric.buildActivity(St_HoldingActivity.class, languages).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(held.getSupportFragmentManager().findFragmentById(R.id.frame_layouts) instanceof AddonListFragment);
    }

    @Test
    public void theConfigurationScreenStaysLockedBehindAWrongPassword() {
        // requireActivity() gives the St_HoldingActivity that hosts the help list; its static
        // tvHeading is the view tapped below.
        Activity help = LauncherJobTest.heldScreen(LauncherJobTest.launch("help")).requireActivity();
        // A wrong word and an empty entry must both be refused in the same way.
        for (String entry : new String[]{"not-the-password", ""}) {
            // Six taps on the heading raise the password dialog again in each round.
            for (int tap = 0; tap < 6; tap++) St_HoldingActivity.tvHeading.performClick();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.password)).setText(entry);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The latest toast must be the wrong-password text, and no screen with a component may
            // start, so the configuration screen stays closed.
            assertEquals(help.getString(R.string.error_wrong_password), ShadowToast.getTextOfLatestToast());
            assertNull(LauncherJobTest.startedScreen(help));
        }
    }
}
