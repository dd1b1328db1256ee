package com.priroto.xploree.factory;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import java.io.File;

/**
 * Holds one process-wide SimpleCache in the app cache directory.
 */
public class VideoCache {

    private static final String FILE_NAME = "video_cache";

    private static SimpleCache sDownloadCache;

    /**
     * Creates the shared video cache on first use and returns it.
     */
    public static SimpleCache getInstance(Context context, long maxSize) {
        // The check is not synchronized, so callers on more than one thread could create two
        // caches over the same folder. maxSize is applied only on the first call.
        if (sDownloadCache == null) {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxSize);
            sDownloadCache = new SimpleCache(
                    new File(context.getCacheDir(), FILE_NAME),
                    evictor,
                    new ExoDatabaseProvider(context));
        }
        return sDownloadCache;
    }

    /**
     * Releases the shared cache and clears the instance.
     */
    public static void release() {
        // Releases the cache and then clears the field, so the next getInstance builds a
        // fresh cache.
        if (sDownloadCache != null) {
            sDownloadCache.release();
            sDownloadCache = null;
        }
    }
}
