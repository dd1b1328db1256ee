/*
 * Moves suggestion lookups off the calling thread. getSuggestedWords packs each request into a
 * message for a private HandlerThread, and handleMessage runs it there through KPTAdaptxtIME.
 * Gesture calls go start, any number of updates, then a tail or a cancel. mInBatchInput gates the
 * updates, so nothing is asked once a gesture has ended. NULL_HANDLER offers the same calls, all
 * doing nothing.
 */
package com.priroto.ime.inputlogic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.ime.Suggest;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.compat.LooperCompatUtils;
import com.priroto.xploree.app.KPTAdaptxtIME;

/**
 * Asks for suggestions on a background thread, and follows a gesture: each update of its path
 * asks for the words it may be, and the end of it for the word to commit.
 */
class InputLogicHandler implements Handler.Callback {
    private static final int MSG_GET_SUGGESTED_WORDS = 1;

    private final Handler mNonUIThreadHandler;
    private final KPTAdaptxtIME mLatinIME;
    private final InputLogic mInputLogic;
    private final Object mLock = new Object();
    private boolean mInBatchInput;

    /**
     * Every overridden method does nothing, so its null handler, IME and input logic are never
     * touched through them, and isInBatchInput stays false.
     */
    static final InputLogicHandler NULL_HANDLER = new InputLogicHandler() {
        @Override
        public void reset() {
        }

        @Override
        public boolean handleMessage(final Message msg) {
            return true;
        }

        @Override
        public void onStartBatchInput() {
        }

        @Override
        public void onUpdateBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        }

        @Override
        public void onCancelBatchInput() {
        }

        @Override
        public void updateTailBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        }

        @Override
        public void getSuggestedWords(final int inputStyle, final int sequenceNumber,
                                      final Suggest.OnGetSuggestedWordsCallback callback) {
        }

        @Override
        public void destroy() {
        }
    };

    private InputLogicHandler() {
        mNonUIThreadHandler = null;
        mLatinIME = null;
        mInputLogic = null;
    }

    InputLogicHandler(final KPTAdaptxtIME latinIME, final InputLogic inputLogic) {
        // The thread must be started before getLooper, which gives no looper for a thread that is
        // not running.
        final HandlerThread handlerThread = new HandlerThread(InputLogicHandler.class.getSimpleName());
        handlerThread.start();
        mNonUIThreadHandler = new Handler(handlerThread.getLooper(), this);
        mLatinIME = latinIME;
        mInputLogic = inputLogic;
    }

    public void reset() {
        // Passing null drops every pending message and callback, so queued lookups that have not
        // run yet are lost.
        mNonUIThreadHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        LooperCompatUtils.quitSafely(mNonUIThreadHandler.getLooper());
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Runs on the background thread. arg1, arg2 and obj hold the style, sequence number and
        // callback packed by getSuggestedWords; any other what is ignored but still reported as
        // handled.
        switch (msg.what) {
            case MSG_GET_SUGGESTED_WORDS:
                mLatinIME.getSuggestedWords(msg.arg1 /* inputStyle */, msg.arg2 /* sequenceNumber */,
                        (Suggest.OnGetSuggestedWordsCallback) msg.obj);
                break;
        }
        return true;
    }

    public boolean isInBatchInput() {
        return mInBatchInput;
    }

    public void onStartBatchInput() {
        synchronized (mLock) {
            mInBatchInput = true;
        }
    }

    public void onCancelBatchInput() {
        synchronized (mLock) {
            mInBatchInput = false;
        }
    }

    public void onUpdateBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        updateBatchInput(batchPointers, sequenceNumber, false /* isTailBatchInput */);
    }

    public void updateTailBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        updateBatchInput(batchPointers, sequenceNumber, true /* isTailBatchInput */);
    }

    /**
     * The gesture's path so far goes to the word composer, and its words are asked for: shown in
     * the strip while the gesture goes on, committed at its end.
     */
    private void updateBatchInput(final InputPointers batchPointers, final int sequenceNumber,
                                  final boolean isTailBatchInput) {
        synchronized (mLock) {
            // Updates that arrive before a start, after a cancel or after the tail result are
            // dropped.
            if (!mInBatchInput) {
                return;
            }
            // The composer's pointers are set and batch mode is turned on before the request is
            // posted, so both are in place before the background lookup can run.
            mInputLogic.mWordComposer.getInputPointers().set(batchPointers);
            mInputLogic.setBatchMode(true);
            getSuggestedWords(isTailBatchInput ? SuggestedWords.INPUT_STYLE_TAIL_BATCH
                    : SuggestedWords.INPUT_STYLE_UPDATE_BATCH, sequenceNumber,
                    new Suggest.OnGetSuggestedWordsCallback() {
                        @Override
                        public void onGetSuggestedWords(final SuggestedWords suggestedWords) {
                            if (isTailBatchInput) {
                                // The tail result ends the gesture, so a late update for the same
                                // gesture returns early.
                                mInBatchInput = false;
                                mLatinIME.mHandler.showTailBatchInputResult(suggestedWords);
                            } else {
                                mLatinIME.mHandler.showGesturePreviewAndSuggestionStrip(suggestedWords,
                                        false /* isInputStartingInTheMiddle */);
                            }
                        }
                    });
        }
    }

    /**
     * Returns at once. The lookup happens later on the background thread, and the sequence number
     * goes through to getSuggestedWords unchanged.
     */
    public void getSuggestedWords(final int inputStyle, final int sequenceNumber,
                                  final Suggest.OnGetSuggestedWordsCallback callback) {
        mNonUIThreadHandler.obtainMessage(MSG_GET_SUGGESTED_WORDS, inputStyle, sequenceNumber,
                callback).sendToTarget();
    }
}
