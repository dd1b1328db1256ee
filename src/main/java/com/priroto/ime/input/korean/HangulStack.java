/*
 * Wraps java.util.Stack so the composer can push, pop and inspect the jamo of the current
 * syllable; length is the number of jamo typed so far.
 */
package com.priroto.ime.input.korean;

import java.util.Stack;

/**
 * The jamo of the syllable being composed, first typed at the bottom.
 */
public class HangulStack {

    private final Stack<HangulChar> mStack = new Stack<>();

    public void push(int ch, int type) {
        mStack.push(new HangulChar(ch, type));
    }

    /**
     * Returns false when the stack was already empty.
     */
    public boolean pop() {
        if (mStack.isEmpty()) {
            return false;
        }
        mStack.pop();
        return true;
    }

    /**
     * Exposes the live stack, so callers can read it or change it directly.
     */
    public Stack<HangulChar> getStack() {
        return mStack;
    }

    public int length() {
        return mStack.size();
    }

    public void clear() {
        mStack.clear();
    }
}
