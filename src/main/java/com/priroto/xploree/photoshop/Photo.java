/*
 * Wraps one selectable picture that is either a plain image Uri or a stamp file; the constructor
 * sets the type, and the type decides which source the two Uri getters read.
 */
package com.priroto.xploree.photoshop;

import android.net.Uri;

import com.priroto.xploree.photoshop.stamps.StampFile;

public class Photo {

    private Uri imageUri;
    private StampFile stampFile;
    private Type type;
    /**
     * Callers set this once the picture has loaded; the photo shop layout ignores selection of a
     * photo whose flag is still false.
     */
    private boolean isLoaded;


    public Photo(Uri uri) {
        this.imageUri = uri;
        this.type = Type.IMAGE;
    }

    public Photo(StampFile stampsFile) {
        this.stampFile = stampsFile;
        this.type = Type.STAMP;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public StampFile getStampFile() {
        return stampFile;
    }

    /**
     * @return - returns the thumbnail Uri
     */
    public Uri getThumbnailUriToLoad() {
        // A stamp has a separate thumbnail, while an image uses the same Uri for both the
        // thumbnail and the full load.
        if(type == Type.STAMP) {
            return stampFile.getThumbnailUri();
        }
        return imageUri;
    }

    public Type getType() {
        return type;
    }

    /**
     * @return - returns the Uri of the original file
     */
    public Uri getUriToLoad() {
        if(type == Type.STAMP) {
            return stampFile.getUri();
        }
        return imageUri;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public enum Type {
        STAMP,
        IMAGE
    }

}
