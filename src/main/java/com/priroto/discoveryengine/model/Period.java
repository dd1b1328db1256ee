/*
 * Gson model for one period entry. It holds its position ("order", "out of"), an abbreviation, an
 * "@type" value and a list of competitors. It has plain getters and setters and no logic.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Period {

    @Expose
    @SerializedName("order")
    private Integer order;
    /**
     * The JSON key contains a space, so it must be matched exactly as "out of"; the Java name
     * cannot mirror it.
     */
    @Expose
    @SerializedName("out of")
    private Integer outOf;
    @Expose
    @SerializedName("abbreviation")
    private String abbreviation;
    @Expose
    @SerializedName("@type")
    private String type;
    /**
     * Starts as an empty list, so when the key is absent and the object is built through the
     * no-arg constructor, callers can iterate without a null check. setCompetitors stores whatever
     * it is given, including null.
     */
    @Expose
    @SerializedName("competitors")
    private List<Competitor> competitors = new ArrayList<>();

    public String getAbbreviation() {
        return abbreviation;
    }

    public List<Competitor> getCompetitors() {
        return competitors;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getOutOf() {
        return outOf;
    }

    public String getType() {
        return type;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setCompetitors(List<Competitor> competitors) {
        this.competitors = competitors;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setOutOf(Integer outOf) {
        this.outOf = outOf;
    }

    public void setType(String type) {
        this.type = type;
    }
}
