/*
 * Draws a track oval and a progress arc with two stroke paints in onDraw. Every setter changes a
 * paint or the progress and then calls invalidate, so the next draw shows the change.
 * setProgressWithAnimation animates through the public progress accessors, which ObjectAnimator
 * finds by name.
 */
package com.priroto.api.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100; more than 100 draws a full
 * ring), over a track in the background colour.
 */
public class CircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A stroke of 4 dp; density converts it to pixels, for example 8 px at density 2.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.DKGRAY);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Used by the animator of setProgressWithAnimation.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress, int duration) {
        // Given only one value, ObjectAnimator reads the start value through getProgress, so the
        // animation runs from the current progress. Renaming either accessor breaks the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void useRoundedCorners(boolean useRoundedCorners) {
        // Only the progress arc gets the cap; the track is a closed oval.
        progressPaint.setStrokeCap(useRoundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    /**
     * The colour of the track under the progress (not the view's background).
     */
    @Override
    public void setBackgroundColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half of it keeps the whole
        // stroke inside the padding.
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, trackPaint);
        // Starts at -90 degrees, which is the top, and sweeps clockwise. Progress 25 gives 90
        // degrees, and 150 is capped at 100, giving 360. A negative progress sweeps
        // counter-clockwise.
        canvas.drawArc(oval, -90, 360 * Math.min(progress, 100f) / 100f, false, progressPaint);
    }
}
