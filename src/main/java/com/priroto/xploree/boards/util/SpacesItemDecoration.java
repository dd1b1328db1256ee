/*
 * Adds spacing around RecyclerView items arranged in columns. getItemOffsets finds an item's
 * column from grid or staggered-grid layout params, or from its position modulo spanCount for
 * other layouts. It then sets the offsets from the five values fixed at construction.
 */
package com.priroto.xploree.boards.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftSpace;
    private final int rightSpace;
    private final int topSpace;
    private final int spanCount;
    private final int bottomSpace;

    /**
     * Arguments come in left, top, right, bottom order, followed by spanCount.
     */
    public SpacesItemDecoration(int leftSpace, int topSpace, int rightSpace, int bottomSpace, int spanCount) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.spanCount = spanCount;
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public int getTopSpace() {
        return topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int column = 0;
        if (params instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        } else if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        } else {
            column = position % spanCount;
        }
        // With no valid span count or column, the offsets are left as they were passed in.
        if (spanCount < 1 || column < 0) return;
        if (spanCount == 1) {
            // there is only a single column, so it gets both the left and right spaces
            outRect.left = leftSpace;
            outRect.right = rightSpace;
        } else {
            // With three columns and rightSpace 8, columns 0 and 1 get 4 on the right and column 2
            // gets 8; only column 0 gets leftSpace.
            if (column == 0) {
                //goes to the left corner
                outRect.left = leftSpace;
            }
            if (column == (spanCount - 1)) {
                //goes to the right corner
                outRect.right = rightSpace;
            } else {
                //in between columns
                outRect.right = rightSpace / 2;
            }
        }
        // Every item gets bottomSpace, including those in the last row.
        outRect.bottom = bottomSpace;
        // add top margin only for the first row
        if (position < spanCount) {
            // Counting the first row by position assumes each item takes one span; with spanCount
            // 4, positions 0 to 3 get topSpace.
            outRect.top = topSpace;
        }
    }
}
