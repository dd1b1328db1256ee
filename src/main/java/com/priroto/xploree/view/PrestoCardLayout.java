/*
 * Custom CardView that stacks up to four parts from the top down: a header, then a body or a video
 * body, then a footer, then a call-to-action. Each part gets a percentage of the card height, and
 * the call-to-action gets whatever height is left. onMeasure works out the card size, measureParts
 * sizes each child, and onLayout places them in the same order, so a new part needs handling in
 * both methods. An optional floater, an options button and a full-card options overlay are drawn
 * on top of the parts. Clicks on each part send the current model and a part identifier to
 * EventPublisher.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.CardConstants;
import com.priroto.xploree.controller.VideoLayoutHolder;
import com.priroto.xploree.listener.VisibilityChangeListener;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.Floater;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class PrestoCardLayout extends CardView implements VisibilityChangeListener,
        OptionsMenuOverlay.MenuOptionsRemoveListener {

    /**
     * Inflated only in init(); each stays null when its resource id is 0.
     */
    private View header, body, footer, cta;
    /**
     * Sent with every click event, and passed on to the options overlay and the video layout.
     */
    private Thing mModel;
    private LayoutInflater inflater;
    /**
     * A resource id of 0 means the part is absent. videoBodyResId is inflated later, by
     * initVideoBodyLayout, not in init().
     */
    private int headerResId;
    private int bodyResId;
    private int videoBodyResId;
    private int footerResId;
    private int ctaResId;
    /**
     * Share of the card height in percent, with integer division. For example, 20 on a 500px card
     * gives a 100px header.
     */
    private int headerHeightPercent;
    private int bodyHeightPercent;
    private int footerHeightPercent;
    private int ctaHeightPercent;
    private Floater floater;
    /**
     * Both rects are reused by onLayout for gravity placement, so no objects are allocated during
     * layout.
     */
    private final Rect boundsRect = new Rect();


    private final Rect childRect = new Rect();
    /**
     * Default size, used when the parent does not fix the card size. It is set only in
     * onFinishInflate.
     */
    private int cardWidth;
    private int cardHeight;
    private View optionViewForActions;
    private CompositeDisposable mCompositeSubscription;
    private OptionsMenuOverlay optionsMenuOverlay;

    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private Context context;
    private View videoBody;
    /**
     * Selects whether videoBody or body is measured and laid out.
     */
    private boolean showVideoView;
    private VideoLayout videoLayout;
    private View askCta;
    private View viewCta;
    /**
     * Top offset of the options view. onLayout replaces it with a centred value whenever a header
     * exists.
     */
    private int topMarginOptionsView;

    /**
     * This constructor sets the context field used to load the fade animations. No attributes
     * are read, so every part resource id is 0 and init() inflates no parts.
     */
    public PrestoCardLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PrestoCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by their position in the PrestoCardLayout styleable array. A missing
        // attribute gives 0, which init() treats as no part.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PrestoCardLayout, 0, 0);
        try {
            headerResId = typedArray.getResourceId(6, 0);
            bodyResId = typedArray.getResourceId(0, 0);
            videoBodyResId = typedArray.getResourceId(8, 0);
            footerResId = typedArray.getResourceId(4, 0);
            ctaResId = typedArray.getResourceId(2, 0);

            headerHeightPercent = typedArray.getInteger(7, 0);
            bodyHeightPercent = typedArray.getInteger(1, 0);
            footerHeightPercent = typedArray.getInteger(5, 0);
            ctaHeightPercent = typedArray.getInteger(3, R.integer.card_cta_percentage);
        } finally {
            typedArray.recycle();
        }
        // Must run after the ids are read, because init() inflates the parts from them.
        init();
    }


    /**
     * EXACTLY keeps the parent size, AT_MOST takes the smaller of the default and the limit, and
     * UNSPECIFIED uses the default. For example, with cardHeight 600, AT_MOST 400 gives 400 and
     * UNSPECIFIED gives 600.
     */
    private int getDecidedHeight(int specMode, int measuredHeight, int parsedValue) {
        int decided = measuredHeight;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                decided = Math.min(parsedValue, measuredHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                decided = parsedValue;
                break;
        }
        return decided;
    }

    /**
     * Same rule as getDecidedHeight, applied to cardWidth.
     */
    private int getDecidedWidth(int specMode, int measuredWidth, int parsedValue) {
        int decided = measuredWidth;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                decided = Math.min(parsedValue, measuredWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                decided = parsedValue;
                break;
        }
        return decided;
    }

    private void init() {
        mCompositeSubscription = new CompositeDisposable();
        setPreventCornerOverlap(false);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            if (headerResId != 0) {
                // Inflating with a null root drops each part's XML layout params, so its size
                // comes only from measureParts.
                header = inflater.inflate(headerResId, null);
            }
            if (bodyResId != 0) {
                body = inflater.inflate(bodyResId, null);
            }
            if (footerResId != 0) {
                footer = inflater.inflate(footerResId, null);
            }
            if (ctaResId != 0) {
                cta = inflater.inflate(ctaResId, null);
            }
            // The order of addView sets the drawing order, so views added later, such as the
            // floater and the overlay, draw over these parts.
            if (header != null) {
                addView(header);
            }
            if (body != null) {
                addView(body);
            }
            if (footer != null) {
                addView(footer);
            }
            if (cta != null) {
                addView(cta);
                // Searched across the whole card after the cta is attached. These fields stay null
                // if the cta layout lacks those ids, and listenToClicks wires them only when
                // askCta is found.
                askCta = findViewById(R.id.ask_action_text_view);
                viewCta = findViewById(R.id.view_action_text_view);
            }
        }
    }

    /**
     * Runs on every attach. Subscriptions go into one CompositeDisposable that
     * onDetachedFromWindow() clears.
     */
    private void listenToClicks() {
        if (header != null) {
            Disposable subscription = RxView.clicks(header)
                    .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    respondToClicks(CardConstants.CardParts.CARD_HEADER);
                }
            });
            mCompositeSubscription.add(subscription);
        }

        if (body != null) {
            Disposable subscription = RxView.clicks(body).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    respondToClicks(CardConstants.CardParts.CARD_BODY);
                }
            });
            mCompositeSubscription.add(subscription);
        }

        if (footer != null) {
            Disposable subscription = RxView.clicks(footer).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    respondToClicks(CardConstants.CardParts.CARD_FOOTER);
                }
            });
            mCompositeSubscription.add(subscription);
        }

        if (cta != null) {
            if (null != askCta) {
                Disposable subscription = RxView.clicks(askCta).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        respondToClicks(CardConstants.CardParts.CARD_ASK_CTA);
                    }
                });
                mCompositeSubscription.add(subscription);

                subscription = RxView.clicks(viewCta).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        respondToClicks(CardConstants.CardParts.CARD_CTA);
                    }
                });
                mCompositeSubscription.add(subscription);
                // The floater click counts as an ask CTA. Only a floater added before attach is
                // subscribed here, so one added later gets no click handling until the next
                // attach.
                if (null != floater) {
                    subscription = RxView.clicks(floater.getView()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            respondToClicks(CardConstants.CardParts.CARD_ASK_CTA);
                        }
                    });
                    mCompositeSubscription.add(subscription);
                }
            }
            // The cta container also reports CARD_CTA, so a tap anywhere else on it still counts.
            Disposable subscription = RxView.clicks(cta).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    respondToClicks(CardConstants.CardParts.CARD_CTA);
                }
            });
            mCompositeSubscription.add(subscription);
        }

        if (optionViewForActions != null) {
            // throttleFirst lets only the first tap in each 2-second window through, which
            // prevents repeated pause events from quick taps.
            Disposable subscription = RxView.clicks(optionViewForActions)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Showing the overlay pauses the video. The overlay's removal later
                            // resumes it through onRemovedMenuOptions.
                            addOptionsMenuOverlay();
                            EventPublisher.publishVideoPauseEvent();
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Heights are percentages of the card height. For example, with a 500px card and header 20,
     * body 50 and footer 10, the parts get 100, 250 and 50px, leaving 100px for the cta.
     */
    private void measureParts(int width, int height) {
        int leftoverHeight = height;
        if (header != null) {
            int measureWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int measureHeight = MeasureSpec.makeMeasureSpec(headerHeightPercent * height / 100, MeasureSpec.EXACTLY);
            header.measure(measureWidth, measureHeight);
            leftoverHeight = leftoverHeight - header.getMeasuredHeight();
        }

        // Only the active body is measured, matching the branch used in onLayout.
        if(showVideoView) {
            if (null != videoBody) {
                int measureWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int measureHeight = MeasureSpec.makeMeasureSpec(bodyHeightPercent * height / 100, MeasureSpec.EXACTLY);
                videoBody.measure(measureWidth, measureHeight);
                leftoverHeight = leftoverHeight - videoBody.getMeasuredHeight();
            }
        } else {
            if (body != null) {
                int measureWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int measureHeight = MeasureSpec.makeMeasureSpec(bodyHeightPercent * height / 100, MeasureSpec.EXACTLY);
                body.measure(measureWidth, measureHeight);
                leftoverHeight = leftoverHeight - body.getMeasuredHeight();
            }
        }

        if (footer != null) {
            int measureWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int measureHeight = MeasureSpec.makeMeasureSpec(footerHeightPercent * height / 100, MeasureSpec.EXACTLY);
            footer.measure(measureWidth, measureHeight);
            leftoverHeight = leftoverHeight - footer.getMeasuredHeight();
        }

        if (cta != null) {
            int measureWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int measureHeight = MeasureSpec.makeMeasureSpec(leftoverHeight, MeasureSpec.EXACTLY);
            cta.measure(measureWidth, measureHeight);
        }

        // The floater is measured at its own fixed size, independent of the card.
        if (null != floater) {
            int measureWidth = MeasureSpec.makeMeasureSpec(floater.getWidth(), MeasureSpec.EXACTLY);
            int measureHeight = MeasureSpec.makeMeasureSpec(floater.getHeight(), MeasureSpec.EXACTLY);
            floater.getView().measure(measureWidth, measureHeight);
        }

        // Measured only while attached, and sized to cover the whole card.
        if (null != optionsMenuOverlay && optionsMenuOverlay.getParent() != null) {
            int measureWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int measureHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            optionsMenuOverlay.measure(measureWidth, measureHeight);
        }

        // Both dimensions are percentages of the card size, taken from integer resources.
        if (null != optionViewForActions) {
            int percentageWidth = getContext().getResources().getInteger(R.integer.optionview_width_percent);
            int percentageHeight = getContext().getResources().getInteger(R.integer.optionview_height_percent);
            int measureWidth = MeasureSpec.makeMeasureSpec((width * percentageWidth) / 100, MeasureSpec.EXACTLY);
            int measureHeight = MeasureSpec.makeMeasureSpec((height * percentageHeight) / 100, MeasureSpec.EXACTLY);
            optionViewForActions.measure(measureWidth, measureHeight);
        }
    }

    /**
     * Every click subscription ends here. The model is null if setModel has not been called yet.
     */
    private void respondToClicks(CardConstants.CardParts part) {
        EventPublisher.publishCardClickEvent(mModel, part, this, CTAPerformer.Source.PRESTOTILE);
    }

    /**
     * Null floaters or floaters without a view are ignored. Otherwise the previous floater's view
     * is removed before the new one is added.
     */
    public void addFloater(Floater floater) {
        if (null != floater && null != floater.getView() ) {
            removeFloater();
            addView(floater.getView());
            this.floater = floater;
        }
    }

    public void addOptionViewForActions(View view) {
        // Only the first non-null view is accepted. Later calls are ignored while one is set.
        if (null == optionViewForActions && null != view) {
            optionViewForActions = view;
            addView(optionViewForActions);
        }
    }

    public void addOptionsMenuOverlay() {
        // Requires an overlay set through setOptionsMenuOverlay. The parent check stops repeated
        // taps from adding it twice.
        if (optionsMenuOverlay != null && optionsMenuOverlay.getParent() == null) {
            optionsMenuOverlay.setListener(this);
            addView(optionsMenuOverlay);
        }
    }


    /**
     * Plays only when the model has a video and a video body exists. The cast requires the root of
     * videoBodyResId to be a VideoLayout.
     */
    public void checkForVideoAndPlay() {
        if(DiscoveryUtils.isVideoExists(mModel)) {
            if (null != videoBody) {
                VideoLayout videoLayout = (VideoLayout) videoBody;
                videoLayout.setVideoSource("PrestoCards");
                VideoLayoutHolder videoLayoutHolder = VideoLayoutHolder.getInstance();
                // The auto-paused flag is passed once and then reset, so it affects only this play
                // call.
                videoLayout.playVideo(0, videoLayoutHolder.isAutoPaused(), false);
                videoLayoutHolder.setAutoPaused(false);
            }
        }
    }

    /**
     * The overlay object stays set, so addOptionsMenuOverlay can attach it again later.
     */
    public void clearOptionsMenuOverlay() {
        if (optionsMenuOverlay != null) {
            removeView(optionsMenuOverlay);
        }
    }

    public View getBodyView() {
        return body;
    }

    public View getCTAView() {
        if (cta != null) {
            return cta;
        }
        return null;
    }

    public Animation getFadInAnimation() {
        // Loaded on first use and then cached, using the context saved by the constructors.
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        }
        return fadeInAnimation;
    }

    public Animation getFadeOutAnimation() {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        }
        return fadeOutAnimation;
    }

    public Thing getModel() {
        return mModel;
    }

    public OptionsMenuOverlay getOptionsMenuOverlay() {
        return optionsMenuOverlay;
    }

    public View getOptionsViewForActionsView() {
        return optionViewForActions;
    }

    public void initVideoBodyLayout() {
        if(showVideoView) {
            if(0 != videoBodyResId) {
                // Inflated once and reused across later toggles of showVideoView.
                if (null == videoBody) {
                    videoBody = inflater.inflate(videoBodyResId, null);
                }
            }
            if (null != videoBody) {
                if(videoBody.getParent() == null)
                {
                    addView(videoBody);
                }
            }

            // Searches the whole card, so setModel should come before showVideoView(true) for the
            // video layout to get data.
            videoLayout = (VideoLayout) findViewById(R.id.video_parent_layout);
            if(null != videoLayout) {
                videoLayout.setData(mModel, 0);
            }
        } else {
            // When hidden, the video body is detached but kept for reuse.
            if (null != videoBody) {
                if(videoBody.getParent() != null) {
                    removeView(videoBody);
                }
            }
        }
    }

    public boolean isOptionsMenuShown() {
        if (null != optionsMenuOverlay) {
            // isShown is true only while the overlay and all of its ancestors are visible and
            // attached to a window.
            return optionsMenuOverlay.isShown();
        }
        return false;
    }

    /**
     * Clicks are subscribed on attach. Detach clears the composite, disposing current
     * subscriptions while keeping it usable for the next attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listenToClicks();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null != mCompositeSubscription && (!(mCompositeSubscription.isDisposed())))
        {
            mCompositeSubscription.clear();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this only after inflation from XML. A card built in code keeps a 0 default
        // size, so an UNSPECIFIED spec measures it as 0.
        cardWidth = (int) getContext().getResources().getDimension(R.dimen.card_width);
        cardHeight = (int) getContext().getResources().getDimension(R.dimen.card_height);
        topMarginOptionsView = (int) getContext().getResources().getDimension(R.dimen.card_option_view_top_margin_default);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Parts are placed from the top at their measured heights, in the order measureParts used.
        // The left and top arguments are unused because child positions are relative to this view.
        int childTop = 0;
        int childLeft = 0;
        int measuredWidth = getMeasuredWidth();

        int currentHeight = 0;
        if (header != null) {
            header.layout(childLeft, childTop, measuredWidth, header.getMeasuredHeight());
            currentHeight = header.getMeasuredHeight();
        }

        if(showVideoView) {
            if (null != videoBody) {
                videoBody.layout(childLeft, currentHeight, measuredWidth, currentHeight + videoBody.getMeasuredHeight());
                currentHeight = currentHeight + videoBody.getMeasuredHeight();
            }
        } else {
            if (null != body) {
                body.layout(childLeft, currentHeight, measuredWidth, currentHeight + body.getMeasuredHeight());
                currentHeight = currentHeight + body.getMeasuredHeight();
            }
        }

        if (null != footer) {
            footer.layout(childLeft, currentHeight, measuredWidth, currentHeight + footer.getMeasuredHeight());
            currentHeight = currentHeight + footer.getMeasuredHeight();
        }

        if (null != cta) {
            cta.layout(childLeft, currentHeight, measuredWidth, currentHeight + cta.getMeasuredHeight());
        }

        if (null != floater) {
            // Gravity.apply places a floater-sized rect inside the card, then the margins shift
            // it. For example, a 300x500 card with a 60x60 BOTTOM|RIGHT floater and right and
            // bottom margins of 10 gives (240,440,300,500), shifted to (230,430,290,490).
            boundsRect.set(0, 0, getWidth(), getHeight());
            Gravity.apply(floater.getGravity(), floater.getWidth(), floater.getHeight(), boundsRect, childRect);
            floater.getView().layout(childRect.left + floater.getLeftMargin() - floater.getRightMargin(), childRect.top + floater.getTopMargin() - floater.getBottomMargin(),
                    childRect.right - floater.getRightMargin() + floater.getLeftMargin(), childRect.bottom - floater.getBottomMargin() + floater.getTopMargin());
        }

        if (null != optionsMenuOverlay && optionsMenuOverlay.getParent() != null) {
            optionsMenuOverlay.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }

        if (null != optionViewForActions) {
            if (null != header) {
                // Centres the options view vertically in the header. For example, a 100px header
                // and a 40px view give a top of 30. The view sits flush against the right edge.
                topMarginOptionsView = (header.getMeasuredHeight() - optionViewForActions.getMeasuredHeight()) / 2;
            }
            optionViewForActions.layout(getMeasuredWidth() - optionViewForActions.getMeasuredWidth(), topMarginOptionsView,
                    getMeasuredWidth(), topMarginOptionsView + optionViewForActions.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only the views held in fields are measured. The card then takes the decided size as its
        // own.
        int decidedMeasuredWidth = getDecidedWidth(widthMode, widthSize, cardWidth);
        int decidedMeasuredHeight = getDecidedHeight(heightMode, heightSize, cardHeight);

        measureParts(decidedMeasuredWidth, decidedMeasuredHeight);

        setMeasuredDimension(decidedMeasuredWidth, decidedMeasuredHeight);
    }

    @Override
    public void onRemovedMenuOptions() {
        checkForVideoAndPlay();
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (null != optionViewForActions) {
            if (visibility == View.VISIBLE) {
                // bringToFront keeps the button above views added later, such as the floater.
                // Clicks are disabled while it is hidden.
                optionViewForActions.bringToFront();
                optionViewForActions.startAnimation(getFadInAnimation());
                optionViewForActions.setClickable(true);
            } else {
                optionViewForActions.startAnimation(getFadeOutAnimation());
                optionViewForActions.setClickable(false);
            }
            optionViewForActions.setVisibility(visibility);
        }
    }

    public void removeFloater() {
        // Detaches the floater's view. addFloater calls this before swapping in a new floater.
        if (null != floater) {
            removeView(floater.getView());
        }
    }

    public void setAlphaForCTA(float alpha) {
        // Applies the alpha to the cta, or to the footer when there is no cta.
        if (cta != null) {
            cta.setAlpha(alpha);
        } else if (footer != null) {
            footer.setAlpha(alpha);
        }
    }

    public void setModel(Thing pModel) {
        this.mModel = pModel;
        // The video layout gets the model only through initVideoBodyLayout, not here.
        if (optionsMenuOverlay != null) {
            optionsMenuOverlay.setModel(pModel);
        }
    }

    public void setOptionsMenuOverlay(OptionsMenuOverlay optionsMenuOverlay) {
        if (optionsMenuOverlay != null) {
            // Null is ignored. The overlay gets a reference to this card but is not attached until
            // addOptionsMenuOverlay.
            this.optionsMenuOverlay = optionsMenuOverlay;
            this.optionsMenuOverlay.setCardView(this);
        }
    }

    public void showVideoView(boolean value) {
        showVideoView = value;
        initVideoBodyLayout();

        // videoLayout keeps the last layout found, even after the video body is hidden.
        if(null != videoLayout) {
            videoLayout.shouldClearTask(true);
        }
    }

    public void updateCardElevation(boolean flag) {
        // Elevation is given in pixels: 2 when flag is true, 0 otherwise.
        if (flag) {
            setCardElevation(2);
        } else {
            setCardElevation(0);
        }
    }
}
