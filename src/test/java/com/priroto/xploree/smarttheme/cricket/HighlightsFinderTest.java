/*
 * Builds BroadcastEvents around a SportsMatch whose commentary list starts with the newest ball,
 * then checks HighlightsFinder.getHighlightEvent. The newest ball alone decides the result, a
 * wicket gives OUT even on a boundary, and a boundary whose runs do not read as a number gives
 * NONE.
 */
package com.priroto.xploree.smarttheme.cricket;

import static org.junit.Assert.assertEquals;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Commentary;
import com.priroto.discoveryengine.model.SportsMatch;

import java.util.Arrays;

import org.junit.Test;

public class HighlightsFinderTest {

    /**
     * The varargs order is kept, so index 0 is the newest ball.
     */
    private static BroadcastEvent lastBalls(Commentary... newestFirst) {
        SportsMatch match = new SportsMatch();
        match.setCommentaryList(Arrays.asList(newestFirst));
        BroadcastEvent event = new BroadcastEvent();
        event.setBroadcastOfEvent(match);
        return event;
    }

    private static Commentary ball(String runs, boolean boundary, boolean wicket) {
        Commentary commentary = new Commentary();
        commentary.setRuns(runs);
        commentary.setIsboundary(boundary);
        commentary.setWicket(wicket);
        return commentary;
    }

    @Test
    public void onlyTheNewestBallCountsAndAWicketOutranksABoundary() {
        HighlightsFinder finder = new HighlightsFinder();
        // "6" on a boundary gives SIX, and the older four is ignored.
        assertEquals(HighlightEvent.SIX, finder.getHighlightEvent(lastBalls(ball("6", true, false), ball("4", true, false))));
        assertEquals(HighlightEvent.OUT, finder.getHighlightEvent(lastBalls(ball("4", true, true))));
        // A single on the newest ball gives NONE even though the ball before it was a six.
        assertEquals(HighlightEvent.NONE, finder.getHighlightEvent(lastBalls(ball("1", false, false), ball("6", true, false))));
    }

    @Test
    public void aBoundaryWithUnreadableRunsIsNoHighlight() {
        // "4lb" does not read as a plain number, so this boundary gives no FOUR.
        assertEquals(HighlightEvent.NONE, new HighlightsFinder().getHighlightEvent(lastBalls(ball("4lb", true, false))));
    }
}
