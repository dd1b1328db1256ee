/*
 * Holds the views of a Daily Motion video card: header icon, text and tag, a sponsored line, the
 * body image, and title, duration, genre and author lines. It also holds a card option icon with
 * its label. findViews fills them by id after the base class's lookup.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

/**
 * Daily Motion Card Holder
 */

public class DailyMotionCardHolder extends PrestoCardHolder {

    public UniversalImageView headerImage;
    public TextView headerText;
    public TextView headerTag;
    /**
     * Bound to the sponsored_text id, as ArticleCardHolder.recommendText is.
     */
    public TextView recommendText;

    public UniversalImageView bodyImage;

    public TextView videoTitleText;
    public TextView videoDuration;
    public TextView videoGenre;
    public TextView videoAuther;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public DailyMotionCardHolder(View view) {
        super(view);
    }

    /**
     * Runs super.findViews first so inherited views are bound before these; an id absent from the
     * layout leaves its field null.
     */
    @Override
    protected void findViews(View view) {
        super.findViews(view);

        headerImage = (UniversalImageView) view.findViewById(R.id.initial_header_icon);
        headerText = (TextView) view.findViewById(R.id.initial_header_text);
        headerTag = (TextView) view.findViewById(R.id.initial_header_tag);
        recommendText = (TextView) view.findViewById(R.id.sponsored_text);
        bodyImage = (UniversalImageView) view.findViewById(R.id.body_image);
        videoTitleText=(TextView) view.findViewById(R.id.video_title_text);
        videoDuration=(TextView)view.findViewById(R.id.video_duration);
        videoGenre=(TextView)view.findViewById(R.id.video_genre);
        videoAuther=(TextView)view.findViewById(R.id.video_auther);
        cardOptionIcon = (XploreeFontTextView) view.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) view.findViewById(R.id.card_option_text);

    }
}
