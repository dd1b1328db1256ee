/*
 * Static helpers with no state of their own. The two network queries share getActiveNetworkInfo,
 * so "no connectivity service", "no active network" and "not connected" all end in the same
 * answer: false or NONE. getText drains a whole OkHttp response body into one string.
 * validateZipEntry resolves an entry name against the extraction folder through canonical paths
 * and hands back the target file only while it stays inside that folder.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network state of the device, the body of a server response as text, and the check that keeps a
 * zip entry inside the folder it is extracted into.
 */
public class NetworkUtils {

    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_MOBILE = "MOBILE";
    public static final String NETWORK_TYPE_NONE = "NONE";

    /**
     * Null when the system gives no ConnectivityManager or there is no active network; both
     * callers treat null as offline.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isConnectedToNetwork(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getNetworkConnectionType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // A network that exists but is still connecting or is down counts as NONE, not as its
        // type.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        // Every connected type other than Wi-Fi, Ethernet for example, is reported as MOBILE.
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_TYPE_WIFI : NETWORK_TYPE_MOBILE;
    }

    public static String getNetworkProviderName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string stands in for a device without a telephony service, so callers never get
        // null from here.
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }

    public static String getText(Response response) throws IOException {
        ResponseBody body = response.body();
        // ResponseBody.string() reads the whole body into memory and closes it, so it can be read
        // only once per response; a missing body gives null.
        return body == null ? null : body.string();
    }

    /** The file the entry extracts to, or null when its name leads outside {@code destination}. */
    public static File validateZipEntry(String entryName, File destination) throws IOException {
        File target = new File(destination, entryName);
        String destinationPath = destination.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Canonical paths resolve "..", so with destination /data/out the entry "../x" becomes
        // /data/x and is rejected. The separator is added so that /data/out2/a, which starts with
        // /data/out, is rejected too; an entry naming the folder itself is allowed through the
        // equals check.
        if (!targetPath.startsWith(destinationPath + File.separator) && !targetPath.equals(destinationPath)) {
            return null;
        }
        return target;
    }
}
