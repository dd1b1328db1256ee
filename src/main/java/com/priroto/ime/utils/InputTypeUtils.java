/*
 * Reads an editor's input type and options. It tells which password or email kind of field the
 * editor is, which enter action it wants, and whether its app is in the build's list of web
 * editing apps.
 */
package com.priroto.ime.utils;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.priroto.ime.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class InputTypeUtils implements InputType {
    /**
     * Class plus variation, which are the only bits the password checks compare after masking.
     */
    private static final int TEXT_PASSWORD_INPUT_TYPE = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD;
    private static final int TEXT_VISIBLE_PASSWORD_INPUT_TYPE = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    private static final int WEB_PASSWORD_INPUT_TYPE = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_WEB_PASSWORD;
    private static final int NUMBER_PASSWORD_INPUT_TYPE = TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD;

    private InputTypeUtils() {
    }

    /**
     * Expects a variation already masked out of the input type, e.g. inputType &
     * TYPE_MASK_VARIATION.
     */
    public static boolean isEmailVariation(final int variation) {
        return variation == TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
    }

    public static boolean isPasswordInputType(final int inputType) {
        // The mask drops flags, so a text password with TYPE_TEXT_FLAG_NO_SUGGESTIONS still
        // matches. Visible passwords are not counted here.
        final int maskedInputType = inputType & (TYPE_MASK_CLASS | TYPE_MASK_VARIATION);
        return maskedInputType == TEXT_PASSWORD_INPUT_TYPE
                || maskedInputType == WEB_PASSWORD_INPUT_TYPE
                || maskedInputType == NUMBER_PASSWORD_INPUT_TYPE;
    }

    public static boolean isVisiblePasswordInputType(final int inputType) {
        return (inputType & (TYPE_MASK_CLASS | TYPE_MASK_VARIATION)) == TEXT_VISIBLE_PASSWORD_INPUT_TYPE;
    }

    /** The editor's action, or 256 when it names a custom action label (actionLabel/actionId). */
    public static int getImeOptionsActionIdFromEditorInfo(final EditorInfo editorInfo) {
        // A no-enter-action flag wins over a custom label. editorInfo must be non-null.
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return EditorInfo.IME_ACTION_NONE;
        } else if (editorInfo.actionLabel != null) {
            return 256;
        } else {
            return editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
        }
    }

    /**
     * Whether the app edits web pages (BuildConfig.WEB_EDIT_APP_LIST), whose fields take formatting
     * as key shortcuts.
     */
    public static boolean isWebEditApp(final String packageName, final Context context) {
        if (packageName == null) return false;
        try {
            // The list is parsed on every call and matched on its top-level keys. A malformed list
            // gives false.
            return new JSONObject(BuildConfig.WEB_EDIT_APP_LIST).has(packageName);
        } catch (JSONException e) {
            return false;
        }
    }
}
