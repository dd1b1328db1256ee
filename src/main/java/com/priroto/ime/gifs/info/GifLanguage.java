/*
 * Gson fills the name, code and sources from JSON; only the name has a setter. A null code makes
 * GifUtils.getLanguageForSource use "en", and a null or empty sources list defers to the trending
 * sources.
 */
package com.priroto.ime.gifs.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A language of the gif search: the name shown and the code the sources are sent.
 */
public class GifLanguage {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("sources")
    @Expose
    private List<String> sources;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public List<String> getSources() {
        return sources;
    }
}
