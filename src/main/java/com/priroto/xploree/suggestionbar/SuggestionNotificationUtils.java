/*
 * Uses default shared preferences to track whether the what's-new notification may still be
 * posted: a counter limits how often it appears, and a seen flag stops it for good.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SuggestionNotificationUtils {
    private final Context mContext;
    /**
     * Private constructor; callers use only the static methods.
     */
    private SuggestionNotificationUtils(Context context) {
        mContext = context;
    }

    public static boolean canPostNewFeatureNotification(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean shown = prefs.getBoolean(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION, false);
        int notificationCounter = prefs.getInt(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION_COUNT, 0);
        // With a maximum of 3, for example, counts 0 to 2 allow a post and 3 stops it. Once the
        // seen flag is true, nothing is posted whatever the count.
        boolean canPost = !shown && (notificationCounter < KPTSuggestionBarView.WHATS_NEW_NOTIFICATION_MAX_COUNT);
        return canPost;
    }

    public static void updateNotificationCounter(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int notificationCounter = prefs.getInt(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION_COUNT, 0);
        notificationCounter++;
        // commit writes to storage synchronously before returning.
        prefs.edit().putInt(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION_COUNT, notificationCounter).commit();
    }

    public static void updateUserSeenNewFeature(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean shown = prefs.getBoolean(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION, false);
        // Acts only while the flag is unset. After it is set, the reset count no longer matters,
        // because the flag is checked first in canPostNewFeatureNotification.
        if (!shown) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION_COUNT, 0);
            editor.putBoolean(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION, true);
            editor.commit();
        }
    }

}
