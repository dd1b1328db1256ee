/*
 * Supplies one shared Typeface, using a font file in the app's internal files directory when one
 * exists and the bundled asset of the same name otherwise. init must run first, because every path
 * reads the stored Context. When the preferences lack the upgrade marker key, init deletes the
 * stored file so that the bundled font is used. getFont checks for the file on every call, and
 * both sources write to one static typeface field.
 */
package com.priroto.ime.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.priroto.kptengine.core.utils.FSUtils;

import java.io.File;

import timber.log.Timber;

public class BOEFontfileProvider {

    private static final String BOE_FONT_FILE_NAME = "xploree_boe.ttf";
    private static Typeface mFontTypeface;

    private static final BOEFontfileProvider fontFileProvider = new BOEFontfileProvider();
    private Context context;

    private Typeface getDefaultFont() {
        if (mFontTypeface == null) {
            AssetManager assetManager = context.getAssets();
            // The asset font is built once and reused for as long as the field stays set.
            mFontTypeface = Typeface.createFromAsset(assetManager, BOE_FONT_FILE_NAME);
        }

        return mFontTypeface;
    }

    public static BOEFontfileProvider getInstance() {
        return fontFileProvider;
    }

    private Typeface getUpdatedFont(String filePath) {
        if (mFontTypeface == null) {
            // If the stored file cannot be loaded as a font, the exception is logged and the
            // bundled asset is used instead.
            try {
                mFontTypeface = Typeface.createFromFile(filePath);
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
        if (isAppUpdate(context))
        {
            String filePath = context.getFilesDir() + File.separator + BOE_FONT_FILE_NAME;
            FSUtils.deleteFile(filePath);
        }
    }

    private boolean isUpdatedFontAvailable() {
        String filePath = context.getFilesDir() + File.separator + BOE_FONT_FILE_NAME;
        if (new File(filePath).exists()) {
            // Clearing the cached typeface here makes getUpdatedFont load the file again on every
            // getFont call while the file exists.
            mFontTypeface = null;
            return true;
        }
        return false;
    }

    public Typeface getFont() {
        if (isUpdatedFontAvailable()) {
            String filePath = context.getFilesDir() + File.separator + BOE_FONT_FILE_NAME;
            return getUpdatedFont(filePath);
        }
        return getDefaultFont();
    }

    public boolean isAppUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preserved_configs", Context.MODE_PRIVATE);
        // Returns true whenever the marker key is absent, which covers a first install as well as
        // an upgrade.
        return !sp.contains("package_upgraded_configs_V5.2.1");
    }
}
