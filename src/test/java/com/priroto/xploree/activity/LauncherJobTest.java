/*
 * Drives St_New_Settings_MainActivity under Robolectric with launch intents that carry an action,
 * and checks which tab and fragment it shows or which intent it fires. launch builds and sets up
 * the activity, then drains the main looper so that posted fragment work lands. startedScreen pops
 * started intents until one names a component. heldScreen requires that intent to target
 * St_HoldingActivity, builds that activity from it and reads the fragment in R.id.frame_layouts.
 * OnboardingJobTest reuses these static helpers, so it shares their consumption of the
 * started-activity queue.
 */
package com.priroto.xploree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.priroto.xploree.R;
import com.priroto.xploree.fragment.HelpListFragment;
import com.priroto.xploree.fragment.KeyboardSettingsJobTest;
import com.priroto.xploree.fragment.InviteFragment;
import com.priroto.xploree.fragment.St_KeyBoardFragment;
import com.priroto.xploree.fragment.St_New_HomeFragment;
import com.priroto.xploree.fragment.AddonListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher as a user reaches it: the home tab, and each action it answers opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobTest {

    public static St_New_Settings_MainActivity launch(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), St_New_Settings_MainActivity.class);
        // A null action leaves the intent's action unset, so the activity sees a plain start.
        if (action != null) intent.setAction(action);
        St_New_Settings_MainActivity activity =
                Robolectric.buildActivity(St_New_Settings_MainActivity.class, intent).setup().get();
        // setup() runs the activity through create, start and resume; idling afterwards runs work
        // posted during those steps, so findFragmentById sees committed fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Follows the screen the launcher started: St_HoldingActivity built from that intent, its fragment. */
    public static Fragment heldScreen(FragmentActivity launcher) {
        Intent started = startedScreen(launcher);
        // startedScreen returns either null or an intent with a component, so a null return makes
        // this line throw a NullPointerException instead of failing the assertion.
        assertEquals(St_HoldingActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity held = Robolectric.buildActivity(St_HoldingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return held.getSupportFragmentManager().findFragmentById(R.id.frame_layouts);
    }

    /** The next screen of the program it started (the permission requests of the system pass by). */
    public static Intent startedScreen(android.app.Activity activity) {
        Intent started;
        do {
            // Each call removes one intent from the shadow's queue, so intents skipped here are
            // gone for later callers. The loop stops on the first intent that names a component,
            // or on null when the queue is empty.
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    private static Fragment shown(St_New_Settings_MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void opensOnItsHomeTabAndAnUnknownActionLeavesItThere() {
        St_New_Settings_MainActivity activity = launch(null);
        assertEquals(0, activity.mTabs.getSelectedTabPosition());
        assertTrue(shown(activity) instanceof St_New_HomeFragment);

        activity = launch("no_such_screen");
        assertTrue(shown(activity) instanceof St_New_HomeFragment);
        // Null here means no intent with a component was started, so the unknown action neither
        // changed the fragment nor opened another screen.
        assertNull(startedScreen(activity));
    }

    @Test
    public void eachActionOpensItsScreen() {
        // Each row pairs an action with the fragment class St_HoldingActivity must show for it;
        // the action is passed as the assertion message, so a failure names its row.
        Object[][] screens = {
                {"languages", AddonListFragment.class}, {"help", HelpListFragment.class}, {"invite", InviteFragment.class}};
        for (Object[] screen : screens) {
            Fragment fragment = heldScreen(launch((String) screen[0]));
            assertEquals((String) screen[0], screen[1], fragment.getClass());
        }
        // These screens take what XploreeApp starts (the keyboard's extension manager, the discovery engine).
        String[][] headings = {{"smart_themes", "Fitness Tracker"}, {"themes_deeplink", "Colored Themes"},
                {"st_memes", "Memes"}, {"st_jokes", "Jokes"}};
        for (String[] heading : headings) {
            // These actions start a screen whose heading is passed in the item_heading extra, so
            // only that extra is compared; for example, smart_themes must carry Fitness Tracker.
            assertEquals(heading[1], startedScreen(launch(heading[0])).getStringExtra("item_heading"));
        }

        // The keyboard tab stays up when this keyboard is the current one (else the launcher brings home back on resume).
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        for (String action : new String[]{"settings", "com.priroto.xploree.settings"}) {
            St_New_Settings_MainActivity activity = launch(action);
            // Both the short and the package-qualified action must select tab position 1 and show
            // St_KeyBoardFragment.
            assertEquals(action, 1, activity.mTabs.getSelectedTabPosition());
            assertTrue(action, shown(activity) instanceof St_KeyBoardFragment);
        }
    }
}
