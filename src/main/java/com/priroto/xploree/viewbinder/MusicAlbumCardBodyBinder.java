/*
 * Fills the body of a music album card. With a video it only switches to the video view. Otherwise
 * it loads the album image, shows the album description as the title, and writes a track count
 * line chosen by whether there is one track or several.
 */
package com.priroto.xploree.viewbinder;

import android.content.res.Resources;
import android.view.View;

import com.priroto.discoveryengine.model.MusicAlbum;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.MusicAlbumCardHolder;

public class MusicAlbumCardBodyBinder {

    public static void bindData(Thing musicAlbum, View v) {

        PrestoCardLayout card = (PrestoCardLayout) v;
        if (DiscoveryUtils.isVideoExists(musicAlbum)) {
            card.showVideoView(true);
        } else {

            card.showVideoView(false);

            MusicAlbumCardHolder musicAlbumCardHolder =
                    (MusicAlbumCardHolder) v.getTag(R.id.std_card_layout);

            // The image variant is picked for the body image's layout size, and adview_bg is
            // passed as the default drawable.
            musicAlbumCardHolder.bodyImage.loadImageCenterCrop(
                    DiscoveryUtils.getAppropriateImage(musicAlbum.getImage(), musicAlbumCardHolder.bodyImage.getLayoutParams().width, musicAlbumCardHolder.bodyImage.getLayoutParams().height)
                    , ImageObjectUtils.getImageEncodingFormat(musicAlbum.getLogo())
                    , R.drawable.adview_bg);

                MusicAlbum album =(MusicAlbum)musicAlbum;
            // The description, not the name, is shown as the album title. A null description hides
            // the view, while an empty string still leaves it visible.
            String albumTitle = album.getDescription();
            if(albumTitle != null){
                musicAlbumCardHolder.musicAlbumTitle.setVisibility(View.VISIBLE);
                musicAlbumCardHolder.musicAlbumTitle.setText(albumTitle);
            }else{
                musicAlbumCardHolder.musicAlbumTitle.setVisibility(View.GONE);
            }

            int trackCount = album.getNumTracks();
            Resources res = v.getContext().getResources();

            // The tracks view is made visible first, so that a view hidden by an earlier call
            // shows again when a count is present.
            musicAlbumCardHolder.musicAlbumTracks.setVisibility(View.VISIBLE);

            // Example: 12 tracks uses the music_album_num_tracks format filled with 12, exactly 1
            // uses the music_album_one_track format, and 0 or a negative count hides the line.
            if(trackCount > 1){
                musicAlbumCardHolder.musicAlbumTracks.setText(String.format(res.getString(R.string.music_album_num_tracks), trackCount));
            }else if(trackCount == 1){
                musicAlbumCardHolder.musicAlbumTracks.setText(String.format(res.getString(R.string.music_album_one_track), trackCount));
            }else{
                musicAlbumCardHolder.musicAlbumTracks.setVisibility(View.GONE);
            }

        }
    }
}
