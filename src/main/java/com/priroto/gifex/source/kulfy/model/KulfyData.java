/*
 * Holds one Kulfy API result item as Gson maps it from JSON, with each field bound to a snake_case
 * key through @SerializedName. KulfyUtils.convertToCommonModels reads content_type to filter items
 * and gif_url or image_url for the main URL. It reads image_url for the thumbnail and width and
 * height for dimensions. The conversion does not read the remaining fields.
 */
package com.priroto.gifex.source.kulfy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KulfyData {

    /**
     * Both category lists start null and stay null when their key is absent from the JSON, so
     * readers must null-check them.
     */
    @SerializedName("category_en")
    @Expose
    private List<String> categoryEn = null;
    @SerializedName("share_url")
    @Expose
    private String shareUrl;
    @SerializedName("gif_url")
    @Expose
    private String gifUrl;
    /**
     * image_url serves as the sticker URL and as the thumbnail for every type in the conversion;
     * sticker_url is not read there.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Width and height arrive as strings; the conversion parses them and substitutes 1080 for null
     * or non-numeric values, so "480" becomes 480 but "" becomes 1080.
     */
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("video_share_url")
    @Expose
    private String videoShareUrl;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    /**
     * content_type must exactly equal the lower-cased requested type, e.g. "gif" or "sticker", or
     * the conversion drops the item.
     */
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    @SerializedName("category")
    @Expose
    private List<String> category = null;
    @SerializedName("kulfy_id")
    @Expose
    private String kulfyId;
    @SerializedName("sticker_url")
    @Expose
    private String stickerUrl;

    public List<String> getCategoryEn() {
        return categoryEn;
    }

    public void setCategoryEn(List<String> categoryEn) {
        this.categoryEn = categoryEn;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoShareUrl() {
        return videoShareUrl;
    }

    public void setVideoShareUrl(String videoShareUrl) {
        this.videoShareUrl = videoShareUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public String getKulfyId() {
        return kulfyId;
    }

    public void setKulfyId(String kulfyId) {
        this.kulfyId = kulfyId;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }
}
