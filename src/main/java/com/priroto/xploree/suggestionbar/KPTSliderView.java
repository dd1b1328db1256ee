/*
 * Builds a horizontal suggestion bar from a handle (a FrameLayout holding the badge layout and the
 * intenticon view) and a horizontal RecyclerView laid out next to it. ViewDragHelper callbacks
 * record the handle's left edge in mLeft and request a layout, so onLayout places both children
 * from that one value. smoothSlideTo starts a settle, and computeScroll keeps it moving frame by
 * frame. Flings on the handle go through a shared GestureDetector. BounceTouchListener turns an
 * overscroll at the list's first item into a damped translation that can collapse the bar. An
 * RxEventBus subscription, held from attach to detach, rebuilds the intenticon view when a font
 * file update arrives.
 */
package com.priroto.xploree.suggestionbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.event.FontFileUpdatedEvent;
import com.priroto.ime.keyboard.Themes;
import com.priroto.xploree.R;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/*
 This class is work horse of the Suggestion bar. We are using ViewDragHelper class
 to implement slide animations of the Suggestion bar.
 */
public class KPTSliderView extends ViewGroup {
    /**
     * Screen size used by onMeasure when no handle width or height has been set.
     */
    private DisplayMetrics metrics;
    /**
     * One detector is shared by every touch listener on the handle and its children, so a fling
     * that starts on any of them is handled the same way.
     */
    private GestureDetector gestureDetector;
    /**
     * Chooses layoutLTR or layoutRTL, the collapse target of flings and bounce pulls, and the
     * list's reverse-layout flag; changed only through setSlideDirection.
     */
    private SlideDirection slideDirection;
    private AppCompatImageView vectorAnimatedView;
    private UniversalImageView incognitoImageView;
    private LinearLayout cognitoLayout;
    /**
     * Pixel distance from a fling's first event to its last that marks the published slide event
     * as a left swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;

    /**
     * Runs the settle animations started by smoothSlideTo; scrollRunnable steps it forward.
     */
    private ViewDragHelper mDragHelper;
    private DragHelperCallback mDragHelperCallback;
    private BounceTouchListener bounceTouchListener;
    /**
     * Horizontal manager whose reverse flag follows the slide direction.
     */
    private LinearLayoutManager layoutManager;


    /**
     * Drag offset of the handle as a fraction of the drag range
     */
    private float mDragOffset;

    /**
     * Max horizontal drag range for the handle view
     */
    private int mDragRange;

    /**
     * Drag target of mDragHelper; holds the badge layout and the intenticon view stacked at the
     * same spot.
     */
    private FrameLayout mHandleView;


    /**
     * Content list shown beside the handle
     */
    private RecyclerView mContentView;

    private XploreeIntenticonFontTextView mIntenticonView;
    private RelativeLayout mXploreeBadgeLayout;
    private UniversalImageView mHandleImageView;

    /**
     * Values of zero or less make onMeasure fall back to a tenth of the screen width.
     */
    private int mHandleWidth = -1;

    /**
     * Handle and bar height in pixels; -1 lets onMeasure use the smaller of the height spec and an
     * eighth of the screen height.
     */
    private int mHeight = -1;
    /**
     * which corner is the draggable view anchored to
     */
    public enum SlideDirection {
        LTR, RTL
    }

    private float mInitialMotionX;
    private float mInitialMotionY;

    /**
     * The handle view's left position
     */
    private int mLeft = -1;

    private int previousCount = 0;

    /**
     * Font-update subscription; it is disposed on detach and created again on attach if it is
     * missing or already disposed.
     */
    private Disposable fontUpdateDisposable;


