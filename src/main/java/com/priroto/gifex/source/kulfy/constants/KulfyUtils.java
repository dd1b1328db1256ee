/*
 * Turns Kulfy API items into the app's common ImageObject model through one lazily created shared
 * instance. convertToCommonModels keeps only items whose content type matches the requested type
 * and picks the main URL by that type. It parses string dimensions, with a fixed fallback size
 * when parsing fails.
 */
package com.priroto.gifex.source.kulfy.constants;

import android.text.TextUtils;

import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.kulfy.model.KulfyData;
import com.priroto.stickers.R;

import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public class KulfyUtils {
    private static KulfyUtils kulfyUtils;

    private KulfyUtils()
    {

    }

    /**
     * Creates the single instance lazily; the null check is repeated inside the class lock so two
     * threads that both pass the first check still create only one.
     */
    public static KulfyUtils getInstance()
    {
        if (kulfyUtils == null)
        {
            synchronized (KulfyUtils.class) {
                if (kulfyUtils == null)
                {
                    kulfyUtils = new KulfyUtils();
                }
            }
        }

        return kulfyUtils;
    }

    /**
     * Parses a dimension string and returns 1080 on any failure: "320" gives 320, while null, ""
     * or "320px" throw inside parseInt and give 1080.
     */
    private int getParsedData(String e) {
        try {
            return Integer.parseInt(e);
        } catch (Exception exception) {
            Timber.e(exception, "Exception while converting the Kulfy string");
            return KulfyConstants.KULFY_DEFAULT_WIDTH_HEIGHT;
        }
    }

    /**
     * Returns an empty list, never null, for null or empty input; null items and items with an
     * empty content type are skipped.
     */
    public ArrayList<ImageObject> convertToCommonModels(ArrayList<KulfyData> data, ImageObject.Type type) {
        ArrayList<ImageObject> imageObjects = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (KulfyData kulfyData : data) {
                if (kulfyData != null) {
                    String dataType = kulfyData.getContentType();

                    // The root locale keeps lower-casing independent of the device language, and
                    // the comparison with content_type is exact and case-sensitive, so "GIF" from
                    // the API would not match.
                    if (!TextUtils.isEmpty(dataType) && dataType.equals(type.toString().toLowerCase(Locale.ROOT))) {
                        ImageObject imageObject = new ImageObject();
                        if (type == ImageObject.Type.STICKER) {
                            imageObject.setUrl(kulfyData.getImageUrl());
                        } else if (type == ImageObject.Type.GIF) {
                            imageObject.setUrl(kulfyData.getGifUrl());
                        }
                        imageObject.setWidth(getParsedData(kulfyData.getWidth()));
                        imageObject.setHeight(getParsedData(kulfyData.getHeight()));
                        imageObject.setPoweredByResId(R.drawable.powered_by_gifskey_internal);
                        imageObject.setSource(GifSource.KULFY);
                        imageObject.setType(type);
                        // The thumbnail always comes from image_url, whatever the type; for any
                        // type other than STICKER or GIF the main URL stays unset.
                        imageObject.setThumbUrl(kulfyData.getImageUrl());

                        imageObjects.add(imageObject);
                    }
                }
            }
        }
        return imageObjects;
    }

}
