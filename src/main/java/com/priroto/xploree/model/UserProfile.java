/*
 * Gson model of a user's stored profile: a timestamp, a theme id together with a full ThemeModel,
 * nested detail, settings and customization objects, and an int layout type. Several accessors
 * differ from their JSON keys: settings is reached through getSettingsData and setSettingsData,
 * theme through getThemeID, and details through getUserDetailInfo. Absent keys leave objects null
 * and layoutType at 0.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.ime.model.ThemeModel;

public class UserProfile {

    /**
     * Kept as the raw string; nothing here parses it.
     */
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    /**
     * The theme id and themeModel are stored independently, and nothing in this class keeps them
     * consistent with each other.
     */
    @Expose
    @SerializedName("theme")
    private String themeID;

    @Expose
    @SerializedName("themeModel")
    private ThemeModel themeModel;

    @Expose
    @SerializedName("details")
    private UserDetailInfo userDetailInfo;

    @Expose
    @SerializedName("settings")
    private UserSettings settings;

    @Expose
    @SerializedName("layoutType")
    private int layoutType;

    @Expose
    @SerializedName("customization")
    private CustomizationData customization;

    public CustomizationData getCustomization() {
        return customization;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public UserSettings getSettingsData() {
        return settings;
    }

    public String getThemeID() {
        return themeID;
    }

    public ThemeModel getThemeModel() {
        return themeModel;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public UserDetailInfo getUserDetailInfo() {
        return userDetailInfo;
    }

    public void setCustomization(CustomizationData customization) {
        this.customization = customization;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setSettingsData(UserSettings settings) {
        this.settings = settings;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public void setThemeModel(ThemeModel themeModel) {
        this.themeModel = themeModel;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserDetailInfo(UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
    }

}
