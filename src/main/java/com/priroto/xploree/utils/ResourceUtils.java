/*
 * Converts between dp, sp and pixels using either the display metrics of the given resources or
 * those of the default display.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ResourceUtils {

    /**
     * Adds 0.5 so a caller that truncates gets rounding: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
     * which casts to 5.
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return  dp * scale + 0.5f;
    }

    /**
     * scaledDensity includes the user's font size setting, so the result changes with that
     * setting.
     */
    public static float sp2px(Resources resources, float sp){
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides by xdpi/160, the physical horizontal density, not the logical density: 300px at
        // an xdpi of 320 gives 150.
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    public static int dpToPx(Context context, int dp){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return dpToPx(displayMetrics,dp);
    }

    /**
     * Truncates toward zero, then floors the result at 1, so 0dp, a negative dp, or any size below
     * one pixel all return 1.
     */
    public static int dpToPx(DisplayMetrics displayMetrics, int dpValue){
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
        return  (px < 1) ? 1 : (int)px;
    }
}
