/*
 * Overlay that slides a flipped card in and out and shares the card's content. startFlip slides
 * the inner FlippedCardLayout in and makes this overlay visible; reverseFlipClicked slides it out,
 * hides the overlay when the animation ends, and pauses its web view. setData keeps the thing and
 * category and forwards them for binding. shareClicked builds a Thing from JSON, copies the kept
 * category's intent data onto it and publishes a share event. The inner layout is found in
 * onFinishInflate, so startFlip, reverseFlipClicked and setData need inflation to have finished.
 */
package com.priroto.xploree.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.event.BTCardEvent;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.publish.EventPublisher;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FlippedCardScreenLayout extends FrameLayout {
    private FlippedCardLayout flippedCardLayout;
    private Thing model;
    private CategoryModel mCategoryModel;

    public FlippedCardScreenLayout(Context context) {
        super(context);
    }

    public FlippedCardScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void init() {
        flippedCardLayout = findViewById(R.id.flipped_card_layout);
    }

    public void startFlip(Activity mainActivity) {
        // The activity is passed as the context for loading the slide-in animation.
        showFlippedView(mainActivity, flippedCardLayout);
    }

    private void showFlippedView(Context context, View flippedView) {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        flippedView.startAnimation(slide);
        // The overlay becomes visible as soon as the animation starts, so the card slides in on
        // screen.
        setVisibility(View.VISIBLE);
    }

    public void reverseFlipClicked() {
        hideFlippedView(flippedCardLayout);
    }

    public void hideFlippedView(final View deleteRef) {
        Animation slide = AnimationUtils.loadAnimation(deleteRef.getContext(), R.anim.slide_out_right);
        deleteRef.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only after the slide-out ends, so the animation stays on
                // screen until it finishes.
                setVisibility(GONE);
                // The web view is looked up by id each time; when the card has none, the pause is
                // skipped.
                WebView xploreeWebView = (XploreeWebView) findViewById(R.id.web_view);
                if (xploreeWebView != null) {
                    xploreeWebView.onPause();
                }
            }
        });
    }

    public void hideWithoutAnimation() {
        // Hides the overlay at once, with no slide and no web view pause.
        setVisibility(GONE);
    }

    public void setData(Thing model, CategoryModel mCurrentCategory, String requestedQuery) {
        // Kept so that a later share can copy this category's intent data onto the shared thing.
        this.model = model;
        this.mCategoryModel = mCurrentCategory;
        flippedCardLayout.setdata(requestedQuery, model, mCurrentCategory);
    }

    public void shareClicked(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // The "@type" field picks which Thing type DiscoveryParserCompat builds; if the field
            // is missing or the JSON is malformed, a JSONException shows the share error toast and
            // nothing is published.
            Object object = json.get("@type");
            String type = object.toString();
            Thing model = DiscoveryParserCompat.getModel(jsonString, type);
            applyIntentToThing(model);
            EventPublisher.publishBTCardEvent(model, BTCardEvent.BTActions.SHARE_CARD, null, true);
        } catch (JSONException e) {
            Toast.makeText(getContext(), R.string.error_share, Toast.LENGTH_LONG).show();
            Timber.e(e, "Error while sharing flipped card");
        }
    }

    private void applyIntentToThing(Thing model) {
        // The thing is left unchanged when it is null or no category was set through setData.
        if (model != null && mCategoryModel != null) {
            model.setIntenticonId(mCategoryModel.getIntenticonId());
            // The icon id is always copied, but the category name and id are copied only when the
            // category has an intent.
            if(mCategoryModel.getIntent() != null) {
                model.setCategory(mCategoryModel.getIntent().getCategoryName());
                model.setCategoryId(mCategoryModel.getIntent().getCategoryId());
            }
        }
    }
}
