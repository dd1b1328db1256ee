/*
 * Fills cricket score cards in the home feed from a BroadcastEvent. It works in one of two ways:
 * bindData rebinds a recycled view through the FeedCricketHolder stored under
 * R.id.list_container_view, while inflateAndBindData inflates a fresh banner layout and looks up
 * its child views directly. bindData builds each team's score line from the first two Competitors
 * of the match's first Period and formats it with string resources. inflateAndBindData instead
 * takes ready-made score strings from the event and hands them to Allure. Both set a share click
 * on the share layout and a card click that goes to HomeScreenUtils.generateCTA.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Competitor;
import com.priroto.discoveryengine.model.CricketScore;
import com.priroto.discoveryengine.model.Period;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.discoveryengine.model.Team;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.htmlparser.Allure;
import com.priroto.xploree.viewholder.homeholder.FeedCricketHolder;

import java.util.List;

/**
 * Holds only static methods and keeps no fields, so each call works purely from its arguments and
 * the views it is given.
 */
public class CricketFeedBinder {

    /**
     * Rebinds a recycled card, so the holder must already be tagged on view and thing must be a
     * BroadcastEvent, or the cast throws ClassCastException. A null thing leaves the view
     * untouched and returns it as passed. Most optional text is written on every call, often as
     * "", so a card reused from another event shows nothing stale.
     */
    public static View bindData(final Thing thing, View view, final int positionOfThing, final boolean isFromViewMoreFeed) {
        FeedCricketHolder feedCricketHolder = (FeedCricketHolder) view.getTag(R.id.list_container_view);
        if (thing != null) {
            BroadcastEvent broadcastEvent = (BroadcastEvent) thing;
            String matchInfo = broadcastEvent.getMatchInfo();
            if (matchInfo != null) {
                feedCricketHolder.matchInfo.setText(broadcastEvent.getMatchInfo());
            } else {
                feedCricketHolder.matchInfo.setText("");
            }
            // Unlike matchInfo and matchResult, a null team name is not cleared, so the TextView
            // keeps whatever an earlier bind put there.
            if (broadcastEvent.getTeam1Name() != null) {
                feedCricketHolder.team1NameText.setText(broadcastEvent.getTeam1Name());
            }
            if (broadcastEvent.getTeam2Name() != null) {
                feedCricketHolder.team2NameText.setText(broadcastEvent.getTeam2Name());
            }

            if (broadcastEvent.getMatchResult() != null) {
                feedCricketHolder.matchResult.setText(broadcastEvent.getMatchResult());
            } else {
                feedCricketHolder.matchResult.setText("");
            }
            // These start empty and are written to the views only after the period block. A
            // missing period, a list with fewer than two competitors or absent scores therefore
            // leaves the matching TextView blank.
            String tour1ShortName = "";
            String tour2ShortName = "";
            String matchStateText = "";

            SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
            if (sportsMatch != null) {

                // A live match always shows live_string. Otherwise the label becomes the first
                // period's abbreviation, but only when a non-null first period exists, and stays
                // "" if not.
                boolean isLiveMatch = sportsMatch.isLiveMatch();
                if (isLiveMatch) {
                    matchStateText = feedCricketHolder.matchStateText.getContext().getResources().getString(R.string.live_string);
                }
                List<Period> periodList = sportsMatch.getPeriod();
                // Only the first period is read; any later periods are ignored.
                if (periodList != null && periodList.size() > 0) {
                    Period period = periodList.get(0);
                    if (period != null) {
                        if (!isLiveMatch) {
                            matchStateText = period.getAbbreviation();
                        }
                        List<Competitor> competitorList = period.getCompetitors();
                        // At least two competitors are needed. Index 0 feeds the team1 (left)
                        // views and index 1 the team2 (right) views, and extra competitors are
                        // ignored. With fewer than two, no logo is loaded and both score lines
                        // stay empty.
                        if (competitorList != null && competitorList.size() > 1) {
                            Competitor competitor1 = competitorList.get(0);
                            Team team1 = competitor1.getTeam();
                            // The logo view's layout-param width and height go with the team's
                            // image list to getAppropriateImage to get a URL. helmet_cricket_left
                            // is the drawable passed to loadImage as the fallback.
                            String logoThing1 = DiscoveryUtils.getAppropriateImage(
                                    team1.getImage(), feedCricketHolder.team1Logo.getLayoutParams().width,
                                    feedCricketHolder.team1Logo.getLayoutParams().height);
                            feedCricketHolder.team1Logo.loadImage(logoThing1,
                                    ImageObjectUtils.getImageEncodingFormat(team1
                                            .getImage()), R.drawable.helmet_cricket_left);
                            List<CricketScore> cricketScores = competitor1.getScores();
                            if (cricketScores != null) {
                                // One innings formats single_inngs_score with that innings' score
                                // and overs. An empty list falls to the else branch, where the
                                // zero-length array fails the length check and no text is
                                // produced.
                                if (cricketScores.size() == 1) {
                                    tour1ShortName = String.format(feedCricketHolder.team1Text1.getContext().getResources().getString(R.string.single_inngs_score), cricketScores.get(0).getScore(), cricketScores.get(0).getOvers());
                                } else {
                                    // For two or more innings, scores are kept in list order, and
                                    // overs comes only from the last entry. With scores "250/8"
                                    // and "120/3" and overs "32.1" on the last entry, the format
                                    // receives 250/8, 120/3, 32.1. With three entries the third
                                    // score is not used, but its overs are.
                                    String[] score = new String[cricketScores.size()];
                                    String overs = null;
                                    for (int i = 0; i < cricketScores.size(); i++) {
                                        CricketScore cricketScore = cricketScores.get(i);
                                        score[i] = cricketScore.getScore();
                                        if (i == cricketScores.size() - 1) {
                                            overs = cricketScore.getOvers();
                                        }
                                    }
                                    // Both a second score and non-null overs from the last innings
                                    // are required; otherwise tour1ShortName stays "".
                                    if (score.length > 1 && overs != null) {
                                        tour1ShortName = String.format(feedCricketHolder.team1Text1.getContext().getResources().getString(R.string.multiple_inngs_score), score[0], score[1], overs);
                                    }
                                }
                            }

                            // Same derivation as for competitor1, applied to the team2 views with
                            // helmet_cricket_right as the fallback drawable and a separate score
                            // list.
                            Competitor competitor2 = competitorList.get(1);
                            Team team2 = competitor2.getTeam();
                            String logoThing2 = DiscoveryUtils.getAppropriateImage(
                                    team2.getImage(), feedCricketHolder.team2Logo.getLayoutParams().width,
                                    feedCricketHolder.team2Logo.getLayoutParams().height);
                            feedCricketHolder.team2Logo.loadImage(logoThing2, ImageObjectUtils.getImageEncodingFormat(team2.getImage()), R.drawable.helmet_cricket_right);
                            List<CricketScore> cricketScores1 = competitor2.getScores();
                            if (cricketScores1 != null) {
                                if (cricketScores1.size() == 1) {
                                    tour2ShortName = String.format(feedCricketHolder.team2Text1.getContext().getResources().getString(R.string.single_inngs_score), cricketScores1.get(0).getScore(), cricketScores1.get(0).getOvers());
                                } else {
                                    String[] score = new String[cricketScores1.size()];
                                    String overs = null;
                                    for (int i = 0; i < cricketScores1.size(); i++) {
                                        CricketScore cricketScore = cricketScores1.get(i);
                                        score[i] = cricketScore.getScore();
                                        if (i == cricketScores1.size() - 1) {
                                            overs = cricketScore.getOvers();
                                        }
                                    }
                                    if (score.length > 1 && overs != null) {
                                        tour2ShortName = String.format(feedCricketHolder.team2Text1.getContext().getResources().getString(R.string.multiple_inngs_score), score[0], score[1], overs);
                                    }
                                }
                            }

                        }
                    }
                }

                // These three are written even when the period data was missing, so a recycled
                // card's previous scores and state are replaced by "".
                feedCricketHolder.team1Text1.setText(tour1ShortName);
                feedCricketHolder.team2Text1.setText(tour2ShortName);
                feedCricketHolder.matchStateText.setText(matchStateText);

            } else {
                // With no SportsMatch at all, scores and state are cleared and both logos reset to
                // the helmet drawables, so no team from an earlier bind remains visible.
                feedCricketHolder.team1Text1.setText("");
                feedCricketHolder.team2Text1.setText("");
                feedCricketHolder.team1Logo.loadImage(R.drawable.helmet_cricket_left, R.drawable.helmet_cricket_left);
                feedCricketHolder.team2Logo.loadImage(R.drawable.helmet_cricket_right, R.drawable.helmet_cricket_right);
                feedCricketHolder.matchStateText.setText("");
            }
            // The URL comes from the event's logo list, while the encoding format comes from
            // thing.getLogo(). Both calls go to the same object because thing is the event.
            ArrayList<ImageObject> providerLogo = broadcastEvent.getLogo();
            String feedCricketHolderLogo = DiscoveryUtils.getAppropriateImage(
                    providerLogo, feedCricketHolder.brandImg.getLayoutParams().width,
                    feedCricketHolder.brandImg.getLayoutParams().height);
            feedCricketHolder.brandImg.loadImageCenterCrop(feedCricketHolderLogo,
                    ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                    R.drawable.adview_bg);

            // Provider credit order: a non-empty provider name is shown together with the "via"
            // label. Otherwise the match's alternateName is shown without "via". If that is null
            // too, or there is no SportsMatch, the name view is hidden as well.
            Provider providerObj = broadcastEvent.getProvider();
            if (providerObj != null) {
                String name = providerObj.getName();
                if (name != null && !name.isEmpty()) {
                    feedCricketHolder.viaFrom.setVisibility(View.VISIBLE);
                    feedCricketHolder.providerName.setVisibility(View.VISIBLE);
                    feedCricketHolder.providerName.setText(name);
                } else {
                    String providerName = null;
                    if (sportsMatch != null) {
                        providerName = sportsMatch.getAlternateName();
                    }
                    setThingNameAsProviderName(providerName, feedCricketHolder.providerName, feedCricketHolder.viaFrom);
                }
            } else {
                String providerName = null;
                if (sportsMatch != null) {
                    providerName = sportsMatch.getAlternateName();
                }

                setThingNameAsProviderName(providerName, feedCricketHolder.providerName, feedCricketHolder.viaFrom);
            }
            // The content description is the thing's name, the same text the inflate path uses.
            view.setContentDescription(thing.getName());
            // setOnClickListener keeps a single listener, so rebinding replaces the previous
            // card's share action; position and flag are captured as final values of this bind.
            feedCricketHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeScreenUtils.shareCard(v.getContext(), thing, positionOfThing, isFromViewMoreFeed);
                }
            });

            //register  click listener
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click source is the fixed "Feed" here, whereas inflateAndBindData
                    // derives it from its title through getGAAction.
                    HomeScreenUtils.generateCTA(view.getContext(), "Feed", thing, positionOfThing, isFromViewMoreFeed);
                }
            });
        }
        return view;
    }


    /**
     * Inflates home_banner_cricket_item_layout without attaching it to parent and binds it once.
     * Because the view is new, fields are set only when data exists and nothing needs clearing.
     * broadcastThing must be non-null, since getName is called before the cast to BroadcastEvent.
     * title is read only when the card is clicked.
     */
    public static View inflateAndBindData(final Thing broadcastThing, ViewGroup parent, final int positionOfThing, final String title, final boolean isFromViewMoreFeed) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.home_banner_cricket_item_layout, parent, false);
        view.setContentDescription(broadcastThing.getName());
        UniversalImageView brandImageView = view.findViewById(R.id.brand_img_view);
        FrameLayout feedCricketCardView = view.findViewById(R.id.feed_cricket_card_view);
        UniversalImageView feedCricketBackgroundImageView = view.findViewById(R.id.cricket_background);
        TextView matchInfoTextView = view.findViewById(R.id.cricket_match_info_text);
        TextView matchResultTextView = view.findViewById(R.id.cricket_match_result_text);

        UniversalImageView team1Flag = view.findViewById(R.id.team1_flag);
        UniversalImageView team2Flag = view.findViewById(R.id.team2_flag);

        TextView team1ShortNameText = view.findViewById(R.id.team1_shortname);
        TextView team2ShortNameText = view.findViewById(R.id.team2_shortname);

        TextView team1Text1 = view.findViewById(R.id.team1_text1);
        TextView team2Text1 = view.findViewById(R.id.team2_text1);
        FrameLayout cardShareLayout = view.findViewById(R.id.share_layout);
        final BroadcastEvent broadcastEvent = (BroadcastEvent) broadcastThing;
        SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
        feedCricketCardView.setContentDescription(broadcastThing.getName());
        // The background uses the event's image list for the URL, but takes its encoding format
        // from the logo list, with adview_bg as the fallback.
        feedCricketBackgroundImageView.loadImageCenterCrop(
                DiscoveryUtils.getAppropriateImage(
                        broadcastEvent.getImage(), feedCricketBackgroundImageView.getLayoutParams().width,
                        feedCricketBackgroundImageView.getLayoutParams().height),
                ImageObjectUtils.getImageEncodingFormat(broadcastThing.getLogo()), R.drawable.adview_bg);
        brandImageView.loadImageCenterCrop(
                DiscoveryUtils.getAppropriateImage(
                        broadcastEvent.getLogo(),
                        brandImageView.getLayoutParams().width,
                        brandImageView.getLayoutParams().height),
                ImageObjectUtils.getImageEncodingFormat(broadcastThing.getLogo()),
                R.drawable.adview_bg);

        cardShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenUtils.shareCard(v.getContext(), broadcastThing, positionOfThing, isFromViewMoreFeed);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedGenSource = HomeScreenUtils.getGAAction(title);
                HomeScreenUtils.generateCTA(view.getContext(), feedGenSource,broadcastThing,positionOfThing, isFromViewMoreFeed);
            }
        });

        // Null checks simply skip the setText, leaving the layout's default text in place.
        if (broadcastEvent.getMatchInfo() != null)
            matchInfoTextView.setText(broadcastEvent.getMatchInfo());

        if (broadcastEvent.getMatchResult() != null)
            matchResultTextView.setText(broadcastEvent.getMatchResult());

        if (broadcastEvent.getTeam1Name() != null)
            team1ShortNameText.setText(broadcastEvent.getTeam1Name());

        if (broadcastEvent.getTeam2Name() != null)
            team2ShortNameText.setText(broadcastEvent.getTeam2Name());

        // score1 must be non-empty as well as non-null before Allure parses it into team1Text1,
        // while score2 is only checked for null.
        if (broadcastEvent.getScore1() != null && !broadcastEvent.getScore1().isEmpty())
            Allure.with().parse(broadcastEvent.getScore1(), team1Text1);

        if (broadcastEvent.getScore2() != null)
            Allure.with().parse(broadcastEvent.getScore2(), team2Text1);

        // Logo URLs already on the event are used only when both are present, and their encoding
        // format comes from the event's logo list. If either is null, both are derived again from
        // the first period's first two competitors.
        if (broadcastEvent.getTeam1Logo() != null && broadcastEvent.getTeam2Logo() != null) {
            team1Flag.loadImage(broadcastEvent.getTeam1Logo(),
                    ImageObjectUtils.getImageEncodingFormat(broadcastEvent.getLogo()), R.drawable.helmet_cricket_left);
            team2Flag.loadImage(broadcastEvent.getTeam2Logo(),
                    ImageObjectUtils.getImageEncodingFormat(broadcastEvent.getLogo()), R.drawable.helmet_cricket_right);
        } else {
            if (sportsMatch != null) {
                List<Period> periodList = sportsMatch.getPeriod();
                if (periodList != null && periodList.size() > 0) {
                    Period period = periodList.get(0);
                    List<Competitor> competitorList = period.getCompetitors();
                    if (competitorList != null && competitorList.size() > 1) {
                        Competitor competitor1 = competitorList.get(0);
                        Team team1 = competitor1.getTeam();
                        String logoThing1 = DiscoveryUtils.getAppropriateImage(
                                team1.getImage(), team1Flag.getLayoutParams().width,
                                team1Flag.getLayoutParams().height);
                        // Both URLs are computed from each flag's layout size before either image
                        // is loaded, then written back onto the event with setTeam1Logo and
                        // setTeam2Logo.
                        Competitor competitor2 = competitorList.get(1);
                        Team team2 = competitor2.getTeam();
                        String logoThing2 = DiscoveryUtils.getAppropriateImage(
                                team2.getImage(), team2Flag.getLayoutParams().width,
                                team2Flag.getLayoutParams().height);
                        team1Flag.loadImage(logoThing1, ImageObjectUtils.getImageEncodingFormat(team1.getImage()), R.drawable.helmet_cricket_left);
                        team2Flag.loadImage(logoThing2, ImageObjectUtils.getImageEncodingFormat(team2.getImage()), R.drawable.helmet_cricket_right);
                        broadcastEvent.setTeam1Logo(logoThing1);
                        broadcastEvent.setTeam2Logo(logoThing2);
                    }
                }
            }
        }

        return view;
    }


    /**
     * Fallback credit for when the provider has no usable name. The "via" label is always hidden.
     * A non-null name is shown, and an empty string still makes the view visible with no text,
     * while null hides the name view too.
     */
    private static void setThingNameAsProviderName(String providerName, TextView providerNameView, TextView viaFromView) {
        viaFromView.setVisibility(View.GONE);
        if (providerName != null) {
            providerNameView.setVisibility(View.VISIBLE);
            providerNameView.setText(providerName);
        } else {
            providerNameView.setVisibility(View.GONE);
        }
    }
}
