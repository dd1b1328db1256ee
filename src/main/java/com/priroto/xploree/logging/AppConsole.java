/*
 * Keeps a bounded, thread-safe history of log lines in one static deque shared by all callers.
 */
package com.priroto.xploree.logging;

import java.util.ArrayDeque;

/**
 * The in-app console of pro logging: the LogTree writes every entry here from its logging thread,
 * and the console keeps the latest lines.
 */
public class AppConsole {

    private static final int MAX_LINES = 500;
    /**
     * Guarded by synchronizing on the deque itself, because writes come from the logging thread.
     */
    private static final ArrayDeque<CharSequence> LINES = new ArrayDeque<>();

    public static void writeTagAndLine(String tag, String line, CharSequence styled) {
        // A styled entry is used as given; otherwise the entry is built as "tag : line".
        CharSequence entry = styled != null ? styled : tag + " : " + line;
        synchronized (LINES) {
            // When 500 lines are held, the oldest is dropped first; for example, the 501st write
            // removes the first.
            if (LINES.size() == MAX_LINES) {
                LINES.removeFirst();
            }
            LINES.addLast(entry);
        }
    }
}
