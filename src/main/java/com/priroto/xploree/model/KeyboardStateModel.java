/*
 * Adds one boolean, opened_once, to BaseRegistrationModel; Gson maps it to the JSON key of the
 * same name, and it defaults to false when the key is absent.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyboardStateModel extends BaseRegistrationModel {

    @SerializedName("opened_once")
    @Expose
    private boolean opened_once;

    public boolean isOpened_once() {
        return opened_once;
    }

    public void setOpened_once(boolean opened_once) {
        this.opened_once = opened_once;
    }

}
