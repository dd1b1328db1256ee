/*
 * Gson model that wraps a list of TeamScore entries read from the "teams" key. The list stays null
 * when the key is absent.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScoreCard {

    @Expose
    @SerializedName("teams")
    private ArrayList<TeamScore> teams;

    public ArrayList<TeamScore> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<TeamScore> teams) {
        this.teams = teams;
    }

}
