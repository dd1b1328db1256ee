/*
 * Sets up Glide: sizes its internal disk cache from the Gifex setting and fetches GlideUrl images
 * over the HTTP client that Gifex supplies.
 */
package com.priroto.gifex.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.module.GlideModule;
import com.priroto.gifex.Gifex;

import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {


    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        int diskCacheLimit =Gifex.getDiskCacheLimit();
        // Zero or negative means no limit was set, so 50 * 1024 * 1024 = 52,428,800 bytes is used
        // instead.
        if(diskCacheLimit<=0)
            diskCacheLimit = 50 * 1024 * 1024;
        glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheLimit));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Prepending puts this loader ahead of the already registered GlideUrl-to-InputStream
        // loaders, so network fetches go through the Gifex client.
        registry.prepend(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(Gifex.getHttpClient()));
    }
}
