/*
 * Fixed WebView settings: a debug flag, a cache mode, a user-agent suffix, the name of the
 * JavaScript interface and the names of two custom request headers.
 */
package com.priroto.xploree.constants;

public class WebViewConstants {
    public static final boolean WEBVIEW_DEBUG_MODE = true;
    public static final int WEBVIEW_CACHE_MODE = -1; // WebSettings.LOAD_DEFAULT = -1;
    public static final String WEBVIEW_USER_AGENT = " XPL_V5.2.1_1276";

    public final static String USER_AGENT = "User-Agent";

    public final static String JS_INTERFACE_NAME = "CallAndroidFunction";
    public static final String VIEWED_CATEGORY_HEADER = "X-XPL-CATV";
    public static final String UNVIEWED_CATEGORY_HEADER = "X-XPL-CATU";
}
