/*
 * Describes one downloadable add-on as parsed by Gson from a server listing, plus flags and a
 * progress value the app sets on the client. Version data comes from a nested version object and
 * layouts from a small array. Compatibility is a map from add-on version to the base versions it
 * supports. isCompatible checks one exact pair in that map, while getLatestCompatibleAddonVersion
 * scans it in order and returns the first add-on version that supports the given base version.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.SerializedName;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.xploree.translation.TranslationsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Represents single Addon from Server.
 */

public class AddonItem {

    @SerializedName("id")
    public String addonId;

    @SerializedName("checksumType")
    private String checksumType;

    public KPTParamDictionary paramDictionary;

    @SerializedName("currentver")
    Version version;
    @SerializedName("displayname")
    private String mDisplayName;
    @SerializedName("filename")
    String mFileName;
    @SerializedName("zipfilename")
    private String mZipFileName;
    /**
     * Defaults to "Language" when no type is ever set; setType replaces it.
     */
    public String mType = "Language";
    /**
     * Keys are add-on versions and values are the base versions each supports; the linked map
     * keeps insertion order, and getLatestCompatibleAddonVersion relies on that to pair keys with
     * values by position.
     */
    private LinkedHashMap<String, String[]> mCompatibilityInfoMap = new LinkedHashMap<>();
    /**
     * Gson matches this name literally, so it reads a top-level key spelled with the dot, not the
     * no field inside the version object.
     */
    @SerializedName("currentver.no")
    private String mAddonCurrentVersion;

    public int itemPosition;

    /**
     * Starts as an empty array, so the layout getters return empty lists when the JSON has no
     * layouts key.
     */
    @SerializedName("layouts")
    private Layouts[] layouts = new Layouts[0];

    @SerializedName("searchstring")
    private String searchString;
    String[] searchWords;

    @SerializedName("translations")
    private TranslationsInfo translationsInfo;

    public boolean isCurrent;
    public boolean isInstalled;
    public boolean isUpdateAvailable;
    public boolean isDownloading;
    public boolean isInstalling;

    public int progress;

    @SerializedName("ga_locale")
    public String gaLocale;

    @SerializedName("isindic")
    private boolean isIndic;

    public String getAddonId() {
        return addonId;
    }

    public void setAddonId(String addonId) {
        this.addonId = addonId;
    }

    public String getChecksumType() {
        return checksumType;
    }

    public LinkedHashMap<String, String[]> getCompatibilityInfoMap() {
        return mCompatibilityInfoMap;
    }

    public void setCompatibilityInfoMap(LinkedHashMap<String, String[]> compatibilityInfoMap) {
        mCompatibilityInfoMap = compatibilityInfoMap;
    }

    /**
     * Returns true only when all three values are non-null, the add-on version is a key, and its
     * array holds the base version exactly; with "2.0" mapped to ["5","6"], ("6","2.0") gives
     * true, while ("7","2.0") or an unknown add-on version gives false.
     */
    public boolean isCompatible(String currentBaseVersion, String addonVersion) {
        if (addonVersion != null && currentBaseVersion != null && mCompatibilityInfoMap != null) {
            String[] compatibleBaseVersions = mCompatibilityInfoMap.get(addonVersion);
            if (compatibleBaseVersions != null) {
                return Arrays.asList(compatibleBaseVersions).contains(currentBaseVersion);
            }
        }

        return false;
    }

    public String getCompatibleServer() {
        return version.compatibleServer;
    }

    public String getVersion() {
        return version.number;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getZipFileName() {
        return mZipFileName;
    }

    public void setZipFileName(String zipFileName) {
        mZipFileName = zipFileName;
    }

    public String getTypeName() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getToBeDownloadedAddonLatestVersion() {
        return mAddonCurrentVersion;
    }

    public void setToBeDownloadedAddonLatestVersion(String version) {
        mAddonCurrentVersion = version;
    }

    /**
     * Returns the key at the same index as the first base-version array that contains the base
     * version; with "2.0"→["5","6"] then "1.0"→["4","5"], base "5" gives "2.0", "4" gives "1.0",
     * and "7" gives null.
     */
    public String getLatestCompatibleAddonVersion(String currentBaseVersion) {
        List<? extends String[]> values = new ArrayList(mCompatibilityInfoMap.values());
        for (int i = 0; i < values.size(); i++) {
            String[] baseversionArray = values.get(i);
            boolean isCompatible = Arrays.asList(baseversionArray).contains(currentBaseVersion);
            if (isCompatible) {
                Set<String> versions = mCompatibilityInfoMap.keySet();
                // A LinkedHashMap iterates its key set and its values in the same order, so index
                // i here is the key of the array matched above.
                return versions.toArray(new String[versions.size()])[i];
            }
        }
        return null;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Splits searchString on colons the first time it is non-null and reuses that array
     * afterwards; "a:b:c" yields three words, and null comes back while no search string is set.
     */
    public String[] getSearchWords() {
        if (null == searchWords) {
            if (null != searchString) {
                searchWords = searchString.split(":");
            }
        }
        return searchWords;
    }

    /**
     * Copies each layout's id in array order.
     */
    public ArrayList<String> getLayoutIds() {
        ArrayList<String> layoutIds = new ArrayList<>(getLayouts().length);
        for (Layouts layout: layouts) {
            layoutIds.add(layout.layoutId);
        }
        return layoutIds;
    }

    public ArrayList<String> getLayoutNames() {
        ArrayList<String> layoutNames = new ArrayList<>(getLayouts().length);
        for (Layouts layout: layouts) {
            layoutNames.add(layout.layoutName);
        }
        return layoutNames;
    }

    public Layouts[] getLayouts() {
        return layouts;
    }

    public TranslationsInfo getTranslationsInfo() {
        return translationsInfo;
    }

    public void setTranslationsInfo(TranslationsInfo translationsInfo) {
        this.translationsInfo = translationsInfo;
    }

    public String getGaLocale() {
        return this.gaLocale;
    }

    public boolean isIndic() {
        return isIndic;
    }

    public void setIndic(boolean indic) {
        isIndic = indic;
    }

    private static class Version {
        @SerializedName("no")
        String number;
        @SerializedName("compatiblebasever")
        String compatibleServer;
    }

    private static class Layouts {
        @SerializedName("layout_id")
        String layoutId;
        @SerializedName("layout_name")
        String layoutName;
    }
}
