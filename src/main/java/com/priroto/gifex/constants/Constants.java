/*
 * Shared numeric settings: a cache size computed as 50 × 1024 × 1024, and visibility percentages.
 */
package com.priroto.gifex.constants;

public class Constants {
    public static final int DEFAULT_DISK_CACHE_SIZE_GLIDE_MB = 50 * 1024 * 1024;
    public static final int MIN_PERCENT_FOR_IMPRESSION = 10;
    public static final int MAX_VISIBILIY_PERCENT = 100;
}
