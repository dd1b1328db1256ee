/*
 * Gson model for one team's entry in a scorecard: a full name, a short name and a test-match flag.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamScore {
    /**
     * The JSON key is "team", mapped to name, and "team_short" is mapped to shortName.
     */
    @Expose
    @SerializedName("team")
    private String name;
    /**
     * A primitive boolean, so a missing "testmatch" key reads as false; absent and false cannot be
     * told apart.
     */
    @Expose
    @SerializedName("testmatch")
    private boolean isTestMatch;
    @Expose
    @SerializedName("team_short")
    private String shortName;

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isTestMatch() {
        return isTestMatch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTestMatch(boolean testMatch) {
        isTestMatch = testMatch;
    }
}
