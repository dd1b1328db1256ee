/*
 * Moves suggestion requests off the caller's thread. getSuggestedWords posts a message to a
 * dedicated HandlerThread, and handleMessage runs there and calls the IME's getSuggestedWords with
 * the input style, sequence number and callback. NULL_HANDLER is a do-nothing instance built by
 * the private constructor, with no thread and null handlers.
 */
package com.priroto.ime.inputlogic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.priroto.ime.Suggest;
import com.priroto.ime.compat.LooperCompatUtils;
import com.priroto.xploree.app.KPTAdaptxtIME;

public class ComposeWindowInputLogicHandler implements Handler.Callback {

    private static final int MSG_GET_SUGGESTED_WORDS = 2;

    /**
     * Both handlers use this object as their callback; reset clears only the main-thread queue,
     * not requests already queued on the worker.
     */
    private final Handler mUIThreadHandler;
    private final Handler mNonUIThreadHandler;

    private final KPTAdaptxtIME mLatinIME;

    ComposeWindowInputLogicHandler(final KPTAdaptxtIME outerInstance) {
        final HandlerThread inputLogicHandlerThread = new HandlerThread(
                InputLogicHandler.class.getSimpleName());
        // The thread is started first because getLooper waits until the thread's looper exists.
        inputLogicHandlerThread.start();
        mUIThreadHandler = new Handler(Looper.getMainLooper() /* looper */, this /* callback */);
        mLatinIME = outerInstance;
        mNonUIThreadHandler = new Handler(inputLogicHandlerThread.getLooper() /* looper */, this /* callback */);
    }

    public void reset() {
        mUIThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_GET_SUGGESTED_WORDS:
                mLatinIME.getSuggestedWords(msg.arg1 /* inputStyle */, msg.arg2 /* sequenceNumber */,
                        (Suggest.OnGetSuggestedWordsCallback) msg.obj);
                break;
        }
        // Every message is reported as handled, including unknown codes.
        return true;
    }


    public void getSuggestedWords(final int inputStyle, final int sequenceNumber,
                                  final Suggest.OnGetSuggestedWordsCallback callback) {
        mNonUIThreadHandler.obtainMessage(MSG_GET_SUGGESTED_WORDS, inputStyle,
                sequenceNumber, callback).sendToTarget();
    }

    static final ComposeWindowInputLogicHandler NULL_HANDLER = new ComposeWindowInputLogicHandler() {
        @Override
        public void getSuggestedWords(final int inputStyle, final int sequenceNumber,
                                      final Suggest.OnGetSuggestedWordsCallback callback) {}
        @Override
        public boolean handleMessage(final Message msg) { return true; }
        @Override
        public void reset() {}
    };

    private ComposeWindowInputLogicHandler() {
        mLatinIME = null;
        mUIThreadHandler = null;
        mNonUIThreadHandler = null;
    }

    /**
     * Must not be called on NULL_HANDLER, which does not override this method and whose handler
     * field is null.
     */
    public void destroy() {
        // Gets the worker looper here, so quitSafely targets the worker thread rather than the main
        // thread.
        final Looper looper = mNonUIThreadHandler.getLooper();
        LooperCompatUtils.quitSafely(looper);
    }
}
