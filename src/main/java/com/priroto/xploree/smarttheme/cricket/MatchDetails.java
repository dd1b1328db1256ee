/*
 * Holds one cricket match as read from JSON, plus team names and images that are filled in later
 * from a fetched score. Only the annotated fields carry JSON keys; the team fields stay null until
 * validateForLiveStatusAndFillTeamsData has run for this instance. getTimeComparison places the
 * current clock against the start and end millis. The validation method asks ScoreFetcher for the
 * match's score, drops error results and results that are not live, and copies team names and
 * images into this same object before emitting it.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Competitor;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.discoveryengine.model.Period;
import com.priroto.discoveryengine.model.SportsMatch;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

public class MatchDetails {

    /**
     * Value that getMatchId stores and returns when the JSON carried no match_id.
     */
    private static int CRICKET_DEFAULT_MATCH_ID = -2;

    @Expose
    @SerializedName("match_id")
    private Integer matchId;

    @Expose
    @SerializedName("theme_port_image_url")
    private String portUrl;

    @Expose
    @SerializedName("theme_land_image_url")
    private String landUrl;

    @Expose
    @SerializedName("match_url")
    private String matchUrl;


    @Expose
    @SerializedName("start_time")
    private String startTime;

    @Expose
    @SerializedName("end_time")
    private String endTime;


    @Expose
    @SerializedName("start_time_millis")
    private Long startTimeMillis;

    @Expose
    @SerializedName("end_time_millis")
    private Long endTimeMillis;

    /**
     * Team names and image lists have no JSON mapping; they are set from a BroadcastEvent in
     * validateForLiveStatusAndFillTeamsData and stay null before that.
     */
    private String team1Name;
    private String team2Name;

    private ArrayList<ImageObject> logo;
    private ArrayList<ImageObject> team1FlagList;
    private ArrayList<ImageObject> team2FlagList;

    /**
     * Nothing in this class fills the flag URLs; they change only through their setters.
     */
    private String team1FlagUrl;
    private String team2FlagUrl;

    public String getEndTime() {
        return endTime;
    }

    public Long getEndTimeMillis() {
        // A missing end time is replaced by 0 and stored, so getTimeComparison treats any current
        // time as past the end and returns MATCH_TIME_OVER once the start has passed.
        if (endTimeMillis == null) {
            endTimeMillis = 0l;
        }
        return endTimeMillis;
    }

    public String getLandUrl() {
        return landUrl;
    }

    public ArrayList<ImageObject> getLogo() {
        return logo;
    }

    public Integer getMatchId() {
        // The default is written back into the field, so later reads of matchId see -2 rather than
        // null.
        if (matchId == null) {
            matchId = CRICKET_DEFAULT_MATCH_ID;
        }
        return matchId;
    }

    public String getMatchUrl() {
        return matchUrl;
    }

    public String getPortUrl() {
        return portUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public Long getStartTimeMillis() {
        // A missing start time becomes 0 and is stored, so the current time is never before the
        // start and MATCH_NOT_STARTED cannot be returned.
        if (startTimeMillis == null) {
            startTimeMillis = 0l;
        }
        return startTimeMillis;
    }

    public ArrayList<ImageObject> getTeam1FlagList() {
        return team1FlagList;
    }

    public String getTeam1FlagUrl() {
        return team1FlagUrl;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public ArrayList<ImageObject> getTeam2FlagList() {
        return team2FlagList;
    }

    public String getTeam2FlagUrl() {
        return team2FlagUrl;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeMillis(Long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public void setLandUrl(String landUrl) {
        this.landUrl = landUrl;
    }

    public void setLogo(ArrayList<ImageObject> logo) {
        this.logo = logo;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public void setMatchUrl(String matchUrl) {
        this.matchUrl = matchUrl;
    }

    public void setPortUrl(String portUrl) {
        this.portUrl = portUrl;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeMillis(Long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setTeam1FlagList(ArrayList<ImageObject> team1FlagList) {
        this.team1FlagList = team1FlagList;
    }

    public void setTeam1FlagUrl(String team1FlagUrl) {
        this.team1FlagUrl = team1FlagUrl;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public void setTeam2FlagList(ArrayList<ImageObject> team2FlagList) {
        this.team2FlagList = team2FlagList;
    }

    public void setTeam2FlagUrl(String team2FlagUrl) {
        this.team2FlagUrl = team2FlagUrl;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    /**
     * Compares through the millis getters, so a null start or end time defaults to 0. Both bounds are inclusive:
     * current time equal to start or end counts as IN_MATCH_TIME.
     */
    TimeComparison getTimeComparison() {

        long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis < getStartTimeMillis()) {
            return TimeComparison.MATCH_NOT_STARTED;
        } else if (currentTimeMillis > getEndTimeMillis()) {
            return TimeComparison.MATCH_TIME_OVER;
        } else {
            return TimeComparison.IN_MATCH_TIME;
        }
    }

    /**
     * Result of getTimeComparison: before the start, after the end, or between them inclusive.
     */
    public enum TimeComparison {
        IN_MATCH_TIME,
        MATCH_NOT_STARTED,
        MATCH_TIME_OVER,
    }

    /**
     * A match without a URL counts as empty because the score fetch needs matchUrl; both null and
     * "" count.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(matchUrl);
    }

    /**
     * Two matches are equal when their ids are equal and their URLs match ignoring case.
     * ScoreListenerForMatchActions relies on this through List.contains when it merges match
     * lists.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        final MatchDetails matchDetails = (MatchDetails) obj;

        if (this.matchId.equals(matchDetails.matchId) && this.matchUrl.equalsIgnoreCase(matchDetails.matchUrl)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the first period's first two competitors, in order, as team 1 and team 2 flags. It
     * leaves both lists unchanged when the match, the periods or a second competitor is missing.
     */
    private void fillLogoList(BroadcastEvent bcaster) {
        SportsMatch sportsMatch = bcaster.getBroadcastOfEvent();
        if (sportsMatch != null) {
            List<Period> period = sportsMatch.getPeriod();
            if (period != null && period.size() > 0) {
                List<Competitor> competitors = period.get(0).getCompetitors();
                if (competitors != null && competitors.size() > 1) {
                    setTeam1FlagList(competitors.get(0).getTeam().getImage());
                    setTeam2FlagList(competitors.get(1).getTeam().getImage());
                }
            }
        }
    }

    /**
     * getScore emits one event per subscription, so this emits this instance at most once. If the
     * fetch fails or the match is not live, it completes without items. The map step mutates and
     * returns this object, so subscribers receive the same instance the call was made on.
     */
    Observable<MatchDetails> validateForLiveStatusAndFillTeamsData(Context context,
                                                                   Scheduler scheduler,
                                                                   ScoreFetcher scoreFetcherInstance){

        return scoreFetcherInstance
                .getScore(context, this.matchUrl, scheduler)
                .filter( bcaster -> {
                    // hasError is tested first because getScore returns error events exactly when
                    // the parsed event has no match. Non-error events always carry a match here.
                    return !bcaster.hasError() && bcaster.getBroadcastOfEvent().isLiveMatch();
                })
                .map( bcaster -> {
                    this.setTeam1Name(bcaster.getTeam1Name());
                    this.setTeam2Name(bcaster.getTeam2Name());
                    this.fillLogoList(bcaster);
                    // The logo comes from the broadcast event itself, not from the competitors'
                    // team images.
                    this.setLogo(bcaster.getLogo());
                    return this;
                } );
    }
}
