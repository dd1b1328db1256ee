/*
 * Builds the page for one position of a banner carousel and adds it to the parent. A view-more
 * flag selects the view-more tile. Otherwise, a thing with video gets the video layout, and the
 * framework type picks the cricket feed, the video-style banner or the default banner binder.
 * Whatever is built gets the thing's name as its content description, is added to the parent and
 * is tagged with its position.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.view.VideoLayout;

import java.util.ArrayList;

public class BannerItemViewBinder {

    /**
     * position indexes viewModel.getThings() directly and the model is read before the flag is
     * checked, so the position must be within the list bounds even when isViewMore is true.
     */
    public static View bindData(ViewGroup parent, HomeScreenViewModel viewModel, final int position, boolean isViewMore) {

        ArrayList<Thing> things = viewModel.getThings();

        final Thing model = things.get(position);

        View bannerItem = null;

        if (isViewMore) {
            bannerItem = CarouselViewMoreBinder.inflateAndBindData(parent, model, viewModel);
        } else {

            final String category = HomeScreenUtils.getHomeScreenCategory(viewModel);

            // The framework type is computed for every non-view-more page, but it is consulted
            // only when the thing has no video, because the video check comes first.
            int frameworkType = DiscoveryConstants.getFrameworkType(model);

            if (DiscoveryUtils.isVideoExists(model)) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                bannerItem = inflater.inflate(R.layout.banner_video, parent, false);

                View videoLayout = bannerItem.findViewById(R.id.video_parent_layout);

                // Data is set only when the found view is the custom VideoLayout; the content
                // description below is applied in either case.
                if (videoLayout instanceof VideoLayout) {
                    VideoLayout videoView = (VideoLayout) videoLayout;
                    videoView.setData(model, position);
                }

                videoLayout.setContentDescription(model.getName());

            } else if (frameworkType == 2) {

                bannerItem = CricketFeedBinder.inflateAndBindData(model, parent, position, category, false);

            } else if (frameworkType == 16) {

                bannerItem = BannerItemVideoViewBinder.inflateAndBindData(parent, model, position, category);
            } else {

                bannerItem = BannerDefaultItemViewBinder.inflateAndBindData(parent,model,position, category);
            }
        }

        // Each branch assigns bannerItem, so it is non-null here unless a called binder returns
        // null.
        bannerItem.setContentDescription(model.getName());

        parent.addView(bannerItem);

        // setTag(Object) stores the autoboxed position, which is separate from any keyed tags set
        // with setTag(int, Object).
        bannerItem.setTag(position);

        return bannerItem;

    }

}
