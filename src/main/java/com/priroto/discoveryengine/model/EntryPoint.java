/*
 * Describes an action target read from JSON: a URL template with its HTTP method and platform,
 * plus one TemplateInputProperty for each of the "aid-input", "xsrc-input", "uid-input" and
 * "refid-input" keys and an optional SoftwareApplication. Gson fills the fields by their
 * @SerializedName keys, and the getters return them exactly as stored.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents the Intent URL template which takes inputs as aid, xsrc, refid, uid and points to the destination.
 */
public class EntryPoint {

    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("urlTemplate")
    private String urlTemplate;
    @Expose
    @SerializedName("actionPlatform")
    private String actionPlatform;
    @Expose
    @SerializedName("httpMethod")
    private String httpMethod;
    /**
     * Primitive, so false whenever the JSON lacks "isImmersive"; it is read through isImmersive().
     */
    @Expose
    @SerializedName("isImmersive")
    private boolean isImmersive;
    /**
     * The Java names differ from the JSON keys: "aid-input" fills advertisingId, "xsrc-input"
     * fills source, "uid-input" fills uniqueId and "refid-input" fills referenceId; the keys in
     * the annotations, not these field names, must match the JSON.
     */
    @Expose
    @SerializedName("aid-input")
    private TemplateInputProperty advertisingId;
    @Expose
    @SerializedName("xsrc-input")
    private TemplateInputProperty source;
    @Expose
    @SerializedName("uid-input")
    private TemplateInputProperty uniqueId;
    @Expose
    @SerializedName("refid-input")
    private TemplateInputProperty referenceId;
    /**
     * Null when the JSON has no "actionApplication" object.
     */
    @Expose
    @SerializedName("actionApplication")
    private SoftwareApplication actionApplication;


    public SoftwareApplication getActionApplication() {
        return actionApplication;
    }

    public String getActionPlatform() {
        return actionPlatform;
    }

    public TemplateInputProperty getAdvertisingId() {
        return advertisingId;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public TemplateInputProperty getReferenceId() {
        return referenceId;
    }

    public TemplateInputProperty getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public TemplateInputProperty getUniqueId() {
        return uniqueId;
    }

    /**
     * Returns the template text exactly as received; this class fills in none of its inputs.
     */
    public String getUrlTemplate() {
        return urlTemplate;
    }

    public boolean isImmersive() {
        return isImmersive;
    }

    public void setActionApplication(SoftwareApplication actionApplication) {
        this.actionApplication = actionApplication;
    }

    public void setActionPlatform(String actionPlatform) {
        this.actionPlatform = actionPlatform;
    }

    public void setAdvertisingId(TemplateInputProperty advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setReferenceId(TemplateInputProperty referenceId) {
        this.referenceId = referenceId;
    }

    @SuppressWarnings("unused")
    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(TemplateInputProperty uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUrlTemplate(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }

}
