/*
 * Holds a user's keyboard-style preferences as a Gson data object. Each field is mapped to a JSON
 * key through @SerializedName and marked @Expose, so it stays in when Gson is built to skip
 * unannotated fields. Values are only stored and returned, and no method validates or derives
 * anything. Boolean and String fields stay null when their key is absent, while the int highlight
 * value falls back to 0 and blob to true.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSettings {

    /**
     * Returns the primitive value, so an absent or never-set key reads as 0 rather than null.
     */
    public int getHighlightKeyVal() {
        return mHighlightKeyVal;
    }

    public void setHighlightKeyVal(int highlightKeyVal) {
        this.mHighlightKeyVal = highlightKeyVal;
    }

    /**
     * The blank line between the two annotations has no effect, and both still apply to this
     * field.
     */
    @Expose

    @SerializedName("emoji")
    private Boolean emoji;

    @Expose
    @SerializedName("autocorrection")
    private Boolean autoCorrection;

    @Expose
    @SerializedName("autocapitalization")
    private Boolean autoCapitalization;

    @Expose
    @SerializedName("autospacing")
    private Boolean autoSpacing;

    @Expose
    @SerializedName("numberrow")
    private Boolean numberrow;

    @Expose
    @SerializedName("glide")
    private Boolean glide;

    /**
     * Stored as an opaque string, and nothing here checks it against a set of allowed values.
     */
    @Expose
    @SerializedName("soundvariation")
    private String soundVariation;

    @Expose
    @SerializedName("vibrationvariation")
    private String vibrationVariation;

    /**
     * The JSON key drops the m prefix, so payloads use highlightKeyVal while the field name keeps
     * it.
     */
    @Expose
    @SerializedName("highlightKeyVal")
    private int mHighlightKeyVal;

    @Expose
    @SerializedName("keybackground")
    private Boolean keyBackground;

    @Expose
    @SerializedName("popup")
    private Boolean popUp;

    @Expose
    @SerializedName("secondarychar")
    private Boolean secondaryChar;

    @Expose
    @SerializedName("extendbubble")
    private Boolean extendBubble;

    /**
     * Initialised to true, so an instance made with the implicit no-argument constructor keeps
     * true when the JSON omits blob, including one Gson builds that way.
     */
    @Expose
    @SerializedName("blob")
    private Boolean blob = true;

    public Boolean getBlob() {
        return blob;
    }

    public void setBlob(Boolean blob) {
        this.blob = blob;
    }

    /**
     * Boolean getters return the wrapper as stored, so unboxing the result into a boolean throws
     * NullPointerException when the key was absent.
     */
    public Boolean getEmoji() {
        return emoji;
    }

    public void setEmoji(Boolean emoji) {
        this.emoji = emoji;
    }

    public Boolean getAutoCorrection() {
        return autoCorrection;
    }

    public void setAutoCorrection(Boolean autoCorrection) {
        this.autoCorrection = autoCorrection;
    }

    public Boolean getAutoCapitalization() {
        return autoCapitalization;
    }

    public void setAutoCapitalization(Boolean autoCapitalization) {
        this.autoCapitalization = autoCapitalization;
    }

    public Boolean getAutoSpacing() {
        return autoSpacing;
    }

    public void setAutoSpacing(Boolean autoSpacing) {
        this.autoSpacing = autoSpacing;
    }

    public Boolean getNumberrow() {
        return numberrow;
    }

    public void setNumberrow(Boolean numberrow) {
        this.numberrow = numberrow;
    }

    public Boolean getGlide() {
        return glide;
    }

    public void setGlide(Boolean glide) {
        this.glide = glide;
    }

    public String getSoundVariation() {
        return soundVariation;
    }

    public void setSoundVariation(String soundVariation) {
        this.soundVariation = soundVariation;
    }

    public String getVibrationVariation() {
        return vibrationVariation;
    }

    public void setVibrationVariation(String vibrationVariation) {
        this.vibrationVariation = vibrationVariation;
    }

    public Boolean getKeyBackground() {
        return keyBackground;
    }

    public void setKeyBackground(Boolean keyBackground) {
        this.keyBackground = keyBackground;
    }

    public Boolean getPopUp() {
        return popUp;
    }

    public void setPopUp(Boolean popUp) {
        this.popUp = popUp;
    }

    public Boolean getExtendBubble() {
        return extendBubble;
    }

    public void setExtendBubble(Boolean extendBubble) {
        this.extendBubble = extendBubble;
    }


    public Boolean getSecondaryChar() {
        return secondaryChar;
    }

    public void setSecondaryChar(Boolean secondaryChar) {
        this.secondaryChar = secondaryChar;
    }
}
