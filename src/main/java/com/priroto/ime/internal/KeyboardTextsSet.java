/*
 * Keeps a per-instance name-to-text map that starts as a copy of the shared defaults. setLocale
 * rebuilds it from the defaults and replaces only keylabel_to_alpha when the locale's language has
 * an entry in the alpha-label table. getText returns null for an unknown name.
 */
package com.priroto.ime.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

/** Texts the keyboards show on keys by name ("keylabel_to_alpha"...), for the subtype's locale. */
public final class KeyboardTextsSet {
    private static final HashMap<String, String> DEFAULT_TEXTS = new HashMap<>();
    private static final HashMap<String, String> ALPHA_LABELS = new HashMap<>();

    static {
        DEFAULT_TEXTS.put("keylabel_to_alpha", "ABC");
        DEFAULT_TEXTS.put("keylabel_to_symbol", "?123");
        DEFAULT_TEXTS.put("keylabel_to_more_symbol", "=\\<");
        DEFAULT_TEXTS.put("keylabel_to_more_symbol_for_tablet", "~[<");
        ALPHA_LABELS.put("hi", "\u0915\u0916\u0917");
        ALPHA_LABELS.put("ko", "\u3131\u3134\u3137");
        ALPHA_LABELS.put("ja", "\u3042\u3044\u3046");
        ALPHA_LABELS.put("zh", "\u4E2D\u6587");
    }

    private final HashMap<String, String> mTexts = new HashMap<>(DEFAULT_TEXTS);

    public void setLocale(final Locale locale, final Context context) {
        // Resetting first stops an earlier locale's alpha label from lingering; for example,
        // switching from ko to fr brings back ABC.
        mTexts.clear();
        mTexts.putAll(DEFAULT_TEXTS);
        final String alpha = locale == null ? null : ALPHA_LABELS.get(locale.getLanguage());
        if (alpha != null) {
            mTexts.put("keylabel_to_alpha", alpha);
        }
    }

    public String getText(final String name) {
        return mTexts.get(name);
    }
}
