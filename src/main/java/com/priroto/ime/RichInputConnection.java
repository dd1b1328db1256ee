/*
 * Wraps the editor's InputConnection so that every edit also updates a local model. The model
 * holds the committed text before the composing text, the composing text, and the expected
 * selection start and end. Edit methods change the model first and then forward to the connection,
 * so the model still moves when no connection exists. Reads come from the cache when it covers the
 * request and from the editor otherwise, and slow editor reads set a flag that
 * hasSlowInputConnection reports. Batch edits nest. After an outside cursor move,
 * resetCachesUponCursorMoveAndReturnSuccess reloads the text from the editor.
 */
package com.priroto.ime;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.InputConnection;

import com.priroto.ime.common.StringUtils;
import com.priroto.ime.event.InputTransaction;
import com.priroto.ime.inputlogic.PrivateCommandPerformer;
import com.priroto.ime.settings.SpacingAndPunctuations;
import com.priroto.ime.utils.CapsModeUtils;
import com.priroto.ime.utils.TextInsertInfo;
import com.priroto.ime.utils.TextRange;
import com.priroto.xploree.app.KPTAdaptxtIME;

/**
 * The editor's InputConnection with a cache of the text around the cursor: the committed text
 * before the composing text, the composing text, and the expected selection. Every edit goes
 * through here, so the cache follows what the editor is told.
 */
public final class RichInputConnection implements PrivateCommandPerformer {
    private static final String TAG = "RichInputConnection";
    /**
     * -1 marks an unknown cursor; while the expected start holds it, getTextBeforeCursor always
     * asks the editor.
     */
    private static final int INVALID_CURSOR_POSITION = -1;
    /**
     * How far back the URL and e-mail checks look for the last word.
     */
    private static final int LOOKBACK_CHARACTER_NUM = 48;
    /**
     * Size of a full reload of the text before the cursor, and the read size used when a caller
     * passes n of 0.
     */
    private static final int NUM_CHARS_TO_GET_BEFORE_CURSOR = 1024;
    /**
     * A full reload taking at least this long marks the connection as slow; partial reads use the
     * 200 ms limit below.
     */
    private static final long SLOW_INPUT_CONNECTION_ON_FULL_RELOAD_MS = 1000;
    private static final long SLOW_INPUT_CONNECTION_ON_PARTIAL_RELOAD_MS = 200;

    /**
     * Moved locally by each edit rather than read back from the editor, so these hold where the
     * cursor should be after the keyboard's own edits.
     */
    private int mExpectedSelStart = INVALID_CURSOR_POSITION;
    private int mExpectedSelEnd = INVALID_CURSOR_POSITION;
    /** The committed text before the composing text. */
    private final StringBuilder mCommittedTextBeforeComposingText = new StringBuilder();
    /** The committed text of the last field, kept when a new input starts. */
    private CharSequence mBackupCommittedText;
    /**
     * The text now set as composing. It follows the committed cache directly, and the expected
     * cursor sits at its end.
     */
    private final StringBuilder mComposingText = new StringBuilder();

    private final KPTAdaptxtIME mParent;
    private InputConnection mIC;
    /**
     * Depth of nested batch edits; the editor sees only the outermost begin and end.
     */
    private int mNestLevel;
    private boolean mIsSlowInputConnection;
    private String mScript;

    public RichInputConnection(final KPTAdaptxtIME parent) {
        mParent = parent;
        mIC = null;
        mNestLevel = 0;
    }

    public void setScript(final String script) {
        mScript = script;
    }

    private boolean isConnected() {
        return mIC != null;
    }

    public void beginBatchEdit() {
        // Only the outermost begin fetches a connection and opens a batch on it. Deeper begins
        // fetch again only when none was found.
        if (++mNestLevel == 1) {
            mIC = mParent.getCurrentInputConnection();
            if (isConnected()) {
                mIC.beginBatchEdit();
            }
        } else if (mNestLevel > 1 && !isConnected()) {
            mIC = mParent.getCurrentInputConnection();
        }
    }

    public void endBatchEdit() {
        // An end without a matching begin is logged and ignored, so the depth never goes below 0.
        if (mNestLevel <= 0) {
            Log.e(TAG, "Batch edit not in progress!");
            return;
        }
        if (--mNestLevel == 0 && isConnected()) {
            mIC.endBatchEdit();
        }
    }

