/*
 * An update of type MATCH_IN_PROGRESS that carries no data.
 */
package com.priroto.xploree.smarttheme.cricket.update;

public class MatchInProgress extends SmartCricketUpdate {

    public MatchInProgress() {
        super(UpdateType.MATCH_IN_PROGRESS);
    }
}
