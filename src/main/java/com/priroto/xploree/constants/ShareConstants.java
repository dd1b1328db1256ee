/*
 * A single string constant, the location header name used by the share code.
 */
package com.priroto.xploree.constants;

public class ShareConstants {

    public static final String LOCATION_HEADER = "location";
}
