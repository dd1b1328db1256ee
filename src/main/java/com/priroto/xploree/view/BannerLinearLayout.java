/*
 * Sets the height of the child view with id banner_view_pager once inflation finishes. The height
 * gives it a 1.6 width-to-height ratio, based on the full screen width minus the pager's own left
 * and right padding.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.priroto.xploree.R;

public class BannerLinearLayout extends LinearLayout {

    public SaveViewPager bannerViewPager;
    private static final double VIEW_PAGER_ASPECT_RATIO = 1.6;

    public BannerLinearLayout(Context context) {
        super(context);
    }

    public BannerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the children are inflated, so findViewById can reach the pager.
        changeViewPagerHeight();
    }

    private void changeViewPagerHeight(){
        bannerViewPager = findViewById(R.id.banner_view_pager);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerViewPager.getLayoutParams();
        if(layoutParams != null){
            // System metrics give the whole screen width, not this layout's measured width.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int padding = bannerViewPager.getPaddingLeft()+bannerViewPager.getPaddingRight();
            // For example, a 1080 px screen with 20 px padding on each side gives (1080 - 40) /
            // 1.6 = 650 px; the int cast truncates any fraction.
            int calculatedViewPagerHeight = (int) ((displayMetrics.widthPixels - padding) / VIEW_PAGER_ASPECT_RATIO);
            layoutParams.height = calculatedViewPagerHeight;

            bannerViewPager.setLayoutParams(layoutParams);
        }
    }

}
