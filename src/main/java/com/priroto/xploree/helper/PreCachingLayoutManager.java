/*
 * Linear layout manager whose extra layout space, the area laid out beyond the visible part of the
 * list, can be set by the caller.
 */
package com.priroto.xploree.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager{

    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Zero or negative values, including the initial -1, defer to LinearLayoutManager's own
        // value.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace= extraLayoutSpace;
    }
}
