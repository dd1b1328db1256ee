/*
 * Holds the views of a cricket score mini card: each team's flag, name and score, plus the match
 * status. The superclass adds the shared recommendation text and brand icon, and findViews runs
 * once from the superclass constructor.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class CricketMiniCardHolder extends SearchMiniCardHolder {
    public CricketMiniCardHolder(View convertview) {
        super(convertview);
    }

    public UniversalImageView teamOneFlag;
    public UniversalImageView teamTwoFlag;
    public TextView teamOneScore;
    public TextView teamTwoScore;
    public TextView teamOneName;
    public TextView teamTwoName;
    public TextView matchStatus;

    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        teamOneFlag = convertView.findViewById(R.id.team1_flag);
        teamTwoFlag = convertView.findViewById(R.id.team2_flag);
        teamOneScore = convertView.findViewById(R.id.team1_score);
        teamTwoScore = convertView.findViewById(R.id.team2_score);
        teamOneName = convertView.findViewById(R.id.team1_name);
        teamTwoName = convertView.findViewById(R.id.team2_name);
        matchStatus = convertView.findViewById(R.id.match_status);
        // Moving both flags to the front of their parents' drawing order keeps them above any
        // sibling views that overlap them.
        teamOneFlag.bringToFront();
        teamTwoFlag.bringToFront();
    }
}
