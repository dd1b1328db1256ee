// Stand-in for Google Analytics v4's com.google.android.gms.analytics.Tracker: a hit is the
// builder's parameters plus the tracker's own ("&tid", the screen name "&cd" and set values);
// send writes it to the log under the tag "GAv4" instead of the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    public static final String LOG_TAG = "GAv4";

    private final Map<String, String> values = new TreeMap<>();

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(values);
        hit.putAll(params);
        Log.i(LOG_TAG, "hit " + hit);
    }
}
