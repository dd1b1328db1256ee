package com.priroto.kptengine.event;

import com.priroto.adaptxt.core.coreapi.KPTKeymapKey;

/**
 * Class for providing the information about keyboard layout change in PI
 */
public class KeyboardLayoutEvent {

    public KPTKeymapKey[] keymapInfoArray;
    /**
     * Stored separately from keymapInfoArray, and nothing here makes the two lengths match.
     */
    public int totalNoOfKeys;
    public int mWidth;
    public int mHeight;
    public boolean isNumberRowEnabled;
}
