/*
 * Caches the child views of a cricket match card so binding code can reach them through public
 * fields. It holds match info, result and state texts, and brand and provider views. It also holds
 * a logo, short name and score-style text for each of two teams, plus a share icon and the
 * FrameLayout around it.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedCricketHolder extends RecyclerView.ViewHolder {

    public UniversalImageView brandImg;
    public TextView matchInfo;
    public TextView providerName;
    public TextView viaFrom;
    public UniversalImageView team1Logo;
    public UniversalImageView team2Logo;
    public TextView team1NameText;
    public TextView team2NameText;
    public TextView team1Text1;
    public TextView team2Text1;
    public TextView matchResult;
    public XploreeFontTextView shareIcon;
    public FrameLayout shareLayout;
    public TextView matchStateText;

    public FeedCricketHolder(View view) {
        super(view);
        brandImg = (UniversalImageView) view.findViewById(R.id.brand_img_view);
        matchInfo = (TextView)view.findViewById(R.id.cricket_match_info_text);
        providerName = (TextView) view.findViewById(R.id.provider_name);
        viaFrom = (TextView) view.findViewById(R.id.via_through);
        // These lookups have no explicit cast, so the generic findViewById infers the type from
        // the field. A view of another class still fails with ClassCastException at the
        // assignment.
        team1Logo = view.findViewById(R.id.team1_flag);
        team2Logo = view.findViewById(R.id.team2_flag);
        team1NameText = view.findViewById(R.id.team1_shortname);
        team2NameText = view.findViewById(R.id.team2_shortname);
        team1Text1 = (TextView)view.findViewById(R.id.team1_text1);
        team2Text1 = (TextView)view.findViewById(R.id.team2_text1);
        matchResult = (TextView)view.findViewById(R.id.cricket_match_result_text);
        shareIcon= (XploreeFontTextView) view.findViewById(R.id.share_card);
        // Unlike several other card holders here, this one fills shareLayout, so binding code can
        // use it.
        shareLayout=view.findViewById(R.id.share_layout);
        matchStateText= (TextView)view.findViewById(R.id.match_state);
    }
}
