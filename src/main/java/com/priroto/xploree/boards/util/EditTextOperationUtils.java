/*
 * Edits an EditText directly for key presses and works out which capitalization mode the next
 * typed character should use. handleCodeInput deletes or inserts a character and then calls
 * getCursorCapsMode. getCursorCapsMode splits the text before the caret into a trailing word,
 * which runs after the last space, tab or newline, and the committed text before that word. A
 * non-empty trailing word keeps only the character-caps flag of the field's input type. Otherwise
 * the committed text, read back through an InputConnection when it is empty, goes to
 * CapsModeUtils.getCapsMode.
 */
package com.priroto.xploree.boards.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SpacingAndPunctuations;
import com.priroto.ime.utils.CapsModeUtils;

import timber.log.Timber;

public class EditTextOperationUtils {

    /**
     * Drops the composing text's length from the end; for "Hi there" and "there" it returns "Hi ",
     * and a null composing text returns the whole text.
     */
    private static String getCommittedTextBeforeComposingText(String totalText, String composingText){
        if (totalText != null) {
            int composingTextSize = 0;
            if (composingText!=null) {
                composingTextSize = composingText.length();
            }
            return totalText.subSequence(0, (totalText.length() - composingTextSize)).toString();
        }
        return null;
    }

    /**
     * Scans back to the last space, tab or newline and returns what follows it; "Hi there" gives
     * "there" and "Hi " gives an empty string.
     */
    private static String getComposingText(String totalText){
        if (totalText != null) {
            int totalLen = totalText.length();
            int i = 0;
            for (i = totalLen - 1; i >= 0; i--) {
                if (hasSpace(totalText.charAt(i))) {
                    i++;
                    break;
                }
            }
            // no whitespace found: the whole text is composing
            if (i < 0) {
                i = 0;
            }
            return totalText.subSequence(i, totalLen).toString();
        }
        return null;
    }

    public static int getCursorCapsMode(Context context, EditText editText) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The auto_capitalization preference counts as on when it has never been set.
        if(!preferences.getBoolean("auto_capitalization", true)){
            //There is no caps by default Case
            return 0;
        }
        // The connection is built from a fresh EditorInfo and is used here only to return 0 when
        // the view offers none.
        InputConnection ic = getInputConnection(editText);
        if (ic == null) {
            return 0;
        }

        String editorTextTillSelectionStart = getEditorTextTillSelectionStart(editText);
        boolean hasSpace = false;
        if(editorTextTillSelectionStart!=null && editorTextTillSelectionStart.length()>0){
            char lastCharBeforeCaret = editorTextTillSelectionStart.charAt(editorTextTillSelectionStart.length() - 1);
            hasSpace = hasSpace(lastCharBeforeCaret);
        }
        // The TextUtils CAP_MODE constants share their values with the InputType cap flags, so
        // masking the input type keeps only the caps flags the field asked for.
        int attr = editText.getInputType();
        String composingText = getComposingText(editorTextTillSelectionStart);
        // A non-empty trailing word means the caret follows a non-whitespace character.
        if(!TextUtils.isEmpty(composingText)){
            if(hasSpace){
                attr &= TextUtils.CAP_MODE_CHARACTERS | TextUtils.CAP_MODE_WORDS;
            }else {
                attr &= TextUtils.CAP_MODE_CHARACTERS;
            }
            return attr;
        }

