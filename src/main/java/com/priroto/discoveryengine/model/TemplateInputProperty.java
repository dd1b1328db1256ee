/*
 * Gson-mapped holder for one template input property: the JSON keys @type, valueName and
 * valueRequired bind to the three fields, which the plain getters and setters read and write.
 * valueRequired is a boxed Boolean, so it stays null when the key is absent.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemplateInputProperty {

    @Expose
    @SerializedName(value = "@type")
    private String type;


    @Expose
    @SerializedName(value = "valueName")
    private String valueName;

    @Expose
    @SerializedName(value = "valueRequired")
    private Boolean valueRequired;


    public String getType() {
        return type;
    }

    public String getValueName() {
        return valueName;
    }

    public Boolean getValueRequired() {
        return valueRequired;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public void setValueRequired(Boolean valueRequired) {
        this.valueRequired = valueRequired;
    }
}
