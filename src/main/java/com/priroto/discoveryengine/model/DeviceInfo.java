/*
 * Holds the device details a client sends with a discovery request, nested under the "device" key
 * of DiscoveryRequest. Gson maps each annotated field to the short JSON key in its
 * @SerializedName, for example "ver" to versionName and "lang" to currentLanguage. Every getter
 * returns the stored reference and every setter stores its argument as given, so the lists and the
 * map are shared with the caller, not copied.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Represents Device Info from where the request came.
 */
@SuppressWarnings({"unused", "ConstantConditions"})
public class DeviceInfo {

    // Under a Gson built to honour @Expose, only fields carrying it are written or read; under
    // Gson's default settings a null String is left out of the output rather than written as null.
    @Expose
    @SerializedName("ver")
    private String versionName;
    // Free-form string pairs sent under "misc"; the type is declared as HashMap, so setMisc needs
    // that concrete class, not just any Map.
    @Expose
    @SerializedName("misc")
    private HashMap<String, String> misc;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("lang")
    private String currentLanguage;
    @Expose
    @SerializedName("manufacturer")
    private String manufacturer;
    @Expose
    @SerializedName("display")
    private String display;
    // Stored by reference: adding to the list returned by getApps or getLanguages changes this
    // object too.
    @Expose
    @SerializedName("apps")
    private List<String> apps;
    @Expose
    @SerializedName("languages")
    private List<String> languages;
    @Expose
    @SerializedName("oem")
    private String oem;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("spn")
    private String spn;
    @Expose
    @SerializedName("network")
    private String network;

    public List<String> getApps() {
        return apps;
    }

    public void setApps(List<String> apps) {
        this.apps = apps;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public HashMap<String, String> getMisc() {
        return misc;
    }

    public void setMisc(HashMap<String, String> misc) {
        this.misc = misc;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getOem() {
        return oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public String getSPN() {
        return spn;
    }

    public void setSPN(String spn) {
        this.spn = spn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    // resolution
    public static final String LDPI = "ldpi";
    // Android screen-density bucket names in their lower-case qualifier spelling, held as plain
    // constants; no field of this class is set from them.
    public static final String MDPI = "mdpi";
    public static final String HDPI = "hdpi";
    public static final String XHDPI = "xhdpi";
    public static final String XXHDPI = "xxhdpi";
    public static final String XXXHDPI = "xxxhdpi";

}
