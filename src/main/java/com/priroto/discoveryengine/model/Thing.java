/*
 * Models one entity from the discovery server. Gson binds it to JSON through the @SerializedName
 * keys, and as a DBFlow BaseModel it can serve as a database model. Fields without @Expose hold
 * client-side state such as order, priority, expiry and the dismissed or viewed flags, and are set
 * only through setters here. Two per-word maps record how often a search word matched the title or
 * the description: the put methods fill them and the get methods read them back. getAlternateName
 * and getLogo fall back to the provider when their own field is null, and hashCode and equals call
 * getAlternateName, so comparing two things can fill that field.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class to represent an entity (local, services, numerics etc).
 **/
public class Thing extends BaseModel {

    long id;

    /* Name which the server search uses */
    @Expose
    @SerializedName(value = "name")
    private String name;

    /* Name which actually has to be shown as the title */
    @Expose
    @SerializedName(value = "alternateName")
    private String alternateName;

    @Expose
    @SerializedName(value = "image")
    private ArrayList<ImageObject> image;

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "refid")
    private String refid;

    /**
     * Bound to the JSON key intentCategory, not category; it is one of the six fields that
     * hashCode and equals use.
     */
    @Expose
    @SerializedName(value = "intentCategory")
    private String category;

    /**
     * Bound to the subjectOf key; the list's own hashCode and equals feed Thing's identity, so
     * whether two lists match depends on their element types.
     */
    @Expose
    @SerializedName(value = "subjectOf")
    private ArrayList<SubjectOf> video;

    @Expose
    @SerializedName(value = "additionalProperty")
    private List<AdditionalProperty> additionalProperties;


    @Expose
    @SerializedName(value = "potentialAction")
    private List<PotentialAction> potentialAction;

    @Expose
    @SerializedName(value = "@type")
    private String type;

    @Expose
    @SerializedName(value = "videourl")
    private String videourl;

    @Expose
    @SerializedName(value = "meta")
    private Meta meta;

    @Expose
    @SerializedName(value = "provider")
    private Provider provider;

    @Expose
    @SerializedName(value = "logo")
    private ArrayList<ImageObject> logo;

    @Expose
    @SerializedName(value = "serviceType")
    private String serviceType;

    @Expose
    @SerializedName(value = "validityStartDate")
    private String validityStartDate;

    @Expose
    @SerializedName(value = "validityEndDate")
    private String validityEndDate;

    /**
     * Read from is_new; because it is a primitive, a missing key leaves it false rather than null.
     */
    @Expose
    @SerializedName(value = "is_new")
    private boolean isNewEntry;

    @Expose
    @SerializedName(value = "new_tag_dismiss_count")
    private int newTagDismissCount;

    /**
     * Bound to the JSON key location.
     */
    @Expose
    @SerializedName(value = "location")
    private ServerLocation serverLocation;

    @Expose
    @SerializedName(value = "wpAdBlock")
    private String wpAdBlock;

    @Expose
    @SerializedName(value = "attributes")
    private AttributesListMap attributes;

    @Expose
    @SerializedName(value = "telephone")
    private String telephone;

    private long validTill;

    private long serverOrder;

    private String source;

    private long impressionTimeMillis;

    private int priority;

    private boolean isDismissed;

    private boolean isViewed;

    @Expose
    private String intent; /**intent action for the local in server*/

    @Expose
    private int intenticonId; /**intent IconId for the local in server*/

    @Expose
    private String locationName; /**Holds the location here. for the local cards in server*/

    @Expose
    private String keyword; /**keyword for the local cards in server*/

    @Expose
    private int categoryId; /**holds categoryId for the category*/

    @Expose
    public int hashcode;

    /**
     * Per-word counts kept on each instance; the maps start empty, and a word that was never put
     * reads back as -1.
     */
    private HashMap<String, Integer> titleMatches = new HashMap<>();

    private HashMap<String, Integer> descriptionMatches = new HashMap<>();

    /**
     * Two things are equal when their hashes match and the fields Thing sums into it are each
     * equal, so a subclass that adds to hashCode keeps those additions in its equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof Thing)) {
            return false;
        }
        Thing thing = (Thing) obj;
        // The hashes are compared first as a cheap filter. The hash is a sum, so different values
        // can collide: name "a" with alternateName "b" has the same hash as name "b" with
        // alternateName "a", and the field checks then tell the two apart.
        return thing.hashCode() == hashCode()
                && same(thing.getAlternateName(), getAlternateName()) && same(thing.getName(), getName())
                && same(thing.getRefid(), getRefid()) && same(thing.category, category)
                && same(thing.getDescription(), getDescription()) && same(thing.video, video);
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public List<AdditionalProperty> getAdditionalProperties() {
        return additionalProperties;
    }

    public String getAlternateName() {
        // Copies the provider's name the first time this is read while it has no value of its own.
        // Once non-null the value sticks, so a later provider change is not seen. A null provider
        // name leaves the field null, and the copy is tried again on the next call.
        if (provider != null && alternateName == null) {
            alternateName = provider.getName();
        }

        return alternateName;
    }

    public AttributesListMap getAttributes() {
        return attributes;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public int getDescriptionMatchCount(String word) {
        // Returns -1 for a word that was never recorded, so callers can tell "not counted" from a
        // count of 0; the lookup is exact and case-sensitive, as String keys in a HashMap are.
        if (descriptionMatches.containsKey(word)) {
            return descriptionMatches.get(word);
        }

        return -1;
    }

    public long getId() {
        return id;
    }

    public ArrayList<ImageObject> getImage() {
        return image;
    }

    public long getImpressionTimeMillis() {
        return impressionTimeMillis;
    }

    public String getIntent() {
        return intent;
    }

    public int getIntenticonId() {
        return intenticonId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLocationName() {
        return locationName;
    }

    public ArrayList<ImageObject> getLogo() {
        // Same lazy fallback as getAlternateName: whatever provider.getLogo() returns is stored
        // here on the first read and kept even if the provider changes later.
        if (provider != null && logo == null) {
            logo = provider.getLogo();
        }
        return logo;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public int getNewTagDismissCount() {
        return newTagDismissCount;
    }

    public List<PotentialAction> getPotentialAction() {
        return potentialAction;
    }

    public int getPriority() {
        return priority;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getRefid() {
        return refid;
    }

    public ServerLocation getServerLocation() {
        return serverLocation;
    }

    public long getServerOrder() {
        return serverOrder;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSource() {
        return source;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getTitleMatchCount(String word) {
        // Uses the same -1 sentinel as getDescriptionMatchCount for a word that was never put.
        if (titleMatches.containsKey(word)) {
            return titleMatches.get(word);
        }

        return -1;
    }

    public String getType() {
        return type;
    }

    public long getValidTill() {
        return validTill;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public String getValidityStartDate() {
        return validityStartDate;
    }

    public ArrayList<SubjectOf> getVideo() {
        return video;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getWpAdBlock() {
        // Never returns null: an absent value comes back as the empty string.
        return (wpAdBlock == null) ? "" : wpAdBlock;
    }

    /**
     * Because getAlternateName may copy the provider's name, the hash can change after setProvider
     * or setAlternateName, so change these fields only while the object is not in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        // Adds up the hash of each non-null identity field; a null field adds 0 and int overflow
        // wraps. A Thing with only name "ab" set hashes to 97*31+98 = 3105.
        int hash = 0;
        if (getAlternateName() != null) {
            hash += getAlternateName().hashCode();
        }

        if (getName() != null) {
            hash += getName().hashCode();
        }

        if (getRefid() != null) {
            hash += getRefid().hashCode();
        }

        if (category != null) {
            hash += category.hashCode();
        }

        if (getDescription() != null) {
            hash += getDescription().hashCode();
        }

        if (video != null) {
            hash += video.hashCode();
        }

        return hash;
    }

    public boolean isDismissed() {
        return isDismissed;
    }

    public boolean isNewEntry() {
        return isNewEntry;
    }

    public boolean isViewed() {
        return isViewed;
    }

    /**
     * Replaces any earlier count for the same word; storing -1 reads back the same as a word that
     * is absent.
     */
    public void putDescriptionMatchCount(String word, int count) {
        descriptionMatches.put(word, count);
    }

    public void putTitleMatchCount(String word, int count) {
        titleMatches.put(word, count);
    }

    public void setAdditionalProperties(List<AdditionalProperty> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * Setting null lets getAlternateName fall back to the provider's name again.
     */
    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public void setAttributes(AttributesListMap attributes) {
        this.attributes = attributes;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDismissed(boolean dismissed) {
        isDismissed = dismissed;
    }

    public void setImage(ArrayList<ImageObject> image) {
        this.image = image;
    }

    public void setImpressionTimeMillis(long impressionTimeMillis) {
        this.impressionTimeMillis = impressionTimeMillis;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setIntenticonId(int intenticonId) {
        this.intenticonId = intenticonId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLogo(ArrayList<ImageObject> logo) {
        this.logo = logo;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewEntry(boolean newEntry) {
        isNewEntry = newEntry;
    }

    public void setNewTagDismissCount(int newTagDismissCount) {
        this.newTagDismissCount = newTagDismissCount;
    }

    public void setPotentialAction(List<PotentialAction> potentialAction) {
        this.potentialAction = potentialAction;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Only changes what getAlternateName and getLogo return while their own fields are still null.
     */
    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public void setServerLocation(ServerLocation serverLocation) {
        this.serverLocation = serverLocation;
    }

    public void setServerOrder(long serverOrder) {
        this.serverOrder = serverOrder;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidTill(long validTill) {
        this.validTill = validTill;
    }

    public void setValidityEndDate(String validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public void setValidityStartDate(String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public void setVideo(ArrayList<SubjectOf> video) {
        this.video = video;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public void setWpAdBlock(String wpAdBlock) {
        this.wpAdBlock = wpAdBlock;
    }
}
