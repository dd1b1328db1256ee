/*
 * Reserves space under each item in getItemOffsets and paints the divider into that space in
 * onDraw. Both use dividerHeight, so the gap and the drawing always have the same height.
 */
package com.priroto.api.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable below each item of a vertical list but the last, one pixel high when
 * the drawable has no height of its own.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    private int dividerHeight() {
        return divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Example: with 5 items, positions 0 to 3 get the gap and position 4 does not. A view with
        // no adapter position (-1) also gets a gap.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = dividerHeight();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the list's width inside its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Loops over the attached children, not adapter positions, and skips the last child on
        // screen, which need not be the last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}
