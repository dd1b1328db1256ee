/*
 * Gson model for one location entry: a country, its country code and a list of city names, read
 * from the keys country, country_code and cities. Each field stays null when its key is absent,
 * and getCities returns the stored list itself, so edits to that list change this object.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationInfo {
    @Expose
    @SerializedName("cities")
    private ArrayList<String> cities;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("country_code")
    private String countryCode;

    public ArrayList<String> getCities() {
        return cities;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

}
