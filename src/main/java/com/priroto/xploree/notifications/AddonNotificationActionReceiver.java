/*
 * Handles broadcasts from addon download notifications. It finds the AddonItem whose numeric
 * addonId equals the notification id, using the JSON list in default SharedPreferences, then acts
 * on the intent's action string. Cancel stops the download. Set as current switches to the
 * installed dictionary when this keyboard is the active IME. A tap on the body opens settings, and
 * Dismiss and Remove do nothing extra. Every received intent ends with removeNotification for its
 * id, and every action except Remove also closes the notification panel.
 */
package com.priroto.xploree.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.helper.AddonDownloadManager;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.KeyboardCheckUtils;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AddonNotificationActionReceiver extends BroadcastReceiver {
    private void closeNotificationPanel(Context context) {
        // From Android 12 (API S) an empty Intent is broadcast instead of
        // ACTION_CLOSE_SYSTEM_DIALOGS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent());
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Parses the stored JSON list on each call. Returns null when nothing is stored or no item's
     * id matches. An id of -1 matches the first item whose addonId is null or not a number, since
     * getNotificationId also returns -1 for those.
     */
    private AddonItem getAddon(Context context, int notificationId) {
        String notificationItems = PreferenceManager.getDefaultSharedPreferences(context).getString(AddonNotificationManager.NOTIFICATION_ITEMS, null);
        ArrayList<AddonItem> notificationItemsArrayList = new Gson().fromJson(notificationItems, new TypeToken<List<AddonItem>>() {
        }.getType());
        if (notificationItemsArrayList != null) {
            for (AddonItem addonItem : notificationItemsArrayList) {
                int stored_id = AddonNotificationManager.getNotificationId(addonItem);
                if (notificationId == stored_id)
                    return addonItem;
            }
        }
        return null;
    }

    /**
     * For each dictionary in array order, it checks the display name first and then the file name,
     * and the first dictionary that matches either way is returned. Null entries are skipped, and
     * a null addon gives null.
     */
    private static KPTParamDictionary getDictionary(KPTParamDictionary[] existingAddons, AddonItem addon) {
        KPTParamDictionary dictionary = null;
        if (addon != null)
            for (KPTParamDictionary loadedDict : existingAddons) {
                if (loadedDict != null) {
                    if (loadedDict.getDictDisplayName().equals(addon.getDisplayName())) {
                        dictionary = loadedDict;
                        break;
                    }
                    if (loadedDict.getDictFileName().equals(addon.getFileName())) {
                        dictionary = loadedDict;
                        break;
                    }
                }
            }
        return dictionary;
    }

    private void launchLanguagesScreen(Context context) {
        Intent i = new Intent(context, St_New_Settings_MainActivity.class);
        i.setAction("languages");
        // NEW_TASK is needed to start an activity from a receiver context; with CLEAR_TASK it
        // replaces any existing task for the activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    private void launchSplashScreen(Context context) {
        Intent i = new Intent(context, St_New_Settings_MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    private void sendCurrentLanguageEvent(Context context, AddonItem installedAddon, String previousLanguage) {
        // Splits the search string on ':' and passes the parts as format arguments to
        // tap_download; this label is used only when gaLocale is null.
        String languageInstalledStr = String.format(context.getResources().getString(R.string.tap_download), installedAddon.getSearchString().split(":"));

        String addonName;
        if (installedAddon.gaLocale != null) {
            addonName = installedAddon.gaLocale;
        } else {
            addonName = languageInstalledStr;
        }

        AnalyticsEvent currentLanguage = AnalyticsPublisher.getScreenViewEvent("Language", "Xploree", "Language", addonName);
        // Adds the fixed label "Notification" as a custom dimension, and adds the previous
        // language label as a second one when it is known.
        currentLanguage.addCustomDimension(17, "Notification");
        if (previousLanguage != null) {
            currentLanguage.addCustomDimension(16, previousLanguage);
        }
        AnalyticsPublisher.publishEvent(currentLanguage);
    }

    /**
     * Works asynchronously on io threads. It fetches the installed dictionaries, loads the one
     * that matches the addon and makes it current, then publishes the analytics event and the
     * set-as-current event. If no installed dictionary matches, nothing changes and no event is
     * sent.
     */
    private void setInstalledLanguageAsCurrent(final Context context, final AddonItem addon) {
        RxKptEngine.getInstalledAddons().observeOn(Schedulers.io()).subscribe(new DisposableObserver<KPTParamDictionary[]>() {
            @Override
            public void onNext(KPTParamDictionary[] installedAddons) {
                // Read before setCurrentLanguage so that the event records the language being
                // replaced.
                String prevLangGaLabel = Settings.getInstance().getCurrent().getCurrentLanguage().gaLocale;
                KPTParamDictionary currentAddon = getDictionary(installedAddons, addon);
                if (currentAddon != null) {
                    RxKptEngine.loadDictionary(currentAddon);
                    RxKptEngine.setCurrentLanguage(currentAddon);
                    sendCurrentLanguageEvent(context, addon, prevLangGaLabel);
                    // Publishes the set as current event
                    EventPublisher.publishAddonSetAsCurrentEvent();
                }
            }

            @Override
            public void onError(Throwable t) {
                Timber.e(t, "exception-occurred-while-getting-installed-addons");
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // -1 when the extra is missing, the same value getNotificationId uses for an
            // unparseable id.
            int stored_notification_id = intent.getIntExtra("addon_notification_id", -1);
            AddonItem addonItem = getAddon(context, stored_notification_id);
            // Checked once up front: the branches that navigate open the languages screen only
            // when this keyboard is the current IME, and otherwise most open the main settings
            // screen.
            boolean isXploreeCurrentIme = KeyboardCheckUtils.isXploreeCurrentIme(context);
            // A missing action, or an id that no longer has a stored item, falls through to the
            // else branch.
            if (action != null && addonItem != null) {
                // These action strings match the ones set by AddonNotificationManager. Any other
                // action, such as the timestamp on the content intent, means the notification body
                // was tapped.
                if (action.equalsIgnoreCase("Cancel")) {
                    AddonDownloadManager.getInstance().cancelAddonDownload(context, addonItem);
                } else if (action.equalsIgnoreCase("Set as current")) {
                    if (isXploreeCurrentIme)
                        setInstalledLanguageAsCurrent(context, addonItem);
                    else
                        launchSplashScreen(context);
                } else if (action.equalsIgnoreCase("Dismiss")) {
                    //SKIP
                } else if (action.equalsIgnoreCase("Remove")) {
                    //SKIP NAVIGATION AS USER JUST SWIPED THE NOTIFICATION
                } else {
                    //MEANS LANGUAGE CARD BODY IS CLICKED
                    if (isXploreeCurrentIme)
                        launchLanguagesScreen(context);
                    else
                        launchSplashScreen(context);
                }
            } else {
                //MEANS TO HANDLE UNWANTED NOTIFICATION SCENARIO
                if (isXploreeCurrentIme)
                    launchLanguagesScreen(context);
            }
            // Runs after every branch, so the item leaves the stored list and its notification is
            // cancelled; removeNotification does nothing for -1.
            AddonNotificationManager.getInstance(context).removeNotification(stored_notification_id);
            // Remove comes from the delete intent fired when the notification is swiped away, so
            // the panel is left as it is.
            if (action != null && !action.equalsIgnoreCase("Remove"))
                closeNotificationPanel(context);
        }
    }
}
