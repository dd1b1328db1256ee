/*
 * Moves parse requests between threads for Allure. dispatchSubmit posts a request to a dedicated
 * background HandlerThread, whose handler calls Allure.performParse. dispatchComplete posts the
 * finished request to the main-thread handler that Allure supplies, and that handler applies the
 * result. The background handler acts only on REQUEST_SUBMIT.
 */
package com.priroto.xploree.utils.htmlparser;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class Dispatcher {

    private static final String THREAD_PREFIX = "Allure-";
    private static final String DISPATCHER_THREAD_NAME = "Dispatcher";
    private final DispatcherThread dispatcherThread;
    public static final int REQUEST_SUBMIT = 1;
    public static final int REQUEST_COMPLETE = 2;
    private final Handler mainThreadHandler;
    private final DispatcherHandler handler;
    private final Allure allure;

    public Dispatcher(final Allure allure, final Handler mainThreadHandler){
        this.mainThreadHandler = mainThreadHandler;
        this.dispatcherThread = new DispatcherThread();
        // The thread must be started before getLooper, which blocks until the looper exists; the
        // handler needs that looper.
        this.dispatcherThread.start();
        this.handler = new DispatcherHandler(dispatcherThread.getLooper(), this);
        this.allure = allure;
    }

    private void performSubmit(ParseRequest oreo){
        allure.performParse(oreo);
    }

    public void dispatchComplete(ParseRequest oreo){
        // The message is obtained from the background handler, but sendMessage retargets it, so it
        // is delivered to mainThreadHandler.
        mainThreadHandler.sendMessage(handler.obtainMessage(REQUEST_COMPLETE, oreo));
    }

    public void dispatchSubmit(ParseRequest oreo) {
        handler.sendMessage(handler.obtainMessage(REQUEST_SUBMIT, oreo));
    }

    static class DispatcherThread extends HandlerThread {
        DispatcherThread() {
            // Background priority keeps this thread below UI work in scheduling.
            super(THREAD_PREFIX + DISPATCHER_THREAD_NAME, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
    }

    private static class DispatcherHandler extends Handler {
        private final Dispatcher dispatcher;

        public DispatcherHandler(Looper looper, Dispatcher dispatcher) {
            super(looper);
            this.dispatcher = dispatcher;
        }

        @Override public void handleMessage(final Message msg) {
            final ParseRequest oreo = (ParseRequest)msg.obj;
            // REQUEST_COMPLETE is sent to the main handler and never arrives here; any other code
            // is ignored.
            switch (msg.what) {
                case REQUEST_SUBMIT: {
                    dispatcher.performSubmit(oreo);
                    break;
                }
            }
        }
    }
}
