/*
 * Caches the child views of a music album card: a banner image, description and track texts, and
 * brand, provider logo and provider name views. It also holds a "via" text and a share icon. Every
 * field is set once at construction by id lookup.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedMusicAlbumHolder extends RecyclerView.ViewHolder {

    public UniversalImageView feedMusicAlbumBannerImgView, brandImg, providerLogo;
    public TextView feedMusicAlbumDescription, feedMusicAlbumTracks, providerName,viaFrom;
    public XploreeFontTextView shareIcon;

    public FeedMusicAlbumHolder(View v) {
        super(v);
        // No cast is written for these three; the type comes from the field through generic
        // inference.
        feedMusicAlbumBannerImgView = v.findViewById(R.id.feed_music_album_banner_image);
        feedMusicAlbumDescription = v.findViewById(R.id.feed_music_album_description_view);
        feedMusicAlbumTracks = v.findViewById(R.id.feed_music_album_tracks);
        brandImg = (UniversalImageView) v.findViewById(R.id.brand_img_view);
        shareIcon = (XploreeFontTextView) v.findViewById(R.id.share_card);
        providerLogo = (UniversalImageView) v.findViewById(R.id.provider_logo);
        providerName = (TextView) v.findViewById(R.id.provider_name);
        viaFrom = (TextView) v.findViewById(R.id.via_through);

    }
}