    /**
     * Every constructor hands its arguments to init, which builds all child views.
     */
    public KPTSliderView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public KPTSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public KPTSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    @TargetApi(21)
    public KPTSliderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Order matters here: bounceTouchListener and layoutManager must exist before
     * setSlideDirection, which sets the direction on both. The handle is added before the list, so
     * it is child 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The subscriber uses mHandleView only when an event arrives, so subscribing before the
        // views exist is fine.
        registerSuggestionObservers();
        metrics = getResources().getDisplayMetrics();
        // Because this dimension is set here, onMeasure's screen-width fallback applies only if it
        // is not positive or a later setHandleWidth call gives a value of zero or less.
        mHandleWidth = (int) context.getResources().getDimension(R.dimen.xploree_icon_width);

        // Inflated with no parent, so the root's XML layout attributes are not applied.
        mXploreeBadgeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.xploree_badge_icon, null);
        cognitoLayout = mXploreeBadgeLayout.findViewById(R.id.cognito_layout);
        mHandleImageView = (UniversalImageView) mXploreeBadgeLayout.findViewById(R.id.xploree_icon);

        incognitoImageView = (UniversalImageView) mXploreeBadgeLayout.findViewById(R.id.incognito_icon);

        // This is a static AppCompat switch, so vector drawables can be loaded from resources for
        // the animated presto below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        vectorAnimatedView = (AppCompatImageView) mXploreeBadgeLayout.findViewById(R.id.animatedPresto);
        Drawable drawable = getResources().getDrawable(R.drawable.animated_presto, context.getTheme());
        vectorAnimatedView.setImageDrawable(drawable);

        // The intenticon view is added after the badge layout, so the FrameLayout draws it on top
        // when both are visible.
        mHandleView = new FrameLayout(getContext());
        mHandleView.addView(mXploreeBadgeLayout);
        mHandleView.addView(getIntenticonView(context));

        addView(mHandleView);
        mContentView = new RecyclerView(context);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        mContentView.setLayoutManager(layoutManager);

        bounceTouchListener = new BounceTouchListener(mContentView);
        bounceTouchListener.setOnTranslateListener(new OnTranslateListener() {
            @Override
            public void onTranslate(float translation, float delta) {
                // delta is the raw finger distance. For a 1080 px wide bar the threshold is 1080 /
                // 10 = 108 px. A pull past it collapses the bar and scrolls the list back to item
                // 0. A smaller pull moves the handle by the list's own translation, so the two
                // shift together. Frames of the return animation report a delta of 0, so they only
                // ever move the handle.
                if (Math.abs(delta) > (getWidth() / 10)) {
                    if (slideDirection == SlideDirection.LTR) {
                        // In LTR, offset 0 puts the handle at the left edge with the list laid out
                        // entirely to its left, off screen.
                        smoothSlideTo(0f);
                    } else {
                        // In RTL, offset 1 puts the handle at the right end, leaving the list zero
                        // width.
                        smoothSlideTo(1f);
                    }
                    mContentView.getLayoutManager().scrollToPosition(0);
                } else {
                    mHandleView.setTranslationX(translation);
                }
            }
        });

        mContentView.setOnTouchListener(bounceTouchListener);
        addView(mContentView);
        int for_star_disable = getResources().getColor(R.color.xploree_star_disable);
        mHandleView.setBackgroundColor(for_star_disable);
        mContentView.setBackgroundColor(for_star_disable);
        mDragHelperCallback = new DragHelperCallback();
        setSlideDirection(SlideDirection.LTR);
        // A sensitivity of 0.1 scales the helper's touch slop up tenfold.
        mDragHelper = ViewDragHelper.create(this, 0.1f, mDragHelperCallback);

        /* Flings on the handle slide the suggestion bar open or closed. */
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {
                // In incognito mode a fling is consumed but moves nothing.
                if (isIncognitoMode()) return true;

                // Both directions map a positive (rightward) velocity to offset 1 and anything
                // else to 0. In LTR that opens the list; in RTL it closes it.
                if (slideDirection == SlideDirection.LTR) {
                    smoothSlideTo(v > 0 ? 1f : 0f);
                } else if (slideDirection == SlideDirection.RTL) {
                    smoothSlideTo(v > 0 ? 1f : 0f);
                }

                boolean publishEvent = false;
                // Slide events are published only when an adapter is set and the list has items.
                if (getContentAdapter() != null && getContentAdapter().getItemCount() > 0)
                    publishEvent = true;

                if (publishEvent) {
                    // Example: a fling from x 400 to x 250 gives 150 > 120, so it counts as a left
                    // swipe. The second argument reports whether the velocity was rightward.
                    boolean isLeftSwipe = ((motionEvent1.getX() - motionEvent2.getX()) > SWIPE_MIN_DISTANCE);
                    EventPublisher.publishUserSlideEvent(isLeftSwipe, (v > 0));
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {

                // Returning false leaves plain scrolls unconsumed by the detector.
                return false;
            }
        });

        // The same detector is attached to the handle and to each of its children. Whichever child
        // receives the touch first, the fling still reaches it.
        mHandleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        mHandleImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        mIntenticonView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        mXploreeBadgeLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    /**
     * Creates the view lazily and returns the same instance on later calls until a font update
     * clears mIntenticonView. Each creation publishes an intenticon update event. The touch
     * listener reads gestureDetector when a touch happens, so creating this view in init before
     * the detector is assigned is fine.
     */
    private XploreeIntenticonFontTextView getIntenticonView(Context context) {
        if (mIntenticonView == null) {
            mIntenticonView = new XploreeIntenticonFontTextView(context);
            mIntenticonView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mIntenticonView.setLayoutParams(params);
            mIntenticonView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });

            // getDimension already returns pixels, so the size is applied in pixel units.
            mIntenticonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.inteticon_font_size));
            int bg_state_color = getResources().getColor(R.color.intenticon_bg_state_color);
            mIntenticonView.setBackgroundColor(bg_state_color);
            EventPublisher.publishIntenticonViewUpdateEvent();

        }
        return mIntenticonView;
    }

    private void registerSuggestionObservers() {
        // Events are observed on the main thread because the handler changes the view tree.
        fontUpdateDisposable = RxEventBus.observableForEvent(FontFileUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FontFileUpdatedEvent>() {
                    @Override
                    public void accept(FontFileUpdatedEvent event) throws Exception {
                        if (event.isFontFileUpdated) {
                            // if any new font is downloaded refresh views

                            mHandleView.removeView(mIntenticonView);
                            mIntenticonView = null;
                            mIntenticonView = getIntenticonView(getContext());

                            mHandleView.addView(mIntenticonView);

                        }

                    }
                });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second subscription, since init has usually subscribed already.
        if (fontUpdateDisposable == null || fontUpdateDisposable.isDisposed()) {
            registerSuggestionObservers();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (fontUpdateDisposable != null) {
            fontUpdateDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void setViewHeight(int height) {
        // The value is stored as pixels with no conversion.
        int pixels = (height);
        this.mHeight = pixels;
    }

    public int getMeasuredWidthOfHandle() {
        // This is 0 until the first measure pass.
        return mHandleView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1080 px width spec, a 200 px height spec, no handle width and a 1920 px
        // screen height give a 108 px handle. The height is min(200, 240) = 200, and the list is
        // 1080 − 108 = 972 px wide.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        int handleWidth = mHandleWidth > 0 ? mHandleWidth : metrics.widthPixels / 10;
        int handleHeight = mHeight > 0 ? mHeight : Math.min(desiredHeight, metrics.heightPixels / 8);
        int handleHeightSpec = MeasureSpec.makeMeasureSpec(handleHeight, MeasureSpec.EXACTLY);

        // Measure the handle view.
        mHandleView.measure(
                MeasureSpec.makeMeasureSpec(handleWidth, MeasureSpec.EXACTLY), handleHeightSpec);

        // Measure the content view.
        mContentView.measure(MeasureSpec.makeMeasureSpec(desiredWidth - mHandleView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                handleHeightSpec);

        // The height spec is EXACTLY, so the bar always takes the handle height, whatever the
        // parent offered.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(handleHeight, handleHeightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children are placed from mLeft, which the drag callback updates on every move.
        switch (slideDirection) {
            case LTR: {
                layoutLTR(l, t, r, b);
                break;
            }
            case RTL: {
                layoutRTL(l, t, r, b);
                break;
            }
        }
    }


    /**
     * The list's right edge sits on the handle's left edge. Example: mLeft 500, handle 108 and
     * list 972 give a handle at 500..608 and a list at −472..500. mDragRange is recomputed on
     * every layout.
     */
    private void layoutLTR(int l, int t, int r, int b) {

        mDragRange = getMeasuredWidth() - mHandleView.getMeasuredWidth();

        // Position the handle view.
        int handleLeft = mLeft;
        mHandleView.layout(handleLeft, t, handleLeft + mHandleView.getMeasuredWidth(), b);

        // Position the content view.
        int contentLeft = mLeft - mContentView.getMeasuredWidth();
        mContentView.layout(contentLeft, t, mLeft, b);
    }

    /**
     * Before any drag, mLeft is −1, so the handle sits at mDragRange. For 1080 px and a 108 px
     * handle that is 972..1080, and the list is clamped to zero width. With mLeft 200 the handle
     * is at 200..308 and the list at 308..1080.
     */
    private void layoutRTL(int l, int t, int r, int b) {

        mDragRange = getMeasuredWidth() - mHandleView.getMeasuredWidth();

        // Before any drag the handle sits at the end of the drag range.
        int handleLeft = mLeft >= 0 ? mLeft : mDragRange;
        // mDragRange is negative when the bar is narrower than the handle; this keeps the handle
        // inside the view.
        if (handleLeft < 0) {
            handleLeft = 0;
        }
        // Position the handle view.
        mHandleView.layout(handleLeft, t, handleLeft + mHandleView.getMeasuredWidth(), b);
        int contentLeft = handleLeft + mHandleView.getMeasuredWidth();
        int contentRight = Math.min(contentLeft + mContentView.getMeasuredWidth(), getWidth());

        // Position the content view.
        mContentView.layout(contentLeft, t, contentRight, b);

    }

    /**
     * Returns the adapter associated with the content view.
     */
    public RecyclerView.Adapter getContentAdapter() {
        return mContentView.getAdapter();
    }

    /**
     * Sets a {@link RecyclerView.Adapter} associated with the content view.
     */
    public void setContentAdapter(RecyclerView.Adapter adapter) {
        mContentView.setAdapter(adapter);
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during drawing. The posted runnable advances the settle once and asks
        // for another frame while it continues, so the slide moves one step per frame.
        post(scrollRunnable);
    }

    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(KPTSliderView.this);
            }
        }
    };


    /**
     * Only the handle can be captured. Its slideDirection field shadows the outer one and changes
     * only through its own setSlideDirection.
     */
    private class DragHelperCallback extends ViewDragHelper.Callback {
        SlideDirection slideDirection;

        public DragHelperCallback() {
        }

        public void setSlideDirection(SlideDirection slideDirection) {
            this.slideDirection = slideDirection;
        }

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            return view == mHandleView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: width 1080 and a 108 px handle with no padding give bounds 0..972. A
            // requested left of 1200 becomes 972, and −20 becomes 0.
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - mHandleView.getWidth() - mHandleView.getPaddingRight();
            return leftBound <= left && rightBound >= left ? left : (leftBound > left ? leftBound : rightBound);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat the handle as horizontally draggable and size
            // its settle duration.
            return mDragRange;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top,
                                          int dx, int dy) {
            // Example with a 972 px range: in LTR, mLeft 486 gives 0.5. Otherwise, a 1080 px width
            // gives |1080 − 486| / 972 ≈ 0.61.
            mLeft = left;
            // Get the new drag offset.
            mDragOffset = slideDirection == SlideDirection.LTR ?
                    mLeft / (float) mDragRange :
                    Math.abs(getWidth() - mLeft) / (float) mDragRange;

            // Now that we know the drag offset, requestLayout().
            getParent().bringChildToFront(KPTSliderView.this);
            requestLayout();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // LTR opens (offset 1) on a rightward release, or on a resting release past halfway.
            // RTL opens (offset 0) on a leftward release, or on a resting release with the offset
            // above 0.5. Every other release slides to the opposite end.
            if (slideDirection == SlideDirection.LTR) {
                if (xvel > 0 || (xvel == 0 && mDragOffset > 0.5f)) {
                    smoothSlideTo(1f);
                } else {
                    smoothSlideTo(0f);
                }
            } else if (slideDirection == SlideDirection.RTL) {
                if (xvel < 0 || (xvel == 0 && mDragOffset > 0.5f)) {
                    smoothSlideTo(0f);
                } else {
                    smoothSlideTo(1f);
                }
            }
        }

    }

    /**
     * Loads the handle image and shows the Xploree icon.
     *
     * @param handleImage image to be applied on the Xploree Icon handle image view.
     */
    public void setHandleImage(String handleImage) {
        // Loads the image with xploree_logo as its fallback, then brings the badge back in place
        // of the intenticon.
        mHandleImageView.loadImageFitCenter(handleImage, null, R.drawable.xploree_logo);
        showXploreeIcon();
    }

    /**
     * Sets no mode itself. It shows either the incognito image or the cognito layout, whichever
     * matches the state IncognitoModeHelper reports.
     */
    public void setIncognitoMode() {
        showIncognitoLayout();
    }

    private boolean isIncognitoMode() {
        return IncognitoModeHelper.isInCognitoMode();
    }

    public void setIncognitoImage() {
        incognitoImageView.loadImageFitCenter(null, null, R.drawable.xploree_incognito_logo);
        /*Show the badge layout that holds the incognito logo*/
        mXploreeBadgeLayout.setVisibility(View.VISIBLE);
    }

    private void showIncognitoLayout() {
        if (isIncognitoMode()) {
            cognitoLayout.setVisibility(View.GONE);
            incognitoImageView.setVisibility(View.VISIBLE);
        } else {
            cognitoLayout.setVisibility(View.VISIBLE);
            incognitoImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the width of the handle view.
     *
     * @param width handle width
     */
    public void setHandleWidth(int width) {
        mHandleWidth = width;
    }

    /**
     * Incognito blocks only offset 0. With no adapter or no items, the target becomes the hidden
     * end (0 for LTR, 1 for RTL); an incognito request can still reach 0 this way. Example: width
     * 1080, handle 108, offset 1 gives targetX 972. targetX is fixed now, but the helper call runs
     * later from the posted runnable.
     */
    void smoothSlideTo(float slideOffset) {
        if (isIncognitoMode() && slideOffset == 0)
            return;

        final int leftBound = getPaddingLeft();
        if (getContentAdapter() == null || getContentAdapter().getItemCount() <= 0)
            slideOffset = slideDirection == SlideDirection.LTR ? 0f : 1f;
        // Listeners are told to show the suggestion bar only for an offset of exactly 1, the
        // closed end of the RTL slider. Every other offset hides it.
        if (slideOffset == 1) {
            EventPublisher.publishSliderChangeEvent(true);
        } else {
            EventPublisher.publishSliderChangeEvent(false);
        }
        final int targetX = (int) (leftBound + slideOffset * (getMeasuredWidth() - mHandleView.getMeasuredWidth()));
        post(new Runnable() {
            @Override
            public void run() {
                // A true result means the handle still has to move; the invalidation then drives
                // computeScroll.
                if (mDragHelper.smoothSlideViewTo(mHandleView, targetX, mHandleView.getTop())) {
                    ViewCompat.postInvalidateOnAnimation(KPTSliderView.this);
                }
            }
        });
    }

    /* Encapsulate all the touch event handling that will cancel all event propagation
     *  to the RecyclerView as soon as the swipe direction changes.
     */
    private class BounceTouchListener implements OnTouchListener {

        /**
         * Duration in milliseconds of the return to zero translation.
         */
        private final static long DEFAULT_ANIMATION_TIME = 600;

        private View mView;
        private Interpolator mInterpolator = new DecelerateInterpolator(3f);

        //Touching logic
        private int mActivePointerId = -99;
        private float mLastTouchX = -99;
        private float mDownX;
        private boolean mIsSwiping;
        /**
         * Only positive values cap the translation; the default −99 leaves it uncapped.
         */
        private int mMaxAbsTranslation = -99;

        private OnTranslateListener onTranslateListener;
        /**
         * Set by the outer setSlideDirection; it decides which pull direction starts a bounce.
         */
        private SlideDirection slideDirection;
        /**
         * Records whether this gesture's down has been handled. A pull starts only after it is
         * set.
         */
        private boolean downCalled = false;

        public BounceTouchListener(View view) {
            mView = view;
        }

        /**
         * Each frame of the return reports the current translation with a delta of 0. The outer
         * listener therefore keeps the handle in step but never collapses the bar.
         */
        private void animateTo(int position) {
            mView.animate()
                    .setInterpolator(mInterpolator)
                    .translationX(position)
                    .setDuration(DEFAULT_ANIMATION_TIME)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            ((ValueAnimator) animation).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (onTranslateListener != null)
                                        onTranslateListener.onTranslate(mView.getTranslationX(), 0);
                                }
                            });
                            super.onAnimationStart(animation);
                        }
                    });
        }

        /**
         * True only when the adapter has items, the manager is a LinearLayoutManager and position
         * 0 is completely visible.
         */
        private boolean hasHitStart() {
            RecyclerView recyclerView = (RecyclerView) mView;

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && recyclerView.getLayoutManager() != null && recyclerView.getAdapter().getItemCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                    int firstVisiblePosition = lm.findFirstCompletelyVisibleItemPosition();
                    if (firstVisiblePosition == 0)
                        return true;
                }

            }
            return false;
        }

        /**
         * If the list is still translated, for example during the return animation, that animation
         * is cancelled. mDownX is then backed off by the inverse curve (exponent 1.25), so the
         * next move resumes from the current offset. Example: translation 69 gives 69^1.25 ≈ 199.
         * A finger at 500 sets mDownX to 301, and a move at 500 again gives dx 199 → ≈69.
         */
        private void onDownMotionEvent(MotionEvent event) {
            //Save the ID of the pointer
            mLastTouchX = MotionEventCompat.getX(event, MotionEventCompat.getActionIndex(event));
            mActivePointerId = MotionEventCompat.getPointerId(event, 0);
            if (mView.getTranslationX() > 0) {
                int currentTranslationX = (int) Math.pow(mView.getTranslationX(), 1.25);

                mDownX = mLastTouchX - currentTranslationX;
                mView.animate().cancel();
            } else if (mView.getTranslationX() < 0) {
                int currentTranslationX = (int) Math.pow(-mView.getTranslationX(), 1.25);
                mDownX = mLastTouchX + currentTranslationX;
                mView.animate().cancel();
            } else
                mDownX = mLastTouchX;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            final int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {

                    onDownMotionEvent(event);
                    v.onTouchEvent(event);
                    downCalled = true;

                    if (mView.getTranslationX() == 0) {

                        return false;
                    }

                    // Already translated: continue with the move handling below.
                }

                case MotionEvent.ACTION_MOVE: {

                     /*
                     No active pointer yet: treat this event as the down event.
                     */
                    if (mActivePointerId == -99) {
                        onDownMotionEvent(event);
                        downCalled = true;
                    }

                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);

                    final float x = MotionEventCompat.getX(event, pointerIndex);

                    // Until the list reaches its start, the baseline follows the finger. The pull
                    // then measures only the distance moved after item 0 came fully into view.
                    if (hasHitStart() && downCalled) {
                        // continue

                    } else {
                        if (!downCalled) {
                            downCalled = true;
                        }

                        // calculate mDownX for correct translation
                        mDownX = x;

                        v.onTouchEvent(event);
                        return false;
                    }


                    // Calculate the distance moved
                    final float dx = x - mDownX;
                    float absDX = Math.abs(dx);
                    // At the start, any movement begins the pull. The list gets a cancel so its
                    // own scroll stops, and parents are told not to intercept.
                    if (absDX > 0 && (hasHitStart())) {
                        mIsSwiping = true;
                        sendCancelEventToView(v, event);
                    }
                    if (mIsSwiping) {
                        // LTR bounces only on dx ≤ 0 and RTL only on dx > 0. The opposite way
                        // resets state and re-sends the event with action bits 0, i.e. ACTION_DOWN
                        // for pointer 0, so the list starts its own gesture from here.
                        if ((dx <= 0 && slideDirection == SlideDirection.RTL) || (dx > 0 && slideDirection == SlideDirection.LTR)) { //Trying to swipe the opposite way (ignore it)
                            mDownX = 0;
                            mIsSwiping = false;
                            downCalled = false;
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEventCompat.getActionIndex(event) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

                            v.onTouchEvent(cancel);
                            return false;
                        }

                        // Example: dx −200 gives −1 · 200^0.8 ≈ −69.
                        int translation = (int) ((dx / Math.abs(dx)) * Math.pow(Math.abs(dx), 0.8f));
                        if (mMaxAbsTranslation > 0) {
                            if (translation < 0)
                                translation = Math.max(-mMaxAbsTranslation, translation);
                            else
                                translation = Math.min(mMaxAbsTranslation, translation);
                        }

                        mView.setTranslationX(translation);
                        if (onTranslateListener != null)
                            onTranslateListener.onTranslate(mView.getTranslationX(), dx);
                        return true;
                    }
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerIndex = MotionEventCompat.getActionIndex(event);
                    final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

                    // Tracking moves to the other of the first two pointers. Only a positive
                    // translation is rebased here.
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = MotionEventCompat.getX(event, newPointerIndex);
                        mActivePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                        if (mView.getTranslationX() > 0) {

                            int currentTranslationX = (int) Math.pow(mView.getTranslationX(), 1.25);

                            mDownX = mLastTouchX - currentTranslationX;
                            mView.animate().cancel();
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // Release springs the list back to zero and clears the gesture state.
                    mActivePointerId = -99;
                    animateTo(0);
                    mDownX = 0;
                    mIsSwiping = false;
                    downCalled = false;
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                    // Clears only the pointer; any translation stays until the next down or
                    // release.
                    mActivePointerId = -99;
                    break;

            }
            return false;
        }

        public void setOnTranslateListener(OnTranslateListener listener) {
            onTranslateListener = listener;
        }

        public void setSlideDirection(SlideDirection slideDirection) {
            this.slideDirection = slideDirection;
        }
    }

    // Helper method to send cancel event to the given view
    private void sendCancelEventToView(View v, MotionEvent event) {
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            viewGroup.requestDisallowInterceptTouchEvent(true);
        }
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL | (MotionEventCompat.getActionIndex(event) << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        v.onTouchEvent(cancel);
    }

    /**
     * translation is the list's current offset in pixels; delta is the raw finger distance, or 0
     * during the return animation.
     */
    public interface OnTranslateListener {
        void onTranslate(float translation, float delta);
    }

    /**
     * Hides the animated presto and shows the static handle image.
     */
    public void showDefaultPresto() {
        vectorAnimatedView.setVisibility(View.GONE);
        mHandleImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the animated presto and starts its animation.
     */
    public void showAnimatedPresto() {
        mHandleImageView.setVisibility(View.GONE);
        vectorAnimatedView.setVisibility(View.VISIBLE);
        // The animation starts only if the drawable is Animatable.
        Drawable drawable = vectorAnimatedView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            animatable.start();
        }

    }

    /**
     * Sets the intenticon text
     *
     * @param text Text to be applied on intenticon
     */
    public void setIntenticon(String text) {

        // Creates the view if needed; the text colour comes from the current theme.
        TextView view = getIntenticonView(getContext());
        view.setTextColor(Themes.getInstance().getCurrentTheme().getIntenticonFontColor());
        view.setText(text);
    }

    /**
     * Applies background to entire view
     *
     * @param background background drawble
     */
    @Override
    public void setBackground(Drawable background) {
        // The drawable goes to both children; this ViewGroup's own background is left unchanged.
        mHandleView.setBackground(background);
        mContentView.setBackground(background);
    }

    /**
     * Applies background color to entire view
     *
     * @param color background color
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mHandleView.setBackgroundColor(color);
        mContentView.setBackgroundColor(color);
    }

    /**
     * Applies background drawable to entire view
     *
     * @param background background drawable
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        setBackground(background);
    }

    /**
     * The badge is hidden at once. The intenticon slides in only if it was not already visible.
     */
    public void showIntenticon(String text) {
        mXploreeBadgeLayout.setVisibility(View.GONE);
        setIntenticon(text);

        slideToLeft(getIntenticonView(getContext()));
    }


    /**
     * Slides the badge out first and brings the intenticon in when that ends. If the badge was
     * already gone, no animation is returned and the intenticon comes in at once.
     */
    public void showIntenticonAdvanced(String text) {
        setIntenticon(text);
        Animation animation = slideToRight(mXploreeBadgeLayout);
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    slideToLeft(getIntenticonView(getContext()));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            slideToLeft(getIntenticonView(getContext()));
        }
    }

    /**
     * The badge is shown at once while the intenticon slides out.
     */
    public void showXploreeIcon() {
        mXploreeBadgeLayout.setVisibility(View.VISIBLE);

        slideToRight(getIntenticonView(getContext()));
    }

    /**
     * Mirrors showIntenticonAdvanced: the intenticon leaves first, then the badge slides in.
     */
    public void showXploreeIconAdvanced() {

        Animation animation = slideToRight(getIntenticonView(getContext()));
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    slideToLeft(mXploreeBadgeLayout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            slideToLeft(mXploreeBadgeLayout);
        }
    }

    public RelativeLayout getXploreeBadgeLayout() {
        return mXploreeBadgeLayout;
    }

    public UniversalImageView getXploreeIcon() {
        return mHandleImageView;
    }

    public XploreeIntenticonFontTextView getIntenticonHandleView() {
        // May create the view on first call.
        XploreeIntenticonFontTextView view = getIntenticonView(getContext());
        return view;
    }

    /**
     * No relayout is requested, so the new direction applies at the next layout pass. LTR reverses
     * the list so it grows from the right.
     */
    public void setSlideDirection(SlideDirection slideDirection) {
        this.slideDirection = slideDirection;
        if (slideDirection == SlideDirection.LTR) {
            layoutManager.setReverseLayout(true);
        } else {
            layoutManager.setReverseLayout(false);
        }
        bounceTouchListener.setSlideDirection(slideDirection);
    }

    /**
     * Animates only a view that is not visible. It moves in from its own width to 0 over 300 ms
     * and keeps the end state. Returns null when nothing was animated, so callers run their
     * follow-up directly. A view never laid out has width 0 and shows no motion.
     */
    public Animation slideToLeft(View view) {
        Animation animate = null;
        if (view.getVisibility() != View.VISIBLE) {
            animate = new TranslateAnimation(view.getWidth(), 0, 0, 0);
            animate.setDuration(300);
            animate.setFillAfter(true);
            view.startAnimation(animate);
        }

        view.setVisibility(View.VISIBLE);

        return animate;
    }

    /**
     * Animates any view that is not GONE, INVISIBLE included. It moves from 0 to its width over
     * 300 ms, then becomes GONE. Returns null when the view was already GONE.
     */
    public Animation slideToRight(View view) {
        Animation animate = null;
        if (view.getVisibility() != View.GONE) {
            animate = new TranslateAnimation(0, view.getWidth(), 0, 0);
            animate.setDuration(300);
            animate.setFillAfter(true);
            view.startAnimation(animate);
        }

        view.setVisibility(View.GONE);

        return animate;
    }
}
