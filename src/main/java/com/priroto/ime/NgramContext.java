/*
 * Carries no data and has a private constructor, so EMPTY_PREV_WORDS_INFO is the only instance.
 */
package com.priroto.ime;

/**
 * The words before the one being typed, as context for suggestions. The engine keeps its own
 * context, so only the empty one is passed.
 */
public class NgramContext {
    public static final NgramContext EMPTY_PREV_WORDS_INFO = new NgramContext();

    private NgramContext() {
    }
}
