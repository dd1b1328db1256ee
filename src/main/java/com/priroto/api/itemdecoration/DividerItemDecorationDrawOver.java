/*
 * Draws a divider drawable on top of a RecyclerView, between neighbouring visible children of a
 * LinearLayoutManager list. getItemOffsets leaves room before each item except adapter position 0
 * and stores the layout orientation. onDrawOver later uses that stored orientation to choose
 * horizontal or vertical drawing. Because the dividers are drawn in onDrawOver, they paint over
 * the children rather than under them.
 */
package com.priroto.api.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorationDrawOver extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * Current orientation. Either {@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}.
     */
    private int mOrientation;

    /**
     * Sets the divider drawable to use.
     */
    public DividerItemDecorationDrawOver(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // mOrientation is set only inside getItemOffsets. Until some non-first item has been
        // measured it stays 0, which equals LinearLayoutManager.HORIZONTAL, so horizontal drawing
        // is the default.
        if (mOrientation == LinearLayoutManager.HORIZONTAL)
            drawHorizontalDividers(c, parent);
        else if (mOrientation == LinearLayoutManager.VERTICAL)
            drawVerticalDividers(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // We can supply forced insets for each item view here in the Rect
        int elementNumber = parent.getChildAdapterPosition(view);
        // The first adapter item gets no offset, so gaps appear only between items. The
        // orientation read is also skipped for that item.
        if (elementNumber == 0)
            return;
        // The parent's layout manager must be a LinearLayoutManager or a subclass of it for this
        // cast to succeed.
        mOrientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        if (mOrientation == LinearLayoutManager.HORIZONTAL)
            outRect.left = mDivider.getIntrinsicWidth();
        else if (mOrientation == LinearLayoutManager.VERTICAL)
            outRect.top = mDivider.getIntrinsicHeight();
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        // The loop stops one child short, so no divider is drawn after the last visible child; for
        // example, 4 children get 3 dividers.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just past the child's right margin and is the drawable's
            // intrinsic width wide. This fills the gap that the next item reserved through
            // outRect.left.
            int left = child.getRight() + params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Same placement as the horizontal case, turned on its side: the divider starts below
            // the child's bottom margin and is the drawable's intrinsic height tall, matching the
            // next item's outRect.top.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
