package com.priroto.xploree.smarttheme.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.fitnessextension.FitnessExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemesManager;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fitness smart theme enabled from the settings: activity recognition is asked for until allowed,
 * the theme is on with a Google sign-in holding the Fit permission, and Google Fit (the stand-in) has no
 * data, so the step stats read zero against the default goal, in the theme and in the keyboard's extension.
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessSmartThemeJobTest {

    @Test
    public void enabledWithTheFitPermissionItShowsNoStepsAgainstTheDefaultGoal() throws Exception {
        XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
        FitManager fit = app.getSmartThemesManager().getFitManager();
        assertFalse("activity recognition not allowed yet", fit.hasActivityRecognitionPermission());
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        assertTrue(fit.hasActivityRecognitionPermission());

        // signed in with the Fit scopes granted (the served sign-in library's own account factory)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "asha@example.org", "Asha", null, null, null,
                Long.MAX_VALUE / 1000, "1", new HashSet<>(fit.getFitnessSignInOptions().getImpliedScopes()));
        // the sign-in library keeps its account store for the process: an earlier test's app would hold it
        for (String[] kept : new String[][] {{Storage.class.getName(), "zab"},
                {"com.google.android.gms.auth.api.signin.internal.zbn", "zbd"}}) {
            java.lang.reflect.Field field = Class.forName(kept[0]).getDeclaredField(kept[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        FitnessPreferenceManager.setSmartThemeFitnessStatus(app, true);
        assertTrue(SmartThemesManager.isSmartThemeEnabled(app, SmartThemeType.FITNESS));

        AtomicReference<FitnessStatsUpdate> stats = new AtomicReference<>();
        fit.getFitnessStats(fit.getStartTimeOfDay()).subscribe(stats::set, Throwable::printStackTrace);
        for (int i = 0; i < 100 && stats.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(stats.get());
        assertEquals(0, stats.get().getSteps());
        assertEquals(Metric.STEPS, stats.get().getGoalMetric());
        assertEquals(5000f, stats.get().getGoalValue(), 0f);

        // the fitness extension in the keyboard shows the same stats
        FitnessExtension extension = new FitnessExtension(app, XploreeExtensionManager.getInstance());
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TextView goal = extension.getView().findViewById(R.id.goal_text);
        assertEquals(app.getString(R.string.steps_menu_desc, 5000), goal.getText().toString());
    }
}
