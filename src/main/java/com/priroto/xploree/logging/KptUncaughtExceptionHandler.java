/*
 * Wraps the handler that was in place before: it logs first, then passes the same thread and
 * throwable down the chain.
 */
package com.priroto.xploree.logging;

import android.content.Context;

import timber.log.Timber;

/**
 * The app's default handler for uncaught exceptions: the crash is logged through Timber (so the
 * LogTree sends it on to Crashlytics), then handed to the handler that was in place before.
 */
public class KptUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    public KptUncaughtExceptionHandler(Context context) {
        // Only the application context is kept, so the handler does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * If this is never called, an uncaught exception is only logged and the handler returns
     * without passing it on.
     */
    public void setPreviousHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Timber.e(throwable, "Uncaught exception in thread %s of %s", thread.getName(), context.getPackageName());
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
