/*
 * Reports hardware acceleration as on from the platform level alone, so callers on older levels
 * can take another path.
 */
package com.priroto.ime.compat;

import android.inputmethodservice.InputMethodService;
import android.os.Build;

public final class InputMethodServiceCompatUtils {
    private InputMethodServiceCompatUtils() {
    }

    /** Input method windows are always drawn hardware-accelerated from Lollipop on. */
    public static boolean enableHardwareAcceleration(final InputMethodService ims) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
