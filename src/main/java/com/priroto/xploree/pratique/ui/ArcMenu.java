/*
 * Lays out and animates a fan of menu item views around a head located at (x, y). The items list
 * fixes each item's slot and its animation order, and itemsMap maps each view to its item to block
 * duplicates. show chooses a start angle from the screen region the head is in and places items 45
 * degrees apart on a circle around the head. It then springs each item out with a staggered delay.
 * Calling show while the menu is open closes it instead.
 */
package com.priroto.xploree.pratique.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import com.facebook.rebound.SpringSystem;

public class ArcMenu {

    /**
     * Stagger step between items: item i starts its animation after i * 50 ms.
     */
    private static final long ANIMATION_DELAY = 50L;
    private static final int FACTOR = 4;
    /**
     * Number of arc slots; with fewer items, the start angle shifts half a slot per empty slot so
     * the fan stays centred.
     */
    private static final int MAX_COUNT = 4;
    /**
     * Angular gap in degrees between neighbouring items.
     */
    final double part = 45.0;
    LayoutManager manager;
    Handler uiHandler;
    /**
     * Keep this list and itemsMap in step: every add and remove touches both.
     */
    private ArrayList<MenuItem> items = new ArrayList<>();
    private HashMap<View, MenuItem> itemsMap = new HashMap<>();
    private ArrayList<Point> positions = new ArrayList<>();

    private boolean isShowing;
    private final int menuSize;
    private int maxWidth;
    private int maxHeight;
    private final SpringSystem springSystem;

    public ArcMenu(Context context, LayoutManager manager, int maxWidth, int maxHeight, int menuSize) {
        this.menuSize = menuSize;
        this.manager = manager;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        springSystem = SpringSystem.create();
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public void addMenuItem(View view) {
        // Adding a view that is already present has no effect.
        if (!itemsMap.containsKey(view)) {
            MenuItem item = new MenuItem(view, springSystem, manager, uiHandler, menuSize);
            items.add(item);
            itemsMap.put(view, item);
        }
    }

    public void destroy() {
        for (MenuItem item : items) {
            manager.removeView(item.view);
        }
    }

    /**
     * Splits the screen into a left quarter and the rest, and splits height into top, middle and
     * bottom quarters. For example, with 1080x1920, the point (100, 1800) is left (100 < 270) and
     * bottom (120 < 480), giving LEFT_BOTTOM. NONE is never returned.
     */
    NearestCorner getNearestCorner(int x, int y) {
        NearestCorner sharedCorner = NearestCorner.NONE;
        if (x < maxWidth / 4) {
            if (y < maxHeight / 4) {
                sharedCorner = NearestCorner.LEFT_TOP;
            } else if (maxHeight - y < maxHeight / 4) {
                sharedCorner = NearestCorner.LEFT_BOTTOM;
            } else {
                sharedCorner = NearestCorner.LEFT_CENTER;
            }
        } else {
            if (y < maxHeight / 4) {
                sharedCorner = NearestCorner.RIGHT_TOP;
            } else if (maxHeight - y < maxHeight / 4) {
                sharedCorner = NearestCorner.RIGHT_BOTTOM;
            } else {
                sharedCorner = NearestCorner.RIGHT_CENTER;
            }
        }
        return sharedCorner;
    }

    public void hide() {
        if (isShowing) {
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.get(i);
                // Target 0 collapses each item, using the same stagger as show.
                item.animateWithDelay(i * ANIMATION_DELAY, 0);
            }
        }
        isShowing = false;
    }

    public void removeAll() {
        // Iterates the map while removing only from the list, which avoids changing the map during
        // iteration; the map is cleared once the loop ends.
        for (MenuItem item : itemsMap.values()) {
            if (item != null) {
                items.remove(item);
                manager.removeView(item.view);
            }
        }
        itemsMap.clear();
    }

    public void removeMenuItem(View view) {
        MenuItem item = itemsMap.remove(view);
        if (item != null) {
            items.remove(item);
            manager.removeView(item.view);
        }
    }

    public void show(int x, int y, int size) {
        // A second show acts as a toggle and closes the open menu.
        if (isShowing) {
            hide();
            isShowing = false;
            return;
        }
        NearestCorner nearestCorner = getNearestCorner(x, y);
        double angle = 0;
        int count = items.size();
        // Goes negative above four items; the count < MAX_COUNT checks then skip any shift.
        int blanks = MAX_COUNT - count;
        switch (nearestCorner) {
            case LEFT_TOP:
                angle = -45;
                if (count < MAX_COUNT) {
                    // Example: two items give 2 blanks, so the start angle becomes -45 + 2 * 45 /
                    // 2 = 0.
                    angle = angle + (blanks * part / 2);
                }
                break;
            case RIGHT_TOP:
                angle = 225.0;
                if (count < MAX_COUNT) {
                    angle = angle - (blanks * part / 2);
                }
                break;
            case LEFT_CENTER:
                angle = -67.5;
                if (count < MAX_COUNT) {
                    angle = angle + (blanks * part / 2);
                }
                break;
            case RIGHT_CENTER:
                angle = 247.5;
                if (count < MAX_COUNT) {
                    angle = 247.4 - (blanks * part / 2);
                }
                break;
            // Bottom corners start at straight up and get no centring shift.
            case LEFT_BOTTOM:
                angle = -90.0;
                break;
            case RIGHT_BOTTOM:
                angle = 270.0;
                break;
        }
        int halfSize = size / 2;
        // Example: menuSize 100 and size 200 give 50 + 100 + 20 = 170 px from the head's centre.
        float radius = menuSize / 2 + halfSize + menuSize * 0.2f;
        // items fan out clockwise on the right half, counter-clockwise on the left half
        int sign;
        if (x > maxWidth / 2) {
            sign = 1;
        } else {
            sign = -1;
        }
        int xOffset = (size + menuSize / 2) * sign;
        positions.clear();
        for (int i = 0; i < count; i++) {
            // Right side example with 4 items from 225: the items land at 225, 180, 135 and 90
            // degrees.
            double currentAngle = angle - sign * (i * part);
            // Measures from the head's centre, then subtracts half the item size to get the item's
            // top-left corner.
            int intX = x + halfSize + (int) (radius * Math.cos(Math.toRadians(currentAngle))) - menuSize / 2;
            int intY = y + halfSize + (int) (radius * Math.sin(Math.toRadians(currentAngle))) - menuSize / 2;
            Point point = new Point(intX, intY);
            positions.add(point);
            MenuItem item = items.get(i);
            // Every item springs out from one point beside the head, shifted toward the inner side
            // of the screen.
            item.setStartX(x + xOffset);
            item.setStartY(y);
            item.setPositionOffset(point);
            item.animateWithDelay(i * ANIMATION_DELAY, 1.0f);
        }
        isShowing = true;
    }

    enum NearestCorner {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, LEFT_CENTER, RIGHT_CENTER, NONE
    }

}
