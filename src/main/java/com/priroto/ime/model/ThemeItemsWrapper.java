/*
 * A plain holder with no Gson annotations. Every object field stays null, and landingPage stays 0,
 * until something assigns them.
 */
package com.priroto.ime.model;

import java.util.ArrayList;

/**
 * The themes file: all themes, the user's own theme, the cricket smart theme and the tab the
 * themes screen opens on.
 */
public class ThemeItemsWrapper {
    public ArrayList<ThemeModel> allThemes;
    public ThemeModel customTheme;
    public ThemeModel smartThemeCricket;
    public int landingPage;
}
