/*
 * Static helpers that supply per-source values for gif requests and look up categories and
 * languages in the parsed screen info. The lookups accept null lists and names and return null in
 * that case. Source resolution falls back from the category to the language and then to the
 * trending list.
 */
package com.priroto.ime.gifs;

import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.ImageObject;
import com.priroto.ime.gifs.info.GifCategory;
import com.priroto.ime.gifs.info.GifLanguage;
import com.priroto.ime.gifs.info.GifsScreenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-source values of the gif requests (key, rating, language, attribution) and lookups in the
 * gif screen info.
 */
public class GifUtils {

    public static String getAPIKeyForSource(GifSource source) {
        // The result is the source's string form placed between fixed text.
        return "YOUR_" + source + "_API_KEY";
    }

    public static String getRatingValueForSource(GifSource source) {
        // Tenor filters by content level; the giphy-style sources by rating.
        return source == GifSource.TENOR ? "medium" : "g";
    }

    public static String getLanguageForSource(GifLanguage language, GifSource source) {
        // A null language, or a language whose code is null, falls back to "en".
        return language == null || language.getCode() == null ? "en" : language.getCode();
    }

    /**
     * The "powered by" image of a source, 0 for a source that shows none.
     */
    public static int getDrawableForSource(int orientation, GifSource source) {
        // Both named sources share one attribution drawable; any other source, null included, gets
        // 0.
        if (source == GifSource.GIFSKEY || source == GifSource.KULFY) {
            return com.priroto.stickers.R.drawable.powered_by_gifskey_internal;
        }
        return 0;
    }

    /**
     * The category's sources, else the language's, else those of trending.
     */
    public static List<String> getSources(GifCategory category, GifLanguage language, GifsScreenInfo info) {
        // An empty list counts as absent: a category with sources [] uses the language's list
        // instead.
        if (category != null && category.getSources() != null && !category.getSources().isEmpty()) {
            return category.getSources();
        }
        if (language != null && language.getSources() != null && !language.getSources().isEmpty()) {
            return language.getSources();
        }
        // With no info at all the result is null, which callers must handle.
        return info == null ? null : info.getTrendingSources();
    }

    public static GifLanguage getGifLanguage(List<GifLanguage> languages, String name) {
        if (languages != null && name != null) {
            for (GifLanguage language : languages) {
                // name is the receiver, so a language whose name is null just fails to match; the
                // first match wins.
                if (name.equalsIgnoreCase(language.getName())) {
                    return language;
                }
            }
        }
        return null;
    }

    public static GifCategory getTrendingCategory(List<GifCategory> categories) {
        if (categories != null) {
            for (GifCategory category : categories) {
                // Only a category whose type is TRENDING matches; categories read from the file
                // report NORMAL through getType.
                if (category.getType() == GifCategory.Type.TRENDING) {
                    return category;
                }
            }
        }
        return null;
    }

    public static void updateImageObjectsWithAttribution(ArrayList<ImageObject> imageObjects) {
        for (ImageObject imageObject : imageObjects) {
            // The list is changed in place and must not be null; a result of 0 clears any
            // attribution.
            imageObject.setPoweredByResId(getDrawableForSource(0, imageObject.getSource()));
        }
    }
}
