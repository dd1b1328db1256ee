/*
 * Names the quantity a fitness goal is measured in: steps, distance or calories.
 */
package com.priroto.xploree.smarttheme.fitness;

public enum Metric {
    STEPS,
    DISTANCE,
    CALORIES
}
