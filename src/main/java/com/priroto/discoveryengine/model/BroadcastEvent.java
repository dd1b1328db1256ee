/*
 * Thing describing one broadcast of a sports match. Gson reads the broadcast match, @context,
 * sameAs and startDate from JSON. The other fields hold display data: the two teams' names and
 * logos, their scores and overs in raw, split and plain form, plus match info, result, URL and an
 * error flag. Team data comes in numbered pairs, 1 and 2, so every team-specific change must be
 * made to both sides.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class can be used to store and retrieve information about a broadcast event.
 */
public class BroadcastEvent extends Thing {

  @SerializedName("broadcastOfEvent")
  @Expose
  private SportsMatch broadcastOfEvent;
  @SerializedName("@context")
  @Expose
  private String context;

  private String matchInfo;

  private String matchResult;

  private String matchUrl;

  private String rawOvers1;

  private String rawOvers2;

  private String rawScore1;

  /**
   * The getter returns this array itself, not a copy, so changes a caller makes to its elements
   * show up in this object; rawScore2Array behaves the same way.
   */
  private String[] rawScore1Array;

  private String rawScore2;

  private String[] rawScore2Array;
  @SerializedName("sameAs")
  @Expose
  private String sameAs;

  private String score1;

  private String score2;

  /**
   * Read through hasError and written through setError rather than the usual is and set names. As
   * a primitive, it is false until setError(true) is called.
   */
  private boolean shouldShowError;
  @SerializedName("startDate")
  @Expose
  private String startDate;

  private String team1Logo;

  private String team1Name;

  private String team2Logo;

  private String team2Name;
  
  public SportsMatch getBroadcastOfEvent() {
    return broadcastOfEvent;
  }

  
  public String getContext() {
    return context;
  }

  
  public String getMatchInfo() {
    return matchInfo;
  }


  
  public String getMatchResult() {
    return matchResult;
  }

  
  public String getMatchUrl() {
    return matchUrl;
  }

  
  public String getRawOvers1() {
    return rawOvers1;
  }

  
  public String getRawOvers2() {
    return rawOvers2;
  }

  
  public String getRawScore1() {
    return rawScore1;
  }

  
  public String[] getRawScore1Array() {
    return rawScore1Array;
  }

  
  public String getRawScore2() {
    return rawScore2;
  }

  
  public String[] getRawScore2Array() {
    return rawScore2Array;
  }

  
  public String getSameAs() {
    return sameAs;
  }

  
  public String getScore1() {
    return score1;
  }

  
  public String getScore2() {
    return score2;
  }

  
  public String getStartDate() {
    return startDate;
  }

  
  public String getTeam1Logo() {
    return team1Logo;
  }

  
  public String getTeam1Name() {
    return team1Name;
  }

  
  public String getTeam2Logo() {
    return team2Logo;
  }

  
  public String getTeam2Name() {
    return team2Name;
  }

  
  public boolean hasError() {
    return shouldShowError;
  }

  
  public void setBroadcastOfEvent(SportsMatch broadcastOfEvent) {
    this.broadcastOfEvent = broadcastOfEvent;
  }

  
  public void setContext(String context) {
    this.context = context;
  }

  
  public void setError(boolean shouldShowError) {
    this.shouldShowError = shouldShowError;
  }

  
  public void setMatchInfo(String matchInfo) {
    this.matchInfo = matchInfo;
  }

  
  /**
   * The parameter name differs from the field, but the value is stored as the match result that
   * getMatchResult returns.
   */
  public void setMatchResult(String broadcastResult) {
    this.matchResult = broadcastResult;
  }

  
  public void setMatchUrl(String matchUrl) {
    this.matchUrl = matchUrl;
  }

  
  public void setRawOvers1(String rawOvers1) {
    this.rawOvers1 = rawOvers1;
  }

  
  public void setRawOvers2(String rawOvers2) {
    this.rawOvers2 = rawOvers2;
  }

  
  public void setRawScore1(String rawScore1) {
    this.rawScore1 = rawScore1;
  }

  
  /**
   * Stores the caller's array by reference, so a later change to that array by the caller alters
   * this event too.
   */
  public void setRawScore1Array(String[] rawScore1Array) {
    this.rawScore1Array = rawScore1Array;
  }

  
  public void setRawScore2(String rawScore2) {
    this.rawScore2 = rawScore2;
  }

  
  public void setRawScore2Array(String[] rawScore2Array) {
    this.rawScore2Array = rawScore2Array;
  }

  
  public void setSameAs(String sameAs) {
    this.sameAs = sameAs;
  }

  
  public void setScore1(String score1) {
    this.score1 = score1;
  }

  
  public void setScore2(String score2) {
    this.score2 = score2;
  }

  
  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  
  public void setTeam1Logo(String team1Logo) {
    this.team1Logo = team1Logo;
  }

  
  public void setTeam1Name(String team1Name) {
    this.team1Name = team1Name;
  }


  
  public void setTeam2Logo(String team2Logo) {
    this.team2Logo = team2Logo;
  }

  
  public void setTeam2Name(String team2Name) {
    this.team2Name = team2Name;
  }
}
