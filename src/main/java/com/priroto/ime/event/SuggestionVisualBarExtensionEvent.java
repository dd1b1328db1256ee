/*
 * One public flag: true shows the strip, and false (the default) hides it.
 */
package com.priroto.ime.event;

/**
 * Shows or hides the text sticker strip of the suggestion bar.
 */
public class SuggestionVisualBarExtensionEvent {
    public boolean isShow;
}
