/*
 * Hosts the emoji keyboard panel: a category tab strip, a swipeable pager of emoji pages, a page
 * indicator, an optional search button and a skin-tone popup. After inflation, the category data
 * and keyboard layouts are built on an IO thread. Back on the main thread, the tabs and pager
 * adapter are created and the loading indicator is hidden. Tab changes and page swipes both go
 * through setCurrentCategoryId, which keeps the tab highlight, the shared EmojiCategory's current
 * category and the pager position in step. Key events from the pages become text or key codes for
 * the KeyboardActionListener and the engine. While attached, the view follows recent-emoji and
 * theme events on the event bus; every subscription is held in one CompositeDisposable that is
 * cleared on detach.
 */
package com.priroto.ime.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewpager.widget.ViewPager;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.api.utils.EmojiUtils;
import com.priroto.ime.AudioAndHapticFeedbackManager;
import com.priroto.ime.R;
import com.priroto.ime.RichInputMethodSubtype;
import com.priroto.ime.common.Constants;
import com.priroto.ime.common.CoordinateUtils;
import com.priroto.ime.event.SaveToRecentEmojiPannelEvent;
import com.priroto.ime.inputlogic.InputLogicFactory;
import com.priroto.ime.internal.KeyDrawParams;
import com.priroto.ime.internal.KeyVisualAttributes;
import com.priroto.ime.internal.MoreKeySpec;
import com.priroto.ime.keyboard.EmojiViewPager;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.KeyboardActionListener;
import com.priroto.ime.keyboard.KeyboardLayoutSet;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.kptengine.core.RxKptEngine;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Map;

import timber.log.Timber;

