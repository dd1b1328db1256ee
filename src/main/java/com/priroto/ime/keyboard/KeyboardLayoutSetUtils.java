/*
 * Maps locales to layouts by checking whether a kbd_ XML resource named after the language exists.
 * It also derives language names and likely scripts through Locale and ICU. init stores the
 * application context in a static field, which hasLocaleSupport needs for its layout check. Before
 * init, that check answers false for every non-Latin language.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.icu.util.ULocale;

import java.util.Locale;

/**
 * Which keyboard layout a locale is typed with, and the locale's language and script names.
 */
public final class KeyboardLayoutSetUtils {
    private static final String DEFAULT_LAYOUT = "qwerty";
    private static Context sContext;

    private KeyboardLayoutSetUtils() {
    }

    public static void init(final Context context) {
        // Keeps the application context rather than the caller's, so the static field does not
        // hold on to a short-lived context.
        sContext = context.getApplicationContext();
    }

    private static Locale toLocale(final String locale) {
        // Splits on underscore or hyphen, so "hi_IN" and "hi-IN" give the same locale; parts after
        // the second are dropped.
        final String[] parts = locale.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** The layout (res/xml/kbd_&lt;name&gt;.xml) of the locale's language, else qwerty. */
    public static String getKeyboardLayoutSetName(final Locale locale, final Context context) {
        final String language = locale.getLanguage();
        // Looks in the caller's package; for example, language hi returns "hi" when kbd_hi exists
        // and qwerty otherwise.
        final int id = context.getResources().getIdentifier("kbd_" + language, "xml",
                context.getPackageName());
        return id != 0 ? language : DEFAULT_LAYOUT;
    }

    /** The language's name in English, e.g. "Hindi" for hi_IN. */
    public static String getLanugageName(final String locale) {
        return toLocale(locale).getDisplayLanguage(Locale.ENGLISH);
    }

    /** The script the language is usually written in, e.g. "Deva" for hi_IN. */
    public static String getLanugageScriptName(final String locale) {
        // ICU fills in the most likely script when none is given; for example, "ru" gives Cyrl.
        return ULocale.addLikelySubtags(ULocale.forLocale(toLocale(locale))).getScript();
    }

    public static boolean isEnglishVariant(final String locale) {
        // Prefix test on the lower-cased string, so "EN_gb" counts as English.
        return locale != null && locale.toLowerCase(Locale.ROOT).startsWith("en");
    }

    /**
     * Whether the keyboard can type the locale's language: a Latin-script language on qwerty, or
     * a language with a layout of its own.
     */
    public static boolean hasLocaleSupport(final String locale) {
        // Latin-script languages need no layout of their own; any other language needs a kbd_
        // resource named after it.
        if ("Latn".equals(getLanugageScriptName(locale))) {
            return true;
        }
        return sContext != null && !DEFAULT_LAYOUT.equals(
                getKeyboardLayoutSetName(toLocale(locale), sContext));
    }
}
