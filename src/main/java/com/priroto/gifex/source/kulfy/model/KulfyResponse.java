/*
 * Represents the top-level Kulfy API reply: status fields, counts, fallback GIF values and the
 * list of result items in data. Gson fills it through KulfyResponseDeserializer. Callers can check
 * hasData before passing getData to KulfyUtils.convertToCommonModels.
 */
package com.priroto.gifex.source.kulfy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KulfyResponse {
    @SerializedName("share_message")
    @Expose
    private String shareMessage;
    /**
     * Primitive fields default to 0 or false when their keys are missing, so a missing success
     * reads as false and a missing count reads as 0.
     */
    @SerializedName("results_count")
    @Expose
    private int resultsCount;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("default_gif")
    @Expose
    private String defaultGif;
    @SerializedName("no_results_gif")
    @Expose
    private String noResultsGif;
    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * data stays null when the key is absent or JSON null; it is an ArrayList so it can go
     * straight to KulfyUtils.convertToCommonModels.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<KulfyData> data = null;

    /**
     * True only for a non-null, non-empty list: null gives false, [] gives false, and a single
     * item gives true.
     */
    public boolean hasData() {
        return data != null && !data.isEmpty();
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public int getResultsCount() {
        return resultsCount;
    }

    public void setResultsCount(int resultsCount) {
        this.resultsCount = resultsCount;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDefaultGif() {
        return defaultGif;
    }

    public void setDefaultGif(String defaultGif) {
        this.defaultGif = defaultGif;
    }

    public String getNoResultsGif() {
        return noResultsGif;
    }

    public void setNoResultsGif(String noResultsGif) {
        this.noResultsGif = noResultsGif;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<KulfyData> getData() {
        return data;
    }

    public void setData(ArrayList<KulfyData> data) {
        this.data = data;
    }

}
