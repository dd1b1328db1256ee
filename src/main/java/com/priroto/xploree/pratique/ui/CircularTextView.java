/*
 * Draws a circular label on its own: an optional shadowed border ring, a filled inner circle,
 * centred icon text and an optional badge bubble near the top corner. The constructor sets default
 * colours, then init builds the three paints and applies the border and shadow settings from the
 * CircularView XML attributes. Drawing works from canvasSize, the smaller side of the view, which
 * onSizeChanged and onDraw keep up to date. Both onDraw and drawBadge shrink their circles by one
 * and a half shadow radii. The setters update the shared paints or fields and then request a
 * redraw, and some also request a new layout.
 */
package com.priroto.xploree.pratique.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.ResourceUtils;

public class CircularTextView extends View {

    // default values for border and shadow
    private static final float DEFAULT_BORDER_WIDTH = 4f;
    private static final float DEFAULT_SHADOW_RADIUS = 8f;
    Rect badgeBounds;
    Rect rect;
    /**
     * Length of the shorter side, in pixels, used as the circle's bounding square; it stays 0
     * until a size is known.
     */
    private int canvasSize;
    /**
     * Extra pixels added to the badge text's larger bounds dimension to get the badge circle's
     * diameter.
     */
    private int badgePadding;
    private Paint paint;
    /**
     * Text drawn in the centre; it must be set through setIconText before the first draw, because
     * onDraw measures it.
     */
    private String intenticon;
    private int textColor;
    // fill color
    private int fillColor;
    private Typeface mTypeface;
    private Paint paintBorder;
    private Paint badgePaint;
    private String badgeText;
    private int shadowColor;
    // shadow radius
    private float shadowRadius;
    // border width
    private float borderWidth;


