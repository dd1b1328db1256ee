/*
 * Gson-mapped fields for one entry of the "stickers" list in stickers.json, all marked @Expose so
 * they are bound even when a Gson instance skips fields without that annotation. Values are read
 * through getters. Only the pack name can be changed after parsing, through its setter or the
 * public field.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sticker pack (a tab): its stickers are listed in the file when info_embedded is true, else
 * the pack name is searched in the external sources. Its tab shows the bundled drawable
 * pack_res_name, else the image at pack_url, else the pack name.
 */
public class StickersModel {
    /**
     * The only field that is public and has a setter; every other field keeps the value Gson gave
     * it.
     */
    @SerializedName("pack_name")
    @Expose
    public String stickerPackName;
    @SerializedName("pack_res_name")
    @Expose
    private String stickerPackResName;
    @SerializedName("pack_url")
    @Expose
    private String stickerPackUrl;
    @SerializedName("animated")
    @Expose
    private boolean animated;
    /**
     * False when the key is missing, because Gson leaves absent primitive fields at their
     * defaults.
     */
    @SerializedName("info_embedded")
    @Expose
    private boolean infoEmbedded;
    /**
     * Null, not empty, when the JSON has no "stickers" array.
     */
    @SerializedName("stickers")
    @Expose
    private Sticker[] stickerItems;
    @SerializedName("app_target_info")
    @Expose
    private StickerAppTargetInfo appTargetInfo;

    public String getStickerPackName() {
        return stickerPackName;
    }

    public void setStickerPackName(String stickerPackName) {
        this.stickerPackName = stickerPackName;
    }

    public String getStickerPackResName() {
        return stickerPackResName;
    }

    public String getStickerPackUrl() {
        return stickerPackUrl;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isInfoEmbedded() {
        return infoEmbedded;
    }

    public Sticker[] getStickerItems() {
        return stickerItems;
    }

    public StickerAppTargetInfo getAppTargetInfo() {
        return appTargetInfo;
    }
}
