/*
 * Draws one filled slot per category page to show which page is in view. setCategoryPageId stores
 * the page count, the page index and the pager's fractional scroll offset, then asks for a redraw.
 * onDraw turns these into a slot of width/size that moves smoothly as the offset changes.
 * setColors sets the slot paint and the bar's background.
 */
package com.priroto.ime.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin bar under the emoji pages: the current page's share of the category, slid by the
 * pager's scroll offset.
 */
public final class EmojiCategoryPageIndicatorView extends View {
    private final Paint mPaint = new Paint();
    private int mCategoryPageSize = 0;
    private int mCurrentCategoryPageId = 0;
    private float mOffset = 0.0f;

    public EmojiCategoryPageIndicatorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(final int foregroundColor, final int backgroundColor) {
        mPaint.setColor(foregroundColor);
        setBackgroundColor(backgroundColor);
    }

    public void setCategoryPageId(final int size, final int id, final float offset) {
        mCategoryPageSize = size;
        mCurrentCategoryPageId = id;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // A size of 0 (no category yet) or 1 leaves the bar empty and keeps a zero size out of the
        // division below.
        if (mCategoryPageSize <= 1) {
            // If the category is not set yet or contains only one category, just clear and return.
            canvas.drawColor(0);
            return;
        }
        final float width = getWidth();
        final float height = getHeight();
        final float unitWidth = width / mCategoryPageSize;
        // Example: width 300, 3 pages, page 1, offset 0.5 gives unitWidth 100 and left 150, so the
        // slot spans 150..250.
        final float left = unitWidth * mCurrentCategoryPageId + mOffset * unitWidth;
        canvas.drawRect(left, 0, left + unitWidth, height, mPaint);
        // Example: page 2 of 3 at offset 0.5 on a 300-wide bar gives left 250 and right 350, so
        // the extra 50 is drawn again at 0..50.
        if (left + unitWidth > width) {
            // Wrap around the page that slid past the end.
            canvas.drawRect(0, 0, left + unitWidth - width, height, mPaint);
        }
    }
}
