/*
 * Backs a pager of theme tabs, one page per ThemeCategory, where each page is a ThemesPage grid
 * bound by this adapter. For each tab it keeps the grid position of the previewed (selected) theme
 * and of the applied theme, keyed by tab ordinal, with -1 meaning none. tabOrdinalPagePosMap turns
 * an ordinal into a page index for notifyItemChanged. The ALL tab lists themes from the other
 * tabs, so a change in one tab is mirrored in another: an ALL position is mapped to its type tab
 * through the theme type, and a type-tab position is mapped back to ALL by looking up the model.
 * The preview, apply, add and delete calls update the maps and the tracked tab/position pairs,
 * then rebind only the pages they touched.
 */
package com.priroto.xploree.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.itemdecoration.SpacesItemDecoration;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.ThemesConstants;
import com.priroto.xploree.fragment.ThemesFragment;
import com.priroto.xploree.model.ThemeCategory;
import com.priroto.xploree.view.ThemesPage;
import com.lsjwzh.widget.recyclerviewpager.TabLayoutSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ThemesTabsAdapter extends RecyclerView.Adapter implements TabLayoutSupport.ViewPagerTabLayoutAdapter {

    /**
     * Supplies tab labels to the TabLayoutSupport binding, indexed by page position in the same
     * way as categories.
     */
    @Override
    public String getPageTitle(int position) {
        return categories.get(position).getDisplayName();
    }

    private ArrayList<ThemeCategory> categories;
    /**
     * One pool shared by every page's inner grid, so theme item views can be reused across pages.
     */
    protected final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private static final int NO_OF_ITEMS_IN_A_ROW = 2;
    /**
     * Maps a tab ordinal to the previewed position within that tab's list; -1 when nothing there
     * is previewed.
     */
    private HashMap<Integer, Integer> pageSelectedPosMap;
    /**
     * Same shape as pageSelectedPosMap, but for the applied theme.
     */
    private HashMap<Integer, Integer> pageAppliedPosMap;
    /**
     * Maps a theme type code from ThemeModel.getThemeType() to the tab that lists that type.
     */
    private HashMap<Integer, ThemesConstants.Tab> themeTypeTabMap;
    /**
     * Maps a tab ordinal to its page index in categories; each ordinal-to-page conversion before
     * notifyItemChanged goes through here.
     */
    private HashMap<Integer, Integer> tabOrdinalPagePosMap;
    private boolean isNetworkConnected;
    private ThemesAdapter.ThemeActionListeners themeActionListeners;
    private ThemesFragment.PageScrollChangeListener pageScrollChangeListener;
    private boolean isSmartThemesRemoteConfigEnabled;

    /**
     * Tab and in-tab position of the last previewed theme; this is the pair that
     * updateRelavantItemsForApply promotes to applied.
     */
    private ThemesConstants.Tab selectedThemeTab = ThemesConstants.Tab.ALL;
    private int selectedPosInPage;

    /**
     * Tab and in-tab position of the applied theme, used to clear its old markers when another
     * theme is applied.
     */
    private ThemesConstants.Tab appliedThemeTab = ThemesConstants.Tab.ALL;
    private int appliedPosInPage;


    public ThemesConstants.Tab getThemePageId(int position) {
        return categories.get(position).getTabId();
    }

    /**
     * The maps must be filled here, before any bind, because onBindViewHolder unboxes their values
     * and would throw on a missing key.
     */
    public ThemesTabsAdapter(boolean isNetworkConnected, ArrayList<ThemeCategory> categories) {
        this.isNetworkConnected = isNetworkConnected;
        this.categories = categories;
        this.pageSelectedPosMap = new HashMap<>();
        this.pageAppliedPosMap = new HashMap<>();
        this.themeTypeTabMap = new HashMap<>();
        this.tabOrdinalPagePosMap = new HashMap<>();
        initPositionMaps(categories);
        initThemeTypeTabMap();
    }

    public class ThemesPageHolder extends RecyclerView.ViewHolder {
        ThemesPage themesPage;
        int viewType;

        public ThemesPageHolder(View itemView) {
            super(itemView);
            themesPage = (ThemesPage) itemView;
            themesPage.setRecycledViewPool(viewPool);
            int space = (int) itemView.getResources().getDimension(R.dimen.theme_page_padding);
            // setViewType runs only at bind time, so viewType is still 0 here; onBindViewHolder
            // overwrites this decoration setting for the page's real tab.
            int lastItemInFirstLane = viewType == ThemesConstants.Tab.ALL.ordinal() ? 0 : 1;
            themesPage.addItemDecoration(new SpacesItemDecoration(space, NO_OF_ITEMS_IN_A_ROW, lastItemInFirstLane));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(themesPage.getContext(), NO_OF_ITEMS_IN_A_ROW);
            // The lookup reads viewType each time the grid lays out, so the value set by the
            // latest bind decides whether item 0 spans both columns.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The first item of the All tab takes the whole row
                    if (viewType == ThemesConstants.Tab.ALL.ordinal() && position == 0)
                        return 2;
                    else
                        return 1;
                }
            });
            themesPage.setLayoutManager(gridLayoutManager);
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.themes_tabs_page_item, parent, false);
        return new ThemesPageHolder(page);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int categoryId = categories.get(position).getTabId().ordinal();
        ThemesPageHolder themesPageHolder = (ThemesPageHolder) holder;
        themesPageHolder.setViewType(categoryId);
        int lastItemInFirstLane = categoryId == ThemesConstants.Tab.ALL.ordinal() ? 0 : 1;
        ((SpacesItemDecoration) themesPageHolder.themesPage.getItemDecorationAt(0)).setLastItemInFirstLane(lastItemInFirstLane);
        // A value of -1 tells the page to mark no item.
        int selectedPos = pageSelectedPosMap.get(categoryId);
        int appliedPos = pageAppliedPosMap.get(categoryId);
        themesPageHolder.themesPage.setData(themesPageHolder.themesPage.getContext(),
                categories.get(position), isNetworkConnected, themeActionListeners, selectedPos, appliedPos);
        themesPageHolder.themesPage.setPageScrollChangeListener(pageScrollChangeListener);
        themesPageHolder.themesPage.setSmartThemesRemoteConfig(isSmartThemesRemoteConfigEnabled);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    /**
     * Handed to each page in onBindViewHolder, so it must be set before pages bind.
     */
    public void setThemeActionListeners(ThemesAdapter.ThemeActionListeners themeActionListeners) {
        this.themeActionListeners = themeActionListeners;
    }

    public void setPageScrollChangeListener(ThemesFragment.PageScrollChangeListener pageScrollChangeListener) {
        this.pageScrollChangeListener = pageScrollChangeListener;
    }

    /**
     * Call when the user previews the theme at currentPos of currentTab. It first clears the
     * marker the previous preview left in the tab that mirrored it, then writes the mirror of the
     * new one. Example: picking ALL item 5 whose type code is 1 finds it in IMAGES at, say, index
     * 3, so IMAGES gets 3 and only the IMAGES page is rebound. The tapped tab is never added to
     * the rebind set.
     */
    public void updateRelavantItemsForPreview(ThemesConstants.Tab currentTab, int currentPos) {
        pageSelectedPosMap.put(currentTab.ordinal(), currentPos);
        // Holds tab ordinals; using a set means a tab touched twice is rebound once.
        HashSet<Integer> posnsToBeNotified = new HashSet<>();

        if (selectedThemeTab == ThemesConstants.Tab.ALL) {
            int[] themeType = {-1, -1};
            // themeType receives {tab ordinal, index in that tab}, or stays {-1, -1} when no
            // category matches.
            getTabAffected(selectedPosInPage, themeType);
            int tabAffected = themeType[0];
            // Skipped when the old mirror tab is the tab now being tapped, since the put above
            // already wrote its new position.
            if (tabAffected != -1 && tabAffected != currentTab.ordinal()) {
                posnsToBeNotified.add(tabAffected);
                pageSelectedPosMap.put(tabAffected, -1);
            }
        } else {
            if (selectedThemeTab != currentTab) {
                posnsToBeNotified.add(selectedThemeTab.ordinal());
                pageSelectedPosMap.put(selectedThemeTab.ordinal(), -1);
            }
        }

        if (currentTab == ThemesConstants.Tab.ALL) {
            int[] themeType = {-1, -1};
            getTabAffected(currentPos, themeType);
            int tabAffected = themeType[0];
            if (tabAffected != -1) {
                posnsToBeNotified.add(tabAffected);
                pageSelectedPosMap.put(tabAffected, themeType[1]);
            }
        } else {
            posnsToBeNotified.add(ThemesConstants.Tab.ALL.ordinal());
            pageSelectedPosMap.put(ThemesConstants.Tab.ALL.ordinal(), getPosInAllTabFromTab(currentTab, currentPos));
        }
        selectedThemeTab = currentTab;
        selectedPosInPage = currentPos;

        for (Integer pos : posnsToBeNotified) {
            notifyItemChanged(tabOrdinalPagePosMap.get(pos));
        }
    }

    /**
     * Only the selected map is reset; applied markers stay, and every page is rebound.
     */
    public void clearPreviewSelection() {
        Set<Map.Entry<Integer, Integer>> entries = pageSelectedPosMap.entrySet();
        for (Map.Entry<Integer, Integer> entry : entries) {
            entry.setValue(-1);
        }
        notifyDataSetChanged();
    }

    /**
     * Promotes the current preview (selectedThemeTab, selectedPosInPage) to the applied theme, so
     * updateRelavantItemsForPreview must already have run for the theme being applied. It clears
     * that tab's preview marker, removes the old applied marker and its mirror, then sets the new
     * mirror the same way the preview path does. The page at currentSelectedTabPagePos is
     * refreshed in place through currentPageView; every other affected page is rebound.
     */
    public void updateRelavantItemsForApply(int currentSelectedTabPagePos, ThemesPage currentPageView) {
        HashSet<Integer> posnsToBeNotified = new HashSet<>();
        pageAppliedPosMap.put(selectedThemeTab.ordinal(), selectedPosInPage);
        pageSelectedPosMap.put(selectedThemeTab.ordinal(), -1);
        posnsToBeNotified.add(selectedThemeTab.ordinal());
        ThemesConstants.Tab currentTab = selectedThemeTab;
        int currentPos = selectedPosInPage;

        if (appliedThemeTab == ThemesConstants.Tab.ALL) {
            int[] themeType = {-1, -1};
            getTabAffected(appliedPosInPage, themeType);
            int tabAffected = themeType[0];
            if (tabAffected != -1 && tabAffected != currentTab.ordinal()) {
                posnsToBeNotified.add(tabAffected);
                pageAppliedPosMap.put(tabAffected, -1);
            }
        } else {
            if (appliedThemeTab != selectedThemeTab) {
                posnsToBeNotified.add(appliedThemeTab.ordinal());
                pageAppliedPosMap.put(appliedThemeTab.ordinal(), -1);
            }
        }

        if (currentTab == ThemesConstants.Tab.ALL) {
            int[] themeType = {-1, -1};
            getTabAffected(currentPos, themeType);
            int tabAffected = themeType[0];
            if (tabAffected != -1) {
                posnsToBeNotified.add(tabAffected);
                pageAppliedPosMap.put(tabAffected, themeType[1]);
            }
        } else {
            posnsToBeNotified.add(ThemesConstants.Tab.ALL.ordinal());
            pageAppliedPosMap.put(ThemesConstants.Tab.ALL.ordinal(), getPosInAllTabFromTab(currentTab, currentPos));
        }
        appliedThemeTab = currentTab;
        appliedPosInPage = currentPos;

        for (Integer ordinal : posnsToBeNotified) {
            // Holds the page index from tabOrdinalPagePosMap, which is compared with the on-screen
            // page index.
            int tabId = tabOrdinalPagePosMap.get(ordinal);
            if (tabId == currentSelectedTabPagePos) {
                int selectedRecyclerPos = pageSelectedPosMap.get(ordinal);
                int appliedRecyclerPos = pageAppliedPosMap.get(ordinal);
                currentPageView.updateOnlyRelavantItems(categories.get(tabId), selectedRecyclerPos, appliedRecyclerPos);
            } else {
                notifyItemChanged(tabId);
            }
        }
    }

    /**
     * Finds the model at currentPos in currentTab's list and returns its last index in the ALL
     * list, or -1 if it is absent. lastIndexOf matters because addCustomTheme puts the same model
     * at ALL index 0 and at index 2, and the later one is the grid entry. Example: for ALL [N, B,
     * N, C] it returns 2 for N, not 0.
     */
    private int getPosInAllTabFromTab(ThemesConstants.Tab currentTab, int currentPos) {
        ThemeModel themeModel = null;
        for (ThemeCategory category : categories) {
            if (category.getTabId() != currentTab)
                continue;
            themeModel = category.getThemeModels().get(currentPos);
            break;
        }
        ThemeCategory allTab = categories.get(tabOrdinalPagePosMap.get(ThemesConstants.Tab.ALL.ordinal()));
        int indexOfThemeModel = allTab.getThemeModels().lastIndexOf(themeModel);
        return indexOfThemeModel;
    }

    /**
     * Maps an ALL position to the type tab that holds the same model, writing that tab's ordinal
     * to themeType[0] and the model's index there to themeType[1] (-1 if that list lacks it).
     * allTabPagePos must be a valid index into the ALL list. The scan starts at page 1, so the
     * category at page 0 is never matched.
     */
    private void getTabAffected(int allTabPagePos, int themeType[]) {
        ThemeCategory allTab = categories.get(tabOrdinalPagePosMap.get(ThemesConstants.Tab.ALL.ordinal()));
        ThemeModel themeModel = allTab.getThemeModels().get(allTabPagePos);
        for (int i = 1; i < categories.size(); i++) {
            int int_themeType = themeModel.getThemeType();
            if (categories.get(i).getTabId() == themeTypeTabMap.get(int_themeType)) {
                int posins = categories.get(i).getThemeModels().indexOf(themeModel);
                themeType[0] = categories.get(i).getTabId().ordinal();
                themeType[1] = posins;
                break;
            }
        }
    }

    /**
     * Seeds both position maps from the Themes singleton's applied and current themes, and builds
     * tabOrdinalPagePosMap. ALL uses lastIndexOf for the same duplicate reason as
     * getPosInAllTabFromTab, and its indexes also become the starting tracked positions, matching
     * the ALL default of the tracked tabs. A theme missing from a list yields -1.
     */
    private void initPositionMaps(ArrayList<ThemeCategory> categories) {
        ThemeModel appliedTheme = Themes.getInstance().getAppliedTheme();
        ThemeModel selectedTheme = Themes.getInstance().getCurrentTheme();
        for (int i = 0, size = categories.size(); i < size; i++) {
            ThemeCategory category = categories.get(i);
            ArrayList<ThemeModel> themeModels = category.getThemeModels();
            if (category.getTabId() == ThemesConstants.Tab.ALL) {
                int indexOfApplied = themeModels.lastIndexOf(appliedTheme);
                pageAppliedPosMap.put(category.getTabId().ordinal(), indexOfApplied);
                appliedPosInPage = indexOfApplied;
                int indexOfSelected = themeModels.lastIndexOf(selectedTheme);
                pageSelectedPosMap.put(category.getTabId().ordinal(), indexOfSelected);
                selectedPosInPage = indexOfSelected;
            } else {
                pageAppliedPosMap.put(category.getTabId().ordinal(), themeModels.indexOf(appliedTheme));
                pageSelectedPosMap.put(category.getTabId().ordinal(), themeModels.indexOf(selectedTheme));
            }
            tabOrdinalPagePosMap.put(category.getTabId().ordinal(), i);
        }
    }

    /**
     * Codes 0 to 3 as returned by ThemeModel.getThemeType(), each paired with the tab that lists
     * themes of that type.
     */
    private void initThemeTypeTabMap() {
        themeTypeTabMap.put(0, ThemesConstants.Tab.COLOUR);
        themeTypeTabMap.put(1, ThemesConstants.Tab.IMAGES);
        themeTypeTabMap.put(2, ThemesConstants.Tab.ANIMATED);
        themeTypeTabMap.put(3, ThemesConstants.Tab.MY_THEMES);
    }

    /**
     * Inserts a new custom theme and makes it the applied one. In ALL it replaces the full-width
     * item 0 and is also inserted at index 2; in MY_THEMES it goes in at index 1. Example: ALL [A,
     * B, C, D] becomes [N, B, N, C, D]. Every existing marker is then cleared, applied is set to
     * MY_THEMES 1 and ALL 2, and no preview stays marked.
     */
    public void addCustomTheme(ThemeModel themeModel, int currentPagePos, ThemesPage currentPage) {
        categories.get(tabOrdinalPagePosMap.get(ThemesConstants.Tab.ALL.ordinal())).getThemeModels().set(0, themeModel);
        categories.get(tabOrdinalPagePosMap.get(ThemesConstants.Tab.ALL.ordinal())).getThemeModels().add(2, themeModel);
        categories.get(tabOrdinalPagePosMap.get(ThemesConstants.Tab.MY_THEMES.ordinal())).getThemeModels().add(1, themeModel);
        HashSet<Integer> posnsToBeNotified = new HashSet<>();


        // Tabs whose markers are cleared are collected so their pages rebind without the old
        // highlight.
        for (ThemeCategory themeCategory : categories) {
            int ordinal = themeCategory.getTabId().ordinal();
            int selectedpos = pageSelectedPosMap.get(ordinal);
            int appliedpos = pageAppliedPosMap.get(ordinal);
            if (selectedpos != -1) {
                pageSelectedPosMap.put(ordinal, -1);
                posnsToBeNotified.add(ordinal);
            }
            if (appliedpos != -1) {
                pageAppliedPosMap.put(ordinal, -1);
                posnsToBeNotified.add(ordinal);
            }
        }

        ThemesConstants.Tab currentTab = categories.get(currentPagePos).getTabId();
        appliedThemeTab = currentTab;
        selectedThemeTab = currentTab;
        // The tracked positions change only when the page on screen is MY_THEMES or ALL; on any
        // other tab they keep their old values.
        if (currentTab == ThemesConstants.Tab.MY_THEMES) {
            appliedPosInPage = 1;
            selectedPosInPage = 1;
        } else if (currentTab == ThemesConstants.Tab.ALL) {
            appliedPosInPage = 2;
            selectedPosInPage = 2;
        }
        pageAppliedPosMap.put(ThemesConstants.Tab.MY_THEMES.ordinal(), 1);
        pageAppliedPosMap.put(ThemesConstants.Tab.ALL.ordinal(), 2);

        posnsToBeNotified.add(ThemesConstants.Tab.MY_THEMES.ordinal());
        posnsToBeNotified.add(ThemesConstants.Tab.ALL.ordinal());

        for (Integer ordinal : posnsToBeNotified) {
            notifyItemChanged(tabOrdinalPagePosMap.get(ordinal));
        }
    }

    /**
     * Removes a custom theme from MY_THEMES and ALL. currentPagePos is its position in
     * currentTabId's list, and its position in the other list is looked up, using lastIndexOf in
     * ALL to find the grid entry rather than item 0. Each marker in those two tabs that sits after
     * the removed index moves back by one, along with the tracked position if that tab owns it.
     * Example: removing MY_THEMES index 2 while applied is at 4 leaves applied at 3.
     */
    public void deleteCustomTheme(ThemeModel themeModel, ThemesConstants.Tab currentTabId, int currentPagePos, ThemesPage currentPage) {
        ThemeCategory allTheme = categories.get(tabOrdinalPagePosMap.get(ThemesConstants.Tab.ALL.ordinal()));
        ThemeCategory userTheme = categories.get(tabOrdinalPagePosMap.get(ThemesConstants.Tab.MY_THEMES.ordinal()));

        int currentPosAllTab = -1, currentPosMyThemesTab = -1;
        if (currentTabId == ThemesConstants.Tab.MY_THEMES) {
            currentPosMyThemesTab = currentPagePos;
            currentPosAllTab = allTheme.getThemeModels().lastIndexOf(themeModel);
        } else if (currentTabId == ThemesConstants.Tab.ALL) {
            currentPosAllTab = currentPagePos;
            currentPosMyThemesTab = userTheme.getThemeModels().indexOf(themeModel);
        }

        int currentSelectedPageSelectedTab = pageSelectedPosMap.get(ThemesConstants.Tab.MY_THEMES.ordinal());
        if ((currentSelectedPageSelectedTab != -1) && (currentPosMyThemesTab < currentSelectedPageSelectedTab)) {
            pageSelectedPosMap.put(ThemesConstants.Tab.MY_THEMES.ordinal(), currentSelectedPageSelectedTab - 1);
            if (selectedThemeTab == ThemesConstants.Tab.MY_THEMES) {
                selectedPosInPage = selectedPosInPage - 1;
            }
        }
        currentSelectedPageSelectedTab = pageSelectedPosMap.get(ThemesConstants.Tab.ALL.ordinal());
        if ((currentSelectedPageSelectedTab != -1) && (currentPosAllTab < currentSelectedPageSelectedTab)) {
            pageSelectedPosMap.put(ThemesConstants.Tab.ALL.ordinal(), currentSelectedPageSelectedTab - 1);
            if (selectedThemeTab == ThemesConstants.Tab.ALL) {
                selectedPosInPage = selectedPosInPage - 1;
            }
        }

        currentSelectedPageSelectedTab = pageAppliedPosMap.get(ThemesConstants.Tab.MY_THEMES.ordinal());
        if ((currentSelectedPageSelectedTab != -1) && (currentPosMyThemesTab < currentSelectedPageSelectedTab)) {
            pageAppliedPosMap.put(ThemesConstants.Tab.MY_THEMES.ordinal(), currentSelectedPageSelectedTab - 1);
            if (appliedThemeTab == ThemesConstants.Tab.MY_THEMES) {
                appliedPosInPage = appliedPosInPage - 1;
            }
        }
        currentSelectedPageSelectedTab = pageAppliedPosMap.get(ThemesConstants.Tab.ALL.ordinal());
        if ((currentSelectedPageSelectedTab != -1) && (currentPosAllTab < currentSelectedPageSelectedTab)) {
            pageAppliedPosMap.put(ThemesConstants.Tab.ALL.ordinal(), currentSelectedPageSelectedTab - 1);
            if (appliedThemeTab == ThemesConstants.Tab.ALL) {
                appliedPosInPage = appliedPosInPage - 1;
            }
        }
        // Removal comes after the index checks, which need the positions the model had before it
        // was removed.
        userTheme.getThemeModels().remove(themeModel);
        allTheme.getThemeModels().remove(themeModel);

        // The page the delete came from and the other list that held the theme are rebound.
        notifyItemChanged(tabOrdinalPagePosMap.get(currentTabId.ordinal()));
        if (currentTabId == ThemesConstants.Tab.MY_THEMES) {
            notifyItemChanged(tabOrdinalPagePosMap.get(ThemesConstants.Tab.ALL.ordinal()));
        } else if (currentTabId == ThemesConstants.Tab.ALL) {
            notifyItemChanged(tabOrdinalPagePosMap.get(ThemesConstants.Tab.MY_THEMES.ordinal()));
        }
    }

    public ArrayList<ThemeCategory> getCategories() {
        // Returns the same list the adapter binds from and mutates, not a copy.
        return this.categories;
    }

    /**
     * Stored and passed to each page on its next bind; pages already bound keep the old value
     * until they are rebound.
     */
    public void setSmartThemesRemoteConfig(boolean isSmartThemesRemoteConfigEnabled) {
        this.isSmartThemesRemoteConfigEnabled = isSmartThemesRemoteConfigEnabled;
    }
}
