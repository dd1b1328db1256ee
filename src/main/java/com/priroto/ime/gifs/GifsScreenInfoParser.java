/*
 * Loads the gif screen's categories and languages by deserialising JSON with Gson, preferring the
 * copy in the app's files directory over the packaged asset. An exception or a null result from
 * the downloaded file is logged and the asset is tried next. A failure reading the asset is logged
 * and yields null.
 */
package com.priroto.ime.gifs;

import android.content.Context;

import com.google.gson.Gson;
import com.priroto.ime.gifs.info.GifsScreenInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

/**
 * Reads gifs_screen_info.json from the downloaded files first and from the bundled asset when
 * that is missing or unreadable; null when neither parses.
 */
public class GifsScreenInfoParser {
    private static final String FILE_NAME = "gifs_screen_info.json";

    public static GifsScreenInfo parseJsonFile(Context context) {
        File downloaded = new File(context.getFilesDir(), FILE_NAME);
        if (downloaded.exists()) {
            try (InputStream in = new FileInputStream(downloaded)) {
                GifsScreenInfo info = parse(in);
                // A null parse result is not returned; the asset is read instead.
                if (info != null) {
                    return info;
                }
            } catch (Exception e) {
                Timber.e(e, "Exception while parsing downloaded gifs screen info");
            }
        }
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            return parse(in);
        } catch (Exception e) {
            Timber.e(e, "Exception while parsing gifs screen info asset");
            return null;
        }
    }

    private static GifsScreenInfo parse(InputStream in) {
        // The reader uses the platform default charset, and the caller's try-with-resources closes
        // the stream.
        return new Gson().fromJson(new InputStreamReader(in), GifsScreenInfo.class);
    }
}