    private int badgeFillColor;
    private int badgeTextColor;
    /**
     * False by default, which puts the badge at the upper right; true mirrors it to the upper
     * left.
     */
    private boolean isBadgeOnLeft;

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours are assigned before init runs, so the shadow colour attribute falls back to black
     * when XML leaves it out.
     */
    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowColor = Color.BLACK;
        rect = new Rect();
        textColor = Color.BLACK;
        fillColor = Color.WHITE;
        badgeFillColor = Color.RED;
        badgeTextColor = Color.WHITE;
        badgeBounds = new Rect();
        init(context, attrs, defStyleAttr);
    }

    /**
     * Draws nothing while badgeText is null; otherwise draws a filled circle sized to the text,
     * then the text centred on it.
     */
    private void drawBadge(Canvas canvas, int center) {
        if (badgeText != null) {
            badgePaint.setColor(badgeFillColor);
            badgePaint.getTextBounds(badgeText, 0, badgeText.length(), badgeBounds);

            // For text bounds 20×14 px and a padding of 10 px, this gives a diameter of 30 and a
            // drawn radius of 15 (integer division).
            int diameter = Math.max(badgeBounds.width(), badgeBounds.height());
            diameter += badgePadding;
            // Equals the border circle's radius in onDraw, so the badge sits on the outer edge of
            // the ring.
            float diagonalLen = (center + borderWidth) - (shadowRadius + shadowRadius / 2);
            // Places the badge at 45 degrees from the point (center, center); for center 100,
            // border 4 and shadow 8, diagonalLen is 92, so cx ≈ 165.05 (or 34.95 on the left) and
            // cy ≈ 34.95.
            float cx = (float) (center + (isBadgeOnLeft ? (-1) : 1) * diagonalLen * Math.cos(Math.toRadians(45)));
            float cy = (float) (center - diagonalLen * Math.sin(Math.toRadians(45)));
            canvas.drawCircle(cx,
                    cy,
                    diameter / 2,
                    badgePaint);

            badgePaint.setColor(badgeTextColor);
            // Subtracting the bounds' exact centre moves the text's visual middle onto the badge
            // centre, since the bounds are measured relative to the baseline origin.
            canvas.drawText(badgeText, cx - badgeBounds.exactCenterX(),
                    cy - badgeBounds.exactCenterY(),
                    badgePaint);
        }
    }

    /**
     * Set the Shadow of the view
     *
     * @param shadowRadius float value for Radius
     * @param shadowColor  int value for color
     */
    private void drawShadow(float shadowRadius, int shadowColor) {
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;
        // Shadow layers on shape drawing need software rendering, so the whole view is switched to
        // a software layer before the shadow is set.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paintBorder);
        // Shifting the shadow down by half its radius makes it fall below the ring.
        paintBorder.setShadowLayer(shadowRadius, 0.0f, shadowRadius / 2, shadowColor);
    }

    /**
     * Does basic paint initialization, and reads in attributes from XML.
     */
    private void init(Context ctx, AttributeSet attrs, int defStyle) {
        // init paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(80.0f);
        paint.setDither(true);

        paintBorder = new Paint();
        paintBorder.setAntiAlias(true);
        paintBorder.setDither(true);

        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        badgePaint.setTextSize(ResourceUtils.sp2px(getResources(), 12f));
        badgePadding = ResourceUtils.dpToPx(ctx, 10);

        // The attributes below are read by index within the CircularView styleable: 0 border on, 1
        // border colour, 2 border width, 3 shadow on, 4 shadow colour, 5 shadow radius.
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.CircularView, defStyle, 0);

        // The border is on unless XML turns it off, and its default width is 4 dp converted to
        // pixels with the screen density.
        if (typedArray.getBoolean(0, true)) { // add border
            setBorderWidth(typedArray.getDimension(2, DEFAULT_BORDER_WIDTH * getContext().getResources().getDisplayMetrics().density));
            setBorderColor(typedArray.getColor(1, Color.WHITE));
        }

        // The shadow is off by default; when it is on, drawShadow replaces the default radius set
        // just before with the XML value.
        if (typedArray.getBoolean(3, false)) { // add shadow
            shadowRadius = DEFAULT_SHADOW_RADIUS;
            drawShadow(typedArray.getFloat(5, DEFAULT_SHADOW_RADIUS), typedArray.getColor(4, shadowColor));
        }
    }

    /**
     * Determines the height this view should be drawn in, based on the measure spec passed in.
     */
    private int measureHeight(int measureSpecHeight) {
        int measureMode = MeasureSpec.getMode(measureSpecHeight);
        int measureSize = MeasureSpec.getSize(measureSpecHeight);
        int measuredHeight;
        // EXACTLY and AT_MOST both take the full offered size; only UNSPECIFIED falls back to
        // canvasSize, which may still be 0.
        if (measureMode == MeasureSpec.EXACTLY || measureMode == MeasureSpec.AT_MOST) {
            measuredHeight = measureSize;
        } else {
            measuredHeight = canvasSize;
        }

        // The height is always reported as 2 px taller than the chosen size; the width gets no
        // such addition.
        return measuredHeight + 2;
    }

    /**
     * Determines the width this view should be drawn in, based on the measure spec passed in.
     */
    private int measureWidth(int measureSpecWidth) {
        int measureMode = MeasureSpec.getMode(measureSpecWidth);
        int measureSize = MeasureSpec.getSize(measureSpecWidth);
        int measuredWidth;

        if (measureMode == MeasureSpec.EXACTLY || measureMode == MeasureSpec.AT_MOST) {
            measuredWidth = measureSize;
        } else {
            measuredWidth = canvasSize;
        }

        return measuredWidth;
    }

    public void addShadow() {
        // A radius of exactly 0 means no shadow has been set yet, so the default of 8 is used.
        if (shadowRadius == 0) {
            shadowRadius = DEFAULT_SHADOW_RADIUS;
        }
        drawShadow(this.shadowRadius, this.shadowColor);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In the layout editor, canvasSize keeps the value set by onSizeChanged rather than being
        // read from the canvas.
        if (!isInEditMode()) {
            canvasSize = canvas.getWidth();
            if (canvas.getHeight() < canvasSize) {
                canvasSize = canvas.getHeight();
            }
        }
        // With canvasSize 200, borderWidth 4 and shadowRadius 8: width 192 and radius 96, so both
        // circles are centred at 100, the ring radius is 88 and the fill radius is 84.
        float width = canvasSize - (borderWidth * 2); // border width at each side
        int radius = (int) (width) / 2;
        // draw Border
        canvas.drawCircle(radius + borderWidth,
                radius + borderWidth,
                radius + borderWidth - (shadowRadius + shadowRadius / 2), paintBorder);

        // draw CirclePaint
        paint.setColor(fillColor);
        canvas.drawCircle(radius + borderWidth,
                radius + borderWidth,
                radius - (shadowRadius + shadowRadius / 2),
                paint);

        // The text bounds computed here are reused below, both for the dark-grey rectangle and for
        // centring the text.
        paint.getTextBounds(intenticon, 0, intenticon.length(), rect);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(rect, paint);

        // draw text
        paint.setColor(textColor);
        canvas.drawText(intenticon,
                radius - rect.exactCenterX(),
                radius - rect.exactCenterY(), paint);

        // The badge is positioned from radius, not from the circle centre of radius + borderWidth.
        drawBadge(canvas, radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view is treated as a square with the shorter side, so a 300×200 view gets canvasSize
        // 200.
        canvasSize = w;
        if (h < w) {
            canvasSize = h;
        }
        invalidate();
    }

    /**
     * This does not invalidate, so the new side only shows at the next redraw.
     */
    public void setBadgeOnLeft(boolean isBadgeOnLeft) {
        this.isBadgeOnLeft = isBadgeOnLeft;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        invalidate();
    }

    public void setBadgeTextSize(int textSize) {
        // The current float size is compared with the int argument; the view is redrawn only when
        // they differ.
        if (badgePaint.getTextSize() != textSize) {
            badgePaint.setTextSize(textSize);
            invalidate();
        }
    }

    public void setBorderColor(int borderColor) {
        // The null check lets this run before init has created paintBorder.
        if (paintBorder != null)
            paintBorder.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // The width also changes the circle geometry, so both a layout pass and a redraw are
        // requested.
        this.requestLayout();
        this.invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    /**
     * This does not invalidate; the new text appears at the next redraw.
     */
    public void setIconText(String iconStringText) {
        this.intenticon = iconStringText;
    }

    public void setShadowColor(int shadowColor) {
        // Both shadow setters pass through drawShadow, which keeps the stored radius and colour in
        // step with the border paint.
        drawShadow(this.shadowRadius, shadowColor);
        invalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        drawShadow(shadowRadius, this.shadowColor);
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        invalidate();
    }

    public void setTypeFace(Typeface typeFace) {
        this.mTypeface = typeFace;
        paint.setTypeface(this.mTypeface);
        invalidate();
    }
}
