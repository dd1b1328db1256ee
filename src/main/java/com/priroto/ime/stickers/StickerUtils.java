/*
 * Helpers that turn a sticker into a file another app can read. They pick its extension and mime
 * type, produce a local image from a bundled drawable or a url, copy it into the one file exposed
 * through the FileProvider, and hand that file on through a share intent. Every share ends in
 * makeStickerDirectoryAndCreateFile, so a later sticker of the same type overwrites the file an
 * earlier one left. getDownloadedImage makes a blocking network call and must stay off the main
 * thread. The last helpers pick a drawable, a source list and a language code for the external
 * sticker sources.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;

import com.priroto.gifex.Gifex;
import com.priroto.gifex.constants.GifSource;
import com.priroto.ime.R;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.StickersModel;
import com.priroto.xploree.photoshop.edit.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Files, types and sources of the stickers the keyboard commits or shares. Image types: 0 a png
 * (the bundled packs), 1 a gif, 3 an animated webp.
 */
public class StickerUtils {
    /**
     * Must match the authority the FileProvider is declared under. FileProvider.getUriForFile
     * throws when no provider is registered for it.
     */
    static final String FILE_PROVIDER_AUTHORITY = "com.priroto.xploree.app.fileprovider.prod";
    /**
     * Directory under getFilesDir() that holds the file handed to other apps.
     */
    private static final String STICKERS_DIRECTORY = "stickers";
    /**
     * Directory under getCacheDir() that holds images drawn from drawables or fetched from urls.
     */
    private static final String DOWNLOADS_DIRECTORY = "stickers_cache";
    private static final String WHATSAPP_STICKER_MIME = "image/webp.wasticker";

    public static String getStickerImageExtension(int stickerImageType) {
        // Any unknown type, such as 0, falls back to png.
        switch (stickerImageType) {
            case 1:
                return "gif";
            case 3:
                return "webp";
            default:
                return "png";
        }
    }

    /**
     * The type's mime; a webp goes as WhatsApp's sticker type where the editor names that one.
     */
    public static String getStickerMimeType(int stickerImageType, EditorInfo editorInfo) {
        // Example: type 3, for an editor whose content mime types include the sticker type, yields
        // that type. For any other editor it yields image/webp, and type 1 always yields
        // image/gif.
        if (stickerImageType == 3 && editorInfo != null) {
            // getContentMimeTypes gives an empty array, not null, when the editor declares no
            // types.
            for (String mimeType : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
                if (WHATSAPP_STICKER_MIME.equals(mimeType)) {
                    return WHATSAPP_STICKER_MIME;
                }
            }
        }
        return "image/" + getStickerImageExtension(stickerImageType);
    }

    /**
     * The one file of the sticker directory (the FileProvider's) that a commit or share hands on;
     * each call replaces what the last one left.
     */
    public static File makeStickerDirectoryAndCreateFile(Context context, String extension) {
        File directory = new File(context.getFilesDir(), STICKERS_DIRECTORY);
        // A failed mkdirs is only logged. The returned file then cannot be written, and later
        // copies into it fail.
        if (!directory.exists() && !directory.mkdirs()) {
            Timber.e("could not make %s", directory);
        }
        // Only a File object is built here. The name is fixed per extension, so every call for the
        // same type points at the same path.
        return new File(directory, "sticker." + extension);
    }

