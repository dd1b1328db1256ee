/*
 * Carries the re-read packs as one StickersWrapper reference, which is null until the sender
 * assigns it.
 */
package com.priroto.ime.event;

import com.priroto.ime.model.StickersWrapper;

/**
 * The sticker packs were read again.
 */
public class StickersListUpdateEvent {
    public StickersWrapper stickersWrapper;
}
