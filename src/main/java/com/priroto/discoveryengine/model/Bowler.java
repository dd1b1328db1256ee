/*
 * Gson-mapped bowler entry with a name, an @type value and a list of Statistic values.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bowler {

  @SerializedName("name")
  @Expose
  private String name;
  /**
   * Starts null and stays null when the JSON has no statistics key, so callers check before
   * iterating.
   */
  @SerializedName("statistics")
  @Expose
  private List<Statistic> statistics = null;
  @SerializedName("@type")
  @Expose
  private String type;

  
  public String getName() {
    return name;
  }

  
  public List<Statistic> getStatistics() {
    return statistics;
  }

  
  public String getType() {
    return type;
  }

  
  public void setName(String name) {
    this.name = name;
  }

  
  public void setStatistics(List<Statistic> statistics) {
    this.statistics = statistics;
  }

  
  public void setType(String type) {
    this.type = type;
  }

}
