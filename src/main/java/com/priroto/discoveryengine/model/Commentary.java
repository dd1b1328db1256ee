/*
 * Gson-mapped entry for one commentary item on a match, read from JSON keys such as is_ball and
 * is_wicket. Text fields, including runs and over, stay Strings as received. The three flags are
 * Booleans that the getters never return as null.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Commentary {

  @SerializedName("batsman")
  @Expose
  private String batsman;
  @SerializedName("bowler")
  @Expose
  private String bowler;
  @SerializedName("commentary")
  @Expose
  private String commentary;
  @SerializedName("detail")
  @Expose
  private String detail;
  @SerializedName("id")
  @Expose
  private String id;
  /**
   * The flag keys are is_ball, is_boundary and is_wicket in the JSON; a missing key leaves the
   * field null.
   */
  @SerializedName("is_ball")
  @Expose
  private Boolean isball;
  @SerializedName("is_boundary")
  @Expose
  private Boolean isboundary;
  @SerializedName("over")
  @Expose
  private String over;
  @SerializedName("runs")
  @Expose
  private String runs;
  @SerializedName("timestamp")
  @Expose
  private String timestamp;
  @SerializedName("is_wicket")
  @Expose
  private Boolean isWicket;

  
  public String getBatsman() {
    return batsman;
  }

  
  public String getBowler() {
    return bowler;
  }

  
  public String getCommentary() {
    return commentary;
  }

  
  public String getDetail() {
    return detail;
  }

  
  public String getId() {
    return id;
  }

  
  /**
   * Maps a null flag to FALSE, so callers can unbox the result without a null check. getIsboundary
   * and getWicket read their flags the same way.
   */
  public Boolean getIsball() {
    return isball == null ? Boolean.FALSE : isball;
  }

  
  public Boolean getIsboundary() {
    return isboundary == null ? Boolean.FALSE : isboundary;
  }

  
  public String getOver() {
    return over;
  }

  
  public String getRuns() {
    return runs;
  }

  
  public String getTimestamp() {
    return timestamp;
  }

  
  public Boolean getWicket() {
    return isWicket == null ? Boolean.FALSE : isWicket;
  }

  
  public void setBatsman(String batsman) {
    this.batsman = batsman;
  }

  
  public void setBowler(String bowler) {
    this.bowler = bowler;
  }

  
  public void setCommentary(String commentary) {
    this.commentary = commentary;
  }

  
  public void setDetail(String detail) {
    this.detail = detail;
  }

  
  public void setId(String id) {
    this.id = id;
  }

  
  public void setIsball(Boolean isball) {
    this.isball = isball;
  }

  
  public void setIsboundary(Boolean isboundary) {
    this.isboundary = isboundary;
  }

  
  public void setOver(String over) {
    this.over = over;
  }

  
  public void setRuns(String runs) {
    this.runs = runs;
  }

  
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  
  /**
   * Accepts null, which getWicket reports as FALSE. The accessors are named getWicket and
   * setWicket even though the JSON key is is_wicket.
   */
  public void setWicket(Boolean isWicket) {
    this.isWicket = isWicket;
  }

}
