/*
 * Keeps one process-wide instance that wraps the system InputMethodManager with the keyboard's own
 * state: the current subtype and the input method that the shortcut key switches to. init must run
 * before anything else. It fetches the system service, installs a fallback qwerty subtype if none
 * is set yet, and fills the shortcut cache. onSubtypeChanged replaces the current subtype, which
 * the locale and combining-rules getters then read. refreshSubtypeCaches fills the shortcut fields
 * that isShortcutImeReady and switchToShortcutIme use. Most methods call mImm directly, so they
 * assume init has already run.
 */
package com.priroto.ime;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.priroto.ime.compat.InputMethodSubtypeCompatUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The system's input method manager with this keyboard's view of it: the current subtype (the
 * keyboard builds its own from the language it types) and the voice input method the shortcut
 * key switches to.
 */
public class RichInputMethodManager {
    private static final String SUBTYPE_MODE_VOICE = "voice";
    private static final String COMBINING_RULES_KEY = "CombiningRules";

    private static final RichInputMethodManager sInstance = new RichInputMethodManager();

    private Context mContext;
    private InputMethodManager mImm;
    private InputMethodSubtype mCurrentSubtype;
    private InputMethodInfo mShortcutInputMethodInfo;
    private InputMethodSubtype mShortcutSubtype;

    private RichInputMethodManager() {
    }

    public static RichInputMethodManager getInstance() {
        return sInstance;
    }

    public static void init(final Context context) {
        sInstance.initInternal(context);
    }

    private void initInternal(final Context context) {
        mContext = context;
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the first init installs the fallback subtype, so a subtype set by onSubtypeChanged
        // survives later init calls.
        if (mCurrentSubtype == null) {
            mCurrentSubtype = InputMethodSubtypeCompatUtils.newInputMethodSubtype(
                    R.string.subtype_no_language_qwerty, R.drawable.ic_ime_switcher_dark,
                    "en_US", "keyboard", "KeyboardLayoutSet=qwerty", false, false, 0);
        }
        // The shortcut cache is rebuilt on every init, so the system's current list is picked up
        // each time.
        refreshSubtypeCaches();
    }

    public InputMethodManager getInputMethodManager() {
        return mImm;
    }

    /** Reads again which voice input method is enabled, for the shortcut key. */
    public void refreshSubtypeCaches() {
        // Both fields are cleared first, so a method that is no longer listed is not kept. With no
        // manager they stay null and isShortcutImeReady returns false.
        mShortcutInputMethodInfo = null;
        mShortcutSubtype = null;
        if (mImm == null) return;
        final Map<InputMethodInfo, List<InputMethodSubtype>> shortcuts = mImm.getShortcutInputMethodsAndSubtypes();
        for (final Map.Entry<InputMethodInfo, List<InputMethodSubtype>> entry : shortcuts.entrySet()) {
            final InputMethodInfo imi = entry.getKey();
            for (final InputMethodSubtype subtype : entry.getValue()) {
                // The first voice-mode subtype found in any entry wins and ends the search at
                // once.
                if (SUBTYPE_MODE_VOICE.equals(subtype.getMode())) {
                    mShortcutInputMethodInfo = imi;
                    mShortcutSubtype = subtype;
                    return;
                }
            }
            // With no voice subtype yet, the first entry in map iteration order becomes the
            // fallback, with its first subtype or null if its list is empty. A later voice entry
            // still replaces it: with A [keyboard] then B [voice], A is set first and B then
            // overrides it.
            if (mShortcutInputMethodInfo == null) {
                mShortcutInputMethodInfo = imi;
                mShortcutSubtype = entry.getValue().isEmpty() ? null : entry.getValue().get(0);
            }
        }
    }

    public boolean isShortcutImeReady() {
        return mShortcutInputMethodInfo != null;
    }

    public void switchToShortcutIme(final InputMethodService context) {
        if (mShortcutInputMethodInfo == null) {
            return;
        }
        // The switch needs the window token of the service's own window; without one the call does
        // nothing.
        final IBinder token = context.getWindow().getWindow().getAttributes().token;
        if (token == null) {
            return;
        }
        mImm.setInputMethodAndSubtype(token, mShortcutInputMethodInfo.getId(), mShortcutSubtype);
    }

    public void onSubtypeChanged(final InputMethodSubtype newSubtype) {
        mCurrentSubtype = newSubtype;
    }

    public InputMethodSubtype getCurrentSubtype() {
        return mCurrentSubtype;
    }

    public Locale getCurrentSubtypeLocale() {
        final String locale = mCurrentSubtype.getLocale();
        // The locale string is split on underscores, and only the first two parts are used:
        // "en_US" gives Locale("en", "US") and "zz" gives Locale("zz"). Any further part is
        // dropped.
        final String[] parts = locale.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public String getCombiningRulesExtraValueOfCurrentSubtype() {
        return mCurrentSubtype.getExtraValueOf(COMBINING_RULES_KEY);
    }

    private InputMethodInfo getInputMethodInfoOfThisIme() {
        // This app's input method is found by matching package name; the first match is returned,
        // or null if none is listed.
        for (final InputMethodInfo imi : mImm.getInputMethodList()) {
            if (imi.getPackageName().equals(mContext.getPackageName())) {
                return imi;
            }
        }
        return null;
    }

    public boolean checkIfSubtypeBelongsToThisImeAndEnabled(final InputMethodSubtype subtype) {
        final InputMethodInfo imi = getInputMethodInfoOfThisIme();
        if (imi == null || subtype == null) return false;
        // The true argument lets implicitly selected subtypes count as enabled; a null subtype or
        // an unlisted input method gives false.
        return mImm.getEnabledInputMethodSubtypeList(imi, true).contains(subtype);
    }

    public void setInputMethodAndSubtype(final IBinder token, final InputMethodSubtype subtype) {
        final InputMethodInfo imi = getInputMethodInfoOfThisIme();
        if (imi == null) return;
        mImm.setInputMethodAndSubtype(token, imi.getId(), subtype);
    }

    public boolean switchToNextInputMethod(final IBinder token, final boolean onlyCurrentIme) {
        return mImm.switchToNextInputMethod(token, onlyCurrentIme);
    }

    public boolean shouldOfferSwitchingToNextInputMethod(final IBinder token,
            final boolean defaultValue) {
        // A true defaultValue forces the result to true whatever the system answers.
        return mImm.shouldOfferSwitchingToNextInputMethod(token) || defaultValue;
    }
}
