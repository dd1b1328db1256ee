/*
 * Adds the same space to the left and right of every child, so neighbours are separated by twice
 * the value and the outer edges get one space. Example: space 8 gives 16 px between items and 8 px
 * at each end.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
