/*
 * Turns keyboard input into text edits: key presses, committed text, gesture results and
 * suggestion picks each become changes made through a RichInputConnection, and a WordComposer is
 * kept in step with the composing region. A code input goes through onCodeInputEvent and
 * onCodeInput. There the composer processes the event, the resulting event chain is split into
 * consumed, functional and character events, and characters are split again into word characters
 * and separators. Each input builds an InputTransaction that collects shift-update and
 * suggestion-update requests, and updateStateAfterInputTransaction applies them afterwards.
 * Several fields carry over between inputs: the space state, the last committed word (so a
 * backspace can revert it), the double-space countdown, the delete counter and the
 * transliteration-pick flag. startInput must run before typing, because it replaces the null
 * suggestion handler, and edits are wrapped in beginBatchEdit and endBatchEdit.
 */
package com.priroto.ime.inputlogic;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.SuggestionSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.TransRevertedSuggEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.InputAttributes;
import com.priroto.ime.LastComposedWord;
import com.priroto.ime.NgramContext;
import com.priroto.ime.RichInputConnection;
import com.priroto.ime.Suggest;
import com.priroto.ime.WordComposer;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.common.StringUtils;
import com.priroto.ime.emoji.EmojiUtil;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.InputTransaction;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.settings.SettingsValuesForSuggestion;
import com.priroto.ime.utils.InputTypeUtils;
import com.priroto.ime.utils.RecapitalizeStatus;
import com.priroto.ime.utils.SpannableStringUtils;
import com.priroto.ime.utils.TextRange;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * This class manages the input logic.
 */
public final class InputLogic extends AbstractInputLogic {

    private static final String TAG = "InputLogic";

    /**
     * Holds the case-cycling state for the current selection. onUpdateSelection enables it and
     * then stops it, startInput disables it, and performRecapitalization starts and rotates it.
     */
    private final RecapitalizeStatus mRecapitalizeStatus;

    private Suggest mSuggest;

    /**
     * Space state carried from one input to the next. Each InputTransaction copies it when
     * created, so handlers read the old value from inputTransaction.mSpaceState while they assign
     * the new value here. The values set in this class are 0 after most inputs, 1 after a
     * double-space period, 2 after a separator swapped places with a space, 3 after an automatic
     * space or a picked suggestion, and 4 after a gesture word or certain separators. State 4
     * makes the next word character or suitable separator insert an automatic space first.
     */
    private int mSpaceState;
    /**
     * Last list passed to setSuggestedWords. It is checked for punctuation suggestions when a pick
     * is made and reused by performUpdateSuggestionStripSync when a new lookup comes back empty.
     */
    public SuggestedWords mSuggestedWords;
    /**
     * Word committed most recently, together with its typed form and separator, so that a
     * backspace can revert it. It is NOT_A_COMPOSED_WORD when there is nothing to revert, and
     * onCodeInput deactivates it after most keys.
     */
    public LastComposedWord mLastComposedWord;
    /**
     * Emptied on each startInput; nothing else in this class adds to it.
     */
    public final TreeSet<Long> mCurrentlyPressedHardwareKeys;
    private SpannableStringBuilder mKptSearchEditorCommitText;

    /**
     * Transaction built by the most recent onCodeInput. performRegularBackspaceOperation and the
     * revert-event observer read its settings and space state, because they can run without a
     * transaction of their own.
     */
    private InputTransaction mInputTransaction;

    private int mCurrentKeyboardScriptId;
    /**
     * Uptime at which a space started the double-space countdown. 0 means cancelled.
     */
    private long mDoubleSpacePeriodCountdownStart;
    /**
     * Sequence number handed to gesture updates. It starts at 1 and grows by one at each gesture
     * start and each gesture end, so results from an older gesture can be told apart.
     */
    private int mAutoCommitSequenceNumber;
    /**
     * Counts deletes that arrive within 200 ms of the previous key. Above 20, each further delete
     * removes a second character.
     */
    private int mDeleteCount;
    /**
     * Uptime of the last code input, used to decide whether a delete continues a fast run.
     */
    private long mLastKeyTime;

    //Transliteration vars
    private boolean mIsTransSuggPicked;
    /**
     * Text committed by the last onTextInput. A backspace that comes right after removes all of it
     * at once if it still sits before the cursor. Any code input other than delete clears it.
     */
    private String mEnteredText;
    /**
     * Word under the cursor, captured after a word character or delete that leaves nothing
     * composing. onUpdateSelection checks it when the cursor moves away.
     */
    private String mWordBeingCorrectedByCursor;
    /**
     * Set when a gesture word is placed inside the internal editor, so that the next selection
     * update is skipped once.
     */
    private boolean mGlideInInternalEditor;

    private FancyFontManager mFancyFontManager;

    /**
     * Script used when converting between fancy-font text and normal text. It is set by
     * updateScript.
     */
    private String mCurrentScript;

    /**
     * Starts as NULL_HANDLER. startInput creates the real handler, and recycle swaps it back and
     * destroys the old one.
     */
    private InputLogicHandler mInputLogicHandler;

    private SuggestionActionListener mSuggestionActionListener;

    /**
     * Holds the word being composed, its cursor position, batch mode and auto-correction. It must
     * mirror the editor's composing region.
     */
    final WordComposer mWordComposer;

    /**
     * Create a new instance of the input logic.
     */
    public InputLogic(final KPTAdaptxtIME kptAdaptxtIME, String script) {
        super(kptAdaptxtIME);

        mWordBeingCorrectedByCursor = null;
        mFancyFontManager = FancyFontManager.getInstance();
        // The listener ignores a null suggestion and hands every other pick to mLatinIME. Clip
        // text goes straight into the connection as a paste, which does not touch the composer.
        mSuggestionActionListener = new SuggestionActionListener() {
            @Override
            public void onSuggestionPicked(KPTSuggestion suggestion, boolean shouldCommit,
                                           String suggestionPackage) {
                if (suggestion==null) return;
                mLatinIME.pickSuggestionManually(suggestion, shouldCommit, suggestionPackage);
            }

            @Override
            public void onClipTextSelected(String text) {
                getConnection().pasteText(text);
            }
        };

        mAutoCommitSequenceNumber = 1;

        // The connection gets the script before the composer is created with the same script, so
        // both start on one script.
        mConnection.setScript(script);

        inputLogicId = 1;
        mWordComposer = new WordComposer(script);

        //Create InputLogicHandler
        mInputLogicHandler = InputLogicHandler.NULL_HANDLER;

        // Create Suggest
        mSuggest = new Suggest();

        // Initializations
        mSuggestedWords = SuggestedWords.getEmptyInstance();

        mLastComposedWord = LastComposedWord.NOT_A_COMPOSED_WORD;

        mCurrentlyPressedHardwareKeys = new TreeSet<>();

        mKptSearchEditorCommitText = new SpannableStringBuilder();

        mRecapitalizeStatus = new RecapitalizeStatus();

        // Subscribes to transliteration revert events once, for the lifetime of this instance.
        registerObserver();
    }

    /**
     * Lists the characters after which a second space may become a sentence end: letters, digits,
     * closing quotes and brackets, '+', '%', a space, and the OTHER_NUMBER category. For example,
     * text ending in "word" passes because 'd' is a letter, while text ending in ',' does not.
     */
    private static boolean canBeFollowedByDoubleSpacePeriod(final int codePoint) {
        return Character.isLetterOrDigit(codePoint) || codePoint == '\''
                || codePoint == '"'
                || codePoint == ')'
                || codePoint == ']'
                || codePoint == '}'
                || codePoint == '>'
                || codePoint == '+' || codePoint == '%'
                || codePoint == ' '
                || Character.getType(codePoint) == Character.OTHER_NUMBER;
    }

    /**
     * Publishes the text before the cursor, unless the field is a password field or a
     * transliteration suggestion was just picked.
     */
    private void checkAndSyncCoreTextBuffer(SettingsValues settingsValues) {
        // Reads at most 1024 characters before the cursor. When a custom font is active, the
        // publisher gets the normal-text form as its first argument and the text as displayed as
        // its second.
        if (null != mConnection) {
            CharSequence textBeforeCursor = mConnection.getTextBeforeCursor(1024, 0);
            if (textBeforeCursor != null && !settingsValues.mInputAttributes.mIsPasswordField && !isTransSuggPicked()) {
                if (!Settings.getInstance().getCurrent().isCustomFontEnabledForThisField()) {
                    EventPublisher.publishSelectionEvent(textBeforeCursor, textBeforeCursor, getCurrentInputEditorInfo(), false);
                } else {
                    EventPublisher.publishSelectionEvent(mFancyFontManager.getNormalText(textBeforeCursor.toString(), mCurrentScript), textBeforeCursor,
                            getCurrentInputEditorInfo(), false);
                }
            }
        }
    }

    /**
     * Commits the chosen word to the text field and saves it for later retrieval.
     *
     * @param settingsValues the current values of the settings.
     * @param text           the string which is user selected currently
     * @param wordType       type of the word
     * @param separatorString the separator typed by the user
     * @param isTransliterationSugg whether the word comes from a transliteration suggestion
     */
    private void commitChosenWord(final SettingsValues settingsValues,
                                           String text, final int wordType, final String separatorString, boolean isTransliterationSugg) {

        // Callers pass wordType 0 from commitTyped, 1 from a suggestion pick, 2 from an
        // auto-correction and 4 for a maths result. Only a pick of type 1 that is not a
        // transliteration goes through the overlap trimming below. In every case, just the word is
        // committed here: the separator string is recorded, not sent.
        CharSequence committedOnlySubText = text;

        String committedText = "";

        if (mConnection.getCommittedTextBeforeComposing() != null) {
            committedText = mConnection.getCommittedTextBeforeComposing().toString();
        }

        if (!isTransliterationSugg && wordType == 1) {
            // Trimming happens only when nothing is being composed. In that case the picked word
            // may repeat text that is already committed, and only the part that is missing should
            // be added.
            if (!mWordComposer.isComposingWord() && null != committedText && !committedText.isEmpty()) {
                String lastCommittedWord =
                        StringUtils.lastCommittedText(committedText);
                if (Settings.getInstance().getCurrent().isCustomFontEnabledForThisField()) {
                    lastCommittedWord = mFancyFontManager.getNormalText(lastCommittedWord, mCurrentScript).toString();
                }
                String word = text.toString();
                if (!lastCommittedWord.isEmpty()) {
                    // Looks for a suffix of the last committed word that the picked word starts
                    // with. For example, last committed word "hel" and picked word "hello": 'h' is
                    // found at index 0, the suffix "hel" is a prefix of "hello", so only "lo" is
                    // committed. Without such a match the whole word is committed.
                    int index = 0;
                    char character = word.charAt(0);
                    // Skip the part of the word that is already at the end of the committed text
                    while (index != -1) {
                        index = lastCommittedWord.indexOf(character, index);
                        if (index != -1) {
                            String str = lastCommittedWord.substring(index, lastCommittedWord.length());
                            if (word.startsWith(str)) {
                                text = word.substring(str.length(), text.length());
                                committedOnlySubText = text;
                                break;
                            }
                            index++;
                        }
                    }
                }
            }
        }
        // The fancy-font form is applied after trimming, so the trimmed text is what gets
        // converted. Transliteration suggestions are committed as they are.
        if (!isTransliterationSugg) {
            if (Settings.getInstance().getCurrent().isCustomFontEnabledForThisField()) {
                committedOnlySubText = mFancyFontManager.getCurrentSelectedFancyText(text, mCurrentScript);
            }
        }
        mConnection.commitText(committedOnlySubText, 1);
        // Records the typed word, the committed text and the separator, so a later backspace can
        // revert the commit.
        mLastComposedWord = mWordComposer.commitWord(wordType, committedOnlySubText, separatorString);
    }

