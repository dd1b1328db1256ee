/*
 * A keyboard panel that shows GIFs: a row of category tabs with a search icon, a row of language
 * choices, and either a paged GIF gallery or a horizontal strip of recently used GIFs.
 * startGifScreen must run after inflation. It loads the screen info, reparsing it only on first
 * use or after a download event flags a new info file. It then builds the category and language
 * adapters in initWithInfo, opens the trending gallery through showGallery and finally applies the
 * caller's parameters. Category, language and search choices all lead to createGifRequest, which
 * builds a request from currentCategory and currentLanguage and hands it to the gallery view,
 * while tapped and viewed GIF URLs collect in two sets that are flushed as aggregate analytics
 * counts.
 */
package com.priroto.ime.gifs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.api.event.XploreeFileDownloadSuccessEvent;
import com.priroto.api.view.UniversalImageView;
import com.priroto.gifex.adapter.GalleryAdapter;
import com.priroto.gifex.itemdecoration.SpacesItemDecoration;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.utils.ResourceUtils;
import com.priroto.gifex.utils.VisiblityChecker;
import com.priroto.gifex.view.GifGalleryView;
import com.priroto.gifex.view.GifImageView;
import com.priroto.ime.gifs.info.GifAppInfo;
import com.priroto.ime.gifs.info.GifAppTargetInfo;
import com.priroto.ime.gifs.info.GifCategory;
import com.priroto.ime.gifs.info.GifLanguage;
import com.priroto.ime.gifs.info.GifsScreenInfo;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.utils.DeviceInfoUtils;
import com.priroto.stickers.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class GifsScreen extends LinearLayout implements GifCategoriesAdapter.GifCategorySelectionListener, GifLanguagesAdapter.GifLanguageSelectionListener {

    /**
     * Base colour of the translucent background set on each theme update. adjustAlpha scales only
     * its alpha channel by OVERLAY_OPACITY, so 255 * 0.3 = 76.5 rounds to 77, while red, green and
     * blue each stay 0x33.
     */
    private final static int OVERLAY_COLOR = 0xff333333;
    private final static float OVERLAY_OPACITY = 0.3f;
    private static final String DEFAULT_KEYWORD = "";

    /**
     * Runs when a GIF in either the gallery or the recents strip is tapped. The URL goes into
     * usedUrlSet for the usage count, and a Sticker marked as coming from the GIFs tab, carrying
     * the URL, size and source name, is published as a share event.
     */
    private GalleryAdapter.ItemSelectionListener selectionListener = new GalleryAdapter.ItemSelectionListener() {
        @Override
        public void onItemSelected(ImageObject imageObject) {
            usedUrlSet.add(imageObject.getUrl());
            Sticker recentsSticker = new Sticker();
            recentsSticker.fromTab = Sticker.FromTab.GIFS;
            recentsSticker.setStickerUrl(imageObject.getUrl());
            recentsSticker.setStickerImageType(1);
            recentsSticker.setWidth(imageObject.getWidth());
            recentsSticker.setHeight(imageObject.getHeight());
            recentsSticker.setSource(imageObject.getSource().toString());
            EventPublisher.publishStickerShareEvent(recentsSticker);
        }
    };

    /**
     * Because viewedUrlSet is a set, a URL reported several times before the next flush is counted
     * once.
     */
    private GifGalleryView.ItemViewListener viewListener = new GifGalleryView.ItemViewListener() {
        @Override
        public void onItemViewed(String resultId) {
            viewedUrlSet.add(resultId);
        }
    };

    /**
     * Called by the gallery when the source it shows changes. With no data, both the powered-by
     * image and the language row are hidden. Otherwise the attribution drawable for the current
     * orientation and source is loaded, with a result of 0 meaning there is none to show, and the
     * language row is made visible again.
     */
    private GifGalleryView.SourceChangeListener sourceChangeListener = new GifGalleryView.SourceChangeListener() {
        @Override
        public void onSourceChanged(GifSource currentSrc, boolean hasData) {
            if (!hasData) {
                poweredByImageView.setVisibility(View.GONE);
                languagesView.setVisibility(View.GONE);
            } else {
                Configuration configuration = getResources().getConfiguration();
                int sourceImageForCurrentSource = GifUtils.getDrawableForSource(configuration.orientation, currentSrc);
                if (sourceImageForCurrentSource != 0) {
                    poweredByImageView.setVisibility(View.VISIBLE);
                    poweredByImageView.loadImageFitCenter(sourceImageForCurrentSource, sourceImageForCurrentSource);
                } else {
                    poweredByImageView.setVisibility(View.GONE);
                }
                if (languagesView.getVisibility() != View.VISIBLE) {
                    languagesView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Used only by the recents adapter. A recent GIF counts as viewed once its image has loaded
     * and VisiblityChecker accepts the view at threshold 10. This adds to the scroll-based check
     * in findVisibleViews.
     */
    private GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack = new GifImageView.CreativeLoadStatusCallBack() {
        @Override
        public void onLoaded(View view, String url) {
            if (VisiblityChecker.isVisibleEnough(view, 10)) {
                viewListener.onItemViewed(url);
            }
        }
    };

    /**
     * Label the analytics counts are reported under: a category name, or one of Trending, Recently
     * Used or Search. handleSwitchingBack also reads it to tell whether a search result is
     * showing.
     */
    private String currentGifCategoryForGA;

    /**
     * Set by the download subscriber when a new screen info file arrives; startGifScreen clears it
     * and reparses.
     */
    private boolean isNewInfoAvailable;
    /**
     * Distinct URLs tapped and viewed since the last flush. The two publish methods report the
     * size of each set and then clear it.
     */
    private HashSet<String> usedUrlSet;
    private HashSet<String> viewedUrlSet;
    private CompositeDisposable compositeDisposable;
    /**
     * Origin taken from the caller's params and reported as custom dimension 17; an empty or null
     * value is reported as IME.
     */
    private String source = "";
    /**
     * Exact pixel heights of the categories row and the language row, fixed in readValues and used
     * by measureParts.
     */
    private int categoriesRowHeight;
    private int languagesViewHeight;
    private GifsScreenInfo gifsScreenInfo;

    private ArrayList<GifCategory> categories;
    private ArrayList<GifLanguage> languages;
    private LinearLayout categoriesRowLayout;
    private GifCategoriesAdapter categoriesAdapter;
    private GifLanguagesAdapter languagesAdapter;
    private RecyclerView categoriesView;
    private RecyclerView languagesView;
    private ViewGroup galleryContainer; //either showing GifSpace or Search result
    private GifGalleryView galleryView;
    private RecyclerView recentsGalleryView; //either shows restored recents section or user selected recents
    private UniversalImageView poweredByImageView;
    private RecentGifs recentGifs;
    /**
     * Non-null once any gallery load has happened; onLanguageSelected reloads only when it is set.
     */
    private GifRequest currentGifRequest;
    private GifLanguage currentLanguage;
    private GifCategory currentCategory;
    private KeyboardSwitcher keyboardSwitcher;
    private String recentsText;
    private String trendingText;

    private View searchPartitionView;
    private TextView searchIconView;

    /**
     * Parsed screen info, cached across startGifScreen calls. It stays null until a parse returns
     * a result, and performSearch does nothing while it is null.
     */
    private GifsScreenInfo screenInfo;

    /**
     * All constructors share init, so the sets, the disposable container and the recents store
     * exist before the inflation and attach callbacks run.
     */
    public GifsScreen(Context context) {
        super(context);
        init(context);
    }

    public GifsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GifsScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        compositeDisposable = new CompositeDisposable();
        // RecentGifs decides whether a recents tab exists and supplies the list behind the recents
        // strip; findVisibleViews depends on that list keeping the same order as the adapter.
        recentGifs = new RecentGifs(context);
        viewedUrlSet = new HashSet<>();
        usedUrlSet = new HashSet<>();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme and download subscriptions exist only while attached. onDetachedFromWindow
        // clears them, and a later attach subscribes again.
        addObservers();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // readValues runs before initViews, and both run before startGifScreen, which relies on
        // the views found here.
        readValues();
        initViews();
    }

    private void initViews() {
        galleryView = findViewById(com.priroto.ime.R.id.gif_space);
        galleryContainer = findViewById(com.priroto.ime.R.id.gifs_gallery_container);
        poweredByImageView = findViewById(com.priroto.ime.R.id.powered_by_image_view_vertical);
        // Each RecyclerView needs its own layout manager, since one manager cannot be attached to
        // two lists.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalCatLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalRecentsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Spacing values in dp are converted to pixels: 0 and 0 for categories, 4 and 4 for
        // recents, 1 and 0 for languages.
        SpacesItemDecoration spacesItemDecorationCat = new SpacesItemDecoration(ResourceUtils.dpToPx(getContext(), 0), ResourceUtils.dpToPx(getContext(), 0));
        SpacesItemDecoration spacesItemDecorationRecents = new SpacesItemDecoration(ResourceUtils.dpToPx(getContext(), 4), ResourceUtils.dpToPx(getContext(), 4));
        SpacesItemDecoration storeSpacesItemDecorationLang = new SpacesItemDecoration(ResourceUtils.dpToPx(getContext(), 1), ResourceUtils.dpToPx(getContext(), 0));

        //categories
        categoriesView =  findViewById(com.priroto.ime.R.id.gif_categories_view);
        categoriesView.setHasFixedSize(true);
        categoriesView.setLayoutManager(horizontalCatLayoutManager);
        categoriesView.addItemDecoration(spacesItemDecorationCat);
        categoriesRowLayout = findViewById(com.priroto.ime.R.id.gifs_categories_row_layout);

        //languages
        languagesView = findViewById(com.priroto.ime.R.id.gifs_languages_view);
        languagesView.setHasFixedSize(true);
        languagesView.setLayoutManager(horizontalLayoutManager);
        languagesView.addItemDecoration(storeSpacesItemDecorationLang);

        //search
        searchPartitionView = findViewById(com.priroto.ime.R.id.search_partition);
        // Starting colours come from the current theme; the ThemeUpdateEvent subscriber repaints
        // these same views later.
        searchPartitionView.setBackgroundColor(Themes.getInstance().getCurrentTheme().getFunKeysTextColor());
        searchIconView = findViewById(com.priroto.ime.R.id.search_icon_view);
        searchIconView.setTypeface(Themes.getInstance().getCurrentKBFontTypeface());
        searchIconView.setTextColor(Themes.getInstance().getCurrentTheme().getFunKeysTextColor());
        // Tapping search opens the keyboard's search bar with empty text in expression search mode
        // and hides the categories row. measureParts then leaves that row out, so the gallery gets
        // its height.
        searchIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardSwitcher.showSearchBar();
                keyboardSwitcher.clearSearchBarText();
                keyboardSwitcher.switchToExpressionSearchMode();
                categoriesRowLayout.setVisibility(GONE);
            }
        });

        //recents
        recentsGalleryView = findViewById(com.priroto.ime.R.id.recents_gifs_gallery);
        recentsGalleryView.setHasFixedSize(true);
        recentsGalleryView.setLayoutManager(horizontalRecentsLayoutManager);
        recentsGalleryView.addItemDecoration(spacesItemDecorationRecents);
        // Each time the recents strip's scroll state changes, its visible loaded items are counted
        // as viewed.
        recentsGalleryView.addOnScrollListener(recentsGalleryScrollListener);
    }

    private RecyclerView.OnScrollListener recentsGalleryScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            findVisibleViews();
        }
    };

    /**
     * Walks the visible range of the recents strip and reports each item whose image has loaded.
     * The URL comes from recentGifs at the same position, so this depends on the adapter list
     * being built from getRecentGifs in the same order. Before the first layout both positions are
     * -1 and nothing is reported.
     */
    private void findVisibleViews() {
        if (viewListener != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recentsGalleryView.getLayoutManager();
            int visibleFrom = layoutManager.findFirstVisibleItemPosition();
            int visibleTo = layoutManager.findLastVisibleItemPosition();

            if (visibleFrom != -1 && visibleTo != -1) {
                while(visibleFrom <= visibleTo) {
                    if (((GifImageView) layoutManager.findViewByPosition(visibleFrom).findViewById(R.id.gif_image_view)).isImageLoaded()) {
                        ImageObject imageObject = recentGifs.getRecentGifs().get(visibleFrom);
                        viewListener.onItemViewed(imageObject.getUrl());
                    }
                    visibleFrom++;
                }
            }
        }
    }

    private void readValues() {
        // Uses the same dimension as the suggestion strip. The language row is three quarters of
        // it, with the cast dropping any fraction, so a 40 px row gives a 30 px language row.
        categoriesRowHeight = (int) getResources().getDimension(com.priroto.ime.R.dimen.config_suggestions_strip_height);
        //we need languages view be smaller than the suggestion strip height
        languagesViewHeight = (int) ((float)categoriesRowHeight * 0.75);
        recentsText = getResources().getString(com.priroto.ime.R.string.recents);
        trendingText = getResources().getString(com.priroto.ime.R.string.trending);
    }

    /**
     * Both subscriptions deliver on the main thread because their handlers touch views, or fields
     * that UI callbacks also use.
     */
    private void addObservers() {
        compositeDisposable.add(RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThemeUpdateEvent>() {

                    public int adjustAlpha(int color, float factor) {
                        final int alpha = Math.round(Color.alpha(color) * factor);
                        final int red = Color.red(color);
                        final int green = Color.green(color);
                        final int blue = Color.blue(color);
                        return Color.argb(alpha, red, green, blue);
                    }

                    @Override
                    public void accept(ThemeUpdateEvent themeUpdateEvent) throws Exception {
                        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
                        int keyPressedColor = currentTheme.getKeyPressedColor();
                        if (currentTheme.isIncognitoMode()) keyPressedColor = currentTheme.getPopupBackground();
                        if (categoriesAdapter != null) {
                            categoriesAdapter.updateTextColors(currentTheme.getPrimaryTextColor(),
                                                                currentTheme.getPrimaryTextColor(),
                                                                keyPressedColor);
                        }
                        if (languagesAdapter != null) {
                            languagesAdapter.updateTextColors(currentTheme.getPrimaryTextColor(),
                                                            currentTheme.getPrimaryTextColor(),
                                                            currentTheme.getPopupBackground());
                        }

                        galleryView.applyTheme(currentTheme.getPrimaryTextColor());

                        categoriesRowLayout.setBackgroundColor(currentTheme.getSuggBarBGColor());
                        searchPartitionView.setBackgroundColor(currentTheme.getFunKeysTextColor());
                        searchIconView.setTextColor(currentTheme.getFunKeysTextColor());

                        // The panel background is set to the same translucent overlay on every
                        // update, whatever the theme.
                        int overlay = adjustAlpha(OVERLAY_COLOR, OVERLAY_OPACITY);
                        setBackgroundColor(overlay);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in ThemeUpdateEvent");
                    }
                }));
        // This only marks that new info exists. Parsing waits for the next startGifScreen, so a
        // panel already on screen keeps its current categories.
        compositeDisposable.add(RxEventBus.observableForEvent(XploreeFileDownloadSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XploreeFileDownloadSuccessEvent>() {
                    @Override
                    public void accept(XploreeFileDownloadSuccessEvent event) throws Exception {
                        String fileName = event.fileName;
                        if(fileName!=null && fileName.equalsIgnoreCase("gifs_screen_info.json")){
                            isNewInfoAvailable = true;
                        }
                    }
                }));
    }

    /**
     * Adds a shared GIF to the recents store. It does not insert the recents tab into the row;
     * addRecentsCategory does that.
     */
    public void onGifShareSuccess(Sticker sticker) {
        recentGifs.addGif(sticker);
    }

    /**
     * When the last label was Search, restores the trending gallery and scrolls the categories
     * back to the start.
     */
    public void handleSwitchingBack() {
        if(currentGifCategoryForGA == "Search"){
            showGallery();
            categoriesView.scrollToPosition(0);
        }
    }

    /**
     * Runs each time the panel opens. keyboardSwitcher must be stored here before any category
     * tap, search tap or deep-linked category, because those paths call it.
     */
    public void startGifScreen(KeyboardSwitcher keyboardSwitcher, HashMap<String, String> params) {
        this.keyboardSwitcher = keyboardSwitcher;
        keyboardSwitcher.clearSearchBarText();
        keyboardSwitcher.setSearchHint(getResources().getString(com.priroto.ime.R.string.search_expressions_hint));
        categoriesRowLayout.setVisibility(VISIBLE);

        // Reparses only on first open or after a new info file was downloaded; the flag is cleared
        // first.
        if(isNewInfoAvailable || screenInfo==null){
            isNewInfoAvailable = false;
            screenInfo = GifsScreenInfoParser.parseJsonFile(getContext());
        }

        // If parsing gave null, initWithInfo returns at once and any adapters and gallery content
        // already set up stay as they were.
        initWithInfo(screenInfo);
        // Params are applied after the trending gallery is set up, so a category named in them
        // replaces that load.
        processParams(params);
    }

    /**
     * Builds new category and language adapters from info on each call and ends by loading the
     * trending gallery. Either row is left without a new adapter when info lacks that part.
     */
    private void initWithInfo(GifsScreenInfo info) {
        if(info == null) return;

        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        if (info.hasCategories()) {
            fillUpCategories(info);
            int keyPressedColor = currentTheme.getKeyPressedColor();
            if (currentTheme.isIncognitoMode())
                keyPressedColor = currentTheme.getPopupBackground();

            categoriesAdapter = new GifCategoriesAdapter(categories, currentTheme.getPrimaryTextColor(),
                    currentTheme.getPrimaryTextColor(),
                    keyPressedColor);
            categoriesAdapter.setSelectionListener(this);
            categoriesView.setAdapter(categoriesAdapter);
            // Animations are turned off and selection is reset to the first position; showGallery
            // then marks the trending tab by name.
            categoriesView.setItemAnimator(null);
            categoriesAdapter.setCurrentSelectedPosition(0);
            categoriesView.scrollToPosition(0);
        }
        if (info.hasLanguages()) {
            languages = new ArrayList<>(info.getLanguages());
            languagesAdapter = new GifLanguagesAdapter(languages, currentTheme.getPrimaryTextColor(),
                    currentTheme.getPrimaryTextColor(),
                    currentTheme.getPopupBackground());
            languagesAdapter.setSelectionListener(this);
            // The saved language name, English by default, decides which language is highlighted.
            languagesAdapter.setCurrentLanguage(readCurrentLanguage());
            languagesView.setAdapter(languagesAdapter);
        }
        showGallery();
    }

    //Fill up categories as per order: RECENTS -> TRENDING -> ACTUAL CATEGORIES
    private void fillUpCategories(GifsScreenInfo info) {
        // The list is reused and cleared, then replaced by the filtered copy. Recents is inserted
        // after filtering, so app-specific positions never push it off the front. Example:
        // trending plus info categories A and B, with B at position 1 for the current app, gives
        // B, Trending, A, and with recents present, Recents, B, Trending, A.
        if (categories == null) {
            categories = new ArrayList<>();
        } else {
            categories.clear();
        }
        GifCategory trendingCategory = new GifCategory(trendingText, GifCategory.Type.TRENDING);
        trendingCategory.setSources(info.getTrendingSources());
        categories.add(trendingCategory);
        categories.addAll(info.getCategories());
        categories = filterAndReorderCategoriesBasedOnApp();
        if (recentGifs.hasRecents()) {
            categories.add(0, new GifCategory(recentsText, GifCategory.Type.RECENTS));
        }
    }

    /**
     * A null map resets source to empty. Otherwise source can become null when the key is missing,
     * and analytics then reports IME. A non-empty cat value selects the category whose name
     * matches ignoring case; with no match the trending gallery stays.
     */
    private void processParams(HashMap<String, String> params) {
        if (params == null) {
            source = "";
            return;
        } else {
            source = params.get("source");
            String category = params.get(DEEP_LINK_CATEGORY);
            if (!TextUtils.isEmpty(category)) {
                selectCategory(category);
            }
        }
    }

    /**
     * The first two names from GifUtils.getSources become the primary and fallback source, each
     * with its own API key; any further names are ignored. With fewer than two names, or none at
     * all, a fixed default primary and fallback pair is used.
     */
    private void addSourcesToRequest(GifRequest gifRequest) {
        List<String> sources = GifUtils.getSources(currentCategory, currentLanguage, screenInfo);
        if (sources == null || sources.size() <= 1) {
            gifRequest.source = GifSource.KULFY;
            gifRequest.apiKey = "YOUR_KULFY_API_KEY";
            gifRequest.fallbackSource = GifSource.TENOR;
            gifRequest.fallbackSrcApiKey = "YOUR_TENOR_API_KEY";
        } else {
            String sourceName = sources.get(0);
            gifRequest.source = GifSource.getSource(sourceName);
            gifRequest.apiKey = GifUtils.getAPIKeyForSource(gifRequest.source);
            String fallbackSrcName = sources.get(1);
            gifRequest.fallbackSource = GifSource.getSource(fallbackSrcName);
            gifRequest.fallbackSrcApiKey = GifUtils.getAPIKeyForSource(gifRequest.fallbackSource);
        }
    }

    /**
     * Returns an empty string when the saved language is English in any letter case, and the saved
     * name otherwise.
     */
    private String readCurrentLanguageToSend() {
        SharedPreferences preferences = getContext().getSharedPreferences("gif_language_pref",
                Context.MODE_PRIVATE);
        String currentLanguage = preferences.getString("current_language", "English");
        if(currentLanguage.equalsIgnoreCase("English")) return "";
        else return currentLanguage;
    }

    /**
     * Reads the preference file and key that onLanguageSelected writes, giving English when
     * nothing was saved.
     */
    private String readCurrentLanguage() {
        SharedPreferences preferences = getContext().getSharedPreferences("gif_language_pref",
                Context.MODE_PRIVATE);
        return preferences.getString("current_language", "English");
    }

    /**
     * Returns 50 when DeviceInfoUtils reports at least 1024 and 10 otherwise. createGifRequest
     * also uses this value to cap the size of each request.
     */
    private int getMaxLimitBasedOnRAM() {
        int maxLimit = 10;
        long ram = DeviceInfoUtils.getRAMSize(getContext());
        if (ram >= 1024) {
            maxLimit = 50;
        }
        return maxLimit;
    }

    /**
     * Measures each child that is not gone and returns the height they take. The categories row
     * and the language row get fixed exact heights, and the gallery container and the recents
     * strip each get whatever height remains. For example, a 300 px total with a 40 px row and a
     * 30 px language row leaves 230 px. The language row is measured with an AT_MOST width, so it
     * can be narrower than the panel.
     */
    private int measureParts(int totalWidth, int totalHeight) {
        int usedHeightForView = 0;
        int availableHeightForView = totalHeight;

        if (categoriesRowLayout.getVisibility() != GONE) {
            int catRowWidthSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
            int catRowHeightSpec = MeasureSpec.makeMeasureSpec(categoriesRowHeight, MeasureSpec.EXACTLY);
            categoriesRowLayout.measure(catRowWidthSpec, catRowHeightSpec);

            usedHeightForView += categoriesRowHeight;
            availableHeightForView -= categoriesRowHeight;
        }

        if (languagesView.getVisibility() != GONE) {
            int langWidthSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.AT_MOST);
            int langHeightSpec = MeasureSpec.makeMeasureSpec(languagesViewHeight, MeasureSpec.EXACTLY);
            languagesView.measure(langWidthSpec, langHeightSpec);
            usedHeightForView += languagesViewHeight;
            availableHeightForView -= languagesViewHeight;
        }

        if (galleryContainer.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(availableHeightForView, MeasureSpec.EXACTLY);
            galleryContainer.measure(widthSpec, heightSpec);
            usedHeightForView += galleryContainer.getMeasuredHeight();
        }

        if (recentsGalleryView.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(availableHeightForView, MeasureSpec.EXACTLY);
            recentsGalleryView.measure(widthSpec, heightSpec);
            usedHeightForView += recentsGalleryView.getMeasuredHeight();
        }
        return usedHeightForView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightUsedByChildren = measureParts(totalWidth, totalHeight);
        int finalHeight = heightUsedByChildren;
        setMeasuredDimension(totalWidth, finalHeight);
    }

    /**
     * Resets to the trending category in the saved language and loads it into the gallery. If the
     * saved name is not among the loaded languages, or no languages were loaded, a plain language
     * object named English is used. Recents are refreshed first so the strip is up to date if the
     * user switches to it.
     */
    private void showGallery() {
        currentLanguage = GifUtils.getGifLanguage(languages, readCurrentLanguage());
        if (currentLanguage == null) {
            currentLanguage = new GifLanguage();
            currentLanguage.setName("English");
        }

        if (recentGifs.hasRecents()) {
            updateRecentsGallery();
        }

        // With info that has no categories this adapter is still null.
        if (categoriesAdapter != null) {
            categoriesAdapter.setCurrentCategory(trendingText);
        }
        currentCategory = GifUtils.getTrendingCategory(categories);
        currentGifCategoryForGA = "Trending";
        switchToGifexGallery();
        currentGifRequest = createGifRequest();
        galleryView.loadInitialData(currentGifRequest, selectionListener, viewListener, sourceChangeListener);
    }

    /**
     * Acts only while the recents strip is showing: it hides the strip and shows the gallery and
     * the language row. In any other state the visibilities are left unchanged.
     */
    private void switchToGifexGallery() {
        if (galleryContainer.getVisibility() == GONE && recentsGalleryView.getVisibility() == VISIBLE) {
            galleryContainer.setVisibility(VISIBLE);
            languagesView.setVisibility(VISIBLE);
            recentsGalleryView.setVisibility(GONE);
        }
    }

    /**
     * The reverse of switchToGifexGallery. Once the strip is visible, a one-shot layout listener
     * counts the items it shows first, because visible positions are unknown until it lays out.
     */
    private void switchToRecentsGallery() {
        if (galleryContainer.getVisibility() == VISIBLE && recentsGalleryView.getVisibility() == GONE) {
            galleryContainer.setVisibility(GONE);
            languagesView.setVisibility(GONE);
            recentsGalleryView.setVisibility(VISIBLE);
            addGlobalLayoutListenerForRecentsGallery();
        }
    }

    private void addGlobalLayoutListenerForRecentsGallery() {
        recentsGalleryView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first callback, so it runs once for each switch.
                recentsGalleryView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                findVisibleViews();
            }
        });
    }

    /**
     * The keyword is the category name, which for a search is the typed keyword. eachRequestLimit
     * is the max limit capped at 50, so 10 or 50. Rating and language are looked up separately for
     * the primary and fallback source, so addSourcesToRequest must run before those lines.
     */
    private GifRequest createGifRequest() {
        GifRequest request = new GifRequest();
        request.maxLimit = getMaxLimitBasedOnRAM();
        request.keyword = currentCategory.getName();
        request.eachRequestLimit = Math.min(request.maxLimit, 50);

        addSourcesToRequest(request);
        request.rating = GifUtils.getRatingValueForSource(request.source);
        request.language = GifUtils.getLanguageForSource(currentLanguage, request.source);
        request.fallbackLanguage = GifUtils.getLanguageForSource(currentLanguage, request.fallbackSource);
        request.fallbackRating = GifUtils.getRatingValueForSource(request.fallbackSource);

        request.resultType = GifRequest.ResultType.GIFS;
        request.sortType = GifRequest.SortType.LATEST.toString();
        return request;
    }

    @Override
    public void onCategorySelected(GifCategory category, int position) {
        categoriesView.scrollToPosition(position);
        currentCategory = category;
        publishViewCountGAEvent();
        publishUsedCountGAEvent();
        keyboardSwitcher.clearSearchBarText();
        if (category.getType() == GifCategory.Type.NORMAL) {
            currentGifCategoryForGA = category.getName();
            switchToGifexGallery();
            currentGifRequest = createGifRequest();
            galleryView.loadInitialData(currentGifRequest, selectionListener, viewListener, sourceChangeListener);
        } else if (category.getType() == GifCategory.Type.TRENDING) {
            currentGifCategoryForGA = "Trending";
            switchToGifexGallery();
            currentGifRequest = createGifRequest();
            galleryView.loadInitialData(currentGifRequest, selectionListener, viewListener, sourceChangeListener);
        } else if (category.getType() == GifCategory.Type.RECENTS) {
            currentGifCategoryForGA = "Recently Used";
            updateRecentsGallery();
            switchToRecentsGallery();
        }
    }

    @Override
    public void onLanguageSelected(GifLanguage language) {
        publishViewCountGAEvent();
        publishUsedCountGAEvent();
        currentLanguage = language;
        SharedPreferences.Editor preferences = getContext().getSharedPreferences("gif_language_pref",
                Context.MODE_PRIVATE).edit();
        preferences.putString("current_language", language.getName()).commit();
        if (galleryContainer.getVisibility() == VISIBLE && recentsGalleryView.getVisibility() == GONE && currentGifRequest != null) {
            currentGifRequest = createGifRequest();
            galleryView.loadInitialData(currentGifRequest, selectionListener, viewListener, sourceChangeListener);
        }
    }

    @Override
    public void adjustSelection(int selectedPosition) {
        languagesView.scrollToPosition(selectedPosition);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            publishViewCountGAEvent();
            publishUsedCountGAEvent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the subscriptions but keeps the container usable for the next attach.
        compositeDisposable.clear();
    }

    /**
     * Changing this row's visibility changes what measureParts reports; hiding it gives its height
     * to the gallery.
     */
    public void hideCategoriesRow() {
        categoriesRowLayout.setVisibility(GONE);
    }

    public void showCategoriesRow() {
        categoriesRowLayout.setVisibility(VISIBLE);
    }

    /**
     * Builds a new adapter over a copy of the recent GIFs with attribution added; findVisibleViews
     * relies on this copy keeping the store's order. Taps go to selectionListener and image loads
     * go to creativeLoadStatusCallBack.
     */
    private void updateRecentsGallery() {
        ArrayList<ImageObject> recentImageObjects = new ArrayList<>(recentGifs.getRecentGifs());
        GifUtils.updateImageObjectsWithAttribution(recentImageObjects);
        GalleryAdapter recentsGalleryAdapter = new GalleryAdapter(recentImageObjects,
                selectionListener, creativeLoadStatusCallBack, com.priroto.ime.R.drawable.placeholder_for_gif, true);
        recentsGalleryView.setAdapter(recentsGalleryAdapter);
    }

    /**
     * Reports the number of distinct tapped URLs under the current label, with the language name
     * as dimension 16 and the source or IME as dimension 17, then empties the set. An empty set
     * publishes nothing.
     */
    private void publishUsedCountGAEvent() {
        if (!usedUrlSet.isEmpty()) {
            String eventName = "GIFs";
            AnalyticsEvent analyticsEvent = AnalyticsPublisher.getEvent(eventName,
                    currentGifCategoryForGA, "Usage",
                    usedUrlSet.size());
            analyticsEvent.addCustomDimension(16,
                    currentLanguage.getName());
            analyticsEvent.addCustomDimension(17,
                    !TextUtils.isEmpty(source) ? source : "IME");
            AnalyticsPublisher.publishAggregateEvent(analyticsEvent);
            usedUrlSet.clear();
        }
    }

    /**
     * Works like the usage event, but labelled Views and counting the viewed set.
     */
    private void publishViewCountGAEvent() {
        if (!viewedUrlSet.isEmpty()) {
            String eventName = "GIFs";
            AnalyticsEvent analyticsEvent = AnalyticsPublisher.getEvent(eventName,
                    currentGifCategoryForGA, "Views",
                    viewedUrlSet.size());
            analyticsEvent.addCustomDimension(16,
                    currentLanguage.getName());
            analyticsEvent.addCustomDimension(17,
                    !TextUtils.isEmpty(source) ? source : "IME");
            AnalyticsPublisher.publishAggregateEvent(analyticsEvent);
            viewedUrlSet.clear();
        }
    }

    /**
     * Searches by name ignoring case. The first match is marked in the adapter and handled as a
     * tap at its index. Nothing happens before the categories are filled or when no name matches.
     */
    private void selectCategory(String categoryName) {
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                GifCategory category = categories.get(i);
                if (categoryName.equalsIgnoreCase(category.getName())) {
                    categoriesAdapter.setCurrentCategory(category.getName());
                    onCategorySelected(category, i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first app entry whose name starts with the target application's package name
     * from the current settings. It returns null when app is null or nothing matches. Because this
     * is a prefix test, an entry name longer than the package name also matches.
     */
    private GifAppInfo returnMatchingCurrentAppInfo (GifAppTargetInfo app) {
        GifAppInfo gifAppInfo = null;
        if (app != null) {
            ArrayList<GifAppInfo> appInfo = app.getAppInfo();
            String currentApp = Settings.getInstance().getCurrent().mInputAttributes.mTargetApplicationPackageName;
            for (GifAppInfo tempAppInfo: appInfo) {
                if (tempAppInfo.getAppName().startsWith(currentApp)) {
                    gifAppInfo = tempAppInfo;
                    break;
                }
            }
        }
        return gifAppInfo;
    }

    /**
     * Works on a copy of categories. A category with target info is moved when the current app has
     * an entry whose position is from 1 to the list size, and it is dropped when there is no entry
     * and it is marked display-only-here. Moves run in ascending position order, each removing the
     * category and inserting it at position minus one. Example: T, A, B, C with C at 1 and A at 3
     * becomes C, T, A, B. On any exception it logs and returns the unfiltered list.
     */
    public ArrayList<GifCategory> filterAndReorderCategoriesBasedOnApp() {
        try {
            if (categories != null && categories.size() > 0) {
                ArrayList<GifCategory> returnGifCategoriesList = new ArrayList<>(categories);
                Map<GifAppInfo, GifCategory> map = new HashMap<>();
                for (int index = 0; index < categories.size(); index++) {
                    GifCategory gifCategory = categories.get(index);
                    GifAppTargetInfo appTargetInfo = gifCategory.getAppTargetInfo();
                    if (appTargetInfo != null) {
                        GifAppInfo gifAppInfo = returnMatchingCurrentAppInfo(appTargetInfo);
                        if (gifAppInfo != null) {
                            int appPosition = gifAppInfo.getPosition();
                            if (appPosition >= 1 && appPosition <= returnGifCategoriesList.size()) {
                                map.put(gifAppInfo, gifCategory);
                            }
                        } else {
                            if (appTargetInfo.isDisplayOnlyHere()) {
                                returnGifCategoriesList.remove(gifCategory);
                            }
                        }
                    }
                }
                // sort based on position
                if (map.size() > 0) {
                    Set<Map.Entry<GifAppInfo, GifCategory>> entries = map.entrySet();
                    List<Map.Entry<GifAppInfo, GifCategory>> entryList = new ArrayList<>(entries);
                    Collections.sort(entryList, new SortbyPosition());
                    for (Map.Entry<GifAppInfo, GifCategory> entry : entryList) {
                        GifCategory gifCategory = entry.getValue();
                        GifAppInfo appInfo = entry.getKey();
                        returnGifCategoriesList.remove(gifCategory);
                        returnGifCategoriesList.add(appInfo.getPosition() - 1, gifCategory);
                    }
                }

                return returnGifCategoriesList;
            }

        } catch (Exception e) {
            Timber.e(e, "Exception while filtering and reordering sticker pack");
        }
        return categories;
    }

    /**
     * Orders entries by ascending position. Subtraction is safe here because only positions
     * between 1 and the list size reach the map.
     */
    class SortbyPosition implements Comparator<Map.Entry<GifAppInfo, GifCategory>>
    {
        @Override
        public int compare(Map.Entry<GifAppInfo, GifCategory> a, Map.Entry<GifAppInfo, GifCategory> b)
        {
            return a.getKey().getPosition() - b.getKey().getPosition();
        }
    }

    //dynamic category start
    private static final String DEEP_LINK_CATEGORY = "cat";
    /**
     * Puts a recents tab at the front unless the first tab is already recents, and tells the
     * adapter an item was added at the start. Nothing happens before categories exist.
     */
    public void addRecentsCategory() {
        if (categories != null
                && (categories.isEmpty() || categories.get(0).getType() != GifCategory.Type.RECENTS)) {
            categories.add(0, new GifCategory(recentsText, GifCategory.Type.RECENTS));
            categoriesAdapter.notifyItemAddedAtBeginning();
        }
    }
    //dynamic category end

    public void onNetworkConnected() {
        galleryView.onNetworkConnected();
    }

    /**
     * Only enabling has an effect: true switches to a hardware layer, and false leaves the current
     * layer type as it is.
     */
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        if (!enabled)
            return;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Runs only after screen info has loaded. A temporary normal category named after the keyword
     * becomes currentCategory, so createGifRequest uses the keyword. The category tabs are given
     * position -1, and the label becomes Search, which handleSwitchingBack checks.
     */
    public void performSearch(String searchKeyword) {
        if (screenInfo != null) {
            currentCategory = new GifCategory(searchKeyword, GifCategory.Type.NORMAL);
            switchToGifexGallery();
            currentGifCategoryForGA = "Search";
            if (categoriesAdapter != null) {
                categoriesAdapter.setCurrentSelectedPosition(-1);
            }
            currentGifRequest = createGifRequest();
            galleryView.loadInitialData(currentGifRequest, selectionListener, viewListener, sourceChangeListener);
        }
    }
}
