/*
 * Forwards ScorePoller callbacks to extensions as messages through ExtensionMessagesHelper. An
 * error sends a network-checked error message, and progress sends a match-in-progress message. A
 * score change sends a ScoreUpdate with its highlight, and a finished match sends a
 * MatchFinishedUpdate.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.xploree.smarttheme.ExtensionMessagesHelper;
import com.priroto.xploree.smarttheme.cricket.update.MatchFinishedUpdate;
import com.priroto.xploree.smarttheme.cricket.update.ScoreUpdate;

public class ScoreListenerForExtensions implements ScorePoller.Listener{

    private Context context;

    ScoreListenerForExtensions(Context context) { this.context = context; }

    @Override
    public void errorOccured() {
        ExtensionMessagesHelper.checkNetworkAndsendErrorMessage(context);
    }

    @Override
    public void matchFinished(int finishedMatchId, BroadcastEvent finalBroadcastEvent, boolean skipNextMatchSearch) {
        MatchFinishedUpdate finishedUpdate = new MatchFinishedUpdate(finishedMatchId);

        // The final score is attached only for a present, non-error event; otherwise the update
        // carries just the finished match id.
        if(finalBroadcastEvent != null && ! finalBroadcastEvent.hasError()) {
            finishedUpdate.setScoreUpdate(new ScoreUpdate.Builder()
                    .setBroadcastEvent(finalBroadcastEvent)
                    .build());
        }

        ExtensionMessagesHelper.sendMessage(finishedUpdate, true);
    }

    @Override
    public void matchInProgress() {
        ExtensionMessagesHelper.sendMatchInProgressMessage();
    }

    @Override
    public void scoreUpdated(BroadcastEvent updatedEvent, HighlightEvent highlightEvent) {
        ExtensionMessagesHelper.sendMessage(new ScoreUpdate.Builder()
                .setBroadcastEvent(updatedEvent)
                .setHighlightEvent(highlightEvent)
                .build(), true);
    }
}
