/*
 * Shows one category page of the themes grid as a RecyclerView and tracks how far the user has
 * scrolled through it. It creates a ThemesAdapter on the first setData call and reuses it after
 * that, forwarding the category, network, selection and applied-item state to it. A scroll
 * listener, added on attach and removed on detach, records the last fully visible item at the
 * first drag and keeps the furthest one reached. On each idle state it reports a scroll percentage
 * to a listener. updateOnlyRelavantItems refreshes just the rows whose selected or applied status
 * changed.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.adapter.ThemesAdapter;
import com.priroto.xploree.constants.ThemesConstants;
import com.priroto.xploree.fragment.ThemesFragment;
import com.priroto.xploree.model.ThemeCategory;

import java.util.HashSet;
import java.util.Iterator;

public class ThemesPage extends RecyclerView {
    private ThemesAdapter adapter;
    /**
     * Set when a drag starts and reset at idle, so pageScrollChanged fires once per gesture rather
     * than on every drag state.
     */
    private boolean scrolling = false;

    private ThemesFragment.PageScrollChangeListener pageScrollChangeListener;

    /**
     * Only the first reported drag sets the start position, and no code here resets it to -1. The
     * end position only ever grows to the largest last fully visible item seen.
     */
    private int startBottomVisiblePos = -1;
    private int endBottomVisiblePos = -1;

    public ThemesPage(Context context) {
        super(context);
    }

    public ThemesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The action listeners are attached only when the adapter is created. Later calls swap the
     * category and network flag and refresh the whole list.
     */
    public void setData(Context context, ThemeCategory category, boolean networkConnected, ThemesAdapter.ThemeActionListeners listeners, int selectedPos, int appliedPosInPage) {
        if (adapter == null) {
            adapter = new ThemesAdapter(context, category, networkConnected);
            adapter.setActionsListener(listeners);
            setAdapter(adapter);
        } else {
            adapter.setCategory(category);
            adapter.setNetworkConnected(networkConnected);
            adapter.notifyDataSetChanged();
        }
        adapter.setSelectedPosInPage(selectedPos);
        adapter.setAppliedPosInPage(appliedPosInPage);
    }

    public void setPageScrollChangeListener(ThemesFragment.PageScrollChangeListener pageScrollChangeListener) {
        this.pageScrollChangeListener = pageScrollChangeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding the listener on attach and removing it on detach keeps each attach down to a
        // single registration.
        addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(scrollListener);
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Without a listener, the drag is not marked and the start position is not
                // captured.
                if (!scrolling && pageScrollChangeListener != null) {
                    pageScrollChangeListener.pageScrollChanged();
                    scrolling = true;

                    if (startBottomVisiblePos == -1) {
                        int lastItemPosition = ((GridLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        startBottomVisiblePos = endBottomVisiblePos = lastItemPosition;
                    }
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
                int lastItemPosition = ((GridLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // Keeps the maximum. Example: end 11, then the user scrolls back up so the last
                // fully visible item is 8, and end stays 11.
                endBottomVisiblePos = lastItemPosition > endBottomVisiblePos ? lastItemPosition : endBottomVisiblePos;
                pageScrollChangeListener.pageScrolledToIdle(getUserScrolledPercent());
            }
        }
    };

    /**
     * Counts rows reached past the start row as a share of the rows left after it. Example: span
     * 3, start 5, end 11, 30 items: ceil(6/3) = 2 rows, ceil(25/3) = 9 rows, 2 * 100 / 9 = 22.2,
     * which gives 22. When start and end are both -1 the result is 0.
     */
    public int getUserScrolledPercent() {
        int spanCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();
        int itemCount = adapter.getItemCount();

        int endItemRow = (int) Math.ceil((double) (endBottomVisiblePos - startBottomVisiblePos) / spanCount);
        int totalItemRows = (int) Math.ceil((double) (itemCount - startBottomVisiblePos) / spanCount);

        // If the item count equals the start position, totalItemRows is 0 and the float division
        // gives NaN or Infinity, which become 0 or Integer.MAX_VALUE when cast to int.
        int scrolledPercent = (int) ((float) endItemRow * 100 / totalItemRows);
        return scrolledPercent;
    }

    @Override
    public ThemesAdapter getAdapter() {
        return adapter;
    }

    public void removePreviewIfExists() {
        adapter.removePreviewIfExists();
    }

    public void updateAdapterWithDeletion(int position) {
        // The removal is announced before the adapter shifts its stored positions.
        adapter.notifyItemRemoved(position);
        adapter.updatePositionsWithDeletion(position);
    }

    public void setSmartThemesRemoteConfig(boolean smartThemeRemoteConfig) {
        // The only adapter call here that checks for null, so it can run before setData.
        if (adapter != null) {
            adapter.setSmartThemesRemoteConfig(smartThemeRemoteConfig);
        }
    }

    public void updateOnlyRelavantItems(ThemeCategory category, int selectedPos, int appliedPos) {
        // On the ALL tab, item 0 depends on the category itself, so it is rebound after the new
        // category is set.
        if (category.getTabId() == ThemesConstants.Tab.ALL) {
            adapter.setCategory(category);
            adapter.notifyItemChanged(0);
        }
        // The set removes duplicates. Example: selected moves from 2 to 4 while applied stays at
        // 4; only {2, 4} are rebound, and 4 is rebound only once.
        HashSet<Integer> posToUpdate = new HashSet<>();

        //Take care of selected position
        int currentSelectedPosInPage = adapter.getSelectedPosInPage();
        if (currentSelectedPosInPage != -1 && currentSelectedPosInPage != selectedPos) {
            posToUpdate.add(currentSelectedPosInPage);
        }
        if (selectedPos != -1 && currentSelectedPosInPage != selectedPos) {
            posToUpdate.add(selectedPos);
        }

        //Take care of applied position
        int currentAppliedPosInPage = adapter.getAppliedPosInPage();
        if (currentAppliedPosInPage != -1 && currentAppliedPosInPage != appliedPos) {
            posToUpdate.add(currentAppliedPosInPage);
        }
        if (appliedPos != -1 && currentAppliedPosInPage != appliedPos) {
            posToUpdate.add(appliedPos);
        }

        Iterator<Integer> it = posToUpdate.iterator();
        while (it.hasNext()) {
            adapter.notifyItemChanged(it.next());
        }

        // The new positions are stored after the change notices. Rebinding happens on a later
        // layout pass, so it reads these values.
        adapter.setSelectedPosInPage(selectedPos);
        adapter.setAppliedPosInPage(appliedPos);
    }

    public void updateSelectedPosition(int position) {
        // Only stores the position, without a change notice, so visible rows keep their old look
        // until they are next bound.
        adapter.setSelectedPosInPage(position);
    }
}
