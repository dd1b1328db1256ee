/*
 * Classifies the first commentary entry of a broadcast sports match as a wicket, a six, a four or
 * nothing.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.text.TextUtils;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Commentary;
import com.priroto.discoveryengine.model.SportsMatch;

import java.util.List;

import timber.log.Timber;

class HighlightsFinder {

    /**
     * Inspects only the first commentary entry, and a wicket wins over a boundary. A boundary maps
     * by its runs string: "6" gives SIX and "4" gives FOUR, while "5", empty text or non-numeric
     * text (which is logged) gives NONE. A null event, a null match or an empty commentary list
     * also gives NONE.
     */
    HighlightEvent getHighlightEvent(BroadcastEvent broadcastEvent) {
        if (broadcastEvent != null) {
            SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
            if (sportsMatch != null) {
                List<Commentary> commentaryList = sportsMatch.getCommentaryList();
                if (commentaryList != null && !commentaryList.isEmpty()) {
                    Commentary commentary = commentaryList.get(0);
                    if (commentary.getWicket()) {
                        return HighlightEvent.OUT;
                    } else if (commentary.getIsboundary()) {
                        String s = commentary.getRuns();
                        try {
                            if (!android.text.TextUtils.isEmpty(s)) {
                                int i = Integer.parseInt(s);
                                if (i == 6) {
                                    return HighlightEvent.SIX;
                                } else if (i == 4) {
                                    return HighlightEvent.FOUR;
                                }
                            }
                        } catch (NumberFormatException e) {
                            Timber.e(e, "exception while getting runs from it");
                        }
                    }
                }
            }
        }
        return HighlightEvent.NONE;
    }
}
