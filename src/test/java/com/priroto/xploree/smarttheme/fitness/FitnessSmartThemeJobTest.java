/*
 * Grants activity recognition through the shadow application and stores a signed-in account whose
 * scopes are the FitManager's sign-in options' implied scopes. It then turns the fitness theme on
 * and records readings through RecordingClient around the FitManager's start of day.
 * getFitnessStats is awaited while the main looper is idled, and its totals must count only
 * today's readings. With the keyboard shown, the suggestion bar's indicator must turn animatable,
 * and tapping through its shortcuts must open the panel on the same step count and the step goal.
 */
package com.priroto.xploree.smarttheme.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.fitness.RecordingClient;
import com.google.android.gms.fitness.data.DataType;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.suggestionbar.CricketIndicatorJobTest;
import com.priroto.xploree.suggestionbar.SuggestionStripView;
import com.priroto.xploree.suggestionbar.indicator.ContextIndicatorView;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemesManager;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fitness smart theme enabled from the settings: activity recognition is asked for until allowed,
 * the theme is on with a Google sign-in holding the Fit permission. The steps, calories and distance that the
 * device's sensors record in Google Fit (the stand-in) today are the day's stats; with the keyboard shown, the
 * goal's progress plays its milestone in the suggestion bar's indicator, which opens the fitness panel on them.
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessSmartThemeJobTest {

    /**
     * One hour in milliseconds, 3,600,000, used to place readings around the day's start.
     */
    private static final long HOUR = 3600_000L;
    private ImeHost host;

    @After
    public void tearDown() throws Exception {
        CricketIndicatorJobTest.smartThemesSwitch(null);
        if (host != null) host.closeWindow();
    }

    /**
     * Signed in with the Fit scopes granted, the account stored as Google's sign-in screen stores it (the served
     * sign-in library's own account factory); signed out with no FitManager.
     */
    public static void signIn(Context app, FitManager fit) throws Exception {
        // the sign-in library keeps its account store for the process: an earlier test's app would hold it
        for (String[] kept : new String[][] {{Storage.class.getName(), "zab"},
                {"com.google.android.gms.auth.api.signin.internal.zbn", "zbd"}}) {
            java.lang.reflect.Field field = Class.forName(kept[0]).getDeclaredField(kept[1]);
            field.setAccessible(true);
            // Each listed static field is set to null, so no store kept from an earlier
            // application is reused.
            field.set(null, null);
        }
        // With no FitManager the call stops after clearing, which leaves the test signed out.
        if (fit == null) return;
        // The granted scopes are exactly the fitness sign-in options' implied scopes, so a
        // permission check against those options finds them all.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "asha@example.org", "Asha", null, null, null,
                Long.MAX_VALUE / 1000, "1", new HashSet<>(fit.getFitnessSignInOptions().getImpliedScopes()));
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    @Test
    public void todaysRecordedStepsShowInTheStatsTheMilestoneAndTheKeyboardsFitnessPanel() throws Exception {
        XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
        FitManager fit = app.getSmartThemesManager().getFitManager();
        assertFalse("activity recognition not allowed yet", fit.hasActivityRecognitionPermission());
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        assertTrue(fit.hasActivityRecognitionPermission());

        signIn(app, fit);
        FitnessPreferenceManager.setSmartThemeFitnessStatus(app, true);
        assertTrue(SmartThemesManager.isSmartThemeEnabled(app, SmartThemeType.FITNESS));

        // the device's sensors: two walks this morning, and one last night that today's stats leave out
        long today = fit.getStartTimeOfDay();
        RecordingClient.recordReading(app, DataType.TYPE_STEP_COUNT_DELTA, 1800, today + HOUR);
        RecordingClient.recordReading(app, DataType.TYPE_CALORIES_EXPENDED, 80.9f, today + HOUR);
        RecordingClient.recordReading(app, DataType.TYPE_DISTANCE_DELTA, 1400, today + HOUR);
        RecordingClient.recordReading(app, DataType.TYPE_STEP_COUNT_DELTA, 900, today + 2 * HOUR);
        RecordingClient.recordReading(app, DataType.TYPE_CALORIES_EXPENDED, 40, today + 2 * HOUR);
        RecordingClient.recordReading(app, DataType.TYPE_DISTANCE_DELTA, 700, today + 2 * HOUR);
        RecordingClient.recordReading(app, DataType.TYPE_STEP_COUNT_DELTA, 4000, today - HOUR);

        AtomicReference<FitnessStatsUpdate> stats = new AtomicReference<>();
        // Errors are only printed, so a failed query shows up as the null result asserted below.
        fit.getFitnessStats(today).subscribe(stats::set, Throwable::printStackTrace);
        // This waits for up to 100 × 20 ms = 2 s, idling the main looper each time.
        for (int i = 0; i < 100 && stats.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(stats.get());
        // 1800 + 900 = 2700; the 4000 steps from before the day's start are left out.
        assertEquals(2700, stats.get().getSteps());
        // 80.9 + 40 = 120.9 is expected as 120, so the fraction is dropped rather than rounded.
        assertEquals(120, stats.get().getCalories());
        // 1400 + 700 = 2100 m is read back as 2.1, that is in kilometres.
        assertEquals(2.1f, stats.get().getDistance(), 0.001f);
        assertEquals(Metric.STEPS, stats.get().getGoalMetric());
        // No goal was set, so the goal is steps with a value of 5000.
        assertEquals(5000f, stats.get().getGoalValue(), 0f);

        // the keyboard shows: 2700 of the 5000 steps, the half-way milestone plays in the bar's indicator
        CricketIndicatorJobTest.smartThemesSwitch("true");
        ImeHost.newExtensionManager(app);
        host = new ImeHost();
        host.showWindow();
        ContextIndicatorView indicator = ImeHost.find(host.inputView, ContextIndicatorView.class);
        // At 2700 of 5000 steps (54%) the half-way milestone plays, and its drawable is an
        // Animatable.
        ImeHost.await(() -> ((ImageView) indicator.findViewById(R.id.menu_image_view)).getDrawable() instanceof Animatable);

        // the indicator reveals the shortcuts, whose fitness one opens the keyboard's fitness panel on today's stats
        indicator.performClick();
        host.frames(200);
        RecyclerView shortcuts = ImeHost.find(ImeHost.find(host.inputView, SuggestionStripView.class), RecyclerView.class);
        // The fitness shortcut is found among the strip's children by its label.
        ImeHost.childShowing(shortcuts, app.getString(R.string.fitness_boe_icon)).performClick();
        host.frames(200);
        View panel = host.inputView.findViewById(R.id.step_stats_layout);
        assertNotNull(panel);
        TextView steps = panel.findViewById(R.id.stat_current_value);
        // The panel fills its stats asynchronously, so the text is awaited rather than read at
        // once.
        ImeHost.await(() -> steps.getText().toString().equals("2700"));
        TextView goal = host.inputView.findViewById(R.id.goal_text);
        assertEquals(app.getString(R.string.steps_menu_desc, 5000), goal.getText().toString());
    }
}
