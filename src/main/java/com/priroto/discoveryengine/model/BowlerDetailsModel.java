/*
 * Plain holder for one bowler's display figures: overs, maidens, runs, wickets and economy rate,
 * all kept as Strings exactly as set, plus a name and an int type.
 */
package com.priroto.discoveryengine.model;

public class BowlerDetailsModel {

  private String name;

  private String overs;

  private String maidens;

  private String runs;

  private String wickets;

  private String economyRate;

  /**
   * An int tag whose meaning is not defined here; it reads 0 until setType is called.
   */
  private int type;


  
  public String getEconomyRate() {
    return economyRate;
  }


  
  public String getMaidens() {
    return maidens;
  }


  
  public String getName() {
    return name;
  }


  
  public String getOvers() {
    return overs;
  }


  
  public String getRuns() {
    return runs;
  }


  
  public int getType() {
    return type;
  }


  
  public String getWickets() {
    return wickets;
  }


  
  public void setEconomyRate(String economyRate) {
    this.economyRate = economyRate;
  }


  
  public void setMaidens(String maidens) {
    this.maidens = maidens;
  }


  
  public void setName(String name) {
    this.name = name;
  }


  
  public void setOvers(String overs) {
    this.overs = overs;
  }


  
  public void setRuns(String runs) {
    this.runs = runs;
  }


  
  public void setType(int type) {
    this.type = type;
  }


  
  public void setWickets(String wickets) {
    this.wickets = wickets;
  }

}
