/*
 * Turns keyboard events for Japanese input into requests to an asynchronous conversion engine
 * (RxKptEngine) and mirrors the engine's composition window into the editor as composing text.
 * Each key path sends its request and then, on the main thread, copies the reply's window text and
 * cursor into the shared mCWDecInfo buffer through updateCWText before writing to the editor
 * through mConnection. Space cycles through mSuggestedWords using a toggle position kept in
 * mCWDecInfo and shows the chosen candidate in place of the composition. Enter, a typed character
 * or a manual pick then commits that candidate through handleSuggestionInsert. startInput must run
 * first, because it closes any open window and installs the real suggestion handler used by
 * performUpdateSuggestionStripSync.
 */
package com.priroto.ime.inputlogic;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.priroto.api.event.ComposeWindowInteractionEvent;
import com.priroto.api.event.ImeInteractionEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.R;
import com.priroto.ime.Suggest;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.common.StringUtils;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.InputTransaction;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.utils.InputTypeUtils;
import com.priroto.kptengine.core.KPTInputInfo;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.info.ComposeWindowCursorDetails;
import com.priroto.kptengine.core.info.ComposeWindowInputInfo;
import com.priroto.kptengine.core.info.ComposeWindowTextDetails;
import com.priroto.kptengine.core.info.SuggestionsInfo;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * This class manages the input logic for japanese languages
 */
public class JapaneseInputLogic extends AbstractInputLogic {

    // Japanese text for dynamic button labels
    private static final String JAPANESE_SUGG_TOGGLE_LABEL = "次候補";
    /**
     * Label shown on the enter key while the composition window holds text. updateDynamicLabelKeys
     * sets it together with the space-key label above it.
     */
    private static final String JAPANESE_ENTER_TOGGLE_LABEL = "確定";
    /**
     * Candidate list last given through setSuggestedWords, and null until then. Space cycling,
     * enter and character input read candidates from it at the toggle position held in mCWDecInfo.
     */
    private SuggestedWords mSuggestedWords;
    /**
     * Background color of the candidate shown while cycling. It is read from resources once in the
     * constructor so each cycle step reuses it.
     */
    private int suggToggleHighlightColor;
    /**
     * Text committed by the last onTextInput call. Backspace removes it whole only while it still
     * sits just before the cursor, and any other key clears it.
     */
    private String mEnteredText;

    /**
     * Local copy of the engine's composition window: the composing string, the cursor inside it
     * and the candidate toggle position, where -1 means no candidate is on show. updateCWText
     * rewrites it from engine replies, and setCompositionWindowStatus with a reset empties it.
     */
    private ComposeWindowDecodingInfo mCWDecInfo = new ComposeWindowDecodingInfo(this);
    /**
     *  Handler for suggestions whenever we need to run suggestions synchronously
     */
    private ComposeWindowInputLogicHandler mCWInputLogicHandler = ComposeWindowInputLogicHandler.NULL_HANDLER;

    /**
     * Handles actions picked from the suggestion strip
     */
    private SuggestionActionListener mSuggestionActionListener = new SuggestionActionListener() {
        @Override
        public void onClipTextSelected(String clipboardText) {
            // Clipboard text goes straight into the editor without passing through the engine or
            // the composition window.
            getConnection().pasteText(clipboardText);
        }

        @Override
        public void onSuggestionPicked(KPTSuggestion kptSuggestion, boolean updatesuggestion, String suggestedWords) {
            // A null pick is dropped here. Any other pick goes back to the IME service together
            // with its update flag and word string.
            if (kptSuggestion == null) {
                return;
            }
            mLatinIME.pickSuggestionManually(kptSuggestion,updatesuggestion,suggestedWords);
        }
    };

    /**
     * Package-private, so only classes in this package create this logic. The highlight color is
     * resolved once here so cycling does not touch resources on every space press.
     */
    JapaneseInputLogic(KPTAdaptxtIME latinIME) {
        super(latinIME);
        inputLogicId = 5;
        Resources res = latinIME.getResources();
        suggToggleHighlightColor = res.getColor(R.color.sugg_toggle_highlight);
    }

