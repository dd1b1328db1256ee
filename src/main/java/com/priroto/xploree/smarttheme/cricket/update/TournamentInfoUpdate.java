/*
 * A value that is set once in the constructor and tagged with UpdateType.TOURNAMENT_NOT_STARTED so
 * readers of a SmartCricketUpdate can tell it apart.
 */
package com.priroto.xploree.smarttheme.cricket.update;

/**
 * The next tournament has not started yet: its name and start time (milliseconds).
 */
public class TournamentInfoUpdate extends SmartCricketUpdate {

    private String name;
    private long startTime;

    public TournamentInfoUpdate(String name, long startTime) {
        super(UpdateType.TOURNAMENT_NOT_STARTED);
        this.name = name;
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }
}
