/*
 * Reads an EditorInfo, which may be null, once in the constructor and keeps the results as final
 * public fields. The input type is split into class and variation with the platform masks. The
 * password, web, search, no-learning and package flags are worked out first and hold for any
 * class. Only text-class editors can get suggestions, autocorrection, the search discovery view or
 * promotional content; every other class returns early with all four false. getEditorType maps the
 * stored input type to a short name, and inPrivateImeOptions looks up a key in the editor's
 * comma-separated private options.
 */
package com.priroto.ime;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.priroto.ime.utils.InputTypeUtils;

/**
 * What the keyboard needs to know about the editor it types into, read once from its EditorInfo
 * when input starts.
 */
public final class InputAttributes {
    public final String mTargetApplicationPackageName;
    public final boolean mInputTypeNoAutoCorrect;
    public final boolean mIsPasswordField;
    public final boolean mShouldShowSuggestions;
    public final boolean mShouldShowSearchDiscoveryView;
    public final boolean mIsWebtextField;
    public final boolean mIsSearchEditor;
    public final boolean incognitoMode;
    public final boolean isWhatsApp;
    public final boolean isMicrosoftTeam;
    public final boolean isPromotionalContentAllowed;
    public final int mInputType;

    public InputAttributes(final EditorInfo editorInfo, final boolean isFullscreenMode,
            final String packageNameForPrivateImeOptions) {
        // A null EditorInfo gives a null package and input type 0, which the class check below
        // treats as a non-text editor.
        mTargetApplicationPackageName = null != editorInfo ? editorInfo.packageName : null;
        final int inputType = null != editorInfo ? editorInfo.inputType : 0;
        final int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        final int variation = inputType & InputType.TYPE_MASK_VARIATION;
        mInputType = inputType;
        mIsPasswordField = InputTypeUtils.isPasswordInputType(inputType)
                || InputTypeUtils.isVisiblePasswordInputType(inputType);
        // True only for text-class editors whose variation is one of the three web variations.
        mIsWebtextField = inputClass == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        mIsSearchEditor = null != editorInfo
                && (editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH;
        // The editor's no-personalized-learning flag is taken as incognito mode.
        incognitoMode = null != editorInfo
                && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0;
        // This is a substring match on the package name, so any package containing the string also
        // matches; the same holds for the next flag.
        isWhatsApp = mTargetApplicationPackageName != null
                && mTargetApplicationPackageName.contains("com.whatsapp");
        isMicrosoftTeam = mTargetApplicationPackageName != null
                && mTargetApplicationPackageName.contains("com.microsoft.teams");
        // Number, phone, date/time and null classes return here, before the text flags are read.
        if (inputClass != InputType.TYPE_CLASS_TEXT) {
            mShouldShowSuggestions = false;
            mInputTypeNoAutoCorrect = false;
            mShouldShowSearchDiscoveryView = false;
            isPromotionalContentAllowed = false;
            return;
        }
        // Each flag is one bit of the text input type. An editor that asks for its own
        // autocomplete loses keyboard suggestions only in fullscreen mode.
        final boolean flagNoSuggestions = 0 != (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        final boolean flagAutoCorrect = 0 != (inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        final boolean flagAutoComplete = 0 != (inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        // Passwords, e-mail addresses and URIs get no suggestions.
        mShouldShowSuggestions = !(mIsPasswordField
                || InputTypeUtils.isEmailVariation(variation)
                || InputType.TYPE_TEXT_VARIATION_URI == variation
                || InputType.TYPE_TEXT_VARIATION_FILTER == variation
                || flagNoSuggestions
                || (flagAutoComplete && isFullscreenMode));
        // Autocorrection is off when suggestions are barred, when neither autocorrect nor
        // autocomplete is asked for, or in a web edit field without autocorrect; e.g. a plain text
        // class with no flags gets true here.
        mInputTypeNoAutoCorrect = (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT && !flagAutoCorrect)
                || flagNoSuggestions
                || (!flagAutoCorrect && !flagAutoComplete);
        // The discovery view needs a search action on a non-password field, and the text class
        // too, since no other class reaches this line.
        mShouldShowSearchDiscoveryView = mIsSearchEditor && !mIsPasswordField;
        // Promotional content is barred in password fields and when the editor asks for no
        // personalized learning.
        isPromotionalContentAllowed = !mIsPasswordField && !incognitoMode;
    }

    public boolean isTypeNull() {
        return InputType.TYPE_NULL == mInputType;
    }

    /** The editor's input class and variation as a name, e.g. "TEXT", "TEXT_EMAIL", "NUMBER". */
    public String getEditorType() {
        // Class and variation are decoded again from the stored input type, because only the raw
        // value is kept.
        final int inputClass = mInputType & InputType.TYPE_MASK_CLASS;
        final int variation = mInputType & InputType.TYPE_MASK_VARIATION;
        switch (inputClass) {
            case InputType.TYPE_CLASS_NUMBER:
                return "NUMBER";
            case InputType.TYPE_CLASS_PHONE:
                return "PHONE";
            case InputType.TYPE_CLASS_DATETIME:
                return "DATETIME";
            case InputType.TYPE_CLASS_TEXT:
                // Order matters here. A password field is reported as TEXT_PASSWORD whatever its
                // variation, and TEXT_WEB is given only when no earlier check matched.
                if (mIsPasswordField) return "TEXT_PASSWORD";
                if (InputTypeUtils.isEmailVariation(variation)) return "TEXT_EMAIL";
                if (InputType.TYPE_TEXT_VARIATION_URI == variation) return "TEXT_URI";
                if (InputType.TYPE_TEXT_VARIATION_PERSON_NAME == variation) return "TEXT_PERSON_NAME";
                if (InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE == variation) return "TEXT_SHORT_MESSAGE";
                if (mIsWebtextField) return "TEXT_WEB";
                return "TEXT";
            default:
                // TYPE_NULL and any class not listed above give "NULL".
                return "NULL";
        }
    }

    /**
     * Returns false when there is no EditorInfo or it has no private options. Otherwise the
     * options are split at commas and each trimmed entry is compared with the whole key, prefixed
     * by the package name and a dot when one is given; e.g. package "a.b" and key "noMic" match
     * the entry " a.b.noMic" but not "a.b.noMicX".
     */
    public static boolean inPrivateImeOptions(final String packageName, final String key,
            final EditorInfo editorInfo) {
        if (editorInfo == null || editorInfo.privateImeOptions == null) return false;
        final String findingKey = (packageName != null) ? packageName + "." + key : key;
        for (final String option : editorInfo.privateImeOptions.split(",")) {
            if (option.trim().equals(findingKey)) return true;
        }
        return false;
    }
}
