package com.priroto.ime.event;

/**
 * A sticker font was chosen.
 */
public class StickerFontSelectedEvent {
}
