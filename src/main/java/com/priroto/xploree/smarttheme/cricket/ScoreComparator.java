/*
 * Decides whether two BroadcastEvents show the same state of a broadcast by comparing only the
 * first commentary entry of each. isSame rejects null events, missing matches and empty commentary
 * lists. It then compares ids, then text, then overs. A null id or null text on either side skips
 * that one check, but the overs must be present on both sides and equal ignoring case.
 */
package com.priroto.xploree.smarttheme.cricket;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Commentary;
import com.priroto.discoveryengine.model.SportsMatch;

import java.util.List;

/**
 * Compares 2 scores to decide if they relate to the same event ( broadcast )
 */
class ScoreComparator {

    /**
     * The text check counts only when both texts exist. Texts that differ return false; otherwise
     * the result rests on the overs alone.
     */
    private boolean areCommentaryTextsSame(Commentary commentary1, Commentary commentary2) {

        String commentary1Text = commentary1.getCommentary();
        String commentary2Text = commentary2.getCommentary();

        if (commentary1Text != null && commentary2Text != null) {
            if (!commentary1Text.equalsIgnoreCase(commentary2Text)) {
                return false;
            }
        }

        return areOversSame(commentary1, commentary2);
    }

    private boolean areOversSame(Commentary commentary1, Commentary commentary2) {

        String commentary1Over = commentary1.getOver();
        String commentary2Over = commentary2.getOver();

        // Missing overs on either side give false, so two entries with no over information never
        // count as the same; "12.3" and "12.3" give true.
        return commentary1Over != null && commentary2Over != null
                && commentary1Over.equalsIgnoreCase(commentary2Over);
    }

    /**
     * Compare 2 broadcast events to see if they are the same
     *
     * @param broadcastEvent1 first event
     * @param broadcastEvent2 second event
     * @return true if the two broadcast events represent the same event
     */

    boolean isSame(final BroadcastEvent broadcastEvent1, final BroadcastEvent broadcastEvent2) {

        if (broadcastEvent1 == null || broadcastEvent2 == null) {
            return false;
        }

        SportsMatch sportsMatch1 = broadcastEvent1.getBroadcastOfEvent();
        SportsMatch sportsMatch2 = broadcastEvent2.getBroadcastOfEvent();

        if (sportsMatch1 == null || sportsMatch2 == null) {
            return false;
        }

        List<Commentary> commentaryList1 = sportsMatch1.getCommentaryList();
        List<Commentary> commentaryList2 = sportsMatch2.getCommentaryList();

        if (commentaryList1 == null || commentaryList1.isEmpty() || commentaryList2 == null || commentaryList2.isEmpty()) {
            return false;
        }

        // Only the first entry of each list is compared; later entries never affect the result.
        Commentary firstCommentary1 = commentaryList1.get(0);
        Commentary firstCommentary2 = commentaryList2.get(0);

        String firstCommentary1Id = firstCommentary1.getId();
        String firstCommentary2Id = firstCommentary2.getId();

        // Ids that are both present and different decide the result at once. If either id is null,
        // the comparison falls through to text and overs.
        if (firstCommentary1Id != null && firstCommentary2Id != null
                && ! firstCommentary1Id.equals(firstCommentary2Id)) {
            return false;
        }

        return areCommentaryTextsSame(firstCommentary1, firstCommentary2);
    }
}
