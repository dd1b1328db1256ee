/*
 * An immutable snapshot. The constructor reads every preference once, through the keys and static
 * helpers of Settings, and fixes many other values as constants. The methods then answer from
 * those fields, from the field's InputAttributes, or from FancyFontManager. Language lookups all
 * go through getCurrentLanguage, which turns an out-of-range index into null. The checks built on
 * it treat null as English or Latin script.
 */
package com.priroto.ime.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.inputmethod.EditorInfo;

import com.priroto.ime.BuildConfig;
import com.priroto.ime.InputAttributes;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.model.InstalledLanguage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The settings the keyboard runs with for one input field: read from the preferences when input
 * starts, fixed until the next read.
 */
public class SettingsValues {
    /**
     * Both sets are searched with String.indexOf on the code. "x" is an operator but not a symbol,
     * while "(", ")", "=" and "." are symbols but not operators.
     */
    private static final String MATH_OPERATORS = "+-*/\u00f7x^%";
    private static final String MATH_SYMBOLS = "+-*/\u00f7^%()=.";

    public final Locale mLocale;
    public final SpacingAndPunctuations mSpacingAndPunctuations;
    public final InputAttributes mInputAttributes;
    public final int mDisplayOrientation;
    public final boolean mHasHardwareKeyboard;

    public final ArrayList<InstalledLanguage> mInstalledLanguages;
    public final int mCurrentLanguageIndex;

    // Keys
    public final boolean mAutoCap;
    public final boolean mAddAutoSpace;
    public final boolean mUseDoubleSpacePeriod;
    public final int mDoubleSpacePeriodTimeout;
    public final boolean mKeyAccentsOn;
    public final boolean mSecondaryKeyOn;
    public final boolean isNumberRowEnabled;
    public final boolean mIsSplitKeyboardEnabled;
    public final boolean mShowsVoiceInputKey;
    public final boolean mIncludesOtherImesInLanguageSwitchList;
    private final int mHighlightKeyValue;

    // Key preview
    public final boolean mKeyPreviewPopupOn;
    public final int mKeyPreviewPopupDismissDelay;
    public final boolean mHasCustomKeyPreviewAnimationParams;
    public final float mKeyPreviewShowUpStartXScale;
    public final float mKeyPreviewShowUpStartYScale;
    public final int mKeyPreviewShowUpDuration;
    public final float mKeyPreviewDismissEndXScale;
    public final float mKeyPreviewDismissEndYScale;
    public final int mKeyPreviewDismissDuration;
    public final boolean mSlidingKeyInputPreviewEnabled;

    // Gesture typing
    public final boolean mGestureInputEnabled;
    public final boolean mGestureTrailEnabled;
    public final boolean mGestureFloatingPreviewTextEnabled;

    // Suggestions
    public final boolean mAutoCorrectionEnabledPerUserSettings;
    public final boolean mBigramPredictionEnabled;
    public final boolean mBlockPotentiallyOffensive;
    public final boolean mShouldShowLxxSuggestionUi;
    public final boolean mDisplayExtendedSuggestions;
    public final boolean mDisplayExtendedTransSuggestions;
    public final int mDefaultSuggCount;
    public final int mDefaultTransSuggCount;
    public final int mFirstSuggIndex;
    private final boolean mSuggestionsEnabledPerUserSettings;