    public static void copyFile(File source, File destination) {
        // Both streams are closed here even on failure. Errors are only logged, so a caller cannot
        // tell the copy failed, and the destination may be missing or partial.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            copy(in, out);
        } catch (IOException e) {
            Timber.e(e, "could not copy %s", source);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop. Each chunk is written
        // with its actual length.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * A bundled sticker is drawn from its drawable into a png; any other is fetched from its url
     * through the app's http client. Runs off the main thread; null when neither gives an image.
     */
    public static File getDownloadedImage(Context context, String stickerResName, String stickerUrl) {
        File directory = new File(context.getCacheDir(), DOWNLOADS_DIRECTORY);
        // The result of mkdirs is ignored, so a missing directory shows up as a write failure
        // below.
        directory.mkdirs();
        if (stickerResName != null && !stickerResName.isEmpty()) {
            int resId = context.getResources().getIdentifier(stickerResName, "drawable", context.getPackageName());
            // A resource name that matches no drawable returns null at once, and the url is not
            // tried in that case.
            if (resId == 0) {
                return null;
            }
            File file = new File(directory, stickerResName + ".png");
            Drawable drawable = context.getResources().getDrawable(resId, null);
            // getIntrinsicWidth and getIntrinsicHeight are -1 for drawables without a size. The
            // Math.max calls keep the bitmap at least 1x1, so createBitmap never gets a zero or
            // negative size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                // Png is lossless, so the quality value of 100 has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                return file;
            } catch (IOException e) {
                Timber.e(e, "could not write %s", file);
                return null;
            }
        }
        if (stickerUrl == null || stickerUrl.isEmpty()) {
            return null;
        }
        // The name is the hex of the url's hashCode plus its extension, so the same url always
        // maps to the same file, and each fetch rewrites it.
        File file = new File(directory, Integer.toHexString(stickerUrl.hashCode()) + "." + extensionOf(stickerUrl));
        // execute() blocks until the server answers. The response, and with it the connection, is
        // closed when this block ends.
        try (Response response = Gifex.getHttpClient().newCall(new Request.Builder().url(stickerUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return file;
        } catch (Exception e) {
            Timber.e(e, "could not fetch %s", stickerUrl);
            return null;
        }
    }

    private static String extensionOf(String url) {
        // Example: a path ending in a.b.gif gives gif. A last segment with no dot, or no path at
        // all, gives img. The query string is not part of the path segment.
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? "img" : path.substring(dot + 1);
    }

    /**
     * WhatsApp takes a sticker only as a 512x512 webp of at most 100 KB: the image is fitted into that square.
     * Null when the file is no image.
     */
    public static File getWhatsAppCompatibleSticker(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        // Written next to the source, so a.gif becomes wa_a.gif.webp. The file is replaced on each
        // conversion.
        File converted = new File(file.getParentFile(), "wa_" + file.getName() + ".webp");
        try {
            BitmapUtils.saveBitmapToFileAsWhatsAppSticker(bitmap, converted);
            return converted;
        } catch (IOException e) {
            Timber.e(e, "could not convert %s", file);
            return null;
        }
    }

    /**
     * For an editor that takes no images: the sticker goes to the system share sheet through the
     * FileProvider.
     */
    public static void shareSticker(Sticker sticker, Context context) {
        File file = sticker.getFile();
        // A sticker without a local file is fetched here, on the calling thread.
        if (file == null) {
            file = getDownloadedImage(context, sticker.getStickerResName(), sticker.getStickerUrl());
        }
        if (file == null) {
            return;
        }
        // The copy goes into the FileProvider directory, which is what lets the receiving app open
        // it through the content uri.
        File shared = makeStickerDirectoryAndCreateFile(context, getStickerImageExtension(sticker.getStickerImageType()));
        copyFile(file, shared);
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, shared);
        // The share type is always image/ plus the extension, never the sticker mime that
        // getStickerMimeType may pick for an editor. The read grant lets the chosen app open the
        // uri.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/" + getStickerImageExtension(sticker.getStickerImageType()))
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (sticker.getShareContent() != null) {
            send.putExtra(Intent.EXTRA_TEXT, sticker.getShareContent());
        }
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_sticker_title));
        // NEW_TASK is needed because the context may not be an activity, and starting an activity
        // from a non-activity context requires this flag.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static int getDrawableForSource(int orientation, GifSource source) {
        return com.priroto.ime.gifs.GifUtils.getDrawableForSource(orientation, source);
    }

    /**
     * The pack's own sources are not in stickers.json; the external sources it names are used.
     */
    public static List<String> getSources(StickersModel category, StickerLanguage language, List<String> defaultSources) {
        return defaultSources;
    }

    public static String getLanguageForSource(StickerLanguage language, GifSource source) {
        // A missing language or a missing code falls back to en.
        return language == null || language.getCode() == null ? "en" : language.getCode();
    }

    public static StickerLanguage getStickerLanguage(List<StickerLanguage> languages, String name) {
        if (languages != null && name != null) {
            for (StickerLanguage language : languages) {
                // Matching ignores case, and the first match wins. An entry whose name is null
                // never matches.
                if (name.equalsIgnoreCase(language.getName())) {
                    return language;
                }
            }
        }
        return null;
    }
}
