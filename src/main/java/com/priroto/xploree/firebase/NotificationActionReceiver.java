/*
 * Turns taps and dismissals on push notifications into app actions. onReceive first logs a Dismiss
 * or Click analytics event keyed by the "campaign_id" extra, then routes on the
 * "notification_action" extra. A "cta" action with cta id 0 cancels the notification and shares
 * the campaign URL and text. A "deep_link_action" picks a target by "deep_link_id": the browser, a
 * main activity screen, the legal pages or a theme card screen; anything else opens the main
 * settings activity. launchWebsite and redirectToMainActivity are the shared launch helpers, and
 * makeaCall dials a number after checking the SIM state.
 */
package com.priroto.xploree.firebase;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.share.KPTShare;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.EulaPPUtils;

import timber.log.Timber;

public class NotificationActionReceiver extends BroadcastReceiver {

    /**
     * Removes the notification with id ntfId through NotificationManager after sending a
     * broadcast. Below Android S that broadcast is ACTION_CLOSE_SYSTEM_DIALOGS, which asks the
     * system to close open system dialogs such as the notification shade.
     */
    private void cancelNotification(Context context, int ntfId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(ntfId);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(ntfId);
        }
    }

    /**
     * Opens url with ACTION_VIEW after trimming surrounding whitespace, and a null url does
     * nothing. NEW_TASK is needed because the context here is not an Activity. Any failure to
     * start, such as no app handling the scheme, is logged instead of thrown.
     */
    public void launchWebsite(String url, Context mainContext) {
        if (url != null) {
            url = url.trim();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            try {
                mainContext.startActivity(intent);
            } catch (Exception e) {
                Timber.e(e, "ActivityNotFoundException in launchWebsite ");
            }

        }
    }

    /**
     * Places a call to uri with ACTION_CALL and a "tel:" prefix, or shows the sim_not_present
     * toast instead. Devices reporting no phone type are blocked only when the SIM state is
     * unknown, and all other phone types are blocked only when the SIM is absent. A missing dialer
     * activity is logged.
     */
    public void makeaCall(String uri, Context context) {
        String numberToDial;
        Intent intent;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.sim_not_present),
                            Toast.LENGTH_LONG).show();
                } else {
                    numberToDial = uri;
                    intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + numberToDial));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Timber.e(e, "ActivityNotFoundException in startACall ");
                    }
                }
                break;
            default:
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.sim_not_present),
                            Toast.LENGTH_LONG).show();
                } else {
                    numberToDial = uri;
                    intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + numberToDial));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Timber.e(e, "ActivityNotFoundException in startACall ");
                    }
                }
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent is ignored entirely, with no analytics event.
        if (intent != null) {
            String recvdAction = intent.getAction();
            String action = intent.getStringExtra("notification_action");
            // When the extras are missing, the notification id defaults to -1 and the intenticon
            // id to 0.
            int ntfId = intent.getIntExtra("ntf_id",-1);
            String campaignId = intent.getStringExtra("campaign_id");
            int dcId = intent.getIntExtra("notification_intenticon_id", 0);

            // Dismissals only record the Dismiss event and stop here; every other broadcast counts
            // as a click and goes on to routing.
            if (recvdAction != null && recvdAction.equals("notification_cancelled")) {
                DiscoveryAnalyticsUtils.sendGAEvents(context,campaignId,"PushNotification", "Dismiss", "");
                return;
            }else {
                DiscoveryAnalyticsUtils.sendGAEvents(context,campaignId,"PushNotification", "Click", "");
            }

            // cta_id defaults to 0, so a cta intent without that extra still shares; any other id
            // does nothing beyond the click event.
            if (action != null && action.equalsIgnoreCase("cta")) {
                int ctaId = intent.getIntExtra("cta_id",0);
                String shareUrl = intent.getStringExtra("cmp_url");
                String shareText = intent.getStringExtra("cmp_desc");
                recvdAction = intent.getAction();

                switch (ctaId) {
                    case 0: //Share
                        cancelNotification(context,ntfId);
                        DiscoveryAnalyticsUtils.sendGAEvents(context,campaignId, "PushNotification", "Share", "");
                        // The share runs on the application context; its result is ignored and
                        // errors are only logged.
                        KPTShare.getSharePTCardForURLObservable(shareUrl,shareText,context.getApplicationContext()).subscribe(
                                result -> { },
                                throwable -> Timber.e(throwable, "Share from notification failed"));
                        break;
                }
            } else if (action != null && action.equalsIgnoreCase("deep_link_action")) {
                int deepLinkId = intent.getIntExtra("deep_link_id",0);
                // A missing deep_link_id reads as 0 and, like any id not listed below, does
                // nothing beyond the click event.
                switch (deepLinkId) {
                    case 1: //Launch URL
                        String url = intent.getStringExtra("cmp_url");
                        launchWebsite(url,context);
                        break;
                    case 8: //Open App with Smart Themes screen
                    case 3: //Open app with themes
                    case 4://Open App with Settings screen
                        redirectToMainActivity(context,deepLinkId);
                        break;
                    case 5: //EULA
                        EulaPPUtils.showUrlContent(context, "https://www.keyboard.example/mobile-eula/");
                        break;
                    case 6: //PrivacyPolicy
                        EulaPPUtils.showUrlContent(context, "https://www.keyboard.example/mobile-privacy-policy/");
                        break;
                    case 7: //Keyboard with intenticon
                        // For this id the cmp_url extra carries a theme name rather than a URL;
                        // only its presence is checked, and its value is not passed on.
                        String themeName = intent.getStringExtra("cmp_url");

                        if (themeName != null) {
                            // The screen is reached through an implicit action built from the
                            // package name, e.g. "<package>.prestocards". The intent carries the
                            // intenticon id and the category limit from DiscoveryCategoryStore.
                            Intent presdIntent = new Intent(context.getPackageName() + ".prestocards");
                            presdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            presdIntent.putExtra("source", "PushNotification");
                            presdIntent.putExtra("intenticon_id_extra", dcId);
                            int maxIntentsToShow = DiscoveryCategoryStore.getMaxCategoriesToShow();
                            presdIntent.putExtra("max_intents_to_show", maxIntentsToShow);

                            context.startActivity(presdIntent);
                        } else {
                            // Falls back to the main activity; id 7 maps to no action there, so
                            // the activity opens its default screen.
                            redirectToMainActivity(context,deepLinkId);
                        }
                        break;
                }
            } else {
                // Any other notification_action, including none, opens the main activity with no
                // screen-specific action.
                redirectToMainActivity(context,0);
            }
        }
    }

    /**
     * Maps deep link ids 3, 4 and 8 to the main activity's themes, settings and smart themes
     * actions; other ids, such as 0 or 7, leave the action unset. SINGLE_TOP reuses an instance
     * already at the top instead of stacking a new one. NEW_TASK is required when starting from a
     * receiver context.
     */
    public void redirectToMainActivity(Context context, int deepLinkId) {
        Intent intent = new Intent(context, St_New_Settings_MainActivity.class);
        if (deepLinkId == 3) {
            intent.setAction("themes_deeplink");
        } else if (deepLinkId == 4) {
            intent.setAction("settings");
        } else if (deepLinkId == 8) {
            intent.setAction("smart_themes");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
