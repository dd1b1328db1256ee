/*
 * Moves one menu item with a single spring whose value is its progress from the start point to the
 * target point. The setters store both points, and animateWithDelay posts a new end value to the
 * UI handler. The spring listener then turns each value into a window position and an alpha for
 * the LayoutManager.
 */
package com.priroto.xploree.pratique.ui;

import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

/**
 * One item of the ArcMenu: springs from its start point beside the head (progress 0) to its point
 * on the arc (progress 1), fading in on the way; it leaves the window when it has folded back.
 */
class MenuItem {

    final View view;
    private final LayoutManager manager;
    private final Handler uiHandler;
    private final int menuSize;
    private final Spring spring;
    private int startX;
    private int startY;
    private Point positionOffset = new Point();

    MenuItem(View view, SpringSystem springSystem, LayoutManager manager, Handler uiHandler, int menuSize) {
        this.view = view;
        this.manager = manager;
        this.uiHandler = uiHandler;
        this.menuSize = menuSize;
        spring = springSystem.createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float progress = (float) spring.getCurrentValue();
                // Linear interpolation: with startX 100, target x 300 and progress 0.5 the item
                // sits at 200, while an overshoot to 1.1 puts it at 320, past the target.
                int x = (int) (startX + (positionOffset.x - startX) * progress);
                int y = (int) (startY + (positionOffset.y - startY) * progress);
                // The spring can overshoot past 0 or 1, so alpha is clamped to its valid range.
                MenuItem.this.view.setAlpha(Math.max(0f, Math.min(1f, progress)));
                MenuItem.this.manager.updateParams(MenuItem.this.view, x, y);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Only a rest at 0 (folded) removes the view; a rest at the open end keeps it in
                // the window.
                if (spring.getEndValue() == 0) {
                    MenuItem.this.manager.removeView(MenuItem.this.view);
                }
            }
        });
    }

    void setStartX(int startX) {
        this.startX = startX;
    }

    void setStartY(int startY) {
        this.startY = startY;
    }

    void setPositionOffset(Point positionOffset) {
        this.positionOffset = positionOffset;
    }

    void animateWithDelay(long delay, final float endValue) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Attaches the view only when opening and only if it is not yet in the window,
                // transparent so nothing shows until the first spring update places it.
                if (endValue > 0 && view.getParent() == null) {
                    view.setAlpha(0f);
                    manager.addView(view, startX, startY, Gravity.START | Gravity.TOP, menuSize, menuSize);
                }
                spring.setEndValue(endValue);
            }
        }, delay);
    }
}
