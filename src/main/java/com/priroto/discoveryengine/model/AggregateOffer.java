package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Price range over a set of offers, with the currency, as mapped from JSON by Gson.
 */
public class AggregateOffer extends Offer {

  /**
   * Integer rather than int, so a price missing from the JSON stays null.
   */
  @SerializedName("highPrice")
  @Expose
  private Integer highPrice;
  @SerializedName("lowPrice")
  @Expose
  private Integer lowPrice;
  @SerializedName("offers")
  @Expose
  private List<Offer> offers = new ArrayList<>();
  @SerializedName("priceCurrency")
  @Expose
  private String priceCurrency;

  
  public Integer getHighPrice() {
    return highPrice;
  }

  
  public Integer getLowPrice() {
    return lowPrice;
  }

  
  public List<Offer> getOffers() {
    return offers;
  }

  
  public String getPriceCurrency() {
    return priceCurrency;
  }

  
  public void setHighPrice(Integer highPrice) {
    this.highPrice = highPrice;
  }

  
  public void setLowPrice(Integer lowPrice) {
    this.lowPrice = lowPrice;
  }

  
  public void setOffers(List<Offer> offers) {
    this.offers = offers;
  }

  
  public void setPriceCurrency(String priceCurrency) {
    this.priceCurrency = priceCurrency;
  }

}
