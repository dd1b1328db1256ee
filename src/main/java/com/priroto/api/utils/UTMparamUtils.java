/*
 * Extracts the utm_source value for an incoming Intent. A non-empty "referrer" string extra wins
 * and is parsed as a URL query string; otherwise the query of the Intent's data URI is read. A
 * query parse failure yields an empty string, while a missing utm_source key yields null.
 */
package com.priroto.api.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

public class UTMparamUtils {

    private static final String[] sources = { "utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content" };
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";
    public static final String REFERRER ="REF";

    /**
     * Splits on '&', cuts each pair at its first '=', and UTF-8-decodes both halves; for example
     * "a=1&b=x%20y" gives {a=1, b="x y"} in input order. A repeated key keeps its last value, and
     * a pair with no '=' (including an empty query) makes substring throw.
     */
    public static Map<String, String> getHashMapFromQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<String, String>();

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queryPairs;
    }

    public static String getUTMSourceFromURI(Uri deeplinkURI) {
        String utmsource = deeplinkURI.getQueryParameter(UTM_SOURCE);
        return utmsource;
    }

    /**
     * Any exception from parsing is turned into "", but a well-formed query without utm_source
     * returns null from the map lookup.
     */
    private static String getUTMSourcefromString(String referrer) {
        String utm_src = "";
        try {
            Map<String, String> queryMap = getHashMapFromQuery(referrer);
            utm_src = queryMap.get(UTM_SOURCE);
        } catch(Exception e) {
            return "";
        }
        return utm_src;
    }

    /**
     * Once a non-empty referrer extra is found its result is returned even if null, and the data
     * URI is not consulted. Any exception, such as a null intent, is logged and "" is returned.
     */
    public static String getUTMsource(Intent intent ){
        String utmsource = "";
        try {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                String referrer = extras.getString("referrer");
                if (referrer != null && !referrer.isEmpty()) {
                    utmsource = UTMparamUtils.getUTMSourcefromString(referrer);
                    return utmsource;
                }
            }

            Uri deeplinkURI = intent.getData();
            if (deeplinkURI != null) {
                utmsource = UTMparamUtils.getUTMSourceFromURI(deeplinkURI);
                return utmsource;
            }
        } catch (Exception e) {
            Timber.e(e,"Exception while extracting UTM source");
        }
        return utmsource;
    }
}
