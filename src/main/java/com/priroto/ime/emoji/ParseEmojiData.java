/*
 * Loads the emoji data and caches one EmojiItemsWrapper per process. The cache lives in static
 * fields, guarded by the class lock through the synchronized getter. The getter reduces the locale
 * to its language and returns the cache on a match. Otherwise it reads the asset through read,
 * falls back to English, and stores the result. read returns null on any failure, so callers must
 * handle null.
 */
package com.priroto.ime.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.priroto.ime.model.EmojiItemsWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Reads the emoji search data of a language from assets/emoji/emoji_LANG.json (LANG the locale's
 * language, "en_US" reads emoji_en.json), falling back to English when the language has none. The
 * last language read is kept until another language, or a forced reload, is asked.
 */
public class ParseEmojiData {
    private static final String EMOJI_DATA_FOLDER = "emoji/";
    private static final String DEFAULT_LANGUAGE = "en";

    private static String cachedLanguage;
    private static EmojiItemsWrapper cachedWrapper;

    public static synchronized EmojiItemsWrapper getEmojiItemWrapper(Context context, String locale, boolean forceReload) {
        // Takes the text before the first '_' or '-' and lowercases it: "pt-BR" gives "pt", and a
        // null or empty locale gives "en".
        String language = TextUtils.isEmpty(locale) ? DEFAULT_LANGUAGE : locale.split("[_-]")[0].toLowerCase();
        // A null result is never served from the cache, so a language with no data and no English
        // fallback is read again on every call.
        if (!forceReload && cachedWrapper != null && language.equals(cachedLanguage)) {
            return cachedWrapper;
        }
        EmojiItemsWrapper wrapper = read(context, language);
        if (wrapper == null && !DEFAULT_LANGUAGE.equals(language)) {
            wrapper = read(context, DEFAULT_LANGUAGE);
        }
        // The requested language is cached, not the one actually read, so a later request for it
        // returns the English fallback without reading again.
        cachedLanguage = language;
        cachedWrapper = wrapper;
        return wrapper;
    }

    private static EmojiItemsWrapper read(Context context, String language) {
        try (InputStream in = context.getAssets().open(EMOJI_DATA_FOLDER + "emoji_" + language + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the asset in 8 KiB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            EmojiItemsWrapper wrapper = new Gson().fromJson(out.toString("UTF-8"), EmojiItemsWrapper.class);
            // A file that parses but has no allEmojis counts as missing, which lets the English
            // fallback above run.
            return wrapper == null || wrapper.allEmojis == null ? null : wrapper;
        } catch (Exception e) {
            Timber.e(e, "no emoji data for %s", language);
            return null;
        }
    }
}
