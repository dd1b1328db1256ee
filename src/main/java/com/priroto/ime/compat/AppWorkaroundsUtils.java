/*
 * Asks the package manager and WebView about other installed packages, and turns a missing package
 * into "" or false instead of an exception.
 */
package com.priroto.ime.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

public final class AppWorkaroundsUtils {
    private AppWorkaroundsUtils() {
    }

    /** The version name of the WebView the system uses, or "" when there is none. */
    public static String isWebViewInstalledVersion(final Context context) {
        final PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
        return webViewPackage == null || webViewPackage.versionName == null
                ? "" : webViewPackage.versionName;
    }

    public static boolean isAppEnabled(final Context context, final String packageName) {
        try {
            // An installed but disabled app gives false here, as does a package that is not
            // installed.
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the package is installed (a share target of the clips screen). */
    public static boolean isApplicationInstalled(final Context context, final String packageName) {
        try {
            // Only whether the lookup succeeds matters here; the info it returns is dropped.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
