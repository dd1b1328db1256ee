/*
 * Gson model for a match record. It holds names, status strings, competitors, location, periods,
 * scorecard, commentary, the current over, batsmen and bowlers. The JSON keys mix naming styles:
 * camelCase ("statusText"), snake_case ("man_of_the_match", "live_match") and capitalised
 * ("Batsman", "Bowler"). Each must match the incoming JSON exactly. Lists differ in their
 * defaults: period starts empty, and every other list stays null when its key is absent. Getters
 * return the stored objects themselves, not copies. The live-match flag is the one accessor with
 * logic: it reports false for a missing value.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SportsMatch {

    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("alternateName")
    private String alternateName;
    /**
     * Competitors and location are typed as the base Thing, so Gson fills only the fields that
     * Thing declares. Data for subtype fields in the JSON is not kept.
     */
    @Expose
    @SerializedName("competitor")
    private List<Thing> competitor;
    @Expose
    @SerializedName("location")
    private Thing location;
    @Expose
    @SerializedName("statusText")
    private String statusText;
    /**
     * Starts as an empty list, so a missing "period" key still gives an iterable result; setPeriod
     * can replace it with null.
     */
    @Expose
    @SerializedName("period")
    private List<Period> period = new ArrayList<>();
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("man_of_the_match")
    private String manOfTheMatch;
    @Expose
    @SerializedName("series")
    private String series;
    @Expose
    @SerializedName("stadium")
    private String stadium;
    @Expose
    @SerializedName("commentary")
    private List<Commentary> commentaryList;
    /**
     * A boxed Boolean, so it stays null when "live_match" is absent; isLiveMatch maps that null to
     * false.
     */
    @Expose
    @SerializedName("live_match")
    private Boolean isLiveMatch;
    @Expose
    @SerializedName("scorecard")
    private ScoreCard scoreCard;
    /**
     * Explicitly null, so unlike period, a missing "current_over" key leaves this null.
     */
    @Expose
    @SerializedName("current_over")
    private List<String> currentOver = null;

    /**
     * The key is the capitalised "Batsman"; a lowercase key in the JSON would leave this list
     * null.
     */
    @Expose
    @SerializedName("Batsman")
    private List<Batsman> batsmanList = null;

    @Expose
    @SerializedName("Bowler")
    private List<Bowler> bowlersList = null;


    public String getAlternateName() {
        return alternateName;
    }

    public List<Batsman> getBatsmanList() {
        return batsmanList;
    }

    public List<Bowler> getBowlersList() {
        return bowlersList;
    }

    public List<Commentary> getCommentaryList() {
        return commentaryList;
    }

    public List<Thing> getCompetitor() {
        return competitor;
    }

    public List<String> getCurrentOver() {
        return currentOver;
    }

    public Thing getLocation() {
        return location;
    }

    public String getManOfTheMatch() {
        return manOfTheMatch;
    }

    public String getName() {
        return name;
    }


    public List<Period> getPeriod() {
        return period;
    }

    public ScoreCard getScoreCard() {
        return scoreCard;
    }

    public String getSeries() {
        return series;
    }

    public String getStadium() {
        return stadium;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns false when the flag is null, whether from a missing key or setLiveMatch(null). For
     * example, JSON without "live_match" gives false, and "live_match": true gives true. The
     * getter returns Boolean, but it never returns null.
     */
    public Boolean isLiveMatch() {
        return isLiveMatch == null ? false : isLiveMatch ;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public void setBatsmanList(List<Batsman> batsmanList) {
        this.batsmanList = batsmanList;
    }

    public void setBowlersList(List<Bowler> bowlersList) {
        this.bowlersList = bowlersList;
    }

    public void setCommentaryList(List<Commentary> commentaryList) {
        this.commentaryList = commentaryList;
    }

    public void setCompetitor(List<Thing> competitor) {
        this.competitor = competitor;
    }

    public void setCurrentOver(List<String> currentOver) {
        this.currentOver = currentOver;
    }

    public void setLiveMatch(Boolean liveMatch) {
        isLiveMatch = liveMatch;
    }

    public void setLocation(Thing location) {
        this.location = location;
    }

    public void setManOfTheMatch(String manOfTheMatch) {
        this.manOfTheMatch = manOfTheMatch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(List<Period> period) {
        this.period = period;
    }

    public void setScoreCard(ScoreCard scoreCard) {
        this.scoreCard = scoreCard;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setType(String type) {
        this.type = type;
    }
}
