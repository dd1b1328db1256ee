// Stand-in for RecyclerViewPager (com.lsjwzh.widget.recyclerviewpager, not served): a RecyclerView that
// pages, one item a page, snapping to the nearest page when a scroll ends and telling the listeners when
// the page changes.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    /** The page shown, or the one a scroll in progress is heading for. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        setCurrentPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        setCurrentPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View snapped = snapHelper.findSnapView(getLayoutManager());
            if (snapped != null) setCurrentPosition(getChildAdapterPosition(snapped));
        }
    }

    private void setCurrentPosition(int position) {
        if (position < 0 || position == currentPosition) return;
        int old = currentPosition;
        currentPosition = position;
        for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
            listener.OnPageChanged(old, position);
        }
    }
}
