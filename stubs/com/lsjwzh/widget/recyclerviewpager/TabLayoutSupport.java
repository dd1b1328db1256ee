// Stand-in for RecyclerViewPager's TabLayoutSupport (com.lsjwzh.widget.recyclerviewpager, not served): keeps
// a TabLayout's indicator following the pager while it scrolls, and selects the tab of the page reached.
package com.lsjwzh.widget.recyclerviewpager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Unlike the library's class, this stub has no setupWithViewPager, so nothing here builds tabs
 * from a ViewPagerTabLayoutAdapter or attaches the listener; the caller must register it with the
 * pager for both scrolls and page changes.
 */
public class TabLayoutSupport {

    /** What the tabs are made from: one title per page. */
    public interface ViewPagerTabLayoutAdapter {
        String getPageTitle(int position);

        int getItemCount();
    }

    public static class TabLayoutOnPageChangeListener extends RecyclerView.OnScrollListener
            implements RecyclerViewPager.OnPageChangedListener {

        private final TabLayout tabLayout;
        private final RecyclerViewPager viewPager;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout, RecyclerViewPager viewPager) {
            this.tabLayout = tabLayout;
            this.viewPager = viewPager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!(viewPager.getLayoutManager() instanceof LinearLayoutManager) || viewPager.getWidth() == 0) return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) viewPager.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            android.view.View firstView = layoutManager.findViewByPosition(first);
            if (first < 0 || firstView == null) return;
            float offset = -firstView.getLeft() / (float) viewPager.getWidth();
            tabLayout.setScrollPosition(first, offset, false);
        }

        @Override
        public void OnPageChanged(int oldPosition, int newPosition) {
            TabLayout.Tab tab = tabLayout.getTabAt(newPosition);
            if (tab != null && !tab.isSelected()) tab.select();
        }
    }
}
