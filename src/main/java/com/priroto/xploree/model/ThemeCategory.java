/*
 * Groups theme models under a display name and a ThemesConstants.Tab id. The main constructor and
 * setThemeModels store the caller's list itself, not a copy. Adding or removing entries through
 * either reference is therefore seen by both, unlike the copy constructor.
 */
package com.priroto.xploree.model;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.constants.ThemesConstants;

import java.util.ArrayList;

public class ThemeCategory {
    private ArrayList<ThemeModel> themeModels;
    private String displayName;
    private ThemesConstants.Tab tabId;

    public ThemeCategory(ArrayList<ThemeModel> themeModels, String displayName, ThemesConstants.Tab tabId) {
        this.themeModels = themeModels;
        this.displayName = displayName;
        this.tabId = tabId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ThemesConstants.Tab getTabId() {
        return tabId;
    }

    public ArrayList<ThemeModel> getThemeModels() {
        return themeModels;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTabId(ThemesConstants.Tab tabId) {
        this.tabId = tabId;
    }

    public void setThemeModels(ArrayList<ThemeModel> themeModels) {
        this.themeModels = themeModels;
    }

    /*
    Copy constructor: the list is copied, the theme models in it are shared
    */
    public ThemeCategory(ThemeCategory themeCategory) {
        // ArrayList's copy constructor throws NullPointerException when the source category's list
        // is null.
        this.themeModels = new ArrayList<>(themeCategory.themeModels);
        this.displayName = themeCategory.displayName;
        this.tabId = themeCategory.tabId;
    }
}
