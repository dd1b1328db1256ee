/*
 * Gson-mapped rating summary read from JSON, with its type taken from the @type key.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AggregateRating {

  /**
   * ratingValue and ratingCount are kept as the strings received, so any arithmetic needs parsing
   * by the caller. reviewCount is an Integer and stays null when its key is absent.
   */
  @SerializedName("ratingValue")
  @Expose
  private String ratingValue;
  @SerializedName("ratingCount")
  @Expose
  private String ratingCount;
  @SerializedName("reviewCount")
  @Expose
  private Integer reviewCount;
  @SerializedName("@type")
  @Expose
  private String type;

  
  public String getRatingCount() {
    return ratingCount;
  }

  
  public String getRatingValue() {
    return ratingValue;
  }

  
  public Integer getReviewCount() {
    return reviewCount;
  }

  
  public String getType() {
    return type;
  }

  
  public void setRatingCount(String ratingCount) {
    this.ratingCount = ratingCount;
  }

  
  public void setRatingValue(String ratingValue) {
    this.ratingValue = ratingValue;
  }

  
  public void setReviewCount(Integer reviewCount) {
    this.reviewCount = reviewCount;
  }

  
  public void setType(String type) {
    this.type = type;
  }

}
