/*
 * Reports the device's total memory as given by ActivityManager.
 */
package com.priroto.ime.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    /** The device's memory, in megabytes. */
    public static long getRAMSize(final Context context) {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, and the division truncates, so 3,000,000,000 bytes gives 2861.
        return memoryInfo.totalMem / (1024 * 1024);
    }
}
