/*
 * Holds the Rebound spring configurations of the floating head, given as Origami tension and
 * friction.
 */
package com.priroto.xploree.pratique.util;

import com.facebook.rebound.SpringConfig;

/**
 * The spring configurations of the floating head: following the finger, settling back inside the
 * screen, and being pulled into a dismiss button.
 */
public class SpringConfigsHolder {
    /**
     * Tension 0 gives no pull toward an end value, so friction alone slows the coast.
     */
    public static SpringConfig DRAGGING = SpringConfig.fromOrigamiTensionAndFriction(0, 1.5);
    public static SpringConfig NOT_DRAGGING = SpringConfig.fromOrigamiTensionAndFriction(60, 8);
    public static SpringConfig CAPTURING = SpringConfig.fromOrigamiTensionAndFriction(100, 10);
}
