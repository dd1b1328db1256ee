/*
 * Holds the views of a cricket match card: header icon and text, and a match title. Each of the
 * two teams gets a mirrored set of logo, short name and text line, followed by match state, date
 * and info lines. findViews resolves every one by id after the base class's findViews.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

/**
 * Cricket Card Holder
 */
public class CricketCardHolder extends PrestoCardHolder {
    public UniversalImageView headerImage;
    public TextView headerText;

    public TextView matchTitleText;

    /**
     * Team fields come in 1/2 pairs bound to parallel ids, so a binder can fill both sides the
     * same way.
     */
    public UniversalImageView team1Logo;
    public UniversalImageView team2Logo;

    public TextView team1NameText;
    public TextView team2NameText;

    public TextView team1Text1;
    public TextView team2Text1;

    public TextView matchStateText;
    public TextView matchDayText;
    public TextView cricketInfoText;


    public CricketCardHolder(View itemView) {
        super(itemView);
    }

    /**
     * A missing id leaves its field null; a mismatched view class makes the cast throw.
     */
    @Override
    protected void findViews(View view) {
        super.findViews(view);


        headerImage = (UniversalImageView) view.findViewById(R.id.initial_header_icon);
        headerText = (TextView) view.findViewById(R.id.initial_header_text);

        matchTitleText = (TextView) view.findViewById(R.id.match_title);

        team1Logo = (UniversalImageView) view.findViewById(R.id.team1_flag);
        team2Logo = (UniversalImageView) view.findViewById(R.id.team2_flag);

        team1NameText = (TextView) view.findViewById(R.id.team1_shortname);
        team2NameText = (TextView) view.findViewById(R.id.team2_shortname);

        team1Text1 = (TextView) view.findViewById(R.id.team1_text1);
        team2Text1 = (TextView) view.findViewById(R.id.team2_text1);

        matchStateText = (TextView) view.findViewById(R.id.match_state);
        matchDayText = (TextView) view.findViewById(R.id.match_dateview);
        cricketInfoText = (TextView) view.findViewById(R.id.cricket_info_text);

    }
}
