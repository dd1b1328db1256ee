/*
 * Gson model for a cricket summary block. It holds over, score, wickets and runs, plus batsman and
 * bowler lists. The keys are capitalised ("Over", "Score", "Batsmen", "Bowlers"), so they must
 * match the incoming JSON in that form.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Summary {

    /**
     * Numeric-looking values are all kept as strings. Any arithmetic needs parsing by the caller,
     * and a missing key reads as null.
     */
    @Expose
    @SerializedName("Over")
    private String over;
    @Expose
    @SerializedName("Score")
    private String score;
    @Expose
    @SerializedName("Wickets")
    private String wickets;
    @Expose
    @SerializedName("Runs")
    private String runs;
    /**
     * Both lists start null and stay null when their keys are absent, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("Batsmen")
    private List<Batsman> batsmen = null;
    @Expose
    @SerializedName("Bowlers")
    private List<Bowler> bowlers = null;

    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public String getOver() {
        return over;
    }

    public String getRuns() {
        return runs;
    }

    public String getScore() {
        return score;
    }

    public String getWickets() {
        return wickets;
    }

    public void setBatsmen(List<Batsman> batsmen) {
        this.batsmen = batsmen;
    }

    public void setBowlers(List<Bowler> bowlers) {
        this.bowlers = bowlers;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

}
