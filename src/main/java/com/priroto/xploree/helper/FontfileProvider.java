/*
 * Supplies the icon typeface through a process-wide singleton, and a second bundled font through
 * getXploreeFont. A font file at INTERNALFONTFILE_PATH in the app's files directory wins over the
 * bundled asset. init must run before any getter, because every lookup uses the stored context.
 * After an app update, init deletes that internal file so the bundled asset is used until a new
 * file is written there. Typefaces are cached in static fields shared by all callers.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.app.UpgradeHandlingUtils;

import java.io.File;

import timber.log.Timber;

public class FontfileProvider {

    private static final FontfileProvider fontFileProvider = new FontfileProvider();
    /**
     * Shared by getDefaultFont and getUpdatedFont, so it holds whichever typeface was loaded last.
     */
    private static Typeface mFontTypeface;
    private static Typeface mXploreeFontTypeface;
    public static final String INTERNALFONTFILE_PATH =
            "/Profile/Profile/Fontfile/xploree-intenticons.ttf";
    private Context context;


    private Typeface getDefaultFont() {
        if (mFontTypeface == null) {
            try {
                mFontTypeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/xploree-intenticons.ttf");
            } catch (Exception e){
                Timber.e(e, "Error while trying to load the intenticons font from assets");
                // On failure nothing is cached, so the next call tries the asset again.
                return Typeface.DEFAULT;
            }
        }
        return mFontTypeface;
    }

    public static FontfileProvider getInstance() {
        return fontFileProvider;
    }

    private Typeface getUpdatedFont(String filePath) {
        if (mFontTypeface == null) {
            try {
                mFontTypeface = Typeface.createFromFile(filePath);
            } catch (Exception e) {
                Timber.e("Exception occured while getting the updated font file" + e);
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
        // Removing the internal file here makes getFont return the asset font until a new file
        // appears at that path.
        if (UpgradeHandlingUtils.isAppUpdate(context)) {
            FSUtils.deleteFile(context.getFilesDir() + INTERNALFONTFILE_PATH);
        }
    }

    /**
     * checks if updated font file is available internally
     * @return true if updated font file is available.
     */
    private boolean isUpdatedFontAvailable() {
        File fontFile = new File(context.getFilesDir() + INTERNALFONTFILE_PATH);
        if (fontFile.exists()) {
            // Clearing the cache forces getUpdatedFont to rebuild the typeface from the file on
            // every getFont call while the file exists, so a replaced file takes effect at once.
            mFontTypeface = null;
            return true;
        }
        return false;
    }

    /**
     *
     * @return Updated font if available else default font file
     */
    public Typeface getFont() {
        if (isUpdatedFontAvailable()) {
            return getUpdatedFont(context.getFilesDir() + INTERNALFONTFILE_PATH);
        } else {
            return getDefaultFont();
        }
    }

    public  Typeface getXploreeFont() {
        if (mXploreeFontTypeface == null) {
            mXploreeFontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/xploree.ttf");
        }
        return mXploreeFontTypeface;
    }

    /**
     * checks if a typeface can be created from the given font file
     * @param filepath full path of the file
     * @return true if the font file can be loaded.
     */
    public boolean isValidFont(String filepath) {
        try {
            // The typeface is built only to test loading and is not cached; any exception means
            // the file cannot be used.
            Typeface.createFromFile(filepath);
            return true;
        } catch (Exception e) {
            Timber.e("Exception occured while getting the updated font file from the path" + filepath + "exception: "+e);
            return false;
        }
    }
}
