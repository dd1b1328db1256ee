/*
 * Covers the smart themes list and the two theme screens it leads to. Every test starts and ends
 * signed out of the fitness account through one hook that runs both before and after. tapFitness
 * lays out the list's RecyclerView by hand so that its first row exists to be clicked. The fitness
 * test walks, in order, the switch's sign-in request, the goal validation, and the sign-in plus
 * activity-recognition grant. The offline test checks that the list opens no screen, and the
 * cricket test checks that the live switch follows the main switch.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.activity.SmartThemesCricketActivity;
import com.priroto.xploree.activity.SmartThemesFitnessActivity;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.fitnessextension.permission.ActivityRecognitionPermissionActivity;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.smarttheme.fitness.FitManager;
import com.priroto.xploree.smarttheme.fitness.FitnessSmartThemeJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The smart themes screen of the settings: the fitness tracker's screen, its switch through sign-in and its daily goal; the cricket theme's screen. */
@RunWith(RobolectricTestRunner.class)
public class SmartThemesJobTest {

    @Before
    @After
    public void signedOut() throws Exception {
        FitnessSmartThemeJobTest.signIn(RuntimeEnvironment.getApplication(), null);
    }

    private static void tapFitness(Fragment list) {
        RecyclerView items = list.requireView().findViewById(R.id.smart_themes_main_recycler_view);
        // Robolectric does no real layout pass, so measure and layout over a fixed 1080 by 2000
        // area make the RecyclerView bind its visible rows; without them
        // findViewHolderForAdapterPosition returns null.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 2000);
        View row = items.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is asserted to be the fitness row, so a reordered list fails here instead of
        // tapping another theme.
        assertEquals(list.getString(R.string.smart_theme_fitness),
                ((TextView) row.findViewById(R.id.smart_themes_adapter_title_view)).getText().toString());
        row.performClick();
    }

    @Test
    public void theFitnessTrackerOpensItsScreenWhereTheDailyGoalIsSet() throws Exception {
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        Fragment list = LauncherJobTest.heldScreen(LauncherJobTest.launch("smart_themes"));
        tapFitness(list);
        Intent started = LauncherJobTest.startedScreen(list.requireActivity());
        assertEquals(SmartThemesFitnessActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SmartThemesFitnessActivity> screen = Robolectric.buildActivity(SmartThemesFitnessActivity.class, started).setup();
        Activity fitness = screen.get();
        SwitchCompat enable = fitness.findViewById(R.id.fitness_enable_switch);
        // signed out, the tracker's switch asks Google's sign-in for the Fit access first
        enable.performClick();
        // The click starts Google's sign-in hub for a result instead of turning the switch on, and
        // that intent is kept so it can be answered later.
        Intent signIn = shadowOf(fitness).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.getComponent().getClassName());
        // The switch stays off until both the sign-in and the permission have succeeded.
        assertFalse(enable.isChecked());
        EditText goal = fitness.findViewById(R.id.fitness_goal_value);
        assertEquals("5000", goal.getText().toString());   // the default goal of the steps
        // A goal of 0 is refused with a toast, and the goal preference key stays absent.
        goal.setText("0");
        fitness.findViewById(R.id.fitness_goal_save).performClick();
        assertEquals(fitness.getString(R.string.fitness_goal_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(fitness).contains(FitManager.PREF_FITNESS_GOAL_VALUE));

        // With the distance metric selected the goal takes a decimal, stored as the float 3.5; the
        // idle lets the save's posted work land before the read.
        fitness.findViewById(R.id.fitness_metric_distance).performClick();
        goal.setText("3.5");
        fitness.findViewById(R.id.fitness_goal_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A delta of 0f is enough because 3.5 is exactly representable as a float.
        assertEquals(3.5f, PreferenceManager.getDefaultSharedPreferences(fitness).getFloat(FitManager.PREF_FITNESS_GOAL_VALUE, 0), 0f);

        // the user signs in with the Fit access (Google's screen stores the account, answers OK), then allows
        // activity recognition on the screen asking for it; back on the fitness screen its switch shows the theme on
        screen.pause().stop();
        // The account is stored before the OK result is delivered, so the screen's result handling
        // finds it signed in.
        FitnessSmartThemeJobTest.signIn(fitness, ((XploreeApp) fitness.getApplication()).getSmartThemesManager().getFitManager());
        shadowOf(fitness).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        // The OK result makes the fitness screen start the permission screen; that started intent
        // is built into a real activity here.
        Activity ask = Robolectric.buildActivity(ActivityRecognitionPermissionActivity.class, shadowOf(fitness).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        // The grant is recorded in the shadow application before the callback, so any later
        // permission check agrees with the GRANTED result passed in.
        shadowOf(fitness.getApplication()).grantPermissions(asked.requestedPermissions);
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The permission screen finishes on a grant, which hands control back to the fitness
        // screen.
        assertTrue(ask.isFinishing());
        // restart and resume replay the return from the other screens, and only then does the
        // switch show the theme on.
        screen.restart().resume();
        assertTrue(enable.isChecked());
    }

    @Test
    public void offlineWithoutGoogleFitTheFitnessScreenStaysShut() {
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is cleared before launch, so the list is in its offline state and the
        // tap toasts instead of starting a screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment list = LauncherJobTest.heldScreen(LauncherJobTest.launch("smart_themes"));
        tapFitness(list);
        assertNull(LauncherJobTest.startedScreen(list.requireActivity()));
        assertEquals(list.getString(R.string.no_net_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCricketScreenOffersLiveScoresOnlyWhileTheThemeIsOn() {
        // As the keyboard's score card opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartThemesCricketActivity.class).putExtra("source", "Keyboard");
        Activity cricket = Robolectric.buildActivity(SmartThemesCricketActivity.class, intent).setup().get();
        SwitchCompat main = cricket.findViewById(R.id.cricket_main_switch);
        SwitchCompat live = cricket.findViewById(R.id.cricket_live_theme_switch);

        // The starting state of the main switch is not fixed, so it is turned off first; with it
        // off, the live switch must be disabled.
        if (main.isChecked()) main.performClick();
        assertFalse(live.isEnabled());
        main.performClick();
        assertTrue(CricketPreferenceManager.isCricketMainSettingOn(cricket));
        assertTrue(live.isEnabled());
        // The live switch's starting state is not asserted, only that after the click the stored
        // setting matches what the switch shows.
        live.performClick();
        assertEquals(live.isChecked(), CricketPreferenceManager.isLiveThemeSettingON(cricket));
    }
}
