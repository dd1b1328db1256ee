/*
 * Caches the header icon and text, sponsored text, body image, album title, track text and
 * call-to-action views of a music album card. The base constructor calls findViews, so the
 * subclass constructor cannot pass anything into the lookup: its own fields are still unset while
 * findViews runs.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class MusicAlbumCardHolder extends PrestoCardHolder {

    public UniversalImageView headerImage;
    public TextView headerText;
    public TextView recommendText;
    public UniversalImageView bodyImage;
    public TextView musicAlbumTitle;
    public TextView musicAlbumTracks;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public MusicAlbumCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        headerImage = (UniversalImageView) root.findViewById(R.id.initial_header_icon);
        headerText = (TextView) root.findViewById(R.id.initial_header_text);
        // recommendText comes from the sponsored_text ID, which the horoscope, event and screening
        // holders also read.
        recommendText = (TextView) root.findViewById(R.id.sponsored_text);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
        musicAlbumTitle = (TextView) root.findViewById(R.id.music_album_title);
        musicAlbumTracks = (TextView) root.findViewById(R.id.music_album_tracks);
        cardOptionIcon = (XploreeFontTextView) root.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) root.findViewById(R.id.card_option_text);
    }
}
