package com.priroto.xploree.utils;

import android.os.Build;

import com.priroto.discoveryengine.model.ImageObject;

import java.util.ArrayList;

public class ImageObjectUtils {

    /**
     * Returns the content URL of the first WEBP image, or an empty string
     * when none is found or the platform is older than Android P.
     */
    public static String getWebpImageUrl(ArrayList<ImageObject> imageObjects){

        // Below Android P the result is always empty, whatever the list holds.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            return "";
        }

        // A null list throws, and so does an image with a null encoding format.
        for (ImageObject imageObject : imageObjects) {
            if (imageObject.getEncodingFormat().toLowerCase().equalsIgnoreCase("image/webp")) {
               return imageObject.getContentUrl();
            }
        }
        return "";
    }

    public static String getImageEncodingFormat(ArrayList<ImageObject> imageObjects){
        //If no image is found, PNG is returned as the default
        if(imageObjects != null && !imageObjects.isEmpty()){
           // Only the first image's format is returned, whatever its type.
           return imageObjects.get(0).getEncodingFormat();
        }
        return "image/png";
    }
}
