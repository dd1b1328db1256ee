/*
 * Supplies playback data sources that read through the shared VideoCache. The constructor builds
 * one upstream factory whose user agent comes from the app name, with a bandwidth meter shared
 * with its HTTP factory. Each createDataSource call wraps a new upstream source in a
 * CacheDataSource that reads cached data from files and writes new data back to the cache.
 */
package com.priroto.xploree.factory;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.priroto.xploree.R;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.google.android.exoplayer2.util.Util;

public class CacheDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DefaultDataSourceFactory defaultDatasourceFactory;
    private final long maxCacheSize;
    private final long maxFileSize;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        String userAgent = Util.getUserAgent(context, context.getString(R.string.xploree_app_name));
        DefaultBandwidthMeter parseListener = new DefaultBandwidthMeter();
        defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
                parseListener,
                new DefaultHttpDataSourceFactory(userAgent,
                        parseListener));
    }

    @Override
    public DataSource createDataSource() {
        // Both cache arguments come from VideoCache.getInstance, which builds the cache only while
        // none exists, so maxCacheSize has effect only on that first build. Written data is split
        // into cache files of at most maxFileSize bytes, and 3 is the two flags ORed together (1 |
        // 2).
        return new CacheDataSource(
                VideoCache.getInstance(context, maxCacheSize),
                defaultDatasourceFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(VideoCache.getInstance(context, maxCacheSize), maxFileSize),
                // block on cache | ignore cache on error
                3, null);
    }
}
