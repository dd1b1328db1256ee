/*
 * Holds a tab's title, icon text and color int. The constructor sets all three, and afterwards
 * only the title can change.
 */
package com.priroto.xploree.model;

public class TabModel {
    private String tabTitle;
    private String tabIconText;

    public int getTabColor() {
        return tabColor;
    }

    private int tabColor;

    public String getTabIconText() {
        return tabIconText;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public TabModel(String title, String icon, int color) {
        this.tabTitle = title;
        this.tabIconText = icon;
        this.tabColor = color;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }


}
