/*
 * A LinearLayoutManager whose extra layout space beyond the visible area can be set, so off-screen
 * items are laid out before they scroll into view.
 */
package com.priroto.gifex.controller;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    /**
     * -1 marks the value as unset; any value of zero or below defers to LinearLayoutManager's
     * default.
     */
    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returns the configured extra layout space when set, otherwise the default.
     * @param state
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }
}
