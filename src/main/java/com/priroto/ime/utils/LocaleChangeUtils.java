/*
 * Stores one boolean per locale string in a private preferences file, which static helpers read,
 * set and wipe.
 */
package com.priroto.ime.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers for which device locale the user was already asked about the keyboard language.
 */
public final class LocaleChangeUtils {
    private static final String PREF_FILE = "locale_change_prefs";

    private LocaleChangeUtils() {
    }

    private static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static boolean getLocalePreference(final Context context, final String locale) {
        // A locale that was never stored reads as false.
        return prefs(context).getBoolean(locale, false);
    }

    public static void updateLocalePreference(final Context context, final String locale,
            final boolean value) {
        // apply writes to disk in the background, but the new value is visible to reads at once.
        prefs(context).edit().putBoolean(locale, value).apply();
    }

    public static void clearLocalePreferences(final Context context) {
        // Drops every locale's flag, so all of them read as false again.
        prefs(context).edit().clear().apply();
    }
}
