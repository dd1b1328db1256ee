/*
 * Passes a fitness update's data to the sub-layout shown for it; only stats updates carry data to
 * bind.
 */
package com.priroto.xploree.fitnessextension;

import com.priroto.xploree.fitnessextension.stats.StatsLayoutHolder;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;

class FitnessUpdateBinder {
    static void bindUpdate(FitnessUpdate fitnessUpdate, FitnessSubLayoutHolder holder) {
        FitnessUpdate.UpdateType updateType = fitnessUpdate.getUpdateType();
        switch (updateType) {
            case ONBOARDING:
                break;
            case PERMISSION:
                break;
            case STATS:
                // The cast holds because the factory builds a StatsLayoutHolder for STATS and the
                // caller shows that type before binding.
                StatsLayoutHolder statsLayoutHolder = (StatsLayoutHolder) holder;
                statsLayoutHolder.bindData(fitnessUpdate);
                break;
        }
    }
}