        // With an empty trailing word, this is the whole text before the caret.
        String committedTextBeforeComposingText = getCommittedTextBeforeComposingText(editorTextTillSelectionStart, composingText);
        if(TextUtils.isEmpty(committedTextBeforeComposingText)){
            // When no text was found but the caret is past position 0, up to 1024 characters
            // before the cursor are read back through a new connection instead.
            if(editText.getSelectionStart()!=0){
                String newCommittedTextBeforeComposingText = reloadTextCache(editText);
                if(newCommittedTextBeforeComposingText==null){
                    Timber.w("Unable to connect to the editor. Setting caps mode without knowing text.");
                }else {
                    committedTextBeforeComposingText=newCommittedTextBeforeComposingText;
                }
            }
        }
        try {
            // Zero-width spaces are stripped for WhatsApp fields so that getCapsMode sees only
            // visible characters. Any exception here, such as one from a null text, is logged, and
            // the mode is still computed.
            if (Settings.getInstance().getCurrent().mInputAttributes.isWhatsApp) {
                if (committedTextBeforeComposingText.length() > 0) {
                    committedTextBeforeComposingText=committedTextBeforeComposingText.replaceAll("\u200b","");
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error at getCursorCaps mode with committedTextbeforeCursor toString()");
        }
        return CapsModeUtils.getCapsMode(committedTextBeforeComposingText, attr, new SpacingAndPunctuations(context.getResources()),
                hasSpace);
    }

    private static String getEditorText(EditText editText){
        if (editText == null) {
            return null;
        }
        Editable editable = editText.getText();
        if (editable != null) {
            return editable.toString();
        } else {
            return null;
        }
    }

    /**
     * Returns null when the view has no text or no selection, since the selection start is -1 in
     * that case.
     */
    private static String getEditorTextTillSelectionStart(EditText editText){
        if (editText == null) {
            return null;
        }
        Editable editable = editText.getText();
        if (editable != null) {
            String allText = editable.toString();
            if (editText.getSelectionStart() >= 0) {
                return allText.subSequence(0, editText.getSelectionStart()).toString();
            }
        }
        return null;
    }

    private static InputConnection getInputConnection(EditText editText){
        if (editText != null) {
            return editText.onCreateInputConnection(new EditorInfo());
        } else {
            return null;
        }
    }

    /**
     * Returns the caps mode for the caret after the edit, or 0 when the view is null.
     */
    public static int handleCodeInput(Context context, EditText editText, boolean ignoreTextInput, int keyCode, int code) {
        if (editText == null) {
            return 0;
        }
        // keyCode -5 routes to deletion. Any other key inserts code cast to a single char unless
        // ignoreTextInput is set, and the caps mode is recomputed either way.
        if (keyCode == -5) {
            handleDeleteKey(editText);
        } else if (!ignoreTextInput) {
            String string = new StringBuilder().append((char) code).toString();
            insertTextIntoEditor(editText, string);
        }
        return getCursorCapsMode(context, editText);
    }

    /**
     * Removes a selected range and puts the caret at its lower end; otherwise it deletes the one
     * character before the caret. With "abcd" and the caret at 3, it leaves "abd" with the caret
     * at 2. Empty text or a caret at 0 changes nothing.
     */
    private static void handleDeleteKey(EditText editText){
        int length = editText.getText().length();
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        if (length > 0) {
            if (selStart != selEnd) {
                editText.getText().delete(Math.min(selStart, selEnd), Math.max(selStart, selEnd));
                editText.setSelection(Math.min(selStart, selEnd));
            } else if (selStart > 0) {
                editText.getText().delete(selStart - 1, selStart);
                editText.setSelection(selStart - 1);
            }
        }
    }

    /**
     * Only space, newline and tab count, so other whitespace such as a no-break space does not
     * split words.
     */
    private static boolean hasSpace(char x) {
        char chars[] = new char[]{' ', '\n', '\t'};
        boolean hasSpace = false;
        for (char space : chars) {
            if (space == x) {
                hasSpace = true;
                break;
            }
        }
        return hasSpace;
    }

    /**
     * Inserts at the caret when text follows it, and otherwise appends at the end, which is the
     * caret's own position when it sits last.
     */
    public static void insertTextIntoEditor(EditText editText, String str) {
        if (editText == null) {
            return;
        }
        String remainingText = "";
        try {
            String editorText = getEditorText(editText);
            if (editorText != null) {
                if (editText.getSelectionStart() >= 0) {
                    remainingText = editorText.subSequence((editText.getSelectionStart()), editorText.length()).toString();
                }
            }
        } catch (IndexOutOfBoundsException ie) {
            Timber.e(ie, "something wrong while inserting the text to editor");
        }

        if (remainingText.length() > 0
                && editText.getSelectionStart() >= 0) {
            editText.getEditableText().insert(editText.getSelectionStart(), str);
        } else {
            editText.getEditableText().append(str);
        }
    }

    /**
     * Returns up to 1024 characters before the cursor as reported by a fresh InputConnection, or
     * null when the connection returns none.
     */
    private static String reloadTextCache(EditText editText) {
        String newText = null;
        InputConnection ic = getInputConnection(editText);
        CharSequence textBeforeCursor = ic.getTextBeforeCursor(1024, 0);
        if(textBeforeCursor!=null){
            newText= textBeforeCursor.toString();
        }

        return newText;
    }
}
