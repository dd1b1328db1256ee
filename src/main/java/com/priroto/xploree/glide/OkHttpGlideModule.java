/*
 * Registers a Glide module that routes all GlideUrl image loads through an OkHttp client supplied
 * by KptServiceProvider, leaving Glide's builder options at their defaults.
 */
package com.priroto.xploree.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.priroto.xploree.net.services.KptServiceProvider;

import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, rather than append, removes Glide's default URL loader, so every GlideUrl
        // stream is fetched by this client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(KptServiceProvider.getGlideOkHttpClient(context)));
    }
}