public final class EmojiPalettesView extends FrameLayout
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener,
        EmojiPageKeyboardView.OnKeyEventListener {
    /**
     * Stays null until the background load in createEmojiCategory delivers; methods that check it
     * fall back to a no-op or to the loading indicator before then.
     */
    private EmojiCategory mEmojiCategory;
    private Themes mThemes;
    /**
     * One entry per category name, filled in the constructor from the style attributes; addTab
     * passes these ids to TextView.setText, so they are string resources drawn with the keyboard
     * font.
     */
    private final int[] mCategoryTabIconId = new int[EmojiCategory.sCategoryName.length];
    private final EmojiLayoutParams mEmojiLayoutParams;
    private View contentLayout;
    private View loadingIndicatorLayout;
    private TabHost mTabHost;
    private EmojiViewPager mEmojiPager;
    /**
     * Last pager position reported by onPageSelected; startEmojiPalettes reads it to pick the page
     * to reopen on.
     */
    private int mCurrentPagerPosition = 0;
    private EmojiPalettesAdapter mEmojiPalettesAdapter;
    private EmojiCategoryPageIndicatorView mEmojiCategoryPageIndicatorView;
    private AVLoadingIndicatorView loadingIndicator;
    private StateListDrawable mSpacebarBackgroundId;
    private StateListDrawable mFunctionalKeyBackgroundId;
    private int mCategoryPageIndicatorColor;
    private int mCategoryPageIndicatorBackground;
    /**
     * Colour for the selected tab label, set from the theme event; until that event arrives it
     * holds the int default of zero.
     */
    public int mEnableColor;
    /**
     * Colour for unselected tab labels; addTab reads it when each tab is created, so tabs built
     * before a theme event keep the default until the next restyle.
     */
    public int mDisableColor;
    private TextView mEmojiSearchIcon;
    private View mSpacebarIcon;
    private final boolean mCategoryIndicatorEnabled;
    private final int mCategoryIndicatorDrawableResId;
    private final int mCategoryIndicatorBackgroundResId;
    private KeyDrawParams keyDrawParams;
    private static final int elevation = 5;
    /**
     * Created anew by each showEmojiSkinTonePanel call; several methods check isShowing on it so
     * that one touch closes the popup and does nothing else.
     */
    public PopupWindow emojiSkinTonePopupWindow;
    /**
     * Label of the first more-key of a long-pressed emoji; while it matches the key's label,
     * onReleaseKey skips the release that ends that long press. Tab changes, scrolls, outside
     * touches and a skin-tone pick reset it to null.
     */
    public String mEmojiLabel;
    private static final int SKIN_TONE_EMOJI_MARGIN = 3;
    /**
     * A popup goes to several rows only when a key has more than this many more-keys; otherwise
     * all of them sit in one row.
     */
    private static final int REGULAR_MORE_SKIN_TONES_PER_ROW = 6;
    /**
     * Columns per row for the skin tones below the top row of a multi-row popup.
     */
    private static final int MORE_SKIN_TONES_PER_ROW_COUNT = 5;

    /* Listener for {@link KeyboardActionListener}. */
    private static KeyboardActionListener mKeyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
    /**
     * Holds the category load and the bus subscriptions so that onDetachedFromWindow can dispose
     * them all at once.
     */
    private CompositeDisposable compositeDisposable;
    ArrayDeque<DynamicGridKeyboard.GridKey> mGridKeys = new ArrayDeque<>();
    /**
     * Static values read from the MainKeyboardView style in the constructor, so the last
     * constructed instance sets them for all.
     */
    private static int mKeyRepeatStartTimeout;
    private static int mKeyRepeatInterval;
    private LinearLayout emojiTablayout;
    private View mEMojiSearchViewSlide;
    private Context mContext;
    private SharedPreferences.Editor emojiPrefEditor;

    public EmojiPalettesView(final Context context, final AttributeSet attrs) {
        // Delegates with the theme attribute for this view's style as the default style.
        this(context, attrs, R.attr.emojiPalettesViewStyle);
    }

    public EmojiPalettesView(final Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        compositeDisposable = new CompositeDisposable();
        final Resources res = context.getResources();
        mEmojiLayoutParams = new EmojiLayoutParams(res);

        // Reads the emoji palette attributes, with R.style.EmojiPalettesView as the fallback when
        // neither the XML nor the theme supplies them.
        final TypedArray emojiPalettesViewAttr = context.obtainStyledAttributes(
                attrs, R.styleable.EmojiPalettesView, defStyle, R.style.EmojiPalettesView);
        // Pairs each category index with its tab icon attribute; a missing attribute gives
        // resource id 0.
        for (int i = 0; i < EmojiCategory.sCategoryName.length; i++) {
            mCategoryTabIconId[i] = emojiPalettesViewAttr.getResourceId(
                    EmojiCategory.sCategoryTabIconAttr[i], 0);
        }
        mCategoryIndicatorEnabled = emojiPalettesViewAttr.getBoolean(
                R.styleable.EmojiPalettesView_categoryIndicatorEnabled, false);
        mCategoryIndicatorDrawableResId = emojiPalettesViewAttr.getResourceId(
                R.styleable.EmojiPalettesView_categoryIndicatorDrawable, 0);
        mCategoryIndicatorBackgroundResId = emojiPalettesViewAttr.getResourceId(
                R.styleable.EmojiPalettesView_categoryIndicatorBackground, 0);

        // Key-repeat timings come from the main keyboard style, so the emoji panel repeats keys at
        // the same pace as the main keyboard.
        final TypedArray mainKeyboardViewAttr = context.obtainStyledAttributes(attrs, R.styleable.MainKeyboardView, defStyle,
                R.style.MainKeyboardView);
        mKeyRepeatStartTimeout = mainKeyboardViewAttr.getInt(R.styleable.MainKeyboardView_keyRepeatStartTimeout, 0);
        mKeyRepeatInterval = mainKeyboardViewAttr.getInt(R.styleable.MainKeyboardView_keyRepeatInterval, 0);
        emojiPalettesViewAttr.recycle();
        // Private preferences file in which the skin-tone popup stores each base emoji's chosen
        // variant; the editor is kept for reuse by the popup's click listener.
        SharedPreferences prefs = context.getSharedPreferences("emoji_preference_file", 0);
        emojiPrefEditor = prefs.edit();
    }



    /**
     * Does nothing before the category has loaded; after that it asks EmojiCategory to drop its
     * cached category keyboards.
     */
    public void clearEmojiKeyboardCache() {
        if (mEmojiCategory != null) {
            mEmojiCategory.clearCategoryKeyboardMap();
        }
    }

    /**
     * Safe to call at any time: it only dismisses a popup that has already been created.
     */
    @Override
    public void dismissSkinTonePanel() {
        if (emojiSkinTonePopupWindow != null) {
            emojiSkinTonePopupWindow.dismiss();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentLayout = findViewById(R.id.emoji_content_layout);

        loadingIndicator = findViewById(R.id.emoji_loading_indicator_view);

        loadingIndicatorLayout = findViewById(R.id.emoji_loading_indicator_layout);

        emojiTablayout = findViewById(R.id.emoji_tab_icon_layout);
        // Initial theme colours are applied here from the Themes singleton; later theme changes
        // are applied by subscribeForThemeUpdateEvent.
        emojiTablayout.setBackgroundColor(Themes.getInstance().getCurrentTheme().getSuggBarBGColor());

        mTabHost = findViewById(R.id.emoji_category_tabhost);

        mEmojiSearchIcon = findViewById(R.id.emoji_search_icon_view);
        mEmojiSearchIcon.setTextColor(Themes.getInstance().getCurrentTheme().getFunKeysTextColor());

        mEMojiSearchViewSlide = findViewById(R.id.emoji_search_icon_view_slide);
        mEMojiSearchViewSlide.setBackgroundColor(Themes.getInstance().getCurrentTheme().getFunKeysTextColor());


        String currentScript = Settings.getInstance().getCurrent().getCurrentLanguageScript();
        LinearLayout.LayoutParams layoutParams = null;
        // A null script is treated like Latin. In that case the tab host gets zero width plus a
        // weight read from a float dimen resource, so it shares the row with the visible search
        // icon. Any other script gives the tabs the full row and hides the search icon and its
        // slide view.
        if (currentScript == null || InputLogicFactory.ScriptId.Latn.toString().equals(currentScript)) {
            TypedValue outValue = new TypedValue();
            this.getResources().getValue(R.dimen.emoji_tabhost_weight, outValue, true);
            float mWeight = outValue.getFloat();
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, mWeight);
            mTabHost.setLayoutParams(layoutParams);

            mEmojiSearchIcon.setVisibility(View.VISIBLE);
            mEMojiSearchViewSlide.setVisibility(View.VISIBLE);
            mEmojiSearchIcon.setBackgroundColor(Themes.getInstance().getCurrentTheme().getSuggBarBGColor());
            mEmojiSearchIcon.setTypeface(Themes.getInstance().getCurrentKBFontTypeface());
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            mTabHost.setLayoutParams(layoutParams);
            mEmojiSearchIcon.setVisibility(View.GONE);
            mEMojiSearchViewSlide.setVisibility(View.GONE);
        }

        // TabHost.setup must run before getTabWidget or addTab are used on a TabHost found by id
        // rather than hosted by a TabActivity.
        mTabHost.setup();
        final TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setStripEnabled(mCategoryIndicatorEnabled);
        // The strip drawables are applied only when the style enables the category indicator;
        // otherwise the widget keeps its default look.
        if (mCategoryIndicatorEnabled) {
            tabWidget.setBackgroundResource(mCategoryIndicatorDrawableResId);
            tabWidget.setLeftStripDrawable(mCategoryIndicatorBackgroundResId);
            tabWidget.setRightStripDrawable(mCategoryIndicatorBackgroundResId);
        }

        mEmojiPager = findViewById(R.id.emoji_keyboard_pager);
        mEmojiPager.setOnPageChangeListener(this);
        // Keeps as few neighbouring pages alive as the pager allows, and turns off the persistent
        // drawing cache, to limit the memory held by emoji pages.
        mEmojiPager.setOffscreenPageLimit(0);
        mEmojiPager.setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
        mEmojiLayoutParams.setPagerProperties(mEmojiPager);

        mEmojiCategoryPageIndicatorView = findViewById(R.id.emoji_category_page_id_view);
        // At this point the colour fields still hold their int defaults; the theme subscription
        // sets them again once it receives an event.
        mEmojiCategoryPageIndicatorView.setColors(mCategoryPageIndicatorColor,
                mCategoryPageIndicatorBackground);
        mEmojiLayoutParams.setCategoryPageIdViewProperties(mEmojiCategoryPageIndicatorView);
        mEmojiSearchIcon.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // The search screen itself is opened elsewhere, by whoever handles this published
                // event.
                EventPublisher.publishEmojiSearchScreenEvent();
            }
        });
        // The spinner is shown only if the view is already visible; otherwise startEmojiPalettes
        // shows it when the panel is opened before loading ends.
        if (isShown()) {
            showLoadingIndicatorLayout();
        }
        createEmojiCategory();
    }

    /**
     * Builds the emoji layout set and EmojiCategory off the main thread, then fills in the tabs
     * and pager on the main thread. If the view is detached before this completes, clearing the
     * disposable cancels the delivery, and mEmojiCategory stays null.
     */
    private void createEmojiCategory() {
        // observeOn before map moves the map step, and so the costly layout building, onto the IO
        // scheduler.
        compositeDisposable.add(Observable.just(getContext())
                .observeOn(Schedulers.io())
                .map(new Function<Context, EmojiCategory>() {
                    @Override
                    public EmojiCategory apply(Context context) throws Exception {
                        final KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(context,
                                null /* editorInfo */);
                        final Resources res = context.getResources();
                        builder.setSubtype(RichInputMethodSubtype.getEmojiSubtype());
                        // The emoji keyboards use the default keyboard width and the emoji
                        // keyboard height from EmojiLayoutParams, so the pages fit the pager sized
                        // by the same params.
                        builder.setKeyboardGeometry(ResourceUtils.getDefaultKeyboardWidth(res),
                                mEmojiLayoutParams.mEmojiKeyboardHeight);
                        final KeyboardLayoutSet layoutSet = builder.build();
                        final EmojiCategory emojiCategory = new EmojiCategory(context,
                                PreferenceManager.getDefaultSharedPreferences(context), res, layoutSet);
                        return emojiCategory;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EmojiCategory>() {
                    @Override
                    public void accept(EmojiCategory emojiCategory) throws Exception {
                        // Everything below runs on the main thread, so these views are only
                        // touched from the UI thread.
                        mEmojiCategory = emojiCategory;
                        showContentLayout();
                        // Adds one tab per category that EmojiCategory reports as shown, in the
                        // order it gives them; tab indices follow this order.
                        for (EmojiCategory.CategoryProperties properties : mEmojiCategory.getShownCategories()) {
                            addTab(mTabHost, properties.mCategoryId);
                        }
                        mEmojiPalettesAdapter = new EmojiPalettesAdapter(mEmojiCategory,
                                EmojiPalettesView.this);
                        mEmojiPager.setAdapter(mEmojiPalettesAdapter);
                        final int initialCategoryId = mEmojiCategory.getCurrentCategoryId();
                        // A stored category id of 9 is opened as category 1 instead; the true flag
                        // forces tab styling and pager placement even if the id is unchanged.
                        setCurrentCategoryId(initialCategoryId == 9 ?
                                1 : initialCategoryId, true /* force */);
                        // Needs to be after #setCurrentCategoryId() to avoid {@link #onTabChanged()}
                        // callback being invoked unexpectedly.
                        mTabHost.setOnTabChangedListener(EmojiPalettesView.this);
                    }
                }));

    }

    /**
     * Each tab is keyed by the name of its category's first page, which onTabChanged maps back to
     * a category id through EmojiCategory.getCategoryId.
     */
    private void addTab(final TabHost host, final int categoryId) {
        final String tabId = EmojiCategory.getCategoryName(
                categoryId, 0 /* categoryPageId */);
        final TabHost.TabSpec tspec = host.newTabSpec(tabId);
        // TabHost needs content for every tab; all tabs point at the same dummy view, since the
        // pager shows the real emoji pages.
        tspec.setContent(R.id.emoji_keyboard_dummy);

        // Inflated without a parent because TabSpec.setIndicator attaches the view itself.
        TextView tabImageView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.emoji_keyboard_tab_icon, null);
        tabImageView.setBackground(getResources().getDrawable(R.drawable.emoji_header_pressed_states));
        tabImageView.setTypeface(Themes.getInstance().getCurrentKBFontTypeface());
        // New tabs start in the unselected colour; setCurrentCategoryId or a theme event later
        // restyles the selected one.
        tabImageView.setTextColor(mDisableColor);
        tabImageView.setText(mCategoryTabIconId[categoryId]);
        final String accessibilityDescription = mEmojiCategory.getAccessibilityDescription(
                categoryId);
        tabImageView.setContentDescription(accessibilityDescription);
        tspec.setIndicator(tabImageView);
        host.addTab(tspec);
    }

    /**
     * Fires only after createEmojiCategory registers this view as the listener, so mEmojiCategory
     * is already set. It gives feedback, moves pager and state to the chosen category, redraws the
     * page indicator and drops any pending long-press label.
     */
    @Override
    public void onTabChanged(final String tabId) {
        AudioAndHapticFeedbackManager.getInstance().performHapticAndAudioFeedback(
                -15, this);
        final int categoryId = mEmojiCategory.getCategoryId(tabId);
        setCurrentCategoryId(categoryId, false /* force */);
        updateEmojiCategoryPageIdView(categoryId);
        mEmojiLabel = null;
    }

    /**
     * Called repeatedly during a swipe. It closes the skin-tone popup, tells the adapter, and
     * moves the page indicator according to where the page being drawn sits relative to the
     * current category.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {
        dismissSkinTonePanel();
        mEmojiPalettesAdapter.onPageScrolled();
        final Pair<Integer, Integer> categoryIdAndPageId =
                mEmojiCategory.getCategoryIdAndPageIdFromPagePosition(position);
        final int categoryId = categoryIdAndPageId.first;
        final int categoryPageSize = mEmojiCategory.getCategoryPageSize(categoryId);

        final int currentCategoryId = mEmojiCategory.getCurrentCategoryId();
        final int currentCategoryPageId = mEmojiCategory.getCurrentCategoryPageId();
        final int currentCategoryPageSize = mEmojiCategory.getCurrentCategoryPageSize();

        // Inside the current category, the indicator follows the page and offset directly. With
        // the next category coming in from the right, it keeps the current category's size and
        // page and uses the offset as given. With a lower category id, the offset is shifted by
        // -1; for example, an offset of 0.3 becomes -0.7, so the mark moves left toward the
        // previous category.
        if (categoryId == currentCategoryId) {
            final int categoryPageId = categoryIdAndPageId.second;
            mEmojiCategoryPageIndicatorView.setCategoryPageId(
                    categoryPageSize, categoryPageId, positionOffset);
        } else if (categoryId > currentCategoryId) {
            mEmojiCategoryPageIndicatorView.setCategoryPageId(
                    currentCategoryPageSize, currentCategoryPageId, positionOffset);
        } else if (categoryId < currentCategoryId) {
            mEmojiCategoryPageIndicatorView.setCategoryPageId(
                    currentCategoryPageSize, currentCategoryPageId, positionOffset - 1.0f);
        }
        mEmojiLabel = null;
    }

    /**
     * Fired once a page settles. It drives the same state change a tab tap would, without forcing,
     * then records the page within the category and the raw pager position.
     */
    @Override
    public void onPageSelected(final int position) {
        // Emulate onTabChanged() events.
        final Pair<Integer, Integer> categoryIdAndPageId =
                mEmojiCategory.getCategoryIdAndPageIdFromPagePosition(position);
        setCurrentCategoryId(categoryIdAndPageId.first, false /* force */);
        mEmojiCategory.setCurrentCategoryPageId(categoryIdAndPageId.second);
        updateEmojiCategoryPageIdView(categoryIdAndPageId.second);
        mCurrentPagerPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Nothing to do
    }

    /**
     * The categoryId argument is not used: the indicator is always redrawn from EmojiCategory's
     * current page size and page id with zero offset.
     */
    private void updateEmojiCategoryPageIdView(final int categoryId) {
        if (mEmojiCategoryPageIndicatorView == null) {
            return;
        }
        mEmojiCategoryPageIndicatorView.setCategoryPageId(
                mEmojiCategory.getCurrentCategoryPageSize(),
                mEmojiCategory.getCurrentCategoryPageId(),
                0f /* positionOffset */);
    }

    /**
     * Central place that changes category. Without force, asking for the current category returns
     * at once. On a real change it restyles every tab, stores the new id in EmojiCategory, and
     * moves the pager and tab host only when they are not already there.
     */
    private void setCurrentCategoryId(final int categoryId,
                                      final boolean force) {
        final int oldCategoryId = mEmojiCategory.getCurrentCategoryId();
        if (oldCategoryId == categoryId && !force) {
            return;
        }

        // Category id 0 is the Recents page; flushing before leaving shows the recents collected
        // while it was on screen the next time it is opened.
        if (oldCategoryId == 0) {
            // Flush pending updates if user is moving out of Recents category page.
            mEmojiPalettesAdapter.flushPendingRecentKeys();
        }

        /**********Handling background color *************/
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            // Each tab gets its own drawable made from the theme's constant state, so views do not
            // share one drawable instance. The tab whose index equals the category id is coloured
            // and marked selected.
            View v = mTabHost.getTabWidget().getChildAt(i);
            TextView tv = (TextView) v.findViewById(R.id.emoji_keyboard_tab_icon);
            v.setBackground(Themes.getInstance().getCurrentTheme().getEmojiTabKeyBG().getConstantState().newDrawable());
            /**********Handling text color *************/
            if (i == categoryId) {
                tv.setTextColor(mEnableColor);
                v.setSelected(true);
            } else {
                tv.setTextColor(mDisableColor);
                v.setSelected(false);
            }
        }
        // Stored before the tab and page lookups below, so EmojiCategory already holds the new
        // category when they run.
        mEmojiCategory.setCurrentCategoryId(categoryId);
        final int tabId = mEmojiCategory.getTabIdFromCategoryId(categoryId);
        final int pagerId = mEmojiCategory.getPageIdFromCategoryId(categoryId);
        // The pager jumps to the category's first page only when forced or when the current page
        // belongs to another category. Swiping within a category therefore never snaps back to its
        // first page.
        if (force || mEmojiCategory.getCategoryIdAndPageIdFromPagePosition(
                mEmojiPager.getCurrentItem()).first != categoryId) {
            // After stopEmojiPalettes has detached the adapter, a visible pager gets it back
            // before setCurrentItem is called.
            if (mEmojiPager.getVisibility() == View.VISIBLE && mEmojiPager.getAdapter() == null) {
                mEmojiPager.setAdapter(mEmojiPalettesAdapter);
            }
            mEmojiPager.setCurrentItem(pagerId, false /* smoothScroll */);
        }
        // setCurrentTab calls onTabChanged, which calls back into this method. That nested call
        // returns at once, because the category id was already stored above.
        if (force || mTabHost.getCurrentTab() != tabId) {
            mTabHost.setCurrentTab(tabId);
        }
    }

    /**
     * Called when the panel opens. If the category has loaded, it rebuilds the draw params from
     * the action-bar height and the key visuals, reattaches the adapter, returns to a page derived
     * from the last pager position and hides the spinner. Otherwise it shows the spinner, and the
     * background load hides it later.
     */
    public void startEmojiPalettes( final KeyVisualAttributes keyVisualAttr) {
        if (mEmojiCategory != null) {
            keyDrawParams = new KeyDrawParams();
            keyDrawParams.updateParams(
                    mEmojiLayoutParams.getActionBarHeight(), keyVisualAttr);
            mEmojiPager.setAdapter(mEmojiPalettesAdapter);
            int position = mEmojiCategory.getCategoryFirstPagePosition(mCurrentPagerPosition);
            mEmojiPager.setCurrentItem(position);
            showContentLayout();
        } else {
            showLoadingIndicatorLayout();
        }
    }

    /**
     * Releases the pressed key, flushes pending recents and detaches the adapter, but only when
     * the pager is not visible at that moment. Any open skin-tone popup is closed in every case.
     */
    public void stopEmojiPalettes() {
        if (mEmojiPager.getVisibility() != View.VISIBLE) {
            mEmojiPalettesAdapter.releaseCurrentKey(true /* withKeyRegistering */);
            mEmojiPalettesAdapter.flushPendingRecentKeys();
            mEmojiPager.setAdapter(null);
        }
        if (emojiSkinTonePopupWindow != null && emojiSkinTonePopupWindow
                .isShowing()) {
            emojiSkinTonePopupWindow.dismiss();
        }

    }

    /**
     * Only the loading overlay is hidden; the content views stay visible underneath it at all
     * times.
     */
    private void showContentLayout() {
        loadingIndicatorLayout.setVisibility(View.GONE);
        loadingIndicator.hide();
    }

    private void showLoadingIndicatorLayout() {
        loadingIndicatorLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Label size is applied in raw pixels, because KeyDrawParams holds its sizes in pixels.
     */
    private static void setupAlphabetKey(final TextView alphabetKey, final String label,
                                         final KeyDrawParams params) {
        alphabetKey.setText(label);
        alphabetKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.mLabelSize);
        alphabetKey.setTypeface(params.mTypeface);
    }

    /* Listener for {@link KeyboardActionListener}. */
    public void setKeyboardActionListener(final KeyboardActionListener listener) {
        mKeyboardActionListener = listener;
    }

    /**
     * A press only forwards the key code to the listener; text is produced on release or long
     * press.
     */
    @Override
    public void onPressKey(final Key key) {
        int keyCode = key.getCode();
        mKeyboardActionListener.onPressKey(keyCode, 0, true);
    }

    @Override
    public void onLongPressKey(Key key) {
        if (emojiSkinTonePopupWindow != null &&
                emojiSkinTonePopupWindow.isShowing()) {
            emojiSkinTonePopupWindow.dismiss();
            return;
        }

        MoreKeySpec[] moreKeyArr = key.getMoreKeys(true);
        if (moreKeyArr != null && moreKeyArr.length > 0) {
            mEmojiLabel = moreKeyArr[0].mLabel;
            showEmojiSkinTonePanel(key, moreKeyArr);
        } else {
            // The label goes to both the engine and the listener, so the engine's text and the
            // editor's text stay in step.
            RxKptEngine.insertText(key.getLabel());
            mKeyboardActionListener.onTextInput(key.getLabel(), true);
            saveEmojiToRecents(key);
            mEmojiCategory.saveLastTypedCategoryPage();
        }
        AnalyticsPublisher.publishAggregateEvent("IME", "CoreEngine",
                "Emoji", "", 1L);
    }

    @Override
    public void onReleaseKey(Key key) {
        MoreKeySpec[] moreKeyArr = key.getMoreKeys(true);
        if (emojiSkinTonePopupWindow != null &&
                emojiSkinTonePopupWindow.isShowing()) {
            emojiSkinTonePopupWindow.dismiss();
            return;
        }
        // The check needs more than one more-key and a label from onLongPressKey equal to this
        // key's label; it then clears the label so the next release types normally.
        if (moreKeyArr != null && moreKeyArr.length > 1 && mEmojiLabel != null && mEmojiLabel.equals(key.getLabel())) {
            mEmojiLabel = null;
            return;
        }

        int keyArrCode = key.getCode();
        String outputText = key.getOutputText();
        if (outputText != null) {
            // Output text of the form "a|b" is reduced to its part after the first bar; it decides
            // only which branch runs below, since that branch inserts the key label.
            String outputTextArr[] = outputText.split(Constants.VERTICAL_BAR_REGEX);
            if (outputTextArr.length > 1) {
                outputText = outputTextArr[1];
            }
        }

        // Keys with output text are emoji: their label is typed, saved to recents and their page
        // recorded. Keys without it, such as functional keys, are sent as a key code with
        // coordinates of -1.
        if (outputText != null) {
            RxKptEngine.insertText(key.getLabel());
            mKeyboardActionListener.onTextInput(key.getLabel(), true);
            saveEmojiToRecents(key);
            mEmojiCategory.saveLastTypedCategoryPage();
        } else {
            mKeyboardActionListener.onCodeInput(keyArrCode, -1, -1, false, false);
        }

        AnalyticsPublisher.publishAggregateEvent("IME", "CoreEngine",
                "Emoji", "", 1L);
        // Release is reported for both branches so the listener can end any state it began in
        // onPressKey.
        mKeyboardActionListener.onReleaseKey(keyArrCode, false);
    }

    /**
     * Builds the variant popup and places it over the pressed key, in window coordinates. The
     * popup is not focusable, and touches outside it close it.
     */
    public void showEmojiSkinTonePanel(Key emojiKey, MoreKeySpec[] moreKeyArr) {
        View contentLayout = getEmojisSkinsContentLayout(emojiKey, moreKeyArr);
        int[] coords = CoordinateUtils.newInstance();
        this.getLocationInWindow(coords);
        this.emojiSkinTonePopupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.emojiSkinTonePopupWindow.setFocusable(false);
        this.emojiSkinTonePopupWindow.setOutsideTouchable(true);
        this.emojiSkinTonePopupWindow.setElevation(elevation);
        // Measured with unspecified specs first, so the content's width and height are known
        // before the position is worked out.
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int keyDrawX = emojiKey.getX() + coords[0];
        int keyDrawY = emojiKey.getY() + coords[1];
        // Centres the popup on the key and aligns its bottom with the key's bottom. For example,
        // key x=200, y=50, window origin (0,1000), width 100, height 110 and content 300x120 give
        // x = 200 - 150 + 50 = 100 and y = 1050 - 120 + 110 = 1040.
        Point previewPos = new Point(keyDrawX - (contentLayout.getMeasuredWidth() / 2) + emojiKey.getWidth() / 2, keyDrawY - (contentLayout.getMeasuredHeight()) + emojiKey.getHeight());
        emojiSkinTonePopupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
                previewPos.x, previewPos.y);
        this.emojiSkinTonePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent
                    motionEvent) {
                // Outside touches reach this listener because setOutsideTouchable is true.
                // Returning true consumes the touch and also resets the long-press label, so the
                // following release is not skipped.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    emojiSkinTonePopupWindow.dismiss();
                    mEmojiLabel = null;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Recents receive a fresh GridKey wrapping the key, marked as emoji and carrying the key's
     * current label, which may be a chosen skin-tone variant.
     */
    private void saveEmojiToRecents(Key key) {
        DynamicGridKeyboard.GridKey mGridKey = new DynamicGridKeyboard.GridKey(key, null);
        mGridKey.setLabel(key.getLabel());
        mGridKey.setmIsEmoji(true);
        mEmojiPalettesAdapter.addRecentKey(mGridKey);
    }

    /**
     * Builds the popup content: one EmojiTextView per more-key, positioned by margins inside a
     * FrameLayout container on a theme-coloured card.
     */
    private View getEmojisSkinsContentLayout(final Key key, MoreKeySpec[] moreKeyArr) {
        View rootView = View.inflate(getContext(), R.layout.emoji_morekeys_panel, null);
        FrameLayout container = rootView.findViewById(R.id.container);
        CardView cardView = rootView.findViewById(R.id.cardview);
        cardView.setCardBackgroundColor(Themes.getInstance().getCurrentTheme().getSuggBarBGColor());
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View keyLabel) {
                EmojiTextView label = (EmojiTextView) keyLabel;

                String code = label.getText().toString();
                if (moreKeyArr[0].mLabel != null) {
                    // commit writes to disk on the calling thread before returning; there is no
                    // entry when the first more-key has no label.
                    emojiPrefEditor.putString(moreKeyArr[0].mLabel, code).commit();
                }

                key.setLabel(code);
                mEmojiPalettesAdapter.invalidateKey(key);
                RxKptEngine.insertText(code);
                mKeyboardActionListener.onTextInput(code, true);
                emojiSkinTonePopupWindow.dismiss();
                saveEmojiToRecents(key);
                mEmojiCategory.saveLastTypedCategoryPage();
                mEmojiLabel = null;
            }
        };

        LayoutInflater inflater = LayoutInflater.from(getContext());

        int emojiMargin = SKIN_TONE_EMOJI_MARGIN;
        // Each cell is as wide as the pressed key, and the same value is used as the row height
        // below, so cells are square in the layout maths.
        int emojiWidth = key.getWidth();
        boolean multipleRowPopup = moreKeyArr.length > REGULAR_MORE_SKIN_TONES_PER_ROW;
        int emojiIndex = 0;

        EmojiTextView emojiLabel;
        for (MoreKeySpec emojiMoreKey : moreKeyArr) {
            emojiLabel = (EmojiTextView) inflater.inflate(R.layout.emoji_item, container, false);
            emojiLabel.setOnClickListener(onClickListener);
            MarginLayoutParams param = (MarginLayoutParams) emojiLabel.getLayoutParams();
            param.width = emojiWidth;

            int row;
            int col;
            // In a multi-row popup, index 0 (the base emoji) fills the top row alone, and the rest
            // flow five per row from row 1. Index 1 lands at row 1, column 0; index 5 at row 1,
            // column 4; index 6 at row 2, column 0.
            if (multipleRowPopup) {
                col = emojiIndex == 0 ? 0 :
                        (emojiIndex - 1) % MORE_SKIN_TONES_PER_ROW_COUNT;
                row = emojiIndex == 0 ? 0 : (emojiIndex - 1) /
                        MORE_SKIN_TONES_PER_ROW_COUNT + 1;
            } else {
                row = 0;
                col = emojiIndex;
            }
            // In a multi-row popup the base emoji sits alone in the middle of the top row.
            col = multipleRowPopup && emojiIndex == 0 ?
                    MORE_SKIN_TONES_PER_ROW_COUNT / 2 : col;
            // Each cell is offset by the cells and margins before it. With width 100 and margin 3,
            // column 2 gives left = 200 + 9 = 209, and row 1 gives top = 100 + 6 = 106.
            int left = col * emojiWidth + emojiMargin * (col + 1);
            int top = row * emojiWidth + (row + 1) * emojiMargin;
            param.setMargins(left, top, emojiMargin, emojiMargin);
            String emojiString = emojiMoreKey.mLabel;
            // EmojiCompat processing is preferred so the glyph can render on older fonts; an empty
            // result falls back to the raw label.
            CharSequence emojiStringWithCompat = EmojiUtils.getEmojiCompatProcessedString(emojiString);
            if (!TextUtils.isEmpty(emojiStringWithCompat)) {
                emojiLabel.setText(emojiStringWithCompat);
            } else {
                emojiLabel.setText(emojiString);
            }
            emojiIndex++;
            container.addView(emojiLabel);
        }
        return rootView;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeForRecentEvent();
        subscribeForThemeUpdateEvent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear, unlike dispose, leaves the CompositeDisposable usable, so the next attach can add
        // new subscriptions to it.
        compositeDisposable.clear();
    }

    /**
     * Recent-emoji requests published on the bus are handled on the main thread by
     * saveToRecentEmojiPannelEventAction1; errors are only logged, and the subscription does not
     * retry.
     */
    private void subscribeForRecentEvent() {
        compositeDisposable
                .add(RxEventBus.observableForEvent(SaveToRecentEmojiPannelEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(saveToRecentEmojiPannelEventAction1, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable, throwable.getMessage() + "SaveToRecentEmojiPannelEvent");
                            }
                        }));
    }

    /**
     * Returns an emoji {@code Key} for the given emoji: a copy of the matching key if one of the
     * category keyboards contains it, otherwise a key built from the first available key with
     * the emoji as its label. Returns null if no category keyboard has any key.
     *
     * @param emoji the emoji label to look up
     */
    public Key getKeyFromDynamicGridKeyboard(String emoji) {
        // Searches every category keyboard in the map's iteration order. The first sorted key of
        // the first keyboard is kept as a template for the fallback.
        Key mKey = null;
        int tw = 0;
        int count = 0;
        int th = 0;
        Map<?, DynamicGridKeyboard> categoryKeyboardMap = mEmojiCategory.getCategoryKeyboardMap();
        Collection<DynamicGridKeyboard> dynamicGridKeyboardArrayList = categoryKeyboardMap.values();
        for (DynamicGridKeyboard dynamicGridKeyboard : dynamicGridKeyboardArrayList) {
            if (count == 0) {
                int width_height[] = dynamicGridKeyboard.getTemplateKeyWidthHeight();
                tw = width_height[0];
                th = width_height[1];
            }
            for (Key key : dynamicGridKeyboard.getSortedKeys()) {
                if (count == 0) {
                    mKey = key;
                }
                count++;
                // A match is matched on its exact label and returned as a new GridKey marked as
                // emoji, not as the page's own key object.
                if (emoji.equals(key.getLabel())) {
                    DynamicGridKeyboard.GridKey mGridKey = new DynamicGridKeyboard.GridKey(key, null);
                    mGridKey.setmIsEmoji(true);
                    return mGridKey;
                }
            }
        }

        // With no match, the template key is copied and relabelled with the emoji. With no keys at
        // all, null is returned, and callers log it.
        if (mKey != null) {
            Key newKey = new Key(mKey, null);
            newKey.setLabel(emoji);
            newKey.setmIsEmoji(true);
            return new DynamicGridKeyboard.GridKey(newKey, null);
        }
        return null;
    }

    /**
     * Flag for the hardware accelerated drawing support.
     */
    public void setHardwareAcceleratedDrawingEnabled(final boolean enabled) {
        // Passing false returns at once, leaving whatever layer type is already set.
        if (!enabled) return;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Handles a bus request to add an emoji to recents. Once a key is found, it is added to the
     * adapter with justAddRecentKey, and it is also typed when the event asks for it.
     */
    Consumer<SaveToRecentEmojiPannelEvent> saveToRecentEmojiPannelEventAction1 = new Consumer<SaveToRecentEmojiPannelEvent>() {
        @Override
        public void accept(SaveToRecentEmojiPannelEvent event) {
            Key key = getKeyFromDynamicGridKeyboard(event.emoji);
            if (key != null) {
                mEmojiPalettesAdapter.justAddRecentKey(key);
                if (event.mUpdateTextToEditor) {
                    RxKptEngine.insertText(event.emoji);
                    mKeyboardActionListener.onTextInput(event.emoji, true);
                }
            } else {
                Timber.e(" ***** FAILED TO FIND EMOJI IN DYNAMIC PANNEL *****-->" + event);
            }
        }
    };

    /**
     * Restyles the panel from the current theme each time a theme event arrives. It refreshes the
     * indicator, search, tab and background colours and redraws the keys once draw params exist.
     */
    private void subscribeForThemeUpdateEvent() {
        compositeDisposable
                .add(RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ThemeUpdateEvent>() {
                            @Override
                            public void accept(ThemeUpdateEvent event) throws Exception {
                                mThemes = Themes.getInstance();
                                ThemeModel theme = mThemes.getCurrentTheme();
                                mFunctionalKeyBackgroundId = theme.getTransparentKeyBG();
                                mSpacebarBackgroundId = theme.getEmojiSpacebarBG();
                                mCategoryPageIndicatorColor = theme.getAccSuggColor();
                                mCategoryPageIndicatorBackground = theme.getSecondaryTextColor();
                                mEmojiCategoryPageIndicatorView.setColors(mCategoryPageIndicatorColor,
                                        mCategoryPageIndicatorBackground);
                                mEnableColor = theme.getPrimaryTextColor();
                                mDisableColor = theme.getPrimaryTextColor();
                                mEmojiSearchIcon.setBackgroundColor(theme.getSuggBarBGColor());
                                emojiTablayout.setBackgroundColor(theme.getSuggBarBGColor());
                                mEmojiSearchIcon.setTextColor(theme.getFunKeysTextColor());
                                mEMojiSearchViewSlide.setBackgroundColor(theme.getFunKeysTextColor());
                                // keyDrawParams exists only after startEmojiPalettes has run with
                                // a loaded category, so key text colour is updated only from then
                                // on.
                                if (keyDrawParams != null) {
                                    keyDrawParams.mTextColor = theme.getPrimaryTextColor();
                                    mEmojiPalettesAdapter.invalidateKeys();
                                }
                                // Restyles tabs like setCurrentCategoryId does, but it marks the
                                // tab host's current tab rather than a category id.
                                for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
                                    View v = mTabHost.getTabWidget().getChildAt(i);
                                    TextView tv = (TextView) v.findViewById(R.id.emoji_keyboard_tab_icon);
                                    v.setBackground(theme.getEmojiTabKeyBG().getConstantState().newDrawable());
                                    /**********Handling text color *************/
                                    if (i == mTabHost.getCurrentTab()) {
                                        tv.setTextColor(mEnableColor);
                                        v.setSelected(true);
                                    } else {
                                        tv.setTextColor(mDisableColor);
                                        v.setSelected(false);
                                    }
                                }
                                if (mTabHost != null) {
                                    mTabHost.setBackgroundColor(theme.getSuggBarBGColor());
                                }


                                // The panel and loading overlay use the key-pressed colour at 70%
                                // of its alpha, and the spinner uses the primary text colour at
                                // 40%.
                                int emojiTabBackgroundColor = adjustAlpha(theme.getKeyPressedColor(), 0.7f);
                                setBackgroundColor(emojiTabBackgroundColor);
                                loadingIndicatorLayout.setBackgroundColor(emojiTabBackgroundColor);
                                loadingIndicator.setIndicatorColor(adjustAlpha(theme.getPrimaryTextColor(), 0.4f));

                            }

                            // Scales only the alpha channel and keeps red, green and blue. For
                            // example, an alpha of 255 with factor 0.7 gives round(178.5) = 179.
                            public int adjustAlpha(int color, float factor) {
                                int alpha = Math.round(Color.alpha(color) * factor);
                                int red = Color.red(color);
                                int green = Color.green(color);
                                int blue = Color.blue(color);
                                return Color.argb(alpha, red, green, blue);
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failing theme update is logged, and the subscription then ends
                                // without a retry.
                                Timber.e(throwable, "error occurred ThemeUpdateEvent");
                            }
                        }));
    }

}
