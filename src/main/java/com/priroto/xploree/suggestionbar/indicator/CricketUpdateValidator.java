/*
 * Decides whether a cricket update should reach the suggestion bar indicator. Only a score update
 * with a highlight other than null or NONE passes; in-match and other update types are rejected.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.smarttheme.cricket.HighlightEvent;
import com.priroto.xploree.smarttheme.cricket.update.ScoreUpdate;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate;

class CricketUpdateValidator {

    static boolean isValidForSuggestionBar(SmartCricketUpdate update) {
        SmartCricketUpdate.UpdateType updateType = update.getUpdateType();
        if (updateType == SmartCricketUpdate.UpdateType.SCORE) {
            ScoreUpdate scoreUpdate = (ScoreUpdate) update;
            HighlightEvent highlightEvent = scoreUpdate.getHighlightEvent();
            if (null != highlightEvent && highlightEvent != HighlightEvent.NONE) {
                return true;
            }
        }

        return false;
    }
}
