/*
 * Each call copies the font manager's list, so changing the returned list leaves the manager's
 * list unchanged.
 */
package com.priroto.ime.model;

import com.priroto.ime.fancy.FancyFontManager;

import java.util.ArrayList;

/**
 * The fonts offered for the keyboard's letters.
 */
public class FontModel extends CustomModel {
    @Override
    public ArrayList<String> getModelList() {
        return new ArrayList<>(FancyFontManager.getInstance().getFontList());
    }
}
