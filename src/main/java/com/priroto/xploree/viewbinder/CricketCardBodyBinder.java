/*
 * Fills the body of a cricket card from a BroadcastEvent: the match title, the live or period
 * state, both teams' names and logos, and the scores for up to two periods. It reads the
 * CricketCardHolder stored as the view's tag under std_card_layout, so that holder must be
 * attached before binding. Scores from the first period and, when present, the second are joined
 * with an HTML line break and rendered through HtmlCompat, so each period's score shows on its own
 * line.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Competitor;
import com.priroto.discoveryengine.model.Period;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.discoveryengine.model.Team;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.CricketCardHolder;

import java.util.List;

import androidx.core.text.HtmlCompat;

public class CricketCardBodyBinder {

    /**
     * Shown in matchStateText for live matches; in that case the period abbreviation moves to
     * matchDayText instead.
     */
    private static final String LIVE_STRING = "Live";

    public static void bindData(Thing res, View view) {

        CricketCardHolder holder = (CricketCardHolder) view.getTag(R.id.std_card_layout);
        BroadcastEvent broadcastEvent = (BroadcastEvent) res;
        SportsMatch match = broadcastEvent.getBroadcastOfEvent();

        // With no match, nothing in the body is written, so a reused view keeps whatever text it
        // last held.
        if(match != null) {
            holder.matchTitleText.setText(match.getName() + " - " + match.getSeries());

            String team1Score = "";
            String team2Score = "";
            List<Period> periods = match.getPeriod();
            if (periods != null && periods.size() > 0 ) {
                // Only the first period decides the state text and the team names and logos; a
                // second period contributes scores alone.
                Period period1 = periods.get(0);
                // Live: the state reads "Live" and matchDayText shows the abbreviation. Not live:
                // the abbreviation goes into the state text and the day text is hidden.
                if (match.isLiveMatch()) {
                    holder.matchStateText.setText(LIVE_STRING);
                    holder.matchDayText.setText(period1.getAbbreviation());
                    holder.matchDayText.setVisibility(View.VISIBLE);
                } else {
                    holder.matchStateText.setText(period1.getAbbreviation());
                    holder.matchDayText.setVisibility(View.GONE);
                }
                List<Competitor> competitors = period1.getCompetitors();
                // Both teams are needed; with fewer than two competitors, the names and logos are
                // left unchanged.
                if(competitors != null && competitors.size() > 1) {
                    Team team1 = competitors.get(0).getTeam();
                    String team1Name = team1.getName();
                    // getAppropriateImage picks an image from the team's list using the logo
                    // view's layout size, and loadImage falls back to the left or right helmet
                    // drawable.
                    String team1Logo = DiscoveryUtils.getAppropriateImage(team1.getImage(), holder.team1Logo.getLayoutParams().width, holder.team1Logo.getLayoutParams().height);
                    Team team2 = competitors.get(1).getTeam();
                    String team2Name = team2.getName();
                    String team2Logo = DiscoveryUtils.getAppropriateImage(team2.getImage(), holder.team2Logo.getLayoutParams().width, holder.team2Logo.getLayoutParams().height);

                    holder.team1NameText.setText(team1Name);
                    holder.team2NameText.setText(team2Name);
                    holder.team1Logo.loadImage(team1Logo, ImageObjectUtils.getImageEncodingFormat(team1.getImage()), R.drawable.helmet_cricket_left);
                    holder.team2Logo.loadImage(team2Logo, ImageObjectUtils.getImageEncodingFormat(team2.getImage()), R.drawable.helmet_cricket_right);
                }


                if(competitors != null && competitors.size() > 1) {
                    // A null score becomes an empty string so that later concatenation never
                    // produces the text "null".
                    team1Score = competitors.get(0).getScore() != null ? competitors.get(0).getScore() : "";
                    team2Score = competitors.get(1).getScore() != null ? competitors.get(1).getScore() : "";
                }

                // Example: first-period scores "245/6" and "198", second-period "120/3" and null,
                // give team1 "245/6<br/>120/3" and team2 "198".
                if ( periods.size() > 1) {
                    Period period2 = periods.get(1);
                    competitors = period2.getCompetitors();
                    if(competitors != null && competitors.size() > 1) {
                        if(competitors.get(0).getScore() != null) {
                            team1Score += "<br/>" + competitors.get(0).getScore();
                        }
                        if(competitors.get(1).getScore() != null) {
                            team2Score += "<br/>" + competitors.get(1).getScore();
                        }
                    }
                }

            }

            // This also runs when there are no periods, and then both score views are cleared to
            // empty text.
            holder.team1Text1.setText(HtmlCompat.fromHtml(team1Score, HtmlCompat.FROM_HTML_MODE_LEGACY));
            holder.team2Text1.setText(HtmlCompat.fromHtml(team2Score, HtmlCompat.FROM_HTML_MODE_LEGACY));


        }
    }
}
