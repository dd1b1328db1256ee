/*
 * A plain holder that pairs a current-word string array with an offset-changed flag.
 */
package com.priroto.kptengine.core;

public class CurrentWord {
    public boolean suggestionOffsetChanged;
    public String[] currWord;
}
