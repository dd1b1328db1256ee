/*
 * Suggestion bar container that stacks an intenticon slider under a suggestion strip and passes
 * most calls on to one of them. The slider fills the layout. onMeasure makes the strip narrower by
 * the slider's handle width and gives both children one height. Only the listener constructor
 * creates the children. A slide offset of 0 shows the slider and 1 hides it.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;

public class KPTCandidateLayout extends FrameLayout {

    private KPTSliderView mIntenticonsSliderView;
    private SuggestionStripView mSuggestionStripView;
    private DisplayMetrics metrics;

    /**
     * A value of 0 or below means no fixed height, so onMeasure falls back to its own rule.
     */
    private int mHeight = -1;

    private Context mContext;

    public KPTCandidateLayout(Context context, SuggestionStripView.Listener listener) {
        super(context);
        mContext = context;
        init(listener);
    }

    public KPTCandidateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPTCandidateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The slider is added first and the strip second. FrameLayout draws later children on top, so
     * the strip sits above the slider.
     */
    private void init(SuggestionStripView.Listener listener) {
        metrics = getResources().getDisplayMetrics();

        mIntenticonsSliderView = new KPTSliderView(getContext());
        mIntenticonsSliderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIntenticonsSliderView.setSlideDirection(KPTSliderView.SlideDirection.RTL);
        addView(mIntenticonsSliderView);

        mSuggestionStripView = new SuggestionStripView(getContext(), null, listener);
        addView(mSuggestionStripView);
    }

    public RecyclerView.Adapter getIntenticonAdapter() {
        return mIntenticonsSliderView.getContentAdapter();
    }

    public XploreeIntenticonFontTextView getIntenticonView() {
        return mIntenticonsSliderView.getIntenticonHandleView();
    }

    public SuggestionStripView getSuggestionStripView() {
        return mSuggestionStripView;
    }


    public UniversalImageView getXploreeIcon() {
        return mIntenticonsSliderView.getXploreeIcon();
    }

    public RelativeLayout getXploreeIconLayout() {
        return mIntenticonsSliderView.getXploreeBadgeLayout();
    }

    public void hideSlider() {
        mIntenticonsSliderView.smoothSlideTo(1.0f);
    }

    public void hideSuggestionBar() {
        mSuggestionStripView.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The slider is measured with the incoming specs to learn its handle width. The height is
     * mHeight when set, otherwise the smaller of the offered height and one eighth of the screen
     * height. Example: a screen 1920px high, 300px offered, 1080px width and a 120px handle give a
     * height of 240px and a strip 960px wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mIntenticonsSliderView != null) {

            // measure the slider to get the handle width
            mIntenticonsSliderView.measure(widthMeasureSpec, heightMeasureSpec);
            int handleWidth = mIntenticonsSliderView.getMeasuredWidthOfHandle();

            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int measuredHeight = mHeight > 0 ? mHeight : Math.min(heightSize, metrics.heightPixels/8);
            int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

            if (mSuggestionStripView != null) {
                mSuggestionStripView.measure(MeasureSpec.makeMeasureSpec(widthSize - handleWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
            }

            // resolveSize against an EXACTLY spec returns that spec's size, so the reported height
            // is measuredHeight.
            setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(measuredHeight, heightSpec));
        }
    }

    /**
     * Closes any expanded suggestions, then slides the slider to its hidden offset.
     */
    public void performLifeCycleEventAction() {
        if (mSuggestionStripView != null) {
            mSuggestionStripView.dismissMoreSuggestions();
        }
        hideSlider();
    }

    public void setIncognitoIcon() {
        mIntenticonsSliderView.setIncognitoImage();
    }

    public void setIncognitoLayout() {
        mIntenticonsSliderView.setIncognitoMode();
    }

    public void setIntenticonHandleWidth(int handleWidth) {
        mIntenticonsSliderView.setHandleWidth(handleWidth);
    }

    public void setIntenticonViewAdapter(RecyclerView.Adapter adapter) {
        mIntenticonsSliderView.setContentAdapter(adapter);
    }

    /**
     * Stored for the next measure pass and also passed to the slider; nothing here requests a new
     * layout.
     */
    public void setViewHeight(int height) {
        mHeight = height;
        mIntenticonsSliderView.setViewHeight(height);
    }

    public void setXploreeHandleImage(String imagePath) {
        mIntenticonsSliderView.setHandleImage(imagePath);
    }

    public void showAnimatedPresto() {
        mIntenticonsSliderView.showAnimatedPresto();
    }

    public void showDefaultPresto() {
        mIntenticonsSliderView.showDefaultPresto();
    }

    public void showIntentIcon(String iconString) {
        mIntenticonsSliderView.showIntenticon(iconString);
    }

    public void showSlider() {
        mIntenticonsSliderView.smoothSlideTo(0.0f);
    }

    /**
     * true slides to offset 0, the same as showSlider; false slides to 1, the same as hideSlider.
     * A null slider is ignored.
     */
    public void showSliderView(boolean visible) {

        if ( mIntenticonsSliderView != null ) {

            if ( visible ) {
                mIntenticonsSliderView.smoothSlideTo(0.0f);
            } else {
                mIntenticonsSliderView.smoothSlideTo(1.0f);
            }
        }
    }

    public void showSuggestionBar() {
        mSuggestionStripView.setVisibility(View.VISIBLE);
    }

    public void showSuggestionView(boolean visible) {

        if ( visible ) {
            mSuggestionStripView.setVisibility(View.GONE);
        } else {
            mSuggestionStripView.setVisibility(View.VISIBLE);
        }
    }

    public void showXploreeIcon() {
        mIntenticonsSliderView.showXploreeIcon();
    }

    /**
     * notifyDataSetChanged makes the adapter rebind its rows after the background colour changes;
     * it is skipped when no adapter is set.
     */
    public void updateTheme(ThemeModel model) {
        mIntenticonsSliderView.setBackgroundColor(model.getSuggBarBGColor());
        if ( mIntenticonsSliderView.getContentAdapter() != null ) {
            mIntenticonsSliderView.getContentAdapter().notifyDataSetChanged();
        }
    }
}
