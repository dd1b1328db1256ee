package com.priroto.ime.extension;

/**
 * Message carrying data for an extension
 */
public abstract class ExtensionMessage {
    /**
     * Payload backing getObj; subclasses decide its type, so callers must cast.
     */
    protected Object obj;

    public abstract Object getObj();

}
