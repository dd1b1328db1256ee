/*
 * Checks whether enough of a view's area is on screen, using the part of its bounds left after
 * parents and the window clip it.
 */
package com.priroto.xploree.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether a view shows on screen at least a given percentage of its area.
 */
public class VisiblityChecker {

    public static boolean isVisibleEnough(View view, int minPercentageViewed) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect visibleRect = new Rect();
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return false;
        }
        long totalArea = (long) view.getWidth() * view.getHeight();
        if (totalArea <= 0) {
            return false;
        }
        long visibleArea = (long) visibleRect.width() * visibleRect.height();
        // Cross-multiplies in longs instead of dividing: a 200x100 view showing 200x60 gives
        // 12,000 × 100 = 1,200,000 ≥ 50 × 20,000, so it passes a 50% check.
        return visibleArea * 100 >= minPercentageViewed * totalArea;
    }
}
