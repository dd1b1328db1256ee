/*
 * String tags that name the main view, the hamburger menu view and the menu view.
 */
package com.priroto.xploree.constants;

public class ViewTagConstants {
    public static final String TAG_XPLOREE_VIEW = "tag_xploree_view";
    public static final String TAG_HAMBURGER_MENU_VIEW = "tag_hamburger_menu";
    public static final String TAG_MENU_VIEW = "tag_menu_view";
}
