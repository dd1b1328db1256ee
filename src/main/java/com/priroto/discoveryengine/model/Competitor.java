/*
 * Gson-mapped competitor linking a Team with its score, held both as one score String and as a
 * list of CricketScore entries, plus an @type value.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Competitor {

  @SerializedName("score")
  @Expose
  private String score;
  /**
   * The JSON key is capitalised as Team.
   */
  @SerializedName("Team")
  @Expose
  private Team team;
  /**
   * Null until set or parsed, so getScores can return null even when getScore returns a string;
   * callers check before iterating.
   */
  @SerializedName("scores")
  @Expose
  private List<CricketScore> scores = null;
  @SerializedName("@type")
  @Expose
  private String type;

  
  public String getScore() {
    return score;
  }

  
  public List<CricketScore> getScores() {
    return scores;
  }

  
  public Team getTeam() {
    return team;
  }

  
  public String getType() {
    return type;
  }

  
  public void setScore(String score) {
    this.score = score;
  }

  
  public void setScores(List<CricketScore> scores) {
    this.scores = scores;
  }

  
  public void setTeam(Team team) {
    this.team = team;
  }

  
  public void setType(String type) {
    this.type = type;
  }

}
