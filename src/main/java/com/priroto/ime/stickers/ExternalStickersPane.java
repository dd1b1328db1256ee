/*
 * Shows a sticker gallery for one sticker category, with an optional horizontal bar of sticker
 * languages above it. performSearch and onLanguageSelected both build a GifRequest through
 * createGifRequest and hand it to the gallery view. The request's sources come from the category,
 * the current language and the default sources, and the rating and language depend on the chosen
 * source. The gallery reports source changes back through sourceChangeListener, which shows or
 * hides the attribution image and the language bar. Tapped items are turned into a Sticker and
 * published as a share event.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.gifex.adapter.GalleryAdapter;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.utils.ResourceUtils;
import com.priroto.gifex.view.GifGalleryView;
import com.priroto.ime.R;
import com.priroto.ime.gifs.GifUtils;
import com.priroto.gifex.itemdecoration.SpacesItemDecoration;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.StickersModel;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.utils.DeviceInfoUtils;

import java.util.List;

/**
 * onFinishInflate must run before init, because init sets an adapter on the language RecyclerView
 * that it looks up.
 */
public class ExternalStickersPane extends LinearLayout implements StickerLanguagesAdapter.StickerLanguageSelectionListener {

    private ViewGroup galleryContainer;
    private GifGalleryView gallerySpace;
    private UniversalImageView poweredByImageView;
    private RecyclerView languagesRecyclerView;
    private StickerLanguagesAdapter languagesAdapter;
    private List<StickerLanguage> languageList;
    private StickerLanguage currentLanguage;
    /**
     * Stored by performSearch and reused by onLanguageSelected, so a language change re-queries
     * the same category.
     */
    private StickersModel category;
    private String keyword;
    private List<String> defaultSources;
    /**
     * Fixed height of the language bar, taken in onMeasure as an exact size.
     */
    private int languagesViewHeight;

    /**
     * If the source shows no attribution, both the attribution image and the language bar are
     * hidden. Otherwise the image is shown only when a drawable exists for the current orientation
     * and source, and the bar is shown for every source except XPLOREE.
     */
    private GifGalleryView.SourceChangeListener sourceChangeListener = new GifGalleryView.SourceChangeListener() {
        @Override
        public void onSourceChanged(GifSource source, boolean poweredBy) {
            if (!poweredBy) {
                poweredByImageView.setVisibility(View.GONE);
                languagesRecyclerView.setVisibility(GONE);
            } else {
                int resId = StickerUtils.getDrawableForSource(getResources().getConfiguration().orientation, source);
                // A resource id of 0 means there is no attribution drawable for this source and
                // orientation, so the image is hidden rather than loaded.
                if (resId != 0) {
                    poweredByImageView.setVisibility(View.VISIBLE);
                    poweredByImageView.loadImageFitCenter(resId, resId);
                } else {
                    poweredByImageView.setVisibility(View.GONE);
                }
                updateLanguageBarVisibility(source);
            }
        }
    };

    /**
     * Copies the URL, size, source and id of the tapped gallery item into a new Sticker tagged as
     * coming from the stickers tab, then publishes it for sharing.
     */
    private GalleryAdapter.ItemSelectionListener selectionListener = new GalleryAdapter.ItemSelectionListener() {
        @Override
        public void onItemSelected(ImageObject item) {
            Sticker sticker = new Sticker();
            sticker.fromTab = Sticker.FromTab.STICKERS;
            sticker.setStickerUrl(item.getUrl());
            sticker.setStickerImageType(3);
            sticker.setWidth(item.getWidth());
            sticker.setHeight(item.getHeight());
            sticker.setSource(item.getSource().toString());
            sticker.setStickerName(item.getId());
            EventPublisher.publishStickerShareEvent(sticker);
        }
    };

