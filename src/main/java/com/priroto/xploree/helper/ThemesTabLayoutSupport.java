/*
 * Builds the tabs of a TabLayout for a RecyclerViewPager of theme categories and keeps the two in
 * step. setupWithThemesViewPager clears the layout and inflates one custom view per adapter item,
 * showing its title and a "new" marker read from the default shared preferences. It stores the
 * title TextView as the tab's tag, then wires the pager's scroll and page listeners and a
 * ThemesViewPagerOnTabSelectedListener. That listener restyles the tagged TextView, scrolls the
 * pager, clears a category's "new" flag the first time it is selected, and reports the category
 * name through TabChangeListener. Every tab must carry its TextView tag, because each callback
 * casts getTag() to TextView.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.ThemesTabsAdapter;
import com.priroto.xploree.constants.ThemesConstants;
import com.priroto.xploree.model.ThemeCategory;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.lsjwzh.widget.recyclerviewpager.TabLayoutSupport;

import timber.log.Timber;

public class ThemesTabLayoutSupport extends TabLayoutSupport {
    public static void setupWithThemesViewPager(final  Context context, final  TabLayout tabLayout, final  RecyclerViewPager viewPager, ThemesTabsAdapter adapter, int tabSelectedPosition, TabChangeListener tabChangeListener) {
        // Clearing first lets the method be called again on the same layout without duplicating
        // tabs.
        tabLayout.removeAllTabs();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        TabLayout.Tab tab;
        int tabsCount = adapter.getItemCount();
        for (int i = 0; i < tabsCount; i++) {
            tab = tabLayout.newTab();

            // The view is inflated against the tab layout's parent for layout params but not
            // attached. setCustomView attaches it below.
            View custom = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.themes_tab_item, (ViewGroup) tabLayout.getParent(), false);
            TextView tv = (TextView) custom.findViewById(R.id.themes_category_name);
            tv.setText(adapter.getPageTitle(i));

            int accentColor = context.getResources().getColor(R.color.selected_tabs_text);
            int neutralColor = context.getResources().getColor(R.color.unselected_tabs_text);
            // The tab is not in the layout yet. The selection listener applies the final selected
            // or unselected colour once a tab is selected.
            tv.setTextColor(tab.isSelected() ? accentColor : neutralColor);

            // The listener callbacks read this tag back as a TextView to restyle the title, so
            // every tab needs it.
            tab.setTag(tv);

            View newThemesIndicator = custom.findViewById(R.id.new_themes_category_indicator);

            ThemesConstants.Tab tabCategory = adapter.getThemePageId(i);
            boolean visibility = false;
            // The ALL tab never shows the marker. Other tabs read the prefix followed by the enum
            // ordinal, so a category with ordinal 3 uses the prefix plus "3". A missing key counts
            // as false.
            if (tabCategory != ThemesConstants.Tab.ALL) {
                visibility = sharedPrefs.getBoolean(ThemesConstants.PREF_KEY_TAB_NEW_STATE_PREFIX + tabCategory.ordinal(), false);
            }
            newThemesIndicator.setVisibility(visibility ? View.VISIBLE : View.GONE);

            // Categories flagged as new also get a bold title, alongside the visible marker.
            if (visibility) {
                tv.setTypeface(null, Typeface.BOLD);
            }
            tab.setCustomView(custom);

            tabLayout.addTab(tab);
        }

        // setup observe/update TabLayout
        final TabLayoutOnPageChangeListener recyclerPagerTabStripOnScrollListener = new TabLayoutOnPageChangeListener(tabLayout, viewPager);
        // One listener object is registered for both scrolling and page changes, so swiping the
        // pager moves the tab indicator and selection.
        viewPager.addOnScrollListener(recyclerPagerTabStripOnScrollListener);
        viewPager.addOnPageChangedListener(recyclerPagerTabStripOnScrollListener);

        // The listener is attached only after all tabs exist, so adding tabs does not scroll the
        // pager or report categories.
        tabLayout.setOnTabSelectedListener(new ThemesViewPagerOnTabSelectedListener(context, viewPager, adapter,tabChangeListener));
        // getTabAt returns null for an out-of-range position, so an invalid saved position selects
        // nothing. The pager is still asked to scroll.
        if (tabLayout.getTabAt(tabSelectedPosition) != null) {
            tabLayout.getTabAt(tabSelectedPosition).select();
        }
        viewPager.scrollToPosition(tabSelectedPosition);
        // TabLayout selects the first tab added, so selecting position 0 above reaches
        // onTabReselected, which does not report. This explicit call makes position 0 report its
        // category like any other start position.
        if (tabSelectedPosition == 0) {
            tabChangeListener.onTabChanged(adapter.getPageTitle(tabSelectedPosition));
            Timber.d("theme page open GA event - " + adapter.getPageTitle(tabSelectedPosition));
        }
    }

    public interface TabChangeListener{
        void onTabChanged(String themeCategory);
    }

    /**
     * Turns tab callbacks into pager scrolling, title styling, clearing of the "new" preference
     * flag and category reports. It holds the collaborators passed in by setupWithThemesViewPager.
     */
    public static class ThemesViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        private RecyclerViewPager viewPager;
        private Context context;
        private ThemesTabsAdapter adapter;
        private TabChangeListener tabChangeListener;

        public ThemesViewPagerOnTabSelectedListener(Context c, RecyclerViewPager vp, ThemesTabsAdapter adapter, TabChangeListener tabListener) {
            viewPager = vp;
            context = c;
            tabChangeListener = tabListener;
            this.adapter = adapter;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselection only reapplies the selected style. It neither scrolls the pager nor
            // reports the category.
            TextView txt = (TextView) tab.getTag();
            txt.setTextColor(context.getResources().getColor(R.color.selected_tabs_text));
            txt.setTypeface(null, Typeface.BOLD);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.scrollToPosition(tab.getPosition());

            TextView txt = (TextView) tab.getTag();
            txt.setTextColor(context.getResources().getColor(R.color.selected_tabs_text));
            txt.setTypeface(null, Typeface.BOLD);

            // The tab position is used directly as an index into the adapter's category list. That
            // list must be in the same order as the titles used to build the tabs.
            ThemeCategory model = adapter.getCategories().get(tab.getPosition());
            ThemesConstants.Tab tabCategory = model.getTabId();
            if (tabCategory != ThemesConstants.Tab.ALL) {
                String key = ThemesConstants.PREF_KEY_TAB_NEW_STATE_PREFIX + tabCategory.ordinal();
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                boolean state = sharedPrefs.getBoolean(key,false);
                // The flag is cleared only when set, so each category's marker is removed at most
                // once. commit writes synchronously, so the next setup reads false.
                if(state){
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putBoolean(key, false);
                    editor.commit();
                    View tabView = tab.getCustomView();
                    View newThemesIndicator = tabView.findViewById(R.id.new_themes_category_indicator);
                    newThemesIndicator.setVisibility(View.GONE);
                    // The hidden marker is redrawn at once without rebuilding the tabs.
                    tabView.invalidate();
                }
            }
            // Every selection reports the category's display name, including ALL.
            tabChangeListener.onTabChanged(model.getDisplayName());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // This reverses the selected styling, restoring the neutral colour and normal weight.
            TextView txt = (TextView) tab.getTag();
            txt.setTextColor(context.getResources().getColor(R.color.unselected_tabs_text));
            txt.setTypeface(null, Typeface.NORMAL);
        }
    }
}