    private InputConnection connection() {
        // Outside a batch the connection is fetched on every call, so a change of editor is picked
        // up. Inside a batch the one fetched at begin is reused.
        if (mNestLevel == 0 || mIC == null) {
            mIC = mParent.getCurrentInputConnection();
        }
        return mIC;
    }

    /**
     * Resets the caches to a known cursor position, reading the text before it from the editor.
     *
     * @return false when the editor could not give its text, so the cursor position is unknown.
     */
    public boolean resetCachesUponCursorMoveAndReturnSuccess(final int newSelStart,
            final int newSelEnd, final boolean shouldFinishComposition) {
        // The expected selection is taken from the caller before the reload. A failed reload
        // overwrites it with -1, so isCursorPositionKnown stays false until a later reset
        // succeeds.
        mExpectedSelStart = newSelStart;
        mExpectedSelEnd = newSelEnd;
        mComposingText.setLength(0);
        final boolean didReloadTextSuccessfully = reloadTextCache();
        if (!didReloadTextSuccessfully) {
            Log.d(TAG, "Will try to retrieve text later.");
            return false;
        }
        // The editor's composition is finished only after a successful reload; by then the
        // composing cache is already empty.
        if (isConnected() && shouldFinishComposition) {
            mIC.finishComposingText();
        }
        return true;
    }

