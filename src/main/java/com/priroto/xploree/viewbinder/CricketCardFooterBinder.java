/*
 * Writes the match status text of a BroadcastEvent into the cricket card's info line, using the
 * holder tagged on the view; when the event has no match, the info text is left unchanged.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.viewholder.CricketCardHolder;

public class CricketCardFooterBinder {
    public static void bindData(Thing res, View view) {
        CricketCardHolder holder = (CricketCardHolder) view.getTag
                (R.id.std_card_layout);
        BroadcastEvent broadcastEvent = (BroadcastEvent) res;
        if(broadcastEvent.getBroadcastOfEvent() != null) {
            holder.cricketInfoText.setText(broadcastEvent.getBroadcastOfEvent().getStatusText());
        }
    }
}
