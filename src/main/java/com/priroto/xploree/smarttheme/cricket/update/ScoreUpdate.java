/*
 * Holds a score event and its highlight as an update of type SCORE; it can only be created through
 * its Builder.
 */
package com.priroto.xploree.smarttheme.cricket.update;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.xploree.smarttheme.cricket.HighlightEvent;

public class ScoreUpdate extends SmartCricketUpdate {

    private BroadcastEvent broadcastEvent;
    private HighlightEvent highlightEvent;

    public BroadcastEvent getBroadcastEvent() {
        return broadcastEvent;
    }

    public HighlightEvent getHighlightEvent() {
        return highlightEvent;
    }

    /**
     * The constructor is private, so every instance comes from Builder.build, which copies
     * whatever the builder holds at that moment.
     */
    private ScoreUpdate(Builder builder) {
        super(UpdateType.SCORE);
        this.broadcastEvent = builder.broadcastEvent;
        this.highlightEvent = builder.highlightEvent;
    }


    /**
     * Setters return the builder for chaining, and a field that is never set stays null in the
     * built update.
     */
    public static class Builder {
        private BroadcastEvent broadcastEvent;
        private HighlightEvent highlightEvent;

        public Builder() {
        }

        public ScoreUpdate build() {
            return new ScoreUpdate(this);
        }

        public Builder setBroadcastEvent(BroadcastEvent broadcastEvent) {
            this.broadcastEvent = broadcastEvent;
            return this;
        }

        public Builder setHighlightEvent(HighlightEvent highlightEvent) {
            this.highlightEvent = highlightEvent;
            return this;
        }
    }
}
