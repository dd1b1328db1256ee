/*
 * Extension message carrying a payload, a Type and a volatile flag; SmartThemeMessageHandler
 * stores only non-volatile SMART_THEME updates for replay.
 */
package com.priroto.xploree.imeextensions;

import com.priroto.ime.extension.ExtensionMessage;

public class XploreeExtensionMessage extends ExtensionMessage {

    public enum Type {
        SMART_THEME
    }

    private Type type;
    private boolean isVolatileUpdate;

    public XploreeExtensionMessage(Type type, Object obj, boolean isVolatileUpdate) {
        this.type = type;
        // obj is the field inherited from ExtensionMessage, which getObj returns.
        this.obj = obj;
        this.isVolatileUpdate = isVolatileUpdate;
    }

    public Type getType() {
        return type;
    }

    @Override
    public Object getObj() {
        return obj;
    }

    public boolean isVolatileUpdate() {
        return isVolatileUpdate;
    }
}
