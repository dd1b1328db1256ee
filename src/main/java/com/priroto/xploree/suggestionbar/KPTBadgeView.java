/*
 * Small view that draws badge text in white, bold and centred, inside a box anchored to its
 * top-right corner with a 4dp margin. setText stores the text and invalidates the view, and onDraw
 * then recomputes the box from the text's measured bounds.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.priroto.xploree.utils.ResourceUtils;

public class KPTBadgeView extends View {



    private Paint mBadgePaint;
    private Rect mBadgeNumberRect;
    private String mBadgeText;
    private int mBadgeTextSize;
    private int mMargin;

    private RectF mBadgeRectF;


    public KPTBadgeView(Context context) {
        super(context);
        initDefaultAttrs(context);
    }

    public KPTBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultAttrs(context);
    }

    public KPTBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultAttrs(context);
    }

    /**
     * w is the box's vertical size, text height plus a margin on each side. h is its horizontal
     * size: square for zero or one character, otherwise text width plus two margins. Example with
     * a 4px margin: text "12" with bounds 14 wide and 10 tall gives w 18 and h 22, so the box
     * spans top 4 to 22 and ends 4px from the right edge.
     */
    private void drawTextBadge(Canvas canvas) {


        String badgeText = "";
        if (!TextUtils.isEmpty(mBadgeText)) {
            badgeText = mBadgeText;
        }
        mBadgePaint.getTextBounds(badgeText, 0, badgeText.length(), mBadgeNumberRect);
        int w = mBadgeNumberRect.height() + 2 * mMargin;
        int h = badgeText.length() == 1 || badgeText.length() == 0 ? w : mBadgeNumberRect.width() + 2 * mMargin;


        mBadgeRectF.top = mMargin;
        mBadgeRectF.bottom = mBadgeRectF.top + w;

        mBadgeRectF.right = getWidth() - mMargin;
        mBadgeRectF.left = mBadgeRectF.right - h;

        // Null or empty text is measured as "" and nothing is drawn.
        if (!TextUtils.isEmpty(mBadgeText)) {

            canvas.drawText(badgeText,  (mBadgeRectF.left + h + mMargin) / 2, mBadgeRectF.top + (mBadgeRectF.bottom - (float) (2.5 * mMargin)), mBadgePaint);
        }
    }

    private void initDefaultAttrs(Context context) {

        mBadgeNumberRect = new Rect();
        mBadgeRectF = new RectF();

        mMargin = (int) ResourceUtils.dp2px(context.getResources(), 4.0f);

        mBadgeTextSize = (int) ResourceUtils.dp2px(context.getResources(), 9.0f);


        mBadgePaint = new Paint();
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);
        mBadgePaint.setTextAlign(Paint.Align.CENTER);
        mBadgePaint.setTextSize(mBadgeTextSize);
        mBadgePaint.setFakeBoldText(true);
        mBadgePaint.setColor(Color.WHITE);
        mBadgeText = null;


    }

    /**
     * invalidate schedules onDraw, so the new text shows on the next frame.
     */
    public void setText(String text) {


        this.mBadgeText = text;
        invalidate();
    }









    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTextBadge(canvas);
    }
}