    /**
     * Retrieve the current auto-correction typed word and commit it to the editor.
     *
     * @param settingsValues the current values of the settings.
     * @param separator the separator that caused the auto-correction to be committed.
     * @param handler the Handler for Auto correction
     */
    private void commitCurrentAutoCorrection(final SettingsValues settingsValues,
                                             final String separator, final KPTAdaptxtIME.UIHandler handler) {
        // Complete any pending suggestions query first
        if (handler.hasPendingUpdateSuggestions()) {
            handler.cancelUpdateSuggestionStrip();
            performUpdateSuggestionStripSync(1);
        }

        // The auto-correction is the suggestion of kind 17 that setSuggestedWords last gave the
        // composer. When there is none, the typed word is committed unchanged.
        final KPTSuggestion currentAutoCorrection = mWordComposer.getAutoCorrectionOrNull();
        final String typedWord = mWordComposer.getTypedWord();
        final String stringToCommit = (currentAutoCorrection != null)
                ? currentAutoCorrection.getsuggestionString() : typedWord;
        if (stringToCommit != null) {
            // An auto-correction can only exist for a non-empty typed word, so this throws when
            // that precondition fails.
            if (TextUtils.isEmpty(typedWord)) throw new RuntimeException("We have an"
                    + " auto-correction but the typed word is empty? Impossible! I must commit"
                    + " suicide.");
            final boolean shouldDiscountPreviousSpace = mWordComposer.isBatchMode();
            commitChosenWord(settingsValues, stringToCommit, 2, separator, false);
            // The correction offset is the start of the committed word. For example, with the
            // expected cursor at 20 after committing "hello", the offset is 20 - 5 = 15. The
            // separator has not been sent yet, so the cursor is still right after the word.
            if (!typedWord.equals(stringToCommit)) {
                // Lets the editor show that an auto-correction happened.
                mConnection.commitCorrection(new CorrectionInfo(mConnection.getExpectedSelectionEnd() - stringToCommit.length(), typedWord, stringToCommit));
            }
        }
    }

    /**
     * Only shift mode 5 is resolved against the text. It becomes 7 when the editor's caps mode
     * includes CAP_MODE_CHARACTERS, stays 5 when any other caps flag is set, and becomes 0
     * otherwise. Every other mode is returned unchanged.
     */
    private int getActualCapsMode(final SettingsValues settingsValues, final int keyboardShiftMode) {
        // Only the auto-shifted mode depends on the text around the cursor
        if (keyboardShiftMode != 5) {
            return keyboardShiftMode;
        }
        final int autoCapsState = getCurrentAutoCapsState(settingsValues);
        if ((autoCapsState & TextUtils.CAP_MODE_CHARACTERS) != 0) {
            return 7;
        }
        if (autoCapsState != 0) {
            return 5;
        }
        return 0;
    }

    private EditorInfo getCurrentInputEditorInfo() {
        return mLatinIME.getCurrentInputEditorInfo();
    }

    private Locale getDictionaryFacilitatorLocale() {
        return Locale.ROOT;
    }

