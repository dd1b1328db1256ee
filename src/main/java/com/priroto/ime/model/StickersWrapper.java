/*
 * The top-level Gson mapping of stickers.json. No field has an initializer, so each list is null,
 * not empty, when its key is missing. externalSources keeps the file's order.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.ime.stickers.StickerLanguage;

import java.util.ArrayList;

/**
 * stickers.json: the packs, the languages of the sticker search and its sources (first the
 * primary, then the fallback).
 */
public class StickersWrapper {
    @SerializedName("stickers")
    @Expose
    public ArrayList<StickersModel> allStickers;
    @SerializedName("languages")
    @Expose
    public ArrayList<StickerLanguage> languages;
    @SerializedName("external_sources")
    @Expose
    public ArrayList<String> externalSources;
}
