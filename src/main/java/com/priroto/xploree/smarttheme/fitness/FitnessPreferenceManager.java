/*
 * Stores the user's fitness smart theme switch in default shared preferences and keeps the app's
 * FitManager in step with it. Reading the switch also requires OAuth permission from FitManager,
 * so it can read false while the stored flag is true.
 */
package com.priroto.xploree.smarttheme.fitness;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;

public class FitnessPreferenceManager {

    private static final String PREF_SMART_THEME_FITNESS_STATUS = "pref_smart_theme_fitness_status";

    public static boolean isFitnessSmartThemeEnabled(Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean defaultSmartThemeFitnessSetting = context.getResources().getBoolean(R.bool.def_smart_theme_fitness);

        FitManager fitManager = ((XploreeApp)context.getApplicationContext()).getSmartThemesManager().getFitManager();
        // The stored flag falls back to the def_smart_theme_fitness resource when it was never
        // set, and both it and hasOAuthPermission must be true.
        boolean isEnabled = preferences.getBoolean(PREF_SMART_THEME_FITNESS_STATUS, defaultSmartThemeFitnessSetting) && fitManager.hasOAuthPermission();

        return isEnabled;
    }

    public static void setSmartThemeFitnessStatus(Context context, boolean isEnabled) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the new flag can already be read when the FitManager
        // calls below run.
        pref.edit().putBoolean(PREF_SMART_THEME_FITNESS_STATUS, isEnabled).commit();


        FitManager fitManager = ((XploreeApp)context.getApplicationContext()).getSmartThemesManager().getFitManager();

        if (isEnabled) {
            fitManager.fitnessSettingOn();
            fitManager.subscribe();
        } else {
            fitManager.unSubscribe();
        }
    }
}
