package com.priroto.xploree.smarttheme.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemesManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fitness smart theme enabled from the settings; Google Fit (the stand-in) has no data, so the step
 * stats read zero against the default goal.
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessSmartThemeJobTest {

    @Test
    public void enabledFromTheSettingsItShowsNoStepsAgainstTheDefaultGoal() throws Exception {
        XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
        assertFalse(SmartThemesManager.isSmartThemeEnabled(app, SmartThemeType.FITNESS));
        FitnessPreferenceManager.setSmartThemeFitnessStatus(app, true);
        assertTrue(SmartThemesManager.isSmartThemeEnabled(app, SmartThemeType.FITNESS));

        FitManager fit = app.getSmartThemesManager().getFitManager();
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
    }
}
