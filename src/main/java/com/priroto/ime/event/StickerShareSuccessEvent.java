/*
 * Carries the sent Sticker as a public field, which is null until the sender assigns it.
 */
package com.priroto.ime.event;

import com.priroto.ime.model.Sticker;

/**
 * A sticker was sent; the tab it came from updates its recents.
 */
public class StickerShareSuccessEvent {
    public Sticker sticker;
}
