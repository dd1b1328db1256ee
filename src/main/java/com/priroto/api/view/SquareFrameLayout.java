/*
 * Lays out children in a frame whose height comes from the parent's width constraint, not from its
 * own height setting.
 */
package com.priroto.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    /**
     * These three constructors match the standard View ones, so the layout can be created in code
     * or inflated from XML.
     */
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SquareFrameLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions so the layout stays square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
