package com.priroto.kptengine.event;

import com.priroto.adaptxt.core.coreapi.KPTKeymapKeyInfo;

/**
 * Class for providing the information about keyboard layout change in PI
 */
public class LayoutEvent {

    /**
     * Width and height are carried together with the keymap array for the same layout change.
     */
    public int mWidth;
    public int mHeight;
    public KPTKeymapKeyInfo[] keymapInfoArray;
    public float mThreshold;
}
