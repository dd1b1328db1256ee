/*
 * A single static step that copies one BroadcastEvent into the views of a CricketScoreView and
 * into the current-over adapter; a null event leaves everything as it was. Team 2's arrays are
 * chosen whenever its score array holds any entry, so its name, overs and latest score replace
 * team 1's once that innings has data. The highlight view blinks only when the caller asks for
 * animation and the highlight is something other than NONE; in every other case it is hidden.
 */
package com.priroto.xploree.pratique.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.xploree.R;
import com.priroto.xploree.cricketextension.score.CurrentOverAdapter;
import com.priroto.xploree.smarttheme.cricket.HighlightEvent;
import com.priroto.xploree.smarttheme.cricket.SmartCricketUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a score into the floating cricket view: the batting side's score and overs (the second
 * innings once it has begun), the team flags, the balls of the current over, and a blink of the
 * highlight view for a four, a six or a wicket.
 */
class CricketViewBinder {

    static void bindData(BroadcastEvent broadcastEvent, HighlightEvent highlightEvent, CricketScoreView view,
                         CurrentOverAdapter adapter, boolean animateHighlight) {
        if (broadcastEvent == null) {
            return;
        }
        boolean secondBatting = broadcastEvent.getRawScore2Array() != null && broadcastEvent.getRawScore2Array().length > 0;
        String[] scores = secondBatting ? broadcastEvent.getRawScore2Array() : broadcastEvent.getRawScore1Array();
        String overs = secondBatting ? broadcastEvent.getRawOvers2() : broadcastEvent.getRawOvers1();
        String teamName = secondBatting ? broadcastEvent.getTeam2Name() : broadcastEvent.getTeam1Name();
        // Only the last score entry is shown, with the team name in front when known. For example,
        // scores {"120/3","145/4"} with name A show "A 145/4". A null or empty array shows empty
        // text.
        view.scoreView.setText(scores != null && scores.length > 0
                ? (teamName != null ? teamName + " " : "") + scores[scores.length - 1] : "");
        view.oversView.setText(SmartCricketUtils.getTeamScoreData(view.getContext(), overs, scores));

        // Each logo is loaded only when present, with a helmet drawable as the second argument. A
        // null logo leaves whatever the view already shows.
        if (broadcastEvent.getTeam1Logo() != null) {
            view.team1LogoView.loadImage(broadcastEvent.getTeam1Logo(), R.drawable.helmet_cricket_left);
        }
        if (broadcastEvent.getTeam2Logo() != null) {
            view.team2LogoView.loadImage(broadcastEvent.getTeam2Logo(), R.drawable.helmet_cricket_right);
        }

        SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
        List<String> currentOver = sportsMatch != null ? sportsMatch.getCurrentOver() : null;
        // The adapter always receives a list, empty when the match or its current over is missing.
        adapter.updateCurrentOverData(currentOver != null ? currentOver : new ArrayList<>());

        if (animateHighlight && highlightEvent != null && highlightEvent != HighlightEvent.NONE) {
            view.animView.setVisibility(View.VISIBLE);
            // Fades from 0 to 1 over 300 ms, then repeats 3 times in reverse, so it runs four
            // passes (in, out, in, out) for about 1.2 s in all.
            Animation blink = new AlphaAnimation(0f, 1f);
            blink.setDuration(300);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(3);
            view.animView.startAnimation(blink);
        } else {
            view.animView.setVisibility(View.GONE);
        }
    }
}
