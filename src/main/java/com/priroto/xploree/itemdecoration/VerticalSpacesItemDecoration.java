/*
 * Gives every RecyclerView item an equal gap above and below, while its left and right offsets
 * stay at zero.
 */
package com.priroto.xploree.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public VerticalSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // Each item is padded on both edges, so two stacked items sit 2 × space apart, e.g. 12 px
        // for a space of 6.
        outRect.bottom = space;
        outRect.top = space;

    }
}
