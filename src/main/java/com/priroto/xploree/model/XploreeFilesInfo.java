/*
 * Gson-mapped catalogue of downloadable resource descriptors, with one slot per kind: two lists
 * and the rest single holders. Its main job is setUrl, which takes a file name from a response and
 * its URL. It offers them to each slot in a fixed order until one slot recognises the name, then
 * stores the URL on the matching descriptor. Descriptors are changed in place, so anyone holding
 * them from a getter sees the new URL. Every slot may be null when its key is missing, and each
 * matcher skips a null slot rather than failing.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.xploree.fancyfont.FancyFontFileInfo;
import com.priroto.xploree.suggestionbar.boebar.BOEShortcutsFileInfo;

import java.util.List;

public class XploreeFilesInfo {

    /**
     * When a URL is assigned, entries here are matched by language, not by file name, and a key
     * absent from the JSON leaves the list null.
     */
    @Expose
    @SerializedName("atx_file")
    private List<AtxFile> atxFiles = null;

    @Expose
    @SerializedName("font_file")
    private List<FontFile> fontFiles = null;

    @Expose
    @SerializedName("stickers_file")
    private StickersFileInfo stickersFileInfo = null;

    @Expose
    @SerializedName("home_screen_file")
    private HomeScreenFileInfo homeScreenFileInfo = null;

    @Expose
    @SerializedName("http_headers_file")
    private HttpHeadersInfo httpHeadersInfo = null;


    @Expose
    @SerializedName("boe_shortcuts")
    private BOEShortcutsFileInfo boeShortcutsFileInfo = null;

    @Expose
    @SerializedName("stamps_file")
    private StampsFileInfo stampsFileInfo = null;

    @Expose
    @SerializedName("fancy_font_file")
    private FancyFontFileInfo fancyFontFileInfo = null;

    /**
     * Same type as the fontFiles entries but checked separately and later in setUrl, so a name
     * present in both only updates the list entry.
     */
    @Expose
    @SerializedName("boe_font_file")
    private FontFile boeFontFile = null;

    @Expose
    @SerializedName("gifs_file")
    private GifsFileInfo gifsFileInfo = null;

    @Expose
    @SerializedName("addons_file")
    private XploreeHttpFileInfo addOnsFileInfo = null;

    @Expose
    @SerializedName("themes_file")
    private XploreeThemesFileInfo themesFileInfo = null;

    @Expose
    @SerializedName("user_locations_file")
    private UserLocationFileInfo userLocationFileInfo = null;

    /**
     * Treats null and empty alike, so the caller's loop runs only when there is at least one
     * entry.
     */
    private boolean hasAtxFilesList() {
        return null != atxFiles && !atxFiles.isEmpty();
    }

    private boolean hasFontFilesList() {
        return null != fontFiles && !fontFiles.isEmpty();
    }

    /**
     * Walks the list in order and stops at the first entry whose language equals the given name,
     * so a later duplicate keeps its old URL. It calls equals on each entry's language, so every
     * entry must carry one, while a null name just never matches.
     */
    private boolean tryAndSetAtxUrl(String atxFileName, String atxFileUrl) {

        if (hasAtxFilesList()) {
            for (AtxFile atxFileInfo : atxFiles) {
                if (atxFileInfo.getLanguage().equals(atxFileName)) {
                    atxFileInfo.setFileUrl(atxFileUrl);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same first-match scan as the ATX case, but keyed on each entry's file name.
     */
    private boolean tryAndSetFontUrl(String fontFileName, String fontFileUrl) {

        if (hasFontFilesList()) {
            for (FontFile fontFileInfo : fontFiles) {
                if (fontFileInfo.getFileName().equals(fontFileName)) {
                    fontFileInfo.setFileUrl(fontFileUrl);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Single-holder pattern shared by the remaining matchers: a null holder returns false,
     * otherwise the holder's own name is compared. A null argument therefore never matches, and
     * the comparison is case-sensitive.
     */
    private boolean tryAndSetStickerUrl(String fileName, String fileUrl) {

        if (null != stickersFileInfo && stickersFileInfo.getFileName().equals(fileName)) {
            stickersFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetHttpHeadersUrl(String fileName, String fileUrl) {

        if (null != httpHeadersInfo && httpHeadersInfo.getFileName().equals(fileName)) {
            httpHeadersInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetHomeScreenUrl(String fileName, String fileUrl) {

        if (null != homeScreenFileInfo && homeScreenFileInfo.getFileName().equals(fileName)) {
            homeScreenFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetBOEFileUrl(String fileName, String fileUrl) {

        if (null != boeShortcutsFileInfo && boeShortcutsFileInfo.getFileName().equals(fileName)) {
            boeShortcutsFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetFancyFontFileUrl(String fileName, String fileUrl) {

        if (null != fancyFontFileInfo && fancyFontFileInfo.getFileName().equals(fileName)) {
            fancyFontFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetBOEFontFileUrl(String fileName, String fileUrl) {

        if (null != boeFontFile && boeFontFile.getFileName().equals(fileName)) {
            boeFontFile.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetStampsFileUrl(String fileName, String fileUrl) {

        if (null != stampsFileInfo && stampsFileInfo.getFileName().equals(fileName)) {
            stampsFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetGifsFileUrl(String fileName, String fileUrl) {
        if (null != gifsFileInfo && gifsFileInfo.getFileName().equals(fileName)) {
            gifsFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    private boolean tryAndSetAddonsFileUrl(String fileName, String fileUrl) {
        if (null != addOnsFileInfo && addOnsFileInfo.getFileName().equals(fileName)) {
            addOnsFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    /**
     * Public, as is the user-locations matcher, so callers can target this slot directly without
     * running the rest of the chain.
     */
    public boolean tryAndSetThemesFileUrl(String fileName, String fileUrl) {
        if (null != themesFileInfo && themesFileInfo.getFileName().equals(fileName)) {
            themesFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    public boolean tryAndSetUserLocationsFileUrl(String fileName, String fileUrl) {
        if (null != userLocationFileInfo && userLocationFileInfo.getFileName().equals(fileName)) {
            userLocationFileInfo.setFileUrl(fileUrl);
            return true;
        }

        return false;
    }

    public XploreeHttpFileInfo getAddOnsFileInfo() {
        return addOnsFileInfo;
    }

    /**
     * Returns the live list, so changes made through it, or made later by setUrl, are shared with
     * the caller.
     */
    public List<AtxFile> getAtxFiles() {
        return atxFiles;
    }

    public FontFile getBoeFontFile() {
        return boeFontFile;
    }

    public BOEShortcutsFileInfo getBoeShortcutsFileInfo() {
        return boeShortcutsFileInfo;
    }

    public FancyFontFileInfo getFancyFontFileInfo() {
        return fancyFontFileInfo;
    }

    public List<FontFile> getFontFiles() {
        return fontFiles;
    }

    public GifsFileInfo getGifsFileInfo() {
        return gifsFileInfo;
    }

    public HomeScreenFileInfo getHomeScreenFileInfo() {
        return homeScreenFileInfo;
    }

    public HttpHeadersInfo getHttpHeadersInfo() {
        return httpHeadersInfo;
    }

    public StampsFileInfo getStampsFileInfo() {
        return stampsFileInfo;
    }

    public StickersFileInfo getStickersFileInfo() {
        return stickersFileInfo;
    }

    public XploreeThemesFileInfo getThemesFileInfo() {
        return themesFileInfo;
    }

    public UserLocationFileInfo getUserLocationFileInfo() {
        return userLocationFileInfo;
    }

    /**
     * Replaces the list reference itself, and a null or empty list makes ATX matching return
     * false.
     */
    public void setAtxFiles(List<AtxFile> atxFiles) {
        this.atxFiles = atxFiles;
    }

    public void setBoeFontFile(FontFile boeFontFile) {
        this.boeFontFile = boeFontFile;
    }

    public void setBoeShortcutsFileInfo(BOEShortcutsFileInfo boeShortcutsFileInfo) {
        this.boeShortcutsFileInfo = boeShortcutsFileInfo;
    }

    public void setFancyFontFileInfo(FancyFontFileInfo fancyFontFileInfo) {
        this.fancyFontFileInfo = fancyFontFileInfo;
    }

    public void setFontFiles(List<FontFile> fontFiles) {
        this.fontFiles = fontFiles;
    }

    public void setGifsFileInfo(GifsFileInfo gifsFileInfo) {
        this.gifsFileInfo = gifsFileInfo;
    }

    public void setHomeScreenFileInfo(HomeScreenFileInfo homeScreenFileInfo) {
        this.homeScreenFileInfo = homeScreenFileInfo;
    }

    public void setHttpHeadersInfo(HttpHeadersInfo httpHeadersInfo) {
        this.httpHeadersInfo = httpHeadersInfo;
    }

    public void setStampsFileInfo(StampsFileInfo stampsFileInfo) {
        this.stampsFileInfo = stampsFileInfo;
    }

    /**
     * The short-circuit OR stops at the first matcher that returns true, so at most one descriptor
     * is updated per call and the chain order decides ties. For example, if a stickers holder and
     * a home-screen holder are both named x, setUrl(x, u) sets u on the stickers holder and
     * returns true without touching the home screen. A name no slot knows returns false and
     * changes nothing.
     */
    public boolean setUrl(String fileNameInResponse, String fileUrl) {
        return tryAndSetAtxUrl(fileNameInResponse, fileUrl) ||
                tryAndSetFontUrl(fileNameInResponse, fileUrl) ||
                tryAndSetStickerUrl(fileNameInResponse, fileUrl) ||
                tryAndSetHttpHeadersUrl(fileNameInResponse, fileUrl) ||
                tryAndSetHomeScreenUrl(fileNameInResponse, fileUrl) ||
                tryAndSetBOEFileUrl(fileNameInResponse, fileUrl) ||
                tryAndSetStampsFileUrl(fileNameInResponse, fileUrl) ||
                tryAndSetFancyFontFileUrl(fileNameInResponse, fileUrl) ||
                tryAndSetBOEFontFileUrl(fileNameInResponse, fileUrl) ||
                tryAndSetGifsFileUrl(fileNameInResponse, fileUrl) ||
                tryAndSetAddonsFileUrl(fileNameInResponse, fileUrl) ||
                tryAndSetThemesFileUrl(fileNameInResponse, fileUrl) ||
                tryAndSetUserLocationsFileUrl(fileNameInResponse, fileUrl);
    }
}
