/*
 * Decides whether enough of a view is on screen; the gallery uses it to count a loaded cell as
 * viewed.
 */
package com.priroto.gifex.utils;

import android.graphics.Rect;
import android.view.View;

public class VisiblityChecker {
    /**
     * True when at least the given percent of the view's area is on screen.
     */
    public static boolean isVisibleEnough(View view, int minPercent) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        // Longs keep the products below from overflowing int. Example: a 100x200 view with 100x100
        // visible and minPercent 50 gives 10000*100 >= 20000*50, which is true.
        long visibleArea = (long) visible.width() * visible.height();
        long totalArea = (long) view.getWidth() * view.getHeight();
        return visibleArea * 100 >= totalArea * minPercent;
    }
}
