/*
 * Reports a finished match by its id under MATCH_FINISHED and can also carry a final score update.
 */
package com.priroto.xploree.smarttheme.cricket.update;

public class MatchFinishedUpdate extends SmartCricketUpdate {

    private int matchId;
    /**
     * Stays null until setScoreUpdate is called; the constructor sets only the id.
     */
    private ScoreUpdate scoreUpdate;

    public MatchFinishedUpdate(int matchId) {
        super(UpdateType.MATCH_FINISHED);
        this.matchId = matchId;
    }

    public int getMatchId() {
        return matchId;
    }

    public ScoreUpdate getScoreUpdate() {
        return scoreUpdate;
    }

    public void setScoreUpdate(ScoreUpdate scoreUpdate) {
        this.scoreUpdate = scoreUpdate;
    }
}
