/*
 * Builds the text line for one team's score from a string resource holding one or two innings.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;

import com.priroto.xploree.R;

public class SmartCricketUtils {

    /**
     * Returns an empty string when the team or the scores are null or the array is empty. One
     * score uses the single-innings format; two or more use the first two scores only, each
     * followed by the team name.
     */
    public static String getTeamScoreData(Context context, String teamName, String[] scores) {
        if(teamName == null || scores == null) return "";
        if(scores.length == 1) {
            return String.format(context.getResources().getString(R.string.single_inngs_score), scores[0], teamName);
        } else if(scores.length > 1) {
            return String.format(context.getResources().getString(R.string.multiple_inngs_score), scores[0], scores[1], teamName);
        }
        return "";
    }
}
