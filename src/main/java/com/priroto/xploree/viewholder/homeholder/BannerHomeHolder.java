/*
 * Holds the views of a banner row: a SaveViewPager, a PageIndicatorView and the RelativeLayout
 * around the indicator. All three are looked up once, at construction, and exposed as public
 * fields for binding code.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.view.SaveViewPager;
import com.rd.PageIndicatorView;

public class BannerHomeHolder extends RecyclerView.ViewHolder {

    public SaveViewPager bannerViewPager;
    public PageIndicatorView indicatorView;
    public RelativeLayout indicatorLayout;

    /**
     * This class never reads or writes this Parcelable; it is left for callers to fill.
     */
    public Parcelable mState;

    public BannerHomeHolder(View itemView) {
        super(itemView);
        findViews(itemView);
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    protected void findViews(View view) {
        bannerViewPager = (SaveViewPager) view.findViewById(R.id.banner_view_pager);
        indicatorLayout = (RelativeLayout) view.findViewById(R.id.indicatorLayout);
        indicatorView = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);
    }
}
