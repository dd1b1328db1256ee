/*
 * A Gson model for one translation language option, read from JSON by the serialized names below.
 * It also carries two runtime flags, selected and download-in-progress, which have no JSON
 * annotations and are changed through setters by the list adapter. The copy constructor copies all
 * eight fields, so a copy's flags can change without touching the original.
 */
package com.priroto.xploree.translation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TranslationMapping {

    @SerializedName("destination")
    @Expose
    private String destination;

    @SerializedName("version")
    @Expose
    private String version;

    /**
     * Used as the last segment of the download URL and as the local zip file name. The text before
     * its first dot also names the unzipped .db file.
     */
    @SerializedName("zipfilename")
    @Expose
    private String zipFileName;

    @SerializedName("displayname")
    @Expose
    private String displayName;

    /**
     * Must match a ChecksumTypes name exactly; an unknown value is hashed with MD5, and an empty
     * value fails verification.
     */
    @SerializedName("checksumType")
    @Expose
    private String checksumType;

    /**
     * Has no setter, so it can be set only from JSON or by the copy constructor.
     */
    @SerializedName("romanSupported")
    @Expose
    private boolean romanSupported;

    private boolean isSelected;

    private boolean isDownloadInProgress;

    /**
     * String fields are immutable, so sharing their references between copies has no side effects.
     */
    public TranslationMapping(TranslationMapping translationMapping) {
        this.destination = translationMapping.destination;
        this.displayName = translationMapping.displayName;
        this.zipFileName = translationMapping.zipFileName;
        this.version = translationMapping.version;
        this.isSelected = translationMapping.isSelected;
        this.checksumType = translationMapping.checksumType;
        this.isDownloadInProgress= translationMapping.isDownloadInProgress;
        this.romanSupported = translationMapping.romanSupported;
    }

    public String getChecksumType() {
        return checksumType;
    }

    public String getDestination() {
        return destination;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getVersion() {
        return version;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public boolean isDownloadInProgress() {
        return isDownloadInProgress;
    }

    public boolean isRomanSupported() {
        return romanSupported;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChecksumType(String checksumType) {
        this.checksumType = checksumType;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDownloadInProgress(boolean downloadInProgress) {
        isDownloadInProgress = downloadInProgress;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }
}
