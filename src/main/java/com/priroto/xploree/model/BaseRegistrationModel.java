/*
 * Carries a unique id, an app version name and an app version code, all as strings, under the
 * uniqueid, appVersion and appVersionCode keys. The @Expose marks keep these fields in when Gson
 * is set to handle only exposed fields.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRegistrationModel {
    @SerializedName("uniqueid")
    @Expose
    private String uniqueid;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("appVersionCode")
    @Expose
    private String appVersionCode;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

}
