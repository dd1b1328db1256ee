package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sticker pack (a tab): its stickers are listed in the file when info_embedded is true, else
 * the pack name is searched in the external sources.
 */
public class StickersModel {
    @SerializedName("pack_name")
    @Expose
    public String stickerPackName;
    @SerializedName("animated")
    @Expose
    private boolean animated;
    @SerializedName("info_embedded")
    @Expose
    private boolean infoEmbedded;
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
