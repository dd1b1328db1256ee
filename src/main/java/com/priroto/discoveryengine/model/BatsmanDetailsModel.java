/*
 * Plain holder for one batter's display values. It carries no Gson annotations, and every figure
 * is a String kept exactly as set, so no number formatting or arithmetic happens here.
 */
package com.priroto.discoveryengine.model;

public class BatsmanDetailsModel {
  private String name;

  private String runs;

  private String balls;

  private String sixes;

  private String strikeRate;

  private String fours;

  /**
   * A primitive, so it reads false until setOnStrike is called; the accessor pair is isOnStrike
   * and setOnStrike.
   */
  private boolean isOnStrike;

  /**
   * An int tag whose meaning is not defined in this class; it defaults to 0.
   */
  private int type;


  
  public String getBalls() {
    return balls;
  }


  
  public String getFours() {
    return fours;
  }


  
  public String getName() {
    return name;
  }


  
  public String getRuns() {
    return runs;
  }


  
  public String getSixes() {
    return sixes;
  }


  
  public String getStrikeRate() {
    return strikeRate;
  }


  
  public int getType() {
    return type;
  }


  
  public boolean isOnStrike() {
    return isOnStrike;
  }


  
  public void setBalls(String balls) {
    this.balls = balls;
  }


  
  public void setFours(String fours) {
    this.fours = fours;
  }


  
  public void setName(String name) {
    this.name = name;
  }


  
  public void setOnStrike(boolean isOnStrike) {
    this.isOnStrike = isOnStrike;
  }


  
  public void setRuns(String runs) {
    this.runs = runs;
  }


  
  public void setSixes(String sixes) {
    this.sixes = sixes;
  }


  
  public void setStrikeRate(String strikeRate) {
    this.strikeRate = strikeRate;
  }


  
  public void setType(int type) {
    this.type = type;
  }


}
