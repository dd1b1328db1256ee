package com.priroto.gifex.controller;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that can lay out extra space beyond the visible area,
 * so items above and below are pre-cached.
 */
public class PreCachingGridLayoutManager extends GridLayoutManager {

    /**
     * -1 means unset; only positive values override the default.
     */
    private int extraLayoutSpace = -1;

    public PreCachingGridLayoutManager(Context context, int childCount) {
        super(context, childCount);
    }

    /**
     * Returns the configured extra layout space when set, otherwise the default.
     *
     * @param state {@link RecyclerView.State}
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Zero or negative values defer to GridLayoutManager's own extra space, so passing 0
        // restores the default.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }
}
