/*
 * Holds a price range over several offers, parsed by Gson from JSON keyed by the @SerializedName
 * names. It adds a low and high price, a currency code and the individual Offer entries to what
 * Offer itself carries.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AggregateOffer extends Offer {

  /**
   * A decimal object rather than an int, so a fractional price is held and a price missing from
   * the JSON stays null.
   */
  @SerializedName("highPrice")
  @Expose
  private BigDecimal highPrice;
  @SerializedName("lowPrice")
  @Expose
  private BigDecimal lowPrice;
  /**
   * Starts as an empty list, so an object built in code returns a list from getOffers. setOffers
   * replaces it with whatever is passed, null included.
   */
  @SerializedName("offers")
  @Expose
  private List<Offer> offers = new ArrayList<>();
  @SerializedName("priceCurrency")
  @Expose
  private String priceCurrency;

  
  public BigDecimal getHighPrice() {
    return highPrice;
  }

  
  public BigDecimal getLowPrice() {
    return lowPrice;
  }

  
  public List<Offer> getOffers() {
    return offers;
  }

  
  public String getPriceCurrency() {
    return priceCurrency;
  }

  
  public void setHighPrice(BigDecimal highPrice) {
    this.highPrice = highPrice;
  }

  
  public void setLowPrice(BigDecimal lowPrice) {
    this.lowPrice = lowPrice;
  }

  
  public void setOffers(List<Offer> offers) {
    this.offers = offers;
  }

  
  public void setPriceCurrency(String priceCurrency) {
    this.priceCurrency = priceCurrency;
  }

}
