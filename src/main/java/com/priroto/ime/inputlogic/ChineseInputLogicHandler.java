/*
 * Moves suggestion requests off the main thread. getSuggestedWords packs a session id, a position
 * and a callback into a message for a background HandlerThread. handleMessage is the callback for
 * both of its handlers and runs the lookup on that thread. The constructor starts the thread,
 * destroy stops its looper, and reset clears pending work on the main-thread handler. NULL_HANDLER
 * ignores requests and holds no thread.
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
 * Chinese input logic handler for Non UI threading purpose.
 */
public class ChineseInputLogicHandler  implements Handler.Callback {
    private static final int MSG_GET_SUGGESTED_WORDS = 2;


    private final Handler mNonUIThreadHandler;
    private final Handler mUIThreadHandler;
    private final KPTAdaptxtIME mLatinIME;


    // No-op handler that ignores all requests
    static final ChineseInputLogicHandler NULL_HANDLER = new ChineseInputLogicHandler() {

        @Override
        public void reset() {}

        @Override
        public void getSuggestedWords(int sessionId, int position, Suggest.OnGetSuggestedWordsCallback callback) {}


        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    };



    public void destroy() {
        // quitSafely lets messages that are already due run before the looper stops; messages sent
        // after that are not delivered.
        LooperCompatUtils.quitSafely(mNonUIThreadHandler.getLooper());
    }

    public void getSuggestedWords(final int sessionId, final int position, final Suggest.OnGetSuggestedWordsCallback callback) {
        // arg1 carries sessionId, arg2 the position and obj the callback, and handleMessage
        // unpacks them in that order.
        mNonUIThreadHandler.obtainMessage(MSG_GET_SUGGESTED_WORDS, sessionId, position, callback)
                .sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both handlers route here, but MSG_GET_SUGGESTED_WORDS is only sent to the background
        // handler, so the lookup runs off the main thread; other codes fall through and are still
        // reported as handled.
        switch (msg.what) {
            case MSG_GET_SUGGESTED_WORDS:
                mLatinIME.getSuggestedWords(msg.arg1, msg.arg2, (Suggest.OnGetSuggestedWordsCallback) msg.obj);
                break;

        }
        return true;
    }

    public void reset() {
        mUIThreadHandler.removeCallbacksAndMessages(null);
    }


    ChineseInputLogicHandler(KPTAdaptxtIME mLatinIME) {

        final HandlerThread handlerThread = new HandlerThread(InputLogicHandler.class.getSimpleName());
        handlerThread.start();
        mUIThreadHandler = new Handler(Looper.getMainLooper(), this);
        this.mLatinIME = mLatinIME;
        mNonUIThreadHandler = new Handler(handlerThread.getLooper(), this);

    }

    /**
     * Only NULL_HANDLER uses this constructor; its fields stay null, so its overrides must not
     * reach them.
     */
    private ChineseInputLogicHandler() {
        mUIThreadHandler = null;
        mLatinIME = null;
        mNonUIThreadHandler = null;
    }
}
