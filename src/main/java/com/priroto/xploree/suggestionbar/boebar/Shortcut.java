package com.priroto.xploree.suggestionbar.boebar;

/**
 * Purpose of this class is to represent the shortcut for the boe bar
 */
public class Shortcut {
    /**
     * Each subclass passes its own type, which tells callers which subclass to cast to.
     */
    enum Type {
        REGULAR,
        SMART_THEME,
        MORE_OPTION
    }

    private Type type;

    public Shortcut(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
