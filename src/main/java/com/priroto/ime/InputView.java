/*
 * Wraps the keyboard's views in a FrameLayout that adjusts touches and reports the window's
 * visibility. The top padding is set from outside; while it is 0, touches pass through unchanged.
 */
package com.priroto.ime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.priroto.ime.publish.EventPublisher;

/**
 * The keyboard's whole window content (res/layout/input_view.xml). Touches that land in the top
 * padding of the keys are moved down onto the top row, so the row's upper edge still types. Its
 * window shown or hidden is published (InputViewVisibilityEvent) for the smart themes.
 */
public final class InputView extends FrameLayout {
    private int mKeyboardTopPadding;

    public InputView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardTopPadding(final int keyboardTopPadding) {
        mKeyboardTopPadding = keyboardTopPadding;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent me) {
        // A touch above the padding line is moved to exactly y equal to the padding; e.g. with
        // padding 20, a touch at y 5 moves by 15 to y 20.
        if (mKeyboardTopPadding > 0 && me.getY() < mKeyboardTopPadding) {
            me.offsetLocation(0, mKeyboardTopPadding - me.getY());
        }
        return super.dispatchTouchEvent(me);
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Published after the superclass call, with the platform visibility value passed through
        // as is.
        EventPublisher.publishInputViewVisibilityEvent(visibility);
    }
}
