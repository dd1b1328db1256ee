/*
 * Wraps one Sticker reference in a public field, which is null until the sender assigns it.
 */
package com.priroto.ime.event;

import com.priroto.ime.model.Sticker;

/**
 * A sticker to send into the editor, or to share to the app when the editor takes no images.
 */
public class StickerShare {
    public Sticker sticker;
}
