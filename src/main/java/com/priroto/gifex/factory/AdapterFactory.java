/*
 * Caches one ModelAdapter per GifSource in a static EnumMap, built with the http client Gifex
 * currently holds. getAdapter is synchronized, so only one thread at a time reads or changes the
 * map and the remembered client. When Gifex hands out a different client from the one the cached
 * adapters were built with, the cache is emptied and every adapter is rebuilt on the new client.
 */
package com.priroto.gifex.factory;

import com.priroto.gifex.Gifex;
import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.gifskey.adapter.GifskeyModelAdapter;
import com.priroto.gifex.source.kulfy.adapter.KulfyModelAdapter;
import com.priroto.gifex.source.tenor.adapter.TenorModelAdapter;
import com.priroto.gifex.source.xploree.adapter.XploreeModelAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.EnumMap;

import okhttp3.OkHttpClient;

/**
 * One model adapter per source, made on first use with the http client Gifex holds. GIPHY has no
 * adapter in this build: it gives no items, so the fallback source answers.
 */
public class AdapterFactory {
    private static final EnumMap<GifSource, ModelAdapter> adapters = new EnumMap<>(GifSource.class);
    /**
     * The client the cached adapters were built with; null until the first call.
     */
    private static OkHttpClient adaptersClient;

    public static synchronized ModelAdapter getAdapter(GifSource source) {
        if (source == null) {
            source = GifSource.TENOR;
        }
        OkHttpClient client = Gifex.getHttpClient();
        // Compared by identity: an equal but distinct client object still clears the cache.
        // Example: after Gifex.init with a new client, the next call finds a mismatch, empties the
        // map and rebuilds on demand.
        if (client != adaptersClient) {
            adapters.clear();
            adaptersClient = client;
        }
        ModelAdapter adapter = adapters.get(source);
        if (adapter == null) {
            adapter = createAdapter(source, client);
            adapters.put(source, adapter);
        }
        return adapter;
    }

    /**
     * Each adapter receives the client that getAdapter has just stored, so the map always holds
     * adapters of one client.
     */
    private static ModelAdapter createAdapter(GifSource source, OkHttpClient client) {
        switch (source) {
            case GIFSKEY:
                return new GifskeyModelAdapter(client);
            case XPLOREE:
                return new XploreeModelAdapter(client);
            case KULFY:
                return new KulfyModelAdapter(client);
            case TENOR:
                return new TenorModelAdapter(client);
            default:
                // Any source without a case of its own gets an adapter whose getModels completes
                // at once with no items; it is cached like the others.
                return new ModelAdapter() {
                    @Override
                    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest internalRequest) {
                        return Observable.empty();
                    }
                };
        }
    }
}
