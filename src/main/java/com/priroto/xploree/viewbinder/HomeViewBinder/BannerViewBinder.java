/*
 * Fills a banner row whose holder is stored as a keyed tag on the view. It sets the pager margin
 * from resources, attaches a new adapter built from the view model, links the page indicator,
 * restores saved pager state and sends an impression for the first thing. Nothing is bound when
 * the holder, the model or its thing list is missing or empty.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.res.Resources;
import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.BannerAdapter;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.viewholder.homeholder.BannerHomeHolder;

import java.util.ArrayList;

/**
 * This class is responsible for populating widgets inside the banner view.
 */
public class BannerViewBinder {

    public static void bindData(HomeScreenViewModel homeScreenViewModel, View bannerView, final int position){

        // The holder must have been stored under R.id.list_container_view; without it the method
        // returns and leaves the view untouched.
        BannerHomeHolder viewHolder = (BannerHomeHolder) bannerView.getTag(R.id.list_container_view);

        if (null == viewHolder) {
            return;
        }

        if (null != homeScreenViewModel) {
            ArrayList<Thing> things = homeScreenViewModel.getThings();

            if (null != things && !things.isEmpty()) {

                Thing thing = things.get(0);

                Resources res = bannerView.getContext().getResources();

                // The margin is read as an integer resource and passed to setPageMargin, which
                // takes pixels.
                int pageMargin = res.getInteger(R.integer.banner_page_margin);

                viewHolder.bannerViewPager.setPageMargin(pageMargin);

                BannerAdapter bannerAdapter = new BannerAdapter(homeScreenViewModel);

                viewHolder.bannerViewPager.setAdapter(bannerAdapter);

                int count = bannerAdapter.getCount();

                // The pager's view id is set to the row position, so pagers in rows with different
                // positions get distinct ids.
                viewHolder.bannerViewPager.setId(position);

                viewHolder.indicatorView.setViewPager(viewHolder.bannerViewPager);

                viewHolder.indicatorView.setCount(count);

                // This runs after setAdapter, so the saved state is applied against the newly
                // attached adapter.
                viewHolder.bannerViewPager.onRestoreInstanceState(viewHolder.mState);

                String homeScreenCategory = HomeScreenUtils.getHomeScreenCategory(homeScreenViewModel);

                // Impressions are skipped for the category "Sport" in any letter case.
                // homeScreenCategory must be non-null here, or equalsIgnoreCase throws.
                if (null != thing && !homeScreenCategory.equalsIgnoreCase("Sport")) {
                    HomeScreenUtils.sendBannerImpressionEvent(bannerView.getContext(), thing,
                            homeScreenCategory, 1); // banner index is 1 always
                }

            }
        }
    }
}
