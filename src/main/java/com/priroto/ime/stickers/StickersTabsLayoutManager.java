/*
 * Sizes every child of a linear list to a fixed share of the list's inner width, so a set number
 * of tabs fit across it. Child params are created with that width and checked against it, so
 * params made for an older width are replaced on the next bind.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of tabs where tabsPerScreen of them fill the width (5.5 shows that more follow).
 */
public class StickersTabsLayoutManager extends LinearLayoutManager {
    private final float tabsPerScreen;

    public StickersTabsLayoutManager(Context context, int orientation, boolean reverseLayout, float tabsPerScreen) {
        super(context, orientation, reverseLayout);
        this.tabsPerScreen = tabsPerScreen;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return sized(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return sized(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp) && lp.width == tabWidth();
    }

    private int tabWidth() {
        // Example: a width of 1100, no padding and tabsPerScreen of 5.5 give 200 per tab.
        return Math.round((getWidth() - getPaddingLeft() - getPaddingRight()) / tabsPerScreen);
    }

    private RecyclerView.LayoutParams sized(RecyclerView.LayoutParams lp) {
        // Before the first layout the width is 0, so the view's own width is kept rather than set
        // to 0.
        if (getWidth() > 0) {
            lp.width = tabWidth();
        }
        return lp;
    }
}
