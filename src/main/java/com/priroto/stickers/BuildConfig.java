package com.priroto.stickers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.priroto.stickers";
    public static final String BUILD_TYPE = "release";
    public static final String KULFY_BASE_URL = "https://partnerapis.kulfyapp.com/";
    public static final String TENOR_BASE_URL = "https://images.keyboardapp.example/search/tenor/";
    public static final String GIFSKEY_BASE_URL = "https://images.keyboardapp.example/search/gifskey/";
    public static final String GIPHY_BASE_URL = "https://images.keyboardapp.example/search/giphy/";
    public static final String XPLOREE_BASE_URL = "https://images.keyboardapp.example/";
    public static final boolean DEBUG = false;

}
