/*
 * RecyclerViewPager subclass that decides when the pager takes touch gestures from its pages. On a
 * page whose adapter view type is not 0, it never intercepts. On a type-0 page with a top card
 * area set, a gesture that starts with ACTION_DOWN is left to the children until an up, a cancel
 * or a second pointer lifting. Every other event, including all events when there is no adapter,
 * is intercepted.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class PrestoRecyclerViewPager extends RecyclerViewPager {

    /**
     * Only checked for null; its bounds are never read.
     */
    private Rect topCardArea;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, ACTION_POINTER_UP or ACTION_CANCEL.
     */
    private boolean isCardInAction;

    public PrestoRecyclerViewPager(Context context) {
        super(context);
    }

    public PrestoRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getAdapter() != null && getAdapter().getItemViewType(getCurrentPosition()) != 0) {
            return false;
        } else {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN://the finger goes down
                    if (getAdapter() != null
                            && getAdapter().getItemViewType(getCurrentPosition()) == 0) {
                        if (topCardArea != null) {
                            isCardInAction = true;
                            return false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE://the finger moves along the screen
                    if (isCardInAction) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP://Second finger goes up
                    if (isCardInAction) {
                        isCardInAction = false;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP: //finger goes up
                    if (isCardInAction) {
                        isCardInAction = false;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (isCardInAction) {
                        isCardInAction = false;
                        return false;
                    }
                    break;
            }
        }
        // Reached without an adapter or a card area, so the pager takes the gesture.
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Without an adapter, the super call is skipped.
        if (getAdapter() != null) {
            super.onScrollStateChanged(state);
        }
    }

    public void setTopCardArea(Rect topCardArea) {
        this.topCardArea = topCardArea;
    }
}
