/*
 * Tells whether the device has a connected network; GifGalleryView checks it before asking for
 * each page.
 */
package com.priroto.gifex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * True when the device has a connected network; false without the connectivity service.
     */
    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, and that also counts
        // as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
