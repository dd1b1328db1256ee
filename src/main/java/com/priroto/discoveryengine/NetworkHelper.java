/*
 * A single static connectivity check made through ConnectivityManager.
 */
package com.priroto.discoveryengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks for the discovery engine.
 */
public class NetworkHelper {

    /**
     * True when the device has a connected network, so a remote call can be tried.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can answer null, and that case is treated as having no network.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is present but still connecting counts as no network.
        return networkInfo != null && networkInfo.isConnected();
    }
}
