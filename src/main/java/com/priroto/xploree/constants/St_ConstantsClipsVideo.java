/*
 * Groups the string constants for the clip, meme and joke feeds: three category paths and three
 * offset key names. Each is a public static field and also has a getter on the shared INSTANCE. An
 * enum of response kinds for the clips feed sits alongside them. The private constructor stops
 * other code from creating further instances.
 */
package com.priroto.xploree.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the category paths and offset key names for clips, memes and jokes behind a single
 * instance, with read-only getters; the fields are read directly by the Kotlin screens.
 */
public final class St_ConstantsClipsVideo
{
    /**
     * Single shared instance. The getters below are reached through it, while the static fields
     * can be read without it.
     */
    @NotNull
    public static final St_ConstantsClipsVideo INSTANCE = new St_ConstantsClipsVideo();
    @NotNull
    public static final String CATEGORIES_REELS = "xpl/homescreen/reels";
    @NotNull
    public static final String CATEGORIES_MEMES = "xpl/homescreen/memes";
    @NotNull
    public static final String CATEGORIES_JOKES = "xpl/homescreen/jokes";
    @NotNull
    public static final String CLIPS_OFFSET = "clipsOffset";
    @NotNull
    public static final String MEMES_OFFSET = "memesOffset";
    @NotNull
    public static final String JOKES_OFFSET = "jokesOffset";

    /**
     * Each getter only returns the matching static constant, so the getter and the field always
     * give the same string.
     */
    @NotNull
    public final String getCATEGORIES_JOKES() {
        return CATEGORIES_JOKES;
    }

    @NotNull
    public final String getCATEGORIES_MEMES() {
        return CATEGORIES_MEMES;
    }

    @NotNull
    public final String getCATEGORIES_REELS() {
        return CATEGORIES_REELS;
    }

    @NotNull
    public final String getCLIPS_OFFSET() {
        return CLIPS_OFFSET;
    }

    @NotNull
    public final String getJOKES_OFFSET() {
        return JOKES_OFFSET;
    }

    @NotNull
    public final String getMEMES_OFFSET() {
        return MEMES_OFFSET;
    }

    /**
     * The values are declared in this order, so ordinal() follows it. Reordering or inserting a
     * value shifts the ordinal of every value after it.
     */
    public enum ST_WPServerResponse {
        clipsException,
        viewDefaultNone,
        clipsServerAddsView,
        clipsServerView,
        clipsClientVideo,
        clipsEndOfList;

        ST_WPServerResponse() {
        }
    }

    private St_ConstantsClipsVideo() {
    }
}
