/*
 * Base for handlers that post to the main thread for an owner object they must not keep alive.
 */
package com.priroto.ime.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so pending messages don't keep the owner
 * alive.
 */
public class LeakGuardHandlerWrapper<T> extends Handler {
    private final WeakReference<T> mOwnerInstanceRef;

    public LeakGuardHandlerWrapper(final T ownerInstance) {
        // Always uses the main looper, whichever thread builds the handler.
        super(Looper.getMainLooper());
        mOwnerInstanceRef = new WeakReference<>(ownerInstance);
    }

    public T getOwnerInstance() {
        // Returns null once the owner has been collected, so handling code must check before using
        // it.
        return mOwnerInstanceRef.get();
    }
}
