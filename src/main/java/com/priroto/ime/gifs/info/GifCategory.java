/*
 * Gson reads the name, the sources and the app targeting from JSON, while the constructor sets
 * type for categories built in code. The class has no no-argument constructor, so Gson can create
 * instances without running field initialisers, and type may then be null; getType guards against
 * that. A null or empty sources list makes GifUtils.getSources fall back.
 */
package com.priroto.ime.gifs.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A category of the gif screen: its name is the search keyword; sources, when given, name the
 * primary and the fallback gif source for it.
 */
public class GifCategory {
    public enum Type {
        RECENTS, TRENDING, NORMAL
    }

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sources")
    @Expose
    private List<String> sources;
    @SerializedName("app_target_info")
    @Expose
    private GifAppTargetInfo appTargetInfo;
    /**
     * Has no JSON annotation; built-in categories get their type from the constructor.
     */
    private Type type = Type.NORMAL;

    public GifCategory(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        // Categories read from the file carry no type: they are normal ones.
        return type == null ? Type.NORMAL : type;
    }

    public List<String> getSources() {
        return sources;
    }

    /**
     * Stores the given reference itself, without copying it.
     */
    public void setSources(List<String> sources) {
        this.sources = sources;
    }

    public GifAppTargetInfo getAppTargetInfo() {
        return appTargetInfo;
    }
}
