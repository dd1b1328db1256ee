/*
 * Sizes every child so a fixed number of items fills the visible length of the list. Default or
 * converted layout params get a width (horizontal) or height (vertical) of the list length divided
 * by itemsPerPage. Half an item is added to the divisor when hasMoreItems is true, leaving a
 * partial item visible at the edge. checkLayoutParams rejects params whose width differs, so
 * RecyclerView regenerates them with the computed size.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutPageManager extends LinearLayoutManager {

    private boolean hasMoreItems;
    private int mItemsPerPage;

    public LinearLayoutPageManager(Context context, int orientation, boolean reverseLayout, int itemsPerPage, boolean hasMoreItems) {
        super(context, orientation, reverseLayout);
        this.mItemsPerPage = itemsPerPage;
        this.hasMoreItems = hasMoreItems;
    }

    private int getItemSize() {
        int boeSize = getOrientation() == LinearLayoutManager.HORIZONTAL ? getWidth() : getHeight();
        // Example: width 1000 with 5 per page gives 1000 / 5.5 = 181.8, rounded to 182 when
        // hasMoreItems is true, or 200 otherwise. Before the list is measured the width is 0, so
        // the computed size is 0.
        float itemCount = hasMoreItems ? mItemsPerPage + (float)0.5 : mItemsPerPage;
        return Math.round(boeSize / itemCount); // the child item size in the current orientation
    }

    private RecyclerView.LayoutParams setProperItemSize(RecyclerView.LayoutParams layoutParams) {
        int itemSize = getItemSize();
        if (getOrientation() == LinearLayoutManager.HORIZONTAL)
            layoutParams.width = itemSize;
        else
            layoutParams.height = itemSize;
        return layoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
        layoutParams = setProperItemSize(layoutParams);
        return layoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(lp);
        layoutParams = setProperItemSize(layoutParams);
        return layoutParams;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
        boolean res = super.checkLayoutParams(layoutParams);
        // Only width is compared, in either orientation. When the list width changes, existing
        // params fail here and are rebuilt through generateLayoutParams.
        if (layoutParams.width == getItemSize())
            return res;
        return false;
    }
}
