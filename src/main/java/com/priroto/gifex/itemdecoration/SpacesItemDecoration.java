/*
 * Adds spacing to RecyclerView items: a top gap on every item, and a left gap on every item except
 * the one at adapter position 0.
 */
package com.priroto.gifex.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpace;
    private int topSpace;
    private int lastItemInFirstLane = -1;
    private int spanCount;

    public SpacesItemDecoration(int leftSpace, int topSpace) {
        this(leftSpace, topSpace, 1);
    }

    public SpacesItemDecoration(int leftSpace, int topSpace, int spanCount) {
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // getChildAdapterPosition returns NO_POSITION (-1) for a view that has no adapter
        // position; that is not 0, so such a view still gets the left gap.
        if (position != 0) {
            outRect.left = leftSpace;
        }

        outRect.top = topSpace;
    }
}
