/*
 * Emoji ViewPager that lets touches pass through while it is on page zero with no child views. It
 * also logs exceptions thrown by ViewPager touch handling instead of letting them propagate.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

public class EmojiViewPager extends ViewPager {
    public EmojiViewPager(Context context) {
        super(context);
    }

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event for other views while there are no pages to swipe.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }

        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Timber.e(e, "Exception while calling onTouchEvent of super class");
            // Treats the event as handled after the logged failure, so the rest of the gesture
            // still comes to this view.
            return true;
        }
    }
}
