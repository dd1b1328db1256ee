/*
 * A shortcut of type MORE_OPTION that carries only a font icon string resource id, which
 * BOEItemsAdapter sets as the text of its font icon view.
 */
package com.priroto.xploree.suggestionbar.boebar;

public class MoreOption extends Shortcut {
    private int fontIconResId;

    public MoreOption(int fontIconResId) {
        super(Type.MORE_OPTION);
        this.fontIconResId = fontIconResId;
    }

    public int getFontIconResId() {
        return fontIconResId;
    }
}
