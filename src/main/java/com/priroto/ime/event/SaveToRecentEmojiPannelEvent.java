/*
 * Two public fields: the emoji string and a flag, false by default, that also asks for insertion
 * into the editor.
 */
package com.priroto.ime.event;

/**
 * An emoji used outside the emoji palette goes to its recents, and to the editor when asked.
 */
public class SaveToRecentEmojiPannelEvent {
    public String emoji;
    public boolean mUpdateTextToEditor;
}
