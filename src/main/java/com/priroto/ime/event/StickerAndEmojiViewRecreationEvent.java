package com.priroto.ime.event;

/**
 * The emoji and sticker views are built again (the language changed).
 */
public class StickerAndEmojiViewRecreationEvent {
}
