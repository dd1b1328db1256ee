/*
 * Gson-mapped category with an image, an @type value and an ordered list of ItemListElement
 * entries.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category {

  @SerializedName("image")
  @Expose
  private String image;
  /**
   * Starts as an empty list, so a Category built in code returns a list. setItemListElement
   * replaces it, and passing null makes getItemListElement return null.
   */
  @SerializedName("itemListElement")
  @Expose
  private List<ItemListElement> itemListElement = new ArrayList<>();
  @SerializedName("@type")
  @Expose
  private String type;

  
  public String getImage() {
    return image;
  }

  
  public List<ItemListElement> getItemListElement() {
    return itemListElement;
  }

  
  public String getType() {
    return type;
  }

  
  public void setImage(String image) {
    this.image = image;
  }

  
  public void setItemListElement(List<ItemListElement> itemListElement) {
    this.itemListElement = itemListElement;
  }

  
  public void setType(String type) {
    this.type = type;
  }

}
