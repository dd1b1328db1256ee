/*
 * Supplies the typeface for the bar's text: a font file in the app's files directory if one
 * exists, or else the bundled xploree_boe.ttf asset. init must run first to set the context, which
 * getFont uses on every call. On an app update, init deletes the stored file so the asset is used.
 * The loaded typeface is cached in a static field shared by all callers.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.content.Context;
import android.graphics.Typeface;

import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.app.UpgradeHandlingUtils;

import java.io.File;

import timber.log.Timber;

public class BOEFontfileProvider {

    private static final BOEFontfileProvider fontFileProvider = new BOEFontfileProvider();
    private Context context;
    private static Typeface mFontTypeface;

    private Typeface getDefaultFont() {
        if (mFontTypeface == null) {
            mFontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "xploree_boe.ttf");
        }
        return mFontTypeface;
    }

    public static BOEFontfileProvider getInstance() {
        return fontFileProvider;
    }

    /**
     * Loads only when the cache is empty, which getFont ensures by having isUpdatedFontAvailable
     * clear it first; if loading fails the cache is still null, so getDefaultFont loads the asset
     * instead.
     */
    private Typeface getUpdatedFont(String updatedFontFilePath) {
        if (mFontTypeface == null) {
            try {
                mFontTypeface = Typeface.createFromFile(updatedFontFilePath);
            } catch (Exception e) {
                Timber.e(e, "Exception occured while getting the updated boe font file");
                return getDefaultFont();
            }
        }
        return mFontTypeface;
    }

    public static void init(Context context) {
        fontFileProvider.initializeInstance(context);
    }

    private void initializeInstance(Context context) {
        this.context = context;
        if (UpgradeHandlingUtils.isAppUpdate(context)){
            FSUtils.deleteFile(context.getFilesDir() + File.separator + "xploree_boe.ttf");
        }
    }

    private boolean isUpdatedFontAvailable() {
        File file = new File(context.getFilesDir() + File.separator + "xploree_boe.ttf");
        if (file.exists()) {
            // Clearing the cache here makes each getFont call reload the file for as long as it
            // exists.
            mFontTypeface = null;
            return true;
        }
        return false;
    }

    public Typeface getFont() {
        if (isUpdatedFontAvailable()) {
            return getUpdatedFont(context.getFilesDir() + File.separator + "xploree_boe.ttf");
        } else {
            // When the file is absent, any typeface cached earlier, even one read from the file,
            // is returned as it is.
            return getDefaultFont();
        }
    }
}
