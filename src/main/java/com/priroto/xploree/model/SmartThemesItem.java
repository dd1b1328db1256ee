/*
 * Describes one smart-theme option: a title, a description, a drawable id, one of two Type kinds
 * and an enabled flag. Only the flag can change after construction, through setEnabled.
 */
package com.priroto.xploree.model;

public class SmartThemesItem {
    private String title;
    private String description;
    private int drawableId;
    private Type type;
    private boolean isEnabled;


    /**
     * The parameter order puts type first, unlike the field order, and the drawable argument is
     * stored as drawableId.
     */
    public SmartThemesItem(Type type, String title, String description, int drawable, boolean isEnabled) {
        this.title = title;
        this.description = description;
        this.drawableId = drawable;
        this.type = type;
        this.isEnabled = isEnabled;
    }

    public String getDescription() {
        return description;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public enum Type {
        CRICKET,
        FITNESS

    }
}
