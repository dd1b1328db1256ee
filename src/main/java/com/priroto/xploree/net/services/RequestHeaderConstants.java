/*
 * Holds request header names for an API key and a server version.
 */
package com.priroto.xploree.net.services;

public class RequestHeaderConstants {
    public static final String XPL_API_KEY = "x-api-key";
    public static final String XPL_SERVER_VERSION = "x-xpl-ver";
}
