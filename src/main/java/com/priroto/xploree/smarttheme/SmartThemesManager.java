/*
 * Owns the cricket and fitness theme managers and starts or notifies each one only when its theme
 * is enabled in settings. Settings are read from the preference managers on every call, so init
 * and onNetworkConnected follow the settings as they are at that moment, not as they were at
 * construction. The static helpers need only a Context and can be used without an instance.
 */
package com.priroto.xploree.smarttheme;

import android.content.Context;

import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.smarttheme.cricket.SmartCricketManager;
import com.priroto.xploree.smarttheme.fitness.FitManager;
import com.priroto.xploree.smarttheme.fitness.FitnessPreferenceManager;

public class SmartThemesManager {
    private SmartCricketManager smartCricketManager;
    private Context context;
    private FitManager fitManager;

    public SmartThemesManager(Context context) {
        smartCricketManager = new SmartCricketManager(context);
        fitManager = new FitManager(context);
        this.context = context;
    }

    /**
     * Counts cricket by its live-theme setting and fitness by its smart-theme setting, giving a
     * result from 0 to 2. isSmartThemeEnabled reads the cricket main setting instead.
     */
    public static int getSmartThemeCount(Context context) {
        int enabledSmartThemeCount = 0;

        if (CricketPreferenceManager.isLiveThemeSettingON(context)) {
            enabledSmartThemeCount++;
        }

        if (FitnessPreferenceManager.isFitnessSmartThemeEnabled(context)) {
            enabledSmartThemeCount++;
        }

        return enabledSmartThemeCount;
    }

    /**
     * @param context  Context
     * @param themeType
     * @return true if smart theme is enabled from settings, false otherwise.
     */
    public static boolean isSmartThemeEnabled(Context context, SmartThemeType themeType) {
        boolean enabled = false;
        // Any type other than CRICKET or FITNESS, NONE included, is reported as disabled.
        switch (themeType) {
            case CRICKET:
                enabled = CricketPreferenceManager.isCricketMainSettingOn(context);
                break;
            case FITNESS:
                enabled = FitnessPreferenceManager.isFitnessSmartThemeEnabled(context);
                break;
            default:
                enabled = false;
        }
        return enabled;
    }

    public FitManager getFitManager() {
        return fitManager;
    }

    public SmartCricketManager getSmartCricketManager() {
        return smartCricketManager;
    }

    public void init() {
        if (isSmartThemeEnabled(context, SmartThemeType.CRICKET)) {
            smartCricketManager.init();
        }
        if (isSmartThemeEnabled(context, SmartThemeType.FITNESS)) {
            fitManager.init();
        }
    }

    /**
     * Only the cricket manager is told that the network has returned; the fitness manager is not
     * notified.
     */
    public void onNetworkConnected() {
        if (isSmartThemeEnabled(context, SmartThemeType.CRICKET)) {
            smartCricketManager.onNetworkConnected();
        }
    }
}
