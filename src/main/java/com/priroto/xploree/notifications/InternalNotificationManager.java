/*
 * Builds and posts the internal notifications (privacy policy 0, version update 1, EULA 2,
 * keyboard change 3, plus language-update pushes); InternalNotificationActionReceiver handles
 * their taps and dismissals. One shared instance holds the context last passed to getInstance.
 * sendInternalNotification uses that context to load the text and, for most kinds, to ask
 * shouldSendNotification whether the notification is still relevant. It then logs a Displayed
 * event and calls createDefaultNotification. That method posts on the system channel with a
 * content intent carrying the push id and the server policy and EULA versions, plus a delete
 * intent marked "notification_cancelled".
 */
package com.priroto.xploree.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.priroto.xploree.R;
import com.priroto.xploree.firebase.KptFirebaseConstants;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.KeyboardCheckUtils;

import java.util.Random;

import timber.log.Timber;

/**
 * class which manages internal notifications (privacy policy, EULA, version update, keyboard change, language update)
 */
public class InternalNotificationManager {

    /**
     * Scratch title and message, rewritten by each send method before posting.
     */
    private String message;
    private String mTitle;
    private Context mContext;

    /**
     * Created eagerly. getInstance overwrites its context on every call, so every later send uses
     * the context of the most recent caller.
     */
    private static final InternalNotificationManager notificationInstance = new InternalNotificationManager();

    public static InternalNotificationManager getInstance(Context context) {
        notificationInstance.mContext = context;
        return notificationInstance;
    }

    private InternalNotificationManager() {
    }

    /**
     * Posts a notification on the system channel, using the notification id mapped from the internal push id.
     *
     * @param context eg: Activity
     */
    public static void createDefaultNotification(Context context, String ntfTitle, String ntfMsg, int internalPushId) {
        // Returns without posting when app notifications or the system channel are off. Both
        // checks may also record a status change for analytics.
        if (!NotificationChannelManager.isAppNotificationSettingEnabled(context)
                || !NotificationChannelManager.isChannelEnabled(context, NotificationChannelManager.SYSTEM_CHANNEL_ID)) {
            return;
        }

        try {
            SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            // Both versions default to 1 when nothing is stored. They travel as strings in the
            // extras, and the receiver parses them back on tap.
            long eulaVersion = mSharedPref.getInt("eula.version.from.server.for.internalnotifications", 1);
            long pPVersion = mSharedPref.getInt("pp.version.from.server.for.internalnotifications", 1);

            // The posted id is fixed per push id, so a repeat post of the same kind replaces the
            // earlier one. Ids outside 0..3 all map to -1.
            int id = getNotificationId(internalPushId);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(context, InternalNotificationActionReceiver.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The timestamp action keeps this intent distinct from the delete intent and from
            // earlier content intents. Because it never equals "notification_cancelled", the
            // receiver treats it as a tap.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.putExtra("internal_push_id",
                    internalPushId);
            intent.putExtra("eula_version", "" + eulaVersion);
            intent.putExtra("privacy_polocy_version", "" + pPVersion);

            PendingIntent pendingIntent;
            try {
                // The push id doubles as the request code, shared with the delete intent.
                pendingIntent = PendingIntent.getBroadcast(context, internalPushId,
                        intent, KptFirebaseConstants.getPendingIntentFlag(false, PendingIntent.FLAG_UPDATE_CURRENT));
            } catch (Exception e) {
                // Rethrown unchecked so the outer catch logs it and nothing is posted.
                throw new RuntimeException(e);
            }

            // Auto-cancel removes the notification when it is tapped. The delete intent reports
            // dismissals to the receiver with the same push id.
            NotificationCompat.Builder NTF_BUILDER = NotificationChannelManager.getNotificationBuilder(context, NotificationChannelManager.SYSTEM_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setContentTitle(ntfTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ntfMsg))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(getDeleteIntent(context, internalPushId))
                    .setContentText(ntfMsg);

            NotificationUtil.setSmallIconForBuilder(context, NTF_BUILDER);

            mNotificationManager.notify(id, NTF_BUILDER.build());

        } catch (Exception e) {
            Timber.e(e, "Exception in InternalDefaultNofication");
        }
    }

    /*Returns random number*/
    protected static int generateRandomNtfId() {
        Random generator = new Random();
        // nextInt(8999) yields 0..8998, so the result falls in 1000..9998.
        int randomNumber = generator.nextInt(8999) + 1000;
        return randomNumber;
    }

