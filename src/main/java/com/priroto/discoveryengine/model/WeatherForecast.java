/*
 * Extends Thing with a currentdate string and a Temperature object read from the JSON keys of the
 * same names. It adds no equality of its own, so forecasts that differ only in these two fields
 * compare equal.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeatherForecast extends Thing {

    @Expose
    @SerializedName(value = "currentdate")
    private String currentdate;

    @Expose
    @SerializedName(value = "temperature")
    private Temperature temperature;

    public String getCurrentdate() {
        return currentdate;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public void setCurrentdate(String currentdate) {
        this.currentdate = currentdate;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }
}
