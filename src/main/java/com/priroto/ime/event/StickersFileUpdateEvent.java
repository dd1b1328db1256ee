/*
 * One public flag, false unless the sender sets it, telling listeners whether an update exists.
 */
package com.priroto.ime.event;

/**
 * A newer stickers file is available.
 */
public class StickersFileUpdateEvent {
    public boolean isUpdateAvailable;
}
