/*
 * Keeps one static Configuration that init replaces and the getters read; the Configuration
 * collects its settings through chained calls. The http client is made lazily: if none was set,
 * the first getHttpClient call creates a default OkHttpClient and stores it in the configuration.
 */
package com.priroto.gifex;

import okhttp3.OkHttpClient;

/**
 * Holds the settings the app gives the gif library at start: the http client every source and
 * Glide fetch through, and the size of Glide's disk cache.
 */
public class Gifex {
    /**
     * A default configuration exists before init, so the getters work even if init is never
     * called; diskCacheLimit is then 0.
     */
    private static Configuration configuration = new Configuration();

    public static void init(Configuration config) {
        // Replaces the whole object, so no setting carries over from the earlier configuration. If
        // the new configuration holds a different client, AdapterFactory rebuilds its adapters on
        // its next request.
        configuration = config;
    }

    public static OkHttpClient getHttpClient() {
        if (configuration.httpClient == null) {
            configuration.httpClient = new OkHttpClient();
        }
        return configuration.httpClient;
    }

    public static int getDiskCacheLimit() {
        return configuration.diskCacheLimit;
    }

    /**
     * Each setter stores one value and returns the same object, so calls can be chained before
     * passing the result to init.
     */
    public static class Configuration {
        private OkHttpClient httpClient;
        private int diskCacheLimit;
        private boolean prefetchImages;
        private boolean showSearchBar;

        public Configuration httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Configuration diskCacheLimit(int diskCacheLimit) {
            this.diskCacheLimit = diskCacheLimit;
            return this;
        }

        public Configuration prefetchImages(boolean prefetchImages) {
            this.prefetchImages = prefetchImages;
            return this;
        }

        public Configuration showSearchBar(boolean showSearchBar) {
            this.showSearchBar = showSearchBar;
            return this;
        }
    }
}
