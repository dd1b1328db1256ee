/*
 * Starts video playback on the first keyboard banner card that passes VisiblityChecker with a
 * threshold of 100. It also remembers which banner videos the user paused, so those are prepared
 * but not auto-played again. checkAndPlayVisibleVideoBanner finds the card and hands its video
 * container to playVideo. updateManuallyPausedBannerVideos maintains the paused set that playVideo
 * consults.
 */
package com.priroto.xploree.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.KeyboardCardsViewAdapter;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.VisiblityChecker;
import com.priroto.xploree.view.VideoLayout;

import java.util.HashSet;

public class KeyboardVideoBannerHelper {

    /**
     * Membership relies on Thing's equals and hashCode, and entries live as long as this helper
     * instance.
     */
    private HashSet<Thing> manuallyPausedBannerVideoSet = new HashSet<>();

    private boolean isManuallyPaused(Thing element) {
        if(manuallyPausedBannerVideoSet != null && manuallyPausedBannerVideoSet.size() > 0) {
            return manuallyPausedBannerVideoSet.contains(element);
        }else{
            return false;
        }
    }

    public void checkAndPlayVisibleVideoBanner(RecyclerView keyboardCardsRecyclerView) {

        RecyclerView.LayoutManager layoutManager = keyboardCardsRecyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){

            RecyclerView.Adapter adapter = keyboardCardsRecyclerView.getAdapter();
            if(null == adapter) return;

            Thing thing;
            int totalCount = adapter.getItemCount();

            for(int i = 0; i < totalCount; i++){

                View cardView = layoutManager.findViewByPosition(i);

                // The loop stops at the first card passing the check even when that card has no
                // video, so a video further down is not started.
                if(VisiblityChecker.isVisibleEnough(cardView, 100)){
                    if(adapter instanceof KeyboardCardsViewAdapter){
                        thing = ((KeyboardCardsViewAdapter)adapter).getThing(i);
                        if(DiscoveryUtils.isVideoExists(thing)) {
                            View videoParentLayout = cardView.findViewById(R.id.video_parent_layout);
                            playVideo(videoParentLayout, thing);
                        }
                        break;
                    }
                }
            }
        }
    }

    public void playVideo(View videoParentLayout, Thing thing) {
        if (videoParentLayout != null && videoParentLayout instanceof VideoLayout) {
            VideoLayout videoLayout = (VideoLayout) videoParentLayout;
            videoLayout.setVideoSource("KeyboardBanner");
            videoLayout.preparePlayer();
            // Playback starts at position 0 and auto-plays only when the build flag allows it and
            // the user has not paused this Thing.
            videoLayout.playVideo(0, BuildConfig.HOME_SCREEN_VIDEO_AUTO_PLAY && !isManuallyPaused(thing), false);
        }
    }

    public void updateManuallyPausedBannerVideos(Thing thing, boolean isManuallyPaused) {
        if(isManuallyPaused){
            manuallyPausedBannerVideoSet.add(thing);
        }else{
            if(isManuallyPaused(thing)){
                manuallyPausedBannerVideoSet.remove(thing);
            }
        }
    }

}
