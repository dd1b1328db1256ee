/*
 * Carries the body of a discovery request, which Gson turns into JSON using the keys in
 * @SerializedName, such as "aid", "uid" and "app_ctx". It nests a DeviceInfo under "device", an
 * AttributesListMap under "attributes" and a PaginationLimit under "pagination", so serializing
 * the request writes those objects too. Values are set through the setters before sending, and
 * getKeyword and getCategory each derive a single value from the head of the keywords or
 * categories list.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents Request Object passed to Server in POST Req body.
 */
@SuppressWarnings("unused")
public class DiscoveryRequest {

    /**
     * Sent as "ver"; DeviceInfo also has a versionName under the same key, but the two are
     * separate fields at different levels of the JSON.
     */
    @Expose
    @SerializedName("ver")
    private String versionName;

    @Expose
    @SerializedName("aid")
    private String aid;

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("server_version")
    private String serverVersion;

    @Expose
    @SerializedName("theme_name")
    private String themeName;

    @Expose
    @SerializedName("device")
    private DeviceInfo device;

    @Expose
    @SerializedName("intent")
    private String intent;

    @Expose
    @SerializedName("keywords")
    private List<String> keywords;

    @Expose
    @SerializedName("categories")
    private List<String> categories;

    @Expose
    @SerializedName("environment")
    private String environment;

    @Expose
    @SerializedName("attributes")
    private AttributesListMap attributes;

    /**
     * Latitude and longitude travel as strings under "lat" and "lon", so any number formatting
     * happens before they are set.
     */
    @Expose
    @SerializedName("lat")
    private String latitude;

    @Expose
    @SerializedName("lon")
    private String longitude;

    @Expose
    @SerializedName("loc")
    private String location;

    /**
     * A primitive int, so it is always written and reads as 0 when never set or when the key is
     * absent.
     */
    @Expose
    @SerializedName("app_ctx")
    private int editorContext;

    @Expose
    @SerializedName("tax_ver")
    private String tax_ver;

    @Expose
    @SerializedName("sentiment_score")
    private String sentimentScore;

    @Expose
    @SerializedName("pagination")
    private PaginationLimit paginationLimit;

    @Expose
    @SerializedName("app_name")
    private String appName;

    private String category;

    /**
     * Primitive, so false unless setSearchContext(true) is called; the JSON key is "is_search"
     * while the accessors say SearchContext.
     */
    @Expose
    @SerializedName("is_search")
    private boolean isSearch;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public AttributesListMap getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesListMap attributes) {
        this.attributes = attributes;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getCategory() {
        // Returns the first entry of categories, or null when the list is null or empty; for
        // ["food", "travel"] it gives "food".
        return (getCategories() != null && getCategories().size() > 0) ? getCategories().get(0) : null;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public int getEditorContext() {
        return editorContext;
    }

    public void setEditorContext(int editorContext) {
        this.editorContext = editorContext;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getKeyword() {
        // Same rule as getCategory: the head of keywords, or null for a null or empty list, so
        // later keywords are never returned here.
        if (keywords != null && keywords.size() > 0) {
            return keywords.get(0);
        } else {
            return null;
        }
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Null unless set; while null, Gson's default settings leave the "pagination" key out of the
     * request.
     */
    public PaginationLimit getPaginationLimit() {
        return paginationLimit;
    }

    public void setPaginationLimit(PaginationLimit paginationLimit) {
        this.paginationLimit = paginationLimit;
    }

    public boolean isSearchContext() {
        return this.isSearch;
    }

    public void setSearchContext(boolean search) {
        this.isSearch = search;
    }

    public String getSentimentScore() {
        return sentimentScore;
    }

    public void setSentimentScore(String sentimentScore) {
        this.sentimentScore = sentimentScore;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getTaxVer() {
        return tax_ver;
    }

    @SuppressWarnings("SameParameterValue")
    public void setTaxVer(String tax_ver) {
        this.tax_ver = tax_ver;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
