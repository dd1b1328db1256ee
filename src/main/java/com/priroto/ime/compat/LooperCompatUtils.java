/*
 * Gives callers one place to stop a looper, forwarding to Looper.quitSafely.
 */
package com.priroto.ime.compat;

import android.os.Looper;

public final class LooperCompatUtils {
    private LooperCompatUtils() {
    }

    /** Ends the looper once the messages already due are handled. */
    public static void quitSafely(final Looper looper) {
        looper.quitSafely();
    }
}
