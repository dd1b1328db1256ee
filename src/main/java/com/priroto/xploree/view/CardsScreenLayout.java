/*
 * Hosts one category's cards and switches between four screens: the card stack with its action
 * row, a refresh screen offering "show more", a refresh screen for affiliates, and a placeholder
 * shown while models are not loaded. setData stores the CategoryModel, maps its state to the
 * private State in setCardScreenState, and updateUIWithCurrentState sets child visibility before
 * CardContainer gets an adapter and is filled. onMeasure and onLayout handle only the five views
 * found in init, which overlap and are centred horizontally with offsets from dimension resources.
 * Click and event-bus subscriptions are made on attach into one CompositeDisposable and cleared on
 * detach; their handlers change the model's state, refill the stack and publish analytics.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.Analytics.GAConstants;
import com.priroto.api.UniqueIdProvider;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.SimpleCardStackAdapter;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.controller.BasePrestoController;
import com.priroto.xploree.event.AddToCalendarEvent;
import com.priroto.xploree.event.BTCardEvent;
import com.priroto.xploree.event.CardElevationEvent;
import com.priroto.xploree.event.TopCardEvent;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.CalendarUtils;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Child views are looked up by id in init, so the inflated layout must contain every id used
 * there; findViewById returns null for an id it cannot find, and the later calls on that view
 * would then throw.
 */
public class CardsScreenLayout extends ViewGroup {

    /**
     * Reused scratch rectangles for Gravity.apply, so layout passes allocate nothing: parentRect
     * holds this view's measured bounds from the origin, and childRect receives each child's
     * placed bounds and is overwritten for every child.
     */
    private Rect parentRect = new Rect();
    private Rect childRect = new Rect();

    private CardContainer cardContainer;
    /**
     * Row holding the share icon and the add-to-calendar entry; both are looked up inside it, so
     * it is found first in init.
     */
    private View actionItems;
    private View noStackLayout;
    private View refreshLayout;
    /**
     * Declared as a plain View but cast to TextView in setData, so the view with id category_name
     * must be a TextView.
     */
    private View categoryText;
    private View refreshAffiliatesLayout;
    private View refreshShowMoreLayout;
    /**
     * Two-button relevant/irrelevant panel; the refresh screens show it instead of the form
     * launcher once PreservedConfigurations reports that the form was clicked.
     */
    private View feedbackLayout;
    private TextView relevantView;
    private TextView irrelevantView;
    /**
     * Parent of the form launcher button; the refresh screens show it while the form has not been
     * clicked yet.
     */
    private RelativeLayout mtypeFormFeedbackParentView;
    private TextView typeFormFeedbackLaunch;
    private View addToCalendarLayout;
    private TextView mFeedbackTitleView;
    private XploreeFontTextView calendarFavIcon;
    private XploreeFontTextView calCircle;
    private View shareIcon;

    private CategoryModel categoryModel;
    private CardLayoutFactory cardLayoutFactory;
    private SimpleCardStackAdapter cardStackAdapter;

    /**
     * Screen state derived from the CategoryModel state; it is null until the first
     * setCardScreenState, and a model state that matches no branch there leaves the previous value
     * in place.
     */
    private State mState;
    /**
     * Pixel sizes read from dimension resources in init; together they describe the vertical stack
     * that getBottomMarginForActionItems subtracts from the measured height.
     */
    private int cascadingHeight;
    private int cardHeight;
    private int gapBwShareCircleNCardSet;
    private int shareCircleHeightApprox;
    /**
     * Not read from resources but computed in onMeasure; it stays 0 or negative, and is recomputed
     * on every measure, until the first positive result, which is then kept.
     */
    private int bottomMarginForCardsSet;
    private int topMarginForCategoryText;
    private int topMarginForCardsSet;
    private UniversalImageView noCardsStackImg;
    /**
     * Created in init, which runs only from onFinishInflate; onAttachedToWindow adds to it without
     * a check, so the view must be inflated from XML before it is attached.
     */
    private CompositeDisposable mCompositeSubscription;
    /**
     * Read only in bringUpCardsLayout, where false hides the action row whatever the other checks
     * decide.
     */
    private boolean mActionsVisibility = true;

    public CardsScreenLayout(Context context) {
        super(context);
    }

    public CardsScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lazily creates the single adapter instance; setData checks the field directly, so both paths
     * share the same adapter.
     */
    private SimpleCardStackAdapter getCardStackAdapter() {
        if (cardStackAdapter == null) {
            cardStackAdapter = new SimpleCardStackAdapter(getContext());
        }
        return cardStackAdapter;
    }

