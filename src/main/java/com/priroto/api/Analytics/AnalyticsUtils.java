/*
 * Saves a caller-supplied string describing the supported analytics into a private
 * SharedPreferences file under one fixed key. Each call replaces the value saved before it.
 */
package com.priroto.api.Analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class AnalyticsUtils {
    private static final String PREF_SUPPORTED_ANALYTICS = "supported_analytics";
    private static final String PREF_ANALYTICS = "analytics_preferences";

    public static void saveSupportedAnalytics(Context context, String supportedAnalytics) {
        SharedPreferences sharedPrefs =
                context.getSharedPreferences(PREF_ANALYTICS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        // commit() writes synchronously before returning, so the value is on disk when this method
        // ends.
        editor.putString(PREF_SUPPORTED_ANALYTICS, supportedAnalytics).commit();

    }

}
