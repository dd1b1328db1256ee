/*
 * Turns a fling into a Key.MULTI_KEY_DIRECTION and reports it, with the integer start point, to
 * the FlingObserver given at construction. The angle runs from the down point to the up point and
 * is mapped by MULTI_KEY_DIRECTION.fromAngle.
 */
package com.priroto.ime.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detector to understand the user flinged angel and direction
 */

public class FlingDetector extends GestureDetector.SimpleOnGestureListener {

    private FlingObserver mFlingObserver;

    public interface FlingObserver {
        void flingObserved(int x, int y, Key.MULTI_KEY_DIRECTION direction);
    }

    public FlingDetector(FlingObserver observer) {
        mFlingObserver = observer;
    }

    public double getAngle(float x1, float y1, float x2, float y2) {
        // Uses y1 - y2 because screen y grows downward, so an upward swipe gets a positive angle.
        double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
        // Yields degrees in [0, 360), with 0 pointing right and 90 up. A straight right swipe
        // gives atan2 0, rad π, 180+180 = 360, mod 360 = 0; a straight up swipe gives π/2, 270+180
        // = 450, which becomes 90.
        return (rad * 180 / Math.PI + 180) % 360;
    }

    public Key.MULTI_KEY_DIRECTION getDirection(float x1, float y1, float x2, float y2) {
        double angle = getAngle(x1, y1, x2, y2);
        return Key.MULTI_KEY_DIRECTION.fromAngle(angle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        float downX = e1.getX();
        float downY = e1.getY();

        float upX = e2.getX();
        float upY = e2.getY();

        Key.MULTI_KEY_DIRECTION direction = getDirection(downX, downY, upX, upY);
        // The coordinates are truncated toward zero, not rounded.
        mFlingObserver.flingObserved(Float.valueOf(downX).intValue(),
                Float.valueOf(downY).intValue(), direction);
        // Returns false, so the fling is not reported as consumed.
        return false;
    }
}
