/*
 * Turns soft-keyboard key events into edits of the focused text field for Korean typing. Each jamo
 * or backspace goes through a JamoAutomata that builds Hangul syllables. The result is packed into
 * a KoreanInputEvent. When suggestions are off, that event is applied straight to the
 * RichInputConnection; otherwise it is sent to RxKptEngine, and the engine's correction info is
 * applied instead. The automata, the revert flag, the double-space flag and the double-space
 * countdown timestamp persist between key events and are reset by startInput and by cursor moves.
 * startInput must run before any key event, since it is what creates the automata.
 */
package com.priroto.ime.inputlogic;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.priroto.api.event.KoreanInputEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.RichInputConnection;
import com.priroto.ime.Suggest;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.InputTransaction;
import com.priroto.ime.input.korean.JamoAutomata;
import com.priroto.ime.input.korean.JamoAutomataManager;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.utils.InputTypeUtils;
import com.priroto.ime.utils.TextRange;
import com.priroto.kptengine.core.KPTCorrectionInfo;
import com.priroto.kptengine.core.KPTInputInfo;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.info.SuggestionsInfo;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the Korean behaviour for the AbstractInputLogic hooks; the batch-input, subtype and
 * orientation hooks are left empty.
 */
public class KoreanInputLogic extends AbstractInputLogic {
    // Composes Hangul syllables from the typed jamo.
    protected JamoAutomata automata;
    // Set when a space auto-corrected the word, so that the next delete reverts the correction.
    private boolean mShouldRevert = false;
    /**
     * Stored by setSuggestedWords and handed back by getPreviousSuggestions; it stays null until
     * the first set.
     */
    private SuggestedWords mSuggestedWords;
    /**
     * Starts as the shared NULL_HANDLER, so it is never null. The first startInput swaps in a real
     * handler, and each later startInput resets that same instance.
     */
    private KoreanInputLogicHandler koreanInputLogicHandler;

    // Set when a double space was turned into a sentence separator.
    private boolean doubleSpacePeriod;

    // uptimeMillis of the last space press; 0 when no countdown is running.
    private long doubleSpacePeriodCountdownStart;

    /**
     * Only the handler is set here; the automata is created lazily in startInput, so key events
     * before startInput would find it null.
     */
    public KoreanInputLogic(final KPTAdaptxtIME latinIME) {
        super(latinIME);
        this.koreanInputLogicHandler = KoreanInputLogicHandler.NULL_HANDLER;
        inputLogicId = 4;
    }

    /**
     * Decides whether the code point just before a trailing space lets a double space become a
     * sentence separator. Letters, digits, closing quotes and brackets, '+', '%', space and
     * OTHER_SYMBOL code points qualify. For example, "안녕 " qualifies through '녕', while "끝. " does
     * not, because '.' is not in the list.
     */
    private static boolean canBeFollowedByDoubleSpacePeriod(final int codePoint) {
        return Character.isLetterOrDigit(codePoint)
                || codePoint == '\'' || codePoint == '"'
                || codePoint == ')'
                || codePoint == ']'
                || codePoint == '}'
                || codePoint == '>'
                || codePoint == '+' || codePoint == '%'
                || codePoint == ' '
                || Character.getType(codePoint) == Character.OTHER_SYMBOL;
    }

    /**
     * Return the number of characters to delete for a double-space period
     * @return 2 if the last two characters before the cursor are both spaces, 1 otherwise.
     */
    private int charsToDelete() {
        // Up to three chars are read, so a surrogate pair can still be seen in front of the final
        // space.
        final CharSequence lastOne = mConnection.getTextBeforeCursor(3, 0);
        if (null == lastOne) return 1; // No text left
        final int lastSize = lastOne.length();
        // With fewer than two chars there cannot be a char before the final space, so only the
        // single char is deleted.
        if (lastSize < 2) return 1; // Not enough text, no match or a single space
        if (lastOne.charAt(lastSize - 1) != ' ') return 1; // No space
        final int codePointBeforeLast;
        // When the first two of the three chars form a surrogate pair, the whole code point before
        // the space is read from index lastSize - 3. Otherwise the char just before the space is
        // used. For example, "가  " has a space before its last space, so it gives 2, while "가 "
        // gives 1.
        if (Character.isSurrogatePair(lastOne.charAt(0), lastOne.charAt(1))) {
            codePointBeforeLast = Character.codePointAt(lastOne, lastSize - 3);
        } else {
            codePointBeforeLast = lastOne.charAt(lastSize - 2);
        }
        return (' ' == codePointBeforeLast) ? 2 : 1;
    }

    private EditorInfo getCurrentInputEditorInfo() {
        return mLatinIME.getCurrentInputEditorInfo();
    }

    /**
     * Only the touch position and the repeat flag are copied; every edit flag keeps its default,
     * and callers set the ones they need.
     */
    private KoreanInputEvent getKoreanInputEvent (Event event) {
        final KoreanInputEvent inputEvent = new KoreanInputEvent();
        inputEvent.mX = event.mX;
        inputEvent.mY = event.mY;
        inputEvent.isRepeat = event.isKeyRepeat();
        return inputEvent;
    }

