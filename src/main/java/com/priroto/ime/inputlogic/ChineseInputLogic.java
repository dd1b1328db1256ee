/*
 * Turns key events, text input and suggestion picks into calls on RxKptEngine, and applies the
 * engine's replies to the input connection and to a floating compose window drawn above the
 * display view. A typed character goes to the engine. Its reply either updates the composing
 * string held in mCWDecInfo and shows the popup, or commits the resulting text and closes the
 * window. Suggestions are fetched from the engine and wrapped into SuggestedWords; picking one
 * either inserts it through the engine or, for the ambiguous list, replaces the compose window
 * text. startInput must build the compose view, popup and ambiguous bar before
 * showCompositionWindow runs, because that path dereferences them without null checks.
 */
package com.priroto.ime.inputlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.event.ComposeWindowInteractionEvent;
import com.priroto.api.event.ImeInteractionEvent;
import com.priroto.api.itemdecoration.DividerItemDecoration;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.R;
import com.priroto.ime.Suggest;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.common.StringUtils;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.InputTransaction;
import com.priroto.ime.keyboard.ChineseEcAmbigSuggsAdapter;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.utils.InputTypeUtils;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.kptengine.core.KPTInputInfo;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.info.ComposeWindowInputInfo;
import com.priroto.kptengine.core.info.SuggestionsInfo;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public final class ChineseInputLogic extends AbstractInputLogic {
    /**
     * Ambiguous suggestion bar taken from the keyboard switcher. It stays null until
     * updateChEcAmbigiousView finds a keyboard, and setEcAmbigListVisibility dereferences it
     * without a check.
     */
    private LinearLayout mChEcAmbigSuggsParentLayout;
    /**
     * View inside the popup that draws the composing string and cursor from mCWDecInfo.
     */
    private ComposingView mComposingView;
    /**
     * Inflated once. It is the popup's content view, and it is measured in postShowFloatingWindow
     * to size the popup.
     */
    private LinearLayout mComposingViewParent;
    /**
     * Created once in initChineseComposeView. Its isShowing state is the test
     * clearCompositionWindow and isComposeWindowShowing use for a visible composition.
     */
    private PopupWindow mComposingPopupWindow;
    /**
     * Posts show and move requests for the popup; cancelShowing drops any request still queued.
     */
    private ComposingPopupWindowHandler mComposingPopupWindowHandler;
    /**
     * Created lazily once and kept across later calls; its listener is reattached on every
     * updateChEcAmbigiousView call.
     */
    private ChineseEcAmbigSuggsAdapter mChEcAmbigSuggsAdapter;
    /**
     * Last compose window text reported by the engine. updateCompStringAndCursor splices committed
     * text into it; onPickSuggestionManually leaves it untouched for statuses 4 and 8, so the
     * splice uses the text from before the insertion.
     */
    private String mCurrOrPrevCWText;
    // True while the composition window holds text that has not been committed yet
    private boolean mComposingMode;
    /**
     * Text committed by onTextInput, kept so that a backspace right after it removes it as a
     * whole. Any other key event sets it back to null.
     */
    private String mEnteredText;
    /**
     * Holds the composing string and its cursor. An empty composing string is what sends backspace
     * and enter down their editor-text branches, and it is reset only when the window is cleared.
     */
    private ComposeWindowDecodingInfo mCWDecInfo = new ComposeWindowDecodingInfo(this);
    /**
     * Placeholder until the first startInput replaces it; performUpdateSuggestionStripSync
     * requests suggestions through it.
     */
    private ComposeWindowInputLogicHandler mCWInputLogicHandler = ComposeWindowInputLogicHandler.NULL_HANDLER;
    /**
     * Last suggestions handed in through setSuggestedWords, returned unchanged by
     * getPreviousSuggestions.
     */
    private SuggestedWords mSuggestedWords;
    /**
     * Set after an ambiguous pick updates the compose window and passed to the next getSuggestions
     * call. Both callbacks clear it, so only that one request carries the flag.
     */
    private boolean mIsRestorePrevEcAmbigSuggs = false;

    /**
     * The popup handler is built here with the no-argument Handler constructor, so it binds to the
     * Looper of the constructing thread. Views are only created later, in startInput.
     */
    ChineseInputLogic(KPTAdaptxtIME ime) {
        super(ime);
        mComposingPopupWindowHandler = new ComposingPopupWindowHandler();
        inputLogicId = 3;
    }

    /**
     * Handles a picked suggestion. Ambiguous suggestions (types 21 and 25) update the compose
     * window text; all other suggestions are picked through the IME.
     */
    private SuggestionActionListener mSuggestionActionListener = new SuggestionActionListener() {
        // Clip text is pasted straight into the editor and never passes through the engine or the
        // compose window.
        @Override
        public void onClipTextSelected(String textSelected) {
            getConnection().pasteText(textSelected);
        }

        @Override
        public void onSuggestionPicked(KPTSuggestion suggestedWordInfo, boolean updateSuggestionStrip,
                String typedWord) {
            // A null pick is ignored, so neither the strip nor the compose window changes.
            if (suggestedWordInfo == null) {
                return;
            }
            if (suggestedWordInfo.getsuggestionType() != 21 && suggestedWordInfo.getsuggestionType() != 25) {
                mLatinIME.pickSuggestionManually(suggestedWordInfo, updateSuggestionStrip, typedWord);
            } else {
                // Only the string and the type reach the engine here; typedWord and
                // updateSuggestionStrip are not used on this path.
                updateCWwithSelectedEcAmbigSuggestion(suggestedWordInfo.getsuggestionString(), suggestedWordInfo
                        .getsuggestionType());
            }
        }
    };

    /**
     * Called after a suggestion was inserted by the engine.
     * If the composition window status is 2 the compose window stays open and its text is updated.
     * If the status is 4 the modified compose string is committed and the compose window is closed.
     * Otherwise the suggestion text is committed and the compose window is closed.
     */
    private void checkCompWindowStatusAfterSuggInsertion(ComposeWindowInputInfo inputInfoCB,
            String suggestionText, KPTAdaptxtIME.UIHandler handler) {
        // Status 2 keeps composing: the window text and cursor are refreshed from the reply and
        // the popup is reshown or moved.
        if (inputInfoCB.getSuggCompositionWindowStatus() == 2) {
            updateCWText(inputInfoCB, 1, handler);
            showCompositionWindow(inputInfoCB);
            postUpdateSuggestionStrip(1, handler);
        } else if (inputInfoCB.getSuggCompositionWindowStatus() == 4) {
            // Splices suggestionText into mCurrOrPrevCWText using the engine's suggestion offsets.
            // A null or empty result, which happens when there is no previous compose text,
            // commits nothing.
            StringBuilder stringBuilder = updateCompStringAndCursor(inputInfoCB, suggestionText, false);
            if (!TextUtils.isEmpty(stringBuilder)) {
                mConnection.commitText(stringBuilder, 1);
            }
            // Passing false skips telling the engine status 8, because the engine already reported
            // the outcome in this reply.
            clearCompositionWindow(false);
            postUpdateSuggestionStrip(0, handler);
        } else {
            // Any other status commits just the suggestion text, then closes the window and posts
            // a strip update with movement 0.
            mConnection.commitText(suggestionText, 1);
            clearCompositionWindow(false);
            postUpdateSuggestionStrip(0, handler);
        }
    }

    /**
     * Does nothing unless the popup exists and is showing, so repeated calls are harmless. With
     * needToReset the engine is first told status 8, then the ambiguous bar, popup and decoding
     * info are cleared.
     */
    private void clearCompositionWindow(boolean needToReset) {
        if (mComposingPopupWindow != null && mComposingPopupWindow.isShowing()) {
            if (needToReset) {
                RxKptEngine.setCompositionWindowStatus(8);
            }
            setEcAmbigListVisibility(false);
            // cancelShowing also removes a queued show request, so a pending run() cannot reopen
            // the popup after this dismissal.
            mComposingPopupWindowHandler.cancelShowing();
            mComposingPopupWindow.dismiss();
            mCWDecInfo.reset();
        }
    }

    /**
     * Commits the given text to the text field and leaves composing mode.
     */
    private void commitText(final CharSequence typedWord, final int newCursorPosition) {
        mConnection.commitText(typedWord, newCursorPosition);
        // mComposingMode is the value isWordInComposing reports to callers.
        mComposingMode = false;
    }

    /**
     * Finishes the composing text of the input connection and leaves composing mode.
     */
    private void finishComposingText() {
        mConnection.finishComposingText();
        // Same flag reset as commitText, for callers that end the editor's composing span without
        // adding text.
        mComposingMode = false;
    }

    private EditorInfo getCurrentInputEditorInfo() {
        return mLatinIME.getCurrentInputEditorInfo();
    }

    /**
     * Handles suggestion information from kpt engine and post the suggestions to ui through
     * suggestionListener
     *
     * @param suggestions        suggestions available
     * @param ambigiousSuggs     pronounciation based suggestions
     * @param callBack           to call suggestionListener
     * @param autoCorrectState   auto correct status to set on suggestions
     * @param requestSequence    update request sequence number
     * @param isEndOfMultiTapped flag for multitap ending handling
     */
    private void handleAndPost(List<KPTSuggestion> suggestions,
            List<KPTSuggestion> ambigiousSuggs, Suggest.OnGetSuggestedWordsCallback callBack, int autoCorrectState,
            int requestSequence, boolean isEndOfMultiTapped) {
        // A null or empty list still produces a result: an empty SuggestedWords with no first
        // word, so the callback always fires once.
        if (suggestions == null || suggestions.size() == 0) {
            SuggestedWords suggestedWords = new SuggestedWords(new ArrayList<KPTSuggestion>(), null, null, null,
                    true, false, false, autoCorrectState, requestSequence, false);
            suggestedWords.setmIsEOP(isEndOfMultiTapped);
            callBack.onGetSuggestedWords(suggestedWords);
        } else {
            ArrayList<KPTSuggestion> suggs = new ArrayList<>(suggestions);
            // The type of the first suggestion selects the flag pair. Type 17 gives false and true
            // for the fifth and sixth constructor arguments; any other type gives true and false.
            boolean isActionRequired = suggs.get(0).getsuggestionType() == 17;
            SuggestedWords suggestedWords = new SuggestedWords(suggs, ambigiousSuggs, null, suggs.get(0),
                    !isActionRequired, isActionRequired, false, autoCorrectState, requestSequence, false);

            // The end-of-multitap flag is copied onto the result in both branches, so the UI sees
            // it even for an empty list.
            suggestedWords.setmIsEOP(isEndOfMultiTapped);
            callBack.onGetSuggestedWords(suggestedWords);
        }
    }

    /**
     * Handles a backspace event. Deletes the selection if there is one, otherwise removes
     * characters either from the compose window or, when the compose window is empty, from the
     * text before the cursor (the whole previously entered text if it is still there).
     *
     * @param uiHandler        handler from UI
     */
    private void handleBackspaceEvent(final KPTAdaptxtIME.UIHandler uiHandler) {
        // With a selection, backspace only deletes the selected text by committing an empty
        // string; the engine is not called.
        if (mConnection.hasSelection()) {
            mConnection.commitText("", 1);
            postUpdateSuggestionStrip(1, uiHandler);
            return;
        }
        // No composing text, so the deletion applies to the editor text before the cursor and the
        // engine is only told how many positions were removed.
        if (TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            // This shared static flag is set before either engine call and is not reset in this
            // class.
            KPTConstants.mIsNavigationBackwar = true;
            // The whole earlier text input is removed only while it still sits right before the
            // cursor. For example, after onTextInput commits a two-character string, the engine
            // gets positionsToRemove 2 and two characters are deleted.
            if (null != mEnteredText
                    && mConnection.sameAsTextBeforeCursor(mEnteredText)) {
                // Cancel multiple characters input : remove the text inputted before
                ImeInteractionEvent compoEvent = new ComposeWindowInteractionEvent();
                compoEvent.isDeleteInput = true;
                final int enteredLength = mEnteredText.length();
                // Cleared before the asynchronous reply, so a second quick backspace takes the
                // single-character branch instead of deleting the block again.
                mEnteredText = null;
                compoEvent.positionsToRemove = enteredLength;
                RxKptEngine.handleRemoveChars(compoEvent).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                mConnection.beginBatchEdit();

                                // The editor text is deleted only after the engine confirms,
                                // inside a batch edit so the editor sees one change.
                                mConnection.deleteTextBeforeCursor(enteredLength);

                                mConnection.endBatchEdit();
                                mEnteredText = null;
                                postUpdateSuggestionStrip(1, uiHandler);
                            }

                            // Errors only dispose the observer; the editor and mEnteredText are
                            // left as they are.
                            @Override
                            public void onError(Throwable e) {
                                dispose();

                            }

                            @Override
                            public void onComplete() {
                                dispose();
                            }
                        });
            } else {
                // Single deletion: the engine removes one position and the editor gets a real
                // delete key event.
                ImeInteractionEvent compoEvent = new ComposeWindowInteractionEvent();
                compoEvent.isDeleteInput = true;
                compoEvent.positionsToRemove = 1;
                RxKptEngine.handleRemoveChars(compoEvent).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                mConnection.beginBatchEdit();
                                // A down/up key event lets the editor apply its own delete,
                                // instead of this code counting characters itself.
                                sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL);
                                mConnection.endBatchEdit();
                                postUpdateSuggestionStrip(1, uiHandler);
                            }

                            @Override
                            public void onError(Throwable e) {
                                dispose();
                            }

                            @Override
                            public void onComplete() {
                                dispose();
                            }

                        });
            }
        } else {
            // With composing text, the engine removes one character from the composition. If the
            // composing string becomes empty, showCompositionWindow then closes the popup with a
            // reset.
            RxKptEngine.removeCompositionWindowCharacters(true, 1, isAmbigMode(), 3)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<KPTInputInfo>() {
                @Override
                public void onNext(KPTInputInfo kptInputInfo) {
                    // The cast assumes this engine call always replies with compose window info.
                    ComposeWindowInputInfo inputInfoCB = (ComposeWindowInputInfo) kptInputInfo;
                    updateCWText(inputInfoCB, 1,
                            uiHandler);
                    showCompositionWindow(inputInfoCB);
                    postUpdateSuggestionStrip(1, uiHandler);

                }

                @Override
                public void onError(Throwable e) {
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
     * Handles the enter key. With an empty compose window the editor action is performed, or a
     * new line is added through the engine. Otherwise the compose window string is committed,
     * the engine is told the composition window status and the compose window is closed.
     *
     * @param event         text view events
     * @param handler       user interface handler
     */
    private void handleEnterEvent(Event event, final KPTAdaptxtIME.UIHandler handler) {
        if (TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            EditorInfo currentEditorInfo = mLatinIME.getCurrentInputEditorInfo();
            int imeOptionsActionId = InputTypeUtils.getImeOptionsActionIdFromEditorInfo(currentEditorInfo);
            // The helper returning 256 means the editor's own actionId is performed instead of a
            // standard IME action.
            if (256 == imeOptionsActionId) {
                performEditorAction(currentEditorInfo.actionId);
            } else if (EditorInfo.IME_ACTION_NONE != imeOptionsActionId) {
                performEditorAction(imeOptionsActionId);
            } else {
                // With no editor action, the code point goes to the engine as an added character
                // and, on reply, is committed directly, so the engine's context matches the
                // editor.
                ImeInteractionEvent compoEvent = new ComposeWindowInteractionEvent();
                compoEvent.mCodeInput = event.mCodePoint;
                compoEvent.mX = event.mX;
                compoEvent.mY = event.mY;
                compoEvent.isRepeat = event.isKeyRepeat();
                RxKptEngine.handleAddCharEvent(compoEvent).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<KPTInputInfo>() {
                            @Override
                            public void onNext(KPTInputInfo kptInputInfo) {
                                // The event is captured by the observer and read again when the
                                // reply arrives on the main thread.
                                mConnection.commitText(StringUtils.newSingleCodePointString(event.mCodePoint),
                                        1);
                            }

                            @Override
                            public void onError(Throwable e) {
                                dispose();
                            }

                            @Override
                            public void onComplete() {
                                dispose();
                            }
                        });
            }
        } else {
            // The composing string is committed as it is, without waiting for the engine.
            final String typedWord = mCWDecInfo.getComposingStr();
            if (!TextUtils.isEmpty(typedWord)) {
                // Ending the editor's composing span first makes the following commitText insert
                // text rather than replace that span.
                finishComposingText();
                commitText(typedWord, 1);
                // The engine is told status 4 directly, so the window is then closed with false to
                // avoid also sending status 8.
                RxKptEngine.setCompositionWindowStatus(4);
                clearCompositionWindow(false);
            }
        }
        // Posted in every branch, even before an asynchronous engine reply has arrived.
        handler.postUpdateSuggestionStrip(1);
    }

    private void initChineseComposeView() {
        // Inflation and popup creation each happen once; later startInput calls reuse the same
        // views.
        if (mComposingViewParent == null) {
            mComposingViewParent = (LinearLayout) mLatinIME.getLayoutInflater()
                    .inflate(R.layout.chinese_composeview_layout, null);
            mComposingView = (ComposingView) mComposingViewParent.findViewById(R.id.composing_view);
        }
        if (mComposingPopupWindow == null) {
            mComposingPopupWindow = new PopupWindow(mLatinIME);
            // Lets the popup extend past the screen edges, since run() positions it above the
            // display view rather than inside it.
            mComposingPopupWindow.setClippingEnabled(false);
            mComposingPopupWindow.setBackgroundDrawable(null);
            // Keeps the popup from taking part in input method interaction.
            mComposingPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

            mComposingPopupWindow.setContentView(mComposingViewParent);
        }
    }

    private boolean isPrintableChar(int codePoint) {
        // The block lookup uses the code point cast to char. For example, 'a' (0x61) passes, while
        // 0x07 fails the ISO control test.
        final Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of((char) codePoint);
        return ((!Character.isISOControl(codePoint)) && (!(unicodeBlock == Character.UnicodeBlock.PRIVATE_USE_AREA)));
    }

    private void onCodeInput(Event event, final int primaryCode, boolean isApastrophe,
            boolean isQuestion, boolean isAstrisk, boolean isAmbiguousInputChar,
            final KPTAdaptxtIME.UIHandler handler) {
        // Typing over a selection first removes the selected text by committing an empty string.
        if (mConnection.hasSelection()) {
            mConnection.commitText("", 1);
        }
        ComposeWindowInteractionEvent compoEvent = new ComposeWindowInteractionEvent();
        //if need show the ambiguous inuput
        compoEvent.isAmbigMode = isAmbiguousInputChar;
        // A character is a symbol unless it is a letter, a digit, code point 729, or one of the
        // three keys flagged by the caller. For example, ',' arriving here is a symbol, while '?'
        // sent with isQuestion is not.
        boolean isSymbol = isQuestion || isAstrisk || isApastrophe ||
                Character.isLetter(primaryCode) || Character.isDigit(primaryCode) || primaryCode == 729 ?
                false : true;
        //whether chacter mark as symbols
        compoEvent.isSymbol = isSymbol;
        compoEvent.mCodeInput = primaryCode;
        compoEvent.mX = event.mX;
        compoEvent.mY = event.mY;
        compoEvent.isRepeat = event.isKeyRepeat();
        RxKptEngine.handleAddCharEvent(compoEvent).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<KPTInputInfo>() {
                    @Override
                    public void onNext(KPTInputInfo kptInputInfo) {
                        ComposeWindowInputInfo inputInfoCB = (ComposeWindowInputInfo) kptInputInfo;
                        // Reply statuses 1 and 2 keep composing: the window text is replaced from
                        // the reply and the popup is shown or moved.
                        if (inputInfoCB.getInsertCharreplyStatus() == 1
                                || inputInfoCB.getInsertCharreplyStatus() == 2) {
                            updateCWText(inputInfoCB, 1,
                                    handler);
                            showCompositionWindow(inputInfoCB);
                        } else if (inputInfoCB.getInsertCharreplyStatus() == 4) {
                            finishComposingText();
                            // A valid compose position of 0 commits the engine's modified string
                            // alone; otherwise that string is spliced into the previous compose
                            // text using the insert-character offsets.
                            if (inputInfoCB.getInsertCharValidComposeWindowPos() == 0) {
                                commitText(inputInfoCB.correctionInfo.getModString(),
                                        1);
                            } else {
                                StringBuilder stringBuilder =
                                        updateCompStringAndCursor(inputInfoCB,
                                                inputInfoCB.correctionInfo.getModString(), true);
                                if (!TextUtils.isEmpty(stringBuilder)) {
                                    commitText(stringBuilder, 1);
                                }
                            }
                            // Closed with false because the engine has already ended this
                            // composition in the reply.
                            clearCompositionWindow(false);
                        }
                        postUpdateSuggestionStrip(1, handler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    private void performEditorAction(int actionId) {
        mConnection.performEditorAction(actionId);
    }

    //Closes the compose window and resets the connection caches for the new cursor position
    private void resetEntireInputState(int newCursorPosition, int newSelectionEnd,
            boolean clearSuggestionStrip) {
        // Only callers passing true empty the strip; onUpdateSelection passes false.
        if (clearSuggestionStrip) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
        }
        // True sends the engine status 8, so the engine drops its composition along with the local
        // window.
        clearCompositionWindow(true);
        // True finishes any editor composing span at the new cursor position.
        mConnection.resetCachesUponCursorMoveAndReturnSuccess(newCursorPosition,
                newSelectionEnd, true /* shouldFinishComposition */);
    }

    //Set the ambiguous suggestions to its visibility
    private void setEcAmbigListVisibility(boolean isEcList) {
        // Outside ambiguous mode the bar is always hidden, whatever isEcList says.
        if (!isAmbigMode()) {
            mChEcAmbigSuggsParentLayout.setVisibility(View.GONE);
        } else {
            mChEcAmbigSuggsParentLayout.setVisibility(isEcList ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates the compose window user text and cursor position from the engine data.
     *
     * @param inputInfoCB bundled data from the IME engine
     * @param type        type passed on with the cursor update
     * @param mhandler    handler from UI
     */
    private void updateCWText(ComposeWindowInputInfo inputInfoCB, final int type,
            KPTAdaptxtIME.UIHandler mhandler) {
        // Without text details the reply changes nothing, not even the cursor.
        if (inputInfoCB.composeWindowTextDetails != null) {

            String cwUserText = inputInfoCB.composeWindowTextDetails.cwUserText;
            // Stored even when null, in which case a later updateCompStringAndCursor returns null
            // and commits nothing.
            mCurrOrPrevCWText = cwUserText;
            if (cwUserText != null) {
                mCWDecInfo.replaceAll(cwUserText);
            }
            // The cursor is set whenever text details exist, reusing the previous string if
            // cwUserText is null.
            mCWDecInfo.setCursor(inputInfoCB.composeWindowCursorDetails.compWindowCurPos,
                    inputInfoCB, type, mhandler);
        }
    }

    /**
     * Updates the compose window with the selected ambiguous suggestion and shows the floating
     * window accordingly
     *
     * @param suggestionString text of the selected suggestion
     * @param suggestionsType  type of the selected suggestion
     */
    private void updateCWwithSelectedEcAmbigSuggestion(String suggestionString,
            int suggestionsType) {
        RxKptEngine.setCWTextWithSelectedSuggestion(suggestionString, suggestionsType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<KPTInputInfo>() {
                    @Override
                    public void onNext(KPTInputInfo kptInputInfo) {
                        ComposeWindowInputInfo inputInfoCB = (ComposeWindowInputInfo) kptInputInfo;
                        // Only statuses 1 and 2 update the window; any other reply to an ambiguous
                        // pick is ignored.
                        if (inputInfoCB.getSuggCompositionWindowStatus() == 2
                                || inputInfoCB.getSuggCompositionWindowStatus() == 1) {
                            updateCWText(inputInfoCB,
                                    1,
                                    mLatinIME.mHandler);
                            showCompositionWindow(inputInfoCB);
                            // Makes the next getSuggestions call ask the engine to restore the
                            // previous ambiguous list.
                            mIsRestorePrevEcAmbigSuggs = true;
                            postUpdateSuggestionStrip(1,
                                    mLatinIME.mHandler);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    //Creates the ambiguous chinese suggestions view with its adapter once a keyboard is available
    private void updateChEcAmbigiousView(final KeyboardSwitcher keyboardSwitcher) {

        Keyboard keyboard = keyboardSwitcher.getKeyboard();
        // The bar is set up only the first time a keyboard exists; later calls just reattach the
        // listener below.
        if (mChEcAmbigSuggsParentLayout == null && keyboard != null) {
            mChEcAmbigSuggsParentLayout = keyboardSwitcher.getEcAmbigSuggBarLayout();
            // The bar is one common key wide and as high as the keyboard's base height.
            mChEcAmbigSuggsParentLayout.setLayoutParams(new FrameLayout.LayoutParams(keyboard.mMostCommonKeyWidth,
                    keyboard.mBaseHeight));
            RecyclerView rv = (RecyclerView) mChEcAmbigSuggsParentLayout.findViewById(R.id.ch_ambig_suggs_recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(mLatinIME, LinearLayoutManager.VERTICAL, false));

            // Item dividers come from a theme-independent drawable; the list background uses the
            // current theme's normal key color.
            Drawable divider = mLatinIME.getResources().getDrawable(R.drawable.ch_ambig_sugg_divider, null);
            rv.addItemDecoration(new DividerItemDecoration(divider));
            ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
            if (mChEcAmbigSuggsAdapter == null) {
                mChEcAmbigSuggsAdapter = new ChineseEcAmbigSuggsAdapter(mLatinIME,
                        mSuggestionActionListener, themeModel);
            }
            rv.setBackgroundColor(themeModel.getKeyNormalColor());
            rv.setAdapter(mChEcAmbigSuggsAdapter);
            // Consuming every touch keeps taps on the bar's empty area from reaching views behind
            // it.
            mChEcAmbigSuggsParentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (mChEcAmbigSuggsAdapter != null) {
            mChEcAmbigSuggsAdapter.setSuggestionActionListener(mSuggestionActionListener);
        }
    }

    /**
     * Replaces the active part of the current compose window text with the given string and
     * returns the result as string builder
     *
     * @param inputInfoCB      compose window inputCB data from engine including the
     *                         position and text and other details
     * @param suggestionString text to insert
     * @param isInsertingUpdat flag to differentiate the offset params while inserting char
     *                         to suggestion adding
     * @return stringbuilder, or null if there is no compose window text
     */
    private StringBuilder updateCompStringAndCursor(ComposeWindowInputInfo inputInfoCB,
            String suggestionString, boolean isInsertingUpdat) {
        // Works on a copy of the last engine text, so mCurrOrPrevCWText itself is not modified.
        String currTransliText = mCurrOrPrevCWText;
        if (TextUtils.isEmpty(currTransliText)) {
            return null;
        }
        StringBuilder transliStringBuilder = new StringBuilder();
        transliStringBuilder.append(currTransliText);

        // Offsets come from the insert-character fields when inserting and from the suggestion
        // fields otherwise.
        int activeStringStartPos = -1;
        int numberOfCharactersToRemoveBeforeCurser = -1;
        int numberOfCharactersToRemoveAfterCurser = -1;
        if (isInsertingUpdat) {
            activeStringStartPos = inputInfoCB.getInsertCharValidComposeWindowPos();
            numberOfCharactersToRemoveBeforeCurser = inputInfoCB
                    .getInsertCharNumBeforeComposeWindowCursor();
            numberOfCharactersToRemoveAfterCurser = inputInfoCB
                    .getInsertCharNumAfterComposeWindowCursor();
        } else {
            activeStringStartPos = inputInfoCB.getSuggComposeWindowActiveCurPosReply();
            numberOfCharactersToRemoveBeforeCurser = inputInfoCB
                    .getSuggCompositionCharsToRemoveBeforeCursor();
            numberOfCharactersToRemoveAfterCurser = inputInfoCB
                    .getSuggCompositionCharsToRemoveAfterCursor();
        }

        // When enough characters precede the active position, those characters are replaced. For
        // example, "abcdef" with start 4, 2 before and suggestion "X" deletes [2,4) and gives
        // "abXef".
        if (activeStringStartPos >= numberOfCharactersToRemoveBeforeCurser &&
                transliStringBuilder.length() >= activeStringStartPos) {
            transliStringBuilder.delete(activeStringStartPos - numberOfCharactersToRemoveBeforeCurser,
                    activeStringStartPos);
            transliStringBuilder.insert(activeStringStartPos - numberOfCharactersToRemoveBeforeCurser,
                    suggestionString);
        } else if (numberOfCharactersToRemoveAfterCurser > activeStringStartPos &&
                numberOfCharactersToRemoveAfterCurser <= transliStringBuilder.length()) {
            transliStringBuilder.delete(activeStringStartPos, numberOfCharactersToRemoveAfterCurser);
            transliStringBuilder.insert(activeStringStartPos, suggestionString);
        }
        return transliStringBuilder;
    }

    @Override
    public void finishInput() {
        // Closes the window with an engine reset and resets the suggestion handler, but keeps it
        // for the next startInput.
        clearCompositionWindow(true);
        mCWInputLogicHandler.reset();
    }

    public String getCWTextBuffer() {
        // Returns the composing string for outside callers; the null check falls back to an empty
        // string.
        return mCWDecInfo != null ? mCWDecInfo.getComposingStr() : "";
    }

    @Override
    public SuggestedWords getPreviousSuggestions() {
        return mSuggestedWords;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getSuggestedWords(Keyboard keyboard, int inputStyle, int autoCorrectState,
            int requestSequence, Suggest.OnGetSuggestedWordsCallback onGetSuggestedWordsCallback,
            boolean isEndOfMultiTapped) {
        // This chain has no observeOn, so both consumers run on whatever thread the engine emits
        // on.
        RxKptEngine.getSuggestions(0, mIsRestorePrevEcAmbigSuggs).subscribe(new Consumer<SuggestionsInfo>() {
            @Override
            public void accept(SuggestionsInfo suggestionsInfo) {
                // Cleared on success and on error, so the restore request is never repeated.
                mIsRestorePrevEcAmbigSuggs = false;
                handleAndPost(suggestionsInfo.getmSuggestions(),
                        suggestionsInfo.getChPinyinEcAmbigSuggs(), onGetSuggestedWordsCallback, autoCorrectState,
                        requestSequence, suggestionsInfo.getmEOP() == 1 ? true : false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mIsRestorePrevEcAmbigSuggs = false;
                // On error the callback still gets an empty result, marked end-of-multitap.
                handleAndPost(new ArrayList<KPTSuggestion>(), null, onGetSuggestedWordsCallback, autoCorrectState,
                        requestSequence, true);
            }
        });
    }

    @Override
    public SuggestionActionListener getSuggestionActionListener() {
        return this.mSuggestionActionListener;
    }

    //True if an alphabet keyboard with one of the ambiguous (12 key) layouts is in use
    boolean isAmbigMode() {
        // Always false outside alphabet mode. Otherwise it reads the "<locale>_layout" preference,
        // default 0, and only values 6 and 13 count.
        boolean isAmbigMode = false;
        if (KeyboardSwitcher.getInstance().isAlphabetMode()) {
            // Preferences are read again on every call, and every typed character calls this.
            SharedPreferences prefs = mLatinIME.getSharedPreferences("pref_language_layouts",
                    Context.MODE_PRIVATE);
            int currLayout = prefs.getInt(Settings.getInstance().getCurrent().getCurrentLanguage().locale
                    + "_layout", 0);
            isAmbigMode = ((currLayout == 6 ||
                    currLayout == 13));
        }
        return isAmbigMode;
    }

    public boolean isComposeWindowShowing() {
        return mComposingPopupWindow != null && mComposingPopupWindow.isShowing();
    }

    @Override
    public boolean isWordInComposing() {
        return mComposingMode;
    }

    /**
     * Handles a code input event coming from the keyboard.
     *
     * @param keyboardSwitcher the current keyboard switcher
     * @param event            the event to decode.
     * @param handler          handler from UI
     */
    @Override
    public InputTransaction onCodeInputEvent(KeyboardSwitcher keyboardSwitcher, Event event,
            KPTAdaptxtIME.UIHandler handler) {
        // Functional keys are dispatched by key code; other events are handled by code point
        // below.
        if (event.isFunctionalKeyEvent()) {
            switch (event.mKeyCode) {
                case -5:
                    // Key code -5 goes to backspace handling, the only key that keeps mEnteredText
                    // afterwards.
                    handleBackspaceEvent(handler);
                    break;
                case -6:
                    mLatinIME.displaySettings();
                    break;
                case -8:
                    performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    break;
                case -9:
                    performEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
                    break;
                case -16:
                    // Key -16 is forwarded to the IME as code -7 with no coordinates.
                    mLatinIME.onCodeInput(-7, -1, -1, false, false);
                    break;
                case -17:
                    // Keys -17, -3 and -11 each close the window with an engine reset; -3 also
                    // hides the ambiguous bar first.
                    clearCompositionWindow(true);
                    break;
                case -3:
                    setEcAmbigListVisibility(false);
                    clearCompositionWindow(true);
                    break;
                case -11:
                    clearCompositionWindow(true);
                    break;
                case -20:
                    mLatinIME.clipboardOptionSelected("ABC");
                    break;
                case -39:
                    // Key -39 is passed on as code 39 only while something is being composed; with
                    // an empty composition it does nothing.
                    if (mCWDecInfo.getComposeStringLength() > 0) {
                        onCodeInput(event, 39, true, false, false, isAmbigMode(), handler);
                    }
                    break;
                case -63:
                    // Keys -63 and -42 become codes 63 and 42, flagged so they are not marked as
                    // symbols, and always in non-ambiguous mode.
                    onCodeInput(event, 63, false, true, false, false, handler);
                    break;
                case -42:
                    onCodeInput(event, 42, false, false, true, false, handler);
                    break;
            }
            // Every functional key except -5 drops the remembered text input, so only a backspace
            // right after onTextInput removes that text as a whole.
            if (-5 != event.mKeyCode) {
                mEnteredText = null;
            }
        } else {
            int codePoint = event.mCodePoint;
            switch (codePoint) {
                // Code point 10 is treated as enter.
                case 10:
                    handleEnterEvent(event, handler);
                    break;
                default:
                    if (isPrintableChar(codePoint)) {
                        // Code point 0 is dropped even when it passes the printable check.
                        if (event.mCodePoint != 0) {
                            onCodeInput(event, (char) event.mCodePoint, false, false, false, isAmbigMode(),
                                    handler);
                        }
                    }
                    break;
            }

            // Compares the code point with -5, which decides when mEnteredText is cleared on this
            // branch.
            if (-5 != event.mCodePoint) {
                mEnteredText = null;
            }
        }
        // Always returns null; every effect is applied directly or in the engine callbacks.
        return null;
    }

    /**
     * To handle the screen orientation changed to hide the compose window
     */
    @Override
    public void onOrientationChange(SettingsValues currentSettingsValues) {
        // The window is closed with an engine reset before the view takes the new screen width, so
        // a stale composition is not redrawn at the old size.
        clearCompositionWindow(true);
        if (mComposingView != null) {
            mComposingView.updateScreenWidth(mLatinIME.getResources());
        }
    }

    /**
     * Called when a suggestion other than an ambiguous suggestion is picked; inserts it through
     * the engine and updates the compose window.
     *
     * @param keyboardSwitcher
     * @param suggestionInfo
     * @param runAutoCorrect
     * @param autoCorrectState
     * @param requestSequence
     * @param uiHandler
     * @return always null
     */
    @Override
    public InputTransaction onPickSuggestionManually(final KeyboardSwitcher keyboardSwitcher,
            final KPTSuggestion suggestionInfo, final boolean runAutoCorrect, final int autoCorrectState,
            final int requestSequence, final KPTAdaptxtIME.UIHandler uiHandler) {
        // A null suggestion returns before any engine call.
        if (suggestionInfo == null) {
            return null;
        }

        RxKptEngine.insertSuggestion(suggestionInfo.getsuggestionId(), false,
                3, isAmbigMode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<KPTInputInfo>() {
                    @Override
                    public void onNext(KPTInputInfo kptInputInfo) {
                        ComposeWindowInputInfo inputInfoCB = (ComposeWindowInputInfo) kptInputInfo;
                        // Replies without text details are ignored, leaving the window and editor
                        // unchanged.
                        if (inputInfoCB.composeWindowTextDetails == null) {
                            return;
                        }
                        // For statuses 4 and 8 the previous text is kept, so the splice in
                        // checkCompWindowStatusAfterSuggInsertion starts from the text before the
                        // insertion.
                        if (!(inputInfoCB.getSuggCompositionWindowStatus() == 4 ||
                                inputInfoCB.getSuggCompositionWindowStatus() == 8)) {
                            mCurrOrPrevCWText = inputInfoCB.composeWindowTextDetails.cwUserText;
                        }
                        checkCompWindowStatusAfterSuggInsertion(inputInfoCB,
                                getSuggestionString(suggestionInfo), uiHandler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
        return null;
    }

    /**
     * Handles input of multiple characters at once: the text is passed to the engine and
     * committed, and remembered so that a following backspace can remove it as a whole.
     *
     * @param inputEvent       contains the text to commit
     * @param keyboardSwitcher the current keyboard switcher
     * @param uiHandler        handler from UI
     */
    @Override
    public InputTransaction onTextInput(final Event inputEvent,
            final KeyboardSwitcher keyboardSwitcher, final KPTAdaptxtIME.UIHandler uiHandler) {
        final String originalText = inputEvent.getTextToCommit().toString();
        // The engine is updated before the editor commit, which is wrapped in one batch edit.
        RxKptEngine.insertText(originalText);
        mConnection.beginBatchEdit();
        mConnection.commitText(originalText, 1);
        mConnection.endBatchEdit();
        // Remembered so that an immediately following backspace can remove the whole string; see
        // handleBackspaceEvent.
        mEnteredText = originalText;
        uiHandler.postUpdateSuggestionStrip(1);
        return null;
    }

    /**
     * Called when the selection in the editor changed.
     *
     * @param oldSelStart       old selection start
     * @param oldSelEnd         old selection end
     * @param newSelStart       new selection start
     * @param newSelEnd         new selection end
     * @param currentSettings   current setting values
     * @param keyboardSwitcher  keyboard witcher
     * @param hasUi             whether the IME has a UI
     * @return false if the update is a belated expected update without UI, true otherwise
     */
    @Override
    public boolean onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
            int newSelEnd, SettingsValues currentSettings, KeyboardSwitcher keyboardSwitcher,
            boolean hasUi) {
        // A belated update the connection already expected is dropped only when there is no UI;
        // with a UI it goes through the normal handling.
        if (mConnection.isBelatedExpectedUpdate(oldSelStart, newSelStart, oldSelEnd, newSelEnd)) {
            // Shortcut. If we can guess this easily, the selection update is for normal typing.
            if (!hasUi) {
                return false;
            }
        }

        final boolean selectionChanged = !(oldSelStart == newSelStart && oldSelEnd == newSelEnd);

        // Only an unchanged collapsed cursor with suggestions enabled keeps the composition. Any
        // real move or selection closes the window and sends the engine status 8.
        if (oldSelStart == oldSelEnd && newSelStart == newSelEnd
                && currentSettings.needsToLookupSuggestions() && !selectionChanged) {
            // Reset only caches, but leave the composing state as-is.
            mConnection.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd, false /* shouldFinishComposition */);
        } else {
            resetEntireInputState(newSelStart, newSelEnd, false /* clearSuggestionStrip */);
        }
        if (mConnection != null) {
            // Up to 1024 characters before the cursor are read for the selection event.
            CharSequence beforeCursor = mConnection.getTextBeforeCursor(1024, 0);
            // Publish the selection event unless this is a password field or a transliteration
            // suggestion has just been picked
            if (beforeCursor != null && !currentSettings.mInputAttributes.mIsPasswordField
                    && !isTransSuggPicked()) {
                EventPublisher.publishSelectionEvent(beforeCursor.toString(), getCurrentInputEditorInfo(), false);
            }
        }
        // Suggestions are always resumed after a delay once the update is handled.
        mLatinIME.mHandler.postResumeSuggestions(true /* shouldDelay */);
        return true;
    }

    /**
     * updates suggestion strip
     *
     * @param requestSequence
     */
    @Override
    public void performUpdateSuggestionStripSync(int requestSequence) {
        // Check if we have a suggestion engine attached.
        final SettingsValues currentSettings = Settings.getInstance().getCurrent();
        // With suggestions disabled the strip is emptied and no engine request is made.
        if (!currentSettings.needsToLookupSuggestions()) {
            mLatinIME.setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        // A null result leaves the strip as it was.
        mCWInputLogicHandler.getSuggestedWords(requestSequence, -1,
                new Suggest.OnGetSuggestedWordsCallback() {
                    @Override
                    public void onGetSuggestedWords(SuggestedWords suggestedWords) {
                        if (suggestedWords != null) {
                            mLatinIME.setSuggestedWords(suggestedWords);
                        }
                    }
                });
    }

    void postUpdateSuggestionStrip(int movement, KPTAdaptxtIME.UIHandler uiHandler) {
        // All internal strip updates go through here, passing the movement value straight to the
        // UI handler.
        uiHandler.postUpdateSuggestionStrip(movement);
    }

    /**
     * Posts a suggestion strip update when the cursor touches a word.
     *
     * @param currentSettingsValues  SettingsValues
     * @param tryResumeSuggestions   flag
     * @param expectedCursorPosition expected cursor position
     */
    @Override
    public void restartSuggestionsOnWordTouchedByCursor(SettingsValues currentSettingsValues,
            boolean tryResumeSuggestions, int expectedCursorPosition) {
        // Ignores all three arguments and always posts movement 5.
        mLatinIME.mHandler.postUpdateSuggestionStrip(5);
    }

    @Override
    public boolean retryResetCachesAndReturnSuccess(boolean tryResumeSuggestions, int remainingTries,
            KPTAdaptxtIME.UIHandler handler) {
        final boolean hasSelection = mConnection.hasSelection();
        final boolean hasUnknownCursorPosition = !mConnection.isCursorPositionKnown();
        // A composition is finished only when there is a selection or the cursor position is
        // unknown.
        final boolean shouldFinishComposition = hasSelection || hasUnknownCursorPosition;
        // On failure it reschedules with one fewer try. With remainingTries 2 it can retry twice;
        // at 0 it falls through and reports success.
        if (!mConnection.resetCachesUponCursorMoveAndReturnSuccess(
                mConnection.getExpectedSelectionStart(), mConnection.getExpectedSelectionEnd(),
                shouldFinishComposition) && remainingTries > 0) {
            handler.postResetCaches(tryResumeSuggestions, remainingTries - 1);
            return false;
        }
        // Runs only once the reset has succeeded or the tries are used up.
        mConnection.tryFixLyingCursorPosition();
        if (tryResumeSuggestions) {
            handler.postResumeSuggestions(true /* shouldDelay */);
        }
        return true;
    }

    @Override
    public void setSuggestedWords(SuggestedWords suggestedWords) {
        // Stored only; it is not pushed to the UI here.
        mSuggestedWords = suggestedWords;
    }

    /**
     * Shows the floating compose window for the current composing text, together with the
     * ambiguous suggestions in ambiguous mode. Closes the window if there is no composing text.
     *
     * @param inputInfoCB data from the engine while composing
     */
    void showCompositionWindow(ComposeWindowInputInfo inputInfoCB) {
        // An empty composing string closes the window with an engine reset instead of showing an
        // empty popup.
        if (TextUtils.isEmpty(mCWDecInfo.getComposingStr())) {
            clearCompositionWindow(true);
            return;
        }
        // Set on every show, so isWordInComposing stays true while text is being composed.
        mComposingMode = true;

        if (isAmbigMode()) {
            List<KPTSuggestion> chEcAmbigSuggs = inputInfoCB.getChAmbigSuggs();
            if (chEcAmbigSuggs != null && chEcAmbigSuggs.size() > 0) {
                setEcAmbigListVisibility(true);
            } else {
                setEcAmbigListVisibility(false);
            }
            // The adapter gets the list even when it is null or empty, so stale entries are
            // replaced.
            mChEcAmbigSuggsAdapter.setEcAmbigSuggestions(chEcAmbigSuggs, true);
        }

        // The view is given the same decoding object each time; the popup is then sized and
        // positioned asynchronously.
        mComposingView.setDecodingInfo(mCWDecInfo);
        mComposingPopupWindowHandler.postShowFloatingWindow();

    }

    @Override
    public void startInput(String reason, SettingsValues currentSettings) {
        // The remembered text input from the previous field must not be deletable in the new one.
        mEnteredText = null;
        mConnection.onStartInput();
        //initialises chinese inputview
        initChineseComposeView();
        // updates ch ambig suggestions
        updateChEcAmbigiousView(KeyboardSwitcher.getInstance());
        // resets composing mode and related settings
        clearCompositionWindow(true);
        // reset the cursor position as per editor cursor position
        mConnection.tryFixLyingCursorPosition();
        if (currentSettings.mShouldShowLxxSuggestionUi
                && currentSettings.mInputAttributes.mShouldShowSuggestions) {
            mConnection.requestCursorUpdates(true /* enableMonitor */, true /* requestFilterKeys */);
        }
        // The handler is created on the first startInput and reset on later ones.
        if (ComposeWindowInputLogicHandler.NULL_HANDLER == mCWInputLogicHandler) {
            mCWInputLogicHandler = new ComposeWindowInputLogicHandler(mLatinIME);
        } else {
            mCWInputLogicHandler.reset();
        }
    }

    @Override
    public void onUpdateTailBatchInputCompleted(SettingsValues currentSettingsValues,
            SuggestedWords suggestedWords, KeyboardSwitcher keyboardSwitcher) {

    }

    /**
     * Batch input events, like the other callbacks here with empty bodies, are ignored by this
     * logic.
     */
    @Override
    public void onStartBatchInput(KeyboardSwitcher keyboardSwitcher,
            KPTAdaptxtIME.UIHandler uiHandler) {

    }

    @Override
    public void onUpdateBatchInput(InputPointers batchPointers) {

    }

    @Override
    public void onEndBatchInput(InputPointers batchPointers) {

    }

    @Override
    public void onCancelBatchInput(KPTAdaptxtIME.UIHandler uiHandler) {

    }

    @Override
    public int getCurrentAutoCapsState(SettingsValues currentSettings) {
        // Always 0, whatever the settings.
        return 0;
    }

    @Override
    public int getCurrentRecapitalizeState() {
        // Always -1, whatever the input state.
        return -1;
    }

    @Override
    public void onSubtypeChanged(String newSubype, SettingsValues currentSettings) {

    }

    /**
     * Shows, moves and hides the floating compose window above the display view; used by
     * {@link ChineseInputLogic#showCompositionWindow(ComposeWindowInputInfo)}
     */
    private class ComposingPopupWindowHandler extends Handler implements Runnable {
        /**
         * Reused buffer for the display view's window coordinates, filled on each run().
         */
        private int[] mParentLocation = new int[2];

        /**
         * Also removes a queued run(), so a dismissal cannot be undone by a show that was posted
         * earlier.
         */
        void cancelShowing() {
            if (mComposingPopupWindow.isShowing()) {
                mComposingPopupWindow.dismiss();
            }
            removeCallbacks(this);
        }

        /**
         * it posts the floating window using handler runnable
         */
        void postShowFloatingWindow() {
            // Without the content view nothing is measured or posted.
            if (mComposingViewParent != null) {
                mComposingViewParent.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The popup takes the measured size of its content before run() uses that height
                // for positioning.
                mComposingPopupWindow.setWidth(mComposingViewParent.getMeasuredWidth());
                mComposingPopupWindow.setHeight(mComposingViewParent.getMeasuredHeight());
                // Posting defers positioning until the message loop runs, after pending layout
                // work.
                post(this);
            }
        }

        @Override
        public void run() {
            mLatinIME.getDisplayViewLayout().getLocationInWindow(mParentLocation);
            // Places the popup's bottom edge on the display view's top. For example, a display
            // view at y 800 and a popup 120 high give windowY 680.
            int windowY = mParentLocation[1] - mComposingPopupWindow.getHeight();
            // An open popup is only moved and resized, which avoids dismissing and reopening it on
            // every keystroke.
            if (mComposingPopupWindow.isShowing()) {
                mComposingPopupWindow.update(0, windowY,
                        mComposingPopupWindow.getWidth(), mComposingPopupWindow.getHeight());
            } else if (mLatinIME.getDisplayViewLayout().getWindowToken() != null) {
                mComposingPopupWindow.showAtLocation(mLatinIME.getDisplayViewLayout(),
                        Gravity.TOP | Gravity.START, 0, windowY);
            }
        }
    }
}
