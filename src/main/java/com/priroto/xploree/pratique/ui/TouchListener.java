/*
 * Turns touch events on the floating head into spring motion. ACTION_DOWN records the finger and
 * head positions and switches both springs to the DRAGGING config, and ACTION_MOVE moves the head
 * by the finger's offset once that offset passes the touch slop. ACTION_UP or ACTION_CANCEL
 * measures the fling and hands it to the Controller. Both springs share one listener that moves
 * the view through the LayoutManager, so x and y are read together on every update, and the
 * captured flag keeps onCapture and onRelease paired.
 */
package com.priroto.xploree.pratique.ui;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.priroto.xploree.pratique.Controller;
import com.priroto.xploree.pratique.util.SpringConfigsHolder;

import java.util.Map;

/**
 * Drags the floating head with two springs (x and y). The Controller hears every spring update,
 * the start of a drag, each point dragged to, the capture by a nearby dismiss button and the
 * release with its fling velocity.
 */
public class TouchListener implements View.OnTouchListener {

    private final Controller controller;
    private final View view;
    private final Spring xSpring;
    private final Spring ySpring;
    /**
     * Distance from a dismiss button below which the head is captured by that button.
     */
    private final int closeAttractionThreshold;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downRawX, downRawY;
    private int downX, downY;
    private boolean dragging;
    /**
     * moved means the finger passed the touch slop in this gesture; dragging means the same but is
     * cleared on release, and it is passed to the Controller with each spring update.
     */
    private boolean moved;
    private boolean captured;
    /**
     * Last fling x velocity in pixels per second; it is kept after the release and passed to the
     * Controller on every later spring update.
     */
    private int scrollXVelocity;

    public TouchListener(Controller controller, View view, SpringSystem springSystem, int closeAttractionThreshold,
                         int initialX, int initialY) {
        this.controller = controller;
        this.view = view;
        this.closeAttractionThreshold = closeAttractionThreshold;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        xSpring = springSystem.createSpring();
        ySpring = springSystem.createSpring();
        SimpleSpringListener listener = new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                TouchListener.this.controller.getLayoutManager().updateParams(TouchListener.this.view,
                        (int) xSpring.getCurrentValue(), (int) ySpring.getCurrentValue());
                TouchListener.this.controller.onSpringUpdate(dragging, spring, xSpring, ySpring, scrollXVelocity);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Reports stable only once both springs rest, since either one may still be moving
                // when the other stops.
                TouchListener.this.controller.setStable(xSpring.isAtRest() && ySpring.isAtRest());
            }
        };
        xSpring.addListener(listener);
        ySpring.addListener(listener);
        updateInitialStates(initialX, initialY);
    }

    public void updateInitialStates(int x, int y) {
        xSpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
        ySpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
        // setAtRest places the head at once, with no animation and no leftover velocity.
        xSpring.setCurrentValue(x).setAtRest();
        ySpring.setCurrentValue(y).setAtRest();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Drag positions start from the head's spring position at the touch, not from the
                // view, so a drag begun mid-animation continues from where the head is.
                downX = (int) xSpring.getCurrentValue();
                downY = (int) ySpring.getCurrentValue();
                moved = false;
                captured = false;
                xSpring.setSpringConfig(SpringConfigsHolder.DRAGGING);
                ySpring.setSpringConfig(SpringConfigsHolder.DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 24 px, a move of dx 15 and dy 20 is 25 px away, so the drag
                // starts; a release that never passes the slop reports moved as false.
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                    dragging = true;
                    controller.onDragStarted();
                }
                if (moved) {
                    followFinger(downX + dx, downY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int yVelocity = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    scrollXVelocity = (int) velocityTracker.getXVelocity();
                    yVelocity = (int) velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                dragging = false;
                // A release while captured first tells the Controller that the capture ends.
                if (captured) {
                    controller.onRelease();
                }
                controller.handleTouchUp(scrollXVelocity, yVelocity, xSpring, ySpring, moved);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                controller.handleTouchOutside();
                break;
            default:
                break;
        }
        // Consumes every event so the gesture's later events keep arriving here.
        return true;
    }

    /**
     * Near a dismiss button the head snaps onto it; elsewhere it follows the finger. (The DRAGGING
     * config has no tension: after the release the head coasts on its fling velocity.)
     */
    private void followFinger(float x, float y) {
        controller.onDraggedTo(x, y);
        DismissButton nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // Picks the button at the smallest distance; an empty map leaves nearest null and the head
        // free.
        for (Map.Entry<DismissButton, Double> entry : controller.getDistanceOfButtonsFromHead(x, y).entrySet()) {
            if (entry.getValue() < nearestDistance) {
                nearestDistance = entry.getValue();
                nearest = entry.getKey();
            }
        }
        if (nearest != null && nearestDistance < closeAttractionThreshold) {
            if (!captured) {
                captured = true;
                controller.onCapture();
            }
            int[] coords = controller.getChatHeadCoordsForButton(nearest);
            // setCurrentValue with false moves the spring without setting it at rest, and the
            // spring listener then places the view on the button's coordinates.
            xSpring.setCurrentValue(coords[0], false);
            ySpring.setCurrentValue(coords[1], false);
        } else {
            if (captured) {
                captured = false;
                controller.onRelease();
            }
            xSpring.setCurrentValue(x, false);
            ySpring.setCurrentValue(y, false);
        }
    }
}
