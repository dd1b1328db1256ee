/*
 * Shows a category's cards and reacts to event-bus events while attached to a window:
 * subscriptions are added to one disposable container on attach and cleared on detach. Scroll
 * state changes record impressions for cards that are visible enough and, once scrolling is idle,
 * publish a top-video-card event for fully visible video cards. Manual pause events keep a set of
 * paused cards, which turns that event's autoplay flag off. Top-card events scan the cards for the
 * first one needing the calendar tutorial. The layout manager, progress layout, factory and layout
 * type must be set before the first setCategoryModel call and before attach.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.CardsRecyclerAdapter;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.controller.BasePrestoController;
import com.priroto.xploree.event.CardElevationEvent;
import com.priroto.xploree.event.NetworkConnectedEvent;
import com.priroto.xploree.event.TopCardEvent;
import com.priroto.xploree.event.VideoManualPauseEvent;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CalendarUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.VisiblityChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;

import timber.log.Timber;

/**
 * RecyclerView that shows the Presto cards of a category.
 * <p>
 * It also handles video card autoplay, card impressions, card elevation and the calendar tutorial.
 */

public class CardsRecyclerView extends RecyclerView {

    private CategoryModel categoryModel;
    private CompositeDisposable mCompositeSubscription;
    private CardLayoutFactory cardLayoutFactory;
    private DiscoveryConstants.LayoutType layoutType;
    private CardsRecyclerAdapter adapter;
    private HashSet<Thing> manuallyPausedCards;
    private boolean isCalendarTutorialShown;
    private View progressLayout;

    public CardsRecyclerView(Context context) {
        super(context);
    }

    public CardsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static int LAYOUT_DEBOUNCE = 500;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created once per inflation; detach clears it instead of disposing it, so a later attach
        // can add new subscriptions to the same container.
        mCompositeSubscription = new CompositeDisposable();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh set per attach, so manual pauses are forgotten after the view is detached.
        manuallyPausedCards = new HashSet<>();

