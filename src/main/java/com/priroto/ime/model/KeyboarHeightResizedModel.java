/*
 * Each call builds a new one-element list, so the row shows the height level stored in settings at
 * that moment.
 */
package com.priroto.ime.model;

import com.priroto.ime.settings.Settings;

import java.util.ArrayList;

/**
 * The keyboard height page: one row, the current height level.
 */
public class KeyboarHeightResizedModel extends CustomModel {
    @Override
    public ArrayList<Integer> getModelList() {
        final ArrayList<Integer> list = new ArrayList<>();
        list.add(Settings.getInstance().getKeyboardHeightSeekbarValue());
        return list;
    }
}
