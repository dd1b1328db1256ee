/*
 * Adds one string, the play services version under the JSON key play_services_version, to the
 * fields of BaseRegistrationModel. RegistrationModel uses the same key.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateModel extends BaseRegistrationModel {

    @SerializedName("play_services_version")
    @Expose
    private String play_services_version;

    public String getPlay_services_version() {
        return play_services_version;
    }

    public void setPlay_services_version(String play_services_version) {
        this.play_services_version = play_services_version;
    }
}
