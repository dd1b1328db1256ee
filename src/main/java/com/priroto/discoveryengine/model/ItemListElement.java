/*
 * Wraps one Item with its position and @type, as a single entry of a list read from JSON.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents ItemListElement, a list of item type elements.
 */
public class ItemListElement {

    @Expose
    @SerializedName("@type")
    private String type;
    /**
     * Boxed Integer, so it is null when the JSON has no "position"; unboxing it without a check
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("position")
    private Integer position;
    /**
     * Null when the JSON has no "item" object.
     */
    @Expose
    @SerializedName("item")
    private Item item;


    public Item getItem() {
        return item;
    }


    public Integer getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    @SuppressWarnings("unused")
    public void setItem(Item item) {
        this.item = item;
    }

    @SuppressWarnings("unused")
    public void setPosition(Integer position) {
        this.position = position;
    }


    public void setType(String type) {
        this.type = type;
    }

}
