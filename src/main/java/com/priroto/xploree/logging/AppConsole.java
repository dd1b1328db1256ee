package com.priroto.xploree.logging;

import android.util.Log;

/**
 * The app console that pro logging writes to (LogTree, on its "logging_scheduler" thread): each
 * entry goes to the system log under its own tag, with the throwable when there is one.
 */
public class AppConsole {

    public static void writeTagAndLine(String tag, String line, Throwable throwable) {
        Log.println(Log.INFO, tag, throwable == null ? line : line + '\n' + Log.getStackTraceString(throwable));
    }
}
