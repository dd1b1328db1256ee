/*
 * Callbacks that cricket sub-layouts invoke to enable cricket, browse current matches and pick
 * one.
 */
package com.priroto.xploree.cricketextension;

import com.priroto.xploree.smarttheme.cricket.MatchDetails;

public interface CricketActionsHandler {

    void enableCricket();

    void onCurrentMatchesBtnClicked();

    void onMatchSelected(MatchDetails md);

    void onMatchesLayoutClosed();

}
