/*
 * Wraps each smart-theme update in an extension message of type SMART_THEME and hands it to the
 * shared extension manager. Each public method builds one concrete update (match in progress,
 * score, in-match state, error or offline notice, tournament info, no-theme reset, fitness start)
 * and passes it to sendMessage with a fixed sticky flag, so callers choose the message but not the
 * flag.
 */
package com.priroto.xploree.smarttheme;

import android.content.Context;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.imeextensions.XploreeExtensionMessage;
import com.priroto.xploree.smarttheme.cricket.update.ErrorUpdate;
import com.priroto.xploree.smarttheme.cricket.update.InMatchsUpdate;
import com.priroto.xploree.smarttheme.cricket.update.MatchInProgress;
import com.priroto.xploree.smarttheme.cricket.update.NoNetworkUpdate;
import com.priroto.xploree.smarttheme.cricket.update.ScoreUpdate;
import com.priroto.xploree.smarttheme.cricket.update.TournamentInfoUpdate;
import com.priroto.xploree.smarttheme.fitness.FitnessStatsUpdate;
import com.priroto.xploree.smarttheme.fitness.Milestone;
import com.priroto.xploree.utils.NetworkUtils;

public class ExtensionMessagesHelper {
    /**
     * The isSticky flag travels with the message. In-match, no-theme and fitness-start messages go
     * out non-sticky, and all other messages in this class go out sticky.
     */
    public static void sendMessage(SmartThemeUpdate update, boolean isSticky) {
        XploreeExtensionMessage message = new XploreeExtensionMessage(XploreeExtensionMessage.Type.SMART_THEME, update, isSticky);
        XploreeExtensionManager.getInstance().updateData(message);
    }

    public static void sendMatchInProgressMessage() {
        sendMessage(new MatchInProgress(), true);
    }

    public static void sendScoreUpdate(BroadcastEvent broadcastEvent) {
        sendMessage(new ScoreUpdate.Builder().setBroadcastEvent(broadcastEvent)
                                             .build(), true);
    }

    public static void sendCricketInMatchMessage() {
        sendMessage(new InMatchsUpdate(), false);
    }

    /**
     * Picks one of two sticky notices by connectivity: with a network the failure is reported as a
     * generic error, and without one as a no-network update.
     */
    public static void checkNetworkAndsendErrorMessage(Context context) {
        boolean isNetworkConnected = NetworkUtils.isConnectedToNetwork(context);
        if (isNetworkConnected) {
            sendErrorMessage();
        } else {
            sendNoNetworkMessage();
        }
    }

    private static void sendNoNetworkMessage() {
        sendMessage(new NoNetworkUpdate(), true);
    }

    private static void sendErrorMessage() {
        sendMessage(new ErrorUpdate(), true);
    }

    public static void sendTournamentNotStartedMessage(String tournamentName, long startTime) {
        sendMessage(new TournamentInfoUpdate(tournamentName, startTime), true);
    }

    /**
     * The update sent has type NONE and keeps smartThemeType as its source type.
     */
    public static void sendNoSmartThemeMessage(SmartThemeType smartThemeType){
        sendMessage(new DefaultSmartThemeUpdate(smartThemeType), false);
    }

    public static void sendFitnessStartMessage(){
        sendMessage(new FitnessStatsUpdate.Builder().setMilestone(Milestone.START)
        .build(), false);
    }
}
