/*
 * Adds the API key from remote config auth_token and a fixed version header to a request, leaving
 * either header alone when the caller already set it, and returns a rebuilt copy.
 */
package com.priroto.xploree.net;

import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;

import okhttp3.Request;

public class RequestHeadersInjector {

    static String getAuthToken() {
        return KptFirebaseRemoteConfig.getInstance()
                .getValueForKey("auth_token");
    }

    public static Request inject(Request request) {
        Request.Builder builder = request.newBuilder();

        if (request.header("x-api-key") == null) {
            builder.addHeader("x-api-key", getAuthToken());
        }

        if (request.header("x-xpl-ver") == null) {
            builder.addHeader("x-xpl-ver", "v2.0.0");
        }
        return builder.build();
    }
}