    /**
     * @return how many characters we should remove depending on what's before the cursor.
     */
    private int getLengthToDelete() {
        // -1 means there is no text before the cursor. A supplementary code point such as an emoji
        // fills two UTF-16 chars, so 2 is returned for it and both halves go together.
        final int codePointBeforeCursor = mConnection.getCodePointBeforeCursor();
        if (codePointBeforeCursor == -1) {
            return 1;
        }
        return Character.isSupplementaryCodePoint(codePointBeforeCursor) ? 2 : 1;
    }

    /**
     * Wraps the engine's suggestions in a SuggestedWords and hands it to the callback on the
     * calling thread. When the first suggestion has type 17, the two booleans after the typed
     * suggestion are flipped, from (true, false) to (false, true). A null or empty list gives an
     * empty SuggestedWords with no typed word and the same flags as the non-revert case. isEOP is
     * always carried over through setmIsEOP.
     */
    private void handleAndPost(final List<KPTSuggestion> suggestions,final List<KPTSuggestion> ChPinyinEcAmbigSuggs, final Suggest.OnGetSuggestedWordsCallback callback, final int inputStyle, final int sequenceNumber, final boolean isEOP) {
        SuggestedWords words;
        if (suggestions != null && suggestions.size() != 0) {
            ArrayList<KPTSuggestion> suggestionsList = new ArrayList<KPTSuggestion>(suggestions);
            // Type 17 marks a revert suggestion.
            boolean justSetting = suggestionsList.get(0).getsuggestionType() == 17 ? true : false;
            words = new SuggestedWords(suggestionsList, ChPinyinEcAmbigSuggs, null,
                    suggestionsList.get(0), !justSetting,
                    justSetting, false,
                    inputStyle, sequenceNumber, false);
            words.setmIsEOP(isEOP);
        } else {
            words = new SuggestedWords(new ArrayList<KPTSuggestion>(), null, null, null,
                    true, false,
                    false, inputStyle, sequenceNumber, false);
            words.setmIsEOP(isEOP);
        }
        callback.onGetSuggestedWords(words);
        return;
    }

