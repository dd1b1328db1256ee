/*
 * Stores cricket smart-theme state in the default SharedPreferences. It holds three user switches
 * (main, live theme, notifications), a flag for whether a match has started, and two JSON strings:
 * the current match details and the serialized theme model. Every write uses commit(), so the
 * value is on disk when the setter returns. The switch setters also push the change outward: the
 * main switch calls the app's SmartCricketManager or clears the blob enable state, and the
 * notification switch is gated by channel permission and passed on to CricketNotificationManager.
 * updateAllCricketSettings sets all three switches in one call.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.api.utils.JsonUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.app.XploreeApp;

public class CricketPreferenceManager {

    private static final String PREF_SMART_THEME_CRICKET_LIVE_STATUS = "pref_smart_theme_cricket_live_status";
    private static final String PREF_SMART_THEME_JSON = "pref_smart_theme_json";
    private static final String PREF_MATCH_DETAILS_JSON = "pref_match_details_json";
    private static final String PREF_IS_MATCH_STARTED = "pref_match_started";
    private static final String PREF_SMART_THEME_CRICKET_STATUS = "pref_smart_theme_cricket_status";
    private static final String PREF_SMART_THEME_CRICKET_NOTIFICATION_STATUS = "pref_smart_theme_cricket_notification_status";

    /**
     * Writes only when a value is stored, so clearing an already empty key costs no commit.
     */
    static void clearMatchDetailsJson(Context context) {
        if (getMatchDetailsJson(context) != null) {
            setMatchDetailsJson(context, null);
        }
    }

    public static String getMatchDetailsJson(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_MATCH_DETAILS_JSON, null);
    }

    /**
     * Parses the stored match JSON with Gson on each call. Returns -1 when no match is stored, so
     * callers can read -1 as "no current match".
     */
    static int getMatchId(Context context) {
        String matchDetailsJson = getMatchDetailsJson(context);
        if (matchDetailsJson != null) {
            MatchDetails matchDetails = JsonUtils.getGson().fromJson(matchDetailsJson, MatchDetails.class);
            return matchDetails.getMatchId();
        }
        return -1;
    }

    public static String getSmartThemeJson(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_SMART_THEME_JSON, null);
    }

    /**
     * When the user has never set the switch, the default comes from the def_smart_theme_cricket
     * boolean resource.
     */
    public static boolean isCricketMainSettingOn(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (prefs.getBoolean(PREF_SMART_THEME_CRICKET_STATUS, context.getResources().getBoolean(R.bool.def_smart_theme_cricket)));
    }

    // Returns the saved notification setting only if notification permission is granted for the cricket channel
    public static boolean isCricketNotificationEnabled(Context context) {
        boolean alertsOn = CricketNotificationManager.getInstance(context).isNotificationPermissionGrantedForCricketChannel(context);
        if (alertsOn) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return (prefs.getBoolean(PREF_SMART_THEME_CRICKET_NOTIFICATION_STATUS, context.getResources().getBoolean(R.bool.def_smart_theme_cricket_notification)));
        }
        return false;
    }

    public static boolean isLiveThemeSettingON(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREF_SMART_THEME_CRICKET_LIVE_STATUS, context.getResources().getBoolean(R.bool.def_smart_theme_cricket_live));
    }

    /**
     * Defaults to false, so a fresh install reads as "match not started".
     */
    static boolean isMatchStarted(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREF_IS_MATCH_STARTED, false);
    }

    public static void setLiveThemeSetting(Context context, boolean setting) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(PREF_SMART_THEME_CRICKET_LIVE_STATUS, setting).commit();
    }

    /**
     * Persists the main switch, then reacts to it. Turning it on calls smartCricketSettingOn on
     * the app's SmartCricketManager; turning it off only clears the smart-cricket enable state in
     * BlobManager. The application context must be an XploreeApp, or the cast throws
     * ClassCastException.
     */
    private static void setMainSetting(Context context, boolean setting) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(PREF_SMART_THEME_CRICKET_STATUS, setting).commit();
        final SmartCricketManager smartCricketManager = ((XploreeApp) context.getApplicationContext())
                .getSmartThemesManager().getSmartCricketManager();
        if (setting) {
            smartCricketManager.smartCricketSettingOn();
        } else {
            BlobManager.getInstance(context.getApplicationContext()).setSmartCricketEnableState(false);
        }
    }

    static void setMatchDetailsJson(Context context, String json) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_MATCH_DETAILS_JSON, json).commit();
    }

    static void setMatchStarted(Context context, boolean matchStarted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(PREF_IS_MATCH_STARTED, matchStarted).commit();
    }

    public static void setNotificationSetting(Context context, boolean setting) {

        // If permissions are not granted, then we should always set this setting to false
        // If setting is to enable alerts then also set it true only if permission granted
        setting = (setting && CricketNotificationManager.getInstance(context).isNotificationPermissionGrantedForCricketChannel(context));
        // Save notification setting to prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(PREF_SMART_THEME_CRICKET_NOTIFICATION_STATUS, setting).commit();

        // Receives the effective value rather than the requested one. For example, a request for
        // true without channel permission stores false and also passes false here, so the
        // notification side matches what was saved.
        CricketNotificationManager.getInstance(context).handleNotificationSettingActions(setting);
    }

    static void setSmartThemeJson(Context context, String json) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_SMART_THEME_JSON, json).commit();
    }

    /**
     * Runs the main switch first, then the live theme, then notifications. The live theme is
     * turned off whatever value is passed, and notifications follow value only when the channel
     * permission allows it.
     */
    public static void updateAllCricketSettings(Context context, boolean value) {
        setMainSetting(context, value);
        setLiveThemeSetting(context, false);
        setNotificationSetting(context, value);
    }

    /**
     * Seeds the notification switch to true at most once. This happens only when the key has never
     * been written, the main switch is on and the channel permission is granted. Once any value is
     * stored, including false, this does nothing.
     */
    static void updateNotificationStateIfRequired(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hasSetting = prefs.contains(PREF_SMART_THEME_CRICKET_NOTIFICATION_STATUS);
        if (!hasSetting && isCricketMainSettingOn(context)) {
            if (CricketNotificationManager.getInstance(context).isNotificationPermissionGrantedForCricketChannel(context)) {
                setNotificationSetting(context, true);
            }
        }
    }
}
