/*
 * Wraps the LocationInfo entries found under the JSON key location_list. The getter returns the
 * stored list itself, which is null when the key is absent.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserLocationsModel {

    @Expose
    @SerializedName("location_list")
    private ArrayList<LocationInfo> locationsList;

    public ArrayList<LocationInfo> getLocationsList() {
        return locationsList;
    }

    public void setLocationsList(ArrayList<LocationInfo> locationsList) {
        this.locationsList = locationsList;
    }

}
