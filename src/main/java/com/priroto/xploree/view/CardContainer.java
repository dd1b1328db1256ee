/*
 * Shows adapter items as a stack of at most four overlapping cards that the user drags and flings
 * away one at a time. ensureFull pulls views from the ListAdapter, cast to SimpleCardStackAdapter,
 * into child index 0, so the last child is the top card. onMeasure and onLayout then narrow and
 * lower each deeper card by a per-depth offset. onInterceptTouchEvent and onTouchEvent drag and
 * tilt the top card and pull the cards beneath along elastically, while a GestureDetector's
 * onFling animates the card away, recycles it and refills the stack. setRecyclePool and setAdapter
 * must run before fillAndShowCards, and RxEventBus subscriptions live between attach and detach.
 */
package com.priroto.xploree.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import android.view.animation.DecelerateInterpolator;

import com.priroto.api.bus.RxEventBus;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.SimpleCardStackAdapter;
import com.priroto.xploree.event.NetworkConnectedEvent;
import com.priroto.xploree.event.VideoManualPauseEvent;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ResourceUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class CardContainer extends AdapterView<ListAdapter> {

    private static final String TAG = "CardContainer";

    /**
     * Scratch matrix reused on each down and move to hold the inverse of the top card's transform,
     * so the touch point can be mapped into the card's unrotated coordinates without allocating.
     */
    private final Matrix mMatrix = new Matrix();

    public static final int INVALID_POINTER_ID = -1;
    /**
     * Last pointer position in this view's coordinates; each dragging move adds the difference to
     * the card's translation and then stores the new position.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private int shareCircleHeightApprox, gapBwShareCircleNCardSet;
    private int topMarginForCardsSet = 0;
    /**
     * Sizes used for the cascading effect of the card stack
     */
    private final float ASSUMED_WIDTH_FOR_CASCADING_EFFECT = 300;// in dp
    private final float ASSUMED_HEIGHT_FOR_CASCADING_EFFECT = 394;// in dp

    /**
     * Amounts a card is narrowed at depth 1, 2 and 3 below the top, converted in
     * getCascadingWidthDelta; the top card at depth 0 is not narrowed.
     */
    private final float WIDTH_DELTA_FOR_CASCADING_EFFECT_1 = 12;
    private final float WIDTH_DELTA_FOR_CASCADING_EFFECT_2 = 24;
    private final float WIDTH_DELTA_FOR_CASCADING_EFFECT_3 = 36;

    /**
     * Downward shifts for depth 1, 2 and 3, converted in getCascadingHeightDelta, so deeper cards
     * sit lower and their edges show beneath the top card.
     */
    private final float HEIGHT_DELTA_FOR_CASCADING_EFFECT_1 = 6;
    private final float HEIGHT_DELTA_FOR_CASCADING_EFFECT_2 = 12;
    private final float HEIGHT_DELTA_FOR_CASCADING_EFFECT_3 = 17;
    /**
     * currentTopPosition is the adapter position of the top card, advanced after each fling and
     * set to -1 once the stack is empty.
     */
    private int cardWidth, cardHeight, cascadingHeight, currentTopPosition;
    /**
     * Per-depth pixel offsets indexed by distance from the top card (0 = top), sized to
     * mMaxVisible in the constructors and filled in onFinishInflate.
     */
    private int[] cardCascadingHeights, cardCascadingWidths;
    private CompositeDisposable compositeSubscription;
    /**
     * Pointer whose movement drives the drag; reset to INVALID_POINTER_ID on up or cancel.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Set after the card area has been published once from onLayout; nothing in this class resets
     * it.
     */
    private boolean sentCardAreaEvent;

    // Current adapter data
    private ListAdapter mListAdapter;

    /**
     * Adapter position of the next item ensureFull adds under the stack; clearStack rewinds it to
     * 0.
     */
    private int mNextAdapterPosition;
    /**
     * Upper bound on children: ensureFull stops adding at this count, and the per-depth arrays and
     * the second, third and fourth card helpers rely on at most four.
     */
    private int mMaxVisible = 4;

    // The current top card
    private View mTopCard;

    private int mGravity;

    /**
     * Set in init from ViewConfiguration: mTouchSlop is the distance before a drag starts, and
     * mFlingSlop, the minimum fling velocity, is the base of both fling thresholds.
     */
    private int mTouchSlop;
    private int mFlingSlop;
    private int mMaximumFlingVelocity;
    /**
     * Obtained lazily in onTouchEvent and cleared on up or cancel, so each gesture starts with
     * fresh samples.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * isCardStackLoaded makes fillAndShowCards run once per adapter; isVideoManuallyPaused follows
     * VideoManualPauseEvent for the current top card.
     */
    private boolean isCardStackLoaded, isVideoManuallyPaused;
    /**
     * True while a fly-out or the entry animation runs; onTouchEvent then swallows every event.
     */
    private boolean mDisableTouch = false;

    // Gesture detection
    private GestureDetector mGestureDetector;
    /**
     * Becomes true once a move exceeds mTouchSlop and stays true until up or cancel, so later
     * small moves keep moving the card.
     */
    private boolean mDragging;

    // Recycle bin
    HashMap<Integer, ArrayList<View>> mRecycleViews;

    // Optimized view bound checks
    private final Rect boundsRect = new Rect();
    /**
     * Scratch rectangles shared by layout, hit testing and fling bounds; childRect holds the top
     * card's hit rect after a down and the last gravity rect after onLayout.
     */
    private final Rect childRect = new Rect();

    private Thing prevCardModel = null;

    /**
     * Without XML attributes the gravity is set directly to top and horizontally centred.
     */
    public CardContainer(Context context) {
        super(context);
        // The offset arrays must exist before onFinishInflate fills them, so each constructor
        // creates them.
        cardCascadingHeights = new int[mMaxVisible];
        cardCascadingWidths = new int[mMaxVisible];
        scaleanimation = AnimationUtils.loadAnimation(getContext(), R.anim.topcard_animation);
        interpolator=new DecelerateInterpolator();
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        init();
    }

    /**
     * Gravity comes from the CardContainer styleable through initFromXml before init reads
     * ViewConfiguration.
     */
    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardCascadingHeights = new int[mMaxVisible];
        cardCascadingWidths = new int[mMaxVisible];
        scaleanimation = AnimationUtils.loadAnimation(getContext(), R.anim.topcard_animation);
        interpolator=new DecelerateInterpolator();
        initFromXml(attrs);
        init();
    }

    public CardContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cardCascadingHeights = new int[mMaxVisible];
        cardCascadingWidths = new int[mMaxVisible];
        scaleanimation = AnimationUtils.loadAnimation(getContext(), R.anim.topcard_animation);
        interpolator=new DecelerateInterpolator();
        initFromXml(attrs);
        init();
    }

    /**
     * Builds the stack from the adapter and plays the entry animation; calling it again does
     * nothing until setAdapter clears isCardStackLoaded.
     */
    public void fillAndShowCards() {
        if (isCardStackLoaded) {
            return;
        }
        // Recycles any cards already present and resets positions before refilling from adapter
        // position 0.
        clearStack();
        ensureFull();

        if (getChildCount() != 0) {
            mTopCard = getChildAt(getChildCount() - 1);
            // The top card is drawn on a hardware layer, while ensureFull gives cards below a
            // software layer.
            mTopCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ((SimpleCardStackAdapter) mListAdapter).getCategoryModel();
            playCardsAnimation();
        }
        // Set even when the adapter is empty, so a later call does not retry until setAdapter runs
        // again.
        isCardStackLoaded = true;
    }

    public int getGravity() {
        return mGravity;
    }

    /**
     * Falls back to the bottom child when no top card is set; with no children getChildAt returns
     * null.
     */
    public View getTopCardView() {
        if (mTopCard == null) {
            return getChildAt(0);
        }
        return mTopCard;
    }

    /**
     * Looks the model up by currentTopPosition rather than by the top view's tag; after the last
     * fling that position is -1.
     */
    public Thing getTopModel() {

        int position = getCurrentTopPosition();

        return ((SimpleCardStackAdapter) getAdapter()).getThing(position);
    }

    /**
     * Subscribing on attach pairs with clear() on detach, so a view detached and attached again
     * subscribes afresh.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        compositeSubscription.add(observeNetworkConnectedEvent());
        compositeSubscription.add(observeManualVideoPauseEvent());
    }

    @Override
    protected void onDetachedFromWindow() {
        // CompositeDisposable.clear disposes the subscriptions but leaves the container usable for
        // the next attach.
        super.onDetachedFromWindow();
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Pixel sizes are read once inflation is done, then the per-depth tables used by onMeasure
        // and onLayout are filled.
        gapBwShareCircleNCardSet = (int) getResources().getDimension(R.dimen.gap_bw_cards_action_items);
        cardWidth = (int) getContext().getResources().getDimension(R.dimen.card_width);
        cardHeight = (int) getResources().getDimension(R.dimen.card_height);
        cascadingHeight = (int) getResources().getDimension(R.dimen.card_cascading_height_approx);
        shareCircleHeightApprox = (int) getResources().getDimension(R.dimen.share_circle_height_approx);
        topMarginForCardsSet = (int) getResources().getDimension(R.dimen.top_margin_card_set);

        // Depth 0 yields 0 and depths 1 to 3 yield the configured deltas; the length checks bound
        // the writes to the arrays' sizes.
        for (int i = 0; i < mMaxVisible; i++) {
            if (i < cardCascadingHeights.length)
                cardCascadingHeights[i] = getCascadingHeightDelta(i);
            if (i < cardCascadingWidths.length)
                cardCascadingWidths[i] = getCascadingWidthDelta(i);
        }
    }

    /**
     * Claims a gesture for the container only when it starts on the top card and moves past
     * mTouchSlop; onTouchEvent then receives the rest of it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (mTopCard == null)
            return false;

        // The gesture detector sees each event first, so a fling can be recognised before the
        // container has taken over.
        if (mGestureDetector.onTouchEvent(ev)) {
            return true;
        }

        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN: {
                if (mTopCard != null) {
                    // getHitRect includes the card's current translation and rotation, so a down
                    // is accepted where the card is drawn.
                    mTopCard.getHitRect(childRect);
                }
                final int pointerIndex = ev.getActionIndex();
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);

                // Remember where we started
                boolean isInRect = childRect.contains((int) x, (int) y);
                // Touches outside the top card are left to other handlers and no drag state is
                // recorded.
                if (!isInRect) {
                    return false;
                }
                mLastTouchX = x;
                mLastTouchY = y;
                // Save the ID of this pointer
                mActivePointerId = ev.getPointerId(pointerIndex);
                // Undoes the card's matrix to get the touch in card coordinates and makes that the
                // pivot, so later rotation turns the card around the finger. Example: an unrotated
                // card at left 100 touched at x 250 gets pivotX 150.
                float[] pts = {x - mTopCard.getLeft(), y - mTopCard.getTop()};
                mTopCard.getMatrix().invert(mMatrix);
                mMatrix.mapPoints(pts);
                mTopCard.setPivotX(pts[0]); //setting pivot point of card on down event
                mTopCard.setPivotY(pts[1]);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position

                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // The catch treats a remembered pointer that can no longer be read from the event
                // as not intercepting.
                final float x;
                final float y;
                try {
                    x = ev.getX(pointerIndex);
                    y = ev.getY(pointerIndex);
                } catch (IllegalArgumentException e) {
                    Timber.d(TAG, "pointerIndex out of range ");
                    return false;
                }
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;
                // Either axis past mTouchSlop claims the gesture after moving the pivot to the
                // finger. mLastTouch is not updated here, so the first move in onTouchEvent
                // measures from the down point.
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    float[] pts = {x - mTopCard.getLeft(), y - mTopCard.getTop()};
                    mTopCard.getMatrix().invert(mMatrix);
                    mMatrix.mapPoints(pts);
                    mTopCard.setPivotX(pts[0]);
                    mTopCard.setPivotY(pts[1]);
                    return true;
                }
                break;
            }
        }

        return false;
    }


    /**
     * Velocity is in pixels per second, capped at the maximum fling velocity. It counts as crossed
     * only when horizontal speed beats vertical speed and exceeds 35 times mFlingSlop; with
     * mFlingSlop 100 that means above 3500 px/s.
     */
    private boolean hasThresholdVelocityCrossed() {
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
        final float xVelocity = Math.abs(mVelocityTracker.getXVelocity(mActivePointerId));
        final float yVelocity = Math.abs(mVelocityTracker.getYVelocity(mActivePointerId));

        return (Math.abs(xVelocity) > Math.abs(yVelocity)) && Math.abs(xVelocity) > mFlingSlop * 35;
    }

    /**
     * Places each child with mGravity inside the whole view, then lowers it by its depth offset
     * plus topMarginForCardsSet; onMeasure already narrowed it, so deeper cards are both smaller
     * and lower.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int myWidth = getWidth();
        final int myHeight = getHeight();
        int cardtop, cardBottom;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            boundsRect.set(0, 0, myWidth, myHeight);

            View child = getChildAt(i);

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            Gravity.apply(mGravity, childWidth, childHeight, boundsRect, childRect);
            // Depth of child i from the top: with three children, i = 0 (bottom) gets depth 2 and
            // i = 2 (top) gets depth 0, so only the top card has no offset.
            int cardIndex = Math.min(getChildCount(), mMaxVisible) - 1 - i;

            //making layered cascading effect for multiple cards
            cardtop = childRect.top;
            cardBottom = childRect.bottom;

            child.layout(childRect.left, (cardtop + cardCascadingHeights[cardIndex] + topMarginForCardsSet), childRect.right,
                    (cardBottom + cardCascadingHeights[cardIndex] + topMarginForCardsSet));
        }

        // After the loop childRect is the gravity rectangle of the last child laid out, the top
        // card, without the top margin; it is published once per instance.
        if (getChildCount() > 0) {
            if (!sentCardAreaEvent) {
                sentCardAreaEvent = true;
                EventPublisher.publishCardAreaEvent(childRect);
            }
        }
    }

    /**
     * Children get exactly cardWidth minus their depth's width delta, and at most the padded
     * height. Example: with a 24 px depth-2 delta, the bottom of three cards is measured 24 px
     * narrower than the top card.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size before the children are measured, so they do
        // not change it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int myWidth = getMeasuredWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int myHeight = getMeasuredHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        final int availableHeight = myHeight - paddingTop - paddingBottom;
        int availableWidth = cardWidth;

        int childWidthSpec;
        int childHeightSpec;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int cardIndex = Math.min(getChildCount(), mMaxVisible) - 1 - i;

            // circumscribing each card with cascading height/width factor
            childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth - (cardCascadingWidths[cardIndex]), MeasureSpec.EXACTLY);
            childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * The top card follows the active pointer and tilts with its horizontal offset while the cards
     * beneath trail it. On release it springs back unless the gesture detector has already handled
     * the up as a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mTopCard == null) {
            return false;
        }

        // Events during a fly-out or the entry animation are consumed, so they neither drag a card
        // nor reach views behind.
        if (mDisableTouch) {
            Timber.d("Eating touch : there's an animation/something going on");
            return true;
        }

        // On an up that the detector reports as a handled fling this returns before the up branch,
        // so the card is left to its fly-out instead of snapping back.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        final int actionIndex = event.getActionMasked();

        switch (actionIndex) {
            // Same hit test and pivot setup as onInterceptTouchEvent, for a down that lands
            // directly on this view.
            case MotionEvent.ACTION_DOWN: {
                if (mTopCard != null) {
                    mTopCard.getHitRect(childRect);
                }
                final int pointerIndex = event.getActionIndex();
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);
                // Remember where we started
                boolean isInRect = childRect.contains((int) x, (int) y);
                if (!isInRect) {
                    return false;
                }
                mLastTouchX = x;
                mLastTouchY = y;
                // Save the ID of this pointer
                mActivePointerId = event.getPointerId(pointerIndex);
                float[] pts = {x - mTopCard.getLeft(), y - mTopCard.getTop()};
                mTopCard.getMatrix().invert(mMatrix);
                mMatrix.mapPoints(pts);
                mTopCard.setPivotX(pts[0]); //setting pivot point of card on down event
                mTopCard.setPivotY(pts[1]);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                int pidx = event.findPointerIndex(mActivePointerId);
                float x_temp, y_temp;
                try {
                    x_temp = event.getX(pidx);
                    y_temp = event.getY(pidx);
                } catch (IllegalArgumentException e) {
                    Timber.d(TAG, "pointerIndex out of range " + e.getStackTrace());
                    return false;
                }
                final float x = x_temp;
                final float y = y_temp;
                // Calculate the distance moved
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                // Start dragging only once the finger has moved beyond the touch slop
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                // Moves inside the slop are consumed without moving the card or updating
                // mLastTouch, so the slop is measured from the down point.
                if (!mDragging) {
                    return true;
                }
                // Translate the card
                mTopCard.setTranslationX(mTopCard.getTranslationX() + dx);
                mTopCard.setTranslationY(mTopCard.getTranslationY() + dy);

                // Calculate the rotation
                mTopCard.setRotation(12 * mTopCard.getTranslationX() / (getWidth() / 2f));

                // Drag the cards below along while the fling velocity threshold is not crossed
                if (!hasThresholdVelocityCrossed()) {
                    // During slow moves the second to fourth cards follow by fractions of the same
                    // delta; a fast horizontal swipe leaves them in place.
                    doElasticAnimationOnNextCards(dx, dy);
                }

                // Remember this touch position for the next move event
                mLastTouchX = x;
                mLastTouchY = y;

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // An up without a drag, such as a tap, is consumed with no reset animation.
                if (!mDragging) {
                    return true;
                }
                if (mTopCard == null) {
                    return true;
                }
                mDragging = false;

                // Return to initial position
                mActivePointerId = INVALID_POINTER_ID;

                // Returns the top card to rest over 250 ms, then the trailing cards with shorter
                // animations.
                resetCardPosition(mTopCard, 250);

                cancelElasticAnimationOnNextCards();

                mVelocityTracker.clear();

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the active finger lifts, tracking moves to the other of the first two
                // pointers and restarts from its position, so the card does not jump.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {


                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = event.getX(newPointerIndex);
                    mLastTouchY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        return true;
    }

    /**
     * Springs the trailing cards back in 50, 40 and 25 ms; a deeper card is reached only if the
     * one above it exists.
     */
    private void cancelElasticAnimationOnNextCards() {
        View cardView = getSecondTopCard();
        if (cardView != null) {
            resetCardPosition(cardView, 50);
            cardView = getThirdTopCard();
            if (cardView != null) {
                resetCardPosition(cardView, 40);
                cardView = getFourthTopCard();
                if (cardView != null) {
                    resetCardPosition(cardView, 25);
                }
            }
        }
    }


    /**
     * Elastic limits for the second card: a sixth of the view width horizontally, 180 px in a 1080
     * px view, and an eighth of the height vertically.
     */
    private boolean hasElasticLimitCrossedInXDirection(View cardView) {
        if (Math.abs(cardView.getTranslationX()) > getWidth() / 6) {
            return true;
        }
        return false;
    }

    private boolean hasElasticLimitCrossedInYDirection(View cardView) {
        if (Math.abs(cardView.getTranslationY()) > getHeight() / 8) {
            return true;
        }
        return false;
    }

    /**
     * Animates translation and rotation to zero and moves the pivot back to the card's centre,
     * undoing the touch-point pivot set on down.
     */
    private void resetCardPosition(View cardView, int duration) {
        ValueAnimator oa = ObjectAnimator.ofPropertyValuesHolder(cardView, PropertyValuesHolder.ofFloat("translationX", 0), PropertyValuesHolder.ofFloat("translationY", 0), PropertyValuesHolder.ofFloat("rotation", 0), PropertyValuesHolder.ofFloat("pivotX", cardView.getWidth() / 2f), PropertyValuesHolder.ofFloat("pivotY", cardView.getHeight() / 2f)).setDuration(duration);
        oa.setInterpolator(new AccelerateInterpolator());
        oa.start();

    }


    /**
     * The second, third and fourth cards move by dx/1.5, dx/3 and dx/4 with rotation factors 6, 4
     * and 3 against the top card's 12. Past the second card's limit dx or dy is quartered first,
     * also slowing the deeper cards: a 12 px move gives 8, 4 and 3 px, or 2, 1 and 0.75 px.
     */
    private void doElasticAnimationOnNextCards(float dx, float dy) {
        View cardView = getSecondTopCard();
        if (cardView != null) {
            float dividerX = 1.5f;
            if (hasElasticLimitCrossedInXDirection(cardView)) {
                dx = dx / 4;
            }
            if (hasElasticLimitCrossedInYDirection(cardView)) {
                dy = dy / 4;
            }

            cardView.setTranslationX(cardView.getTranslationX() + dx / dividerX);
            cardView.setTranslationY(cardView.getTranslationY() + dy / dividerX);
            cardView.setRotation(6 * cardView.getTranslationX() / (getWidth() / 2f));
            cardView = getThirdTopCard();
            if (cardView != null) {
                dividerX = 3f;
                cardView.setTranslationX(cardView.getTranslationX() + dx / dividerX);
                cardView.setTranslationY(cardView.getTranslationY() + dy / dividerX);
                cardView.setRotation(4 * cardView.getTranslationX() / (getWidth() / 2f));
                cardView = getFourthTopCard();
                if (cardView != null) {
                    dividerX = 4f;
                    cardView.setTranslationX(cardView.getTranslationX() + dx / dividerX);
                    cardView.setTranslationY(cardView.getTranslationY() + dy / dividerX);


                    cardView.setRotation(3 * cardView.getTranslationX() / (getWidth() / 2f));
                }

            }
        }
    }

    /**
     * Children are ordered bottom to top, so these helpers count down from the last child and
     * return null when the stack is too small.
     */
    private View getSecondTopCard() {
        int count = getChildCount();
        if (count >= 2) {
            return getChildAt(count - 2);
        }
        return null;
    }

    private View getThirdTopCard() {
        int count = getChildCount();
        if (count >= 3) {
            return getChildAt(count - 3);
        }
        return null;
    }

    private View getFourthTopCard() {
        int count = getChildCount();
        if (count >= 4) {
            return getChildAt(count - 4);
        }
        return null;
    }


    /**
     * Tops the stack up to mMaxVisible cards, then refreshes everything that depends on the top
     * card; runs after clearStack and after each flung card is removed.
     */
    private void ensureFull() {

        while (mNextAdapterPosition < mListAdapter.getCount() && getChildCount() < mMaxVisible) {
            // Recycled views are looked up by getViewType, the same key pushRecycleView uses, so a
            // view is only reused for an item of its own type.
            int viewType = ((SimpleCardStackAdapter) mListAdapter).getViewType(mNextAdapterPosition);


            // Grab a view from the recycle bin
            View convertView = popRecycleView(viewType);
            // Have the adapter populate it
            View view = mListAdapter.getView(mNextAdapterPosition, convertView, this);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The adapter position is stored as the tag; recycleViews and onFling cast it back to
            // int, so every child needs an Integer tag.
            view.setTag(mNextAdapterPosition);

            if (view instanceof PrestoCardLayout) {
                ((PrestoCardLayout) view).setCardElevation(2f);
            }
            // Add it at the bottom of the layout
            int view_type = mListAdapter.getItemViewType(mNextAdapterPosition);
            // Index 0 places the new card beneath all existing ones.
            addViewInLayout(view, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, view_type), false);
            // Clears the translation, rotation and 0.75 alpha a recycled view may keep from its
            // fly-out.
            resetCardsAnimation(view);
            // Next position
            mNextAdapterPosition++;
        }

        //generate impression log on recently showing top card;
        Thing thing = getTopModel();
        // The impression event is published on every call, even when no card was added.
        if (thing != null) {
            Timber.d("Record impression - Card brought front :: name : " + thing.getName());
            EventPublisher.publishTopCardEvent(thing, ((SimpleCardStackAdapter) getAdapter()).getCategoryModel(), getTopCardView());
        }

        int childCount = getChildCount();
        final int topCardIndex = childCount - 1;
        // Every child is cast to PrestoCardLayout, so the adapter must return only that view
        // class; only the top child is described as TOP_CARD.
        for (int i = topCardIndex; i >= 0; i--) {
            PrestoCardLayout prestoCardLayout = (PrestoCardLayout) getChildAt(i);
            if (i == topCardIndex) {
                prestoCardLayout.setContentDescription("TOP_CARD");
            } else {
                prestoCardLayout.setContentDescription(null);
            }

            float alpha = 1.0f;
            float alphaConst = 0.2f;
            // The action area fades by 0.2 per depth: 1.0 on top, then 0.8, 0.6 and 0.4 for the
            // fourth card.
            alpha = alpha - ((topCardIndex - i) * alphaConst);


            prestoCardLayout.setAlphaForCTA(alpha);
        }


        // Ask for a re-layout
        requestLayout();

        // Remember the top card
        if (childCount != 0) {
            // The last child becomes mTopCard on a hardware layer, and the video check runs for
            // it.
            mTopCard = getChildAt(getChildCount() - 1);
            mTopCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            checkAndPublishVideoCard();
        }
    }

    /**
     * Publishes a video card event only when the top model has a video, passing the inverse of
     * isVideoManuallyPaused; it also runs on each NetworkConnectedEvent.
     */
    private void checkAndPublishVideoCard() {
        Thing thing = getTopModel();
        CategoryModel category = ((SimpleCardStackAdapter) getAdapter()).getCategoryModel();
        if (thing != null && mTopCard != null && DiscoveryUtils.isVideoExists(thing)) {
            EventPublisher.publishTopVideoCardEvent(thing, category, getTopCardView(), !isVideoManuallyPaused);
        }
    }

    private int getCurrentTopPosition() {
        return currentTopPosition;
    }

    /**
     * Returns the oldest spare view of this type, or null so the adapter creates one.
     * mRecycleViews is only assigned by setRecyclePool, which must run before the stack is filled.
     */
    private View popRecycleView(int viewType) {
        ArrayList<View> recycledViews = mRecycleViews.get(viewType);
        if (recycledViews == null) {
            return null;
        }

        if (recycledViews.isEmpty()) {
            return null;
        }

        return recycledViews.remove(0);
    }

    /**
     * Creates the list for a view type on first use; views are appended and popRecycleView takes
     * from the front.
     */
    private void pushRecycleView(int viewType, View view) {
        ArrayList<View> recycledViews = mRecycleViews.get(viewType);
        if (recycledViews == null) {
            recycledViews = new ArrayList<View>();
            mRecycleViews.put(viewType, recycledViews);
        }
        recycledViews.add(view);
    }

    /**
     * Hands every card to the recycle bin before detaching them, then rewinds adapter, top and
     * fling positions so ensureFull starts again at item 0.
     */
    private void clearStack() {
        recycleViews();
        removeAllViewsInLayout();

        // Reset member vars
        mNextAdapterPosition = 0;
        mTopCard = null;
        currentTopPosition = 0;
        flingNumber = 0;
    }

    /**
     * Children whose tag is outside the adapter's current range are dropped instead of recycled,
     * since getViewType is not asked about them.
     */
    private void recycleViews() {

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = (int) child.getTag();
            if (position < 0 || position >= mListAdapter.getCount()) {
                continue;
            }
            pushRecycleView(((SimpleCardStackAdapter) mListAdapter).getViewType(position), child);
        }
    }

    /**
     * Counts cards flung since the last clearStack; since cards are added in adapter order from 0,
     * it matches the tag of the card due to be flung next.
     */
    private int flingNumber = 0;

    /**
     * Gesture listener implementation
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Finds the child tagged flingNumber and makes the card beneath it mTopCard provisionally.
         * A fling needs horizontal travel past mTouchSlop and horizontal speed above the vertical
         * speed and 3 times mFlingSlop; otherwise the card is restored as mTopCard and false lets
         * onTouchEvent spring it back.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            View flingedView = null;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }
                if ((int) child.getTag() == flingNumber) {
                    flingedView = child;
                    final int viewIndex = i - 1;
                    if (viewIndex >= 0) {
                        child = getChildAt(viewIndex);
                        if (child == null) {
                            return true;
                        }
                        mTopCard = child;
                    } else {
                        mTopCard = null;
                    }
                    break;
                }

            }
            // No child carries the expected tag, for example on an empty stack; the event is
            // consumed without effect.
            if (flingedView == null) {
                return true;
            }

            if (Math.abs(e2.getX() - e1.getX()) > mTouchSlop && Math.abs(vX) > Math.abs(vY) && Math.abs(vX) > mFlingSlop * 3) {
                final float destX;
                final float destY;
                // The card counts as off screen once its top-left corner leaves the view grown by
                // 100 px on each side plus the card's size on the left and top.
                boundsRect.set(-100 - flingedView.getWidth(), -100 - flingedView.getHeight(), getWidth() + 100, getHeight() + 100);
                long duration = 0;

                // Steps the corner by a tenth of the velocity per 100 ms until it leaves. Example:
                // vX 3000 px/s from x 100 in a 1080 px view goes 400, 700, 1000, 1300 and leaves
                // after four steps, 400 ms, the ceiling.
                float x = flingedView.getX();
                float y = flingedView.getY();

                // Loop until we're out of bounds
                while (boundsRect.contains((int) x, (int) y)) {
                    x += vX / 10;
                    y += vY / 10;
                    duration += 100;
                }

                // Put a ceiling on the animation speed
                duration = Math.min(400, duration);

                destX = x;
                destY = y;
                // currentTopPosition has not moved yet, so this and the dismiss event below both
                // refer to the flung card.
                prevCardModel = getTopModel();

                if (mTopCard != null) {
                    mTopCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                flingNumber++;
                Thing thing = getTopModel();
                if (thing != null) {
                    EventPublisher.publishCardDismissEvent(thing);
                }
                // Touch stays disabled until the fly-out ends, so a second fling cannot start on a
                // card that is still leaving.
                mDisableTouch = true;
                cancelElasticAnimationOnNextCards();
                final View topCard = flingedView;
                // The card fades to 0.75 alpha while moving linearly; a cancelled animation runs
                // the same end logic, so touch is re-enabled either way.
                flingedView.animate().setStartDelay(0).setDuration(duration).alpha(0.75f).setInterpolator(new LinearInterpolator()).x(destX).y(destY).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // currentTopPosition still names the flung card here, so its view type
                        // keys the recycle bin before the position advances.
                        int viewType = ((SimpleCardStackAdapter) mListAdapter).getViewType(currentTopPosition);
                        pushRecycleView(viewType, topCard);
                        removeViewInLayout(topCard);
                        // An empty stack sets the position to -1 and reports that all cards were
                        // swiped; otherwise the next position becomes the top and ensureFull adds
                        // a card underneath if items remain.
                        if (getChildCount() == 0) {
                            currentTopPosition = -1;
                            EventPublisher.publishAllCardsSwipedEvent(((SimpleCardStackAdapter) mListAdapter).getCategoryModel());
                        } else {
                            currentTopPosition++;
                            ensureFull();
                        }
                        mDisableTouch = false;
                    }
                });
                return true;
            } else {
                // Not a fling direction , ret back to normal position
                mTopCard = flingedView;
                return false;
            }
        }

    }

    /**
     * Selection is not supported; this AdapterView never has a selected item.
     */
    @Override
    public void setSelection(int position) {

    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Puts a card back at rest with full alpha; the pivot is left unchanged.
     */
    public void resetCardsAnimation(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setAlpha(1);
    }

    @Override
    public ListAdapter getAdapter() {
        return mListAdapter;
    }

    /**
     * Only stores the adapter and marks the stack as not loaded; cards appear on the next
     * fillAndShowCards call.
     */
    @Override
    public void setAdapter(ListAdapter collection) {
        mListAdapter = collection;
        isCardStackLoaded = false;

    }

    /**
     * Layout params carrying the item view type each card was added with.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        int viewType;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(int w, int h, int view_type) {
            super(w, h);
            viewType = view_type;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * Reads gravity from the first CardContainer styleable attribute, defaulting to top and
     * horizontally centred, and recycles the TypedArray.
     */
    private void initFromXml(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CardContainer);
        setGravity(a.getInteger(0, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        a.recycle();
    }

    /**
     * Runs from every constructor; the CompositeDisposable must exist before onAttachedToWindow
     * adds to it.
     */
    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mFlingSlop = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        compositeSubscription = new CompositeDisposable();
    }

    /**
     * Map from view type to spare card views, shared with the caller; popRecycleView and
     * pushRecycleView need it non-null.
     */
    public void setRecyclePool(HashMap<Integer, ArrayList<View>> recyclePool) {

        mRecycleViews = recyclePool;
    }

    /**
     * Cascading Height and Width for the card layout.
     *
     * @param position card position in the card set.
     * @return cascading offset in pixels for the card at the given position.
     */
    private int getCascadingHeightDelta(int position) {
        // Depth 0 and any depth above 3 get no offset; depths 1 to 3 pass the matching constant to
        // ResourceUtils.dp2px and truncate to int.
        float delta = 0;
        if (getContext() != null) {
            if (position == 1) {
                delta = ResourceUtils.dp2px(getContext().getResources(), HEIGHT_DELTA_FOR_CASCADING_EFFECT_1);
            } else if (position == 2) {
                delta = ResourceUtils.dp2px(getContext().getResources(), HEIGHT_DELTA_FOR_CASCADING_EFFECT_2);
            } else if (position == 3) {
                delta = ResourceUtils.dp2px(getContext().getResources(), HEIGHT_DELTA_FOR_CASCADING_EFFECT_3);
            }
        }
        return (int) delta;
    }

    private int getCascadingWidthDelta(int position) {
        // Same depth mapping as the height deltas, using the width constants.
        float delta = 0;
        if (getContext() != null) {
            if (position == 1) {
                delta = ResourceUtils.dp2px(getContext().getResources(), WIDTH_DELTA_FOR_CASCADING_EFFECT_1);
            } else if (position == 2) {
                delta = ResourceUtils.dp2px(getContext().getResources(), WIDTH_DELTA_FOR_CASCADING_EFFECT_2);
            } else if (position == 3) {
                delta = ResourceUtils.dp2px(getContext().getResources(), WIDTH_DELTA_FOR_CASCADING_EFFECT_3);
            }
        }
        return (int) delta;
    }

    /**
     * Utility method to manage Z Translation handling for multiple cards.
     *
     * @param isElevated: flag to indicate whether the top multi card is on touch or no!.
     */
    public void updateElevationForTopCards(boolean isElevated) {
        // Passes the flag to each card, top to bottom.
        int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            PrestoCardLayout prestoCarLayout = (PrestoCardLayout) getChildAt(i);
            prestoCarLayout.updateCardElevation(isElevated);
        }
    }

    Interpolator interpolator;
    Animation scaleanimation;

    /**
     * Fades the cards in top first, each starting 200 ms after the one above: with four cards the
     * delays are 0, 200, 400 and 600 ms. Touch stays off until the bottom card, which starts last
     * and so ends last, finishes.
     */
    private void playCardsAnimation()
    {
        mDisableTouch = true;
        int childCount = getChildCount();
        int index = childCount - 1;
        final int topCardIndex = index;
        int factorBetBottomCards = 200;
        for (; index >= 0; index--) {
            View childAt = getChildAt(index);
            playBottomCardAnimation(childAt,  (topCardIndex - index) * factorBetBottomCards,index);
        }
    }

    /**
     * Each card starts transparent and animates to alpha 1 over 700 ms with zero translation and
     * rotation; only index 0 re-enables touch on end or cancel.
     */
    private void playBottomCardAnimation(View childAt, int delay1,int index) {
        int duration = 700;
        childAt.setAlpha(0f);
        childAt.animate().setDuration(duration)
                .setStartDelay(delay1)
                .translationX(0).translationYBy(0)
                .alpha(1)
                .setListener(null)
                .rotation(0)
                .setInterpolator(interpolator)
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (index == 0) {
                            mDisableTouch = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (index == 0) {
                            mDisableTouch = false;
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
               .start();
    }

    /**
     * Keeps isVideoManuallyPaused in step with pause events for the current top card, delivered on
     * the io scheduler. On error the failure is logged and a new subscription is added to the same
     * composite.
     */
    private Disposable observeManualVideoPauseEvent() {
        return RxEventBus.observableForEvent(VideoManualPauseEvent.class).observeOn(Schedulers.io()).subscribe(new Consumer<VideoManualPauseEvent>() {
            @Override
            public void accept(VideoManualPauseEvent videoManualPauseEvent) {
                Thing thing = getTopModel();
                if (thing.equals(videoManualPauseEvent.model)) {
                    isVideoManuallyPaused = videoManualPauseEvent.addModel;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "Unable to listen video pause event, hence resubscribing");
                compositeSubscription.add(observeManualVideoPauseEvent());

            }
        });
    }

    /**
     * Each network connection event reruns the top card's video check, so a video card is
     * published again.
     */
    private Disposable observeNetworkConnectedEvent() {
        return RxEventBus.observableForEvent(NetworkConnectedEvent.class).subscribe(new Consumer<NetworkConnectedEvent>() {
            @Override
            public void accept(NetworkConnectedEvent networkConnectedEvent) throws Exception {
                checkAndPublishVideoCard();
            }
        });
    }

}
