/*
 * A Gson model of a theme schedule. Gson fills each field from the JSON key named in its
 * SerializedName annotation, and Expose includes the field when Gson is set to require that
 * annotation. Apart from plain accessors, only getStartTimeMills has logic: it takes the start
 * time from the first match when that match has one and otherwise falls back to the top-level
 * value.
 */
package com.priroto.xploree.smarttheme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.xploree.smarttheme.cricket.MatchDetails;

import java.util.ArrayList;

/**
 * POJO to represent schedule. This will be used to parse Raw response of schedule.
 */

public class SmartThemesScheduleModel {

    /**
     * Holds the matches in the schedule. It stays null when match_list is absent and may be empty,
     * and getStartTimeMills handles both cases.
     */
    @SerializedName("match_list")
    @Expose
    private ArrayList<MatchDetails> matchDetailsList;

    @SerializedName("tournament_name")
    @Expose
    private String tournamentName;

    /**
     * The raw JSON start time string. Nothing here parses it, and getStartTimeMills never reads
     * it.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;

    /**
     * Boxed, so a missing start_time_millis stays null instead of becoming 0.
     */
    @SerializedName("start_time_millis")
    @Expose
    private Long startTimeMills;

    @SerializedName("L0")
    @Expose
    private String l0;

    @SerializedName("L1")
    @Expose
    private String l1;

    @SerializedName("L2")
    @Expose
    private String l2;

    @SerializedName("intenticonId")
    @Expose
    private String intenticonId;

    @SerializedName("theme_port_image_url")
    @Expose
    private String themePortImageUrl;

    @SerializedName("theme_land_image_url")
    @Expose
    private String themeLandImageUrl;

    @SerializedName("topic_name")
    @Expose
    private String topicName;

    public String getIntenticonId() {
        return intenticonId;
    }

    public String getL0() {
        return l0;
    }

    public String getL1() {
        return l1;
    }

    public String getL2() {
        return l2;
    }

    public ArrayList<MatchDetails> getMatchDetailsList() {
        return matchDetailsList;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Prefers the first match's start millis when it is positive; otherwise it returns the
     * top-level value, which may be null. For example, a first match with 0 and a top-level value
     * of 5000 returns 5000, while a first match with 7000 returns 7000 whatever the top-level
     * value is. Later matches are never checked.
     */
    public Long getStartTimeMills() {
        if (matchDetailsList != null && !matchDetailsList.isEmpty()) {
            MatchDetails details = matchDetailsList.get(0);
            if (details.getStartTimeMillis() > 0) {
                return details.getStartTimeMillis();
            }
        }
        return startTimeMills;
    }

    public String getThemeLandImageUrl() {
        return themeLandImageUrl;
    }

    public String getThemePortImageUrl() {
        return themePortImageUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setIntenticonId(String intenticonId) {
        this.intenticonId = intenticonId;
    }

    public void setL0(String l0) {
        this.l0 = l0;
    }

    public void setL1(String l1) {
        this.l1 = l1;
    }

    public void setL2(String l2) {
        this.l2 = l2;
    }

    public void setMatchDetailsList(ArrayList<MatchDetails> matchDetailsList) {
        this.matchDetailsList = matchDetailsList;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets only the fallback; getStartTimeMills still returns the first match's time whenever that
     * time is positive.
     */
    public void setStartTimeMills(Long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public void setThemeLandImageUrl(String themeLandImageUrl) {
        this.themeLandImageUrl = themeLandImageUrl;
    }

    public void setThemePortImageUrl(String themePortImageUrl) {
        this.themePortImageUrl = themePortImageUrl;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }
}
