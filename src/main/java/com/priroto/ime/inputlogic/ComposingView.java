/*
 * Draws the current composing string as one line of text at the view's top left. setDecodingInfo
 * stores the info, measures the view at once, then requests layout and a redraw. onMeasure sizes
 * the view to the full string width plus padding and margins, and to one font line in height.
 * onDraw reads the string from the stored info and narrows it to the screen width before drawing,
 * so setDecodingInfo is expected to run before the first draw.
 */
package com.priroto.ime.inputlogic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.ime.R;
import com.priroto.ime.utils.ViewUtils;

import timber.log.Timber;

public class ComposingView extends View {
    private final Paint mPaint;
    private final Paint.FontMetricsInt mFmi;
    /**
     * Source of the composing string; null until setDecodingInfo runs, which onMeasure treats as
     * zero width.
     */
    private ComposeWindowDecodingInfo mDecInfo;
    /**
     * Display width in pixels; it bounds the drawn text, not the view's measured width.
     */
    private int mScreenWidth;

    /**
     * Pixels added inside the padding on each side, both when measuring and when drawing.
     */
    private static final int LEFT_RIGHT_MARGIN = 5;

    public ComposingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        updateScreenWidth(res);
        int color = res.getColor(R.color.composing_color);

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        final int keyTextSize = (int) res.getDimension(R.dimen.keytextsize);
        mPaint.setTextSize(keyTextSize);
        // Cached after setTextSize, because the metrics depend on the text size; both the height
        // and the baseline are derived from them.
        mFmi = mPaint.getFontMetricsInt();
    }

    private void drawForPinyin(final Canvas canvas, String composeString) {

        Timber.d("drawForPinyin compose String is :%s", composeString);

        if (TextUtils.isEmpty(composeString) ) {
            return;
        }

        final float startX = getPaddingLeft() + LEFT_RIGHT_MARGIN;
        // top is negative (above the baseline), so negating it puts the tallest glyph at the top
        // padding: top -30 with padding 4 gives baseline 34.
        final float baseY = -mFmi.top + getPaddingTop();

        // For example, a 1080 px screen with 10 px padding on each side and the two 5 px margins
        // leaves 1050 px.
        final int maxWidth = mScreenWidth - getPaddingLeft() - getPaddingRight() - (LEFT_RIGHT_MARGIN *2);
        composeString = ViewUtils.getFittedText(composeString, mPaint, maxWidth);
        canvas.drawText(composeString, 0, composeString.length(), startX, baseY, mPaint);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        drawForPinyin(canvas , mDecInfo.getComposingStr());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The height depends only on the font, so an empty string still gets a full line's height.
        final int desiredHeight = mFmi.bottom - mFmi.top + getPaddingTop() + getPaddingBottom();
        final float desiredWidth;
        if (mDecInfo == null) {
            desiredWidth = 0;
        } else {
            desiredWidth = getPaddingLeft() + getPaddingRight() + (LEFT_RIGHT_MARGIN *2)
                    + mPaint.measureText(mDecInfo.getComposingStr(), 0,
                    mDecInfo.getComposingStr().length());
        }
        // Adding 0.5 before truncating rounds to the nearest pixel (120.6 becomes 121); the
        // incoming measure specs are ignored.
        setMeasuredDimension((int)(desiredWidth + 0.5f), desiredHeight);
    }

    public void setDecodingInfo(final ComposeWindowDecodingInfo decInfo) {
        mDecInfo = decInfo;
        // onMeasure ignores the specs passed here, so this call recomputes the size from the new
        // info straight away.
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        requestLayout();
        invalidate();
    }

    /**
     * Called from the constructor; calling it again refreshes the drawing bound from the current
     * display metrics.
     */
    void updateScreenWidth(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
    }
}
