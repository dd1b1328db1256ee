/*
 * Gson model for an action offered on a card. It holds a name, an "about" text, start and end
 * times, images, an "@type" value and a list of EntryPoint targets. The times are kept as raw
 * strings and are never parsed here.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PotentialAction {

    @Expose
    @SerializedName("about")
    private String about;
    /**
     * Starts as an empty list, unlike image, which starts null. So an absent "target" key reads as
     * empty, while an absent "image" key reads as null.
     */
    @Expose
    @SerializedName("target")
    private List<EntryPoint> target = new ArrayList<>();
    @Expose
    @SerializedName("startTime")
    private String startTime;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Declared as ArrayList rather than List, so setImage accepts only ArrayList instances.
     */
    @Expose
    @SerializedName("image")
    private ArrayList<ImageObject> image;
    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("endTime")
    private String endTime;

    public String getAbout() {
        return about;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<ImageObject> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored list itself, so any changes the caller makes show up in this object.
     */
    public List<EntryPoint> getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImage(ArrayList<ImageObject> image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTarget(List<EntryPoint> target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }
}
