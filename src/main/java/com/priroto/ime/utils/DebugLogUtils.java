/*
 * String helpers for debugging that render objects safely and format stack traces as
 * newline-separated frames, taken either from the current call site or from a given throwable.
 */
package com.priroto.ime.utils;

public final class DebugLogUtils {
    private static final String TAG = "DebugLogUtils";
    private static final boolean sDBG = false;

    public static String getStackTrace() {
        // MAX_VALUE - 1 keeps depth + 1 below from overflowing; with MAX_VALUE the bound would
        // wrap negative and nothing would be returned.
        return getStackTrace(Integer.MAX_VALUE - 1);
    }

    public static String s(final Object object) {
        return object == null ? "null" : object.toString();
    }

    public static String getStackTrace(final int depth) {
        final StringBuilder sb = new StringBuilder();
        try {
            // Throwing and catching captures the current call stack without printing it.
            throw new RuntimeException();
        } catch (RuntimeException e) {
            // With depth 2, frames 1 and 2 are appended, which are the caller and that caller's
            // caller.
            final StackTraceElement[] frames = e.getStackTrace();
            // Frame 0 is this method itself, so start at 1
            for (int i = 1; i < frames.length && i < depth + 1; ++i) {
                sb.append(frames[i].toString() + "\n");
            }
            return sb.toString();
        }
    }

    public static String getStackTrace(final Throwable t) {
        final StringBuilder sb = new StringBuilder();
        // Only t's own frames are listed, and the frames of any cause are not included.
        for (final StackTraceElement frame : t.getStackTrace()) {
            sb.append(frame.toString() + "\n");
        }
        return sb.toString();
    }

    public static void l(final Object... args) {
    }

    public static void r(final Object... args) {
    }
}
