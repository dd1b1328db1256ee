/*
 * Extends BaseRegistrationModel with device details that Gson maps by each field's @SerializedName
 * key. The keys mix styles: deviceModel, deviceManufacturer and oemName are camelCase, while
 * play_services_version and default_keyboard use underscores. It is the annotation, not the field
 * name, that sets the JSON name, so renaming a field leaves the JSON unchanged, but editing a key
 * string changes it.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationModel extends BaseRegistrationModel {

    /**
     * When the key is absent, this flag and default_keyboard stay false, so a missing key reads
     * the same as an explicit false.
     */
    @SerializedName("embedded")
    @Expose
    private boolean embedded;
    @SerializedName("default_keyboard")
    @Expose
    private boolean default_keyboard;
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;
    @SerializedName("deviceManufacturer")
    @Expose
    private String deviceManufacturer;
    /**
     * Kept as the raw string, not parsed. UpdateModel uses the same key.
     */
    @SerializedName("play_services_version")
    @Expose
    private String play_services_version;
    @SerializedName("oemName")
    @Expose
    private String oemName;

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOemName() {
        return oemName;
    }

    public String getPlay_services_version() {
        return play_services_version;
    }

    public boolean isDefault_keyboard() {
        return default_keyboard;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setDefault_keyboard(boolean default_keyboard) {
        this.default_keyboard = default_keyboard;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setOemName(String oemName) {
        this.oemName = oemName;
    }

    public void setPlay_services_version(String play_services_version) {
        this.play_services_version = play_services_version;
    }
}