    /**
     * Handle a press on the backspace key.
     */
    private void handleDeleteKeyEvent(final Event event, final KPTAdaptxtIME.UIHandler handler) {
        // The chain does nothing until the trailing subscribe(), and its result is dropped. The
        // selection check runs first, so a backspace on a selection only removes the selection and
        // never touches the automata.
        replaceEmptyIfSelection().flatMap(new Function<Boolean, ObservableSource<?>>() {

            @Override
            public ObservableSource<?> apply(Boolean isHandleNeeded) throws Exception {
                // true means a selection existed and was dealt with. Committing "" replaces the
                // selected text with nothing, which completes the delete.
                if (isHandleNeeded) {
                    mConnection.beginBatchEdit();
                    mConnection.commitText("", 1);
                    mConnection.endBatchEdit();
                    return Observable.just(true);
                }
                final KoreanInputEvent inputEvent = getKoreanInputEvent(event);
                // A pending revert wins over every other case. The flag is cleared after it is
                // copied to the event, so only one backspace reverts the auto-correction.
                if (mShouldRevert) {
                    inputEvent.shouldRevert = mShouldRevert;
                    mShouldRevert = false;
                } else if (doubleSpacePeriod) {
                    doubleSpacePeriod = false;
                    final SettingsValues currentSettingsValues = Settings.getInstance().getCurrent();
                    inputEvent.removeChar = true;
                    inputEvent.lengthToDelete = currentSettingsValues.mSpacingAndPunctuations
                            .mSentenceSeparatorAndSpace.length();
                    inputEvent.addChar = true;
                    inputEvent.mCodeInput = ' ';
                } else {
                    // The automata first removes the last jamo. A result other than -1 means a
                    // syllable is still being composed, so the char before the cursor is replaced
                    // by the reduced syllable from getCurrentHanChar. A result of -1 means there
                    // is nothing left to compose, so the code point before the cursor is deleted.
                    int delAction = automata.computeKoreanJamo(JamoAutomata.OperationType.DeleteChar, -1);
                    inputEvent.removeChar = true;
                    if (delAction != -1) {
                        char c = automata.getCurrentHanChar();
                        inputEvent.addChar = true;
                        inputEvent.mCodeInput = c;
                    } else {
                        inputEvent.lengthToDelete = getLengthToDelete();
                    }
                }
                return updateCoreWithInputEvent(inputEvent, handler);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void handleFunctionalKeyEvent(final Event event,final KeyboardSwitcher keyboardSwitcher, final KPTAdaptxtIME.UIHandler handler) {
        // Key codes not listed here are ignored. -5, -1 and -6 are named in the comments below.
        // -16 is forwarded to onCodeInput as code -7. -20 opens the clipboard option with the
        // label "ABC", and -8 and -9 send the next and previous editor actions.
        switch (event.mKeyCode) {
            case -5: // delete
                handleDeleteKeyEvent(event, handler);
                break;
            case -1: // shift
                // The shift state is recomputed from the IME's current auto-caps and recapitalize
                // states rather than from the event.
                keyboardSwitcher.requestUpdatingShiftState(mLatinIME.getCurrentAutoCapsState(),
                        mLatinIME.getCurrentRecapitalizeState());
                break;

            case -16:
                mLatinIME.onCodeInput(-7, -1, -1, false /* isKeyRepeat */, false /* isFromUserInput */);
                break;

            case -20:
                mLatinIME.clipboardOptionSelected("ABC");
                break;

            case -6: // settings
                mLatinIME.displaySettings();

                break;

            case -8:
                performEditorAction(EditorInfo.IME_ACTION_NEXT);
                break;
            case -9:
                performEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
                break;

        }
        return;
    }

    private void handleKoreanChar(final Event event, final KPTAdaptxtIME.UIHandler handler) {
        // The first step runs after the selection check. handleSelect is true only when a
        // selection existed; it then makes the later edit commit "" first, so that the selection
        // is cleared.
        replaceEmptyIfSelection().flatMap(new Function<Boolean, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Boolean handleSelect) throws Exception {
                KoreanInputEvent inputEvent = getKoreanInputEvent(event);
                if (handleSelect) {
                    inputEvent.handleSelect = handleSelect;
                }
                // Only code points that the automata reports as Korean enter composition; every
                // other code point ends the current syllable.
                if (automata.isKorean(event.mCodePoint)) {
                    // The return value picks the edit. With 1 and a jamo already started, the char
                    // before the cursor is replaced by the two-char text of the previous and
                    // current syllables. With 1 otherwise, the current syllable is appended. With
                    // 2, the char before the cursor is swapped for the current syllable. Any other
                    // value sets no edit flag, but the event is still sent.
                    int delAction = automata.computeKoreanJamo(JamoAutomata.OperationType.AddChar, event.mCodePoint);
                    char c = automata.getCurrentHanChar();
                    char pre = automata.getPreviousHanChar();
                    String text = String.valueOf(pre) + String.valueOf(c);
                    if (delAction == 1) {
                        if (automata.hasJamoStarted()) {
                            inputEvent.removeChar = true;
                            inputEvent.insertText = true;
                            inputEvent.textToInsert = text;
                            inputEvent.mCodeInput = pre + c;
                        } else {
                            inputEvent.addChar = true;
                            inputEvent.mCodeInput = c;
                        }
                    } else if (delAction == 2) {
                        inputEvent.removeChar = true;
                        inputEvent.addChar = true;
                        inputEvent.mCodeInput = c;
                    }
                } else {
                    // Clearing the automata stops the next jamo from merging into the syllable
                    // before this character.
                    automata.clearHangul();
                    inputEvent.addChar = true;
                    inputEvent.mCodeInput = event.mCodePoint;
                }
                return updateCoreWithInputEvent(inputEvent, handler);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void handleNonFunctionalKeyEvent(final Event event,
            final KPTAdaptxtIME.UIHandler handler) {
        switch (event.mCodePoint) {
            // The first space starts the countdown and is typed as an ordinary space. A second
            // space within the timeout may turn the pair into the sentence separator.
            case ' ':
                if (isDoubleSpacePeriodCountdownActive()) {
                    // When the conversion applies, the flag is set so that an immediate backspace
                    // can undo it. The countdown is not restarted here, so a third space counts as
                    // a new first space.
                    performPeriodOnDoubleSpace().flatMap(new Function<Boolean, ObservableSource<?>>() {

                        @Override
                        public ObservableSource<?> apply(Boolean doKptInvoke) throws Exception {
                            KoreanInputEvent inputEvent = getKoreanInputEvent(event);
                            if (doKptInvoke) {
                                doubleSpacePeriod = true;
                                SettingsValues settings = Settings.getInstance().getCurrent();
                                int startCharToDelete = charsToDelete();
                                inputEvent.removeChar = true;
                                // A result of 1 from charsToDelete becomes 0, and the direct path
                                // then deletes one char, the space already typed. For "가 " plus a
                                // space, that single space is removed and
                                // mSentenceSeparatorAndSpace is committed in its place. A result
                                // of 2 deletes both spaces.
                                inputEvent.lengthToDelete = (startCharToDelete <= 1) ? 0 : startCharToDelete;
                                inputEvent.insertText = true;
                                inputEvent.textToInsert = settings.mSpacingAndPunctuations.mSentenceSeparatorAndSpace;
                            } else {
                                inputEvent.addChar = true;
                                inputEvent.mCodeInput = event.mCodePoint;
                            }
                            return updateCoreWithInputEvent(inputEvent, handler);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe();
                } else {
                    // The timestamp is taken before the space is applied, so the next space is
                    // measured from this key press.
                    startDoubleSpacePeriodCountdown();
                    replaceEmptyIfSelection().flatMap(new Function<Boolean, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Boolean handleSelect) throws Exception {
                            // A space always ends the current syllable, so the next jamo begins a
                            // new one.
                            automata.clearHangul();
                            KoreanInputEvent inputEvent = getKoreanInputEvent(event);
                            if (handleSelect) {
                                inputEvent.handleSelect = handleSelect;
                            }
                            inputEvent.addChar = true;
                            inputEvent.mCodeInput = event.mCodePoint;
                            return updateCoreWithInputEvent(inputEvent, handler);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe();
                }
                break;
            case '\n':
                // Enter ends composition before any editor action runs. When the editor has no
                // action, '\n' is not Korean, so handleKoreanChar commits it as a plain character.
                automata.clearHangul();
                final EditorInfo editorInfo = getCurrentInputEditorInfo();
                final int imeOptionsActionId = InputTypeUtils.getImeOptionsActionIdFromEditorInfo(editorInfo);
                if (256 == imeOptionsActionId) {
                    // A custom action label: perform the editor's own action id.
                    performEditorAction(editorInfo.actionId);
                } else if (EditorInfo.IME_ACTION_NONE != imeOptionsActionId) {
                    // Any action other than IME_ACTION_NONE is sent to performEditorAction.
                    performEditorAction(imeOptionsActionId);
                } else {
                    handleKoreanChar(event, handler);
                }
                break;
            default:
                handleKoreanChar(event, handler);
                break;
        }
    }

    private void performEditorAction(final int actionId) {
        mConnection.performEditorAction(actionId);
    }

    /**
     * Emits true only when all of these hold: the setting is on, the text ends in a space, the
     * char before that space qualifies, and the committed text before composing, once trimmed, is
     * non-empty and does not end in '.'. For example, "안녕 " gives true, and an otherwise empty
     * field gives false.
     */
    private Observable<Boolean> performPeriodOnDoubleSpace () {
        if (!Settings.getInstance().getCurrent().mUseDoubleSpacePeriod) {
            return Observable.just(false);
        }
        final CharSequence lastThree = mConnection.getTextBeforeCursor(3, 0);
        if (lastThree == null) return Observable.just(false);
        final int length = lastThree.length();
        if (length < 2) return Observable.just(false);
        // The last character must be a space.
        if (lastThree.charAt(length - 1) != ' ') return Observable.just(false);
        final int firstChar;
        if (Character.isSurrogatePair(lastThree.charAt(0), lastThree.charAt(1))) {
            firstChar = Character.codePointAt(lastThree, length - 3);
        } else {
            firstChar = lastThree.charAt(length - 2);
        }
        if (canBeFollowedByDoubleSpacePeriod(firstChar)) {
            // The countdown is cancelled as soon as the preceding char qualifies, even if the
            // checks that follow then return false.
            cancelDoubleSpacePeriodCountdown();
            String beforeComposingText = "";
            if (mConnection.getCommittedTextBeforeComposing() != null) {
                beforeComposingText = mConnection.getCommittedTextBeforeComposing().toString().trim();
            }
            if ((!beforeComposingText.isEmpty() &&
                    beforeComposingText.charAt(beforeComposingText.length() - 1) == '.') || beforeComposingText.isEmpty()) {
                return Observable.just(false);
            }
            return Observable.just(true);
        }
        return Observable.just(false);
    }

    /**
     * Before letter input compose, this method is invoked and if text selected then clears the text and start compose.
     */
    private Observable<Boolean> replaceEmptyIfSelection() {
        // Emits false when there is no selection. When there is one, the composition is dropped
        // first, so that no syllable spans the replaced text.
        if (mConnection.hasSelection()) {
            automata.clearHangul();
            // With suggestions off, true is emitted and the caller deletes the selection itself.
            // The map passes the value through unchanged.
            if (!Settings.getInstance().getCurrent().needsToLookupSuggestions()) {
                return Observable.just(true).map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
            }
            // Replace the selected range with an empty string in the engine.
            return RxKptEngine.replaceString(mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd() - 1, "").
                    map(new Function<Boolean, Boolean>() {

                        @Override
                        public Boolean apply(Boolean aBoolean) throws Exception {
                           return aBoolean;
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread());
        }
        return Observable.just(false);
    }

    /**
     * Passing true forces auto-space on. Passing false reads the "auto_spacing" preference, which
     * defaults to the inverse of DISABLE_AUTOSPACE. Either way, the choice is published together
     * with the "autocorrection" preference.
     */
    private void setAutoSpace(final boolean autoSpace) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mLatinIME);
        final boolean isAutoCorrectOn = prefs.getBoolean("autocorrection", BuildConfig.DEFAULT_AUTO_CORRECTION);
        final boolean autoSpaceValue = autoSpace ? autoSpace
                : prefs.getBoolean("auto_spacing", !BuildConfig.DISABLE_AUTOSPACE.booleanValue());
        EventPublisher.publishEngineAutoSpaceEvent(isAutoCorrectOn, autoSpaceValue);
    }


    /**
     * With suggestions off, the edit is applied synchronously and true is emitted. Otherwise
     * nothing happens until the caller subscribes, and the engine's correction info is applied
     * inside the map instead of the event's own flags.
     */
    private Observable<Boolean> updateCoreWithInputEvent(final KoreanInputEvent inputEvent, final KPTAdaptxtIME.UIHandler handler) {
        if (!Settings.getInstance().getCurrent().needsToLookupSuggestions()) {
            updateInputConnectionWithInputEvent(inputEvent, handler);
            return Observable.just(true);
        }
        return RxKptEngine.handleKoreanChar(inputEvent).subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<KPTInputInfo, Boolean>() {
                    @Override
                    public Boolean apply(KPTInputInfo kptInputInfo) throws Exception {
                        mConnection.beginBatchEdit();
                        // The order is: finish composing, clear any selection, delete before the
                        // cursor, delete after it, then commit the engine's string. All of it sits
                        // in one batch edit, so the field sees a single change.
                        mConnection.finishComposingText();
                        /*'handleSelect' is to let know that user has selected text.
                          and if selected then first it will remove the selected text then
                          it will start composing */
                        if (inputEvent.handleSelect) {
                            mConnection.commitText("", 1);
                        }
                        KPTCorrectionInfo info = kptInputInfo.correctionInfo;
                        if (info.getCharsToRemoveBeforeCursor() > 0) {
                            mConnection.deleteTextBeforeCursor(info.getCharsToRemoveBeforeCursor());
                        }
                        if (info.getCharsToRemoveAfterCursor() > 0) {
                            mConnection.deleteTextAfterCursor(info.getCharsToRemoveAfterCursor());
                        }
                        if (info.getModString() != null) {
                            // Commit the string modified by the engine.
                            mConnection.commitText(info.getModString(), 1);
                        }
                        // A space that auto-corrected the word lets the next delete revert it.
                        if (inputEvent.mCodeInput == ' '
                                && info.isAutoCorrected()) {
                            mShouldRevert = true;
                        }
                        mConnection.endBatchEdit();
                        // The composing region is set after endBatchEdit and covers the engine's
                        // composing string, ending at the caret. For example, with the caret at 10
                        // and "안녕" composing, the region is 8 to 10.
                        if (kptInputInfo.mCompString.length() > 0) {
                            mConnection.setComposingRegion(kptInputInfo.absoluteCaretPos - kptInputInfo.mCompString.length(), kptInputInfo.absoluteCaretPos, null);
                        }
                        // A suggestion-strip refresh with delay 1 follows every edit that goes
                        // through the engine.
                        postUpdateSuggestionStrip(1, handler);
                        return true;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void updateInputConnectionWithInputEvent(final KoreanInputEvent inputEvent,
            final KPTAdaptxtIME.UIHandler handler) {
        mConnection.beginBatchEdit();
        // The edits run in the fixed order remove, insert, add, so a replacement deletes the old
        // char before the new text lands.
        if (inputEvent.removeChar) {
            // lengthToDelete chars are removed when set; otherwise one char is removed.
            mConnection.deleteTextBeforeCursor(inputEvent.lengthToDelete > 0 ? inputEvent.lengthToDelete : 1);
        }
        if (inputEvent.insertText) {
            if (inputEvent.textToInsert != null) {
                mConnection.commitText(inputEvent.textToInsert, 1);
            }
        }
        if (inputEvent.addChar) {
            if (inputEvent.handleSelect) {
                mConnection.commitText("", 1);
            }
            // The code point is narrowed to a single char before it is committed.
            mConnection.commitText(String.valueOf(((char) inputEvent.mCodeInput)), 1);
        }
        mConnection.endBatchEdit();
    }

    /**
     * 0 marks that no countdown is running.
     */
    public void cancelDoubleSpacePeriodCountdown() {
        doubleSpacePeriodCountdownStart = 0;
    }

    public void startDoubleSpacePeriodCountdown() {
        doubleSpacePeriodCountdownStart = SystemClock.uptimeMillis();
    }

    @Override
    public void finishInput() {
        // The handler is reset and composition finished before auto-space is published, falling
        // back to the preference.
        koreanInputLogicHandler.reset();
        mConnection.finishComposingText();
        setAutoSpace(false);
    }

    @Override
    public SuggestedWords getPreviousSuggestions() {
        return mSuggestedWords;
    }

    @Override
    public void getSuggestedWords(final Keyboard keyboard, final int sessionId, final int inputStyle, final int sequenceNumber, final Suggest.OnGetSuggestedWordsCallback callback, final boolean isResumed) {
        // Only the engine's current suggestions are used; keyboard, sessionId and isResumed are
        // not read. An mEOP of 1 becomes isEOP true.
        RxKptEngine.getSuggestions(-1, false).subscribe(new Consumer<SuggestionsInfo>() {
            @Override
            public void accept(SuggestionsInfo suggestionsInfo) {
                handleAndPost(suggestionsInfo.getmSuggestions(),suggestionsInfo.getChPinyinEcAmbigSuggs(),callback,inputStyle,sequenceNumber,suggestionsInfo.getmEOP()==1?true:false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // An engine error still reaches the callback, with an empty list and isEOP true,
                // so the strip is always updated.
                handleAndPost(new ArrayList<KPTSuggestion>(), null, callback, inputStyle, sequenceNumber, true);
            }
        });
    }

    @Override
    public SuggestionActionListener getSuggestionActionListener() {
        return mSuggestionActionListener;
    }

    // Returns true while a second space press still counts as a double space.
    public boolean isDoubleSpacePeriodCountdownActive() {
        final SettingsValues currentSettings = Settings.getInstance().getCurrent();
        // Uptime minus the start is compared with the timeout. For example, with a timeout of 1100
        // ms, a second space 300 ms after the first is inside the window. A start of 0 reads as
        // inactive once uptime exceeds the timeout.
        final long timeSinceFinalSpace = SystemClock.uptimeMillis() - doubleSpacePeriodCountdownStart;
        return timeSinceFinalSpace < currentSettings.mDoubleSpacePeriodTimeout;
    }

    @Override
    public void onCancelBatchInput(final KPTAdaptxtIME.UIHandler handler) {

    }

    @Override
    public InputTransaction onCodeInputEvent(final KeyboardSwitcher keyboardSwitcher,
            final Event event, final KPTAdaptxtIME.UIHandler handler) {
        // Any key other than delete (-5) drops the revert and double-space-undo flags, so each
        // applies only to the backspace that comes right after it.
        if (mShouldRevert && event.mKeyCode != -5) {
            mShouldRevert = false;
        }
        if (doubleSpacePeriod && event.mKeyCode != -5) {
            doubleSpacePeriod = false;
        }
        // Any non-space key stops the countdown, so only two spaces in a row can form a double
        // space.
        if (event.mCodePoint != ' ') {
            cancelDoubleSpacePeriodCountdown();
        }
        if (event.isFunctionalKeyEvent()) {
            handleFunctionalKeyEvent(event, keyboardSwitcher, handler);
        } else {
            handleNonFunctionalKeyEvent(event, handler);
        }
        // Edits happen asynchronously, so no transaction is returned.
        return null;
    }

    private SuggestionActionListener mSuggestionActionListener = new SuggestionActionListener() {
        @Override
        public void onSuggestionPicked(final KPTSuggestion suggestion, final boolean isNextWord, final String transtext) {
            // A null suggestion is ignored; a non-null one goes to the IME's manual-pick path.
            if (suggestion == null) return;
            mLatinIME.pickSuggestionManually(suggestion, isNextWord,transtext);
        }

        @Override
        public void onClipTextSelected(String textToCommit) {
            getConnection().pasteText(textToCommit);
        }
    };

    @Override
    public InputTransaction onPickSuggestionManually(final KeyboardSwitcher keyboardSwitcher, final KPTSuggestion suggestion, final boolean isNextword, final int baseIndex, final int subIndex, final KPTAdaptxtIME.UIHandler handler) {
        if(suggestion == null)
            return null;
        // The engine inserts the picked suggestion by its id. The observer disposes itself on
        // completion or error, and the strip update below runs even when no correction info came
        // back.
        RxKptEngine.insertSuggestion(suggestion.getsuggestionId(), true, 4, false).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<KPTInputInfo>() {
            @Override
            public void onComplete() {
                dispose();
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onNext(KPTInputInfo kptInputInfo) {
                if (kptInputInfo != null) {
                    // The composition is cleared so that later jamo do not combine with a syllable
                    // the inserted suggestion has replaced.
                    automata.clearHangul();
                    mConnection.beginBatchEdit();
                    //Commit composing only the corrected info about suggestions updates else donot.
                    if (kptInputInfo.correctionInfo != null) {
                        mConnection.finishComposingText();
                        mConnection.deleteTextBeforeCursor(kptInputInfo.correctionInfo.getCharsToRemoveBeforeCursor());
                        mConnection.deleteTextAfterCursor(kptInputInfo.correctionInfo.getCharsToRemoveAfterCursor());
                        if (kptInputInfo.correctionInfo.getModString() != null) {
                            mConnection.commitText(kptInputInfo.correctionInfo.getModString(), 1);
                        }
                    }
                    mConnection.endBatchEdit();
                }
                postUpdateSuggestionStrip(1, handler);
            }
        });
        return null;
    }

    @Override
    public InputTransaction onTextInput(final Event event, final KeyboardSwitcher keyboardSwitcher,
                                        final KPTAdaptxtIME.UIHandler handler) {
        // The whole text is committed at once, outside the automata. Composition is finished first
        // and the automata cleared, so the next jamo starts fresh.
        final String rawText = event.getTextToCommit().toString();
        mConnection.finishComposingText();
        automata.clearHangul();
        mConnection.beginBatchEdit();
        mConnection.commitText(rawText, 1);
        mConnection.endBatchEdit();
        handler.postUpdateSuggestionStrip(1);
        return null;
    }

    @Override
    public boolean onUpdateSelection(final int oldSelStart, final int oldSelEnd,
             final int newSelStart, final int newSelEnd,
             final SettingsValues currentSettings,
             final KeyboardSwitcher keyboardSwitcher,boolean diffIndex) {
        // Updates the IME expected from its own edits are skipped, unless diffIndex forces
        // handling. Returns true only when the update was handled.
        if (!mConnection.isBelatedExpectedUpdate(oldSelStart, newSelStart, oldSelEnd, newSelEnd) || diffIndex) {
            boolean diffCursorPosition = (oldSelStart != newSelStart || oldSelEnd != newSelEnd);
            // Composition is kept only when the cursor was collapsed before and after, suggestions
            // are on, and the position has not changed. Every other move finishes the composition.
            if (oldSelStart == oldSelEnd && newSelStart == newSelEnd &&
                    currentSettings.needsToLookupSuggestions() && !diffCursorPosition) {
                mConnection.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, false /* shouldFinishComposition */);
            } else {
                mConnection.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, true /* shouldFinishComposition */);
            }
            // A cursor move invalidates the syllable being built, a pending revert and a
            // double-space undo.
            automata.clearHangul();
            mShouldRevert = false;
            doubleSpacePeriod = false;
            if (mConnection != null && currentSettings.needsToLookupSuggestions()) {
                // Up to 512 chars on each side of the cursor, plus any selection, are joined into
                // the context sent to the engine. Nothing is published when the result is empty,
                // the field is a password field, or isTransSuggPicked is set.
                CharSequence textBeforeCursor = mConnection.getTextBeforeCursor(512, 0);
                CharSequence selectedText = mConnection.getSelectedText(0);
                CharSequence textAfterCursor = mConnection.getTextAfterCursor(512, 0);
                StringBuffer sb = new StringBuffer();
                if (textBeforeCursor != null) {
                    sb.append(textBeforeCursor);
                }
                if (selectedText != null && !TextUtils.isEmpty(selectedText)) {
                    sb.append(selectedText);
                }
                if (textAfterCursor != null) {
                    sb.append(textAfterCursor);
                }
                int cursorPosition = mConnection.getExpectedSelectionEnd();
                if (!sb.toString().isEmpty() && !currentSettings.mInputAttributes.mIsPasswordField && !isTransSuggPicked()) {
                    EventPublisher.publishTextCursorUpdateEvent(sb.toString(), getCurrentInputEditorInfo(), false, cursorPosition);
                }
                // Suggestion resumption is posted whenever suggestions are on, whether or not the
                // text was published.
                mLatinIME.mHandler.postResumeSuggestions(true);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void performUpdateSuggestionStripSync(final int keyboardShiftMode) {
        // With suggestions off, the strip is set to the empty instance rather than left showing
        // stale words.
        if (!Settings.getInstance().getCurrent().needsToLookupSuggestions()) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        koreanInputLogicHandler.getSuggestedWords(keyboardShiftMode, -1, new Suggest.OnGetSuggestedWordsCallback() {
            @Override
            public void onGetSuggestedWords(SuggestedWords suggestedWords) {
                // A null result leaves the strip unchanged.
                if (suggestedWords != null) {
                    mLatinIME.setSuggestedWords(suggestedWords);
                }
            }
        });
    }

    /**
     * Only forwards the delay to the handler's strip update.
     */
    void postUpdateSuggestionStrip(int delay, KPTAdaptxtIME.UIHandler handler) {
        handler.postUpdateSuggestionStrip(delay);
    }


    /**
     * Resets the Korean composing state when input starts.
     */
    @Override
    public void startInput(final String autoCapsStates, final SettingsValues currentSettingsValues) {
        // The automata is created once and reused; each later startInput only clears it.
        if (automata == null) {
            automata = JamoAutomataManager.createAutomata();
        }
        automata.clearHangul();
        mShouldRevert = false;
        doubleSpacePeriod = false;
        // The handler is compared by identity with NULL_HANDLER, so the real handler is built only
        // once.
        if (KoreanInputLogicHandler.NULL_HANDLER == koreanInputLogicHandler) {
            koreanInputLogicHandler = new KoreanInputLogicHandler(mLatinIME);
        } else {
            koreanInputLogicHandler.reset();
        }
        setAutoSpace(true);
        cancelDoubleSpacePeriodCountdown();
        mConnection.onStartInput();
    }

    @Override
    public void setSuggestedWords(final SuggestedWords suggestedWords) {
        mSuggestedWords = suggestedWords;
    }

    @Override
    public void onStartBatchInput(final KeyboardSwitcher keyboardSwitcher
            , final KPTAdaptxtIME.UIHandler handler) {
    }

    @Override
    public void onUpdateBatchInput(final InputPointers batchPointers) {
    }

    @Override
    public void onEndBatchInput(final InputPointers batchPointers) {
    }

    @Override
    public void onUpdateTailBatchInputCompleted(final SettingsValues currentSettingsValues,
            final SuggestedWords suggestedWords, final KeyboardSwitcher keyboardSwitcher) {
    }

    @Override
    public void onSubtypeChanged(final String oldSubtypeLocaleString,
            final SettingsValues currentSettingsValues) {
    }

    @Override
    public void onOrientationChange(final SettingsValues currentSettingsValues) {
    }

    @Override
    public boolean retryResetCachesAndReturnSuccess(boolean tryResumeSuggestions, int remainingTries, KPTAdaptxtIME.UIHandler handler) {
        final RichInputConnection connection = mConnection;
        // Composition is finished only when there is a selection or the cursor position is
        // unknown.
        boolean shouldFinishComposition = connection.hasSelection() || !connection.isCursorPositionKnown();

        // On failure with tries left, a retry is posted with one fewer try, and false is returned.
        // With remainingTries 2, for example, retries follow with 1 and then 0. After that, a
        // failure falls through and the code goes on as if it had succeeded.
        if (!connection.resetCachesUponCursorMoveAndReturnSuccess(connection.getExpectedSelectionStart(), connection.getExpectedSelectionEnd(), shouldFinishComposition)
                && remainingTries > 0) {
            // Try again later.
            handler.postResetCaches(tryResumeSuggestions, remainingTries - 1);
            return false;
        }
        // Runs only after a successful reset or when no tries are left.
        connection.tryFixLyingCursorPosition();

        // If we were asked to try to resume suggestions, do so.
        if (tryResumeSuggestions) {
            handler.postResumeSuggestions(true);
        }
        return true;
    }

    @Override
    public int getCurrentAutoCapsState(SettingsValues currentSettings) {
        // Always 0, whatever the settings hold.
        return 0;
    }

    @Override
    public int getCurrentRecapitalizeState() {
        return -1;
    }

    @Override
    public boolean isWordInComposing() {
        return false;
    }

    /**
     * Look at the text around the cursor and set the word touched by it as the composing region.
     *
     * @param settingsValues the current values of the settings.
     * @param forceReset whether the cursor should be moved around to work around an app bug.
     * @param inputStyle the input style: typing or one or several sorts of batch input.
     */
    @Override
    public void restartSuggestionsOnWordTouchedByCursor(final SettingsValues settingsValues,
            final boolean forceReset, final int inputStyle) {
        // Any of these conditions clears the strip instead of resuggesting: recorrection is
        // broken, suggestions are off, there is a selection, or the cursor position is unknown.
        if (settingsValues.isBrokenByRecorrection()
                || !settingsValues.needsToLookupSuggestions()
                || mConnection.hasSelection()
                || mConnection.getExpectedSelectionStart() < 0) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        final int expectedSelectionStart = mConnection.getExpectedSelectionStart();
        // A cursor not touching a word still gets a strip refresh, with delay 5, but no composing
        // region.
        if (!mConnection.isCursorTouchingWord(settingsValues.mSpacingAndPunctuations, true)) {
            mLatinIME.mHandler.postUpdateSuggestionStrip(5);
            return;
        }
        // Grab the word near the cursor
        final TextRange range = mConnection.getWordRangeAtCursor(
                settingsValues.mSpacingAndPunctuations, inputStyle);

        if (null == range) return; // Happens if we don't have an input connection at all
        if (range.length() <= 0) {
            // Race condition, or touching a word in a non-supported script.
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        if (range.mHasUrlSpans) {
            // If there are links, we don't resuggest.
            return;
        }
        final int numberOfCharsInWordBeforeCursor = range.getNumberOfCharsInWordBeforeCursor();
        // A word part longer than the cursor offset would give a negative region start, so nothing
        // is set.
        if (numberOfCharsInWordBeforeCursor > expectedSelectionStart) {
            // This is a sanity check: we compute the length of the word before the cursor
            // and it's longer than what we should be seeing before the cursor.
            return;
        }
        if (forceReset) {
            mConnection.maybeMoveTheCursorAroundAndRestoreToWorkaroundABug();
        }
        // The region spans the whole word around the cursor. For example, with the cursor at 10,
        // three word chars before it and two after, the region runs from 7 to 12.
        mConnection.setComposingRegion(
                expectedSelectionStart - numberOfCharsInWordBeforeCursor,
                expectedSelectionStart
                        + range.getNumberOfCharsInWordAfterCursor(), range);

        mLatinIME.mHandler.postUpdateSuggestionStrip(5);
    }
}
