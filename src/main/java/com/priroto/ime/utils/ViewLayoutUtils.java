/*
 * Sets the height of a window or view, or the gravity of a view inside its parent. In each case
 * the layout params are written back only when the value actually differs, so an unchanged value
 * triggers no new layout request.
 */
package com.priroto.ime.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ViewLayoutUtils {
    private ViewLayoutUtils() {
    }

    public static void updateLayoutHeightOf(final Window window, final int layoutHeight) {
        final WindowManager.LayoutParams params = window.getAttributes();
        // A window with no attributes is left as it is.
        if (params != null && params.height != layoutHeight) {
            params.height = layoutHeight;
            // Changing the field alone does not update the window; setAttributes applies the
            // changed params.
            window.setAttributes(params);
        }
    }

    public static void updateLayoutHeightOf(final View view, final int layoutHeight) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != layoutHeight) {
            params.height = layoutHeight;
            // setLayoutParams is what makes the view request a new layout with the changed height.
            view.setLayoutParams(params);
        }
    }

    /**
     * Only LinearLayout and FrameLayout params carry a gravity field here. The view must be a
     * child of one of them, or this throws IllegalArgumentException.
     */
    public static void updateLayoutGravityOf(final View view, final int layoutGravity) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
            if (params.gravity != layoutGravity) {
                params.gravity = layoutGravity;
                view.setLayoutParams(params);
            }
        } else if (lp instanceof FrameLayout.LayoutParams) {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            if (params.gravity != layoutGravity) {
                params.gravity = layoutGravity;
                view.setLayoutParams(params);
            }
        } else {
            throw new IllegalArgumentException("Layout parameter doesn't have gravity: "
                    + lp.getClass().getName());
        }
    }
}