    /**
     * Resolves child views and pixel sizes once the layout has been inflated; the subscriptions
     * made on attach and the measure and layout passes all depend on these fields.
     */
    private void init() {
        categoryText = findViewById(R.id.category_name);
        actionItems = findViewById(R.id.action_items);
        cardContainer = findViewById(R.id.card_container);
        noStackLayout = findViewById(R.id.no_cards_stack_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshShowMoreLayout = findViewById(R.id.refresh_show_more_layout);
        refreshAffiliatesLayout = findViewById(R.id.refresh_affiliates_layout);
        feedbackLayout = findViewById(R.id.feedback_parent_view);
        relevantView = findViewById(R.id.relevant_view);
        irrelevantView = findViewById(R.id.irrelevant_view);
        mtypeFormFeedbackParentView = findViewById(R.id.typeform_feedback_parent_view);
        typeFormFeedbackLaunch = findViewById(R.id.typeform_feedback_launch);
        mFeedbackTitleView = findViewById(R.id.feedback_title);
        addToCalendarLayout = actionItems.findViewById(R.id.calendar_add_layout);
        calendarFavIcon = findViewById(R.id.calendar_add_icon);
        calCircle = findViewById(R.id.calendar_circle);
        noCardsStackImg = findViewById(R.id.no_cards_stack_img);
        shareIcon = actionItems.findViewById(R.id.non_immersive_share);
        Resources resources = getResources();
        // getDimension returns a float pixel value and the cast truncates it, for example 10.7
        // becomes 10.
        cascadingHeight = (int) resources.getDimension(R.dimen.card_cascading_height_approx);
        cardHeight = (int) resources.getDimension(R.dimen.card_height);
        gapBwShareCircleNCardSet = (int) resources.getDimension(R.dimen.gap_bw_cards_action_items);
        shareCircleHeightApprox = (int) resources.getDimension(R.dimen.share_circle_height_approx);
        topMarginForCardsSet = (int) resources.getDimension(R.dimen.top_margin_card_set);
        topMarginForCategoryText = (int) resources.getDimension(R.dimen.top_margin_category_text);
        mCompositeSubscription = new CompositeDisposable();
    }

    /**
     * Child views exist only after inflation, which is why the lookups happen here and not in the
     * constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        parentRect.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        if (categoryText.getVisibility() != View.GONE) {
            // Example: width 1080 and a text measuring 400 by 60 gives left 340, top 0, right 740,
            // bottom 60 from CENTER|TOP, and the text is then shifted down by
            // topMarginForCategoryText.
            Gravity.apply(Gravity.CENTER | Gravity.TOP, categoryText.getMeasuredWidth(), categoryText.getMeasuredHeight(), parentRect, childRect);
            categoryText.layout(childRect.left, childRect.top + topMarginForCategoryText,
                    childRect.right, childRect.bottom + topMarginForCategoryText);
        }
        if (noStackLayout.getVisibility() != View.GONE) {
            Gravity.apply(Gravity.CENTER | Gravity.TOP, noStackLayout.getMeasuredWidth(), noStackLayout.getMeasuredHeight(), parentRect, childRect);
            noStackLayout.layout(childRect.left, childRect.top + topMarginForCardsSet,
                    childRect.right, childRect.bottom + topMarginForCardsSet);
        }
        if (refreshLayout.getVisibility() != View.GONE) {
            // The refresh screen is centred on both axes with no margin.
            Gravity.apply(Gravity.CENTER, refreshLayout.getMeasuredWidth(), refreshLayout.getMeasuredHeight(), parentRect, childRect);
            refreshLayout.layout(childRect.left, childRect.top,
                    childRect.right, childRect.bottom);
        }
        if (cardContainer.getVisibility() != View.GONE) {
            int measuredWidth = cardContainer.getMeasuredWidth();
            int measuredHeight = cardContainer.getMeasuredHeight();
            // The card stack is centred on both axes; unlike noStackLayout, its top is not offset
            // by topMarginForCardsSet.
            Gravity.apply(Gravity.CENTER, measuredWidth, measuredHeight, parentRect, childRect);
            cardContainer.layout(childRect.left, childRect.top,
                    childRect.right, childRect.bottom);
        }
        if (actionItems.getVisibility() != View.GONE) {
            int measuredWidth = actionItems.getMeasuredWidth();
            int measuredHeight = actionItems.getMeasuredHeight();
            // Bottom-aligned, then raised by bottomMarginForCardsSet. Example: height 1800 and a
            // row 200 tall give top 1600 and bottom 1800; with a margin of 500 the row sits at
            // 1100 to 1300.
            Gravity.apply(Gravity.CENTER | Gravity.BOTTOM, measuredWidth, measuredHeight, parentRect, childRect);
            actionItems.layout(childRect.left, childRect.top - bottomMarginForCardsSet,
                    childRect.right, childRect.bottom - bottomMarginForCardsSet);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The View default sets a provisional size here; setMeasuredDimension below overwrites it
        // with the size derived from the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = 0;
        int maxWidth = 0;
        // Collects the children's too-small state bits so that resolveSizeAndState can report them
        // to this view's parent.
        int childState = 0;

        if (categoryText.getVisibility() != View.GONE) {
            // measureChild passes this view's specs, less padding, together with the child's own
            // LayoutParams.
            measureChild(categoryText, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, categoryText.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, categoryText.getMeasuredHeight());
            childState = combineMeasuredStates(childState, categoryText.getMeasuredState());
        }
        if (noStackLayout.getVisibility() != View.GONE) {
            measureChild(noStackLayout, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, noStackLayout.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, noStackLayout.getMeasuredHeight());
            childState = combineMeasuredStates(childState, noStackLayout.getMeasuredState());
        }
        if (refreshLayout.getVisibility() != View.GONE) {
            measureChild(refreshLayout, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, refreshLayout.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, refreshLayout.getMeasuredHeight());
            childState = combineMeasuredStates(childState, refreshLayout.getMeasuredState());
        }
        if (cardContainer.getVisibility() != View.GONE) {
            measureChild(cardContainer, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, cardContainer.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, cardContainer.getMeasuredHeight());
            childState = combineMeasuredStates(childState, cardContainer.getMeasuredState());
        }
        if (actionItems.getVisibility() != View.GONE) {
            measureChild(actionItems, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, actionItems.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, actionItems.getMeasuredHeight());
            childState = combineMeasuredStates(childState, actionItems.getMeasuredState());
        }
        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        // The children overlap, so the wanted size is the largest single child, not a sum; the
        // height state bits are shifted into the height position as resolveSizeAndState expects.
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                resolveSizeAndState(maxHeight, heightMeasureSpec, childState << View.MEASURED_HEIGHT_STATE_SHIFT));

        // Computed once, from the first measured height
        if (bottomMarginForCardsSet <= 0) {
            // This must follow setMeasuredDimension, because getBottomMarginForActionItems reads
            // getMeasuredHeight.
            bottomMarginForCardsSet = getBottomMarginForActionItems();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Every attach creates a new set of subscriptions; onDetachedFromWindow clears them, so a
        // view that is detached and attached again does not handle each click twice.
        super.onAttachedToWindow();
        mCompositeSubscription.add(observeShareClick());
        mCompositeSubscription.add(observeRefreshClickInShowMoreScreen());
        mCompositeSubscription.add(observeRefreshClickInAffiliatesScreen());
        mCompositeSubscription.add(observeShowMoreClick());
        mCompositeSubscription.add(subscribeForCardViewEvent());
        mCompositeSubscription.add(observeAddToCalendarClick());
        mCompositeSubscription.add(observeFeedbackIrrelevantClick());
        mCompositeSubscription.add(observeFeedbackRelevantClick());
        mCompositeSubscription.add(observeCardFeedbackClick());
        mCompositeSubscription.add(updateShadowEffectForCards());
        mCompositeSubscription.add(observeCalendarEvent());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the current subscriptions but keeps the composite usable, so the next
        // attach can add to it again; dispose would make every later add dispose at once.
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.clear();
        }
    }

    private Disposable subscribeForCardViewEvent() {
        // Events whose model is null are dropped, and the rest are handled on the main thread.
        // Add-to-calendar is shown only when the top card has a schedule action and
        // isEventHappeningWithInTime returns false; otherwise it is hidden. Either result is then
        // published together with the layout.
        return RxEventBus.observableForEvent(TopCardEvent.class, RxEventBus.Type.Behavior)
                .filter(topCardEvent -> topCardEvent.model != null)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TopCardEvent>() {
                    @Override
                    public void accept(TopCardEvent event) throws Exception {
                        PotentialAction potentialAction = CalendarUtils.getScheduleActionForEvent(event.model);
                        boolean showAddToCalendar = false;
                        if (potentialAction != null && !CalendarUtils.isEventHappeningWithInTime(potentialAction)) {
                            addToCalendarLayout.setVisibility(View.VISIBLE);
                            showAddToCalendar = true;
                        } else {
                            addToCalendarLayout.setVisibility(View.GONE);
                        }
                        EventPublisher.publishCalendarEvent(showAddToCalendar, false, addToCalendarLayout);
                    }
                });
    }

    /**
     * The title uses the last segment of the slash-separated category name: "Food/Pizza" gives the
     * title text followed by " Pizza?". The default title appears only when the split is empty, as
     * for "/", where Java drops all trailing empty strings. A null model, intent or name leaves
     * the text unchanged.
     */
    public void setCardsFeedbackTitle() {
        if (null != categoryModel) {
            KPTIntent currentIntent = categoryModel.getIntent();
            if (null != currentIntent) {
                String catName = currentIntent.getCategoryName();
                if (null != catName) {
                    String[] catNameList = catName.split("/");
                    if (catNameList.length > 0) {
                        String specificCategoryName = catNameList[catNameList.length - 1];
                        mFeedbackTitleView.setText(getResources().getString(R.string.cards_feedback_title).concat(" " + specificCategoryName + "?"));
                    } else {
                        mFeedbackTitleView.setText(getResources().getString(R.string.cards_feedback_title_default));
                    }
                }
            }
        }
    }

    /**
     * List of clicks observing the clicks on each view
     */

    private Disposable observeShareClick() {
        // Publishes a share action for whichever card is on top at the moment of the click; the
        // top model is passed on without any check.
        return RxView.clicks(shareIcon)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.d("share icon clicked");
                        Thing currentCard = cardContainer.getTopModel();
                        EventPublisher.publishBTCardEvent(currentCard, BTCardEvent.BTActions.SHARE_CARD, null, false);
                    }
                });
    }

    /**
     * An Rx stream ends after an error, so the error handler logs and subscribes again. The new
     * subscription goes into the same composite, so detaching still clears it.
     */
    private Disposable observeCalendarEvent() {
        return RxEventBus.observableForEvent(AddToCalendarEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddToCalendarEvent>() {
                    @Override
                    public void accept(AddToCalendarEvent addToCalendarEvent) throws Exception {
                        // Uses the top card at the moment the event arrives, not the card that was
                        // on top when it was posted.
                        CalendarUtils.addEventToCalendar(getContext(), cardContainer.getTopModel());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Unable to listen calendar event, hence resubscribing");
                        mCompositeSubscription.add(observeCalendarEvent());
                    }
                });
    }

    /**
     * Restarts the category from its first set of cards. The handler uses categoryModel without a
     * check, so setData must have run before this button can be clicked.
     */
    private Disposable observeRefreshClickInShowMoreScreen() {
        return RxView.clicks(refreshShowMoreLayout.findViewById(R.id.view_again_txt_in_showmore))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        Timber.d("Refresh in ShowMore clicked");
                        if (categoryModel.getIntent() != null) {
                            KPTIntent intent = categoryModel.getIntent();
                            StringBuilder buffer = new StringBuilder();
                            String source = DiscoveryAnalyticsUtils.getSource();
                            // Screen-name prefix: a source such as "HomeBlob" gives
                            // "HomeBlob.Prestotile.Refresh", and any other source, or null, gives
                            // just "Prestotile.Refresh".
                            if (source != null && source.contains("Blob")) {
                                buffer.append(source + ".");
                            }
                            AnalyticsPublisher.publishScreenView(buffer.append("Prestotile.Refresh").toString(),
                                    "PrestoTile", "Refresh", (intent.getIntentName() != null ? intent.getIntentName() : "") + "[" + intent.getCategoryName() + "]");
                        }
                        // The model state is set and published before the adapter is updated, and
                        // the state is turned into visibility before setAdapter, so the container
                        // is already visible when it is filled.
                        categoryModel.setState(CategoryModel.State.FIRST_SET_CARDS);
                        DiscoveryUtils.setCurrentModelList(categoryModel);
                        getCardStackAdapter().setCategoryModel(categoryModel);
                        getCardStackAdapter().setCardLayoutFactory(cardLayoutFactory);
                        setCardScreenState(categoryModel.getState());
                        updateUIWithCurrentState();
                        cardContainer.setAdapter(getCardStackAdapter());
                        cardContainer.fillAndShowCards();
                    }
                });
    }

    /**
     * Switches to the full set of cards. The stack is rebuilt only when hasCurrentCards is true;
     * otherwise the model state changes but the affiliates screen stays on show.
     */
    private Disposable observeRefreshClickInAffiliatesScreen() {
        return RxView.clicks(refreshAffiliatesLayout.findViewById(R.id.view_again_txt_in_affiliates))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.d("Refresh in Affiliates clicked");
                        if (categoryModel.getIntent() != null) {
                            KPTIntent intent = categoryModel.getIntent();
                            StringBuilder buffer = new StringBuilder();
                            String source = DiscoveryAnalyticsUtils.getSource();
                            if (source != null && source.contains("Blob")) {
                                buffer.append(source + ".");
                            }
                            AnalyticsPublisher.publishScreenView(buffer.append("Prestotile.Refresh").toString(),
                                    "PrestoTile", "Refresh", (intent.getIntentName() != null ? intent.getIntentName() : "") + "[" + intent.getCategoryName() + "]");
                        }
                        categoryModel.setState(CategoryModel.State.FULL_SET_CARDS);
                        DiscoveryUtils.setCurrentModelList(categoryModel);
                        if (categoryModel.hasCurrentCards()) {
                            getCardStackAdapter().setCategoryModel(categoryModel);
                            getCardStackAdapter().setCardLayoutFactory(cardLayoutFactory);
                            setCardScreenState(categoryModel.getState());
                            updateUIWithCurrentState();
                            cardContainer.setAdapter(getCardStackAdapter());
                            cardContainer.fillAndShowCards();
                        }
                    }
                });
    }

    /**
     * Loads the next set of cards and publishes the show-more analytics event.
     */
    private Disposable observeShowMoreClick() {
        return RxView.clicks(refreshShowMoreLayout.findViewById(R.id.show_more_txt))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showMore(true);
                    }
                });
    }

    /**
     * Passes each elevation event to the card container on the main thread, so its shadow update
     * runs on the UI thread.
     */
    private Disposable updateShadowEffectForCards() {
        return RxEventBus.observableForEvent(CardElevationEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardElevationEvent>() {
                    @Override
                    public void accept(CardElevationEvent cardElevationEvent) throws Exception {
                        cardContainer.updateElevationForTopCards(cardElevationEvent.shouldShowShadow);
                    }
                });
    }

    /**
     * Shows the CardUtils add-to-calendar dialog for the card that is on top when the click
     * happens.
     */
    private Disposable observeAddToCalendarClick() {
        return RxView.clicks(addToCalendarLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Thing thing = cardContainer.getTopModel();
                CardUtils.displayAddToCalendarEventDialog(getContext(), thing);
            }
        });
    }

    /**
     * Hides the feedback panel with its down animation, publishes a screen-view event with value
     * 0, and records feedback for the category. Nothing beyond hiding the panel happens when the
     * model or its intent is null.
     */
    private Disposable observeFeedbackIrrelevantClick() {
        return RxView.clicks(irrelevantView).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Animation feedBackDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.feedback_down_animation);
                        if (feedbackLayout != null) {
                            feedbackLayout.setAnimation(feedBackDownAnimation);
                            feedbackLayout.setVisibility(View.GONE);

                        }
                        if (categoryModel != null) {
                            KPTIntent kptIntent = categoryModel.getIntent();
                            if(null != kptIntent) {
                                // The numeric category id in string form, used as the key for the
                                // stored feedback preference.
                                String categoryId = String.valueOf(kptIntent.getCategoryId());
                                String categoryName = categoryModel.getIntent().getIntentName();
                                if (categoryName != null) {
                                    if (null != refreshShowMoreLayout) {
                                        refreshShowMoreLayout.findViewById(R.id.show_more_txt);
                                    }
                                    StringBuilder buffer = new StringBuilder();
                                    String source = DiscoveryAnalyticsUtils.getSource();
                                    if (source != null && source.contains("Blob")) {
                                        buffer.append(source + ".");
                                    }
                                    AnalyticsEvent afterDetailcallEvent = AnalyticsPublisher.getScreenViewEvent(buffer.append("Prestotile.Refresh").toString(), "PrestoTile", "RelevantCards", categoryName + "[" + categoryModel.getIntent().getCategoryName() + "]", 0);
                                    // Custom dimension 16 depends on the screen: MAIN on the
                                    // show-more refresh screen, SHOWMORE on the affiliates screen,
                                    // and it is not set in any other state.
                                    if (categoryModel.getState() == CategoryModel.State.VIEW_AGAIN_SHOW_MORE) {
                                        afterDetailcallEvent.addCustomDimension(16, GAConstants.Values.MAIN);
                                    } else if (categoryModel.getState() == CategoryModel.State.VIEW_AGAIN_AFFILIATES) {
                                        afterDetailcallEvent.addCustomDimension(16, GAConstants.Values.SHOWMORE);
                                    }
                                    AnalyticsPublisher.publishEvent(afterDetailcallEvent);
                                }
                                // Runs whenever the intent exists, even when a null intent name
                                // has skipped the analytics event above.
                                BasePrestoController.updateFeedbackPreference(getContext(), categoryId, true);
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same steps as the irrelevant handler; the only difference is the value 1 passed
     * to getScreenViewEvent instead of 0.
     */
    private Disposable observeFeedbackRelevantClick() {
        return RxView.clicks(relevantView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Animation feedBackDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.feedback_down_animation);
                        if (feedbackLayout != null) {
                            feedbackLayout.setAnimation(feedBackDownAnimation);
                            feedbackLayout.setVisibility(View.GONE);
                        }
                        if (categoryModel != null) {
                            KPTIntent kptIntent = categoryModel.getIntent();
                            if(null != kptIntent) {
                                String categoryId = String.valueOf(kptIntent.getCategoryId());
                                String categoryName = categoryModel.getIntent().getIntentName();
                                if (categoryName != null) {
                                    if (null != refreshShowMoreLayout) {
                                        refreshShowMoreLayout.findViewById(R.id.show_more_txt);
                                    }
                                    StringBuilder buffer = new StringBuilder();
                                    String source = DiscoveryAnalyticsUtils.getSource();
                                    if (source != null && source.contains("Blob")) {
                                        buffer.append(source + ".");
                                    }
                                    AnalyticsEvent afterDetailcallEvent = AnalyticsPublisher.getScreenViewEvent(buffer.append("Prestotile.Refresh").toString(), "PrestoTile", "RelevantCards", categoryName + "[" + categoryModel.getIntent().getCategoryName() + "]", 1);
                                    if (categoryModel.getState() == CategoryModel.State.VIEW_AGAIN_SHOW_MORE) {
                                        afterDetailcallEvent.addCustomDimension(16, GAConstants.Values.MAIN);
                                    } else if (categoryModel.getState() == CategoryModel.State.VIEW_AGAIN_AFFILIATES) {
                                        afterDetailcallEvent.addCustomDimension(16, GAConstants.Values.SHOWMORE);
                                    }
                                    AnalyticsPublisher.publishEvent(afterDetailcallEvent);
                                }
                                BasePrestoController.updateFeedbackPreference(getContext(), categoryId, true);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the feedback form with the client id and the encoded category label, marks the form as
     * clicked in PreservedConfigurations, and publishes a FeedbackForm event. The model and its
     * intent are used without a check.
     */
    private Disposable observeCardFeedbackClick() {
        return RxView.clicks(typeFormFeedbackLaunch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KPTIntent intent = categoryModel.getIntent();
                        String categoryName = "";
                        String intentName = intent.getIntentName();
                        if (intentName != null) {
                            categoryName += intentName;
                        }
                        categoryName += "[" + intent.getCategoryName() + "]";
                        StringBuffer buffer = new StringBuffer("https://forms.example/to/FORM_ID")
                                .append("?client_id=" + UniqueIdProvider.getUniqueId(getContext()))
                                .append("&intent_category=" + URLEncoder.encode(categoryName, "UTF-8"));
                        CTAPerformer.launchAction(getContext(), buffer.toString(), "", null);
                        PreservedConfigurations.setFeedbackClicked(getContext());
                        AnalyticsEvent afterDetailcallEvent = AnalyticsPublisher.getEvent("PrestoTile", "FeedbackForm");
                        afterDetailcallEvent.addCustomDimension(14, categoryName);
                        // Only on the show-more refresh screen is the event's screen name replaced
                        // as well as dimension 16 being set.
                        if (categoryModel.getState() == CategoryModel.State.VIEW_AGAIN_SHOW_MORE) {
                            afterDetailcallEvent.screenName = "Prestotile.Refresh";
                            afterDetailcallEvent.addCustomDimension(16, GAConstants.Values.MAIN);
                        } else if (categoryModel.getState() == CategoryModel.State.VIEW_AGAIN_AFFILIATES) {
                            afterDetailcallEvent.addCustomDimension(16, GAConstants.Values.SHOWMORE);
                        }
                        // Dimension 18 records the layout type stored in PreservedConfigurations,
                        // converted to its analytics keyword by DiscoveryUtils.
                        afterDetailcallEvent.addCustomDimension(18, DiscoveryUtils.getGAKeywordForLayoutType(PreservedConfigurations.getPrestoLayoutType(getContext())));
                        AnalyticsPublisher.publishEvent(afterDetailcallEvent);
                    }
                });
    }

    /**
     * Calls made before inflation, while cardContainer is still null, are ignored.
     */
    public void setRecyclePool(HashMap<Integer, ArrayList<View>> recyclePool) {
        if (cardContainer != null) {
            cardContainer.setRecyclePool(recyclePool);
        }
    }

    /**
     * Entry point for binding a category. It shows the name's second slash segment when there is
     * one, otherwise the first: "Food/Pizza/Italian" shows "Pizza", "Food" shows "Food" and
     * "/Food" shows "Food". It then applies the model's state and fills the stack.
     * cardLayoutFactory should be set before this call, since it is handed to the adapter here.
     */
    public void setData(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
        KPTIntent intent = categoryModel.getIntent();
        if (intent != null) {
            String categoryName = intent.getCategoryName();
            if (categoryName != null) {
                String[] split = categoryName.split("/");
                String parentCategoryName = split.length >= 2 ? split[1] : split[0];
                ((TextView) (categoryText)).setText(parentCategoryName);
            }
        }
        setCardScreenState(categoryModel.getState());
        updateUIWithCurrentState();
        // After updateUIWithCurrentState the container is visible only in the card-stack state, so
        // on any other screen the adapter is prepared but not attached and no cards are filled.
        if (categoryModel.hasCurrentCards()) {
            if (cardStackAdapter == null) {
                cardStackAdapter = new SimpleCardStackAdapter(getContext());
            }
            cardStackAdapter.setCategoryModel(this.categoryModel);
            cardStackAdapter.setCardLayoutFactory(cardLayoutFactory);
            if (cardContainer.getVisibility() == View.VISIBLE) {
                cardContainer.setAdapter(cardStackAdapter);
                cardContainer.fillAndShowCards();
            }
        }
    }

    /**
     * Space left below the card stack. Example: height 1800, card 1000, cascading 60, share circle
     * 120, gap 40 and top margin 80 give 500, so the action row's bottom lands at 1300, which
     * equals 80 + 1000 + 60 + 40 + 120.
     */
    private int getBottomMarginForActionItems() {
        return getMeasuredHeight() -
                (cardHeight + cascadingHeight + shareCircleHeightApprox + gapBwShareCircleNCardSet + topMarginForCardsSet);
    }

    /**
     * Returns the category id as a string, or null without a model or intent; the refresh screens
     * pass it to getFeedbackStatusForCategory.
     */
    public String getCurrentCategory() {
        if (categoryModel != null && categoryModel.getIntent() != null) {
            return String.valueOf(categoryModel.getIntent().getCategoryId());
        }
        return null;
    }

    /**
     * The three card-set states all map to the stack screen. A model state that matches none of
     * the branches leaves mState as it was.
     */
    private void setCardScreenState(CategoryModel.State categoryModelState) {
        if ((categoryModelState == CategoryModel.State.FIRST_SET_CARDS
                || categoryModelState == CategoryModel.State.NEXT_SET_CARDS
                || categoryModelState == CategoryModel.State.FULL_SET_CARDS)) {
            mState = State.CARD_STACK_LAYOUT;
        } else if (categoryModelState == CategoryModel.State.VIEW_AGAIN_SHOW_MORE) {
            mState = State.REFRESH_SHOW_MORE_LAYOUT;
        } else if (categoryModelState == CategoryModel.State.VIEW_AGAIN_AFFILIATES) {
            mState = State.REFRESH_AFFILIATES_LAYOUT;
        } else if (categoryModelState == CategoryModel.State.MODELS_NOT_LOADED) {
            mState = State.PROGRESS_LAYOUT;
        }
    }

    /**
     * Does nothing while mState is still null.
     */
    private void updateUIWithCurrentState() {

        if (mState == State.CARD_STACK_LAYOUT) {
            bringUpCardsLayout();
        } else if (mState == State.REFRESH_SHOW_MORE_LAYOUT) {
            bringUpRefreshShowMoreLayout();
        } else if (mState == State.REFRESH_AFFILIATES_LAYOUT) {
            bringUpRefreshAffiliatesLayout();
        } else if (mState == State.PROGRESS_LAYOUT) {
            bringUpNoStackLayout();
        }
    }

    /**
     * Placeholder screen: every other panel is hidden and the default stack image is loaded.
     * noCardsStackImg is used without a null check, unlike the views around it.
     */
    private void bringUpNoStackLayout() {

        if (refreshShowMoreLayout != null) {
            refreshShowMoreLayout.setVisibility(View.GONE);
        }
        if (refreshAffiliatesLayout != null) {
            refreshAffiliatesLayout.setVisibility(View.GONE);
        }
        if (feedbackLayout != null) {
            feedbackLayout.setVisibility(View.GONE);
        }
        if (mtypeFormFeedbackParentView != null) {
            mtypeFormFeedbackParentView.setVisibility(View.GONE);
        }
        if (cardContainer != null) {
            cardContainer.setVisibility(View.GONE);
        }
        if (actionItems != null) {
            actionItems.setVisibility(View.GONE);
        }
        if (noStackLayout != null) {
            noStackLayout.setVisibility(View.VISIBLE);
            noCardsStackImg.loadImageCenterCrop(R.drawable.default_card_stack, R.drawable.adview_bg);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the refresh container with its affiliates panel, picks a feedback panel, then hides
     * the stack, the action row, the placeholder and the show-more panel.
     */
    private void bringUpRefreshAffiliatesLayout() {

        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            if (refreshShowMoreLayout != null) {
                refreshShowMoreLayout.setVisibility(View.GONE);
            }
            if (refreshAffiliatesLayout != null) {
                refreshAffiliatesLayout.setVisibility(View.VISIBLE);

                // The image and the explore text are looked up from this whole layout, while the
                // button is looked up inside the affiliates panel.
                UniversalImageView refreshAffiliatesImg = (UniversalImageView) findViewById(R.id.affiliates_depict_img);
                TextView affiliatesExploreTxt = (TextView) findViewById(R.id.affiliates_explore_txt);
                TextView refreshAffiliatesTxt = (TextView) refreshAffiliatesLayout.findViewById(R.id.view_again_txt_in_affiliates);

                refreshAffiliatesImg.setVisibility(View.VISIBLE);
                refreshAffiliatesTxt.setBackgroundResource(R.drawable.setup_xploree_bg_curve);
                refreshAffiliatesTxt.setTextColor(getResources().getColor(R.color.white_color_text));
                refreshAffiliatesImg.loadImageCenterCrop(R.drawable.no_affiliates, R.drawable.no_affiliates);
                affiliatesExploreTxt.setVisibility(View.VISIBLE);
            }
        }
        String categoryId = getCurrentCategory();
        // A feedback panel appears only when no feedback is stored for the category, the model is
        // not an error model, and the first card is neither a marketing card nor a brand-marketing
        // card; otherwise both panels are hidden.
        if (!BasePrestoController.getFeedbackStatusForCategory(getContext(), categoryId)
                && !DiscoveryConstants.isErrorModel(categoryModel) && !isMarketingCard() && !isBrandMarketingCard()) {
            setCardsFeedbackTitle();
            if (PreservedConfigurations.isFeedbackClicked(getContext())) {
                feedbackLayout.setVisibility(View.VISIBLE);
            } else {
                mtypeFormFeedbackParentView.setVisibility(View.VISIBLE);
            }
        } else {
            feedbackLayout.setVisibility(View.GONE);
            mtypeFormFeedbackParentView.setVisibility(View.GONE);
        }
        if (cardContainer != null) {
            cardContainer.setVisibility(View.GONE);
        }
        if (actionItems != null) {
            actionItems.setVisibility(View.GONE);
        }
        if (noStackLayout != null) {
            noStackLayout.setVisibility(View.GONE);
        }
        if (refreshShowMoreLayout != null) {
            refreshShowMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Show-more refresh screen: the same feedback gating as the affiliates screen, with the
     * show-more panel and its image shown instead.
     */
    private void bringUpRefreshShowMoreLayout() {

        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            if (refreshShowMoreLayout != null) {
                refreshShowMoreLayout.setVisibility(View.VISIBLE);

                UniversalImageView refreshShowMoreImg = (UniversalImageView) findViewById(R.id.show_more_depict_img);
                refreshShowMoreImg.loadImageCenterCrop(R.drawable.show_more_cards, R.drawable.show_more_cards);
            }
            if (refreshAffiliatesLayout != null) {
                refreshAffiliatesLayout.setVisibility(View.GONE);
            }
        }
        String categoryId = getCurrentCategory();
        if (!BasePrestoController.getFeedbackStatusForCategory(getContext(), categoryId) && !DiscoveryConstants.isErrorModel(categoryModel) && !isMarketingCard() && !isBrandMarketingCard()) {
            setCardsFeedbackTitle();
            if (PreservedConfigurations.isFeedbackClicked(getContext())) {
                feedbackLayout.setVisibility(View.VISIBLE);
            } else {
                mtypeFormFeedbackParentView.setVisibility(View.VISIBLE);
            }
        } else {
            feedbackLayout.setVisibility(View.GONE);
            mtypeFormFeedbackParentView.setVisibility(View.GONE);
        }

        if (cardContainer != null) {
            cardContainer.setVisibility(View.GONE);
        }
        if (actionItems != null) {
            actionItems.setVisibility(View.GONE);
        }
        if (noStackLayout != null) {
            noStackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Card-stack screen: both feedback panels, the placeholder and the refresh screen are hidden
     * and the container is shown. The action row is hidden for error models or brand-marketing
     * categories, and the mActionsVisibility check runs last so it can override the choice to show
     * it.
     */
    private void bringUpCardsLayout() {
        if (feedbackLayout != null) {
            feedbackLayout.setVisibility(View.GONE);
        }
        if (mtypeFormFeedbackParentView != null) {
            mtypeFormFeedbackParentView.setVisibility(View.GONE);
        }
        if (cardContainer != null) {
            cardContainer.setVisibility(View.VISIBLE);
        }
        if (DiscoveryConstants.isErrorModel(categoryModel) || DiscoveryUtils.isBrandMarketingCard(DiscoveryUtils.getFwkTypeOfCategoryModel(categoryModel))) {
            actionItems.setVisibility(View.GONE);
        } else {
            if (null != actionItems) {
                actionItems.setVisibility(View.VISIBLE);
            }
        }
        if (!mActionsVisibility) {
            actionItems.setVisibility(View.GONE);
        }
        if (noStackLayout != null) {
            noStackLayout.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the model to the next set of cards and rebuilds the stack in the same order as the
     * refresh handlers. Analytics is published only when the flag is true, with the current result
     * count as the event value.
     */
    private void showMore(boolean isCollectApiResponse) {
        categoryModel.setState(CategoryModel.State.NEXT_SET_CARDS);
        DiscoveryUtils.setCurrentModelList(categoryModel);
        getCardStackAdapter().setCategoryModel(categoryModel);
        getCardStackAdapter().setCardLayoutFactory(cardLayoutFactory);
        setCardScreenState(categoryModel.getState());
        updateUIWithCurrentState();
        cardContainer.setAdapter(getCardStackAdapter());
        cardContainer.fillAndShowCards();
        if (isCollectApiResponse) {
            KPTIntent intent = categoryModel.getIntent();
            DiscoveryUtils.getFwkTypeOfCategoryModel(categoryModel);
            StringBuilder buffer = new StringBuilder();
            String source = DiscoveryAnalyticsUtils.getSource();
            if (source != null && source.contains("Blob")) {
                buffer.append(source + ".");
            }
            AnalyticsEvent showMoreCallEvent = AnalyticsPublisher.getScreenViewEvent(
                    buffer.append("Prestotile.Refresh").toString(),
                    "PrestoTile", "ShowMore", "Click", categoryModel.getCurrentResultCount());
            String categoryName = intent.getIntentName() != null ? intent.getIntentName() : "";
            categoryName += "[" + intent.getCategoryName() + "]";
            showMoreCallEvent.addCustomDimension(14, categoryName);
            AnalyticsPublisher.publishEvent(showMoreCallEvent);
        }
    }

    /**
     * Judges only the first Thing in the list; a null or empty list gives false.
     */
    private boolean isMarketingCard() {
        List<Thing> thingList = categoryModel.getModelList();
        if (thingList != null && thingList.size() > 0) {
            Thing thing = thingList.get(0);
            if (DiscoveryUtils.isMarketingCard(DiscoveryConstants.getFrameworkType(thing))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the first Thing's framework type is 22 or 20; a null or empty list gives false.
     * bringUpCardsLayout makes its own check through DiscoveryUtils on the category model instead
     * of using this method.
     */
    private boolean isBrandMarketingCard() {
        List<Thing> thingList = categoryModel.getModelList();
        if (thingList != null && thingList.size() > 0) {
            Thing thing = thingList.get(0);
            int frameworkType = DiscoveryConstants.getFrameworkType(thing);
            if (frameworkType == 22 || frameworkType == 20) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (categoryModel != null && categoryModel.isStateCardsScreen()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The factory is only stored here; it reaches the adapter in setData, showMore or the refresh
     * handlers.
     */
    public void setCardLayoutFactory(CardLayoutFactory cardLayoutFactory) {
        this.cardLayoutFactory = cardLayoutFactory;
    }

    /**
     * Screens this layout can show; setCardScreenState maps model states onto them and
     * updateUIWithCurrentState turns each one into visibility changes.
     */
    static private enum State {
        REFRESH_SHOW_MORE_LAYOUT, REFRESH_AFFILIATES_LAYOUT, CARD_STACK_LAYOUT, PROGRESS_LAYOUT,
    }

    /**
     * The flag is read only in bringUpCardsLayout, so a change has no effect until the card-stack
     * screen is brought up again.
     */
    public void setActionVisiblity(boolean bActionsVisibility) {
        mActionsVisibility = bActionsVisibility;
    }
}