    public SettingsValues(final Context context, final SharedPreferences prefs,
            final Resources res, final InputAttributes inputAttributes) {
        mLocale = res.getConfiguration().locale;
        mSpacingAndPunctuations = new SpacingAndPunctuations(res);
        mInputAttributes = inputAttributes;
        mDisplayOrientation = res.getConfiguration().orientation;
        // A hardware keyboard is counted only when a QWERTY keyboard is attached and not hidden. A
        // hidden keyboard or a non-QWERTY one gives false.
        mHasHardwareKeyboard = res.getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY
                && res.getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;

        mInstalledLanguages = Settings.readInstalledLanguages(prefs, res);
        // The index is kept as stored; getCurrentLanguage checks it against the list.
        mCurrentLanguageIndex = Settings.readCurrentLanguage(prefs, res);

        mAutoCap = prefs.getBoolean(Settings.PREF_AUTO_CAP, true);
        mAddAutoSpace = prefs.getBoolean(Settings.PREF_AUTO_SPACE, !BuildConfig.DISABLE_AUTOSPACE);
        // Double-space period, split keyboard, the voice key and the key preview timings are
        // constants, so no preference changes them.
        mUseDoubleSpacePeriod = true;
        mDoubleSpacePeriodTimeout = 1100;
        mKeyAccentsOn = prefs.getBoolean(Settings.PREF_ACCENTS, true);
        mSecondaryKeyOn = Settings.readSecondaryKeysEnabled(prefs, res);
        isNumberRowEnabled = prefs.getBoolean(Settings.PREF_NUMBER_ROW, false);
        mIsSplitKeyboardEnabled = false;
        mShowsVoiceInputKey = false;
        mIncludesOtherImesInLanguageSwitchList = false;
        mHighlightKeyValue = Settings.readHighlightKeyValue(prefs);

        mKeyPreviewPopupOn = prefs.getBoolean(Settings.PREF_POPUP_ON, BuildConfig.DEFAULT_CHARACTER_POPUP);
        mKeyPreviewPopupDismissDelay = 70;
        mHasCustomKeyPreviewAnimationParams = false;
        mKeyPreviewShowUpStartXScale = 0.7f;
        mKeyPreviewShowUpStartYScale = 0.7f;
        mKeyPreviewShowUpDuration = 53;
        mKeyPreviewDismissEndXScale = 1.0f;
        mKeyPreviewDismissEndYScale = 0.7f;
        mKeyPreviewDismissDuration = 53;
        mSlidingKeyInputPreviewEnabled = true;

        mGestureInputEnabled = prefs.getBoolean(Settings.PREF_GLIDE, true);
        // The gesture trail and the floating preview follow the glide setting, so turning gesture
        // typing off also turns both of them off.
        mGestureTrailEnabled = mGestureInputEnabled;
        mGestureFloatingPreviewTextEnabled = mGestureInputEnabled;

        // A field that asks for no auto-correction overrides the user. For example, with the
        // preference true and mInputTypeNoAutoCorrect true, the result is false.
        mAutoCorrectionEnabledPerUserSettings = !inputAttributes.mInputTypeNoAutoCorrect
                && prefs.getBoolean(Settings.PREF_AUTO_CORRECTION, BuildConfig.DEFAULT_AUTO_CORRECTION);
        mBigramPredictionEnabled = true;
        mBlockPotentiallyOffensive = true;
        // Lollipop (API 21) and later get the newer suggestion UI.
        mShouldShowLxxSuggestionUi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        mDisplayExtendedSuggestions = BuildConfig.ENABLE_EXTENDED_SUGGESTIONS;
        mDisplayExtendedTransSuggestions = BuildConfig.ENABLE_EXTENDED_SUGGESTIONS;
        mDefaultSuggCount = 3;
        mDefaultTransSuggCount = 3;
        mFirstSuggIndex = 0;
        mSuggestionsEnabledPerUserSettings = true;
    }

    public boolean isSuggestionsEnabledPerUserSettings() {
        return mSuggestionsEnabledPerUserSettings;
    }

    public int getHighlightKeyValue() {
        return mHighlightKeyValue;
    }

    /** Whether the field is a search field that shows discoveries. */
    public boolean showSearchDiscovery() {
        return mInputAttributes.mShouldShowSearchDiscoveryView;
    }

    public boolean isApplicationSpecifiedCompletionsOn() {
        return false;
    }

    public boolean needsToLookupSuggestions() {
        // mSuggestionsEnabledPerUserSettings is fixed at true, so the bracket is always true and
        // the result equals mShouldShowSuggestions.
        return mInputAttributes.mShouldShowSuggestions
                && (mAutoCorrectionEnabledPerUserSettings || isSuggestionsEnabledPerUserSettings());
    }

    public boolean isBrokenByRecorrection() {
        // Recorrection is treated as broken in password fields only.
        return mInputAttributes.mIsPasswordField;
    }

    public boolean shouldInsertSpacesAutomatically() {
        // Needs both a field that shows suggestions and the auto-spacing preference.
        return mInputAttributes.mShouldShowSuggestions && mAddAutoSpace;
    }

