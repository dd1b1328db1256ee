/*
 * Gson model for an application entry that holds four strings: "@type", name, operating system and
 * install URL. It does not extend Thing. It has plain getters and setters with no checks, so every
 * value is stored exactly as received and any field may be null.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoftwareApplication {

    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("operatingSystem")
    private String operatingSystem;
    @Expose
    @SerializedName("installUrl")
    private String installUrl;

    public String getInstallUrl() {
        return installUrl;
    }

    public String getName() {
        return name;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getType() {
        return type;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setType(String type) {
        this.type = type;
    }
}
