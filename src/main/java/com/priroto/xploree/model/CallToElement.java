/*
 * Immutable holder of an action id, an icon id and display text; the constructor takes the action
 * id before the icon id.
 */
package com.priroto.xploree.model;

public class CallToElement {

    private int iconId;
    private int actionId;
    private String displayText;

    public CallToElement(int actionId, int iconId, String displayText) {
        this.actionId = actionId;
        this.iconId = iconId;
        this.displayText = displayText;
    }

    public int getActionId() {
        return actionId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getIconId() {
        return iconId;
    }
}
