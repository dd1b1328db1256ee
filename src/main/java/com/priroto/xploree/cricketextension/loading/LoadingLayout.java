/*
 * Hosts a loading indicator that its holder starts and stops, and stops the indicator by itself
 * whenever this view or one of its ancestors stops being visible.
 */
package com.priroto.xploree.cricketextension.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priroto.xploree.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingLayout extends FrameLayout {

    private AVLoadingIndicatorView loadingIndicator;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingIndicator = findViewById(R.id.cricket_loading_indicator_view);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, so hiding a parent panel
        // stops the animation too; becoming visible again does not restart it, which needs an
        // explicit show().
        if (visibility != VISIBLE) {
            hide();
        }
    }

    void show() {
        loadingIndicator.show();
    }

    void hide() {
        loadingIndicator.hide();
    }
}
