/*
 * Posts and tracks addon notifications. Each AddonItem's numeric addonId serves as the
 * notification id, and the items with posted notifications are kept as a JSON list in default
 * SharedPreferences under NOTIFICATION_ITEMS. sendAddonNotification posts a notification and
 * appends its item, and addonType 0 shows an indeterminate progress bar with Cancel, 1 adds Set as
 * current and 2 adds Dismiss. Each action intent carries the id to
 * AddonNotificationActionReceiver. removeNotification drops the first matching item and cancels
 * the notification. Callers get the singleton through getInstance(context) first, because that
 * call sets the context that every method uses.
 */
package com.priroto.xploree.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priroto.xploree.R;
import com.priroto.xploree.firebase.KptFirebaseConstants;
import com.priroto.xploree.model.AddonItem;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import timber.log.Timber;

public class AddonNotificationManager {
    public static final String NOTIFICATION_ITEMS = "addon_notification_items";
    private static final AddonNotificationManager notificationInstance = new AddonNotificationManager();
    /**
     * Overwritten by every getInstance call, so the most recent caller's context is used. It stays
     * null until getInstance is first called.
     */
    private Context context;

    private AddonNotificationManager() {
    }

    /**
     * addonType chooses the title, the action and the content request code. A type outside 0 to 2
     * gives no action button and a title made of the language name plus a trailing space.
     */
    private NotificationCompat.Builder buildNotification(AddonItem addonItem, int addonType, int id) {
        String langName = "";
        if (addonItem != null) {
            if (addonItem.getDisplayName() != null)
                langName = addonItem.getDisplayName();
            else
                langName = "";
        }
        String subTitle = getTitle(addonType, langName);
        Intent actionIntent = new Intent(context, AddonNotificationActionReceiver.class);
        // The timestamp action makes each content intent distinct and lets the receiver tell a
        // body tap from a named action.
        actionIntent.setAction(Long.toString(System.currentTimeMillis()));
        actionIntent.putExtra("addon_notification_id", id);
        PendingIntent addonActionIntent;
        try {
            // The request code is only addonType, but because the action differs on each call,
            // this PendingIntent does not overwrite the content intent of another notification.
            addonActionIntent = PendingIntent.getBroadcast(context, addonType, actionIntent, KptFirebaseConstants.getPendingIntentFlag(false, PendingIntent.FLAG_UPDATE_CURRENT));
        }catch (Exception e){
            throw new RuntimeException(e);
        }

        NotificationCompat.Builder mBuilder = NotificationChannelManager.getNotificationBuilder(context, "xpl_system")
                .setContentTitle(subTitle)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDeleteIntent(getRemoveIntent(context, id))
                .setContentIntent(addonActionIntent);
        NotificationUtil.setSmallIconForBuilder(context, mBuilder);

        switch (addonType) {
            case 0:
                // Max 100, progress 0, indeterminate true: an animated bar with no percentage
                // shown.
                mBuilder.setProgress(100, 0, true);
                mBuilder.addAction(0, "Cancel", getActionIntent(addonType, id));
                break;
            case 1:
                mBuilder.addAction(0, "Set as current", getActionIntent(addonType, id));
                break;
            case 2:
                mBuilder.addAction(0, "Dismiss", getActionIntent(addonType, id));
                break;
        }
        return mBuilder;
    }

