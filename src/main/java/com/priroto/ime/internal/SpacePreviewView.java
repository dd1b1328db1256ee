/*
 * Draws a language-switch preview over the space key. Once a horizontal drag passes the touch
 * slop, the current language name slides with the drag offset between the previous and next names,
 * with chevron glyphs at both edges. setVisuals must run before drawing, since it creates the
 * paint, threshold and arrow spacing that setDiff and onDraw read. updateLanguages supplies the
 * names, and setDiff with Integer.MAX_VALUE hides the text again.
 */
package com.priroto.ime.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import com.priroto.ime.R;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.PointerTracker;

public class SpacePreviewView extends KeyPreviewView {

    private TextPaint mTextPaint;
    private int mDiff;
    private int mThreshold;
    /**
     * Once set, this stays true while the drag goes on; only the Integer.MAX_VALUE reset in
     * setDiff clears it.
     */
    private boolean mHitThreshold;
    private String mCurrentLanguage;
    private String mNextLanguage;
    private String mPrevLanguage;
    private float mSpaceArrows;
    private Typeface mSymbolTypeFace;

    public SpacePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpacePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null names are skipped, such as a missing neighbour language or the current name cleared by
     * the reset.
     */
    void drawText(Canvas canvas, String text, int x, int y, Paint paint) {
        if (text != null) {
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        final int width = getWidth();
        final int height = getHeight();
        if (mHitThreshold) {
            canvas.clipRect(0, 0, width, height);
            // The names use the default typeface, and the chevrons switch to the symbol typeface
            // below, so this must be reset on every draw.
            mTextPaint.setTypeface(Typeface.DEFAULT);
            String current = mCurrentLanguage;
            String next = mNextLanguage;
            String prev = mPrevLanguage;
            int x = width / 2 + mDiff;
            int y = height / 2;
            drawText(canvas, current, x, y, mTextPaint);
            // The neighbours sit 36 pixels outside the view at zero offset and slide in with the
            // drag. With width 200 and a diff of -100, the current name is drawn at 0 and the next
            // name at 136.
            drawText(canvas, prev, mDiff - 36, y, mTextPaint);
            drawText(canvas, next, mDiff + width + 36, y, mTextPaint);
            mTextPaint.setTypeface(mSymbolTypeFace);
            final String leftArrow = getResources().getString(R.string.icontext_space_chevron_left);
            // Each chevron is inset from its edge by a third of the arrow dimension.
            final float leftArrowX = mSpaceArrows / 3;
            final float arrowY = (float) (0.5 * height);
            canvas.drawText(leftArrow, leftArrowX, arrowY, mTextPaint);
            final String rightArrow = getResources().getString(R.string.icontext_space_chevron_right);
            final float rightArrowX = width - mSpaceArrows / 3;
            canvas.drawText(rightArrow, rightArrowX, arrowY, mTextPaint);
        }
        canvas.restore();
    }

    public void setDiff(int diff, PointerTracker t) {
        // Integer.MAX_VALUE resets the preview
        if (diff == Integer.MAX_VALUE) {
            mHitThreshold = false;
            mCurrentLanguage = null;
            return;
        }

        mDiff = diff;

        // The offset is clamped to plus or minus the width, so a neighbour moves at most one full
        // width. With width 300, a diff of 450 becomes 300.
        if (mDiff > getWidth()) mDiff = getWidth();
        if (mDiff < -getWidth()) mDiff = -getWidth();
        // The comparison is strict, and the flag is never cleared here when the drag falls back
        // under the threshold.
        if (Math.abs(mDiff) > mThreshold) mHitThreshold = true;

        invalidate();
    }

    public void setVisuals(Key key, KeyDrawParams mParams) {
        mTextPaint = new TextPaint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);

        mThreshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mSpaceArrows = getContext().getResources().getDimension(R.dimen.draw_space_key_arrows);

        mTextPaint.setColor(mParams.mPreviewTextColor);
        mTextPaint.setTextSize(mParams.mLabelSize);
        mTextPaint.setTypeface(mParams.mTypeface);
        mSymbolTypeFace = key.selectXploreeFontTypeface();
    }

    public void updateLanguages(String currentLanguage, String before, String after) {
        mCurrentLanguage = currentLanguage;
        mPrevLanguage = before;
        mNextLanguage = after;
    }

}
