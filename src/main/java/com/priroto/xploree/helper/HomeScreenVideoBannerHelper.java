/*
 * Starts banner videos on the home screen list and remembers which banner videos the user paused
 * by hand, so they are not auto-played again. checkAndPlayVisibleVideoBanner walks the list and
 * finds banner rows that are visible enough. For each one, it locates the page view currently
 * shown by the banner's ViewPager and calls playVideo on it. updateManuallyPausedBannerVideos
 * fills the paused set that playVideo checks. The set belongs to this instance, so it lasts only
 * as long as the helper object.
 */
package com.priroto.xploree.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.HomeScreenListAdapter;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.VisiblityChecker;
import com.priroto.xploree.view.VideoLayout;
import com.priroto.xploree.viewholder.homeholder.BannerHomeHolder;

import java.util.ArrayList;
import java.util.HashSet;

public class HomeScreenVideoBannerHelper {

    /**
     * Membership depends on Thing's equals and hashCode.
     */
    private HashSet<Thing> manuallyPausedBannerVideoSet = new HashSet<>();

    private boolean isManuallyPaused(Thing thing){
        if (manuallyPausedBannerVideoSet != null && manuallyPausedBannerVideoSet.size()>0){
            return manuallyPausedBannerVideoSet.contains(thing);
        }
        return false;
    }

    public void playVideo(View view, Thing thing) {
        // Views other than VideoLayout, including null, are ignored.
        if (view != null && view instanceof VideoLayout) {
            VideoLayout videoLayout = (VideoLayout) view;
            videoLayout.setVideoSource("HomeScreen");
            videoLayout.preparePlayer();
            // The player is prepared every time; the second argument is true only when the build
            // flag allows auto-play and the thing is not in the paused set.
            videoLayout.playVideo(0L, BuildConfig.HOME_SCREEN_VIDEO_AUTO_PLAY && !isManuallyPaused(thing), false);
        }
    }

    /**
     * checks the visibility of the video banners and plays the video of the visible one
     *
     * @param recyclerView list holding the home screen components
     */
    public void checkAndPlayVisibleVideoBanner(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int adapterItemCount = adapter.getItemCount();
            for (int i = 0; i < adapterItemCount; i++) {
                // Positions that are not currently laid out give a null view here.
                View listItemView = layoutManager.findViewByPosition(i);
                if (VisiblityChecker.isVisibleEnough(listItemView, 100)) {
                    // Only rows of view type 1001 from a HomeScreenListAdapter are handled. The
                    // holder is read from the row view's tag, so such rows must store a
                    // BannerHomeHolder under R.id.list_container_view.
                    if (adapter.getItemViewType(i) == 1001 && adapter instanceof HomeScreenListAdapter) {
                        HomeScreenListAdapter homeScreenListAdapter = (HomeScreenListAdapter) adapter;
                        HomeScreenViewModel homeScreenComponentModel = homeScreenListAdapter.getComponentModel(i);
                        ArrayList<Thing> things = homeScreenComponentModel.getThings();
                        if (things != null && !things.isEmpty()) {
                            BannerHomeHolder bannerHomeHolder = (BannerHomeHolder) listItemView.getTag(R.id.list_container_view);
                            ViewPager bannerViewPager = bannerHomeHolder.bannerViewPager;
                            if (bannerViewPager != null) {
                                int itemPositionInViewPager = bannerViewPager.getCurrentItem();
                                // Skips the row when the pager's current index is past the end of
                                // the model's things list.
                                if (itemPositionInViewPager != -1 && itemPositionInViewPager < things.size()) {
                                    Thing thing = things.get(itemPositionInViewPager);
                                    if (DiscoveryUtils.isVideoExists(thing)) {
                                        // ViewPager keeps only the pages near the current one as
                                        // children, and child order need not match page order. The
                                        // loop therefore searches for the child whose tag equals
                                        // the current page index. Each page view must carry its
                                        // index as an Integer tag.
                                        int children = bannerHomeHolder.bannerViewPager.getChildCount();
                                        for (int j = 0; j < children; j++) {
                                            View view = bannerHomeHolder.bannerViewPager.getChildAt(j);
                                            if (view != null) {
                                                int viewTag = (int) view.getTag();
                                                if (itemPositionInViewPager == viewTag) {
                                                    playVideo(view.findViewById(R.id.video_parent_layout), thing);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * when video banner paused manually this should update "manuallyPausedBannerVideoSet"
     * - should update only in case of video banner.
     * @param things - this itself uniquely identifies a video banner.
     * @param paused - represent paused or not.
     */
    public void updateManuallyPausedBannerVideos(Thing things, boolean paused) {
        if (paused){
            //This is to add the banner video to manually paused videos.
            manuallyPausedBannerVideoSet.add(things);
        } else {
            //This is to remove the banner video from the manually paused videos.
            if (isManuallyPaused(things)){
                manuallyPausedBannerVideoSet.remove(things);
            }
        }
    }
}
