package com.priroto.xploree.event;

/**
 * Dummy event when side menu item updated.
 */
public class SideMenuItemUpdateEvent {
    /**
     * Name of the side menu item whose state has been updated.
     */
    public String menuItem;
}