    public boolean isBeforeJellyBean() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }

    public boolean isEditorPasswordField() {
        return mInputAttributes.mIsPasswordField;
    }

    public boolean isSameInputType(final EditorInfo editorInfo) {
        // Compares the raw inputType integers, so class, variation and flags must all match.
        return mInputAttributes.mInputType == editorInfo.inputType;
    }

    public boolean hasSameOrientation(final Configuration configuration) {
        return mDisplayOrientation == configuration.orientation;
    }

    public boolean isWordSeparator(final int code) {
        return mSpacingAndPunctuations.isWordSeparator(code);
    }

    public boolean isWordConnector(final int code) {
        return mSpacingAndPunctuations.isWordConnector(code);
    }

    public boolean isWordCodePoint(final int code) {
        return mSpacingAndPunctuations.isWordCodePoint(code);
    }

    public boolean isUsuallyPrecededBySpace(final int code) {
        return mSpacingAndPunctuations.isUsuallyPrecededBySpace(code);
    }

    public boolean isUsuallyFollowedBySpace(final int code) {
        return mSpacingAndPunctuations.isUsuallyFollowedBySpace(code);
    }

    /** Operators of a math expression typed inline ("12+3"). */
    public boolean isMathOperator(final int code) {
        // For example, '*' is found, but '(' is not, even though '(' counts as a math symbol.
        return MATH_OPERATORS.indexOf(code) >= 0;
    }

    public boolean isMathSymbol(final int code) {
        return MATH_SYMBOLS.indexOf(code) >= 0;
    }

    public boolean isMathClosingParanthesis(final int code) {
        return ')' == code;
    }

    public InstalledLanguage getCurrentLanguage() {
        // Null for a missing list, a negative index, or an index past the end. For example, index
        // 2 with two languages installed gives null.
        if (mInstalledLanguages == null || mCurrentLanguageIndex < 0
                || mCurrentLanguageIndex >= mInstalledLanguages.size()) {
            return null;
        }
        return mInstalledLanguages.get(mCurrentLanguageIndex);
    }

    /** The current language's script code, e.g. "Latn" or "Deva"; null when none is installed. */
    public String getCurrentLanguageScript() {
        final InstalledLanguage language = getCurrentLanguage();
        return language == null ? null : language.script;
    }

    public int getInstalledLanguagesSize() {
        return mInstalledLanguages == null ? 0 : mInstalledLanguages.size();
    }

    public boolean hasMultipleLanguages() {
        return getInstalledLanguagesSize() > 1;
    }

    public boolean isCurrentLangEnglish() {
        final InstalledLanguage language = getCurrentLanguage();
        // No current language counts as English. Otherwise the locale must start with "en":
        // "en_US" passes, while "hi_IN" or a null locale does not.
        return language == null || (language.locale != null && language.locale.startsWith("en"));
    }

    /** Whether a language of the given locale ("hi_IN") is installed. */
    public boolean isLanguageInstalled(final String locale) {
        if (mInstalledLanguages == null || locale == null) return false;
        for (final InstalledLanguage language : mInstalledLanguages) {
            // Case is ignored, so "HI_IN" matches "hi_IN". A language with a null locale never
            // matches.
            if (locale.equalsIgnoreCase(language.locale)) return true;
        }
        return false;
    }

    /** Error correction is a user setting for languages written in Latin letters only. */
    public boolean isErrorCorrEnabledForCurrentLanguage(final Context context,
            final SharedPreferences prefs) {
        final String script = getCurrentLanguageScript();
        // Only a null or "Latn" script lets the preference decide, and the preference defaults to
        // true. For example, "Deva" gives false whatever is stored. context is not used.
        return (script == null || "Latn".equals(script))
                && prefs.getBoolean(Settings.PREF_ERROR_CORRECTION, true);
    }

    /** A fancy font is typed in plain fields only, never in passwords, and when one is chosen. */
    public boolean isCustomFontEnabledForThisField() {
        // FancyFontManager is read live, so this answer follows the font choice even though the
        // rest of the snapshot is fixed.
        return !mInputAttributes.mIsPasswordField && mInputAttributes.mShouldShowSuggestions
                && !FancyFontManager.getInstance().isDefaultFontSelected();
    }
}
