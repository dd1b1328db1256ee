/*
 * Collects a feedback submission for JSON: user name, email, feedback type, description, app
 * version name and code, OS release, device model and a unique id, all as strings with plain
 * getters and setters.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackModel {

    @SerializedName("username")
    @Expose
    private String mUserName;
    @SerializedName("email")
    @Expose
    private String mEmail;
    @SerializedName("app_version_name")
    @Expose
    private String mAppVersionName;
    /**
     * The chosen feedback option is sent under the feedback_type key.
     */
    @SerializedName("feedback_type")
    @Expose
    private String mOption;
    @SerializedName("app_version_code")
    @Expose
    private String mAppVersionCode;
    @SerializedName("description")
    @Expose
    private String mDescription;
    /**
     * The release version is sent under the os key.
     */
    @SerializedName("os")
    @Expose
    private String mReleaseVersion;
    /**
     * The device model is sent under the model key.
     */
    @SerializedName("model")
    @Expose
    private String mDeviceModel;
    /**
     * Unlike the snake_case keys above, this key is camelCase.
     */
    @SerializedName("uniqueId")
    @Expose
    private String mUniqueId;

    public String getAppVersionCode() {
        return mAppVersionCode;
    }

    public String getAppVersionName() {
        return mAppVersionName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getOption() {
        return mOption;
    }

    public String getReleaseVersion() {
        return mReleaseVersion;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAppVersionCode(String appVersionCode) {
        mAppVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        mAppVersionName = appVersionName;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDeviceModel(String deviceModel) {
        mDeviceModel = deviceModel;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setOption(String option) {
        mOption = option;
    }

    public void setReleaseVersion(String releaseVersion) {
        mReleaseVersion = releaseVersion;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
