package com.priroto.xploree.translation;

/**
 * Translation Language Mapping download is complete, broadcasts this event.
 */
public class TranslationMappingReadyEvent {
}
