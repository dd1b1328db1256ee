/*
 * Accepts a fitness update for the suggestion bar only when it is a stats update carrying a
 * milestone. Any milestone passes, START included, and other update types are rejected.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.smarttheme.fitness.FitnessStatsUpdate;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;
import com.priroto.xploree.smarttheme.fitness.Milestone;

class FitnessUpdateValidator {
    static boolean isValidForSuggestionBar(FitnessUpdate update) {
        if (update.getUpdateType() == FitnessUpdate.UpdateType.STATS) {
            FitnessStatsUpdate fitnessStatsUpdate = (FitnessStatsUpdate) update;
            Milestone milestone = fitnessStatsUpdate.getMilestone();
            if (milestone != null) {
                return true;
            }
        }

        return false;
    }
}
