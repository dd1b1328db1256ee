package com.priroto.xploree.cricketextension;

import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate;

class CricketUpdateValidator {

    /**
     * logic to determine whether the cricket update can
     * be shown in the contextual panel layout
     *
     * @return true if this update can be shown
     */
    static boolean isValidForContextualPanel(
            SmartCricketUpdate pendingUpdate,
            SmartCricketUpdate.UpdateType activeUpdateType) {

        // in-match updates are never shown in the contextual panel
        SmartCricketUpdate.UpdateType pendingUpdateType = pendingUpdate.getUpdateType();
        // The order of checks matters: an in-match update is rejected whatever is active, even
        // when nothing is active, so this test comes before the others.
        if (pendingUpdateType == SmartCricketUpdate.UpdateType.IN_MATCH) {
            return false;
        }

        // an error update does not replace a score update
        if (activeUpdateType == SmartCricketUpdate.UpdateType.SCORE &&
                pendingUpdateType == SmartCricketUpdate.UpdateType.ERROR_OCCURED) {
            return false;
        }

        // nothing replaces the current matches list while it is shown
        if (activeUpdateType == SmartCricketUpdate.UpdateType.CURRENT_MATCHES) {
            return false;
        }

        // A null active type reaches here for every pending type except in-match.
        return true;
    }

}
