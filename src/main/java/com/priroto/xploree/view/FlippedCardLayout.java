/*
 * Frame layout around the content of a flipped card; setdata hands the inner layout found after
 * inflation, with the query, thing and category, to FlippedCardBinder to fill. It holds a
 * CompositeDisposable that is disposed on detach and created again on attach.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.viewbinder.FlippedCardBinder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Layout holding the content of a flipped card.
 */
public class FlippedCardLayout extends FrameLayout {
    private LinearLayout specificLayout;
    private CompositeDisposable mCompositeSubscription;

    public FlippedCardLayout(Context context) {
        super(context);
        init();
    }

    public FlippedCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mCompositeSubscription = new CompositeDisposable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing also cancels anything still pending in the container.
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A disposed CompositeDisposable cannot accept new disposables, so a fresh one is created
        // each time the view is attached again.
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        specificLayout = findViewById(R.id.flipped_view_layout);
    }

    /**
     * Requires onFinishInflate to have found the inner layout first.
     */
    public void setdata(String requestedQuery, Thing model, CategoryModel mCategoryModel) {
        FlippedCardBinder.bindData(specificLayout, requestedQuery, model, mCategoryModel);
    }
}
