/*
 * Root object that Gson builds from the screen JSON. Each list is null when its key is absent, so
 * the has methods let callers check for null and empty before reading.
 */
package com.priroto.ime.gifs.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * gifs_screen_info.json: the categories and languages of the gif screen and the sources of
 * its trending category.
 */
public class GifsScreenInfo {
    @SerializedName("categories")
    @Expose
    private ArrayList<GifCategory> categories;
    @SerializedName("languages")
    @Expose
    private ArrayList<GifLanguage> languages;
    @SerializedName("trending_sources")
    @Expose
    private List<String> trendingSources;

    public boolean hasCategories() {
        return categories != null && !categories.isEmpty();
    }

    public boolean hasLanguages() {
        return languages != null && !languages.isEmpty();
    }

    /**
     * Returns the parsed list itself, not a copy.
     */
    public ArrayList<GifCategory> getCategories() {
        return categories;
    }

    public ArrayList<GifLanguage> getLanguages() {
        return languages;
    }

    /**
     * Null when the key is absent; GifUtils.getSources then returns null.
     */
    public List<String> getTrendingSources() {
        return trendingSources;
    }
}
