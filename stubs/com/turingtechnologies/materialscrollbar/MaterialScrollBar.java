// Stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar, not served): a scroll bar for
// the RecyclerView beside it in the same parent, a handle that follows its scrolling and, dragged, scrolls
// it; while dragging, the indicator names the item under the handle.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MaterialScrollBar extends FrameLayout {

    private final Paint barPaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barWidth;
    private final int handleHeight;
    private RecyclerView recyclerView;
    private Indicator indicator;
    private boolean addSpace;
    private float handleTop;
    private boolean dragging;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (!dragging) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float fraction = range <= 0 ? 0 : (float) rv.computeVerticalScrollOffset() / range;
                handleTop = fraction * (getHeight() - handleHeight);
                invalidate();
            }
        }
    };

    /**
     * The attrs go only to FrameLayout, so no msb_ attributes are read here; colours come only
     * from the setters, unlike the library, which also takes them and the linked RecyclerView from
     * the layout.
     */
    public MaterialScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        barWidth = dp(8);
        handleHeight = dp(48);
        barPaint.setColor(Color.LTGRAY);
        handlePaint.setColor(Color.DKGRAY);
    }

    public MaterialScrollBar setIndicator(Indicator indicator, boolean addSpaceSide) {
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        this.addSpace = addSpaceSide;
        int size = dp(indicator.getIndicatorSize());
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        params.rightMargin = barWidth;
        indicator.setBubbleColor(handlePaint.getColor());
        addView(indicator, params);
        requestLayout();
        return this;
    }

    public MaterialScrollBar setTextColor(int color) {
        if (indicator != null) indicator.setTextColor(color);
        return this;
    }

    public MaterialScrollBar setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
        return this;
    }

    public MaterialScrollBar setHandleColor(int color) {
        handlePaint.setColor(color);
        if (indicator != null) indicator.setBubbleColor(color);
        invalidate();
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bar binds to the first RecyclerView among its siblings, where the library binds the
        // one its msb_recyclerView attribute names.
        if (recyclerView == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView) child;
                    recyclerView.addOnScrollListener(scrollListener);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
        recyclerView = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = barWidth + (indicator != null && addSpace ? dp(indicator.getIndicatorSize()) : 0);
        super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - barWidth * 3) return false;
        dragging = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        getParent().requestDisallowInterceptTouchEvent(dragging);
        float track = Math.max(1, getHeight() - handleHeight);
        handleTop = Math.max(0, Math.min(track, event.getY() - handleHeight / 2f));
        int count = recyclerView.getAdapter().getItemCount();
        int position = Math.min(count - 1, (int) (handleTop / track * count));
        if (position >= 0) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
            if (indicator != null && recyclerView.getAdapter() instanceof INameableAdapter) {
                indicator.setText(indicator.getTextElement(position, (INameableAdapter) recyclerView.getAdapter()));
                indicator.setTranslationY(Math.max(0, handleTop + handleHeight / 2f - indicator.getHeight()));
            }
        }
        if (indicator != null) indicator.setVisibility(dragging ? VISIBLE : INVISIBLE);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getWidth() - barWidth;
        canvas.drawRect(left, 0, getWidth(), getHeight(), barPaint);
        canvas.drawRect(left, handleTop, getWidth(), handleTop + handleHeight, handlePaint);
    }
}
