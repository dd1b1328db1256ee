package com.priroto.xploree.translation;

/**
 * Translation Download manager broadcasts the failed event
 */
public class TranslationDownloadFailedEvent {
}
