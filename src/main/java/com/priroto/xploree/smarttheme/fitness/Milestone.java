/*
 * Progress stages from START through quarters to FULL, carried by FitnessStatsUpdate.
 */
package com.priroto.xploree.smarttheme.fitness;

public enum Milestone {
    START,
    QUARTER,
    HALF,
    THREE_FOURTH,
    FULL
}
