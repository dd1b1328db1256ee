package com.priroto.ime.event;

/**
 * Asks the extension manager to create the emoji search extension.
 */
public class EmojiSearchCreationExtensionEvent {
}
