/*
 * Decides in two steps whether the suggestion bar indicator should react to a smart theme update.
 * First a per-type content check runs, then the priority manager rules on whether this update's
 * type and source may replace the current smart theme.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;

public class SmartThemeUpdateValidator {

    public static boolean shouldHandle(SmartThemeUpdate update, SmartThemeType currentSmartTheme, SmartThemePriorityManager priorityManager) {
        boolean shouldHandle = false;
        SmartThemeType smartThemeType = update.getSmartThemeType();
        // NONE always passes the content check. A type not listed stays false and never reaches
        // the priority manager.
        switch (smartThemeType) {
            case CRICKET:
                SmartCricketUpdate cricketUpdate = (SmartCricketUpdate) update;
                shouldHandle = CricketUpdateValidator.isValidForSuggestionBar(cricketUpdate);
                break;

            case FITNESS:
                FitnessUpdate fitnessUpdate = (FitnessUpdate) update;
                shouldHandle = FitnessUpdateValidator.isValidForSuggestionBar(fitnessUpdate);
                break;

            case NONE:
                shouldHandle = true;
                break;
        }

        if (shouldHandle) {
            shouldHandle = priorityManager.canReplace(smartThemeType, update.getSourceType(), currentSmartTheme);
        }

        return shouldHandle;
    }
}
