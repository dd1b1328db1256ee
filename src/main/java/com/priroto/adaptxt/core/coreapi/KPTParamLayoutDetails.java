/*
 * Holds the geometry of a keyboard layout, filled in one call by SetLayout with total width and
 * height, a proximity threshold, and the row and key arrays, then read back through protected
 * getters.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamLayoutDetails extends KPTParamBase {
    float proximityThreshold;
    KPTKeymapKeyInfo[] keys;
    KPTKeymapRow[] rows;
    int totalWidth;
    int totalHeight;

    public KPTParamLayoutDetails(int operationID) {
        super(operationID);
    }

    /**
     * Stores both arrays by reference, so later changes to the caller's arrays show through
     * getRows and getKeys.
     */
    public void SetLayout(int totalWidth, int totalHeight, float proximityThreshold, KPTKeymapRow[] kPTKeymapRow, KPTKeymapKeyInfo[] kptKeymapKeyInfo) {
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        this.proximityThreshold = proximityThreshold;
        this.rows = kPTKeymapRow;
        this.keys = kptKeymapKeyInfo;
    }

    protected KPTKeymapKeyInfo[] getKeys() {
        return keys;
    }

    protected float getProximityThreshold() {
        return proximityThreshold;
    }

    protected KPTKeymapRow[] getRows() {
        return rows;
    }

    protected int getTotalHeight() {
        return totalHeight;
    }

    protected int getTotalWidth() {
        return totalWidth;
    }
}
