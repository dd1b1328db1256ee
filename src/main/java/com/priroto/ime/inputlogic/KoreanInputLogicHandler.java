/*
 * Moves suggestion requests onto a dedicated thread. getSuggestedWords posts a message to a
 * handler on its own HandlerThread. handleMessage then calls the IME's getSuggestedWords with the
 * session id, sequence number and callback. The same object also backs a main-looper handler,
 * which only reset uses, to clear that handler's queue. NULL_HANDLER is built through the private
 * constructor with null handlers, and it overrides requesting, handling and reset to do nothing.
 */
package com.priroto.ime.inputlogic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.priroto.ime.Suggest;
import com.priroto.ime.compat.LooperCompatUtils;
import com.priroto.xploree.app.KPTAdaptxtIME;

/**
 * Handles the operation of the Korean input logic on a dedicated thread.
 */
public class KoreanInputLogicHandler implements Handler.Callback {

    /**
     * The only message type that handleMessage acts on.
     */
    private static final int MSG_GET_SUGGESTED_WORDS = 2;

    private final Handler mUIThreadHandler;
    private final KPTAdaptxtIME mLatinIME;
    private final Handler mNonUIThreadHandler;

    static final KoreanInputLogicHandler NULL_HANDLER = new KoreanInputLogicHandler() {
        @Override
        public void getSuggestedWords(final int sessionId,
                                      final int sequenceNumber, final Suggest.OnGetSuggestedWordsCallback callback) {
        }

        @Override
        public boolean handleMessage(final Message msg) {
            return true;
        }

        @Override
        public void reset() {
        }
    };

    public void destroy() {
        // Stops the worker thread's looper through LooperCompatUtils.
        LooperCompatUtils.quitSafely(mNonUIThreadHandler.getLooper());
    }

    public void getSuggestedWords(final int sessionId,
                                  final int sequenceNumber, final Suggest.OnGetSuggestedWordsCallback callback) {
        // The session id and sequence number travel in arg1 and arg2 and the callback in obj;
        // handleMessage reads them back from the same fields.
        mNonUIThreadHandler.obtainMessage(MSG_GET_SUGGESTED_WORDS, sessionId, sequenceNumber,
                callback).sendToTarget();
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_GET_SUGGESTED_WORDS:
                // Runs on the looper that delivered the message, which for requests from
                // getSuggestedWords is the worker thread.
                mLatinIME.getSuggestedWords(msg.arg1 /* sessionId */,
                        msg.arg2 /* sequenceNumber */,
                        (Suggest.OnGetSuggestedWordsCallback) msg.obj /* callback */);
                break;
        }
        // Returns true for every message, so the Handler's own handleMessage is never used.
        return true;
    }

    public void reset() {
        // Clears only the main-thread handler's queue; requests already queued on the worker
        // remain.
        mUIThreadHandler.removeCallbacksAndMessages(null);
    }

    KoreanInputLogicHandler(final KPTAdaptxtIME mLatinIME) {
        // The thread is named after this class and started before its looper is used.
        final HandlerThread handlerThread = new HandlerThread(
                KoreanInputLogicHandler.class.getSimpleName());
        handlerThread.start();
        // Both handlers use this object as their callback.
        mUIThreadHandler = new Handler(Looper.getMainLooper(), this);
        this.mLatinIME = mLatinIME;
        mNonUIThreadHandler = new Handler(handlerThread.getLooper(), this);
    }

    /**
     * Used only for NULL_HANDLER.
     */
    private KoreanInputLogicHandler() {
        mUIThreadHandler = null;
        mLatinIME = null;
        mNonUIThreadHandler = null;
    }
}