        // The top-card subscription depends on the layout manager present at attach time; a
        // manager set later does not add it.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            mCompositeSubscription.add(observeTopCardEvent());
        }

        mCompositeSubscription.add(updateShadowEffectForCards());

        mCompositeSubscription.add(observeManualVideoPauseEvent());

        mCompositeSubscription.add(observeNetworkConnectedEvent());

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the autoplay check runs only after the first
                // layout pass.
                CardsRecyclerView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //Initial autoplay check
                playVisibleVideoCardIfAny();
            }
        });
    }

    /**
     * Autoplay the first completely visible card if it is a video card
     */
    private void playVisibleVideoCardIfAny() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                int position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                final Thing thing;
                // findFirstCompletelyVisibleItemPosition returns NO_POSITION when no item is fully
                // shown, and that position is rejected here.
                if (itemCount > 0 && position < itemCount && position != RecyclerView.NO_POSITION) {
                    thing = ((CardsRecyclerAdapter) adapter).getThing(position);
                } else {
                    thing = null;
                }

                if (thing != null && DiscoveryUtils.isVideoExists(thing)) {
                    View itemView = layoutManager.findViewByPosition(position);
                    // Uses the same 100 threshold as idle-scroll autoplay, while impressions use
                    // 75.
                    if (VisiblityChecker.isVisibleEnough(itemView, 100)) {
                        // The final flag is false for a card in the manually paused set, matching
                        // the idle-scroll branch.
                        EventPublisher.publishTopVideoCardEvent(thing, categoryModel, itemView, !isManuallyPaused(thing));
                    }
                }
            }
        }
    }

    private Disposable observeTopCardEvent() {

        return RxEventBus.observableForEvent(TopCardEvent.class)
                .filter(event -> {
                    // Once a tutorial card has been found, later top-card events are dropped
                    // before any scan.
                    return !isCalendarTutorialShown;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        RecyclerView.Adapter adapter = getAdapter();
                        if (adapter != null) {
                            int itemCount = adapter.getItemCount();
                            // Walks every adapter position; positions that are not laid out have
                            // no view and cannot trigger the tutorial.
                            for (int i = 0; i < itemCount; i++) {
                                checkModelTypeAndSendEvent(layoutManager, adapter, i);
                            }
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable, "Unable to listen topcard event, hence resubscribing");
                    // An error ends this subscription, so a new one is built and added to the
                    // container.
                    mCompositeSubscription.add(observeTopCardEvent());
                });
    }

    private void checkModelTypeAndSendEvent(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter, int i) {
        // Rechecked for each position because the flag can turn true partway through the loop.
        // Example: positions 0 and 1 without a qualifying action each publish false, position 2
        // qualifies and publishes true with its options view, and positions 3 onward publish
        // nothing.
        if (!isCalendarTutorialShown && adapter instanceof CardsRecyclerAdapter) {
            Thing thing = ((CardsRecyclerAdapter) adapter).getThing(i);
            PotentialAction action = CalendarUtils.getScheduleActionForEvent(thing);

            boolean shouldShowCalendarTutorial = false;

            // Only a schedule action whose event is not happening within time triggers the
            // tutorial, and only the first such card that is laid out does.
            if (action != null && !CalendarUtils.isEventHappeningWithInTime(action)
                    && layoutManager.findViewByPosition(i) != null) {
                shouldShowCalendarTutorial = true;
                isCalendarTutorialShown = shouldShowCalendarTutorial;
            }
            // The cast and lookup run only when the tutorial is shown, which is the case where the
            // view was already found to be non-null.
            EventPublisher.publishCalendarEvent(shouldShowCalendarTutorial, true,
                    shouldShowCalendarTutorial ? ((PrestoCardLayout) layoutManager.findViewByPosition(i)).getOptionsViewForActionsView() : null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()){
            // clear() disposes the current subscriptions but keeps the container usable.
            mCompositeSubscription.clear();
        }
        // The pause handler and isManuallyPaused both check for null, so pause events arriving
        // after detach are ignored.
        manuallyPausedCards = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            // Dragging pauses video before the visibility scan runs.
            EventPublisher.publishVideoPauseEvent();
        }

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    Thing thing = null;
                    // thing stays null unless the view is at least 75 visible, so only those cards
                    // are considered for autoplay below. Impressions are tracked on every state
                    // change, not just at idle.
                    if (VisiblityChecker.isVisibleEnough(view, 75) && adapter instanceof CardsRecyclerAdapter) {
                        thing = ((CardsRecyclerAdapter) adapter).getThing(i);

                        trackTopCardImpression(thing, view);
                    }
                    // Autoplay is published only when scrolling settles.
                    if (state == SCROLL_STATE_IDLE && thing != null && DiscoveryUtils.isVideoExists(thing)) {
                        if (VisiblityChecker.isVisibleEnough(view, 100)) {
                            if (!isManuallyPaused(thing)) {
                                EventPublisher.publishTopVideoCardEvent(thing, categoryModel, view, true);
                            } else {
                                EventPublisher.publishTopVideoCardEvent(thing, categoryModel, view, false);
                            }
                        }
                    }
                }
            }
        }
    }

    private void trackTopCardImpression(Thing thing, View view) {
        if (thing != null) {
            final View child = view;
            final Thing subthing = thing;
            BasePrestoController.trackTopCardImpressionUniquely(subthing, categoryModel, child);
        }
    }

    /**
     * Binds the cards of the given category, or shows the progress layout while its models are
     * not loaded.
     */
    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;

        // progressLayout is used in both branches, so setProgressLayout must be called first.
        if (this.categoryModel.getState() != CategoryModel.State.MODELS_NOT_LOADED) {
            // The adapter is built once; the factory and layout type are passed only here, so
            // setter calls made later do not reach it.
            if (adapter == null) {
                adapter = new CardsRecyclerAdapter(getContext());
                adapter.setCardLayoutFactory(cardLayoutFactory);
                adapter.setLayoutType(layoutType);
                setAdapter(adapter);
            }
            setVisibility(VISIBLE);
            progressLayout.setVisibility(GONE);
            adapter.setCategoryModel(categoryModel);
            // Rebinds the whole list for each new category model.
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(GONE);
            progressLayout.setVisibility(VISIBLE);
            ((UniversalImageView) progressLayout.findViewById(R.id.no_cards_stack_img)).loadImageCenterCrop(R.drawable.default_card_feed, R.drawable.adview_bg);
        }
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    private Disposable updateShadowEffectForCards() {
        return RxEventBus.observableForEvent(CardElevationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Walks only the laid-out children, so cards bound later keep whatever
                    // elevation they are given when they are created.
                    for (int i = getLayoutManager().getChildCount() - 1; i >= 0; i--) {
                        View child = getChildAt(i);
                        if (child instanceof PrestoCardLayout) {
                            ((PrestoCardLayout) child).updateCardElevation(event.shouldShowShadow);
                        }
                    }
                });
    }

    private Disposable observeManualVideoPauseEvent() {
        return RxEventBus.observableForEvent(VideoManualPauseEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(videoManualPauseEvent -> {
                    if (manuallyPausedCards != null) {
                        if (videoManualPauseEvent.addModel) {
                            manuallyPausedCards.add(videoManualPauseEvent.model);
                        } else if (isManuallyPaused(videoManualPauseEvent.model)) {
                            manuallyPausedCards.remove(videoManualPauseEvent.model);
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable, "Unable to listen video pause event, hence resubscribing");
                    mCompositeSubscription.add(observeManualVideoPauseEvent());
                });
    }

    private boolean isManuallyPaused(Thing model) {
        // An empty or null set means nothing is paused.
        if (manuallyPausedCards != null && manuallyPausedCards.size() > 0) {
            return manuallyPausedCards.contains(model);
        }
        return false;
    }

    public void setLayoutType(DiscoveryConstants.LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public void setCardLayoutFactory(CardLayoutFactory cardLayoutFactory) {
        this.cardLayoutFactory = cardLayoutFactory;
    }

    public void setProgressLayout(View progressLayout) {
        this.progressLayout = progressLayout;
    }

    private Disposable observeNetworkConnectedEvent() {
        return RxEventBus.observableForEvent(NetworkConnectedEvent.class)
                .subscribe(networkConnectedEvent -> {
                    playVisibleVideoCardIfAny();
                });
    }
}