    public boolean resetCachesUponCursorMoveAndReturnSuccess(final int newSelStart,
            final int newSelEnd) {
        return resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, false);
    }

    private boolean reloadTextCache() {
        // The committed cache is cleared first, so after a failed read it stays empty.
        mCommittedTextBeforeComposingText.setLength(0);
        final long startTime = SystemClock.uptimeMillis();
        final InputConnection ic = connection();
        final CharSequence textBeforeCursor = ic == null ? null
                : ic.getTextBeforeCursor(NUM_CHARS_TO_GET_BEFORE_CURSOR, 0);
        // The read is timed against the one-second full-reload limit; e.g. a read taking 1200 ms
        // sets the slow flag.
        detectLaggyConnection(startTime, SLOW_INPUT_CONNECTION_ON_FULL_RELOAD_MS);
        if (null == textBeforeCursor) {
            mExpectedSelStart = INVALID_CURSOR_POSITION;
            mExpectedSelEnd = INVALID_CURSOR_POSITION;
            return false;
        }
        mCommittedTextBeforeComposingText.append(textBeforeCursor);
        return true;
    }

    private void detectLaggyConnection(final long startTime, final long timeout) {
        // The flag is only ever set here and is cleared only by resetSlowInputConnectionState.
        if (SystemClock.uptimeMillis() - startTime >= timeout) {
            mIsSlowInputConnection = true;
        }
    }

    public boolean hasSlowInputConnection() {
        return mIsSlowInputConnection;
    }

    public void resetSlowInputConnectionState() {
        mIsSlowInputConnection = false;
    }

    /** A new field: the last field's committed text is kept as backup, the caches are cleared. */
    public void onStartInput() {
        // When the cache is empty, the older backup is kept, so entering a field with no cached
        // text does not erase it.
        mBackupCommittedText = mCommittedTextBeforeComposingText.length() > 0
                ? mCommittedTextBeforeComposingText.toString() : mBackupCommittedText;
        mCommittedTextBeforeComposingText.setLength(0);
        mComposingText.setLength(0);
        // The expected selection is left as it was.
        mIC = mParent.getCurrentInputConnection();
    }

    public CharSequence getBackupCommittedText() {
        return mBackupCommittedText;
    }

    public CharSequence getCommittedTextBeforeComposing() {
        return mCommittedTextBeforeComposingText;
    }

    public CharSequence getComposingText() {
        return mComposingText;
    }

    /**
     * True when either cache holds text; text after the cursor is not counted.
     */
    public boolean isEditorCacheTextAvailable() {
        return mCommittedTextBeforeComposingText.length() > 0 || mComposingText.length() > 0;
    }

    public void finishComposingText() {
        // The composing text moves to the end of the committed cache, which matches the editor, so
        // the cursor does not move.
        mCommittedTextBeforeComposingText.append(mComposingText);
        mComposingText.setLength(0);
        final InputConnection ic = connection();
        if (ic != null) {
            ic.finishComposingText();
        }
    }

    /** Commits text in place of the composing text, and moves the expected cursor after it. */
    public void commitText(final CharSequence text, final int newCursorPosition) {
        mCommittedTextBeforeComposingText.append(text);
        // The commit replaces the composing text, so the cursor moves by the difference in length
        // and the selection collapses; e.g. composing "hel" (3) committed as "hello " (6) moves
        // the cursor 3 forward.
        mExpectedSelStart += text.length() - mComposingText.length();
        mExpectedSelEnd = mExpectedSelStart;
        mComposingText.setLength(0);
        final InputConnection ic = connection();
        if (ic != null) {
            ic.commitText(text, newCursorPosition);
        }
    }

    /** Commits the text in place of the selection and selects it again. */
    public void commitTextWithSelection(final CharSequence text, final int newCursorPosition) {
        final int start = mExpectedSelStart;
        // The new selection starts at the old expected start and spans the committed text; e.g.
        // start 10 with "word" selects 10 to 14.
        commitTextWithSelection(text, newCursorPosition, start, start + text.length());
    }

    /** Commits the text in place of the selection, then selects the given range. */
    public void commitTextWithSelection(final CharSequence text, final int newCursorPosition,
            final int selStart, final int selEnd) {
        // commitText moves the expected cursor; setSelection then overwrites it and reloads the
        // committed cache from the editor.
        commitText(text, newCursorPosition);
        setSelection(selStart, selEnd, true);
    }

    public void commitCorrection(final CorrectionInfo correctionInfo) {
        final InputConnection ic = connection();
        if (ic != null) {
            ic.commitCorrection(correctionInfo);
        }
    }

    public void setComposingText(final CharSequence text, final int newCursorPosition) {
        // Same arithmetic as commitText: the new composing text replaces the old one in place;
        // e.g. going from "ca" to "cat" moves the cursor one forward.
        mExpectedSelStart += text.length() - mComposingText.length();
        mExpectedSelEnd = mExpectedSelStart;
        mComposingText.setLength(0);
        mComposingText.append(text);
        final InputConnection ic = connection();
        if (ic != null) {
            ic.setComposingText(text, newCursorPosition);
        }
    }

    /**
     * Marks the given range before the cursor as the composing text. The range's spans, if
     * given, are kept in the cache.
     */
    public void setComposingRegion(final int start, final int end, final TextRange textRange) {
        // Reads the usual lookback plus the region's length. The region is taken to end at the
        // cursor, because the last end minus start characters become the composing text.
        final CharSequence textBeforeCursor =
                getTextBeforeCursor(NUM_CHARS_TO_GET_BEFORE_CURSOR + (end - start), 0);
        mCommittedTextBeforeComposingText.setLength(0);
        // When nothing could be read, the committed cache stays empty and the old composing cache
        // is kept.
        if (!TextUtils.isEmpty(textBeforeCursor)) {
            // Clamped at 0, so a region longer than the text read takes all of it; e.g. 10
            // characters read with region 3 to 7 splits into 6 committed and 4 composing.
            final int indexOfStartOfComposingText =
                    Math.max(textBeforeCursor.length() - (end - start), 0);
            mComposingText.setLength(0);
            mComposingText.append(textBeforeCursor.subSequence(indexOfStartOfComposingText,
                    textBeforeCursor.length()));
            mCommittedTextBeforeComposingText.append(
                    textBeforeCursor.subSequence(0, indexOfStartOfComposingText));
        }
        final InputConnection ic = connection();
        if (ic != null) {
            ic.setComposingRegion(start, end);
        }
    }

    /** Marks a region as composing in the editor only, leaving the caches as they are. */
    public void forceSetComposingRegion(final int start, final int end) {
        final InputConnection ic = connection();
        if (ic != null) {
            ic.setComposingRegion(start, end);
        }
    }

    public boolean setSelection(final int start, final int end, final boolean shouldReloadCache) {
        // Negative positions are refused before anything changes.
        if (start < 0 || end < 0) {
            return false;
        }
        // The expected selection is set before the editor call, so it keeps the new values even
        // when the editor refuses.
        mExpectedSelStart = start;
        mExpectedSelEnd = end;
        final InputConnection ic = connection();
        if (ic != null) {
            if (!ic.setSelection(start, end)) {
                return false;
            }
        }
        // With a reload, the result also depends on reading the text back. Without one, the
        // committed cache still holds text from the old cursor position.
        return !shouldReloadCache || reloadTextCache();
    }

    public void deleteTextBeforeCursor(final int beforeLength) {
        // Deleting into the composing text takes it away first.
        final int remainingChars = mComposingText.length() - beforeLength;
        // Composing characters go first, and the rest comes off the committed cache, floored at 0;
        // e.g. composing "ab" with a delete of 3 empties the composing text and removes one
        // committed character.
        if (remainingChars >= 0) {
            mComposingText.setLength(remainingChars);
        } else {
            mComposingText.setLength(0);
            final int len = Math.max(mCommittedTextBeforeComposingText.length() + remainingChars, 0);
            mCommittedTextBeforeComposingText.setLength(len);
        }
        // When the cursor is within beforeLength of the start, it moves to 0 and the end shifts by
        // the old start, so the selection keeps its length.
        if (mExpectedSelStart > beforeLength) {
            mExpectedSelStart -= beforeLength;
            mExpectedSelEnd -= beforeLength;
        } else {
            mExpectedSelEnd -= mExpectedSelStart;
            mExpectedSelStart = 0;
        }
        final InputConnection ic = connection();
        if (ic != null) {
            ic.deleteSurroundingText(beforeLength, 0);
        }
    }

    /** Deletes text before the cursor that was committed outside a composing word. */
    public void removeTextBeforeCursor(final int beforeLength) {
        // Finishing first merges the composing text into the committed cache, so the delete counts
        // only from one block of text.
        finishComposingText();
        deleteTextBeforeCursor(beforeLength);
    }

    public void deleteTextAfterCursor(final int afterLength) {
        // The caches hold only text before the cursor, so nothing local changes here.
        final InputConnection ic = connection();
        if (ic != null) {
            ic.deleteSurroundingText(0, afterLength);
        }
    }

    public boolean canDeleteCharacters() {
        // Uses the expected start, so this is false at 0 and also while the position is unknown
        // (-1).
        return mExpectedSelStart > 0;
    }

    public void performEditorAction(final int actionId) {
        final InputConnection ic = connection();
        if (ic != null) {
            ic.performEditorAction(actionId);
        }
    }

    /** Sends a key event; the caches follow the keys that change the text (enter, delete, digits). */
    public void sendKeyEvent(final KeyEvent keyEvent) {
        // Only key-down updates the caches. The key-up is forwarded with no local effect, so each
        // press counts once.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    mCommittedTextBeforeComposingText.append("\n");
                    mExpectedSelStart += 1;
                    mExpectedSelEnd = mExpectedSelStart;
                    break;
                case KeyEvent.KEYCODE_DEL:
                    // Delete removes one char from the composing text if there is any, and
                    // otherwise from the committed cache.
                    if (0 == mComposingText.length()) {
                        if (mCommittedTextBeforeComposingText.length() > 0) {
                            mCommittedTextBeforeComposingText.delete(
                                    mCommittedTextBeforeComposingText.length() - 1,
                                    mCommittedTextBeforeComposingText.length());
                        }
                    } else {
                        mComposingText.delete(mComposingText.length() - 1, mComposingText.length());
                    }
                    // With a selection, only the end collapses onto the start, which stays where
                    // it is.
                    if (mExpectedSelStart > 0 && mExpectedSelStart == mExpectedSelEnd) {
                        mExpectedSelStart -= 1;
                    }
                    mExpectedSelEnd = mExpectedSelStart;
                    break;
                case KeyEvent.KEYCODE_UNKNOWN:
                    // An unknown key code that carries characters is a multi-character event, and
                    // its whole string counts as typed.
                    if (null != keyEvent.getCharacters()) {
                        mCommittedTextBeforeComposingText.append(keyEvent.getCharacters());
                        mExpectedSelStart += keyEvent.getCharacters().length();
                        mExpectedSelEnd = mExpectedSelStart;
                    }
                    break;
                default:
                    // Any other key adds the single code point from getUnicodeChar, which may take
                    // two chars.
                    final String text = StringUtils.newSingleCodePointString(keyEvent.getUnicodeChar());
                    mCommittedTextBeforeComposingText.append(text);
                    mExpectedSelStart += text.length();
                    mExpectedSelEnd = mExpectedSelStart;
                    break;
            }
        }
        final InputConnection ic = connection();
        if (ic != null) {
            ic.sendKeyEvent(keyEvent);
        }
    }

    public CharSequence getSelectedText(final int flags) {
        final InputConnection ic = connection();
        return ic == null ? null : ic.getSelectedText(flags);
    }

    /** The text before the cursor, from the cache when it holds enough, else from the editor. */
    public CharSequence getTextBeforeCursor(final int n, final int flags) {
        final int cachedLength =
                mCommittedTextBeforeComposingText.length() + mComposingText.length();
        // The editor is asked when the cursor is unknown, when n is 0, or when the cache is
        // shorter than both n and the cursor position, since the cache may then be missing text.
        // E.g. with a 5-char cache, the cursor at 5 and n 20, the cache is the whole text and is
        // used.
        if (-1 == mExpectedSelStart || (cachedLength < n && cachedLength < mExpectedSelStart)
                || n == 0) {
            final InputConnection ic = connection();
            if (ic == null) return null;
            final long startTime = SystemClock.uptimeMillis();
            // An n of 0 is read as the full lookback of 1024 characters.
            final CharSequence result = ic.getTextBeforeCursor(n == 0 ? NUM_CHARS_TO_GET_BEFORE_CURSOR : n, flags);
            detectLaggyConnection(startTime, SLOW_INPUT_CONNECTION_ON_PARTIAL_RELOAD_MS);
            return result;
        }
        final StringBuilder s = new StringBuilder(mCommittedTextBeforeComposingText);
        s.append(mComposingText);
        // Keeps only the last n characters of the committed plus composing text.
        if (s.length() > n) {
            s.delete(0, s.length() - n);
        }
        return s;
    }

    public CharSequence getTextAfterCursor(final int n, final int flags) {
        final InputConnection ic = connection();
        if (ic == null) return null;
        final long startTime = SystemClock.uptimeMillis();
        final CharSequence result = ic.getTextAfterCursor(n, flags);
        detectLaggyConnection(startTime, SLOW_INPUT_CONNECTION_ON_PARTIAL_RELOAD_MS);
        return result;
    }

    public int getCodePointBeforeCursor() {
        final int length = mCommittedTextBeforeComposingText.length();
        // Looks only at the committed cache, so a composing word is skipped; an empty cache gives
        // -1.
        if (length < 1) return -1;
        return Character.codePointBefore(mCommittedTextBeforeComposingText, length);
    }

    public int getExpectedSelectionStart() {
        return mExpectedSelStart;
    }

    public int getExpectedSelectionEnd() {
        return mExpectedSelEnd;
    }

    public boolean hasSelection() {
        return mExpectedSelEnd != mExpectedSelStart;
    }

    public boolean isCursorPositionKnown() {
        return INVALID_CURSOR_POSITION != mExpectedSelStart;
    }

    /** A collapsed selection at the expected cursor, for when the editor claims a selection it can't show. */
    public void resetCursorSelectionState() {
        mExpectedSelEnd = mExpectedSelStart;
    }

    /**
     * Whether a selection update only reports what the keyboard itself did: the new cursor is
     * where the keyboard expects it.
     */
    public boolean isBelatedExpectedUpdate(final int oldSelStart, final int newSelStart,
            final int oldSelEnd, final int newSelEnd) {
        // Matching the expected selection means the update reports the keyboard's own edit.
        if (mExpectedSelStart == newSelStart && mExpectedSelEnd == newSelEnd) return true;
        // When the old selection was what the keyboard expected and the cursor moved anyway, the
        // move came from outside.
        if (mExpectedSelStart == oldSelStart && mExpectedSelEnd == oldSelEnd
                && (oldSelStart != newSelStart || oldSelEnd != newSelEnd)) return false;
        // Otherwise a collapsed cursor counts as belated when it moved toward the expected
        // position without passing it; e.g. old 5, new 7, expected 9 gives (7-5)*(9-7) = 4,
        // belated, while new 10 gives (10-5)*(9-10) < 0, not belated.
        return (newSelStart == newSelEnd)
                && (newSelStart - oldSelStart) * (mExpectedSelStart - newSelStart) >= 0
                && (newSelEnd - oldSelEnd) * (mExpectedSelEnd - newSelEnd) >= 0;
    }

    /**
     * Some editors report a cursor at the text's length when the text is longer than what they
     * give back; the cursor is then taken from the text really before it.
     */
    public void tryFixLyingCursorPosition() {
        // Read through getTextBeforeCursor, so it may come from the cache rather than the editor.
        final CharSequence textBeforeCursor = getTextBeforeCursor(NUM_CHARS_TO_GET_BEFORE_CURSOR, 0);
        final CharSequence selectedText = isConnected() ? mIC.getSelectedText(0) : null;
        // No text, or a selection in the editor while the keyboard expects none, makes the
        // position unknown.
        if (null == textBeforeCursor || (!TextUtils.isEmpty(selectedText)
                && mExpectedSelEnd == mExpectedSelStart)) {
            mExpectedSelStart = mExpectedSelEnd = INVALID_CURSOR_POSITION;
        } else {
            final int textLength = textBeforeCursor.length();
            // Corrects only when fewer than 1024 characters came back, so they are all the text
            // before the cursor, and the expected start is past them or under 1024; e.g. expected
            // 50 with 30 characters read sets the start to 30.
            if (textLength < NUM_CHARS_TO_GET_BEFORE_CURSOR
                    && (textLength > mExpectedSelStart || mExpectedSelStart < NUM_CHARS_TO_GET_BEFORE_CURSOR)) {
                final boolean wasEqual = mExpectedSelStart == mExpectedSelEnd;
                mExpectedSelStart = textLength;
                // A collapsed cursor stays collapsed, and a selection end now before the new start
                // is pulled up to it.
                if (wasEqual || mExpectedSelStart > mExpectedSelEnd) {
                    mExpectedSelEnd = mExpectedSelStart;
                }
            }
        }
    }

    /** Some editors lose track of the cursor after a composing change; moving it there and back fixes them. */
    public void maybeMoveTheCursorAroundAndRestoreToWorkaroundABug() {
        if (!isConnected()) return;
        // Steps one left, or one right at position 0, then back to the expected selection; the
        // caches do not change.
        if (mExpectedSelStart > 0) {
            mIC.setSelection(mExpectedSelStart - 1, mExpectedSelStart - 1);
        } else {
            mIC.setSelection(mExpectedSelStart + 1, mExpectedSelStart + 1);
        }
        mIC.setSelection(mExpectedSelStart, mExpectedSelEnd);
    }

    public boolean requestCursorUpdates(final boolean enableMonitor,
            final boolean requestImmediateCallback) {
        final InputConnection ic = connection();
        if (ic == null) return false;
        // The two flags combine by OR, so both false asks for mode 0.
        final int cursorUpdateMode = (enableMonitor ? InputConnection.CURSOR_UPDATE_MONITOR : 0)
                | (requestImmediateCallback ? InputConnection.CURSOR_UPDATE_IMMEDIATE : 0);
        return ic.requestCursorUpdates(cursorUpdateMode);
    }

    public int getCursorCapsMode(final int inputType,
            final SpacingAndPunctuations spacingAndPunctuations, final boolean hasSpaceBefore) {
        // Fetches a connection only if none is held; with none at all, returns 0, meaning no caps.
        if (!isConnected() && null == (mIC = mParent.getCurrentInputConnection())) {
            return Character.MIN_VALUE;
        }
        // Inside a word only character caps apply, plus word caps after a space; masking with
        // inputType keeps just the modes the editor asked for.
        if (!TextUtils.isEmpty(mComposingText)) {
            if (hasSpaceBefore) {
                return (TextUtils.CAP_MODE_CHARACTERS | TextUtils.CAP_MODE_WORDS) & inputType;
            }
            return TextUtils.CAP_MODE_CHARACTERS & inputType;
        }
        return CapsModeUtils.getCapsMode(mCommittedTextBeforeComposingText, inputType,
                spacingAndPunctuations, hasSpaceBefore);
    }

    /** Whether the code point ends a word here: a mark combining with the letters before never does. */
    public boolean isWordSeparator(final InputTransaction inputTransaction, final int codePoint) {
        final int type = Character.getType(codePoint);
        // Combining marks never split a word, whatever the settings say.
        if (type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK) {
            return false;
        }
        return inputTransaction.mSettingsValues.isWordSeparator(codePoint);
    }

    private static boolean isPartOfCompositionForScript(final int codePoint,
            final SpacingAndPunctuations spacingAndPunctuations) {
        // Connectors always belong to the word. Letters, digits and combining marks do too, unless
        // the settings call them separators.
        return spacingAndPunctuations.isWordConnector(codePoint)
                || (!spacingAndPunctuations.isWordSeparator(codePoint)
                && (Character.isLetterOrDigit(codePoint)
                || Character.getType(codePoint) == Character.NON_SPACING_MARK
                || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK));
    }

    /** The word around the cursor, made of letters of the script and word connectors. */
    public TextRange getWordRangeAtCursor(final SpacingAndPunctuations spacingAndPunctuations,
            final int scriptId) {
        final InputConnection ic = connection();
        if (ic == null) return null;
        // Both sides are read straight from the editor with styles, not from the cache, so URL
        // spans can be found.
        final CharSequence before = ic.getTextBeforeCursor(NUM_CHARS_TO_GET_BEFORE_CURSOR,
                InputConnection.GET_TEXT_WITH_STYLES);
        final CharSequence after = ic.getTextAfterCursor(NUM_CHARS_TO_GET_BEFORE_CURSOR,
                InputConnection.GET_TEXT_WITH_STYLES);
        // If either read fails, the result is null, not an empty range.
        if (before == null || after == null) return null;

        int startIndexInBefore = before.length();
        // Walks back one code point at a time, stepping two chars for a supplementary one, until a
        // non-word code point or the start.
        while (startIndexInBefore > 0) {
            final int codePoint = Character.codePointBefore(before, startIndexInBefore);
            if (!isPartOfCompositionForScript(codePoint, spacingAndPunctuations)) break;
            --startIndexInBefore;
            if (Character.isSupplementaryCodePoint(codePoint)) --startIndexInBefore;
        }
        int endIndexInAfter = -1;
        // Walks forward the same way; endIndexInAfter ends on the first non-word char or at the
        // end of after.
        while (++endIndexInAfter < after.length()) {
            final int codePoint = Character.codePointAt(after, endIndexInAfter);
            if (!isPartOfCompositionForScript(codePoint, spacingAndPunctuations)) break;
            if (Character.isSupplementaryCodePoint(codePoint)) ++endIndexInAfter;
        }
        // URL spans are looked for only inside the word itself.
        final boolean hasUrlSpans = hasUrlSpans(before, startIndexInBefore, before.length())
                || hasUrlSpans(after, 0, endIndexInAfter);
        final SpannableStringBuilder text = new SpannableStringBuilder(before);
        text.append(after);
        // Indices are into before and after joined, with the cursor at before.length(); e.g.
        // before "say he" and after "llo world" give word range 4 to 9 with the cursor at 6.
        return new TextRange(text, startIndexInBefore, before.length() + endIndexInAfter,
                before.length(), hasUrlSpans);
    }

    private static boolean hasUrlSpans(final CharSequence text, final int start, final int end) {
        if (!(text instanceof Spanned)) return false;
        final Spanned spanned = (Spanned) text;
        return spanned.getSpans(start, end, URLSpan.class).length > 0;
    }

    public boolean isCursorTouchingWord(final SpacingAndPunctuations spacingAndPunctuations,
            final boolean checkTextAfter) {
        if (checkTextAfter && isCursorFollowedByWordCharacter(spacingAndPunctuations)) {
            return true;
        }
        final CharSequence before = getTextBeforeCursor(1, 0);
        // With no text before the cursor, it is not touching a word.
        if (TextUtils.isEmpty(before)) return false;
        final int codePointBeforeCursor = Character.codePointBefore(before, before.length());
        // A code point that is neither a separator nor a connector counts as part of a word.
        return !spacingAndPunctuations.isWordSeparator(codePointBeforeCursor)
                && !spacingAndPunctuations.isWordConnector(codePointBeforeCursor);
    }

    public boolean isCursorFollowedByWordCharacter(final SpacingAndPunctuations spacingAndPunctuations) {
        final CharSequence after = getTextAfterCursor(1, 0);
        if (TextUtils.isEmpty(after)) return false;
        final int codePointAfterCursor = Character.codePointAt(after, 0);
        return !spacingAndPunctuations.isWordSeparator(codePointAfterCursor)
                && !spacingAndPunctuations.isWordConnector(codePointAfterCursor);
    }

    public void removeTrailingSpace() {
        final int codePointBeforeCursor = getCodePointBeforeCursor();
        // Uses the committed cache only, so a space inside the composing text is left alone.
        if (' ' == codePointBeforeCursor) {
            deleteTextBeforeCursor(1);
        }
    }

    public boolean sameAsTextBeforeCursor(final CharSequence text) {
        final CharSequence beforeText = getTextBeforeCursor(text.length(), 0);
        return TextUtils.equals(text, beforeText);
    }

    /** After a double space turned into a period and space, takes it back to two spaces. */
    public boolean revertDoubleSpacePeriod(final SpacingAndPunctuations spacingAndPunctuations) {
        final CharSequence textBeforeCursor = getTextBeforeCursor(2, 0);
        // Requires exactly the sentence separator and a space right before the cursor.
        if (!TextUtils.equals(spacingAndPunctuations.mSentenceSeparatorAndSpace, textBeforeCursor)) {
            Log.d(TAG, "Tried to revert double-space combo but we didn't find \""
                    + spacingAndPunctuations.mSentenceSeparatorAndSpace + "\" just before the cursor.");
            return false;
        }
        // Deletes the two characters and commits two spaces, so the cursor ends where it was.
        deleteTextBeforeCursor(2);
        commitText("  ", 1);
        return true;
    }

    public boolean textBeforeCursorLooksLikeURL() {
        final CharSequence text = getTextBeforeCursor(LOOKBACK_CHARACTER_NUM, 0);
        if (TextUtils.isEmpty(text)) return false;
        final String lastWord = lastWordOf(text);
        return lastWord.contains("://") || lastWord.startsWith("www.")
                || lastWord.matches(".*[a-zA-Z0-9]\\.(com|org|net|in|co)(/.*)?$");
    }

    public boolean textBeforeCursorLooksLikeEmail() {
        final CharSequence text = getTextBeforeCursor(LOOKBACK_CHARACTER_NUM, 0);
        if (TextUtils.isEmpty(text)) return false;
        // Needs an @ after the first character of the last word; e.g. "a@b" matches and "@b" does
        // not.
        return lastWordOf(text).indexOf('@') > 0;
    }

    private static String lastWordOf(final CharSequence text) {
        final String s = text.toString();
        // Words end at the last space or newline; with neither, -1 + 1 keeps the whole text.
        final int lastSpace = Math.max(s.lastIndexOf(' '), s.lastIndexOf('\n'));
        return s.substring(lastSpace + 1);
    }

    public boolean isAfterDigit() {
        final int codePoint = getCodePointBeforeCursor();
        return codePoint != -1 && Character.isDigit(codePoint);
    }

    /** Whether a typed double quote would close an open one, or follows a digit (inches, seconds). */
    public boolean isInsideDoubleQuoteOrAfterDigit() {
        final CharSequence text = getTextBeforeCursor(NUM_CHARS_TO_GET_BEFORE_CURSOR, 0);
        if (TextUtils.isEmpty(text)) return false;
        // A digit just before the cursor is enough. Otherwise an odd count of double quotes in the
        // text read means one is still open.
        if (Character.isDigit(Character.codePointBefore(text, text.length()))) return true;
        int quotes = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '"') quotes++;
        }
        return quotes % 2 == 1;
    }

    /**
     * Pastes text at the cursor: a composing word is finished first, so the pasted text never
     * joins it.
     */
    public TextInsertInfo pasteText(final String text) {
        beginBatchEdit();
        finishComposingText();
        commitText(text, 1);
        endBatchEdit();
        // The result holds the pasted text and up to 1024 chars before the cursor after the paste,
        // or null when those could not be read.
        final CharSequence after = getTextBeforeCursor(1024, 0);
        return new TextInsertInfo(text, after == null ? null : after.toString());
    }

    /** The text with a space before it and after it where the text around the cursor has none. */
    public String appendSpacesIfNecessary(final String text) {
        final CharSequence before = getTextBeforeCursor(1, 0);
        final CharSequence after = getTextAfterCursor(1, 0);
        final StringBuilder sb = new StringBuilder();
        // A space goes before the text only when text before the cursor does not end in
        // whitespace; at the start of a field none is added.
        if (!TextUtils.isEmpty(before) && !Character.isWhitespace(before.charAt(before.length() - 1))) {
            sb.append(' ');
        }
        sb.append(text);
        // A space goes after also when nothing follows the cursor; e.g. "hi" at the end of "say"
        // becomes " hi ".
        if (TextUtils.isEmpty(after) || !Character.isWhitespace(after.charAt(0))) {
            sb.append(' ');
        }
        return sb.toString();
    }

    @Override
    public boolean performPrivateCommand(final String action, final Bundle data) {
        final InputConnection ic = connection();
        // False when there is no connection.
        return ic != null && ic.performPrivateCommand(action, data);
    }
}
