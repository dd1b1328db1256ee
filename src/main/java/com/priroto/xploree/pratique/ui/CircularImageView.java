/*
 * Draws the UniversalImageView content clipped to a circle that fits the view's smaller side, then
 * strokes a ring around it and optionally a red dot. The radius is reduced by the ring width and
 * 1.5 times the shadow radius, so the ring and its shadow fit inside the view. Rotation and
 * translation are applied only inside the clip, so the ring and dot never move with the image.
 */
package com.priroto.xploree.pratique.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.priroto.api.view.UniversalImageView;

/**
 * An image cut to a circle with a border ring, an optional drop shadow, and an optional dot (the
 * intent indicator) on its upper left or right. The image alone can be turned and shifted.
 */
public class CircularImageView extends UniversalImageView {

    private static final float DEFAULT_BORDER_WIDTH = 2f;
    private static final float DEFAULT_SHADOW_RADIUS = 4f;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private float shadowRadius;
    private boolean badgeOnLeft;
    private boolean drawIntentIndicator;
    private float imageRotation;
    private float imageTranslation;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The 2 dp border becomes pixels through the density: at density 3 the ring is 6 px wide.
        borderPaint.setStrokeWidth(DEFAULT_BORDER_WIDTH * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        indicatorPaint.setColor(Color.RED);
    }

    public void addShadow() {
        // 4 dp of shadow, which is also subtracted 1.5 times from the radius in onDraw.
        shadowRadius = DEFAULT_SHADOW_RADIUS * getResources().getDisplayMetrics().density;
        // The view is put on a software layer before the gray shadow, offset downward by half its
        // radius, is set on the ring paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(shadowRadius, 0f, shadowRadius / 2, Color.GRAY);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBadgeOnLeft(boolean badgeOnLeft) {
        this.badgeOnLeft = badgeOnLeft;
        invalidate();
    }

    public void drawIntentIndicator(boolean draw) {
        drawIntentIndicator = draw;
        invalidate();
    }

    public void setImageRotation(float rotation) {
        imageRotation = rotation;
        invalidate();
    }

    public void setImageTranslation(float translation) {
        imageTranslation = translation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float center = size / 2;
        // For a 100 px view at density 2: with a shadow, 50 - 4 - 8 * 1.5 gives radius 34; without
        // one, 50 - 4 gives 46.
        float radius = center - borderPaint.getStrokeWidth() - shadowRadius * 1.5f;
        // A view too small for a positive radius is drawn plainly, with no clip, ring or dot.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Saving before the clip lets restoreToCount undo the clip, the shift and the turn before
        // the ring and dot are drawn.
        int saved = canvas.save();
        clipPath.reset();
        clipPath.addCircle(center, center, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The shift is horizontal only, and the turn is about the circle's centre after the shift.
        canvas.translate(imageTranslation, 0);
        canvas.rotate(imageRotation, center, center);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        canvas.drawCircle(center, center, radius, borderPaint);
        if (drawIntentIndicator) {
            // The cos 45 degree offset puts the dot's centre on the circle at 45 degrees above the
            // centre: radius 34 gives an offset of about 24. The dot's radius is a fifth of the
            // circle's.
            float offset = (float) (radius * Math.cos(Math.toRadians(45)));
            float cx = center + (badgeOnLeft ? -offset : offset);
            canvas.drawCircle(cx, center - offset, radius / 5, indicatorPaint);
        }
    }
}
