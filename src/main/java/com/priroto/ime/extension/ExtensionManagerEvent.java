/*
 * Event object whose only content is a public ExtensionManager reference.
 */
package com.priroto.ime.extension;

/**
 * ExtensionManagerEvent
 */
public class ExtensionManagerEvent {
    public ExtensionManager manager;
}
