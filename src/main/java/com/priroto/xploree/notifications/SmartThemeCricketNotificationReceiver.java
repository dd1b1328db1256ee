/*
 * Handles the two actions sent from the cricket smart-theme notification. A dismissal is forwarded
 * with its notification id to CricketNotificationManager. The commentary action flips the stored
 * speech status, shows a toast for the new state, and re-posts the score notification from the
 * most recent broadcast event.
 */
package com.priroto.xploree.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.smarttheme.cricket.CricketNotificationManager;
import com.priroto.xploree.utils.TextToSpeechUtils;

/**
 * SmartThemeCricketNotificationReceiver handles actions from the cricket Smart Theme Notification.
 */
public class SmartThemeCricketNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null && action.equalsIgnoreCase("smart_theme_dismiss")) {
                // -1 is passed on when the extra is missing.
                int notificationId = intent.getIntExtra("smart_theme_notification_id", -1);
                CricketNotificationManager.getInstance(context).handleNotificationDismissAction(notificationId);

            } else if (action != null && action.equalsIgnoreCase("action_cricket_text_to_speech_commentary")) {
                // Casts the application object to XploreeApp. The event is fetched before the
                // speech status changes.
                BroadcastEvent broadcastEvent = ((XploreeApp) context.getApplicationContext()).getSmartThemesManager().getSmartCricketManager().getRecentBroadcastEvent();
                boolean isCommentaryEnabled = TextToSpeechUtils.getCricketCommentarySpeechStatus(context.getApplicationContext());
                TextToSpeechUtils.setCricketCommentarySpeechStatus(context.getApplicationContext(), !isCommentaryEnabled);
                // The toast describes the new state: a status that was enabled means commentary is
                // now turned off.
                if(isCommentaryEnabled){
                    Toast.makeText(context.getApplicationContext(), R.string.mic_disabled_desc, Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context.getApplicationContext(), R.string.mic_enaabled_desc, Toast.LENGTH_LONG).show();
                }
                CricketNotificationManager.getInstance(context.getApplicationContext()).notifyCricketScoreNotification(broadcastEvent);
            }
        }

    }
}
