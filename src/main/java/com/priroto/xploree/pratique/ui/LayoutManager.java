/*
 * Wraps one WindowManager. Views are added as overlay windows with params from createParams, then
 * moved by rewriting x and y in their own window params. Removal and moves check for a parent
 * first, so calling them on a view that was never added, or was already removed, does nothing.
 */
package com.priroto.xploree.pratique.ui;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Places the floating head, its menu items and its dismiss buttons as overlay windows and moves
 * them by their window position.
 */
public class LayoutManager {

    private final WindowManager windowManager;

    public LayoutManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    private static WindowManager.LayoutParams createParams(int x, int y, int gravity, int width, int height, boolean touchable) {
        // From Android O the TYPE_APPLICATION_OVERLAY type is used and TYPE_PHONE before it.
        // Either one needs the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so the overlay never takes key input from the app below. No limits lets a
        // window sit past the screen edge, as a dismiss button does when parked at y =
        // parentHeight.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (touchable) {
            // A touchable window also hears touches that land outside it.
            flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        } else {
            // Touches pass through non-touchable windows to whatever lies below.
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        // TRANSLUCENT keeps the transparent parts of the views see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type, flags, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        // x and y are offsets from the edges named by gravity.
        params.x = x;
        params.y = y;
        return params;
    }

    /**
     * The head takes touches (and hears touches outside it, which close its menu).
     */
    public void addHeadView(View view, int x, int y, int gravity, int width, int height) {
        windowManager.addView(view, createParams(x, y, gravity, width, height, true));
    }

    /**
     * Dismiss buttons and menu items only show; touches go through them.
     */
    public void addView(View view, int x, int y, int gravity, int width, int height) {
        windowManager.addView(view, createParams(x, y, gravity, width, height, false));
    }

    public void removeView(View view) {
        if (view.getParent() != null) {
            // removeViewImmediate detaches the view at once, so it can be added again right after.
            windowManager.removeViewImmediate(view);
        }
    }

    public void updateParams(View view, int x, int y) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that is unattached, or whose params are not window params, is left alone.
        if (view.getParent() != null && params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
            windowParams.x = x;
            windowParams.y = y;
            windowManager.updateViewLayout(view, windowParams);
        }
    }
}
