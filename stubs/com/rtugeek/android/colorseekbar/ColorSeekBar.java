// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar, not served): a bar shaded through the colour
// seeds with a thumb; dragging it picks the colour at that point and tells the listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE};
    private int maxPosition = 100;
    private int colorBarPosition;
    private float thumbHeight;
    private OnColorChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View, and none of the bar's own XML attributes, such as colour seeds,
     * maximum position or thumb height, are read; a bar set up in a layout keeps the default seeds
     * and 100 positions until the setters are called, where the library reads them from the
     * layout.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbHeight = dp(20);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colours of the bar, from an array resource of colours. */
    public void setColorSeeds(int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        int[] seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        if (seeds.length > 0) colorSeeds = seeds;
        invalidate();
    }

    public void setMaxPosition(int value) {
        maxPosition = Math.max(1, value);
        setColorBarPosition(colorBarPosition);
    }

    /** Thumb height in dp. */
    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        requestLayout();
    }

    public void setColorBarPosition(int value) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, value));
        invalidate();
        if (listener != null) listener.onColorChangeListener(colorBarPosition, 0, getColor());
    }

    /** The colour at the thumb, between the two seeds around it. */
    public int getColor() {
        if (colorSeeds.length == 1) return colorSeeds[0];
        float unit = (float) colorBarPosition / maxPosition * (colorSeeds.length - 1);
        int i = Math.min((int) unit, colorSeeds.length - 2);
        float p = unit - i;
        int c0 = colorSeeds[i], c1 = colorSeeds[i + 1];
        return Color.argb(mix(Color.alpha(c0), Color.alpha(c1), p), mix(Color.red(c0), Color.red(c1), p),
                mix(Color.green(c0), Color.green(c1), p), mix(Color.blue(c0), Color.blue(c1), p));
    }

    private static int mix(int a, int b, float p) {
        return Math.round(a + (b - a) * p);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (thumbHeight + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bar.width() <= 0) return false;
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        float x = Math.max(bar.left, Math.min(bar.right, event.getX()));
        setColorBarPosition(Math.round((x - bar.left) / bar.width() * maxPosition));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbHeight / 2f;
        float cy = getHeight() / 2f;
        bar.set(getPaddingLeft() + radius, cy - radius / 3f, getWidth() - getPaddingRight() - radius, cy + radius / 3f);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bar, radius / 3f, radius / 3f, barPaint);
        float x = bar.left + bar.width() * colorBarPosition / maxPosition;
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, radius, thumbPaint);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, cy, radius * 0.7f, thumbPaint);
    }
}
