package com.priroto.xploree.net.services;

import okhttp3.OkHttpClient;

public class ServiceInterceptors {
    /**
     * Returns the builder unchanged; callers may chain on the result.
     */
    public static OkHttpClient.Builder addInterceptors(OkHttpClient.Builder builder){
        // No additional interceptors are added
        return builder;
    }
}
