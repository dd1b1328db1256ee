/*
 * Lays out a tab strip in a RecyclerView: every tab except the selected one gets a fixed width
 * from a dimension resource, and the selected tab gets what remains of the screen width. The
 * caller sets the tab count and the current and previous selections before layout.
 * onLayoutChildren then adds each view at its position with its width and runs
 * LinearLayoutManager's own layout afterwards.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;

/**
 * <p>
 * Layout manager class for the tab strip feature. The tab being viewed takes the remaining
 * width and the other tabs are resized to a fixed width, in the order of the list.
 * </p>
 */

public class CustomTabLayoutManager extends LinearLayoutManager {

    /**
     * The width loop runs over this count rather than getItemCount, so it needs to be set through
     * setTabCount before layout.
     */
    private int mTotalTabCount;
    private int mCurrentSelectedTab;
    private int mPreviousSelectedTab;

    Context mContext;


    public CustomTabLayoutManager(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomTabLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.mContext = context;
    }

    public CustomTabLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
    }

    public int getCurrentSelectedTab() {
        return mCurrentSelectedTab;
    }

    public int getPreviousSelectedTab() {
        return mPreviousSelectedTab;
    }

    public int getTotalTabCount() {
        return mTotalTabCount;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The full display width is used, not the RecyclerView's own width.
        int displayWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        if(getItemCount() > 1) {

            int closedTabWidth = (int) mContext.getResources().getDimension(R.dimen.unselected_tab_width);

            for (int i = 0; i < mTotalTabCount; i++) {
                // Current and previous tabs are skipped here and sized separately below.
                if (i != mCurrentSelectedTab && i != mPreviousSelectedTab) {
                    View view = recycler.getViewForPosition(i);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = closedTabWidth;
                    view.setLayoutParams(layoutParams);

                    addView(view, i);
                }
            }

            View prevView = recycler.getViewForPosition(mPreviousSelectedTab);
            ViewGroup.LayoutParams layoutParams = prevView.getLayoutParams();
            layoutParams.width = closedTabWidth;
            prevView.setLayoutParams(layoutParams);
            addView(prevView, mPreviousSelectedTab);

            // This expression will calculate the remaining space available for the current tab
            int openedTabWidth = displayWidth - ((mTotalTabCount - 1) * closedTabWidth);
            View currentView = recycler.getViewForPosition(mCurrentSelectedTab);
            ViewGroup.LayoutParams currentViewLP = currentView.getLayoutParams();
            currentViewLP.width = openedTabWidth;
            currentView.setLayoutParams(currentViewLP);
            addView(currentView, mCurrentSelectedTab);
        } else if(getItemCount() == 1){
            View currentView = recycler.getViewForPosition(mCurrentSelectedTab);
            ViewGroup.LayoutParams currentViewLP = currentView.getLayoutParams();
            currentViewLP.width = displayWidth;
            currentView.setLayoutParams(currentViewLP);
            addView(currentView, mCurrentSelectedTab);


        }

        // The superclass layout runs after the widths have been set, so it lays out views that are
        // already sized.
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    public void setCurrentSelectedTab(int currentSelectedTab) {
        mCurrentSelectedTab = currentSelectedTab;
    }

    public void setPreviousSelectedTab(int previousSelectedTab) {
        mPreviousSelectedTab = previousSelectedTab;
    }

    public void setTabCount(int tabCount) {
        mTotalTabCount = tabCount;
    }
}
