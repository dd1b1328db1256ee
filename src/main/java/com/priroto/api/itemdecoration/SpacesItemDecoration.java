/*
 * Adds spacing around grid items. Full-width items get full space on both sides, while
 * partial-width items get full space on an outer edge and half space on inner sides. Items up to
 * lastItemInFirstLane also get top space, and every item with valid span information gets bottom
 * space.
 */
package com.priroto.api.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int lastItemInFirstLane, spanCount;

    public SpacesItemDecoration(int space, int spanCount, int lastItemInFirstLane) {
        this.space = space;
        this.spanCount = spanCount;
        this.lastItemInFirstLane = lastItemInFirstLane;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int column, spanSize;

        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
            spanSize = ((GridLayoutManager.LayoutParams) layoutParams).getSpanSize();
        } else {
            // Without grid layout params, the column comes from the adapter position and each item
            // counts as one span wide; for example, position 7 with spanCount 3 gives column 1.
            column = position % spanCount;
            spanSize = 1;
        }


        // getChildAdapterPosition returns -1 for a view with no adapter position, and -1 %
        // spanCount is -1 in Java. Such views therefore take this early return and get no offsets.
        if (spanSize < 1 || column < 0) {
            // No valid span information for this item; leave the offsets untouched.
            return;
        }

        if (spanSize == spanCount) {
            // Item spans the full row
            outRect.left = space;
            outRect.right = space;
        } else {
            // Item occupies part of a row
            if (column == 0) {
                outRect.left = space;
            }
            if (column == spanCount - 1) {
                outRect.right = space;
            }

            // Only sides not already set to full space get half space. For example, a middle
            // column in a 3-span grid with space 10 gets left 5 and right 5, while column 0 gets
            // left 10 and right 5.
            if (outRect.left == 0) {
                outRect.left = (space / 2);
            }
            if (outRect.right == 0) {
                outRect.right = space / 2;
            }
        }

        // Adapter positions are compared directly with lastItemInFirstLane, so a value of 2 gives
        // top space to items 0 through 2. setLastItemInFirstLane changes this for later layout
        // passes.
        if (position <= lastItemInFirstLane) {
            outRect.top = space;
        }

        outRect.bottom = space;
    }

    public void setLastItemInFirstLane(int lastItemInFirstLane) {
        this.lastItemInFirstLane = lastItemInFirstLane;
    }
}