    /**
     * Uses the same request code as the content intent but a fixed action, so the two
     * PendingIntents stay separate. FLAG_CANCEL_CURRENT replaces any earlier delete intent for
     * this id. If creation throws, this returns null and the builder gets no delete intent.
     */
    protected static PendingIntent getDeleteIntent(Context context, int internalPushId) {
        Intent intent = new Intent(context, InternalNotificationActionReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("internal_push_id", internalPushId);
        try {
            return PendingIntent.getBroadcast(context, internalPushId,
                    intent, KptFirebaseConstants.getPendingIntentFlag(false, PendingIntent.FLAG_CANCEL_CURRENT));
        } catch (Exception e) {
            Log.v("Exception", "Exception:" + e);
            return null;
        }

    }

    /**
     * Policy and EULA notifications pass only when the server version in preferences exceeds the
     * accepted one; both default to 1, so with nothing stored, 1 > 1 is false. Keyboard change
     * passes only when this app's keyboard is not the current input method. Any other id returns
     * false.
     */
    private boolean shouldSendNotification(Context context, int id) {
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isNtfToBeSent = false;
        switch (id) {

            case 2: // EULA update
                long currentEulaVersion = mSharedPref.getInt("eula.version.for.internalnotifications", 1);
                long serverEulaVersion = mSharedPref.getInt("eula.version.from.server.for.internalnotifications", 1);
                isNtfToBeSent = (serverEulaVersion > currentEulaVersion);
                break;

            case 0: // privacy policy update
                long currentPpVersion = mSharedPref.getInt("pp.version.for.internalnotifications", 1);
                long serverPpVersion = mSharedPref.getInt("pp.version.from.server.for.internalnotifications", 1);
                isNtfToBeSent = (serverPpVersion > currentPpVersion);
                break;

            case 3: // keyboard change
                isNtfToBeSent = !KeyboardCheckUtils.isXploreeCurrentIme(context);
                break;

        }
        return isNtfToBeSent;
    }

    /**
     * Version update (1) is always posted, while kinds 0, 2 and 3 go through
     * shouldSendNotification first; unknown ids do nothing. The Displayed event is logged before
     * posting, so it counts even if createDefaultNotification then returns early because
     * notifications are off.
     */
    public void sendInternalNotification(int id) {
        switch (id) {

            case 2: // EULA update
                mTitle = mContext.getResources().getString(R.string.eula_push_ntf_text_title);
                message = mContext.getResources().getString(R.string.eula_push_ntf_text);
                if (shouldSendNotification(notificationInstance.mContext, id)) {
                    DiscoveryAnalyticsUtils.sendGAEvents(mContext, "PushNotification", "Displayed", "EULA");
                    createDefaultNotification(mContext, mTitle, message, id);
                }
                break;

            case 0: // privacy policy update
                mTitle = mContext.getResources().getString(R.string.privacy_push_ntf_text_title);
                message = mContext.getResources().getString(R.string.privacy_push_ntf_text);
                if (shouldSendNotification(notificationInstance.mContext, id)) {
                    DiscoveryAnalyticsUtils.sendGAEvents(mContext, "PushNotification", "Displayed", "PrivacyPolicy");
                    createDefaultNotification(mContext, mTitle, message, id);
                }
                break;

            case 1: // version update
                mTitle = mContext.getResources().getString(R.string.version_update_push_ntf_text_title);
                message = mContext.getResources().getString(R.string.version_update_push_ntf_text);
                DiscoveryAnalyticsUtils.sendGAEvents(mContext, "PushNotification", "Displayed", "New Version");
                createDefaultNotification(mContext, mTitle, message, id);
                break;

            case 3: // keyboard change
                mTitle = mContext.getResources().getString(R.string.keyboard_changed_push_ntf_text_title);
                message = mContext.getResources().getString(R.string.keyboard_changed_push_ntf_text);
                if (shouldSendNotification(notificationInstance.mContext, id)) {
                    DiscoveryAnalyticsUtils.sendGAEvents(mContext, "PushNotification", "Displayed", "Keyboard Change");
                    createDefaultNotification(mContext, mTitle, message, id);
                }
                break;
        }
    }

    /**
     * Maps internal push ids to fixed system notification ids. The push id itself still travels
     * unchanged in the intent extras.
     */
    protected static int getNotificationId(int pushId) {
        switch (pushId) {
            case 0:
                return 201611;
            case 2:
                return 201621;
            case 1:
                return 201641;
            case 3:
                return 201631;
        }
        return -1;
    }

    /*push notifications to upgrade languages*/
    public void sendLanguageUpdatePushNotification(int pushId, String messageText, boolean isMultipleLangSupported) {
        if(isMultipleLangSupported) {
            mTitle = mContext.getResources().getString(R.string.language_update_push_title)+"s";
            message = mContext.getResources().getString(R.string.language_update_push_notification_text_multiple_lang)
                    +" "+messageText;
        }else {
            mTitle = mContext.getResources().getString(R.string.language_update_push_title);
            message = String.format(mContext.getResources().getString(R.string.language_update_push_notification_text_single_lang), messageText);
        }
        createDefaultNotification(mContext, mTitle,message,pushId);

    }

}
