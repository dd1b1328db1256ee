/*
 * Shows the stickers keyboard screen: a horizontal strip of pack tabs, a categories row and three
 * content areas, of which the switch methods leave one visible (a local sticker list, an external
 * search pane or a custom stickers pane). Tab 0 holds recent stickers and tab i above 0 maps to
 * pack i-1 in the tabs adapter's list, so every pack lookup subtracts one. Views are wired in
 * onFinishInflate, while event-bus subscriptions for theme and sticker-list updates are added on
 * attach and cleared on detach. Selecting a tab runs loadSelectedPack, which marks the tab
 * current, lets switchToCategoriesPanel pick the pane from that tab and then fills the pane. The
 * search icon uses the KeyboardSwitcher stored by startStickerScreen, so that call must come
 * before a search tap.
 */
package com.priroto.ime.stickers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.Analytics.GAConstants;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.ime.R;
import com.priroto.ime.editphoto.PhotoEditUtils;
import com.priroto.ime.event.StickersListUpdateEvent;
import com.priroto.ime.internal.KeyVisualAttributes;
import com.priroto.ime.keyboard.KeyboardActionListener;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.StickersModel;
import com.priroto.ime.model.StickersWrapper;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import timber.log.Timber;

/**
 * View for showing Stickers keyboard main view.
 */