    /**
     * The request code is the notification id and the action is fixed per type, so for the same id
     * and type FLAG_UPDATE_CURRENT reuses one PendingIntent, while other ids stay separate.
     */
    private PendingIntent getActionIntent(int requestCode, int stored_notification_id) {
        Intent action = new Intent(context, AddonNotificationActionReceiver.class);
        action.putExtra("addon_notification_id", stored_notification_id);
        switch (requestCode) {
            case 0:
                action.setAction("Cancel");
                break;
            case 1:
                action.setAction("Set as current");
                break;
            case 2:
                action.setAction("Dismiss");
                break;
        }
        try {
            return PendingIntent.getBroadcast(context, stored_notification_id, action, KptFirebaseConstants.getPendingIntentFlag(false, PendingIntent.FLAG_UPDATE_CURRENT));
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the single instance, which was created eagerly, after storing the given context in
     * it.
     */
    public static AddonNotificationManager getInstance(Context context) {
        notificationInstance.context = context;
        return notificationInstance;
    }

    /**
     * addonId has to parse as a decimal int, so "42" gives 42. A null item, a null id or text such
     * as "4.2" gives -1, which callers treat as no notification.
     */
    public static int getNotificationId(AddonItem addonItem) {
        int stored_id = -1;
        if (addonItem != null && addonItem.addonId != null) {
            try {
                stored_id = Integer.parseInt(addonItem.addonId);
            } catch (NumberFormatException nfe) {
                Timber.e(nfe, "NumberFormatException occurred while parsing addonId");
                stored_id = -1;
            }
        }
        return stored_id;
    }

    /**
     * FLAG_CANCEL_CURRENT cancels any earlier Remove PendingIntent for the same id before creating
     * a new one.
     */
    private static PendingIntent getRemoveIntent(Context context, int stored_notification_id) {
        Intent action = new Intent(context, AddonNotificationActionReceiver.class);
        action.setAction("Remove");
        action.putExtra("addon_notification_id", stored_notification_id);
        try {
            return PendingIntent.getBroadcast(context, stored_notification_id, action, KptFirebaseConstants.getPendingIntentFlag(false, PendingIntent.FLAG_CANCEL_CURRENT));
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Puts the language name first; with no addon the name is empty, so the title starts with a
     * space.
     */
    private String getTitle(int requestCode, String langName) {
        String notificationSubTitle = "";
        switch (requestCode) {
            case 0:
                notificationSubTitle = context.getResources().getString(R.string.language_download_progress);
                break;
            case 1:
                notificationSubTitle = context.getResources().getString(R.string.language_installation_complete);
                break;
            case 2:
                notificationSubTitle = context.getResources().getString(R.string.language_download_error);
                break;
        }
        return langName + " " + notificationSubTitle;
    }

    /**
     * Only the first item with this id is removed, and the system notification is cancelled only
     * in that case, so an id missing from the list leaves its notification showing. The list is
     * always written back, or set to null when it is empty or could not be read.
     */
    public synchronized void removeNotification(int id) {
        if (id != -1) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
            String notificationData = preference.getString(NOTIFICATION_ITEMS, null);
            ArrayList<AddonItem> notificationItems = new Gson().fromJson(notificationData, new TypeToken<List<AddonItem>>() {
            }.getType());
            if (notificationItems != null) {
                ListIterator<AddonItem> iterator = notificationItems.listIterator();
                boolean itemRemoved = false;
                while (iterator.hasNext()) {
                    AddonItem next = iterator.next();
                    int stored_notification_id = getNotificationId(next);
                    if (stored_notification_id == id) {
                        iterator.remove();
                        itemRemoved = true;
                        break;
                    }
                }
                if (itemRemoved) {
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(id);
                }
            }
            if (notificationItems != null && !notificationItems.isEmpty()) {
                String allNotificationRelatedToAddon = new Gson().toJson(notificationItems);
                if (allNotificationRelatedToAddon != null && allNotificationRelatedToAddon.length() > 0) {
                    preference.edit().putString(NOTIFICATION_ITEMS, allNotificationRelatedToAddon).commit();
                }
            } else
                preference.edit().putString(NOTIFICATION_ITEMS, null).commit();
        }
    }

    /**
     * Synchronized with removeNotification: io, OkHttp and main threads rewrite the stored list, and
     * an update lost between them left a notification no later removeNotification could cancel.
     */
    public synchronized void sendAddonNotification(AddonItem addonItem, int addonType) {
        // Both the app-wide notification setting and the xpl_system channel have to be enabled;
        // otherwise nothing is posted or stored.
        if (NotificationChannelManager.isAppNotificationSettingEnabled(context) && NotificationChannelManager.isChannelEnabled(context, "xpl_system")) {
            try {
                int id = getNotificationId(addonItem);
                // Items without a numeric addonId are neither posted nor stored.
                if (id != -1) {
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Posting again with the same id replaces the earlier notification, for
                    // example moving from progress to installed. The item is still appended again,
                    // so the list can hold one id several times, and each removeNotification call
                    // takes out one entry.
                    mNotificationManager.notify(id, buildNotification(addonItem, addonType, id).build());
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
                    String notificationData = preference.getString(NOTIFICATION_ITEMS, null);
                    ArrayList<AddonItem> notificationItems;
                    // A missing or unreadable stored list starts a new list that holds only this
                    // item.
                    if (notificationData == null) {
                        notificationItems = new ArrayList<>();
                        notificationItems.add(addonItem);
                    } else {
                        notificationItems = new Gson().fromJson(notificationData, new TypeToken<List<AddonItem>>() {
                        }.getType());
                        if (notificationItems != null) {
                            notificationItems.add(addonItem);
                        } else {
                            notificationItems = new ArrayList<>();
                            notificationItems.add(addonItem);
                        }
                    }
                    String allNotificationRelatedToAddon = new Gson().toJson(notificationItems);
                    if (allNotificationRelatedToAddon != null && allNotificationRelatedToAddon.length() > 0) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(NOTIFICATION_ITEMS, allNotificationRelatedToAddon).commit();
                    }
                }
            } catch (Exception e) {
                // Every failure is logged and swallowed, including the RuntimeException wrapping a
                // PendingIntent error. The notification may already be posted when the list update
                // is lost.
                Timber.e(e, "Exception in sendAddonNotification");
            }
        }
    }
}
