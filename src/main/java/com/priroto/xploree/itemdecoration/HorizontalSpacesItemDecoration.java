/*
 * Pads every RecyclerView item with the same gap on its left and right, while its top and bottom
 * offsets stay at zero.
 */
package com.priroto.xploree.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // Each card gets space on both sides, so neighbours in a horizontal list sit 2 × space
        // apart, e.g. 20 px for a space of 10.
        outRect.right = space;
        outRect.left = space;
    }
}
