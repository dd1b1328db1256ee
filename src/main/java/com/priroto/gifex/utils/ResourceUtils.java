/*
 * Static helpers converting between density-independent units and pixels using a display's
 * metrics.
 */
package com.priroto.gifex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ResourceUtils {
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 makes a later int cast round to nearest; for example 3 dp at density 1.5 is 4.5
        // + 0.5 = 5.0.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static int dpToPx(final Context context, int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        return dpToPx(displayMetrics, dp);
    }

    public static int dpToPx(DisplayMetrics displayMetrics, int dp) {
        float pixels = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

        // This also turns 0 or negative dp into 1; above 1 the cast truncates, so 1.75 px becomes
        // 1.
        if (pixels < 1) {
            pixels = 1;
        } // Make sure it's at least 1 instead of 0
        return (int) pixels;
    }

    public static int pxToDp(final Context context, int px) {
        // Scales by xdpi over the 160-dpi baseline rather than the density used by the dp-to-px
        // methods, so a round trip need not return the starting value.
        return Math
                .round(px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
