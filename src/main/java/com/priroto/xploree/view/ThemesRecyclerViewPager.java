/*
 * Horizontal pager for theme pages that takes over a touch gesture only when it moves mostly
 * sideways. Smaller or more vertical moves are passed to the RecyclerViewPager's own interception
 * logic or left with the child views.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class ThemesRecyclerViewPager extends RecyclerViewPager {
    private float firstX, firstY;
    /**
     * The system touch slop in pixels, read once at construction.
     */
    private int threshold = 0;
    private final static int HORIZANTAL_RANGE = 5;

    public ThemesRecyclerViewPager(Context context) {
        super(context);
        init(context);
    }

    public ThemesRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        threshold = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int index = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin that every later move is measured from.
                firstX = e.getX(index);
                firstY = e.getY(index);
                break;

            case MotionEvent.ACTION_MOVE:
                float secondX = e.getX(index);
                float secondY = e.getY(index);

                float mx = Math.abs(firstX - secondX);
                float my = Math.abs(firstY - secondY);

                // Example: with slop 8, a move of 30 px across and 5 px down intercepts because 30
                // > 25, while 7 px down does not because 30 < 35. Moves within the slop go to the
                // superclass.
                if (mx > threshold) {
                    // Intercept only when the horizontal movement clearly outweighs the vertical one
                    return mx > (my * HORIZANTAL_RANGE);
                }
        }

        return super.onInterceptTouchEvent(e);
    }
}
