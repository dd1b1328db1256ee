/*
 * ShapeRipple draws while startRipple is running. An endless 1.5-second ValueAnimator from 0 to 1
 * stores each value in progress and invalidates the view. onDraw turns that progress into three
 * rings, each a third of a cycle ahead of the last. The shape object does the drawing; the view
 * only works out each ring's centre, radius, colour and alpha and hands them over with its shared
 * paint. The animator field also serves as the running flag: non-null means rippling, and while it
 * is null onDraw draws nothing.
 */
package com.priroto.xploree.boards.ripple;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.priroto.xploree.boards.ripple.model.BaseShape;
import com.priroto.xploree.boards.ripple.model.Circle;

/**
 * A view that draws ripples of its shape growing from its centre and fading out, the colour
 * going from the "from" colour to the ripple colour, while startRipple has it running.
 */
public class ShapeRipple extends View {

    /**
     * The number of rings on screen at once; their phases are spaced 1/RIPPLE_COUNT of a cycle
     * apart.
     */
    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 1500;

    /**
     * One paint is shared with whichever shape is set: onSetup configures it, and onDraw changes
     * its alpha for each ring.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private BaseShape rippleShape = new Circle();
    private int rippleColor = Color.WHITE;
    private int rippleFromColor = Color.WHITE;
    private ValueAnimator animator;
    private float progress;

    public ShapeRipple(Context context) {
        this(context, null);
    }

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        // The default Circle is set up here; setRippleShape repeats this for any later shape.
        rippleShape.onSetup(context, paint);
    }

    public void setRippleShape(BaseShape shape) {
        rippleShape = shape;
        rippleShape.onSetup(getContext(), paint);
        invalidate();
    }

    public void setRippleColor(int color) {
        // There is no invalidate here, so a new colour shows on the next animator tick, and not at
        // all while stopped.
        rippleColor = color;
    }

    public void setRippleFromColor(int color) {
        rippleFromColor = color;
    }

    public void startRipple() {
        // Any running animator is cancelled first, so two animators never drive progress at once.
        stopRipple();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting progress and invalidating means the next onDraw returns early, so the rings
        // disappear.
        progress = 0f;
        invalidate();
    }

    public boolean isRippling() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the infinite animator from going on invalidating a detached view.
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // Rings grow to half the shorter side; for example, a 200 x 100 view gives 50 px.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // This is the phase of ring i. At progress 0.5 the three rings sit at 0.5, 0.833 and
            // 0.167 (1.167 wrapped by % 1).
            float fraction = (progress + (float) i / RIPPLE_COUNT) % 1f;
            int color = (int) argbEvaluator.evaluate(fraction, rippleFromColor, rippleColor);
            // Opacity falls linearly as a ring grows: fraction 0 gives 255, and fraction 0.5 gives
            // 127.
            int alpha = (int) (255 * (1f - fraction));
            paint.setAlpha(alpha);
            // The colour's own alpha is scaled by the fade, so an opaque colour at fraction 0.5 is
            // passed with alpha 127.
            rippleShape.onDraw(canvas, getWidth() / 2, getHeight() / 2, maxRadius * fraction,
                    Color.argb(alpha * Color.alpha(color) / 255, Color.red(color), Color.green(color), Color.blue(color)), alpha, paint);
        }
    }
}
