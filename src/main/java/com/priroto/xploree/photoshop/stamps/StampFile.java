/*
 * Ties a parsed Stamp to the local files that hold its main image, thumbnail and template. Each
 * file is exposed both as a File and as a file-scheme Uri built on demand through Uri.fromFile.
 * The object holds only references set by its setters, and nothing is copied or checked when they
 * are set.
 */
package com.priroto.xploree.photoshop.stamps;

import android.net.Uri;

import java.io.File;

public class StampFile {

    private File file;
    private File thumbnailFile;
    private File templateFile;
    private Stamp stamp;

    public File getFile() {
        return file;
    }

    public Stamp getStamp() {
        return stamp;
    }

    public File getTemplateFile() {
        return templateFile;
    }

    public Uri getTemplateUri() {
        return Uri.fromFile(getTemplateFile());
    }

    public File getThumbnailFile() {
        // With no thumbnail set, the main file stands in for it, so getThumbnailUri follows the
        // same fallback.
        if (thumbnailFile == null) {
            return file;
        }
        return thumbnailFile;
    }

    public Uri getThumbnailUri() {
        return Uri.fromFile(getThumbnailFile());
    }

    public Uri getUri() {
        return Uri.fromFile(getFile());
    }


    /**
     * True only when a template file is set and exists on disk.
     */
    public boolean hasTemplate() {
        return templateFile != null && templateFile.exists();
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setStamp(Stamp stamp) {
        this.stamp = stamp;
    }

    public void setTemplateFile(File templateFile) {
        this.templateFile = templateFile;
    }

    public void setThumbnailFile(File thumbnailFile) {
        this.thumbnailFile = thumbnailFile;
    }
}
