/*
 * Shows a horizontal strip of discovery cards in the keyboard area, under a top bar whose arrow
 * closes the panel. After inflation, init supplies the owning extension and the thing whose
 * category is queried. loadDiscoveries asks the discovery engine for cards, drops some framework
 * types and, back on the main thread, either fills the RecyclerView or shows an error view.
 * Scrolling records each card's impression once in a static set shared by all instances, and plays
 * a card's video banner when that card is fully visible at rest. Detaching disposes the
 * pause-event subscription and empties the impression set.
 */
package com.priroto.xploree.keyboarddiscoveries;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.view.UniversalImageView;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.gifex.utils.NetworkUtils;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.KeyboardCardsViewAdapter;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.event.VideoManualPauseEvent;
import com.priroto.xploree.factory.KeyboardCardLayoutFactory;
import com.priroto.xploree.helper.KeyboardCardLinearLayoutManager;
import com.priroto.xploree.helper.KeyboardVideoBannerHelper;
import com.priroto.xploree.itemdecoration.HorizontalSpacesItemDecoration;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.DeviceInfoProvider;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.VisiblityChecker;
import com.priroto.xploree.workers.ImpressionTrackingWorker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class KeyboardDiscoveryLayout extends LinearLayout {

    /**
     * Passed for several text arguments of the discovery query in loadDiscoveries.
     */
    private static String DEFAULT_VALUE = "";
    private TopbarArrowLayout arrowLayout;
    private TextView startTextView;
    private View topBar;
    private FrameLayout discoveryContainer;
    /**
     * Read once during inflation, then used by measureParts both as the bar's exact height and as
     * the amount taken off the container's height.
     */
    private int topBarHeight;
    /**
     * Holds the manual video pause subscription. It is disposed on detach, and under RxJava
     * anything added to it after that point is disposed straight away.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private RecyclerView recyclerView;
    private KeyboardVideoBannerHelper videoBannerHelper;
    private LinearLayout errorView;
    private UniversalImageView errorImageView;
    private TextView errorTextView;
    private ProgressBar kbdProgressBar;
    private KeyboardDiscoveryExtension extension;
    /**
     * Static, so the set is shared by every panel and lives until a panel detaches. Membership
     * follows Thing's equals and hashCode, so a card seen again during that time is not counted
     * twice.
     */
    private static HashSet<Thing> recordedImpressionCardSet = new HashSet<>();
    private String source;
    private Thing boeThing;

    public KeyboardDiscoveryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCompositeDisposable.dispose();
        // Emptying the shared set on detach means the same cards count as fresh impressions the
        // next time a panel is shown.
        clearImpressionSet();
    }

    private void clearImpressionSet() {
        recordedImpressionCardSet.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.kbd_disc_layout_top_bar);
        arrowLayout = (TopbarArrowLayout) findViewById(R.id.kbd_arrow);
        startTextView = (TextView) findViewById(R.id.kbd_disc_title);
        // Read with getDimension and truncated to an int, while onMeasure adds the same resource
        // through getDimensionPixelSize.
        topBarHeight = (int) getResources().getDimension(R.dimen.config_suggestions_strip_height);
        discoveryContainer = (FrameLayout) findViewById(R.id.discovery_container);
        recyclerView = (RecyclerView) findViewById(R.id.recommendations_recyclerView);

        videoBannerHelper = new KeyboardVideoBannerHelper();

        // Horizontal and not reversed, so position 0 is the leftmost card. The manager is also
        // handed the RecyclerView it will lay out.
        KeyboardCardLinearLayoutManager linearLayoutManager = new KeyboardCardLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setKeyboardCardsRecyclerView(recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The clips_vertical_space dimension is applied as left and right padding, so the gap
        // between cards is twice that value.
        HorizontalSpacesItemDecoration itemDecoration = new HorizontalSpacesItemDecoration((int) getResources()
                .getDimension(R.dimen.clips_vertical_space));
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(itemDecoration);

        kbdProgressBar = (ProgressBar) findViewById(R.id.kbd_progress_bar);
        errorView = (LinearLayout) findViewById(R.id.kbd_error_view);
        errorImageView = (UniversalImageView) findViewById(R.id.error_image_view);
        errorTextView = (TextView) findViewById(R.id.error_text_view);

        // throttleFirst drops any further taps for 400 ms after one is let through, so a quick
        // double tap closes the panel only once. extension comes from init and must be set before
        // the first tap.
        RxView.clicks(arrowLayout)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(event -> extension.hideExtension());
        mCompositeDisposable.add(observeManualVideoPauseEvent());
    }

    /**
     * Handed to every adapter built in setRecommendations. Null items are ignored, and source is
     * passed through as the int position used by the CTA and the analytics event.
     */
    KeyboardCardsViewAdapter.KeyboardCardClickListener keyboardCardClickListener = new KeyboardCardsViewAdapter.KeyboardCardClickListener() {
        @Override
        public void onKeyboardCardClick(int source, Thing item) {
            if (item != null) {
                generateCTA(item, source);
            }
        }
    };

    /**
     * When the user starts dragging, this publishes a video pause event. On every scroll state
     * change it then walks the positions from 0 and stops at the first card that is at least 60%
     * visible. That card's impression is tracked, and if the list is idle and the card is 100%
     * visible, its video banner is played.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                EventPublisher.publishVideoPauseEvent();
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    int itemCount = adapter.getItemCount();

                    // Only one card is handled per state change. For example, if cards 0 and 1 are
                    // off screen and card 2 is 70% visible, the loop tracks card 2 and breaks, so
                    // a fully visible card 3 is not tracked in this call.
                    for (int i = 0; i < itemCount; i++) {
                        View keyboardCards =  layoutManager.findViewByPosition(i);
                        if (VisiblityChecker.isVisibleEnough(keyboardCards, 60)
                                && adapter instanceof KeyboardCardsViewAdapter) {
                            Thing discoveryThing = ((KeyboardCardsViewAdapter) adapter).getThing(i);
                            if (discoveryThing != null) {
                                trackImpression(discoveryThing, i, recyclerView.getContext());
                            }
                            // Playback needs both an idle list and full visibility, so a card that
                            // is only 60–99% visible gets its impression tracked but no video.
                            if (DiscoveryUtils.isVideoExists(discoveryThing) && newState == RecyclerView.SCROLL_STATE_IDLE &&
                                    VisiblityChecker.isVisibleEnough(keyboardCards, 100)) {
                                    videoBannerHelper.playVideo(keyboardCards.findViewById(R.id
                                            .video_parent_layout), discoveryThing);
                            }
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs the card's action with the application context and the keyboard source, then publishes
     * a click event under the KeyboardBanner label with the same position.
     */
    private void generateCTA(Thing item, int source) {
        CTAPerformer.performCTA(getContext().getApplicationContext(), null, item, null,
                CTAPerformer.Source.KEYBOARD, source);
        DiscoveryAnalyticsUtils.publishSearchEvent(item, "KeyboardBanner",
                "Click", "", "", "", source);
    }

    /**
     * The parent's measure specs are ignored. The width is the default keyboard width plus
     * horizontal padding, and the height is the default keyboard height plus the suggestion strip
     * height plus vertical padding. For example, 700 + 120 with no padding gives 820 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources res = getContext().getResources();
        int width = ResourceUtils.getDefaultKeyboardWidth(res) + getPaddingLeft() +
                getPaddingRight();
        int height = ResourceUtils.getDefaultKeyboardHeight(res, true) +
                res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height) +
                getPaddingTop() + getPaddingBottom();
        measureParts(width, height);
        setMeasuredDimension(width, height);
    }

    /**
     * This function measures all the parts of the discovery layout and sets their dimensions.
     */
    private void measureParts(int width, int height) {
        // Both children are measured to the full width. The top bar gets exactly topBarHeight and
        // the container gets the rest, e.g. 820 − 120 = 700 px.
        int topBarWidthSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);
        int topBarHeightSpec = MeasureSpec.makeMeasureSpec(
                topBarHeight, MeasureSpec.EXACTLY);
        topBar.measure(topBarWidthSpec, topBarHeightSpec);

        int discoveryFrameWidthSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);
        int discoveryFrameHeightSpec = MeasureSpec.makeMeasureSpec(
                        height - topBarHeight,
                MeasureSpec.EXACTLY);
        discoveryContainer.measure(discoveryFrameWidthSpec, discoveryFrameHeightSpec);
    }

    /**
     * Must run after inflation and after init, because it reads boeThing's name. A menu item
     * colour of -1 stands for not set, and the menu_box_color resource is used instead.
     */
    public void updateTheme(ThemeModel theme) {
        setBackgroundColor(theme.getSuggBarBGColor());
        int topBarBg = (theme.getKbMenuItemBgColor() != -1) ? theme.getKbMenuItemBgColor() : ContextCompat.getColor(getContext(), R.color
                .menu_box_color);
        topBar.setBackgroundColor(topBarBg);
        arrowLayout.updateTheme(theme);
        startTextView.setText(boeThing.getName());
        startTextView.setTextColor(theme.getPrimaryTextColor());
        errorTextView.setTextColor(theme.getPrimaryTextColor());

    }

    /**
     * The handler runs on the io scheduler. An error ends this stream, so the error handler logs
     * it and subscribes anew by calling this method again.
     */
    private Disposable observeManualVideoPauseEvent() {
        return RxEventBus.observableForEvent(VideoManualPauseEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<VideoManualPauseEvent>() {
                    @Override
                    public void accept(VideoManualPauseEvent videoManualPauseEvent) throws Exception {
                        // Events without a model are ignored. The addModel flag is passed through
                        // unchanged to the banner helper.
                        if (videoManualPauseEvent.model != null) {
                            videoBannerHelper.updateManuallyPausedBannerVideos(videoManualPauseEvent.model, videoManualPauseEvent.addModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Unable to listen video pause event, hence resubscribing");
                        observeManualVideoPauseEvent();
                    }
                });
    }

    /**
     * Package-private and called by the extension right after inflation. Its values are needed by
     * updateTheme, by the arrow click and by setRecommendations' card clicks.
     */
    void init(KeyboardDiscoveryExtension extension, String source, Thing boeThing) {
        this.extension = extension;
        this.source = source;
        this.boeThing = boeThing;
    }

    /**
     * With no network, it shows the error view and sends no request, and the progress bar is never
     * shown. Otherwise it shows the spinner and queries the engine for this category with the
     * device info. The filtered list is delivered on the main thread, so the filter and the
     * subscriber can touch views.
     */
    public void loadDiscoveries(String category) {
        if (!NetworkUtils.isConnectedToNetwork(getContext())) {
            showNoNetworkUI();
            return;
        }
        kbdProgressBar.setVisibility(View.VISIBLE);

        Observable<List<Thing>> discoveryObservable = DiscoveryEngine.getDiscoveries(DEFAULT_VALUE,
                null, category, DEFAULT_VALUE, DEFAULT_VALUE,
                false, DeviceInfoProvider.getDeviceInfo(getContext()), true, false);
        discoveryObservable
                .flatMap(new Function<List<Thing>, Observable<List<Thing>>>() {
                    @Override
                    public Observable<List<Thing>> apply(List<Thing> things) throws Exception {
                        if (things == null && things.isEmpty()) {
                            return Observable.error(new Exception("Error while getting search results"));
                        }
                        // Keeps every thing whose framework type is not 13, 8, 12 or 11, in the
                        // original order. For example, types [3, 8, 5] leave the first and third
                        // things.
                        ListIterator<Thing> iterator = things.listIterator();
                        List<Thing> itemList = new ArrayList<>();
                        while (iterator.hasNext()) {
                            Thing discoveryThing = iterator.next();
                            int framewrokType = DiscoveryConstants.getFrameworkType(discoveryThing);
                            if (framewrokType != 13 &&
                                    framewrokType != 8 &&
                                    framewrokType != 12 &&
                                    framewrokType != 11) {
                                itemList.add(discoveryThing);
                            }
                        }
                        return Observable.just(itemList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<List<Thing>>() {
                    @Override
                    public boolean test(List<Thing> discoveryThings) throws Exception {
                        // A list emptied by the filtering hides the spinner, shows the no-results
                        // view and is dropped here, so setRecommendations is not reached.
                        if (discoveryThings.isEmpty()) {
                            kbdProgressBar.setVisibility(View.GONE);
                            showNoResultsUI();
                            return false;
                        }
                        return true;

                    }
                })
                .subscribe(new Consumer<List<Thing>>() {
                    @Override
                    public void accept(List<Thing> discoveryThings) {
                        kbdProgressBar.setVisibility(View.GONE);
                        setRecommendations(discoveryThings);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error, including the one raised for a missing list, ends with the
                        // no-results view rather than the no-network view.
                        kbdProgressBar.setVisibility(View.GONE);
                        showNoResultsUI();
                        Timber.e(throwable, "Error while showing results");
                    }
                });
    }

    /**
     * Each call builds a new adapter, which replaces any earlier one on the RecyclerView.
     */
    private void setRecommendations(List<Thing> discoveryThings) {

        KeyboardCardsViewAdapter adapter = new KeyboardCardsViewAdapter(getContext(), keyboardCardClickListener, discoveryThings);
        adapter.setCardLayoutFactory(new KeyboardCardLayoutFactory());
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first callback, so the visible-video
                        // check runs once, after the new cards are first laid out, rather than on
                        // every later layout.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        videoBannerHelper.checkAndPlayVisibleVideoBanner(recyclerView);
                    }
                });

    }

    /**
     * Loads the network error GIF, with a placeholder shown while it loads, sets the no-connection
     * text and reveals the error view.
     */
    private void showNoNetworkUI() {
        errorImageView.loadImageFitCenter(R.drawable.network_error, "image/gif", R.drawable
                .network_error_placeholder);
        errorTextView.setText(getResources().getString(R.string.no_connection));
        errorView.setVisibility(View.VISIBLE);
    }

    private void showNoResultsUI() {
        errorImageView.loadImageFitCenter(R.drawable.no_results_found, "image/gif", R.drawable
                .no_results_found_placeholder);
        errorTextView.setText(getResources().getString(R.string.no_result));
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so the dedupe set is shared across panels. The first time a card is seen, it is
     * added to the set, logged, published as an Impression event with its position, and
     * impression-tracking work is queued with the keyboard source. Later calls for an equal card
     * do nothing until the set is cleared on detach.
     */
    public static void trackImpression(Thing discoveryThing, int position, final Context context) {
        if (discoveryThing != null && !recordedImpressionCardSet.contains(discoveryThing)) {
            recordedImpressionCardSet.add(discoveryThing);
            Timber.d("keyboard impression :" + discoveryThing.getName());
            DiscoveryAnalyticsUtils.publishSearchEvent(discoveryThing, "KeyboardBanner",
                    "Impression", "", "", "", position);

            XploreeWorkManager.addWorkers(ImpressionTrackingWorker.getWorkRequests(discoveryThing, context,
                    CTAPerformer.Source.KEYBOARD.toString()));
        }
    }
}