    public ExternalStickersPane(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the primary and fallback source and their API keys from the ordered source list. For
     * example, ["a", "b", "c"] gives primary a and fallback b, and c is ignored. A one-entry list
     * keeps TENOR as the fallback, and a null or empty list uses TENOR for both.
     */
    private void addSourcesToRequest(GifRequest request) {
        List<String> sources = StickerUtils.getSources(category, currentLanguage, defaultSources);
        if (sources == null || sources.isEmpty()) {
            request.source = GifSource.TENOR;
            request.apiKey = "YOUR_TENOR_API_KEY";
            request.fallbackSource = GifSource.TENOR;
            request.fallbackSrcApiKey = "YOUR_TENOR_API_KEY";
            return;
        }
        GifSource source = GifSource.getSource(sources.get(0));
        request.source = source;
        request.apiKey = GifUtils.getAPIKeyForSource(source);
        if (sources.size() > 1) {
            GifSource fallbackSrc = GifSource.getSource(sources.get(1));
            request.fallbackSource = fallbackSrc;
            request.fallbackSrcApiKey = GifUtils.getAPIKeyForSource(fallbackSrc);
        } else {
            request.fallbackSource = GifSource.TENOR;
            request.fallbackSrcApiKey = "YOUR_TENOR_API_KEY";
        }
    }

    /**
     * addSourcesToRequest must run before the rating and language lines, since those read
     * request.source and request.fallbackSource.
     */
    private GifRequest createGifRequest() {
        GifRequest request = new GifRequest();
        request.maxLimit = getMaxLimitBasedOnRAM();
        // The per-request page size is capped at 50, so it is 50 or 10 depending on the RAM check.
        request.eachRequestLimit = Math.min(request.maxLimit, 50);
        addSourcesToRequest(request);
        request.keyword = keyword;
        request.rating = GifUtils.getRatingValueForSource(request.source);
        request.language = StickerUtils.getLanguageForSource(currentLanguage, request.source);
        request.fallbackRating = GifUtils.getRatingValueForSource(request.fallbackSource);
        request.resultType = GifRequest.ResultType.WEBP_STICKERS;
        return request;
    }

    /**
     * Devices that report a RAM size of at least 1024 get a total limit of 50 items, and all
     * others get 10.
     */
    private int getMaxLimitBasedOnRAM() {
        long RAM = DeviceInfoUtils.getRAMSize(getContext());
        if (RAM >= 1024L) {
            return 50;
        } else {
            return 10;
        }
    }

    private boolean hasLanguages() {
        return languageList != null && !languageList.isEmpty();
    }

    /**
     * The language bar, when not GONE, gets its fixed height and at most the full width, and that
     * height is taken off what the gallery receives. The gallery then fills the rest exactly. For
     * example, with 300 available and a 30 bar, the gallery gets 270 and the total returned is
     * 300.
     */
    private int measureParts(int widthSize, int heightSize) {
        int totalHeight = 0;

        if (languagesRecyclerView.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(languagesViewHeight, MeasureSpec.EXACTLY);
            languagesRecyclerView.measure(widthSpec, heightSpec);
            totalHeight = languagesViewHeight;
            heightSize -= languagesViewHeight;
        }
        if (galleryContainer.getVisibility() != GONE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            galleryContainer.measure(widthSpec, heightSpec);
            totalHeight += galleryContainer.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * Returns the last language saved by onLanguageSelected, or "English" if none was saved.
     */
    private String readCurrentLanguage() {
        return getContext().getSharedPreferences("stickers_language_pref", 0)
                .getString("stickers_current_language", "English");
    }

    private void updateLanguageBarVisibility(GifSource source) {
        if (GifSource.XPLOREE.equalsName(source.name())) {
            languagesRecyclerView.setVisibility(GONE);
        } else {
            languagesRecyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Called by the language adapter so the newly selected tab is scrolled into view.
     */
    @Override
    public void adjustSelection(int newPosition) {
        languagesRecyclerView.scrollToPosition(newPosition);
    }

    /**
     * Only the adapter's colors are updated when it exists. The adapter then applies its own alpha
     * to the unselected text and the background.
     */
    void applyTheme(ThemeModel currentTheme) {
        if (languagesAdapter != null) {
            int primaryTextColor = currentTheme.getPrimaryTextColor();
            languagesAdapter.updateTextColors(primaryTextColor,
                    primaryTextColor, currentTheme.getPopupBackground());
        }
        gallerySpace.applyTheme(currentTheme.getPrimaryTextColor());
    }

    /**
     * The adapter is created only when there are languages, so with none the bar stays empty. The
     * listener is set before setCurrentLanguage so that restoring the saved language also scrolls
     * to it.
     */
    public void init(List<StickerLanguage> languageList, List<String> defaultSources) {
        this.languageList = languageList;
        this.defaultSources = defaultSources;
        if (hasLanguages()) {
            ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
            languagesAdapter = new StickerLanguagesAdapter(languageList, currentTheme.getPrimaryTextColor(),
                    currentTheme.getPrimaryTextColor(), currentTheme.getPopupBackground());
            languagesAdapter.setSelectionListener(this);
            String currentLanguage = readCurrentLanguage();
            languagesAdapter.setCurrentLanguage(currentLanguage);
            languagesRecyclerView.setAdapter(languagesAdapter);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        galleryContainer = (ViewGroup) findViewById(R.id.stickers_gallery_container);
        gallerySpace = (GifGalleryView) findViewById(R.id.stickers_gallery_space);
        languagesRecyclerView = (RecyclerView) findViewById(R.id.stickers_languages_view);
        poweredByImageView = findViewById(R.id.stickers_powered_by_image_view_vertical);
        LinearLayoutManager languageLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(ResourceUtils.dpToPx(getContext(), 1),
                ResourceUtils.dpToPx(getContext(), 0));
        languagesRecyclerView.setHasFixedSize(true);
        languagesRecyclerView.setLayoutManager(languageLayoutManager);
        languagesRecyclerView.addItemDecoration(itemDecoration);
        int suggestionsHeight = (int) getResources().getDimension(R.dimen.config_suggestions_strip_height);
        // The bar is three quarters of the suggestion strip height; a 40 px strip gives 30 px.
        languagesViewHeight = (int) (suggestionsHeight * 0.75f);
    }

    @Override
    public void onLanguageSelected(StickerLanguage selectedLanguage) {
        currentLanguage = selectedLanguage;
        getContext().getSharedPreferences("stickers_language_pref", 0).edit()
                .putString("stickers_current_language", selectedLanguage.getName()).commit();
        GifRequest request = createGifRequest();
        gallerySpace.loadInitialData(request, selectionListener, null, sourceChangeListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight = measureParts(widthSize, heightSize);
        setMeasuredDimension(widthSize, measuredHeight);
    }


    /**
     * Resolves the current language from the saved name against the language list before building
     * the request, because source and language selection depend on it. The sticker pack name is
     * used as the search keyword.
     */
    public void performSearch(StickersModel category) {
        this.category = category;
        currentLanguage = StickerUtils.getStickerLanguage(languageList, readCurrentLanguage());
        this.keyword = category.getStickerPackName();
        GifRequest request = createGifRequest();
        request.keyword = keyword;
        gallerySpace.setKeyboardDimensions(com.priroto.ime.utils.ResourceUtils.getDefaultKeyboardWidth(getResources()),
                com.priroto.ime.utils.ResourceUtils.getDefaultKeyboardHeight(getResources(), false));
        gallerySpace.loadInitialData(request, selectionListener, null, sourceChangeListener);
    }


}
