/*
 * Base for fitness smart theme updates: it registers as SmartThemeType.FITNESS and records which
 * of the STATS, ONBOARDING or PERMISSION kinds it is, exposed through getUpdateType.
 */
package com.priroto.xploree.smarttheme.fitness;

import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;

public class FitnessUpdate extends SmartThemeUpdate {

    protected UpdateType updateType;

    protected FitnessUpdate(UpdateType updateType) {
        super(SmartThemeType.FITNESS);
        this.updateType = updateType;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public enum UpdateType {
        STATS,
        ONBOARDING,
        PERMISSION;
    }
}
