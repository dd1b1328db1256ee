package com.priroto.xploree.suggestionbar.boebar;

import com.priroto.discoveryengine.model.Thing;

/**
 * Purpose of this class is to represent the regular shortcut
 */
public class RegularShortcut extends Shortcut {
    private Thing thing;

    /**
     * Tags the shortcut as REGULAR so that callers can cast by type.
     */
    public RegularShortcut(Thing thing) {
        super(Shortcut.Type.REGULAR);
        this.thing = thing;
    }

    public Thing getThing() {
        return thing;
    }
}
