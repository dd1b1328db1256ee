/*
 * Describes one option of the bar. Every field is fixed at construction except the selected flag,
 * which callers flip as the choice changes. IconTextOptionLayout reads it to show the icon, the
 * text and the selected state.
 */
package com.priroto.ime.editphoto;

/**
 * One option of the photo editor's bar: its icon (a raw resource of the given mime type), its
 * text, its id, and whether it is the selected one.
 */
public class IconTextOption {
    private final int iconResId;
    private final String iconMimeType;
    private final int textResId;
    private final int id;
    /**
     * Copied to the view's selected state each time setIconTextOption runs, so changing it later
     * does not update a view that is already bound.
     */
    private boolean selected;

    public IconTextOption(int iconResId, String iconMimeType, int textResId, int id, boolean selected) {
        this.iconResId = iconResId;
        this.iconMimeType = iconMimeType;
        this.textResId = textResId;
        this.id = id;
        this.selected = selected;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconMimeType() {
        return iconMimeType;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
