/*
 * Fills a music album mini card. The description goes into the description view, and the title
 * view shows a track-count string picked by count: a plural string, a singular string, or nothing,
 * with the view hidden. It then loads the logo and image and sets the recommended text. Finally it
 * shows the play icon, drawn with a typeface read from the app's assets.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;

import com.priroto.discoveryengine.model.MusicAlbum;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

public class MusicAlbumMiniCardBinder {

    /**
     * Asset path of the typeface applied to the play icon view, which is loaded again on every
     * bind.
     */
    private static final String FONT_FILE = "fonts/xploree_play.ttf";

    /**
     * bind data method for music album minicards
     */
    public static void bindData(Thing data, View v) {

        if (v == null) {
            return;
        }

        ProductMiniCardHolder holder = (ProductMiniCardHolder) v.getTag(R.id.minicard_card_view);

        MusicAlbum musicAlbumData = (MusicAlbum) data;

        // Checking data is equivalent to checking the cast result, since casting null yields null.
        if (holder != null && data != null) {

            String headerText = musicAlbumData.getDescription();
            if (headerText != null && holder.descriptionView != null) {
                holder.descriptionView.setText(headerText);
            }

            int numTracks = musicAlbumData.getNumTracks();
            // Visibility is reset first so that a title hidden by an earlier bind with no tracks
            // shows again. The title view is used without a null check, so the holder must provide
            // it.
            holder.titleView.setVisibility(View.VISIBLE);
            Resources resources = v.getResources();
            // For 12 tracks, the music_album_num_tracks string is formatted with 12. Exactly 1
            // uses the one-track string. Zero or a negative count hides the title, and because it
            // is INVISIBLE rather than GONE it still takes its space.
            if(numTracks > 1) {
                holder.titleView.setText(String.format(resources.getString(R.string.music_album_num_tracks), numTracks));
            }
            else if(numTracks == 1) {
                holder.titleView.setText(String.format(resources.getString(R.string.music_album_one_track), numTracks));
            }
            else {
                holder.titleView.setVisibility(View.INVISIBLE);
            }

            if (holder.affiliateIcon != null) {
                holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(data.getLogo(), holder.affiliateIcon.getLayoutParams().width, holder.affiliateIcon.getLayoutParams().height), ImageObjectUtils.getImageEncodingFormat(data.getLogo()), R.drawable.xploree_logo);
            }

            if (holder.miniCardImageView != null) {
                holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(data.getImage(), holder.miniCardImageView.getLayoutParams().width, holder.miniCardImageView.getLayoutParams().height), ImageObjectUtils.getImageEncodingFormat(data.getLogo()), R.drawable.xploree_logo);
            }

            if (holder.recommendText != null) {
                MiniCardUtils.UpdateRecommendedText(holder.recommendText,data.getAdditionalProperties(), R.string.recommend_text_music_album);
            }

            if (holder.playIconView != null) {
                holder.playIconView.setVisibility(View.VISIBLE);
                // bringToFront moves the play icon to the top of its parent's drawing order, so it
                // draws above any overlapping sibling such as the image.
                holder.playIconView.bringToFront();
                // Typeface.createFromAsset reads the font file on every call and throws a
                // RuntimeException if the asset cannot be found.
                Typeface typeface = Typeface.createFromAsset(v.getContext().getAssets(), FONT_FILE);
                holder.playIconView.setTypeface(typeface);
            }
        }
    }
}
