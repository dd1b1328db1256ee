/*
 * Fills a video card's footer from a VideoObject: the description as title, a parsed duration, the
 * author's name and the genre. Each view is set only when its value is non-null, so a null value
 * leaves the previous text in place on a reused view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.VideoObject;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.DailyMotionCardHolder;

public class DailyMotionCardFooterBinder {
    public static void bindData(Thing res, View view) {
        DailyMotionCardHolder holder = (DailyMotionCardHolder) view.getTag
                (R.id.std_card_layout);
        // The item must be a VideoObject; any other Thing fails at this cast.
        VideoObject videoObject = (VideoObject) res;
        String videoTitle = videoObject.getDescription();
        String duration = videoObject.getDuration();

        duration = TimeUtils.getParsedDuration(duration);
        String author = "";
        // Without an author object, author stays empty, so the author view is cleared rather than
        // left stale.
        if(videoObject.getAuthor() != null) {
            author = videoObject.getAuthor().getName();

        }
        String genre = videoObject.getGenre();
        //bind data for Title, Duration, Author, Genre
        if (videoTitle != null && holder.videoTitleText != null)
            holder.videoTitleText.setText(videoTitle);
        if (duration != null)
            holder.videoDuration.setText(duration);
        if (author != null)
            holder.videoAuther.setText(author);
        if (genre != null)
            holder.videoGenre.setText(genre);
    }
}