    /**
     * Order of checks: a cursor inside the composing word, then deleting from the composing word,
     * then a transliteration pick, then reverting the last commit, and finally a plain delete.
     */
    private void handleBackspaceEvent(final Event event, final InputTransaction inputTransaction,
                                      final int currentKeyboardScriptId) {
        mSpaceState = 0;
        // Shift update 2 is posted to the handler for later, while 1 is applied at once in
        // updateStateAfterInputTransaction. Repeats only use 2 while there is text before the
        // cursor.
        mDeleteCount++;
        // Repeated deletes update the shift state later
        inputTransaction.requireShiftUpdate(event.isKeyRepeat() && mConnection.getExpectedSelectionStart() > 0 ? 2 : 1);
        // With the cursor inside the composing word, a composition that contains maths symbols is
        // finished and one character before the cursor is deleted, and then suggestions restart.
        // Any other composition is dropped so that the regular delete applies to the committed
        // text.
        if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
            final boolean isComposingWord = isWordInComposing();
            final CharSequence composingText = mConnection.getComposingText();
            if (isComposingWord && SpannableStringUtils.MATH_SYMBOLS_REGEX.matcher(composingText).find()) {
                mConnection.finishComposingText();
                mConnection.deleteTextBeforeCursor(1);
                restartSuggestionsOnWordTouchedByCursor(inputTransaction.mSettingsValues, false, mCurrentKeyboardScriptId);
                return;
            }
            resetEntireInputState(mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd(), true);
        }
        if (mWordComposer.isComposingWord()) {
            EventPublisher.publishDeleteEvent(isTransSuggPicked());
            // A gesture word is removed whole, and its text is kept as the rejected suggestion. A
            // typed word loses one unit through the composer.
            if (mWordComposer.isBatchMode()) {
                final String rejectedSuggestion = mWordComposer.getTypedWord();
                mWordComposer.reset();
                mWordComposer.setRejectedBatchModeSuggestion(rejectedSuggestion);
            } else {
                mWordComposer.applyProcessedEvent(event, false);
            }
            if (mWordComposer.isComposingWord()) {
                setComposingTextInternal(mWordComposer.getTypedWord(), 1);
            } else {
                mConnection.commitText("", 1);
                mSpaceState = 3;
            }
            inputTransaction.setRequiresUpdateSuggestions();
        } else {
            // Right after a transliteration pick, only the delete event is published. No text is
            // removed here.
            if (isTransSuggPicked()) {
                EventPublisher.publishDeleteEvent(isTransSuggPicked());
                return;
            }
            if (mLastComposedWord.canRevertCommit()) {
                final SettingsValues settingsValues = inputTransaction.mSettingsValues;
                // The maths flag is read before revertCommit, because the revert replaces
                // mLastComposedWord. A maths equation then loses one more character.
                final boolean isMathEquation = mLastComposedWord.isMathEquation();
                revertCommit(inputTransaction, settingsValues, null);
                if (isMathEquation) {
                    mConnection.deleteTextBeforeCursor(1);
                    mLastComposedWord.resetMathEquation();
                }
                restartSuggestionsOnWordTouchedByCursor(settingsValues);
                return;
            }
            performRegularBackspaceOperation();
        }
    }

    /**
     * Commits any text the event carries, then rewrites the composing text so the editor matches
     * the composer after the composer consumed the event.
     */
    private void handleConsumedEvent(final Event event, final InputTransaction inputTransaction) {
        final CharSequence textToCommit = event.getTextToCommit();
        if (!TextUtils.isEmpty(textToCommit)) {
            mConnection.commitText(textToCommit, 1);
            inputTransaction.setDidAffectContents();
        }
        if (mWordComposer.isComposingWord()) {
            setComposingTextInternal(mWordComposer.getTypedWord(), 1);
            inputTransaction.setDidAffectContents();
            inputTransaction.setRequiresUpdateSuggestions();
        }
    }

    private void handleFunctionalEvent(final Event event, final InputTransaction inputTransaction,
                                       final int currentKeyboardScriptId, final KPTAdaptxtIME.UIHandler handler) {
        // Codes -21 and -19 are sent back through onCodeInput as the zero width joiner and
        // non-joiner characters, and -16 is resent as code -7. The listed codes that only break
        // produce no edit. Any code not listed throws, so every new functional key needs a case
        // here.
        final int keyCode = event.mKeyCode;
        switch (keyCode) {
            case -21:
                // Zero width joiner
                mLatinIME.onCodeInput(0x200D, -1, -1, false, false);
                break;
            case -20:
                mLatinIME.clipboardOptionSelected("ABC");
                break;
            case -19:
                // Zero width non-joiner
                mLatinIME.onCodeInput(0x200C, -1, -1, false, false);
                break;
            case -17:
            case -14:
            case -13:
            case -11:
            case -7:
            case -3:
            case -2:
                break;
            case -16:
                mLatinIME.onCodeInput(-7, -1, -1, false, false);
                break;
            // Code -12 goes straight to the character path as a newline, skipping
            // handleNonFunctionalEvent. That way it always inserts a line break and never triggers
            // the editor action.
            case -12:
                handleNonSpecialCharacterEvent(Event.createSoftwareKeypressEvent('\n', keyCode, event.mX, event.mY,
                        event.isKeyRepeat(), event.mIsMultiTapped), inputTransaction, handler);
                inputTransaction.setDidAffectContents();
                break;
            case -10:
                handleLanguageSwitchKey();
                break;
            case -9:
                performEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
                break;
            case -8:
                performEditorAction(EditorInfo.IME_ACTION_NEXT);
                break;
            case -6:
                onSettingsKeyPressed();
                break;
            case -5:
                handleBackspaceEvent(event, inputTransaction, currentKeyboardScriptId);
                inputTransaction.setDidAffectContents();
                break;
            // Code -1 cycles the case of the selection. Suggestions are refreshed only when the
            // strip is showing predictions.
            case -1:
                performRecapitalization(inputTransaction.mSettingsValues);
                inputTransaction.requireShiftUpdate(1);
                if (mSuggestedWords.isPrediction()) {
                    inputTransaction.setRequiresUpdateSuggestions();
                }
                break;
            default:
                throw new RuntimeException("Unknown key code : " + event.mKeyCode);
        }
    }

    private void handleLanguageSwitchKey() {
        mLatinIME.switchToNextSubtype();
    }

    /**
     * Every character event counts as a content change. A newline triggers the editor's action
     * when one is set, and only falls back to a line break when the action is IME_ACTION_NONE.
     */
    private void handleNonFunctionalEvent(final Event event, final InputTransaction inputTransaction,
                                          final KPTAdaptxtIME.UIHandler handler) {
        inputTransaction.setDidAffectContents();
        if (event.mCodePoint != '\n') {
            handleNonSpecialCharacterEvent(event, inputTransaction, handler);
        } else {
            final EditorInfo editorInfo = getCurrentInputEditorInfo();
            final int imeOptionsActionId = InputTypeUtils.getImeOptionsActionIdFromEditorInfo(editorInfo);
            // Action id 256 is the custom-label case, where the editor's own actionId is the
            // action performed.
            if (256 == imeOptionsActionId) {
                // Custom action label
                performEditorAction(editorInfo.actionId);
            } else if (EditorInfo.IME_ACTION_NONE != imeOptionsActionId) {
                performEditorAction(imeOptionsActionId);
            } else {
                handleNonSpecialCharacterEvent(event, inputTransaction, handler);
            }
        }
    }

    /**
     * Runs for word characters. Depending on the composer and the text before the cursor, each
     * character either extends the composing word or is committed directly.
     */
    private void handleNonSeparatorEvent(final Event event, final SettingsValues settingsValues,
                                         final InputTransaction inputTransaction) {
        final int codePoint = event.mCodePoint;
        boolean isComposingWord = mWordComposer.isComposingWord();
        // After space state 4, a character that is not a word connector first gets an automatic
        // space. State 4 is only set with nothing composing, which the throw enforces.
        if (4 == inputTransaction.mSpaceState && !settingsValues.isWordConnector(codePoint)) {
            if (isComposingWord) {
                throw new RuntimeException("Should not be composing here");
            }
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
        }
        if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
            final CharSequence composingText = mConnection.getComposingText();
            // Inside a maths composition the character is committed directly after finishing the
            // composition, instead of being composed.
            if (isComposingWord && SpannableStringUtils.MATH_SYMBOLS_REGEX.matcher(composingText).find()) {
                mConnection.finishComposingText();
                mConnection.commitText(StringUtils.newSingleCodePointString(codePoint), 1);
                restartSuggestionsOnWordTouchedByCursor(settingsValues, false, mCurrentKeyboardScriptId);
                return;
            }
            resetEntireInputState(mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd(), true);
            isComposingWord = false;
        }
        final CharSequence textBeforeCursor = mConnection.getTextBeforeCursor(1, 0);
        // A digit after a period is not composed
        if (!isComposingWord && Character.isDigit(codePoint) && !TextUtils.isEmpty(textBeforeCursor)
                && textBeforeCursor.charAt(0) == '.') {
            mConnection.finishComposingText();
            mConnection.commitText(StringUtils.newSingleCodePointString(codePoint), 1);
            restartSuggestionsOnWordTouchedByCursor(settingsValues, false, mCurrentKeyboardScriptId);
            return;
        }
        // A new word starts only for a word code point while suggestions are needed. A word
        // connector does not start one, so it is committed directly.
        if (!isComposingWord && settingsValues.isWordCodePoint(codePoint) && settingsValues.needsToLookupSuggestions()) {
            isComposingWord = !settingsValues.mSpacingAndPunctuations.isWordConnector(codePoint);
            resetComposingState(false /* alsoResetLastComposedWord */);
        }
        if (isComposingWord) {
            mWordComposer.applyProcessedEvent(event, false);
            // The shift state is recorded at the first letter, so the original capitalization can
            // be restored later.
            if (mWordComposer.isSingleLetter()) {
                mWordComposer.setCapitalizedModeAtStartComposingTime(inputTransaction.mShiftState);
            }
            setComposingTextInternal(mWordComposer.getTypedWord(), 1);
        } else {
            sendKeyCodePoint(settingsValues, codePoint);
        }
        inputTransaction.setRequiresUpdateSuggestions();
    }

    /**
     * Resets the space state, then sends non-separators to the word path and separators, including
     * the OTHER_NUMBER category, to the separator path. Separators are decided by
     * mConnection.isWordSeparator.
     */
    private void handleNonSpecialCharacterEvent(final Event event, final InputTransaction inputTransaction,
                                                final KPTAdaptxtIME.UIHandler handler) {
        final int codePoint = event.mCodePoint;
        mSpaceState = 0;
        if (!mConnection.isWordSeparator(inputTransaction, codePoint)
                && Character.getType(codePoint) != Character.OTHER_NUMBER) {
            // In space state 4, the word before the cursor, such as a gesture word, is committed
            // with no separator before the new character is handled.
            if (4 == inputTransaction.mSpaceState) {
                if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
                    resetEntireInputState(mConnection.getExpectedSelectionStart(),
                            mConnection.getExpectedSelectionEnd(), true);
                } else {
                    commitTyped(inputTransaction.mSettingsValues, "");
                }
            }
            handleNonSeparatorEvent(event, inputTransaction.mSettingsValues, inputTransaction);
        } else {
            handleSeparatorEvent(event, inputTransaction, handler);
        }
    }

    /**
     * Commits the word being composed, adjusts the spaces around the separator and sends it. It
     * then sets the new space state and asks for a shift update.
     */
    private void handleSeparatorEvent(final Event event, final InputTransaction inputTransaction,
                                      final KPTAdaptxtIME.UIHandler handler) {
        final int codePoint = event.mCodePoint;
        final SettingsValues settingsValues = inputTransaction.mSettingsValues;
        final boolean wasComposingWord = mWordComposer.isComposingWord();
        // In languages without spaces, a space only ends the word being composed
        final boolean shouldAvoidSendingCode = ' ' == codePoint
                && !settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces && wasComposingWord;
        // Auto-correction is skipped after digits and after text that looks like an email address.
        final boolean canAutoCorrect = !mConnection.textBeforeCursorLooksLikeEmail() && !mConnection.isAfterDigit();
        if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
            resetEntireInputState(mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd(), true);
        }
        // The separator is recorded with the committed word but not sent here. It is sent further
        // down, after the space handling.
        if (mWordComposer.isComposingWord()) {
            if (settingsValues.mAutoCorrectionEnabledPerUserSettings && canAutoCorrect) {
                commitCurrentAutoCorrection(settingsValues,
                        shouldAvoidSendingCode ? "" : StringUtils.newSingleCodePointString(codePoint), handler);
                inputTransaction.setDidAutoCorrect();
            } else {
                commitTyped(settingsValues, StringUtils.newSingleCodePointString(codePoint));
            }
        }
        // The swap decision is taken before any automatic space is inserted, and it reads the
        // space state from the transaction snapshot.
        final boolean swapWeakSpace = tryStripSpaceAndReturnWhetherShouldSwapInstead(event, inputTransaction);
        final boolean isInsideDoubleQuoteOrAfterDigit = '"' == codePoint && mConnection.isInsideDoubleQuoteOrAfterDigit();
        final boolean needsPrecedingSpace;
        // A space before the separator is only needed in state 4. A double quote gets one unless
        // it closes a quote or follows a digit. A clustering symbol after another clustering
        // symbol gets none, and anything else follows isUsuallyPrecededBySpace.
        if (4 == inputTransaction.mSpaceState) {
            if ('"' == codePoint) {
                needsPrecedingSpace = !isInsideDoubleQuoteOrAfterDigit;
            } else if (!settingsValues.mSpacingAndPunctuations.isClusteringSymbol(codePoint)
                    || !settingsValues.mSpacingAndPunctuations.isClusteringSymbol(mConnection.getCodePointBeforeCursor())) {
                needsPrecedingSpace = settingsValues.isUsuallyPrecededBySpace(codePoint);
            } else {
                needsPrecedingSpace = false;
            }
        } else {
            needsPrecedingSpace = false;
        }
        if (needsPrecedingSpace) {
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
        }
        // Exactly one branch runs. A double-space period gives state 1, a swap with the previous
        // space gives state 2, and a plain space starts the countdown. Any other separator is sent
        // as it is.
        if (tryPerformDoubleSpacePeriod(event, inputTransaction)) {
            mSpaceState = 1;
            inputTransaction.setRequiresUpdateSuggestions();
        } else if (swapWeakSpace && trySwapSwapperAndSpace(event, inputTransaction)) {
            mSpaceState = 2;
            inputTransaction.setRequiresUpdateSuggestions();
        } else if (' ' == codePoint) {
            startDoubleSpacePeriodCountdown(inputTransaction);
            // A space refreshes suggestions only when it ended a word or the strip is empty, so
            // predictions already on the strip stay unchanged.
            if (wasComposingWord || mSuggestedWords.isEmpty()) {
                inputTransaction.setRequiresUpdateSuggestions();
            }
            if (!shouldAvoidSendingCode) {
                sendKeyCodePoint(settingsValues, codePoint);
            }
        } else {
            // Read as (state 4 and usually followed by space and not '.') or (a double quote
            // inside quotes or after a digit). Either case sets state 4.
            if (4 == inputTransaction.mSpaceState && settingsValues.isUsuallyFollowedBySpace(codePoint) && codePoint != '.'
                    || '"' == codePoint && isInsideDoubleQuoteOrAfterDigit) {
                mSpaceState = 4;
            }
            // The code point before the cursor is read before the separator is sent, so it is the
            // character in front of the separator.
            final int codePointBeforeCursor = mConnection.getCodePointBeforeCursor();
            sendKeyCodePoint(settingsValues, codePoint);
            // A separator right after a word character can get an automatic space. When it does,
            // the space is recorded on the last composed word, so a revert deletes one more
            // character.
            if (codePointBeforeCursor != -1 && !inputTransaction.mSettingsValues.isWordSeparator(codePointBeforeCursor)
                    && settingsValues.mAddAutoSpace && settingsValues.isUsuallyFollowedBySpace(codePoint)
                    && settingsValues.mInputAttributes.mShouldShowSuggestions && canAutoCorrect
                    && insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues)) {
                mSpaceState = 3;
                mLastComposedWord.mAddedAutoSpace = true;
            }
            inputTransaction.setRequiresUpdateSuggestions();
        }
        inputTransaction.requireShiftUpdate(1);
    }

    /**
     * Sends a space only when the settings allow automatic spaces, the language uses spaces, and
     * the text before the cursor does not look like a URL. Returns whether the space was sent.
     */
    private boolean insertAutomaticSpaceIfOptionsAndTextAllow(final SettingsValues settingsValues) {
        if (settingsValues.shouldInsertSpacesAutomatically()
                && settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces
                && !mConnection.textBeforeCursorLooksLikeURL()) {
            sendKeyCodePoint(settingsValues, ' ');
            return true;
        }
        return false;
    }

    /**
     * Returns true when a maths symbol belongs to an expression, so isWordSeparator treats it as
     * part of the word. An operator counts as part of an expression when the composing text ends
     * in a digit or a closing parenthesis. For example, composing "12" and then '+' returns true.
     * With nothing composing, state 3 makes it false. Symbols that are not operators always give
     * true.
     */
    private boolean isMathSymbolInExpression(final InputTransaction inputTransaction, final int codePoint) {
        if (inputTransaction.mSettingsValues.isMathOperator(codePoint)) {
            final CharSequence composingText = mConnection.getComposingText();
            if (composingText != null && composingText.length() > 0) {
                final int lastCodePoint = Character.codePointAt(composingText, composingText.length() - 1);
                return Character.isDigit(lastCodePoint)
                        || inputTransaction.mSettingsValues.isMathClosingParanthesis(lastCodePoint);
            }
            if (3 == inputTransaction.mSpaceState) {
                return false;
            }
        }
        return true;
    }

    /**
     * A word can be resumed only if its first code point is a word character other than an
     * apostrophe or a hyphen. An empty word makes codePointAt throw.
     */
    private static boolean isResumableWord(final SettingsValues settingsValues, final String word) {
        final int firstCodePoint = word.codePointAt(0);
        return settingsValues.isWordCodePoint(firstCodePoint)
                && '\'' != firstCodePoint
                && '-' != firstCodePoint;
    }

    /**
     * Maths symbols count as separators only outside an expression. Every other code point follows
     * the settings.
     */
    private boolean isWordSeparator(final InputTransaction inputTransaction, final int codePoint) {
        if (inputTransaction.mSettingsValues.isMathSymbol(codePoint)) {
            return !isMathSymbolInExpression(inputTransaction, codePoint);
        }
        return inputTransaction.mSettingsValues.isWordSeparator(codePoint);
    }

    /**
     * Processes one code input inside a single batch edit and returns the transaction. The caller
     * then applies its shift and suggestion requests.
     */
    private InputTransaction onCodeInput(final Event event, final int keyboardShiftMode,
                                         final int currentKeyboardScriptId, final KPTAdaptxtIME.UIHandler handler) {
        final SettingsValues settingsValues = Settings.getInstance().getCurrent();
        mCurrentKeyboardScriptId = currentKeyboardScriptId;
        mWordBeingCorrectedByCursor = null;
        // The composer sees the raw event first and may turn it into a chain linked through
        // mNextEvent, which the loop below handles in order.
        final Event processedEvent = mWordComposer.processEvent(event);
        final InputTransaction inputTransaction = new InputTransaction(settingsValues, processedEvent,
                SystemClock.uptimeMillis(), mSpaceState, getActualCapsMode(settingsValues, keyboardShiftMode));
        mInputTransaction = inputTransaction;
        // -5 is the delete key; the delete count only grows for quickly repeated deletes
        if (processedEvent.mKeyCode != -5 || inputTransaction.mTimestamp > mLastKeyTime + 200L) {
            // For example, a delete 150 ms after the previous key keeps the count, while one 250
            // ms later starts again from 0.
            mDeleteCount = 0;
        }
        mLastKeyTime = inputTransaction.mTimestamp;
        mConnection.beginBatchEdit();
        // Any key other than space cancels the countdown, so only two spaces in a row can form a
        // period.
        if (processedEvent.mCodePoint != ' ') {
            cancelDoubleSpacePeriodCountdown();
        }
        // The transliteration mark survives deletes, so a backspace right after a transliteration
        // pick can still see it.
        if (processedEvent.mKeyCode != -5) {
            setTransSuggPicked(false);
        }
        for (Event currentEvent = processedEvent; currentEvent != null; currentEvent = currentEvent.mNextEvent) {
            if (currentEvent.isConsumed()) {
                handleConsumedEvent(currentEvent, mInputTransaction);
            } else if (currentEvent.isFunctionalKeyEvent()) {
                handleFunctionalEvent(currentEvent, mInputTransaction, currentKeyboardScriptId, handler);
            } else {
                handleNonFunctionalEvent(currentEvent, mInputTransaction, handler);
            }
        }
        // Captures the word under the cursor after a word character or delete that left nothing
        // composing. The check is skipped on slow connections.
        if (!mConnection.hasSlowInputConnection() && !mWordComposer.isComposingWord()
                && (settingsValues.isWordCodePoint(processedEvent.mCodePoint) || processedEvent.mKeyCode == -5)) {
            mWordBeingCorrectedByCursor = getWordAtCursor(settingsValues, currentKeyboardScriptId);
        }
        // The last commit can be reverted only by the key that follows it. Any key other than -1,
        // -2 or -3 deactivates it, unless this transaction auto-corrected.
        if (!mInputTransaction.didAutoCorrect()) {
            final int keyCode = processedEvent.mKeyCode;
            if (keyCode != -1 && keyCode != -2 && keyCode != -3) {
                mLastComposedWord.deactivate();
            }
        }
        // Text from onTextInput stays deletable as a whole only across deletes.
        if (-5 != processedEvent.mKeyCode) {
            mEnteredText = null;
        }
        mConnection.endBatchEdit();
        return mInputTransaction;
    }

    private void onSettingsKeyPressed() {
        mLatinIME.displaySettings();
    }

    private void performAdditionToUserHistoryDictionary(final SettingsValues settingsValues, final String suggestion,
                                                        final NgramContext ngramContext) {
        if (!settingsValues.mAutoCorrectionEnabledPerUserSettings) {
            return;
        }
        if (mConnection.hasSlowInputConnection()) {
            Log.w(TAG, "Skipping learning due to slow InputConnection.");
            return;
        }
        if (TextUtils.isEmpty(suggestion)) {
            return;
        }
        if (mWordComposer.wasAutoCapitalized()) {
            mWordComposer.isMostlyCaps();
        }
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    private void performEditorAction(final int actionId) {
        mConnection.performEditorAction(actionId);
    }

    /**
     * Cycles the case of the selection by replacing the selected text and selecting the result
     * again. Selections over 102400 characters are left alone.
     */
    private void performRecapitalization(final SettingsValues settingsValues) {
        if (mConnection.hasSelection() && mRecapitalizeStatus.mIsEnabled()) {
            final int selectionStart = mConnection.getExpectedSelectionStart();
            final int selectionEnd = mConnection.getExpectedSelectionEnd();
            final int numCharsSelected = selectionEnd - selectionStart;
            if (numCharsSelected > 102400) {
                // Too many characters to recapitalize
                return;
            }
            // A new case-cycling session starts when none is running or the selection moved. It
            // works on the trimmed selected text, and an empty selection does nothing.
            if (!mRecapitalizeStatus.isStarted()
                    || !mRecapitalizeStatus.isSetAt(selectionStart, selectionEnd)) {
                final CharSequence selectedText = mConnection.getSelectedText(0);
                if (TextUtils.isEmpty(selectedText)) {
                    return;
                }
                mRecapitalizeStatus.start(selectionStart, selectionEnd, selectedText.toString(),
                        settingsValues.mLocale, settingsValues.mSpacingAndPunctuations.mSortedWordSeparators);
                mRecapitalizeStatus.trim();
            }
            // The composition is finished first so the replacement cannot merge into it. For
            // example, with a selection from 10 to 15, the cursor is moved to 15, 5 characters
            // before it are deleted, and the new string is committed and selected again at the
            // positions the status reports.
            mConnection.finishComposingText();
            mRecapitalizeStatus.rotate();
            mConnection.setSelection(selectionEnd, selectionEnd, true);
            mConnection.deleteTextBeforeCursor(numCharsSelected);
            mConnection.commitText(mRecapitalizeStatus.getRecapitalizedString(), 0);
            mConnection.setSelection(mRecapitalizeStatus.getNewCursorStart(), mRecapitalizeStatus.getNewCursorEnd(),
                    true);
        }
    }

    /**
     * Tries several kinds of deletion in order: whole text from onTextInput, a double-space period
     * revert, the selection, a single character, and finally a key event. Afterwards suggestions
     * are restarted, or cleared on slow connections.
     */
    private void performRegularBackspaceOperation() {
        final String enteredText = mEnteredText;
        // For example, if onTextInput committed ".com" and those 4 characters still end the text
        // before the cursor, all 4 are deleted at once.
        if (enteredText != null && mConnection.sameAsTextBeforeCursor(enteredText)) {
            EventPublisher.publishDeleteEvent(isTransSuggPicked(), mEnteredText.length());
            mConnection.deleteTextBeforeCursor(mEnteredText.length());
            mEnteredText = null;
            return;
        }
        final InputTransaction inputTransaction = mInputTransaction;
        final SettingsValues settingsValues = inputTransaction.mSettingsValues;
        // State 1 means the last space was turned into a sentence end. Reverting it restores the
        // spaces, and also resets the starting caps mode to 0.
        if (1 == inputTransaction.mSpaceState) {
            cancelDoubleSpacePeriodCountdown();
            if (mConnection.revertDoubleSpacePeriod(settingsValues.mSpacingAndPunctuations)) {
                mInputTransaction.setRequiresUpdateSuggestions();
                mWordComposer.setCapitalizedModeAtStartComposingTime(0);
                return;
            }
        }
        final int codePointBeforeCursor = mConnection.getCodePointBeforeCursor();
        // A selection is deleted by moving the cursor to its end and deleting its length
        // backwards.
        if (mConnection.hasSelection()) {
            final int numCharsDeleted = mConnection.getExpectedSelectionEnd() - mConnection.getExpectedSelectionStart();
            mConnection.setSelection(mConnection.getExpectedSelectionEnd(), mConnection.getExpectedSelectionEnd(),
                    true);
            EventPublisher.publishDeleteEvent(isTransSuggPicked(), numCharsDeleted);
            mConnection.deleteTextBeforeCursor(numCharsDeleted);
        } else if (!EmojiUtil.isEmoji(codePointBeforeCursor) && !settingsValues.isBeforeJellyBean()
                && !Character.isSurrogate((char) codePointBeforeCursor)
                && !settingsValues.mInputAttributes.isTypeNull() && -1 != mConnection.getExpectedSelectionEnd()) {
            if (codePointBeforeCursor == -1) {
                EventPublisher.publishDeleteEvent(isTransSuggPicked());
                mConnection.deleteTextBeforeCursor(1);
                return;
            }
            // A supplementary code point takes two UTF-16 units, so 2 units are deleted and the
            // character is not split.
            final int lengthToDelete = Character.isSupplementaryCodePoint(codePointBeforeCursor) ? 2 : 1;
            mConnection.deleteTextBeforeCursor(lengthToDelete);
            EventPublisher.publishDeleteEvent(isTransSuggPicked(), lengthToDelete);
            // Accelerate deletion after many repeated deletes
            if (mDeleteCount > 20) {
                // The second deletion only happens from the 21st quick delete on, and only when a
                // character is still before the cursor.
                final int codePointBeforeCursorToDeleteAgain = mConnection.getCodePointBeforeCursor();
                if (codePointBeforeCursorToDeleteAgain != -1) {
                    final int lengthToDeleteAgain =
                            Character.isSupplementaryCodePoint(codePointBeforeCursorToDeleteAgain) ? 2 : 1;
                    mConnection.deleteTextBeforeCursor(lengthToDeleteAgain);
                }
            }
        } else {
            // Emojis, surrogates, old platform versions, editors of null input type and an unknown
            // selection end fall back to a hardware-style delete key event, which the editor
            // handles itself.
            sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL);
            EventPublisher.publishDeleteEvent(isTransSuggPicked());
            if (mDeleteCount > 20) {
                sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL);
            }
        }
        if (mConnection.hasSlowInputConnection()) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
        } else {
            restartSuggestionsOnWordTouchedByCursor(settingsValues);
        }
    }

    /**
     * Drops the leading period of a text like ".com" when a period is already before the
     * cursor, and cancels any pending automatic space.
     *
     * @param rawText the raw text to perform processing on
     * @return        the text to commit
     */
    private String performSpecificTldProcessingOnTextInput(final String rawText) {
        // For example, ".com" typed after "abc." commits "com". The same text after "abc" is
        // committed unchanged. Text such as "..." is not treated this way because its second
        // character is not a letter. The space state is reset either way, so no automatic space is
        // inserted before the text.
        if (rawText.length() <= 1 || rawText.charAt(0) !=
                '.' || !Character.isLetter(rawText.charAt(1))) {
            // Not a tld: do nothing.
            return rawText;
        }
        mSpaceState = 0;
        if ('.' == mConnection.getCodePointBeforeCursor()) {
            return rawText.substring(1);
        }
        return rawText;
    }

    /**
     * Handles transliteration revert events on the main thread. A null reverted suggestion means a
     * plain delete. Otherwise the last commit is replaced by the suggestion's string, and
     * suggestions restart around the cursor.
     */
    private void registerObserver(){
        RxEventBus.observableForEvent(TransRevertedSuggEvent.class).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TransRevertedSuggEvent>() {
                    @Override
                    public void accept(TransRevertedSuggEvent revertedSuggEvent) throws Exception {

                        if(revertedSuggEvent.mRevertedSugg==null){
                            setTransSuggPicked(false);
                            performRegularBackspaceOperation();
                        }
                        else{
                            final SettingsValues settingsValues = mInputTransaction.mSettingsValues;
                            revertCommit(mInputTransaction, settingsValues, revertedSuggEvent.mRevertedSugg);
                            setTransSuggPicked(false);
                            restartSuggestionsOnWordTouchedByCursor(settingsValues);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable,"Exception while reverting the transliteration suggestion");
                    }
                });
    }

    /**
     * Makes only the part of the word before the cursor the composing text. For example, with the
     * cursor at 12 inside a word starting at 10, "he" of "hello" is composed and the region is 10
     * to 12. It stops early for URLs, empty ranges, and ranges reaching before position 0.
     */
    private void resetComposingRegion(final SettingsValues settingsValues, final int currentKeyboardScriptId){
        final int oldExpectedCursorPosition = mConnection.getExpectedSelectionStart();

        if (!mConnection.isCursorTouchingWord(settingsValues.mSpacingAndPunctuations, true)) {
            return;
        }

        final TextRange textRange = mConnection.getWordRangeAtCursor(settingsValues.mSpacingAndPunctuations, currentKeyboardScriptId);
        if (textRange == null) return;

        if (textRange.length() <= 0 || textRange.mHasUrlSpans) {
            // Do not start composing if we are touching a URL.
            return;
        }

        final int numberOfCharsInWordBeforeCursor = textRange.getNumberOfCharsInWordBeforeCursor();

        if (numberOfCharsInWordBeforeCursor > oldExpectedCursorPosition) return;
        final String typedWordString = textRange.mWord.subSequence(0, numberOfCharsInWordBeforeCursor).toString();
        final int[] codePointArray = StringUtils.toCodePointArray(typedWordString);
        mWordComposer.setComposingWord(codePointArray, mLatinIME.getCoordinatesForCurrentKeyboard(codePointArray));

        mWordComposer.setCursorPositionWithinWord(typedWordString.codePointCount(0, numberOfCharsInWordBeforeCursor));
        mConnection.setComposingRegion(oldExpectedCursorPosition - numberOfCharsInWordBeforeCursor, oldExpectedCursorPosition, textRange);
    }

    /**
     * Always clears the transliteration mark and the composer. The last composed word is cleared
     * only on request, which ends the chance to revert it.
     */
    private void resetComposingState(final boolean alsoResetLastComposedWord) {
        setTransSuggPicked(false);
        mWordComposer.reset();
        if (alsoResetLastComposedWord) mLastComposedWord = LastComposedWord.NOT_A_COMPOSED_WORD;
    }

    /**
     * Reads whether a word was being composed before the reset, so the connection knows whether a
     * composing region has to be finished.
     */
    private void resetEntireInputState(final int newSelStart, final int newSelEnd,
                                       final boolean clearSuggestionStrip) {
        final boolean isComposingWord = mWordComposer.isComposingWord();
        resetComposingState(true /* alsoResetLastComposedWord */);
        if (clearSuggestionStrip) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
        }
        mConnection.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, isComposingWord);
    }

    /**
     * Restarts suggestions only when they are enabled, the language uses spaces and the cursor is
     * not followed by a word character. It never moves the cursor to work around the editor.
     */
    private void restartSuggestionsOnWordTouchedByCursor(final SettingsValues settingsValues) {
        if (settingsValues.isSuggestionsEnabledPerUserSettings() && settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces && !mConnection.isCursorFollowedByWordCharacter
                (settingsValues.mSpacingAndPunctuations))
            restartSuggestionsOnWordTouchedByCursor(settingsValues, false /* maybeMoveTheCursor */,mCurrentKeyboardScriptId);
    }

    /**
     * Builds a list from the typed word and the previous suggestions, with the gestured suggestion
     * first. A punctuation strip is dropped first, so punctuation never comes back as word
     * suggestions.
     */
    static SuggestedWords retrieveOlderSuggestions(final KPTSuggestion gesturedSuggestion, SuggestedWords suggestedWords, final boolean isTransliterationEnabled) {
        if (suggestedWords.isPunctuationSuggestions())
            suggestedWords = SuggestedWords.getEmptyInstance();
        final ArrayList<KPTSuggestion> stringArrayList = SuggestedWords.getTypedWordAndPreviousSuggestions(gesturedSuggestion, suggestedWords);
        return new SuggestedWords(stringArrayList, null, null, gesturedSuggestion, false, false, true, suggestedWords.mInputStyle, -1, isTransliterationEnabled);
    }

    /**
     * Replaces the last commit with the originally typed word, or with the given suggestion's
     * string, followed by the same separator.
     */
    private void revertCommit(InputTransaction inputTransaction, SettingsValues settingsValues, KPTSuggestion revertedSuggestion) {

        final String originallyTypedWord = (revertedSuggestion == null) ? mLastComposedWord.mTypedWord : revertedSuggestion.getsuggestionString();
        final CharSequence committedWord = mLastComposedWord.mCommittedWord;
        final String committedWordString = committedWord.toString();
        final int cancelLength = committedWord.length();
        final String separatorString = mLastComposedWord.mSeparatorString;
        // For example, "hte" auto-corrected to "the" with separator " " and no automatic space
        // deletes 3 + 1 + 0 = 4 characters and commits "hte ".
        final int totalLengthToDelete = cancelLength + separatorString.length() + (mLastComposedWord.mAddedAutoSpace ? 1 : 0);
        mConnection.deleteTextBeforeCursor(totalLengthToDelete);
        final String stringToCommit = originallyTypedWord + separatorString;
        final SpannableString spannable = new SpannableString(stringToCommit);
        if (committedWord instanceof SpannableString) {
            final SpannableString committed = (SpannableString) committedWord;
            final Object[] spans = committed.getSpans(0, committedWord.length(), Object.class);
            // Suggestion spans are merged into one new suggestion span with the committed word
            // first; all other spans are copied over.
            final int stringLength = spannable.length() - 1;
            final ArrayList<String> suggestions = new ArrayList<>();
            suggestions.add(committedWordString);
            for (final Object span : spans) {
                if (span instanceof SuggestionSpan) {
                    final SuggestionSpan suggestionSpan = (SuggestionSpan) span;
                    for (final String suggestion : suggestionSpan.getSuggestions())
                        if (!suggestion.equals(committedWordString)) suggestions.add(suggestion);
                } else {
                    spannable.setSpan(span, 0, stringLength, committed.getSpanFlags(span));
                }
            }
            final String[] suggestionArray = suggestions.toArray(new String[suggestions.size()]);
            final SuggestionSpan newSpan = new SuggestionSpan(mLatinIME, inputTransaction.mSettingsValues.mLocale, suggestionArray, 0 /* flags */, null /* notificationTarget */);
            spannable.setSpan(newSpan, 0, stringLength, 0 /* flags */);
        }
        // Languages with spaces get the text committed. Others get it back as the composing word,
        // so it can be edited again.
        if (inputTransaction.mSettingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces)
            mConnection.commitText(spannable, 1);
        else {
            // For languages without spaces, the reverted text is composed again.
            final int[] codePointArray = StringUtils.toCodePointArray(stringToCommit);
            mWordComposer.setComposingWord(codePointArray, mLatinIME.getCoordinatesForCurrentKeyboard(codePointArray));
            setComposingTextInternal(spannable, 1);
        }
        // Clearing the last composed word keeps a second backspace from reverting again. The
        // published event carries the suggestion, which is null for an ordinary revert.
        mLastComposedWord = LastComposedWord.NOT_A_COMPOSED_WORD;
        EventPublisher.publishRevertInput(revertedSuggestion);
    }

    private void sendKeyCodePoint(SettingsValues settingsValues, int codePoint) {
        // Digits are sent as key events
        if (codePoint >= '0' && codePoint <= '9') {
            // For example, '7' is sent as KEYCODE_0 + 7, which is KEYCODE_7.
            sendDownUpKeyEvent(codePoint - '0' + KeyEvent.KEYCODE_0);
            return;
        }
        if ('\n' == codePoint && settingsValues.isBeforeJellyBean()) {
            // Backward compatibility mode. Before Jelly bean, the keyboard would simulate
            // a hardware keyboard event on pressing enter.
            sendDownUpKeyEvent(KeyEvent.KEYCODE_ENTER);
        } else
            mConnection.commitText(StringUtils.newSingleCodePointString(codePoint), 1);
    }

    /**
     * Turns a second space into a sentence end. It needs the setting, a space as the event, an
     * active countdown, and a single space after an accepted character just before the cursor.
     */
    private boolean tryPerformDoubleSpacePeriod(final Event event,
                                                final InputTransaction inputTransaction) {
        if (!inputTransaction.mSettingsValues.mUseDoubleSpacePeriod) return false;
        if (' ' != event.mCodePoint) return false;
        if (!isDoubleSpacePeriodCountdownActive(inputTransaction)) return false;
        // We only do this when we see one space and an accepted code point before the cursor.
        final CharSequence lastTwo = mConnection.getTextBeforeCursor(3, 0);
        // Up to 3 units are read, so a surrogate pair before the space still counts as one code
        // point. The current space has not been sent yet, so the last unit must be the earlier
        // space.
        if (null == lastTwo) return false;
        final int length = lastTwo.length();
        if (length < 2) return false;
        if (lastTwo.charAt(length - 1) != ' ') return false;
        final int lastCodePoint;
        if (Character.isSurrogatePair(lastTwo.charAt(0), lastTwo.charAt(1)))
            lastCodePoint = Character.codePointAt(lastTwo, length - 3);
        else
            lastCodePoint = lastTwo.charAt(length - 2);
        if (!canBeFollowedByDoubleSpacePeriod(lastCodePoint)) return false;
        cancelDoubleSpacePeriodCountdown();
        String committedText = "";
        if (mConnection.getCommittedTextBeforeComposing() != null) {
            committedText = mConnection.getCommittedTextBeforeComposing().toString().trim();
        }
        // With nothing composing, no conversion happens when the trimmed committed text is empty
        // or already ends in '.'.
        if (!mWordComposer.isComposingWord() && ((!committedText.isEmpty() && committedText.charAt(committedText.length() - 1) == '.') || committedText.isEmpty()))
            return false;
        // For example, "end " with a second space within the timeout loses its space, and the
        // sentence separator followed by a space is committed. When a space precedes that space,
        // both are removed.
        if (' ' == lastCodePoint) {
            // If the last code point is a space, remove both spaces.
            mConnection.deleteTextBeforeCursor(2);
        } else {
            mConnection.deleteTextBeforeCursor(1);
        }
        final String doubleSpacePeriod = inputTransaction.mSettingsValues.mSpacingAndPunctuations.mSentenceSeparatorAndSpace;
        mConnection.commitText(doubleSpacePeriod, 1);
        inputTransaction.requireShiftUpdate(1);
        inputTransaction.setRequiresUpdateSuggestions();
        return true;
    }

    /**
     * Works only after state 2 or 3. A newline after state 2 drops the trailing space. Another
     * separator that is not a space or '@', is not usually preceded by a space, and is not a digit
     * either swaps places with the space or removes it. Returns true only for the swap.
     */
    private boolean tryStripSpaceAndReturnWhetherShouldSwapInstead(final Event event, final InputTransaction inputTransaction) {
        final int codePoint = event.mCodePoint;
        if ('\n' == codePoint && 2 == inputTransaction.mSpaceState) {
            mConnection.removeTrailingSpace();
            return false;
        }
        if ((3 == inputTransaction.mSpaceState || 2 == inputTransaction.mSpaceState)
                && codePoint != ' ' && codePoint != '@'
                && !inputTransaction.mSettingsValues.isUsuallyPrecededBySpace(codePoint)
                && !Character.isDigit(codePoint) ) {
            // Separators usually followed by a space swap places with the space before them;
            // for other separators the trailing space is removed.
            if (inputTransaction.mSettingsValues.isUsuallyFollowedBySpace(codePoint)) return true;
            mConnection.removeTrailingSpace();
        }
        return false;
    }

    /**
     * Swaps only when a space is directly before the cursor. The space is deleted and the
     * separator is committed followed by a space, so the space ends up after the separator.
     */
    private boolean trySwapSwapperAndSpace(final Event event,
                                           final InputTransaction inputTransaction) {
        final int codePointBeforeCursor = mConnection.getCodePointBeforeCursor();
        if (' ' != codePointBeforeCursor) return false;
        mConnection.deleteTextBeforeCursor(1);
        final String textToCommit = event.getTextToCommit() + " ";
        mConnection.commitText(textToCommit, 1);
        inputTransaction.requireShiftUpdate(1);
        return true;
    }

    /**
     * Shift update 1 refreshes the keyboard now, using the auto-caps and case-cycling states, and
     * 2 posts the refresh to the handler. For the suggestion strip, a strip press maps to style 0,
     * a gesture to 3 and anything else to 1.
     */
    private void updateStateAfterInputTransaction(final InputTransaction inputTransaction, final KeyboardSwitcher keyboardSwitcher, final KPTAdaptxtIME.UIHandler handler) {
        final SettingsValues settingsValues = Settings.getInstance().getCurrent();
        final int shiftMode = inputTransaction.getRequiredShiftUpdate();
        switch (shiftMode) {
            case 1:
                keyboardSwitcher.requestUpdatingShiftState(getCurrentAutoCapsState(settingsValues), getCurrentRecapitalizeState());
                break;
            case 2:
                handler.postUpdateShiftState();
                break;
        }
        if (inputTransaction.requiresUpdateSuggestions()) {
            final int inputStyle;
            if (inputTransaction.mEvent.isSuggestionStripPress()) inputStyle = 0;
            else inputStyle = (inputTransaction.mEvent.isGesture() ? 3 : 1);
            handler.postUpdateSuggestionStrip(inputStyle);
        }
    }

    public void cancelDoubleSpacePeriodCountdown() {
        // With 0, the elapsed time is the whole uptime, so the countdown counts as inactive once
        // uptime exceeds the timeout.
        mDoubleSpacePeriodCountdownStart = 0;
    }

    /**
     * Does nothing unless a word is being composed. An empty typed word is not committed. The
     * given string is recorded as the separator with word type 0.
     */
    public void commitTyped(final SettingsValues settingsValues, final String separatedTypedString) {
        if (!mWordComposer.isComposingWord())
            return;

        final String typedWord = mWordComposer.getTypedWord();
        if (typedWord.length() > 0) {

            final boolean isBatchMode = mWordComposer.isBatchMode();
            commitChosenWord(settingsValues, typedWord,
                    0, separatedTypedString, false/*isTransliterationSuggestion*/);
        }
    }

    /**
     * Shows the given suggestions in the suggestion strip.
     */
    void doShowSuggestionsAndClearAutoCorrectionIndicator(final SuggestedWords suggestedWords) {
        mLatinIME.mHandler.showSuggestionStrip(suggestedWords);
    }

    /**
     * Finish input to finalize inputting current word.
     */
    @Override
    public void finishInput() {
        // Finishes the composition in the editor first, then clears all composing state and the
        // last composed word, so nothing can be reverted after input ends.
        if (mWordComposer.isComposingWord()) {
            mConnection.finishComposingText();
        }
        resetComposingState(true /* alsoResetLastComposedWord */);
        mInputLogicHandler.reset();
    }

    /*
     * Returns the length of the composition.
     */
    public int getComposingLength(){
        return mWordComposer.size();
    }

    /*
     * Returns the start index of the composition.
     */
    public int getComposingStart(){
        // Returns -1 when the cursor position is unknown or text is selected. For example, with
        // the cursor at 15 and a composer of size 5, it returns 10.
        int result = -1;
        if (mConnection.isCursorPositionKnown() && !mConnection.hasSelection())
            result = mConnection.getExpectedSelectionStart() - mWordComposer.size();

        return result;
    }

    @Override
    public RichInputConnection getConnection(){
        return mConnection;
    }

    /**
     * Returns 0 when auto-caps is off or there is no editor. Otherwise the connection decides, and
     * it is told whether the space state is 4.
     */
    @Override
    public int getCurrentAutoCapsState(final SettingsValues settingsValues){
        if(!settingsValues.mAutoCap) return 0;
        final EditorInfo ei = getCurrentInputEditorInfo();
        if(ei == null) return 0;
        final int inputType = ei.inputType;
        return mConnection.getCursorCapsMode(inputType, settingsValues.mSpacingAndPunctuations, mSpaceState == 4);
    }

    /**
     * Returns -1 unless case cycling is running on exactly the current selection.
     */
    @Override
    public int getCurrentRecapitalizeState(){
        if (!mRecapitalizeStatus.isStarted()
                || !mRecapitalizeStatus.isSetAt(mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd())) {
            // Not recapitalizing at the moment
            return -1;
        }
        return mRecapitalizeStatus.getCurrentMode();
    }

    @Override
    public SuggestedWords getPreviousSuggestions() {
        return mSuggestedWords;
    }

    public PrivateCommandPerformer getPrivateCommandPerformer(){
        return mConnection;
    }

    /**
     * The composer is given the resolved caps mode before the lookup, so suggestions can match the
     * capitalization.
     */
    @Override
    public void getSuggestedWords(final Keyboard keyboard, final int shiftMode, final int inputStyle, final int sequenceNumber, final Suggest.OnGetSuggestedWordsCallback callback, boolean isTransliterationSugg){
        final SettingsValues settingsValues = Settings.getInstance().getCurrent();
        int safeShiftMode = getActualCapsMode(settingsValues, shiftMode);
        mWordComposer.adviseCapitalizedModeBeforeFetchingSuggestions(safeShiftMode);

        mSuggest.getSuggestedWords(mWordComposer, null, keyboard, new SettingsValuesForSuggestion(settingsValues.mBlockPotentiallyOffensive),
                settingsValues.mAutoCorrectionEnabledPerUserSettings, inputStyle, sequenceNumber, callback, isTransliterationSugg);
    }

    @Override
    public SuggestionActionListener getSuggestionActionListener(){
        return mSuggestionActionListener;
    }

    /**
     * Returns "" when text is selected, suggestions are off, the language has no spaces, or no
     * word range is found.
     */
    String getWordAtCursor(final SettingsValues settingsValues, final int currentKeyboardScriptId) {
        String wordAtCursor = "";
        if (!mConnection.hasSelection() && settingsValues.isSuggestionsEnabledPerUserSettings()
                && settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces) {

            final TextRange currentWordRange = mConnection.getWordRangeAtCursor(
                    settingsValues.mSpacingAndPunctuations,currentKeyboardScriptId);
            if (null != currentWordRange) {
                wordAtCursor = currentWordRange.mWord.toString();
            }
        }
        return wordAtCursor;
    }

    /**
     * Active while less time than the configured timeout has passed since the countdown started.
     */
    public boolean isDoubleSpacePeriodCountdownActive(InputTransaction inputTransaction) {
        return inputTransaction.mTimestamp - mDoubleSpacePeriodCountdownStart
                < inputTransaction.mSettingsValues.mDoubleSpacePeriodTimeout;
    }

    @Override
    public boolean isTransSuggPicked(){
        return mIsTransSuggPicked;
    }

    @Override
    public boolean isWordInComposing(){
        if(mWordComposer!=null){
            return mWordComposer.isComposingWord();
        } else return false;
    }

    @Override
    public void onCancelBatchInput(final KPTAdaptxtIME.UIHandler handler) {
        mInputLogicHandler.onCancelBatchInput();
        handler.showGesturePreviewAndSuggestionStrip(SuggestedWords.getEmptyInstance(),true);
    }

    /**
     * The code point is published only for character keys, and never in password fields.
     */
    @Override
    public InputTransaction onCodeInputEvent(final KeyboardSwitcher keyboardSwitcher, final Event event, final KPTAdaptxtIME.UIHandler handler) {
        if(!Settings.getInstance().getCurrent().mInputAttributes.mIsPasswordField && !event.isFunctionalKeyEvent()){
            EventPublisher.publishCodeInput(event.mCodePoint, event.mX, event.mY, event.isKeyRepeat());
        }

        final InputTransaction inputTransaction = onCodeInput(event, keyboardSwitcher.getKeyboardShiftMode(), keyboardSwitcher.getCurrentKeyboardScriptId(), handler);
        updateStateAfterInputTransaction(inputTransaction, keyboardSwitcher, handler);
        return inputTransaction;
    }

    /**
     * The gesture's end is sent with the current sequence number, and the number is then advanced.
     */
    @Override
    public void onEndBatchInput(final InputPointers batchPointers) {
        mInputLogicHandler.updateTailBatchInput(batchPointers, mAutoCommitSequenceNumber);
        mAutoCommitSequenceNumber++;
    }

    /**
     * Commits the word being composed when the orientation changes.
     * @param settingsValues settings value that may influent the commit choice
     */
    @Override
    public void onOrientationChange(final SettingsValues settingsValues) {
        if (mWordComposer.isComposingWord()) {
            mConnection.beginBatchEdit();
            commitTyped(settingsValues, "");
            mConnection.endBatchEdit();
        }
    }

    /**
     * Commits a suggestion from the strip and applies the shift and suggestion updates. A
     * single-character pick from a punctuation strip goes through onCodeInput instead, so it is
     * handled as a typed separator.
     */
    @Override
    public InputTransaction onPickSuggestionManually(final KeyboardSwitcher keyboardSwitcher, final KPTSuggestion suggestion, final boolean isPrimaryTranslation, final int shiftState, final int scriptId, final KPTAdaptxtIME.UIHandler handler) {

        // Suggestion type 36 counts as a transliteration. These picks always get an automatic
        // space and are committed without font conversion or overlap trimming.
        final boolean isTransliterationSugg = suggestion.getsuggestionType() == 36;

        final SettingsValues settingsValues = Settings.getInstance().getCurrent();
        final SuggestedWords suggestedWords = mSuggestedWords;

        final String stringToCommit;
        // A primary translation replaces the suggestion's own string when requested.
        if(isPrimaryTranslation) stringToCommit = suggestion.getPrimaryTranslation();
        else stringToCommit = getSuggestionString(suggestion);

        final boolean shouldAutoSpace = isTransliterationSugg || settingsValues.mAddAutoSpace || BuildConfig.DISABLE_AUTOSPACE;

        EventPublisher.publishCoreInsertSuggestionEvent(suggestion, shouldAutoSpace, isPrimaryTranslation);


        if (stringToCommit.length() == 1 && suggestedWords.isPunctuationSuggestions()) {
            // A punctuation or symbol was picked from the suggestion strip.
            return onCodeInput(Event.createPunctuationSuggestionPickedEvent(suggestion), shiftState, scriptId, handler);
        }
        final Event event = Event.createSuggestionPickedEvent(suggestion);

        final InputTransaction inputTransaction = new InputTransaction(settingsValues, event, SystemClock.uptimeMillis(), mSpaceState, shiftState);

        inputTransaction.setDidAffectContents();

        mConnection.beginBatchEdit();

        if (4 == mSpaceState && stringToCommit.length() > 0 && !mWordComposer.isBatchMode()) {

            final int firstCodePoint = Character.codePointAt(stringToCommit, 0);

            if (settingsValues.isWordSeparator(firstCodePoint)) {
                settingsValues.isUsuallyPrecededBySpace(firstCodePoint);
            }
        }

        // An ATR suggestion commits its expansion, and nothing at all when the expansion is null.
        if (suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_ATR) {

            final String expandedTransString = suggestion.getAtrExpansion();

            if (expandedTransString != null) {
                commitChosenWord(settingsValues, expandedTransString, 1, "", isTransliterationSugg);
            }
        } else if (suggestion.getsuggestionType() != KPTSuggestion.KPT_SUGGS_TYPE_MATHS_RESULT) {
            commitChosenWord(settingsValues, stringToCommit, 1, "", isTransliterationSugg);
        } else {
            // The composing text is read before the commit, because after it the composing text is
            // gone and the correction could not report the original.
            final CharSequence typedword = mConnection.getComposingText();
            // A maths result commits with a space separator and reports a correction from the composing
            // text. It also leaves the last composed word active so it can be reverted.
            commitChosenWord(settingsValues, stringToCommit,
                    4, " ", false);
            mConnection.commitCorrection(new CorrectionInfo(mConnection.getExpectedSelectionEnd() - stringToCommit.length(), typedword, stringToCommit));
            inputTransaction.setDidAutoCorrect();
        }

        if (shouldAutoSpace) {
            final boolean withSpacePicker = suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_MATHS_RESULT ||
                    suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_MATHS_EXPRESSION_RESULT;
            // For maths results a space is inserted even when auto spacing settings or language
            // rules would not allow it.
            final boolean insertedSpace = insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues, withSpacePicker);
            // A maths result is recorded with " " as its separator, so a revert already removes
            // the forced space. Marking an added space as well would delete one character too
            // many.
            if (suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_MATHS_RESULT) {
                mLastComposedWord.mAddedAutoSpace = false;
            } else
                mLastComposedWord.mAddedAutoSpace = insertedSpace;
        }

        mConnection.endBatchEdit();
        // Avoid a double space when a space already follows the cursor
        if (mLastComposedWord.mAddedAutoSpace) {
            // Only one character after the cursor is checked and removed, and only when it is a
            // space.
            final CharSequence textAfterCursor = mConnection.getTextAfterCursor(1, 0);
            if (textAfterCursor != null && textAfterCursor.length() > 0 && textAfterCursor.charAt(0) == ' ') {
                mConnection.deleteTextAfterCursor(1);
            }
        }
        // Only a transliteration pick is marked. The next non-delete key clears the mark in
        // onCodeInput.
        if (suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_TRANSLITERATION) {
            setTransSuggPicked(true);
        } else {
            setTransSuggPicked(false);
        }

        // Maths results stay revertable, so the next backspace can restore the expression.
        if (suggestion.getsuggestionType() != KPTSuggestion.KPT_SUGGS_TYPE_MATHS_RESULT) {
            mLastComposedWord.deactivate();
        }
        // State 3 lets a following separator swap with the space just inserted.
        mSpaceState = 3;
        inputTransaction.requireShiftUpdate(1);
        handler.postUpdateSuggestionStrip(0);
        updateStateAfterInputTransaction(inputTransaction, keyboardSwitcher, handler);
        return inputTransaction;
    }

    /**
     * Starts a gesture: clears the strip, commits any composed word, and decides whether the
     * gesture word will need a space before it.
     */
    @Override
    public void onStartBatchInput(final KeyboardSwitcher keyboardSwitcher, final KPTAdaptxtIME.UIHandler handler) {
        final SettingsValues settingsValues = Settings.getInstance().getCurrent();
        mWordBeingCorrectedByCursor = null;
        mInputLogicHandler.onStartBatchInput();

        handler.showGesturePreviewAndSuggestionStrip(SuggestedWords.getEmptyInstance(),false);
        handler.cancelUpdateSuggestionStrip();

        mAutoCommitSequenceNumber++;

        mConnection.beginBatchEdit();
        if (mWordComposer.isComposingWord()) {
            // Commit the current word before starting a new one.
            if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
                // A cursor inside the composing word drops the composition instead. A single
                // letter is committed through auto-correction, and longer words as typed.
                resetEntireInputState(mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd(), true);
            } else {
                if (mWordComposer.isSingleLetter()) {
                    commitCurrentAutoCorrection(settingsValues, "", handler);
                } else {
                    commitTyped(settingsValues, "");
                }
            }
        }

        final int codePointBeforeCursor = mConnection.getCodePointBeforeCursor();
        // After a letter, digit or a separator usually followed by space, state 4 is set, so the
        // gesture word gets a space before it. The shift state is refreshed only when the
        // keyboard's shift mode already equals the auto-caps state, so a shift the user chose is
        // kept.
        if (Character.isLetterOrDigit(codePointBeforeCursor) || settingsValues.isUsuallyFollowedBySpace(codePointBeforeCursor)) {
            boolean switchedCapsState = (keyboardSwitcher.getKeyboardShiftMode() != getCurrentAutoCapsState(settingsValues));
            mSpaceState = 4;
            if (!switchedCapsState) keyboardSwitcher.requestUpdatingShiftState(getCurrentAutoCapsState(settingsValues), getCurrentRecapitalizeState());
        }
        mConnection.endBatchEdit();
        mWordComposer.setCapitalizedModeAtStartComposingTime(getActualCapsMode(settingsValues, keyboardSwitcher.getKeyboardShiftMode()));//To restore the caps modes while using backspace
    }

    @Override
    public void onSubtypeChanged(String script, SettingsValues settingsValues) {
        finishInput();
        startInput(script,settingsValues);
    }

    /**
     * Commits a whole text string as one edit, remembers it for single-step deletion, and resets
     * the space state.
     */
    @Override
    public InputTransaction onTextInput(final Event event, final KeyboardSwitcher keyboardSwitcher, final KPTAdaptxtIME.UIHandler handler) {
        final SettingsValues settingsValues = Settings.getInstance().getCurrent();
        String rawText = event.getTextToCommit().toString();
        final InputTransaction inputTransaction = new InputTransaction(settingsValues, event, SystemClock.uptimeMillis(), mSpaceState, getActualCapsMode(settingsValues, keyboardSwitcher.getKeyboardShiftMode()));

        mConnection.beginBatchEdit();
        // Composed text is finished first so the new text does not merge into it. Otherwise only
        // the composing state is cleared.
        if (mWordComposer.isComposingWord()) {
            finishInput();
        } else {
            resetComposingState(true /* alsoResetLastComposedWord */);
        }
        handler.postUpdateSuggestionStrip(1);
        String stringToCommit = performSpecificTldProcessingOnTextInput(rawText);
        // In state 4, the space goes in before the text.
        if (4 == mSpaceState) {
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
        }
        mConnection.commitText(stringToCommit, 1 /* newCursorPosition */);
        mConnection.endBatchEdit();
        mSpaceState = 0;
        mEnteredText = stringToCommit;
        mWordBeingCorrectedByCursor = null;
        inputTransaction.setDidAffectContents();
        inputTransaction.requireShiftUpdate(1);
        updateStateAfterInputTransaction(inputTransaction, keyboardSwitcher, handler);
        return inputTransaction;
    }

    @Override
    public void onUpdateBatchInput(final InputPointers batchPointers) {
        mInputLogicHandler.onUpdateBatchInput(batchPointers, mAutoCommitSequenceNumber);
    }

    /**
     * Returns false for an update the connection was already expecting, after syncing the text.
     * Otherwise it resets or moves the composing state and returns true.
     */
    @Override
    public boolean onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, SettingsValues settingsValues, KeyboardSwitcher mKeyboardSwitcher, boolean selectionChangedOrSafeToReset) {
        if (mConnection.isBelatedExpectedUpdate(oldSelStart, newSelStart, oldSelEnd,
                newSelEnd) && !selectionChangedOrSafeToReset) {
            checkAndSyncCoreTextBuffer(settingsValues);
            if (Settings.getInstance().getCurrent() != null) {
                final InputAttributes inputAttributes = Settings.getInstance().getCurrent().mInputAttributes;
                // Editors without auto-correction and web text fields get the composing region set
                // again even on an expected update.
                if (inputAttributes != null
                        && (inputAttributes.mInputTypeNoAutoCorrect || inputAttributes.mIsWebtextField)) {
                    forceSetComposingRegion();
                }
            }
            return false;
        }
        if(mGlideInInternalEditor) {
            //turn off flag
            mGlideInInternalEditor = false;
            return true;
        }
        mSpaceState = 0;

        // Counts as changed whenever nothing is composing, even if the positions are the same.
        final boolean selectionChanged = oldSelStart != newSelStart
                || oldSelEnd != newSelEnd || !mWordComposer.isComposingWord();
        final boolean hasOrHadSelection = (oldSelStart != oldSelEnd
                || newSelStart != newSelEnd);
        // The composition is kept only when nothing is or was selected, suggestions are needed,
        // and the cursor did not move or stayed inside the composing word. Any other move resets
        // the input state but leaves the strip as it is.
        if (!hasOrHadSelection && settingsValues.needsToLookupSuggestions()
                && (!selectionChanged || mWordComposer.moveCursorByAndReturnIfInsideComposingWord(newSelStart - oldSelStart))) {
            // The cursor stayed inside the composing word: only update the cached text
            // around the cursor.
            mConnection.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, false);
        } else {
            resetEntireInputState(newSelStart, newSelEnd, false /* clearSuggestionStrip */);
            if (!TextUtils.isEmpty(mWordBeingCorrectedByCursor)) {
                final long lastCommittedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                performAdditionToUserHistoryDictionary(settingsValues, mWordBeingCorrectedByCursor, NgramContext.EMPTY_PREV_WORDS_INFO);
            }
        }
        // Case cycling is enabled for the new selection, and any session in progress is stopped,
        // so the next -1 key starts fresh.
        mRecapitalizeStatus.enable();
        mLatinIME.mHandler.postResumeSuggestions(true /* shouldDelay */);

        // Stop the last recapitalization, if started.
        mRecapitalizeStatus.stop();
        mWordBeingCorrectedByCursor = null;

        //Hindi key are changed on cursor update for adaptxt keyboard
        if(!mKeyboardSwitcher.isShowingExpressionsScreen()) {
            mKeyboardSwitcher.requestUpdatingShiftState(getCurrentAutoCapsState(settingsValues), getCurrentRecapitalizeState());
        }
        // For Hindi, the keyboard is switched according to the single character now before the
        // cursor.
        if(KeyboardSwitcher.isHindiLanguage()) {
            CharSequence prevText = mConnection.getTextBeforeCursor(1,0);
            if(prevText != null) {
                mKeyboardSwitcher.changeHindiKeyboard(String.valueOf(prevText));
            }
        }
        checkAndSyncCoreTextBuffer(settingsValues);
        return true;
    }

    /**
     * Places the top gesture result as the composing word. The composer keeps the plain text while
     * the editor shows the fancy-font form. State 4 is set afterwards, so the next word or gesture
     * gets a space.
     */
    @Override
    public void onUpdateTailBatchInputCompleted(final SettingsValues settingsValues, final SuggestedWords suggestedWords, final KeyboardSwitcher keyboardSwitcher) {
        final String batchInputText = suggestedWords.isEmpty() ? null : suggestedWords.getWord(0);
        String fancyText = batchInputText;
        if (TextUtils.isEmpty(batchInputText))
            return;
        if (!TextUtils.isEmpty(batchInputText) && Settings.getInstance().getCurrent().isCustomFontEnabledForThisField()) {
            fancyText = mFancyFontManager.getCurrentSelectedFancyText(batchInputText,mCurrentScript).toString();
        }
        mConnection.beginBatchEdit();
        if (mSpaceState == 4) {
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
        }
        mWordComposer.setBatchInputWord(batchInputText);
        setComposingTextInternal(fancyText, 1);
        mConnection.endBatchEdit();
        keyboardSwitcher.requestUpdatingShiftState(getCurrentAutoCapsState(settingsValues), getCurrentRecapitalizeState());
        mSpaceState = 4;
        //Set flag to categorize cursor update later
        if(mLatinIME.isInternalEditorInAction())
            mGlideInInternalEditor = true;
    }

    /**
     * Clears the strip when suggestions are not needed, or when nothing is composing and
     * predictions are off. Otherwise it asks the handler for suggestions.
     */
    @Override
    public void performUpdateSuggestionStripSync(final int inputStyle) {
        final SettingsValues settingsValues = Settings.getInstance().getCurrent();
        if (!settingsValues.needsToLookupSuggestions()) {
            // Clear the suggestions list if we should not display any.
            if (mWordComposer.isComposingWord()) {
                Log.w(TAG, "Called updateSuggestionsOrPredictions but suggestions were not "
                        + "requested!");
            }
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        if (!mWordComposer.isComposingWord() && !settingsValues.mBigramPredictionEnabled) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        mInputLogicHandler.getSuggestedWords(inputStyle, -1, new Suggest.OnGetSuggestedWordsCallback() {
            @Override
            public void onGetSuggestedWords(final SuggestedWords suggestedWords) {
                final String typedWord = mWordComposer.getTypedWord();
                KPTSuggestion prevGesturedSuggestion = new KPTSuggestion(typedWord);
                final KPTAdaptxtIME inputMethodService = mLatinIME;
                boolean isTransliterationEnabled = inputMethodService != null && inputMethodService.isTransliterationEnabledForcurrLang();
                // When a lookup returns nothing for a typed word longer than one character, the
                // previous list is kept with the typed word in front. For example, typing "xq"
                // with no results keeps the earlier suggestions. Transliteration counts the total
                // size instead of the plain size.
                boolean keepPreviousSuggestions = ((isTransliterationEnabled ? suggestedWords.getTotalSize() : suggestedWords.size()) < 1 && typedWord.length() > 1);
                if (keepPreviousSuggestions) {
                    mLatinIME.setSuggestedWords(retrieveOlderSuggestions(prevGesturedSuggestion, mSuggestedWords, isTransliterationEnabled));
                } else if (suggestedWords != null) {
                    mLatinIME.setSuggestedWords(suggestedWords);
                }
            }
        });
    }

    /**
     * The null handler is installed before the old handler is destroyed, so calls made during
     * destruction reach the null handler.
     */
    public void recycle() {
        final InputLogicHandler inputLogicHandler = mInputLogicHandler;
        mInputLogicHandler = InputLogicHandler.NULL_HANDLER;

        inputLogicHandler.destroy();
    }

    /**
     * On failure with tries left, posts a new attempt with one try fewer: remainingTries 3 posts
     * 2, and 0 stops retrying. Returns false only when it posted a retry.
     */
    @Override
    public boolean retryResetCachesAndReturnSuccess(final boolean tryResumeSuggestions, final int remainingTries, final KPTAdaptxtIME.UIHandler handler) {
        final boolean shouldFinishComposition = mConnection.hasSelection() || !mConnection.isCursorPositionKnown();
        if (!mConnection.resetCachesUponCursorMoveAndReturnSuccess(mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd(), shouldFinishComposition)
                && remainingTries > 0) {
            // Try again later with one try less.
            handler.postResetCaches(tryResumeSuggestions, remainingTries - 1);
            return false;
        }
        // With no tries left, go on even if the caches could not be reset.
        mConnection.tryFixLyingCursorPosition();
        if (tryResumeSuggestions) handler.postResumeSuggestions(true /* shouldDelay */);
        return true;
    }

    @Override
    public void setBatchMode(boolean isBatchMode) {
        mWordComposer.setBatchMode(isBatchMode);
    }

    @Override
    protected void setComposingTextInternal(CharSequence text, int newCursorPosition) {
        super.setComposingTextInternal(text, newCursorPosition);
    }

    /**
     * The first suggestion of kind 17 becomes the composer's auto-correction, and a non-empty list
     * without one sets it to null. An empty list leaves the composer's auto-correction unchanged.
     */
    @Override
    public void setSuggestedWords(SuggestedWords suggestedWords) {
        if (!suggestedWords.isEmpty()) {
            KPTSuggestion autoCorrectionSuggestion = null;
            for(int i = 0; i < suggestedWords.size(); i++){
                if (suggestedWords.getInfo(i).isKindOf(17)) {
                    autoCorrectionSuggestion = suggestedWords.getInfo(i);
                    break;
                }
            }
            mWordComposer.setAutoCorrection(autoCorrectionSuggestion);
        }
        mSuggestedWords = suggestedWords;
    }

    //Transliteration methods
    public void setTransSuggPicked(boolean hasPicked){
        mIsTransSuggPicked = hasPicked;
    }

    /**
     * Uses the transaction's timestamp, the same clock that isDoubleSpacePeriodCountdownActive
     * compares against.
     */
    public void startDoubleSpacePeriodCountdown(final InputTransaction inputTransaction) {
        mDoubleSpacePeriodCountdownStart = inputTransaction.mTimestamp;
    }

    /**
     * Resets per-field state for a new editor: composer script, composing state, counters, space
     * state, case cycling, suggestions and countdown. The handler is created on the first call and
     * reset on later ones.
     */
    @Override
    public void startInput(final String script, final SettingsValues settingsValues) {
        mEnteredText = null;
        mWordBeingCorrectedByCursor = null;
        mConnection.onStartInput();
        mWordComposer.getTypedWord().isEmpty();
        mWordComposer.restartCombining(script);
        resetComposingState(true /* alsoResetLastComposedWord */);
        mDeleteCount = 0;
        mSpaceState = 0;
        mRecapitalizeStatus.disable();
        mCurrentlyPressedHardwareKeys.clear();

        setTransSuggPicked(false);
        mSuggestedWords = SuggestedWords.getEmptyInstance();
        mConnection.tryFixLyingCursorPosition();
        cancelDoubleSpacePeriodCountdown();
        if (InputLogicHandler.NULL_HANDLER == mInputLogicHandler) {
            mInputLogicHandler = new InputLogicHandler(mLatinIME, this);
        } else {
            mInputLogicHandler.reset();
        }

        // Cursor updates are requested only when that suggestion UI is on and the field shows
        // suggestions.
        if(settingsValues.mShouldShowLxxSuggestionUi && settingsValues.mInputAttributes.mShouldShowSuggestions){
            mConnection.requestCursorUpdates(true, true);
        }

    }

    /**
     * Checks whether the word at the cursor may be unlearned.
     *
     * @param settingsValues          the current values of the settings.
     * @param currentKeyboardScriptId the script id of the current keyboard
     */
    boolean unlearnWordBeingDeleted(final SettingsValues settingsValues, final int currentKeyboardScriptId) {
        // Returns true only when the cursor sits at the end of a non-empty word and the connection
        // is not slow.
        if(mConnection.hasSlowInputConnection())  {
            Log.w(TAG, "Skipping unlearning due to slow InputConnection.");
            return false;
        }

        // If the cursor is followed by a word character, we are in the middle of a word and
        // unlearning the word would be incorrect.
        return !mConnection.isCursorFollowedByWordCharacter(settingsValues.mSpacingAndPunctuations)
                && !TextUtils.isEmpty(getWordAtCursor(settingsValues, currentKeyboardScriptId));
    }

    public void updateScript(String script){
        mCurrentScript = script;
        mWordComposer.updateScript(script);
    }

    /**
     * Same as the single-argument version, but a true flag sends the space whatever the settings,
     * the language or the text before the cursor.
     */
    private boolean insertAutomaticSpaceIfOptionsAndTextAllow(final SettingsValues settingsValues, final boolean isEvenDisableAutosspace) {
        if ((settingsValues.shouldInsertSpacesAutomatically()
                && settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces
                && !mConnection.textBeforeCursorLooksLikeURL())
                || isEvenDisableAutosspace) {
            sendKeyCodePoint(settingsValues, ' ');
            return true;
        }
        return false;
    }

    /**
     * Composes the whole word under the cursor and requests suggestions for it. Unlike
     * resetComposingRegion, the composing region also includes the part after the cursor.
     */
    @Override
    public void restartSuggestionsOnWordTouchedByCursor(final SettingsValues settingsValues, final boolean  maybeMoveTheCursor, final int currentKeyboardScriptId) {

        // The strip is cleared and nothing is composed during recorrection breaks, when
        // suggestions are not needed, during a gesture, or while the cursor position is unknown.
        if (settingsValues.isBrokenByRecorrection() || !settingsValues.needsToLookupSuggestions() ||
                mInputLogicHandler.isInBatchInput() || mConnection.getExpectedSelectionStart()<0) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        int oldExpectedCursorPositon = mConnection.getExpectedSelectionStart();

        // When no word touches the cursor, the starting caps mode is reset and a style-5 strip
        // update is posted instead.
        if(!mConnection.isCursorTouchingWord(settingsValues.mSpacingAndPunctuations, true)) {
            mWordComposer.setCapitalizedModeAtStartComposingTime(0);
            mLatinIME.mHandler.postUpdateSuggestionStrip(5);
            return;
        }
        final TextRange range = mConnection.getWordRangeAtCursor(settingsValues.mSpacingAndPunctuations, currentKeyboardScriptId);
        if (null == range) {return;}
        // An empty range still goes on when the text at the cursor contains fancy-font characters.
        if (range.length() <= 0 && !mFancyFontManager.hasFancyFonts(range.mTextAtCursor)) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }

        if (range.mHasUrlSpans) {
            // Do not show suggestions if we are touching a URL.
            return;
        }

        final int numberOfCharsInWordBeforeCursor = range.getNumberOfCharsInWordBeforeCursor();
        if (numberOfCharsInWordBeforeCursor > oldExpectedCursorPositon) return;
        final ArrayList<KPTSuggestion> suggestions = new ArrayList<>();
        final String typedWordString = range.mWord.toString();
        final int[] codePointArray = StringUtils.toCodePointArray(typedWordString);
        mWordComposer.setComposingWord(codePointArray, mLatinIME.getCoordinatesForCurrentKeyboard(codePointArray));
        // For example, with the word starting at 10 and the cursor at 12 in "hello", 2 characters
        // lie before the cursor and 3 after. The composer's cursor is set to 2 and the region
        // spans 10 to 15.
        final int cursorOffsetFromWordStart = typedWordString.codePointCount(0, numberOfCharsInWordBeforeCursor);
        mWordComposer.setCursorPositionWithinWord(cursorOffsetFromWordStart);
        if (maybeMoveTheCursor) {
            mConnection.maybeMoveTheCursorAroundAndRestoreToWorkaroundABug();
        }

        mConnection.setComposingRegion(oldExpectedCursorPositon - numberOfCharsInWordBeforeCursor,
                oldExpectedCursorPositon + range.getNumberOfCharsInWordAfterCursor(), range);
        if (suggestions.size() <= 1) {
            mInputLogicHandler.getSuggestedWords(0, -1,
                    new Suggest.OnGetSuggestedWordsCallback() {
                        @Override
                        public void onGetSuggestedWords(final SuggestedWords suggestedWords) {
                            doShowSuggestionsAndClearAutoCorrectionIndicator(suggestedWords);
                        }
                    });
        }
    }

}
