/*
 * Base type for every cricket update: it tags each one with the CRICKET theme type and a
 * cricket-specific UpdateType that receivers can switch on.
 */
package com.priroto.xploree.smarttheme.cricket.update;

import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;

public class SmartCricketUpdate extends SmartThemeUpdate {

    private UpdateType updateType;

    /**
     * The constructor is package-private, so only classes in this package can create updates, each
     * fixing its own type.
     */
    SmartCricketUpdate(UpdateType updateType) {
        super(SmartThemeType.CRICKET);
        this.updateType = updateType;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    /**
     * Kinds of cricket update; each subclass here passes exactly one of these to the constructor.
     */
    public enum UpdateType {
        IN_MATCH,
        SCORE,
        MATCH_FINISHED,
        CURRENT_MATCHES,
        ONBOARDING,
        TOURNAMENT_NOT_STARTED,
        ERROR_OCCURED,
        NO_NETWORK,
        LOADING,
        MATCH_IN_PROGRESS
    }
}
