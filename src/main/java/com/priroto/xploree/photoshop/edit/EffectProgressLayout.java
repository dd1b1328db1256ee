/*
 * Shows effect progress under a top bar, with a SwitchTextProgressLayout above a bottom area.
 * showProgress, hideProgress and showFailure pass work to the switch layout. The stream returned
 * by showFailure hides this whole layout when it emits, and its subscription is kept so clear can
 * dispose it together with the switch layout's own disposable. The back button clears first and
 * then notifies the ActionListener.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.xploree.R;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class EffectProgressLayout extends LinearLayout {

    /**
     * Told when the user leaves through the back button.
     */
    interface ActionListener {
        void backFromProgressLayout();
    }

    private View topBar;
    private SwitchTextProgressLayout switchProgressLayout;
    private View bottomContentLayout;
    private ActionListener actionListener;
    /**
     * Subscription from the latest showFailure call; clear disposes it.
     */
    private Disposable progressTextsDisposable;

    public EffectProgressLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Method to measure all the inner parts
     * of the layout
     */
    private void measureParts(int widthSpec, int heightSpec) {
        // heightSpec is a plain pixel height below the top bar: with 1800 available and an exact
        // width of 1080, the switch layout takes 1080 and the bottom area gets 720.
        int tempHeightSpec = heightSpec;

        // switch progress layout
        if (switchProgressLayout.getVisibility() != GONE) {
            // The width spec is used for both dimensions, so with an exact width the progress area
            // is measured as a square.
            switchProgressLayout.measure(widthSpec, widthSpec);
            tempHeightSpec = heightSpec - switchProgressLayout.getMeasuredHeight();
        }

        // bottom area
        if (bottomContentLayout.getVisibility() != GONE) {
            // The bottom area takes exactly the height that remains.
            int bottomHeightSpec = MeasureSpec.makeMeasureSpec(tempHeightSpec, MeasureSpec.EXACTLY);
            bottomContentLayout.measure(widthSpec, bottomHeightSpec);
        }
    }

    void hideProgress() {
        switchProgressLayout.hideProgress();
    }

    public void clear() {
        // Skips disposal when no failure was shown yet or the subscription is already disposed.
        if (progressTextsDisposable != null && !progressTextsDisposable.isDisposed()) {
            progressTextsDisposable.dispose();
        }
        // Also stops the switch layout's own pending work.
        switchProgressLayout.clearProgressDisposable();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.progress_layout_top_bar);
        switchProgressLayout = findViewById(R.id.effect_progress_layout);
        bottomContentLayout = findViewById(R.id.progress_layout_bottom_area);

        RxView.clicks(findViewById(R.id.progress_layout_back_btn))
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Clearing first stops a pending failure stream from hiding the view after the
                    // user has gone back.
                    clear();
                    if (actionListener != null) {
                        actionListener.backFromProgressLayout();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        // These empty subscribers make the areas clickable, so taps on them do not fall through to
        // views behind.
        RxView.clicks(bottomContentLayout)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // dummy touch event on bottom area
                });

        RxView.clicks(topBar)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // dummy touch event on top bar
                });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, so topBar has a measured height to subtract.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int topBarHeight = topBar.getMeasuredHeight();
        final int totalHeight = getMeasuredHeight() - topBarHeight;
        measureParts(widthMeasureSpec, totalHeight);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showFailure(String text, int failureCode) {
        // When the returned stream emits, the layout sets itself to GONE; each call replaces the
        // stored subscription.
        progressTextsDisposable = switchProgressLayout
                .showFailure(text, failureCode)
                .subscribe(aVoid -> setVisibility(GONE));
    }

    void showProgress(String[] texts) {
        // The texts go to the switch layout, which shows the progress.
        switchProgressLayout.showProgress(texts);
    }
}
