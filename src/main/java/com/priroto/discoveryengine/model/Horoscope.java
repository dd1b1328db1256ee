/*
 * Models a horoscope entry from the response graph as a Thing subtype holding article text,
 * headline, a sameAs link, temporal coverage and creation date, all as strings. Identity rests
 * only on the inherited alternateName and name, used the same way by equals and hashCode, so a
 * HashSet or HashMap keeps one entry per pair of names and a second entry with the same pair is
 * treated as a duplicate.
 */
package com.priroto.discoveryengine.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents Horoscope object.
 */
public class Horoscope extends Thing {

    @Expose
    @SerializedName("articleBody")
    private String articleBody;
    @Expose
    @SerializedName("headline")
    private String headline;
    @Expose
    @SerializedName("sameAs")
    private String sameAs;
    @Expose
    @SerializedName("temporalCoverage")
    private String temporalCoverage;
    @Expose
    @SerializedName("dateCreated")
    private String dateCreated;


    public String getArticleBody() {
        return articleBody;
    }


    public String getDateCreated() {
        return dateCreated;
    }


    public String getHeadline() {
        return headline;
    }


    public String getSameAs() {
        return sameAs;
    }


    public String getTemporalCoverage() {
        return temporalCoverage;
    }

    /**
     * Combines alternateName and name by summing their hash codes, treating null as 0. For
     * example, two nulls give 0, and swapping the values between the fields gives the same hash.
     */
    @Override
    public int hashCode() {
        int result = 0;
        // Each name adds its hashCode only when non-null; for example name "Aries" with a null
        // alternateName gives "Aries".hashCode().
        if (getAlternateName() != null) result = getAlternateName().hashCode();
        if (getName() != null) result += getName().hashCode();
        return result;
    }

    /**
     * Horoscopes with the same alternateName and name are equal, whatever their text.
     */
    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two nulls as equal, matching the 0 that hashCode uses for null,
        // so equal objects always produce the same hash.
        return obj instanceof Horoscope && TextUtils.equals(getAlternateName(), ((Horoscope) obj).getAlternateName())
                && TextUtils.equals(getName(), ((Horoscope) obj).getName());
    }

    @SuppressWarnings("unused")
    public void setArticleBody(String articleBody) {
        this.articleBody = articleBody;
    }

    @SuppressWarnings("unused")
    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    @SuppressWarnings("unused")
    public void setHeadline(String headline) {
        this.headline = headline;
    }

    @SuppressWarnings("unused")
    public void setSameAs(String sameAs) {
        this.sameAs = sameAs;
    }

    @SuppressWarnings("unused")
    public void setTemporalCoverage(String temporalCoverage) {
        this.temporalCoverage = temporalCoverage;
    }

}
