/*
 * Binds a cricket match search mini card from a Thing cast to BroadcastEvent, whose
 * broadcast-of-event SportsMatch holds the match data. The first period supplies the status label,
 * team names, flags and primary scores. Competitor 0 is always team one and competitor 1 is team
 * two. If a second period has at least two competitors, their scores are appended under each
 * team's score on a new line. The affiliate icon and recommend text are set whenever the match and
 * holder exist, even when period data is missing.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.os.Build;
import android.text.Html;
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
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.CricketMiniCardHolder;

import java.util.List;

import androidx.core.text.HtmlCompat;

public class CricketMiniCardBinder {
    private static final String LIVE_STRING = "Live";
    public static void bindData(Thing thing, View view) {
        if (view != null) {
            BroadcastEvent broadcastEvent = (BroadcastEvent) thing;
            // The holder may be null here; it is checked together with the match, and a null
            // holder skips all binding.
            CricketMiniCardHolder holder = (CricketMiniCardHolder) view.getTag(R.id.minicard_card_view);
            if (broadcastEvent != null) {

                SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
                if (sportsMatch != null && holder != null) {
                    List<Period> periodList = sportsMatch.getPeriod();
                    if (periodList != null && periodList.size() > 0) {
                        // Only the first period drives status and primary scores. A null first
                        // period skips all team fields, but the affiliate icon and recommend text
                        // are still set below.
                        Period period = periodList.get(0);
                        if(period != null) {

                            boolean isLive = sportsMatch.isLiveMatch();

                            //Set status for cricket matches.
                            if (holder.matchStatus != null) {
                                // Both labels are padded with a space on each side. For example,
                                // an abbreviation "ABC" becomes " ABC ", and a live match shows "
                                // Live " regardless of the abbreviation.
                                holder.matchStatus.setText(isLive ? " Live " : " " + period.getAbbreviation() + " ");
                                holder.matchStatus.setVisibility(View.VISIBLE);
                            }

                            List<Competitor> competitors = period.getCompetitors();

                            // At least two competitors are required; any beyond index 1 are
                            // ignored.
                            if (competitors != null && competitors.size() > 1) {
                                Competitor competitor = competitors.get(0);
                                Team teamOne = competitor.getTeam();

                                Competitor competitorTwo = competitors.get(1);
                                Team teamTwo = competitorTwo.getTeam();

                                // The two-argument Html.fromHtml exists from API 24 (N); older
                                // devices use the single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // These score texts are overwritten further down by the
                                    // formatted version, so what the user finally sees comes from
                                    // the HtmlCompat call.
                                    holder.teamOneScore.setText(Html.fromHtml(competitor.getScore() == null ? "" : competitor.getScore(), Html.FROM_HTML_MODE_LEGACY));
                                    holder.teamTwoScore.setText(Html.fromHtml(competitorTwo.getScore() == null ? "" : competitorTwo.getScore(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    holder.teamOneScore.setText(Html.fromHtml(competitor.getScore() == null ? "" : competitor.getScore()));
                                    holder.teamTwoScore.setText(Html.fromHtml(competitorTwo.getScore() == null ? "" : competitorTwo.getScore()));
                                }

                                // The flags use plain loadImage with side-specific helmet
                                // placeholders, left for team one and right for team two.
                                holder.teamOneFlag.loadImage(DiscoveryUtils.getAppropriateImage(teamOne.getImage(),
                                        holder.teamOneFlag.getLayoutParams().width,
                                        holder.teamOneFlag.getLayoutParams().height),
                                        ImageObjectUtils.getImageEncodingFormat(teamOne.getImage()),
                                        R.drawable.helmet_cricket_left);

                                holder.teamTwoFlag.loadImage(DiscoveryUtils.getAppropriateImage(teamTwo.getImage(),
                                        holder.teamTwoFlag.getLayoutParams().width,
                                        holder.teamTwoFlag.getLayoutParams().height),
                                        ImageObjectUtils.getImageEncodingFormat(teamTwo.getImage()),
                                        R.drawable.helmet_cricket_right);

                                holder.teamOneName.setText(teamOne.getName());
                                holder.teamTwoName.setText(teamTwo.getName());

                                // Null scores become empty strings, so the concatenation below
                                // never inserts "null".
                                String teamOneScoreText = "";
                                String teamTwoScoreText = "";

                                if(competitor.getScore() != null) {
                                    teamOneScoreText = competitor.getScore();
                                }
                                if(competitorTwo.getScore() != null) {
                                    teamTwoScoreText = competitorTwo.getScore();
                                }

                                // For example, first-period scores "245/6" and "198" with
                                // second-period scores "180/4" and null give "245/6<br/>180/4" for
                                // team one and "198" for team two.
                                if(periodList.size() > 1) {
                                    Period peri = periodList.get(1);
                                    List<Competitor> competitorList = peri.getCompetitors();

                                    // The second period must also have two competitors. Its index
                                    // 0 and index 1 map to team one and team two, the same as in
                                    // the first period.
                                    if(competitorList != null && competitorList.size() >1) {

                                      if(competitorList.get(0).getScore() != null) {
                                          teamOneScoreText = teamOneScoreText + "<br/>" + competitorList.get(0).getScore();
                                      }

                                        if(competitorList.get(1).getScore() != null) {
                                            teamTwoScoreText = teamTwoScoreText + "<br/>" + competitorList.get(1).getScore();
                                        }
                                    }
                                }

                                // Legacy HTML mode turns each <br/> into a line break, so a
                                // two-period score renders on two lines.
                                holder.teamOneScore.setText(HtmlCompat.fromHtml(teamOneScoreText, HtmlCompat.FROM_HTML_MODE_LEGACY));
                                holder.teamTwoScore.setText(HtmlCompat.fromHtml(teamTwoScoreText, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            }
                        }
                    }

                    //set Affiliate icon
                    if (holder.affiliateIcon != null) {
                        // The icon comes from the broadcast event's logo list, sized to the icon's
                        // layout params.
                        holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(broadcastEvent.getLogo(),
                                holder.affiliateIcon.getLayoutParams().width,
                                holder.affiliateIcon.getLayoutParams().height),
                                ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                                R.drawable.xploree_logo);
                    }

                    //Show recommended text.
                    if (holder.recommendText != null) {
                        // The recommend text uses the broadcast-event string resource together
                        // with the thing's additional properties.
                        MiniCardUtils.UpdateRecommendedText(holder.recommendText, thing.getAdditionalProperties(),
                                R.string.recommend_text_broadcast_event);
                    }
                }
            }
        }
    }
}
