/*
 * Pushes the payload of a cricket update into the holder shown for it, choosing the cast by the
 * update's own type.
 */
package com.priroto.xploree.cricketextension;

import com.priroto.xploree.cricketextension.matches.CurrentMatchesLayoutHolder;
import com.priroto.xploree.cricketextension.score.ScoreLayoutHolder;
import com.priroto.xploree.cricketextension.tournament.TournamentLayoutHolder;
import com.priroto.xploree.smarttheme.cricket.update.CurrentMatchesUpdate;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate.UpdateType;
import com.priroto.xploree.smarttheme.cricket.update.TournamentInfoUpdate;

/**
 * Binds the data from cricket update to the sublayout holders.
 */

class CricketUpdateBinder {

    /**
     * The casts assume the holder came from showLayout with this same update type, as updateData
     * does; a mismatched pair throws ClassCastException.
     */
    static void bindUpdate(SmartCricketUpdate update, CricketSubLayoutHolder holder) {
        UpdateType updateType = update.getUpdateType();
        switch (updateType) {
            // Example: a TournamentInfoUpdate passes only its name and start time to the
            // tournament holder.
            case TOURNAMENT_NOT_STARTED:
                TournamentInfoUpdate info = (TournamentInfoUpdate)update;
                TournamentLayoutHolder tournamentLayoutHolder = (TournamentLayoutHolder)holder;
                tournamentLayoutHolder.setInfo(info.getName(), info.getStartTime());
                break;
            // Both types bind the whole update to a ScoreLayoutHolder, though the factory caches a
            // separate one for each.
            case SCORE:
            case MATCH_FINISHED:
                ScoreLayoutHolder scoreLayoutHolder = (ScoreLayoutHolder)holder;
                scoreLayoutHolder.bindData(update);
            break;
            case CURRENT_MATCHES:
                CurrentMatchesUpdate m = (CurrentMatchesUpdate)update;
                CurrentMatchesLayoutHolder currentMatchesLayoutHolder = (CurrentMatchesLayoutHolder)holder;
                currentMatchesLayoutHolder.bindData(m);
                break;
            // LOADING, NO_NETWORK, ERROR_OCCURED and ONBOARDING carry no data here.
            default:
                // Nothing to do here.
                break;
        }
    }
}