    /**
     * Checks that the engine's composition window matches the local one and, when it does not,
     * makes the engine adopt the local text. Example: local "かな" with cursor 2 and engine length
     * 2, cursor 2 means nothing is done. If the engine reports a different length or cursor and a
     * text other than "かな", status 8 is sent and "かな" is pushed to the engine. Equal texts are
     * left alone even when the cursor differs.
     */
    private void checkCwDetailsWithCore() {
        // Captured before the asynchronous call, so the comparison and the text pushed later both
        // use the string as it was when the check began.
        String editorCwText = mCWDecInfo.getComposingStr();
        if (editorCwText != null) {
            RxKptEngine.getComposeWindowDetails().observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ComposeWindowInputInfo>() {
                @Override
                public void onNext(ComposeWindowInputInfo kptJapaneseInfo) {
                    ComposeWindowCursorDetails cursorDetails = kptJapaneseInfo.composeWindowCursorDetails;
                    int coreCwCurpos = cursorDetails.compWindowCurPos;
                    int coreCwLength = cursorDetails.compWindowTextLength;
                    // Only the cursor is read from mCWDecInfo at reply time. The length is
                    // compared against the snapshot string.
                    if (coreCwCurpos != mCWDecInfo.getCursorPos() || coreCwLength != editorCwText.length()) {
                        String coreCwText = kptJapaneseInfo.composeWindowTextDetails.cwText;
                        if (coreCwText != null && coreCwText.compareTo(editorCwText) != 0) {
                            // This resets mCWDecInfo. The snapshot editorCwText still holds the
                            // old string, so it is that string that reaches the engine next.
                            setCompositionWindowStatus(8, true);
                            RxKptEngine.setCWTextWithSelectedSuggestion(editorCwText, 0).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<KPTInputInfo>() {
                                @Override
                                public void onNext(KPTInputInfo oKptJapaneseInfo) {
                                    ComposeWindowInputInfo kptJapaneseInfo = (ComposeWindowInputInfo) oKptJapaneseInfo;
                                    // Only reply statuses 1 and 2 rebuild the local window and
                                    // refresh the strip. Any other status leaves mCWDecInfo in the
                                    // reset state from the call above.
                                    if (kptJapaneseInfo.getSuggCompositionWindowStatus() == 2 || kptJapaneseInfo.getSuggCompositionWindowStatus() == 1) {
                                        updateCWText(kptJapaneseInfo);
                                        //fetch suggestions after edits in JP mode
                                        mLatinIME.mHandler.postUpdateSuggestionStrip(1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "error while setting CW text");
                                    // Each request subscribes a fresh observer, so disposing in
                                    // onError and onComplete ends only this one subscription.
                                    dispose();
                                }

                                @Override
                                public void onComplete() {
                                    dispose();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "exception while getting the CW cursor details");
                    dispose();
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
        }
    }

    /**
     * Editor info for the current field, passed to the engine when cursor moves are synced in
     * onUpdateSelection.
     */
    private EditorInfo getCurrentInputEditorInfo() {
        return mLatinIME.getCurrentInputEditorInfo();
    }


    /**
     * Builds composing text in which the whole candidate is highlighted and underlined. The
     * exclusive-exclusive flags keep both spans from growing over text typed at either edge.
     */
    private SpannableString getHighlightSpannedComposeString(String compString) {
        SpannableString attrComposeString = new SpannableString(compString);
        attrComposeString.setSpan(new BackgroundColorSpan(suggToggleHighlightColor), 0, compString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        attrComposeString.setSpan(new UnderlineSpan(), 0, compString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return attrComposeString;
    }

    /**
     * Wraps the engine's candidates in a SuggestedWords and hands it to the callback. A non-empty
     * list is copied, and its first entry becomes the head word. A first entry of type 17 swaps
     * the two flags that follow the head, so the flags are true,false without a revert and
     * false,true with one. A null or empty list yields an empty SuggestedWords with no ambiguity
     * list and flags true,false. isEOP is set on the result in both cases.
     */
    private void handleAndPost(List<KPTSuggestion> suggestions, List<KPTSuggestion> pinyinAmbSuggs,
                               Suggest.OnGetSuggestedWordsCallback callback, int inputStyle, int requestPseudoId, boolean isEOP) {
        if (suggestions != null && suggestions.size() != 0) {
            // The copy gives the callback its own list, apart from the list the engine returned.
            ArrayList<KPTSuggestion> suggList = new ArrayList<>(suggestions);
            KPTSuggestion autocorrect = suggestions.get(0);
            // suggestion type 17 marks a revert suggestion
            boolean isKptRevertSuggestionAvailable = (autocorrect.getsuggestionType() == 17);
            SuggestedWords suggestedWords = new SuggestedWords(suggList, pinyinAmbSuggs, null, suggList.get(0),
                    !isKptRevertSuggestionAvailable, isKptRevertSuggestionAvailable, false, inputStyle, requestPseudoId, false);
            suggestedWords.setmIsEOP(isEOP);
            callback.onGetSuggestedWords(suggestedWords);
        } else {
            SuggestedWords suggestedWords = new SuggestedWords(new ArrayList<>(),
                    null, null, null, true, false, false, inputStyle, requestPseudoId, false);
            suggestedWords.setmIsEOP(isEOP);
            callback.onGetSuggestedWords(suggestedWords);
        }
    }

    /**
     * Backspace is handled by the first case that applies, in this order: a selection, text just
     * committed by onTextInput, an empty composition, and a composition. Each case returns before
     * the next one is checked, so a selection is always removed before any engine state is
     * touched.
     */
    private void handleBackspaceEvent(final KPTAdaptxtIME.UIHandler handler) {
        if (mConnection.hasSelection()) {
            // Committing empty text replaces the selection. The engine is not told here, and the
            // strip refresh follows.
            mConnection.commitText("", 1);
            handler.postUpdateSuggestionStrip(1);
            return;
        }
        // Undoes a multi-character commit in one press, but only while the editor still shows that
        // text right before the cursor.
        if (mEnteredText != null && mConnection.sameAsTextBeforeCursor(mEnteredText)) {
            // Cancel multi-character input: remove the text we just entered.
            ImeInteractionEvent imeInteractionEvent = new ComposeWindowInteractionEvent();
            imeInteractionEvent.isDeleteInput = true;
            // The length is captured before the field is cleared, because the observer runs later.
            // Example: after "ありがとう" was entered, 5 positions are removed in the engine and 5
            // characters are deleted from the editor.
            final int enteredLength = mEnteredText.length();
            mEnteredText = null;
            imeInteractionEvent.positionsToRemove = enteredLength;
            RxKptEngine.handleRemoveChars(imeInteractionEvent).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean stringRemoveStatus) {
                    mConnection.beginBatchEdit();
                    // The editor deletion waits for the engine's reply. The Boolean it carries is
                    // not checked.
                    mConnection.deleteTextBeforeCursor(enteredLength);
                    mConnection.endBatchEdit();
                    mEnteredText = null;
                    handler.postUpdateSuggestionStrip(1);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Error while removing entered text");
                    dispose();
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
            return;
        }
        // With no composition, the engine drops one position and a real DEL key event deletes one
        // character in the editor.
        if (TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            ImeInteractionEvent imeInteractionEvent = new ComposeWindowInteractionEvent();
            imeInteractionEvent.isDeleteInput = true;
            imeInteractionEvent.positionsToRemove = 1;
            RxKptEngine.handleRemoveChars(imeInteractionEvent).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aKptJapaneseInfo) {
                    mConnection.beginBatchEdit();
                    sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL);
                    mConnection.endBatchEdit();
                    handler.postUpdateSuggestionStrip(1);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Error while handling remove char");
                    dispose();
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
        } else {
            // While a candidate is on show, backspace only restores the original composition and
            // deletes nothing.
            if (handleSuggestionToggleScenario(handler)) return;
            // The engine removes one character from the composition window. Its reply rewrites
            // mCWDecInfo before DEL shortens the editor's composing text, so both agree when the
            // strip is refreshed.
            RxKptEngine.removeCompositionWindowCharacters(true, 1, false, 5).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<KPTInputInfo>() {
                @Override
                public void onNext(KPTInputInfo oaKptJapaneseInfo) {
                    ComposeWindowInputInfo kptJapaneseInfo = (ComposeWindowInputInfo) oaKptJapaneseInfo;
                    updateCWText(kptJapaneseInfo);
                    mConnection.beginBatchEdit();
                    sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL);
                    mConnection.endBatchEdit();
                    handler.postUpdateSuggestionStrip(1);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "error occurred in handleBackspaceEvent");
                    dispose();
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
        }

    }

    /**
     * Does something only when a composition exists. It sends code 12443 as ordinary input, then
     * goes through the center-key path, which re-reads the engine cursor without moving the editor
     * cursor. If a candidate is on show, handleCursor instead restores the original composition.
     */
    private void handleCaseConversionKey(Event scrEvent, KPTAdaptxtIME.UIHandler handler) {
        if (mCWDecInfo.getComposeStringLength() > 0) {
            // 12443 is U+309B, the voiced sound mark
            onCodeInput(scrEvent, 12443, handler);
            handleCursor(KeyEvent.KEYCODE_DPAD_CENTER, handler);
        }
    }

    /**
     * Cursor keys act only inside a composition. The first press while a candidate is on show just
     * restores the composition and does not move the cursor.
     */
    private void handleCursor(int keyEventCode, KPTAdaptxtIME.UIHandler handler) {
        if (TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            return;
        }
        if (handleSuggestionToggleScenario(handler)) return;
        moveComposeWindowCursorPosition(keyEventCode, handler);
    }

    /**
     * Enter depends on the composition. Without one, the editor's action runs: a field whose
     * action is IME_ACTION_SEARCH gets that action, and a field with IME_ACTION_NONE gets a typed
     * newline through processEnterKey. With a composition, the shown candidate is committed, or
     * the composition is accepted as typed. The strip is refreshed in every case.
     */
    private void handleEnterEvent(Event event, KPTAdaptxtIME.UIHandler handler) {
        if (TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            EditorInfo editorInfo = mLatinIME.getCurrentInputEditorInfo();
            int imeActionId = InputTypeUtils.getImeOptionsActionIdFromEditorInfo(editorInfo);
            // 256 marks an editor with a custom action label
            if (256 == imeActionId) {
                // In this branch the action comes from editorInfo.actionId instead of the resolved
                // id.
                performEditorAction(editorInfo.actionId);
            } else if (EditorInfo.IME_ACTION_NONE != imeActionId) {
                performEditorAction(imeActionId);
            } else {
                processEnterKey(event);
            }
        } else {
            // If a suggestion is toggling, commit the suggestion
            if (mCWDecInfo.getSuggTogglePos() >= 0 && mCWDecInfo.getSuggTogglePos() < mSuggestedWords.size()) {
                int commitPosition = mCWDecInfo.getSuggTogglePos();
                mCWDecInfo.resetSuggTogglePos(-1);
                handleSuggestionInsert(mSuggestedWords.getInfo(commitPosition), handler, false);
            } else {
                // Status 4 goes to the engine and empties mCWDecInfo. finishComposingText then
                // leaves the composing text in the editor as plain committed text.
                setCompositionWindowStatus(4, true);
                mConnection.finishComposingText();
            }
            // Both key labels are cleared at once, without waiting for any engine reply.
            updateDynamicLabelKeys("");
        }
        handler.postUpdateSuggestionStrip(1);
    }

    /**
     * Swaps the case of the Latin letter just before the composition cursor. Example: composition
     * "abc" with engine cursor 2 reads 'b' and sends 'B' to replace it. A cursor of 0 or beyond
     * the snapshot length, or a non-Latin character such as kana, leaves everything unchanged.
     */
    private void handleHiraganaAlphaCaseConversion(Event event, final KPTAdaptxtIME.UIHandler handler) {
        // Snapshot taken before the asynchronous call. The cursor from the reply is range-checked
        // against this string.
        final String composingString = mCWDecInfo.getComposingStr();
        if (TextUtils.isEmpty(composingString)) {
            return;
        }
        RxKptEngine.getCompositionWindowCursorPositionDetails().observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ComposeWindowCursorDetails>() {
            @Override
            public void onNext(ComposeWindowCursorDetails composeWindowCursorDetails) {
                final int currCwCurPos = composeWindowCursorDetails.compWindowCurPos;
                // running case conversion only on the character before the cursor
                if (currCwCurPos <= 0 || currCwCurPos > composingString.length()) {
                    return;
                }
                char tempChar = composingString.charAt(currCwCurPos - 1);
                // Only ASCII letters qualify. Character.isLowerCase then picks the direction of
                // the swap.
                if (tempChar >= 'a' && tempChar <= 'z' || tempChar >= 'A' && tempChar <= 'Z') {
                    if (Character.isLowerCase(tempChar)) {
                        tempChar = Character.toUpperCase(tempChar);
                    } else {
                        tempChar = Character.toLowerCase(tempChar);
                    }
                    handleRemoveAddCharFor12Keys(tempChar, handler);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "exception while getting the CW cursor details");
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });


    }

    /**
     * Asks the engine to replace the character before the cursor with codeInput. The reply must
     * hold exactly two infos: the first updates the local window, and the second is written to the
     * editor through processAddCharResult. A null reply or any other size is ignored.
     */
    private void handleRemoveAddCharFor12Keys(char codeInput, final KPTAdaptxtIME.UIHandler handler) {
        RxKptEngine.handleRemoveAddChar(codeInput).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ArrayList<KPTInputInfo>>() {
            @Override
            public void onNext(ArrayList<KPTInputInfo> aKptJapaneseInfoList) {
                if (aKptJapaneseInfoList == null) {
                    return;
                }
                if (aKptJapaneseInfoList.size() == 2) {
                    ComposeWindowInputInfo kptJapaneseInfo = (ComposeWindowInputInfo) aKptJapaneseInfoList.get(0);
                    updateCWText(kptJapaneseInfo);
                    KPTInputInfo kptExternalStringInfo = aKptJapaneseInfoList.get(1);
                    processAddCharResult(kptExternalStringInfo, handler);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "error occurred in handleRemoveAddCharFor12Keys");
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * Space with no composition is typed as an ordinary character. With a composition, each press
     * moves the toggle one step: from -1 the first press shows candidate 0 highlighted. Once the
     * toggle passes the last candidate, the original composition is shown again and the strip is
     * refreshed.
     */
    private void handleSpaceEvent(Event event, KPTAdaptxtIME.UIHandler handler) {
        if (!TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            mCWDecInfo.incrementSuggPosition();
            //check for valid cycle positions
            if (mCWDecInfo.getSuggTogglePos() < mSuggestedWords.size()) {
                final String currentSugg = mSuggestedWords.getWord(mCWDecInfo.getSuggTogglePos());
                mConnection.setComposingText(getHighlightSpannedComposeString(currentSugg), 1);
                //set temp index
                if (mCWDecInfo.getSuggTogglePos() > mMoreSuggIndex - 1) {
                    mSuggestedWords.setTempStartIndex(mCWDecInfo.getSuggTogglePos());
                    mLatinIME.setTempSuggestedWords(mSuggestedWords);
                    // reset cycle pos within displayed group
                    mCWDecInfo.resetSuggTogglePos(0);
                }
            } else {
                // Cycled past the last suggestion: restore the original composing text
                mConnection.setComposingText(mCWDecInfo.getComposingStr(), 1);
                handler.postUpdateSuggestionStrip(1);
            }
        } else {
            onCodeInput(event, event.mCodePoint, handler);
        }
    }

    /**
     * Commits a candidate through the engine. isManualPick decides whether the strip is refreshed
     * afterwards: manual picks pass true, while enter and typed characters pass false because
     * their own paths refresh it.
     */
    private void handleSuggestionInsert(KPTSuggestion selectedSuggestion, KPTAdaptxtIME.UIHandler handler, boolean isManualPick) {

        if (selectedSuggestion == null)
            return;
        if (mCWDecInfo != null)
            mCWDecInfo.resetSuggTogglePos(-1);
        RxKptEngine.insertSuggestion(selectedSuggestion.getsuggestionId(), false, 5, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<KPTInputInfo>() {
                    @Override
                    public void onNext(KPTInputInfo oKptJapaneseInfo) {
                        ComposeWindowInputInfo kptJapaneseInfo = (ComposeWindowInputInfo) oKptJapaneseInfo;
                        // Replies without composition text details are dropped without touching
                        // the editor.
                        if (kptJapaneseInfo.composeWindowTextDetails == null) {
                            return;
                        }
                        checkCompWindowStatusAfterSuggInsertion(kptJapaneseInfo, handler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "error occurred in onPickSuggestionManually");
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    // Status 2 means the engine still holds composition text after the insertion,
                    // which is rewritten locally and in the editor. Statuses 4 and 8 commit the
                    // mod string from correctionInfo. Any other status leaves the editor
                    // untouched.
                    private void checkCompWindowStatusAfterSuggInsertion(ComposeWindowInputInfo kptJapaneseInfo, KPTAdaptxtIME.UIHandler handler) {
                        Timber.d(" status [%d], correctionInfo[%s], cwDetails[%s]",
                                kptJapaneseInfo.getSuggCompositionWindowStatus(),
                                kptJapaneseInfo.correctionInfo,
                                kptJapaneseInfo.composeWindowTextDetails);
                        if (kptJapaneseInfo.getSuggCompositionWindowStatus() == 2) {
                            ComposeWindowTextDetails cwTextDetails = kptJapaneseInfo.composeWindowTextDetails;
                            if (cwTextDetails != null) {
                                String userText = cwTextDetails.cwUserText;
                                final String absoluteAfterModText = cwTextDetails.cwText;
                                final String getBeforeModString = kptJapaneseInfo.correctionInfo.getModString();
                                if (!TextUtils.isEmpty(absoluteAfterModText)) {
                                    updateCWText(kptJapaneseInfo);
                                    ComposeWindowCursorDetails cursorDetails = kptJapaneseInfo.composeWindowCursorDetails;
                                    final int currWindowCurPos = cursorDetails.compWindowCurPos;
                                    final int currCWTextWindowLength = absoluteAfterModText.length();
                                    // When the cursor is not at the end of the new text, the
                                    // engine's absolute caret offset is needed to place it.
                                    // Example: offset 10 and window cursor 2 give a selection at
                                    // 12..12.
                                    if (currCWTextWindowLength != currWindowCurPos) {
                                        RxKptEngine.getAbsoluteCaretPosition().subscribe(new DisposableObserver<Integer>() {
                                            @Override
                                            public void onNext(Integer cursorPosDelta) {
                                                int newCursorPos = cursorPosDelta + currWindowCurPos;
                                                mConnection.beginBatchEdit();
                                                //insert before modification text into editor
                                                if (userText.length() > absoluteAfterModText.length() && !TextUtils.isEmpty(getBeforeModString)) {
                                                    mConnection.commitText(getBeforeModString, 1);
                                                }
                                                mConnection.setComposingText(absoluteAfterModText, 1);
                                                mConnection.setSelection(newCursorPos, newCursorPos, false);
                                                mConnection.endBatchEdit();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Timber.e(e, "error while syncing");
                                                dispose();
                                            }

                                            @Override
                                            public void onComplete() {
                                                dispose();
                                            }
                                        });
                                    } else {
                                        mConnection.beginBatchEdit();
                                        //insert before modification text into editor
                                        if (userText.length() > absoluteAfterModText.length() && !TextUtils.isEmpty(getBeforeModString)) {
                                            mConnection.commitText(getBeforeModString, 1);
                                        }
                                        mConnection.setComposingText(absoluteAfterModText, 1);
                                        mConnection.endBatchEdit();
                                    }
                                }
                            } else Timber.e("japaneseInsertSuggestion getComposeWindowText null From CORE");
                            // Only manual picks refresh the strip here. The enter and
                            // typed-character paths refresh it themselves.
                            if (isManualPick)
                                handler.postUpdateSuggestionStrip(1);
                        } else if (kptJapaneseInfo.getSuggCompositionWindowStatus() == 4
                                || kptJapaneseInfo.getSuggCompositionWindowStatus() == 8) {
                            updateCWText(kptJapaneseInfo);
                            // Without correctionInfo, the local window is updated but nothing is
                            // committed to the editor.
                            if (kptJapaneseInfo.correctionInfo != null) {
                                mConnection.beginBatchEdit();
                                mConnection.commitText(kptJapaneseInfo.correctionInfo.getModString(), 1);
                                mConnection.endBatchEdit();
                                if (isManualPick)
                                    handler.postUpdateSuggestionStrip(1);
                            }
                        }
                    }
                });
    }

    /**
     * Returns true when it used up the key. It clears the toggle and shows the original
     * composition without highlight, and callers stop handling the key at that point.
     */
    private boolean handleSuggestionToggleScenario(KPTAdaptxtIME.UIHandler handler) {
        // Restore the original composing text, if a suggestion is highlighted for cycling
        if (mCWDecInfo.getSuggTogglePos() >= 0) {
            mCWDecInfo.resetSuggTogglePos(-1);
            mConnection.setComposingText(mCWDecInfo.getComposingStr(), 1);
            handler.postUpdateSuggestionStrip(1);
            return true;
        }
        return false;
    }

    /**
     * A code point counts as printable unless it is an ISO control character or lies in the
     * Private Use Area block. Example: 10 and 0xE000 fail, while 'あ' and 'a' pass. The block is
     * looked up on the value cast to char.
     */
    private boolean isPrintableChar(int codeInput) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of((char) codeInput);
        boolean isControlChar = Character.isISOControl(codeInput);
        return !(block == Character.UnicodeBlock.PRIVATE_USE_AREA
                || isControlChar);
    }

    /**
     * True only while a candidate from mSuggestedWords is on show in place of the composition.
     */
    private boolean isSuggestionToggling() {
        return (mCWDecInfo != null && mCWDecInfo.getSuggTogglePos() >= 0);
    }

    /**
     * Common code that is merely adding a character to composition window
     *
     * @param scrEvent          original event
     * @param codeInt           code for the event
     * @param resultReceiverUiH handler used to refresh the suggestion strip
     */
    private void onCodeInput(Event scrEvent, int codeInt, KPTAdaptxtIME.UIHandler resultReceiverUiH) {
        // A selection is first replaced by empty text. Status 8 with a reset then closes the
        // engine window, so the new character starts a fresh composition.
        if (mConnection.hasSelection()) {
            mConnection.commitText("", 1);
            setCompositionWindowStatus(8, true);
        }
        // A multi-tapped event goes through the remove-and-add overload, which replaces the
        // previous character. That overload sends the event's own code point, so codeInt is used
        // only on the other path.
        if (scrEvent.mIsMultiTapped) {
            handleRemoveAddCharFor12Keys(scrEvent, resultReceiverUiH);
        } else {
            ComposeWindowInteractionEvent imeInteractionEvent = new ComposeWindowInteractionEvent();
            // Non-letters and non-digits are flagged as symbols, except code 12443, which is
            // always sent as a non-symbol. Example: '!' is a symbol, while 'か' and '5' are not.
            imeInteractionEvent.isSymbol = !Character.isLetter(codeInt) && !Character.isDigit(codeInt) && codeInt != 12443;
            imeInteractionEvent.mCodeInput = codeInt;
            imeInteractionEvent.mX = scrEvent.mX;
            imeInteractionEvent.mY = scrEvent.mY;
            imeInteractionEvent.isRepeat = scrEvent.isKeyRepeat();
            imeInteractionEvent.isMultiTapped = scrEvent.mIsMultiTapped;
            RxKptEngine.handleAddCharEvent(imeInteractionEvent).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<KPTInputInfo>() {
                @Override
                public void onNext(KPTInputInfo oKptJapaneseInfo) {
                    processAddCharResult(oKptJapaneseInfo, resultReceiverUiH);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "error occurred in onCodeInput");
                    dispose();
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
        }
    }

    private void performEditorAction(int actionId) {
        mConnection.performEditorAction(actionId);
    }

    /**
     * Applies the engine's reply to an added character. Statuses 1, 2 and 64 rewrite the local
     * window and the editor's composing text. Status 4 commits the mod string and closes the
     * window with status 8. The strip is refreshed for every status.
     */
    private void processAddCharResult(KPTInputInfo oKptJapaneseInfo, KPTAdaptxtIME.UIHandler resultReceiverUiH) {

        ComposeWindowInputInfo kptJapaneseInfo = (ComposeWindowInputInfo) oKptJapaneseInfo;
        if (kptJapaneseInfo.getInsertCharreplyStatus() == 1 || kptJapaneseInfo.getInsertCharreplyStatus() == 2 || kptJapaneseInfo.getInsertCharreplyStatus() == 64) {
            updateCWText(kptJapaneseInfo);
            ComposeWindowTextDetails composeWindowTextDetails = kptJapaneseInfo.composeWindowTextDetails;
            if (composeWindowTextDetails != null) {
                final String composeText = composeWindowTextDetails.cwText;
                ComposeWindowCursorDetails cursorDetails = kptJapaneseInfo.composeWindowCursorDetails;
                final int currWindowCurPos = cursorDetails.compWindowCurPos;
                final int currCWTextWindowLength = composeText.length();
                // Example: composing "かなた" with window cursor 1 and engine offset 20 gives
                // composing text "かなた" with the cursor at 21. When the cursor is at the end,
                // setComposingText with 1 already places it there.
                if (currCWTextWindowLength != currWindowCurPos) {
                    // Cursor is inside the composing text: set the text, then place the cursor
                    RxKptEngine.getAbsoluteCaretPosition().subscribe(new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer cursorPosDelta) {
                            int newCursorPos = cursorPosDelta + currWindowCurPos;
                            mConnection.beginBatchEdit();
                            mConnection.setComposingText(composeText, 1);
                            mConnection.setSelection(newCursorPos, newCursorPos, false);
                            mConnection.endBatchEdit();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "error while syncing");
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });
                } else {
                    mConnection.setComposingText(composeText, 1);
                }
            }
        } else if (kptJapaneseInfo.getInsertCharreplyStatus() == 4) {
            mConnection.beginBatchEdit();
            mConnection.commitText(kptJapaneseInfo.correctionInfo.getModString(), 1);
            setCompositionWindowStatus(8, true);
            mConnection.endBatchEdit();
        }
        //fetch suggestions after edits in JP mode
        resultReceiverUiH.postUpdateSuggestionStrip(1);
    }

    /**
     * Sends the enter code point to the engine and, once the reply arrives, finishes any composing
     * text and commits the code point as text, which is a newline for 10. The reply's content is
     * not read.
     */
    private void processEnterKey(Event event) {
        ComposeWindowInteractionEvent imeInteractionEvent = new ComposeWindowInteractionEvent();
        imeInteractionEvent.mCodeInput = event.mCodePoint;
        imeInteractionEvent.mX = event.mX;
        imeInteractionEvent.mY = event.mY;
        imeInteractionEvent.isRepeat = event.isKeyRepeat();
        RxKptEngine.handleAddCharEvent(imeInteractionEvent).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<KPTInputInfo>() {
            @Override
            public void onNext(KPTInputInfo oKptJapaneseInfo) {
                mConnection.finishComposingText();
                mConnection.commitText(StringUtils.newSingleCodePointString(event.mCodePoint), 1);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "error occurred in processEnterKey");
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });

    }

    /**
     * Optionally empties the strip, then re-reads the connection's caches around the new cursor.
     * Both calls in onUpdateSelection pass false, so the strip is kept.
     */
    private void resetEntireInputState(final int newCursorPosition, final int newSelEnd, final boolean clearSuggestionStrip) {
        if (clearSuggestionStrip) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
        }
        mConnection.resetCachesUponCursorMoveAndReturnSuccess(newCursorPosition, newSelEnd);
    }

    /**
     * Sends a window status to the engine and, when asked, empties mCWDecInfo. Every call here
     * passes true, with status 4 after accepting a composition and 8 elsewhere.
     */
    private void setCompositionWindowStatus(int status, boolean isResetNeeded) {
        RxKptEngine.setCompositionWindowStatus(status);
        if (isResetNeeded)
            mCWDecInfo.reset();
    }

    /**
     * Copies a reply into mCWDecInfo. The text is replaced when it is non-null, an empty or null
     * text ends cycling, and the cursor is copied when present. Key labels follow the new text. A
     * reply without text details changes nothing, including the labels.
     */
    private void updateCWText(ComposeWindowInputInfo kptJapaneseInfo) {
        ComposeWindowTextDetails cwTextDetails = kptJapaneseInfo.composeWindowTextDetails;
        if (cwTextDetails != null) {
            String cwText = cwTextDetails.cwText;
            if (cwText != null) {
                Timber.d("updateCWtext [" + cwText + "]");
                mCWDecInfo.replaceAll(cwText);
            }
            if (TextUtils.isEmpty(cwText)) {
                //Reset to -1, if the composing string becomes empty
                mCWDecInfo.resetSuggTogglePos(-1);
            }
            if (kptJapaneseInfo.composeWindowCursorDetails != null) {
                ComposeWindowCursorDetails cursorDetails = kptJapaneseInfo.composeWindowCursorDetails;
                Timber.d("updateCWComposeWindowCursor [" + cursorDetails.compWindowCurPos + "]");
                mCWDecInfo.setCursorPosition(cursorDetails.compWindowCurPos);
            }
            updateDynamicLabelKeys(cwText);
        }
    }

    /**
     * Both labels are set only while the composition is non-empty, and null is passed otherwise.
     * Example: "か" sets both labels, while "" or null clears both.
     */
    private void updateDynamicLabelKeys(String composeString) {
        String suggToggleLabel = null;
        if (!TextUtils.isEmpty(composeString))
            suggToggleLabel = JAPANESE_SUGG_TOGGLE_LABEL;
        // 32 is the space key, 10 the enter key
        updateKeyLabel(32, suggToggleLabel);
        suggToggleLabel = (!TextUtils.isEmpty(composeString)) ? JAPANESE_ENTER_TOGGLE_LABEL : null;
        updateKeyLabel(10, suggToggleLabel);
    }

    /**
     * Key codes 32 and 10 are passed as they stand to the IME, which owns the keyboard labels.
     */
    private void updateKeyLabel(int keyCode, String keyLabel) {
        mLatinIME.updateKeyLabel(keyCode, keyLabel);
    }

    /**
     * Always 0, so no automatic capitalization is requested.
     */
    @Override
    public int getCurrentAutoCapsState(SettingsValues settingsValues) {
        return 0;
    }

    @Override
    public int getCurrentRecapitalizeState() {
        // Japanese input don't need to recapitalize.
        return -1;
    }

    /**
     * Always false, since this logic tracks its composition in mCWDecInfo.
     */
    @Override
    public boolean isWordInComposing() {
        return false;
    }

    /**
     * Leaving the field closes the engine window with status 8, empties mCWDecInfo and clears the
     * labels. It then keeps the editor's composing text as committed text and resets the
     * suggestion handler.
     */
    @Override
    public void finishInput() {
        setCompositionWindowStatus(8, true);
        updateDynamicLabelKeys("");
        mConnection.finishComposingText();
        mCWInputLogicHandler.reset();
    }

    /**
     * Falls back to an empty string when mCWDecInfo is null.
     */
    public String getCWTextBuffer() {
        return ((mCWDecInfo != null) ? mCWDecInfo.getComposingStr() : "");
    }

    @Override
    public SuggestedWords getPreviousSuggestions() {
        // The last list from setSuggestedWords, which is null before the first one arrives.
        return mSuggestedWords;
    }

    /**
     * Fetches candidates from the engine and delivers them through handleAndPost. The
     * end-of-phrase flag is true when the engine reports 1. A failed fetch posts an empty list
     * with the flag set to true, so the callback always gets an answer.
     */
    @Override
    public void getSuggestedWords(Keyboard keyboard, final int sessionId, final int inputStyle,
                                  final int requestPseudoId, final Suggest.OnGetSuggestedWordsCallback callback, final boolean isBatchMode) {
        final Consumer<SuggestionsInfo> suggestionFetchSuccessCallback = new Consumer<SuggestionsInfo>() {

            @Override
            public void accept(SuggestionsInfo japaneseSuggestionInfo) {
                handleAndPost(japaneseSuggestionInfo.getmSuggestions(), japaneseSuggestionInfo.getChPinyinEcAmbigSuggs(), callback, inputStyle, requestPseudoId, japaneseSuggestionInfo.getmEOP() == 1);
            }

        };

        final Consumer<Throwable> suggestionFetchErrorCallback = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                handleAndPost(new ArrayList<>(), null, callback, inputStyle, requestPseudoId, true);
            }
        };
        RxKptEngine.getSuggestions(0, false).subscribe(suggestionFetchSuccessCallback, suggestionFetchErrorCallback);
    }

    @Override
    public SuggestionActionListener getSuggestionActionListener() {
        // The same listener instance is returned on every call.
        return mSuggestionActionListener;
    }

    /**
     * Moves the composition cursor one step, or re-applies it for the center key. Other key codes
     * return at once. Left acts only above 0 and right only below the engine's length, and each
     * also sends the matching DPAD event so the editor cursor moves with it. Example: length 3
     * with cursor 3 ignores right, while left sets 2.
     */
    public void moveComposeWindowCursorPosition(int direction, final KPTAdaptxtIME.UIHandler handler) {
        // Return if given direction is neither left, right nor center
        if (direction != KeyEvent.KEYCODE_DPAD_LEFT && direction != KeyEvent.KEYCODE_DPAD_RIGHT && direction != KeyEvent.KEYCODE_DPAD_CENTER) {
            return;
        }
        RxKptEngine.getCompositionWindowCursorPositionDetails().observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ComposeWindowCursorDetails>() {
            @Override
            public void onNext(ComposeWindowCursorDetails composeWindowCursorDetails) {
                final int currCwCurPos = composeWindowCursorDetails.compWindowCurPos;
                final int currCwLength = composeWindowCursorDetails.compWindowTextLength;
                if (direction == KeyEvent.KEYCODE_DPAD_LEFT && currCwCurPos > 0) {
                    mCWDecInfo.setCursor(currCwCurPos - 1, handler);
                    sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
                } else if (direction == KeyEvent.KEYCODE_DPAD_RIGHT && (currCwLength > currCwCurPos)) {
                    mCWDecInfo.setCursor(currCwCurPos + 1, handler);
                    sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                } else if (direction == KeyEvent.KEYCODE_DPAD_CENTER) {
                    mCWDecInfo.setCursor(currCwCurPos, handler);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "exception while getting the CW cursor details");
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });

    }

    /**
     * Functional keys are chosen by key code, and other keys by code point: 10 is enter, 32 is
     * space, and any other printable non-zero code is typed. Any key other than -5 clears
     * mEnteredText, so only a backspace that comes straight after onTextInput can undo the entered
     * text. The method always returns null.
     */
    @Override
    public InputTransaction onCodeInputEvent(KeyboardSwitcher keyboardSwitcher, Event scrEvent, KPTAdaptxtIME.UIHandler resultReceiverUiH) {
        if (scrEvent.isFunctionalKeyEvent()) {
            switch (scrEvent.mKeyCode) {
                case -5:
                    handleBackspaceEvent(resultReceiverUiH);
                    break;
                case -16:
                    // Key -16 is passed on to the IME as code -7 with no coordinates.
                    mLatinIME.onCodeInput(-7, -1, -1, false, false);
                    break;
                case -703:
                    handleCaseConversionKey(scrEvent, resultReceiverUiH);
                    break;
                case -9:
                    performEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
                    break;
                case -6:
                    mLatinIME.displaySettings();
                    break;
                case -8:
                    performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    break;
                case -20:
                    mLatinIME.clipboardOptionSelected("ABC");
                    break;
                case -701:
                    handleCursor(KeyEvent.KEYCODE_DPAD_LEFT, resultReceiverUiH);
                    break;
                case -702:
                    handleCursor(KeyEvent.KEYCODE_DPAD_RIGHT, resultReceiverUiH);
                    break;
                case -705:
                    handleHiraganaAlphaCaseConversion(scrEvent, resultReceiverUiH);
                    break;//Japanese ONLY
            }
            if (-5 != scrEvent.mKeyCode) {
                mEnteredText = null;
            }

        } else {
            final int codePoint = scrEvent.mCodePoint;
            if (codePoint == 10) {
                handleEnterEvent(scrEvent, resultReceiverUiH);
            } else if (codePoint == 32) {
                handleSpaceEvent(scrEvent, resultReceiverUiH);
            } else if (isPrintableChar(codePoint) && scrEvent.mCodePoint != 0) {
                // if toggling, then commit word and continue typing
                if (!TextUtils.isEmpty(mCWDecInfo.getComposingStr()) && mCWDecInfo.getSuggTogglePos() >= 0 &&
                        mCWDecInfo.getSuggTogglePos() < mSuggestedWords.size()) {
                    int commitPosition = mCWDecInfo.getSuggTogglePos();
                    mCWDecInfo.resetSuggTogglePos(-1);
                    handleSuggestionInsert(mSuggestedWords.getInfo(commitPosition), resultReceiverUiH, false);
                }
                onCodeInput(scrEvent, scrEvent.mCodePoint, resultReceiverUiH);
            }

            if (-5 != scrEvent.mCodePoint) {
                mEnteredText = null;
            }
        }
        return null;
    }

    @Override
    public InputTransaction onPickSuggestionManually(KeyboardSwitcher keyboardSwitcher,
                                                     KPTSuggestion suggestionInfo, boolean isTypedWord, int commitPos,
                                                     int cursorMovedFlag, KPTAdaptxtIME.UIHandler resultReceiverUiH) {
        // Manual picks always refresh the strip after insertion. The other arguments are not
        // needed for Japanese.
        handleSuggestionInsert(suggestionInfo, resultReceiverUiH, true);
        return null;
    }

    /**
     * A non-empty composition is first accepted in the editor and closed in the engine with status
     * 4. The text then goes to the engine and to the editor, and is kept in mEnteredText. Example:
     * committing ":)" lets the next backspace remove both characters.
     */
    @Override
    public InputTransaction onTextInput(Event scrEvent, KeyboardSwitcher keyboardSwitcher, KPTAdaptxtIME.UIHandler uiHandler) {
        //  Finish composing text before committing the character.
        if (!TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            mConnection.finishComposingText();
            setCompositionWindowStatus(4, true);
        }
        final String text = scrEvent.getTextToCommit().toString();
        RxKptEngine.insertText(text);
        mConnection.beginBatchEdit();
        mConnection.commitText(text, 1);
        mConnection.endBatchEdit();
        mEnteredText = text;
        uiHandler.postUpdateSuggestionStrip(1);
        return null;
    }

    @Override
    public void onUpdateTailBatchInputCompleted(SettingsValues currentSettingsValues,
                                                SuggestedWords batchInputSuggestions, KeyboardSwitcher keyboardSwitcher) {
        // not an used function for Japanese
    }

    @Override
    public void onCancelBatchInput(KPTAdaptxtIME.UIHandler resultReceiverUiH) {
        // not an used function for Japanese
    }

    @Override
    public void onUpdateBatchInput(final InputPointers batchPointers) {
        // not an used function for Japanese
    }

    @Override
    public boolean onUpdateSelection(final int oldSelStart, final int oldSelEnd,
                                     final int newSelStart, final int newSelEnd, final SettingsValues settingsValues,
                                     KeyboardSwitcher keyboardSwitcher, boolean forceUpdate) {
        // While a candidate is on show, the highlighted candidate is applied again and the engine
        // is not synced.
        if (isSuggestionToggling()) {
            if (mCWDecInfo.getSuggTogglePos() < mSuggestedWords.size()) {
                final String attrComposeString = mSuggestedWords.getWord(mCWDecInfo.getSuggTogglePos());
                mConnection.setComposingText(getHighlightSpannedComposeString(attrComposeString), 1);
            }
            return true;
        } else {
            //Don't continue if false check was already done.
                if(mConnection.isBelatedExpectedUpdate(oldSelStart, newSelStart, oldSelEnd, newSelEnd) && !forceUpdate){
                if(newSelStart == 0 && newSelEnd == 0) {
                    resetEntireInputState(newSelStart, newSelEnd, false);
                }
                return false;
            }else{
                //Tell the input method that the cursor has moved.
                final boolean selectionChanged = !(oldSelStart == newSelStart && oldSelEnd == newSelEnd);
                // A light cache reset is used only for an unchanged caret with suggestions
                // enabled. Example: old 5,5 and new 5,5 take the light reset, while 5,5 to 7,7
                // resets everything.
                if(oldSelStart == oldSelEnd && newSelStart == newSelEnd && settingsValues.needsToLookupSuggestions() && !selectionChanged){
                    mConnection.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, false);
                }else{
                    resetEntireInputState(newSelStart, newSelEnd, false);
                }
                // Asks for up to newSelStart characters, which is the whole text from the start of
                // the field to the cursor.
                final CharSequence textBeforeCursor = mConnection.getTextBeforeCursor(newSelStart, 0);
                // The engine is synced with the text before the cursor, the composition and its
                // cursor, except in password fields, after a translated pick, or while cycling.
                if (textBeforeCursor != null && !settingsValues.mInputAttributes.mIsPasswordField && !isTransSuggPicked() && !isSuggestionToggling() ) {
                    RxKptEngine.handleSync(getCurrentInputEditorInfo(), newSelStart, newSelEnd, textBeforeCursor, mCWDecInfo.getComposingStr(), mCWDecInfo.getCursorPos())
                            .subscribe(new DisposableObserver<Boolean>() {
                                @Override
                                public void onNext(Boolean isStringChanged) {
                                    // When the engine reports that the text changed, the caches
                                    // are read again with the third argument set to true.
                                    if (isStringChanged) {
                                        mConnection.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, true);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "error while syncing");
                                    dispose();
                                }

                                @Override
                                public void onComplete() {
                                    dispose();
                                }
                            });
                }

                mLatinIME.mHandler.postResumeSuggestions(true);
                return true;
            }
        }
    }

    @Override
    public boolean retryResetCachesAndReturnSuccess(final boolean tryResumeSuggestions,
                                                    final int remainingTries, KPTAdaptxtIME.UIHandler uiHandler) {
        // not an used function for Japanese
        return false;
    }

    /**
     * When settings turn lookups off, an empty strip is set directly. Otherwise the handler is
     * asked for candidates with pseudo id -1, and a null result leaves the strip unchanged.
     */
    @Override
    public void performUpdateSuggestionStripSync(final int inputStyle) {
        if (!Settings.getInstance().getCurrent().needsToLookupSuggestions()) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        mCWInputLogicHandler.getSuggestedWords(inputStyle, -1,

                new Suggest.OnGetSuggestedWordsCallback() {
                    @Override
                    public void onGetSuggestedWords(final SuggestedWords suggestedWords) {
                        if (suggestedWords != null)
                            mLatinIME.setSuggestedWords(suggestedWords);
                    }
                });
    }

    @Override
    public void restartSuggestionsOnWordTouchedByCursor(final SettingsValues settingsValues,
                                                        final boolean forStartInput, final int focusedOption) {
        // Resuming only posts a strip update with style 5. The settings, the start flag and the
        // focused option are not read.
        mLatinIME.mHandler.postUpdateSuggestionStrip(5);

    }

    @Override
    public void onStartBatchInput(KeyboardSwitcher keyboardSwitcher, KPTAdaptxtIME.UIHandler resultReceiverUiH) {
        // not an used function for Japanese
    }

    @Override
    public void onEndBatchInput(InputPointers batchPointers) {
        // not an used function for Japanese
    }

    /**
     * Any new list ends cycling, because the toggle position referred to the previous list.
     */
    @Override
    public void setSuggestedWords(SuggestedWords suggestedWords) {
        mSuggestedWords = suggestedWords;
        if (mCWDecInfo != null) {
            mCWDecInfo.resetSuggTogglePos(-1);
        }
    }

    @Override
    public void onSubtypeChanged(String compString, SettingsValues settingsValues) {
        // not an used function for Japanese
    }

    /**
     * Starting a field clears the entered text, closes the engine window with status 8 and empties
     * mCWDecInfo. Cursor updates are requested only when both suggestion flags allow it. The first
     * call creates the suggestion handler and later calls reset it, and the labels start cleared.
     */
    @Override
    public void startInput(String reason, final SettingsValues settingsValues) {
        mEnteredText = null;
        mConnection.onStartInput();
        setCompositionWindowStatus(8, true);
        mConnection.tryFixLyingCursorPosition();
        if(settingsValues.mShouldShowLxxSuggestionUi && settingsValues.mInputAttributes.mShouldShowSuggestions) {
            mConnection.requestCursorUpdates(true, true);
        }
        if (ComposeWindowInputLogicHandler.NULL_HANDLER == mCWInputLogicHandler)
            mCWInputLogicHandler = new ComposeWindowInputLogicHandler(mLatinIME);
        else mCWInputLogicHandler.reset();
        updateDynamicLabelKeys("");
    }

    /**
     * Multi-tap variant: the engine replaces the previous character with the event's code point.
     * Unlike onCodeInput, it flags every non-letter, non-digit code as a symbol, including 12443.
     * A reply is used only when it holds exactly two infos, the window state and the text to
     * write.
     */
    private void handleRemoveAddCharFor12Keys(Event event, final KPTAdaptxtIME.UIHandler handler) {
        int codeInput = event.mCodePoint;
        ComposeWindowInteractionEvent imeInteractionEvent = new ComposeWindowInteractionEvent();
        imeInteractionEvent.isSymbol = !Character.isLetter(codeInput) && !Character.isDigit(codeInput);
        imeInteractionEvent.mCodeInput = codeInput;
        imeInteractionEvent.mX = event.mX;
        imeInteractionEvent.mY = event.mY;
        imeInteractionEvent.isRepeat = event.isKeyRepeat();
        imeInteractionEvent.isMultiTapped = event.mIsMultiTapped;
        RxKptEngine.handleRemoveAddChar(imeInteractionEvent).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ArrayList<KPTInputInfo>>() {
            @Override
            public void onNext(ArrayList<KPTInputInfo> aKptJapaneseInfoList) {
                if (aKptJapaneseInfoList == null) {
                    return;
                }
                if (aKptJapaneseInfoList.size() == 2) {
                    ComposeWindowInputInfo kptJapaneseInfo = (ComposeWindowInputInfo) aKptJapaneseInfoList.get(0);
                    updateCWText(kptJapaneseInfo);
                    KPTInputInfo kptExternalStringInfo = aKptJapaneseInfoList.get(1);
                    processAddCharResult(kptExternalStringInfo, handler);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "error occurred in handleRemoveAddCharFor12Keys");
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    @Override
    public void onOrientationChange(SettingsValues currentSettingsValues) {
        // not an used function for Japanese
    }
}
