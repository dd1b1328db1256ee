package com.priroto.xploree.notifications;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.R;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

/**
 * Creates Android 8.0+ notification channels and reports enable/disable changes as analytics
 * events.
 */
public class NotificationChannelManager {

    public static final String FEATURE_CHANNEL_ID = "xpl_feature";
    public static final String SYSTEM_CHANNEL_ID = "xpl_system";
    public static final String INFO_CHANNEL_ID = "xpl_info";
    public static final String OTHER_CHANNEL_ID = "xpl_other";
    public static final String SILENT_CHANNEL_ID = "xpl_silent";
    public static final String CRICKET_CHANNEL_ID="xpl_cricket";

    public static final String PREF_NOTIFICATION_ACCESS = "pref_notification_access";

    private enum Channel {
        SYSTEM,
        FEATURE,
        INFO,
        SILENT,
        CRICKET,
        OTHER
    }

    public static void createNotificationChannels(final Context context) {
        // only supported from Android v8.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        // Channel creation runs on a background scheduler; errors are only logged.
        Observable.just(true)
                  .subscribeOn(Schedulers.io())
                  .subscribe(new DisposableObserver<Boolean>() {
                      @Override
                      public void onNext(Boolean status) {
                          // get notification manager
                          NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                          // create different channel for one value of channel enum
                          for (Channel channel : Channel.values()) {
                              initChannel(context, nManager, channel);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          Timber.e(e, "Exception while creating notification channels");
                      }

                      @Override
                      public void onComplete() {

                      }
                  });
    }

    public static NotificationCompat.Builder getNotificationBuilder(Context context, String channelId) {
        // add notification channel for Android v8.0 (i.e. API level 26 and above)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null) {
            return new NotificationCompat.Builder(context, channelId);

        } else {
            // Below API 26, or with a null id, a builder without a channel is used.
            return new NotificationCompat.Builder(context);
        }
    }

    /**
     * initChannel initialize only of passed channel is not present
     *
     * @param context  contains app context
     * @param nManager instance of NotificationManager
     * @param channel  define the channel type
     */
    @TargetApi(26)
    private static void initChannel(Context context, NotificationManager nManager, Channel channel) {
        // channel importance
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // channel name to be displayed to user
        CharSequence name;
        String channelId;

        // channel's description
        String description = null;

        // initialize ui-components for a NotificationChannel
        switch (channel) {
            // Silent and cricket channels get IMPORTANCE_LOW; all others keep IMPORTANCE_DEFAULT.
            case FEATURE:
                name = context.getString(R.string.feature_channel_name);
                description = context.getString(R.string.feature_channel_desc);
                channelId = FEATURE_CHANNEL_ID;
                break;

            case SYSTEM:
                name = context.getString(R.string.system_channel_name);
                description = context.getString(R.string.system_channel_desc);
                channelId = SYSTEM_CHANNEL_ID;
                break;

            case INFO:
                name = context.getString(R.string.info_channel_name);
                description = context.getString(R.string.info_channel_desc);
                channelId = INFO_CHANNEL_ID;
                break;

            case SILENT:
                name = context.getString(R.string.silent_channel_name);
                importance = NotificationManager.IMPORTANCE_LOW;
                channelId = SILENT_CHANNEL_ID;
                break;

            case CRICKET:
                name = context.getString(R.string.cricket_channel_name);
                importance = NotificationManager.IMPORTANCE_LOW;
                channelId = CRICKET_CHANNEL_ID;
                break;
            // Reached only for OTHER; that channel has no description.
            default:
                name = context.getString(R.string.others_channel_name);
                channelId = OTHER_CHANNEL_ID;

                break;
        }

        // check if NotificationChannel is already present for a specific channelId
        List<NotificationChannel> notificationChannels = nManager.getNotificationChannels();
        // Ids are compared ignoring case; an existing channel is left untouched, so its
        // user-changed settings survive.
        for (NotificationChannel channelItem : notificationChannels) {
            if (channelItem.getId().equalsIgnoreCase(channelId)) {
                return;
            }
        }

        // create a new NotificationChannel
        NotificationChannel nChannel = new NotificationChannel(channelId, name, importance);

        // set channel's description on need basis
        if (description != null) {
            nChannel.setDescription(description);
        }

        // register this NotificationChannel with NotificationManager to make it available
        // to support notification
        nManager.createNotificationChannel(nChannel);
    }

    /**
     * returns status of particular notification channel
     *
     * @param context   contains app context
     * @param channelId channe id
     * @return true if channel is enabled else false if disabled
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        try {
            // only supported from Android v8.0
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelId == null)
                return true;

            // fetch notification manager
            NotificationManager mNtfnManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // get the NotificationChannel
            NotificationChannel channel = mNtfnManager.getNotificationChannel(channelId);
            if (channel != null) {
                // A channel is disabled only when the user set its importance to none.
                boolean isEnabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                checkAndSendAnalyticsEvent(context, channelId, isEnabled);
                return isEnabled;
            }
            return false;
        } catch (Exception e) {
            // treated as enabled on failure
        }
        return true;
    }

    /**
     * Returns true below API 26, for a null id, or on any error.
     */
    public static boolean isChannelExists(Context context, String channelId) {
        try {
            // only supported from Android v8.0
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelId == null)
                return true;

            /* fetch notification manager
             */
            NotificationManager mNtfnManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // check if channel exists
            boolean isChannelExists = false;
            List<NotificationChannel> channels = mNtfnManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getId().equalsIgnoreCase(channelId)) {
                    isChannelExists = true;
                    break;
                }
            }

            // get the NotificationChannel
            mNtfnManager.getNotificationChannel(channelId);
            return isChannelExists;

        } catch (Exception e) {
            // treated as existing on failure
        }
        return true;
    }

    /**
     * returns status of notification access setting for particular app
     *
     * @param context contains app context
     * @return status of setting
     */
    public static boolean isAppNotificationSettingEnabled(Context context) {
        // Reads whether the user allows notifications for this app at all.
        boolean isAccessAllowed = NotificationManagerCompat.from(context).areNotificationsEnabled();
        checkAndSendAnalyticsEvent(context, PREF_NOTIFICATION_ACCESS, isAccessAllowed);
        return isAccessAllowed;
    }


    /**
     * Stored status defaults to true, so the first event is sent only when access is first seen as
     * denied.
     */
    private static void checkAndSendAnalyticsEvent(Context context, String prefKey, boolean currentStatus) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean oldPrefValue = pref.getBoolean(prefKey, true);

        if (currentStatus != oldPrefValue) {
            String status = currentStatus ? "Allow" : "Deny";
            // The new status is stored before the event, so each change is reported once.
            pref.edit().putBoolean(prefKey, currentStatus).commit();

            // send an analytics event
            if (prefKey.equalsIgnoreCase(PREF_NOTIFICATION_ACCESS)) {
                // The app-wide setting is sent without a channel dimension; channel events carry
                // the id in custom dimension 16.
                sendChannelStatusEvent(null, status);
            } else {
                sendChannelStatusEvent(prefKey, status);
            }
        }
    }

    private static void sendChannelStatusEvent(String channel, String action) {
        Timber.d(" channel : sendChannelStatusEvent :" + action + " / channelId : " + channel);
        AnalyticsEvent event = AnalyticsPublisher.getEvent("Permission",
                "Notification", action);

        if (channel != null) {
            event.addCustomDimension(16,
                    channel);
        }

        AnalyticsPublisher.publishEvent(event);
    }
}