public class StickersMainView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Pack name compared case-insensitively in shouldShowCustomStickersPane; a pack with this name
     * opens the custom stickers pane instead of a search.
     */
    public static final String CUSTOM_STICKERS_PACK_NAME = "custom_stickers";
    /**
     * Key read from the params map by processParams; its value is the pack name that selectPack
     * opens.
     */
    public static final String DEEP_LINK_PACK = "pack";
    /**
     * Tab of the first real pack, used when there are no recent stickers.
     */
    private static final int DEFAULT_TAB = 1;
    private static final int RECENTS_TAB = 0;
    // pointer to current keyboard action listener.
    private static KeyboardActionListener mKeyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
    private final float NO_OF_TABS_PER_SCREEN = 5.5f;
    private RecyclerView mTabsRecyclerView;
    private LinearLayout mTabsLayout;
    /**
     * Filled from StickersListUpdateEvent; needsLocalRecyclerView and shouldShowCustomStickersPane
     * return false while it is null, although their index lookups read the adapter's list instead.
     */
    private ArrayList<StickersModel> packs;
    private RecentStickers mRecentStickers;
    /**
     * Key-pressed color of the current theme; it stays 0 until the first ThemeUpdateEvent, so the
     * adapter built in initViews starts with 0 and the theme subscriber repaints the current tab
     * later.
     */
    private int tabSelectionColor;
    private RecyclerView localStickersRecyclerView;
    private ExternalStickersPane externalStickersPane;
    private CustomStickersPane customStickersPane;
    private View searchPartitionView;
    private StickerTabsAdapter tabsAdapter;
    private CompositeDisposable compositeDisposable;
    private TextView searchIconView;
    private LinearLayout categoriesRowLayout;
    /**
     * Fixed height of the categories row, read in onFinishInflate and used as an exact measure in
     * measureParts.
     */
    private int categoriesRowHeight;
    /**
     * Stored by startStickerScreen; the search icon handler calls it without a null check.
     */
    private KeyboardSwitcher keyboardSwitcher;
    /**
     * Empty in categories mode and "Search" in search mode; when non-empty it replaces the pack
     * label and the dimension-19 value in both analytics methods.
     */
    private String analyticsStickerCategory = "";
    /**
     * Taken from the "source" param; when empty or null the analytics methods report "IME"
     * instead.
     */
    private String source = "";
    /**
     * Set by the list update event; publishStickerAnalyticsEvent does nothing while it is null.
     */
    private StickersWrapper stickersWrapper;

    /**
     * Tags the sticker as coming from the stickers tab before publishing the share, so
     * onStickerShareSuccess later routes it into recents rather than the custom pane.
     */
    StickersAdapter.SelectionListener selectionListener = new StickersAdapter.SelectionListener() {
        @Override
        public void onStickerSelected(Sticker sticker) {
            if (tabsAdapter != null) {
                sticker.fromTab = Sticker.FromTab.STICKERS;
                EventPublisher.publishStickerShareEvent(sticker);
            }
        }
    };

    /**
     * Tab taps go straight to loadSelectedPack with the tapped tab index.
     */
    StickerTabsAdapter.TabClickListener mTabClickListener = new StickerTabsAdapter.TabClickListener() {
        @Override
        public void loadSelectedTabData(int tabIndex) {
            loadSelectedPack(tabIndex);
        }
    };

    /**
     * Starts at the first pack tab; initViews and showDefaultTab change it to 0 when recents
     * exist, and once 0 it stays 0 because both keep the current value when there are none.
     */
    int defaultTab = DEFAULT_TAB;

    /**
     * Constructor for Stickers Main view
     */
    public StickersMainView(Context context) {
        super(context);
        // Each constructor calls init so the disposable container and recents store exist before
        // onFinishInflate, whose initViews calls hasRecents.
        init();
    }

    public StickersMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickersMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs on every attach, and onDetachedFromWindow clears these subscriptions, so each attached
     * period holds one pair; results are delivered on the main thread because both handlers touch
     * views.
     */
    private void addObservers() {

        compositeDisposable.add(RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThemeUpdateEvent>() {


                    /**
                     * Utility method to assist in color manipulation to produce colors with different alpha values.
                     * @param originalColor The color.
                     * @param alphaPercentage The factor the alpha is multiplied by.
                     * @return The desired color.
                     */
                    public int adjustAlpha(int originalColor, float alphaPercentage) {
                        // Only the alpha channel is scaled and rounded; for example an alpha of
                        // 200 with factor 0.7 gives 140, while red, green and blue are kept.
                        int alpha = Math.round(Color.alpha(originalColor) * alphaPercentage);
                        int red = Color.red(originalColor);
                        int green = Color.green(originalColor);
                        int blue = Color.blue(originalColor);
                        return Color.argb(alpha, red, green, blue);
                    }

                    @Override
                    public void accept(ThemeUpdateEvent s) throws Exception {
                        // The tabs strip is guarded by the adapter check, but the other views are
                        // used directly, which relies on onFinishInflate having run before attach.
                        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
                        tabSelectionColor = currentTheme.getKeyPressedColor();
                        if (tabsAdapter != null) {
                            mTabsLayout.setBackgroundColor(currentTheme.getSuggBarBGColor());
                            // Re-applies the new selection color to the current tab and scrolls it
                            // into view so the highlight follows the theme.
                            tabsAdapter.updateCurrentTab(tabsAdapter.getCurrentTab(), tabSelectionColor);
                            mTabsRecyclerView.scrollToPosition(tabsAdapter.getCurrentTab());
                        }
                        categoriesRowLayout.setBackgroundColor(currentTheme.getSuggBarBGColor());
                        searchPartitionView.setBackgroundColor(currentTheme.getFunKeysTextColor());
                        searchIconView.setTextColor(currentTheme.getFunKeysTextColor());
                        customStickersPane.updateTheme(currentTheme);

                        //apply theme to external stickers view
                        externalStickersPane.applyTheme(currentTheme);
                        // The whole view's background becomes the key-pressed color at 70 percent
                        // of its alpha.
                        int color = adjustAlpha(tabSelectionColor, 0.7f);
                        setBackgroundColor(color);
                    }
                }));

        compositeDisposable.add(RxEventBus.observableForEvent(StickersListUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StickersListUpdateEvent>() {
                    @Override
                    public void accept(StickersListUpdateEvent s) throws Exception {
                        // One extra tab is counted for recents, so a list of 4 packs gives 5 tabs;
                        // the default tab is then reloaded so the content matches the new list.
                        stickersWrapper = s.stickersWrapper;
                        packs = s.stickersWrapper.allStickers;
                        tabsAdapter.updateTabs(packs.size() + 1, packs, 1);
                        externalStickersPane.init(stickersWrapper.languages, stickersWrapper.externalSources);
                        showDefaultTab();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; under Rx rules an error ends this subscription,
                        // so no further list updates arrive until the next attach subscribes
                        // again.
                        Timber.e(throwable , "some exception while updating UI with the list");
                    }
                }));
    }

    /**
     * False when the store is missing, its list is null or the list is empty.
     */
    private boolean hasRecents() {
        if (mRecentStickers == null) {
            return false;
        }
        ArrayList<Sticker> recentStickers = mRecentStickers.getRecentStickers();
        return recentStickers != null && recentStickers.size() > 0;
    }

    private void init() {
        compositeDisposable = new CompositeDisposable();
        mRecentStickers = new RecentStickers(getContext());
    }

    /**
     * Called only from onFinishInflate; the tabs strip and the local list are set up once behind
     * null checks, while the tabs adapter is rebuilt on each call and starts with no packs.
     */
    private void initViews() {

        categoriesRowLayout = (LinearLayout) findViewById(R.id.stickers_categories_row_layout);
        externalStickersPane = (ExternalStickersPane) findViewById(R.id.external_pane);
        customStickersPane = (CustomStickersPane) findViewById(R.id.custom_stickers_pane);
        if (mTabsLayout == null || mTabsRecyclerView == null) {
            mTabsLayout =
                    (LinearLayout) findViewById(R.id.recycler_tabs_layout);
            mTabsRecyclerView = (RecyclerView) mTabsLayout.findViewById(R.id.tabs_recycler_view);
            // Prefers the recents tab when recent stickers exist, otherwise keeps the current
            // default.
            defaultTab = hasRecents() ? 0 : defaultTab;

            StickersTabsLayoutManager layoutManager = new StickersTabsLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, NO_OF_TABS_PER_SCREEN);
            layoutManager.generateLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            mTabsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mTabsRecyclerView.setLayoutManager(layoutManager);
            mTabsRecyclerView.smoothScrollToPosition(defaultTab);

        }

        if (localStickersRecyclerView == null) {
            localStickersRecyclerView = (RecyclerView) this.findViewById(R.id.local_stickers_recycler_view);
            localStickersRecyclerView.setHasFixedSize(true);

            // Landscape uses a single horizontal row; other orientations use a horizontal grid
            // whose span count of 2 means two rows.
            localStickersRecyclerView.setLayoutManager(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false) : new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));

            localStickersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        // Packs are not known yet; they arrive through StickersListUpdateEvent, which calls
        // updateTabs on this adapter.
        tabsAdapter = new StickerTabsAdapter(getContext(), new ArrayList<StickersModel>(),
                defaultTab, mTabClickListener, tabSelectionColor);
        mTabsRecyclerView.setAdapter(tabsAdapter);
        tabsAdapter.updateCurrentTab(1, tabSelectionColor);

        searchPartitionView = findViewById(R.id.stickers_search_partition);


        searchIconView = (TextView) findViewById(R.id.stickers_search_icon_view);

        searchIconView.setTypeface(Themes.getInstance().getCurrentKBFontTypeface());
        searchIconView.setTextColor(Themes.getInstance().getCurrentTheme()
                .getFunKeysTextColor());

        // Hides the categories row and hands input to the search bar; the query later reaches
        // performSearch, which switches to the search panel.
        searchIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                keyboardSwitcher.showSearchBar();
                keyboardSwitcher.clearSearchBarText();
                keyboardSwitcher.switchToExpressionSearchMode();
                categoriesRowLayout.setVisibility(GONE);

            }
        });
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE nothing is loaded and the custom pane keeps its current
     * files.
     */
    private void loadCustomStickers() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Timber.e("No permission");
        }
        else {
            compositeDisposable.add(
                    PhotoEditUtils.getCustomStickersObservable(getContext())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ArrayList<File>>() {
                                @Override
                                public void accept(ArrayList<File> customStickersFiles) throws Exception {

                                    // An empty result leaves the pane untouched rather than
                                    // clearing it.
                                    if (customStickersFiles.isEmpty()) {
                                        Timber.e("no custom stickers");
                                    } else {
                                        customStickersPane.setFiles(customStickersFiles);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Timber.e(throwable , "error while loading custom sticker pics into the screen");
                                }
                            }));
        }

    }

    /**
     * A view analytics event is sent only when the tab actually changes, so reloading the current
     * tab is not counted again.
     */
    private void loadSelectedPack(int index) {
        boolean customStickersPaneShown = false;
        if (index != tabsAdapter.getCurrentTab()) {
            publishStickerAnalyticsEvent(index);
        }
        // Must run before switchToCategoriesPanel, because that method and
        // shouldShowCustomStickersPane read the adapter's current tab to choose the visible pane.
        tabsAdapter.updateCurrentTab(index, tabSelectionColor);

        // Local list from the adapter, which shadows the field of the same name.
        ArrayList<StickersModel> packs = tabsAdapter.getPacks();

        switchToCategoriesPanel();

        // Recent stickers are shown without a pack model.
        if (index == RECENTS_TAB) {
            StickersAdapter stickersAdapter = new StickersAdapter(getContext(), selectionListener, mRecentStickers.getRecentStickers(), null);
            localStickersRecyclerView.setAdapter(stickersAdapter);

        } else if (packs != null) {
            // Tab index minus one gives the pack, e.g. tab 3 shows packs[2]; a tab past the end
            // loads nothing.
            int stickerPackIndex = index - 1;
            if (stickerPackIndex < packs.size()) {
                StickersModel stickersModel = packs.get(stickerPackIndex);
                // Packs with embedded sticker data are listed locally; a null item array gives an
                // empty list.
                if (stickersModel.isInfoEmbedded()) {
                    Sticker[] stickerItems = stickersModel.getStickerItems();
                    ArrayList<Sticker> stickers;
                    stickers = (stickerItems == null)
                            ? new ArrayList<Sticker>() : new ArrayList<>(Arrays.asList(stickerItems));
                    StickersAdapter stickersAdapter = new StickersAdapter(getContext(), selectionListener, new ArrayList<>(stickers), stickersModel);
                    localStickersRecyclerView.setAdapter(stickersAdapter);
                } else {
                    // The custom pane was already set up by switchToCategoriesPanel, so here it
                    // only decides whether to skip the external search.
                    customStickersPaneShown = shouldShowCustomStickersPane();
                    if (!customStickersPaneShown) {
                        externalStickersPane.performSearch(stickersModel);
                    }
                }
            }
        }
    }

    /**
     * Measures the visible parts of this view.
     * @param width the available width
     * @param height the available height
     * @return the total height of the visible parts
     */
    private int measureParts(int width, int height) {

        // Every visible part gets the full width; the categories row takes its fixed height and
        // each visible content pane gets what remains.
        int contentHeight = 0;
        // Categories Row
        if (categoriesRowLayout.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(categoriesRowHeight, MeasureSpec.EXACTLY);
            categoriesRowLayout.measure(widthSpec, heightSpec);
            contentHeight += categoriesRowHeight;
            // With a height of 600 and a row of 120, a content pane is measured at 480 and the
            // total comes back as 600.
            height -= categoriesRowHeight;
        }
        // local recycler view
        if (localStickersRecyclerView.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            localStickersRecyclerView.measure(widthSpec, heightSpec);
            contentHeight += localStickersRecyclerView.getMeasuredHeight();
        }
        // external Stickers pane
        if (externalStickersPane.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            externalStickersPane.measure(widthSpec, heightSpec);
            contentHeight += externalStickersPane.getMeasuredHeight();
        }
        // custom Stickers pane
        if (customStickersPane.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            customStickersPane.measure(widthSpec, heightSpec);
            contentHeight += customStickersPane.getMeasuredHeight();
        }
        // Sum of the visible parts, which onMeasure reports as this view's height.
        return contentHeight;
    }

    /**
     * True for the recents tab and for pack tabs whose data is embedded; false before the list
     * arrives or when the current tab is past the last pack.
     */
    private boolean needsLocalRecyclerView() {
        if (tabsAdapter == null || packs == null) {
            return false;
        }
        int currentPackIndex = tabsAdapter.getCurrentTab();
        if (currentPackIndex == 0) {
            return true;
        }
        if (currentPackIndex - 1 >= tabsAdapter.getPacks().size()) {
            return false;
        }
        // -1 is due to the fact that tabs index is offset by 1
        StickersModel stickersModel = tabsAdapter.getPacks().get(currentPackIndex - 1);
        return stickersModel.isInfoEmbedded();
    }

    /**
     * Returns true whenever a non-empty pack name is given, even if no pack matches, and then
     * startStickerScreen skips showDefaultTab.
     */
    private boolean processParams(HashMap<String, String> params) {
        if (params == null) {
            return false;
        }
        String pack = params.get(DEEP_LINK_PACK);
        if (!TextUtils.isEmpty(pack)) {
            selectPack(pack);
            return true;
        }
        return false;
    }

    /**
     * Logs a sticker share; the label is the sticker name and the position is the pack name unless
     * a search is active.
     */
    private void publishUsageAnalyticsEvent(String label, String category) {
        String source = (!TextUtils.isEmpty(this.source))
                ? this.source
            : "IME";

        String positionInSticker = (!analyticsStickerCategory.isEmpty()) ?
                analyticsStickerCategory : category;

        AnalyticsEvent stickerEvent = AnalyticsPublisher.getScreenViewEvent("IME",
                "Stickers", positionInSticker, label, 1L);
        stickerEvent.addCustomDimension(16, GAConstants.Values.USAGE);

        // Dimension 19 reports search, recents or a pack, checked in that order.
        if (!analyticsStickerCategory.isEmpty()) {
            stickerEvent.addCustomDimension(19, analyticsStickerCategory);
        } else if (tabsAdapter.getCurrentTab() == 0) {
            stickerEvent.addCustomDimension(19, GAConstants.Values.RECENT_STICKERS);
        } else {
            stickerEvent.addCustomDimension(19, GAConstants.Values.STICKERS_PACK);
        }
        stickerEvent.addCustomDimension(17, source);
        AnalyticsPublisher.publishAggregateEvent(stickerEvent);
    }

    /**
     * Matches the name case-insensitively and stops at the first match; when there is no tabs
     * adapter nothing is loaded even if a pack matches.
     */
    private void selectPack(String pack) {
        ArrayList<StickersModel> packs =
                (tabsAdapter != null) ? tabsAdapter.getPacks() : this.packs;
        if (packs == null) {
            return;
        }
        for (int index = 0 ; index < packs.size(); index ++) {
            StickersModel stickersModel = packs.get(index);
            if (pack.equalsIgnoreCase(stickersModel.stickerPackName)) {
                if (tabsAdapter != null) {
                    // tab positions are offset by 1 because of the recents tab
                    final int tabPos = index + 1;
                    // The scroll is posted 50 ms later on the calling thread's looper, while the
                    // pack loads at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTabsRecyclerView.scrollToPosition(tabPos);
                        }
                    }, 50L);
                    loadSelectedPack(tabPos);
                }
                break;
            }
        }
    }

        /**
         * Same tab-to-pack mapping as needsLocalRecyclerView, but true only for the pack whose
         * name equals CUSTOM_STICKERS_PACK_NAME; the recents tab never qualifies.
         */
        private boolean shouldShowCustomStickersPane () {
            if (tabsAdapter == null || packs == null) {
                return false;
            }
            int currentPackIndex = tabsAdapter.getCurrentTab();
            if (currentPackIndex == 0) {
                return false;
            }
            if (currentPackIndex - 1 >= tabsAdapter.getPacks().size()) {
                return false;
            }
            // -1 is due to the fact that tabs index is offset by 1
            StickersModel stickersModel = tabsAdapter.getPacks().get(currentPackIndex - 1);
            return CUSTOM_STICKERS_PACK_NAME.equalsIgnoreCase(stickersModel.getStickerPackName());
        }

        /**
         * Picks recents when any exist, otherwise keeps defaultTab, then scrolls to and loads that
         * tab.
         */
        private void showDefaultTab () {
            if (tabsAdapter == null) {
                return;
            }
            defaultTab = hasRecents() ? 0 : defaultTab;
            mTabsRecyclerView.scrollToPosition(defaultTab);
            loadSelectedPack(defaultTab);
        }


        /**
         * Leaves search mode, then picks the pane for the current tab; the local list is checked
         * first, so recents and embedded packs never reach the custom check.
         */
        private void switchToCategoriesPanel () {
            analyticsStickerCategory = "";
            categoriesRowLayout.setVisibility(View.VISIBLE);
            if (needsLocalRecyclerView()) {
                localStickersRecyclerView.setVisibility(View.VISIBLE);
                externalStickersPane.setVisibility(GONE);
                customStickersPane.setVisibility(GONE);
            } else if (shouldShowCustomStickersPane()) {
                customStickersPane.setVisibility(View.VISIBLE);
                // The custom pane is initialised each time it is chosen.
                customStickersPane.init();
                localStickersRecyclerView.setVisibility(GONE);
                externalStickersPane.setVisibility(GONE);
            } else {
                customStickersPane.setVisibility(GONE);
                localStickersRecyclerView.setVisibility(GONE);
                externalStickersPane.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Setting the category to "Search" makes the analytics methods report search instead of
         * the pack name.
         */
        private void switchToSearchPanel () {
            analyticsStickerCategory = "Search";
            categoriesRowLayout.setVisibility(View.GONE);
            customStickersPane.setVisibility(GONE);
            localStickersRecyclerView.setVisibility(GONE);
            externalStickersPane.setVisibility(View.VISIBLE);
        }

        /**
         * Restores the categories layout and reloads the current tab so the visible pane again
         * matches the selected tab after a search.
         */
        public void handleSwitchingBack () {
            switchToCategoriesPanel();
            if (tabsAdapter != null) {
                loadSelectedPack(tabsAdapter.getCurrentTab());
                mTabsRecyclerView.scrollToPosition(tabsAdapter.getCurrentTab());
            }
        }

        public void hideCategoriesRow () {
            categoriesRowLayout.setVisibility(View.GONE);
        }

        /**
         * Scrolls to recents if any exist, otherwise to the first pack, and logs a view for that
         * tab; no pack content is loaded here.
         */
        public void initPage (KeyVisualAttributes attributes){
            boolean recents = hasRecents();
            int tabPos = recents ? RECENTS_TAB : DEFAULT_TAB;
            if (mTabsRecyclerView != null) {
                mTabsRecyclerView.scrollToPosition(tabPos);
            }
            publishStickerAnalyticsEvent(tabPos);
        }

        @Override
        protected void onAttachedToWindow () {
            super.onAttachedToWindow();
            addObservers();
        }

        @Override
        public void onClick (View v){
            Object tag = v.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            int keyCode = ((Integer) tag).intValue();
            mKeyboardActionListener.onCodeInput(keyCode, -1, -1, false, false);
            mKeyboardActionListener.onReleaseKey(keyCode, false);
        }

        @Override
        protected void onDetachedFromWindow () {
            super.onDetachedFromWindow();
            // clear, unlike dispose, keeps the container usable so addObservers can add to it
            // again on the next attach.
            compositeDisposable.clear();
            analyticsStickerCategory = "";
        }

        @Override
        protected void onFinishInflate () {
            super.onFinishInflate();
            // Set before initViews so measureParts has the row height on the first measure; the
            // dimension is truncated to an int.
            categoriesRowHeight = (int) this.getResources()
                    .getDimension(R.dimen.config_suggestions_strip_height);
            initViews();
        }

        @Override
        protected void onMeasure ( int widthMeasureSpec, int heightMeasureSpec){
            // Width and height are taken from the specs whatever their mode, and the height
            // reported is the sum of the visible parts.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            setMeasuredDimension(width, measureParts(width, height));
        }

        /**
         * Custom stickers go back into the custom pane; others are added to recents and logged as
         * usage.
         */
        public void onStickerShareSuccess (Sticker sticker){
            if (sticker.fromTab == Sticker.FromTab.CUSTOM_STICKERS) {
                customStickersPane.addFile(sticker.getFile());
            } else {
                if (mRecentStickers != null) {
                    mRecentStickers.addSticker(sticker);
                    publishUsageAnalyticsEvent(sticker.getStickerName(), sticker.getStickerPackName());
                }
            }
        }

        @Override
        public boolean onTouch (View v, MotionEvent event){
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Object tag = v.getTag();
            if (!(tag instanceof Integer)) {
                return false;
            }
            int keyCode = ((Integer) tag).intValue();
            mKeyboardActionListener.onPressKey(keyCode, 0, true);
            return false;
        }

        /**
         * Wraps the query in a pack model whose name is the query, so the external pane searches
         * it the same way as a non-embedded pack.
         */
        public void performSearch (String query){
            switchToSearchPanel();

            StickersModel sm = new StickersModel();
            sm.setStickerPackName(query);

            externalStickersPane.performSearch(sm);
        }

        /**
         * No event is sent until the sticker list has arrived or when the helper returns no header
         * name for the tab.
         */
        public void publishStickerAnalyticsEvent ( int tabIndex){
            if (stickersWrapper == null) return;

            String positionInSticker = StickersViewHelper.getTabHeaderName(stickersWrapper.allStickers, tabIndex);
            String source = (!TextUtils.isEmpty(this.source))
                    ? this.source
                    : "IME";

            if (positionInSticker != null) {
                AnalyticsEvent stickerEvent = AnalyticsPublisher.getScreenViewEvent("IME",
                        "Stickers",
                        (!analyticsStickerCategory.isEmpty()) ? analyticsStickerCategory : positionInSticker,
                        1L);
                stickerEvent.addCustomDimension(16, GAConstants.Values.VIEWS);
                if (!analyticsStickerCategory.isEmpty()) {
                    stickerEvent.addCustomDimension(19, analyticsStickerCategory);
                } else if (tabIndex == 0) {
                    stickerEvent.addCustomDimension(19, GAConstants.Values.RECENT_STICKERS);
                } else {
                    stickerEvent.addCustomDimension(19, GAConstants.Values.STICKERS_PACK);
                }
                stickerEvent.addCustomDimension(17, source);
                AnalyticsPublisher.publishAggregateEvent(stickerEvent);
            }
        }

        /**
         * Set configuration related to hardware acceleration.
         *
         * @param enable {@code true} if we wish to enable hardware acceleration, {@code false} otherwise.
         */
        public void setHardwareAcceleratedDrawingEnabled ( boolean enable){
            // Passing false leaves the current layer type unchanged.
            if (!enable) return;

            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        /**
         * Sets a custom keyboard action listener for key click events.
         *
         * @param listener The custom keyboard action listener.
         */
        public void setKeyboardActionListener (final KeyboardActionListener listener){
            // The field is static, so this replaces the listener for every instance.
            mKeyboardActionListener = listener;
        }

        /**
         * Params without a "source" key set source to null, which the analytics methods then
         * report as "IME", and the custom pane keeps its old source.
         */
        public void setSource (HashMap<String, String > params) {
            if (params != null) {
                source = params.get("source");
                if (source != null) {
                    customStickersPane.setSource(source);
                }
            } else {
                customStickersPane.setSource(null);
                source = "";
            }
        }

        public void showCategoriesRow () {
            categoriesRowLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Packs are reordered before any tab is chosen so tab indexes map onto the reordered list;
         * the deep-linked pack wins over the default tab, and custom stickers load in the
         * background.
         */
        public void startStickerScreen
        (final KeyboardSwitcher keyboardSwitcher, HashMap <String, String > params){
            this.keyboardSwitcher = keyboardSwitcher;
            if (tabsAdapter != null) {
                tabsAdapter.filterAndReorderPacksBasedOnApp();
            }
            keyboardSwitcher.clearSearchBarText();
            keyboardSwitcher
                    .setSearchHint(getResources().getString(R.string.search_stickers_hint));
            switchToCategoriesPanel();
            loadCustomStickers();
            if (!processParams(params)) {
                showDefaultTab();
            }

            // The external pane is only set up here once a sticker list has arrived; otherwise the
            // list update event sets it up later.
            if(stickersWrapper!=null){
                externalStickersPane.init(stickersWrapper.languages, stickersWrapper.externalSources);
            }
        }
    }
