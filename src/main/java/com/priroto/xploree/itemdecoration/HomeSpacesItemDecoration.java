/*
 * Pads every RecyclerView item with the same gap above and below, while its left and right offsets
 * stay at zero.
 */
package com.priroto.xploree.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HomeSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // Both edges get the full space, so two adjacent items sit 2 × space apart, e.g. 16 px for
        // a space of 8.
        outRect.top = space;
        outRect.bottom = space;

    }
}
