package com.priroto.api.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

import timber.log.Timber;

/**
 * Fetches and decodes bitmaps outside Glide, so nothing loaded here goes through Glide's caches.
 */
public class ImageDownloadHelper {

    /**
     * Returns null on any failure, including a malformed URL, a network error or a stream that
     * does not decode. Callers must check for null.
     */
    public static Bitmap downloadBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(url);
            is = FirebasePerfUrlConnection.openStream(myFileUrl);
            bitmap = BitmapFactory.decodeStream(is);
            // The stream is closed only on the success path; it stays open if decodeStream throws.
            is.close();
        } catch (Exception e) {
            // The message is logged without the exception itself.
            Timber.e("Exception 1, Something went wrong!");
        }

        return bitmap;
    }

    /**
     * The blocking download runs after observeOn, so it happens on the scheduler returned by
     * Schedulers.io() rather than on the subscribing thread. A null result from the map function is
     * not permitted in this version of RxJava, so a failed download ends up as an error event
     * rather than a null item.
     */
    public static Observable<Bitmap> downloadBitmapFromUrlAsync(String url) {
        return Observable.just(url)
                .observeOn(Schedulers.io())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String url) throws Exception {
                        return downloadBitmapFromUrl(url);
                    }
                });
    }
}
