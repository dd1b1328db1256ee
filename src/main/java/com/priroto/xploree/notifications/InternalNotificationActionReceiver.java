/*
 * Handles taps and dismissals of the internal notifications posted by InternalNotificationManager,
 * choosing what to do from the "internal_push_id" extra (0 privacy policy, 1 version update, 2
 * EULA, 3 keyboard change, 4 language screen). A dismissal arrives with the
 * "notification_cancelled" action. It sets the matching job flag in preferences and reschedules
 * InternalNotificationWorker after a delay read from remote config. A tap clears that flag and
 * records the accepted policy or EULA version. For ids 0, 2 and 3 it also cancels the pending
 * worker tagged "<pushId>_tagforIntntfJob", then opens the relevant screen. Every delivery with a
 * non-null intent ends in one analytics event.
 */
package com.priroto.xploree.notifications;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.dialog.DialogHelper;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.EulaPPUtils;
import com.priroto.xploree.utils.KeyboardCheckUtils;
import com.priroto.xploree.workers.InternalNotificationWorker;
import com.priroto.xploree.workers.KeyboardChangeWorker;

import io.reactivex.schedulers.Schedulers;

public class InternalNotificationActionReceiver extends BroadcastReceiver {
    /**
     * Runs on every broadcast addressed to this receiver and picks the dismiss or tap branch from
     * the action string. The Disposable returned by the remote-config subscription is not kept,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {

            String action = intent.getAction();
            // -1 marks a missing id. Neither branch acts on it, but the analytics event below
            // still fires, with a null title.
            int pushId = intent.getIntExtra("internal_push_id", -1);
            String title = null;
            // Stays "Click" unless the dismiss branch runs, so a "notification_cancelled"
            // broadcast without a push id is reported as a click.
            String gaAction = "Click";

            // Content intents built by createDefaultNotification carry a timestamp as their
            // action, so only the delete intent takes this branch.
            if (action != null && action.equals("notification_cancelled")
                    && pushId != -1) {
                String duration = null;
                gaAction = "Dismiss";
                KptFirebaseRemoteConfig kptFirebaseRemoteConfig = KptFirebaseRemoteConfig.getInstance();

                // Each case picks the remote-config key holding the re-notify delay. Ids 0, 2 and
                // 3 also set their job-added flag to true, while id 1 leaves the version-update
                // flag alone.
                switch (pushId) {
                    case 1: // version update
                        title = "New Version";
                        duration = "ver_update_duration";
                        break;
                    case 0: // privacy policy update
                        updatePPJob(context, true);
                        duration = "pp_update_duration";
                        title = "PrivacyPolicy";
                        break;
                    case 2: // EULA update
                        updateEULAJob(context, true);
                        duration = "eula_update_duration";
                        title = "EULA";
                        break;
                    case 3: // keyboard change
                        updateKBChangeJob(context, true);
                        duration = "kb_change_update_duration";
                        title = "Keyboard Change";
                        break;
                }

                final int finalPushId = pushId;
                // Reads the delay asynchronously and, on the computation scheduler, enqueues a new
                // InternalNotificationWorker request for the same push id so the notification can
                // come back later. Errors go to the shared generic handler, and the receiver does
                // not wait for the result.
                kptFirebaseRemoteConfig.getRemoteConfigValueForLong(duration)
                                       .observeOn(Schedulers.computation())
                                       .subscribe(duration1 ->
                                               XploreeWorkManager.addWorker(InternalNotificationWorker.getWorkRequest(finalPushId, duration1))
                                       , ObservableUtils.GENERIC_ERROR_ACTION);
            } else {
                // createDefaultNotification writes both versions as decimal strings built from
                // stored ints, so the parseInt calls below succeed for intents built there.
                String privacyVersion = intent.getStringExtra("privacy_polocy_version");
                String eulaVersion = intent.getStringExtra("eula_version");

                if (pushId != -1) {
                    if (pushId == 1) {
                        // Marks the version-update job as not added, then opens the app store
                        // through DialogHelper.
                        updateVersionJobPreference(context, false); // disable version update worker
                        launchMarket(context);
                        title = "New Version";

                    } else if (pushId == 0) {
                        // Storing the server version as the accepted one turns
                        // shouldSendNotification's server > current check false until a newer
                        // version arrives. Example: server 3 against current 2 notifies; after
                        // this tap, 3 > 3 does not.
                        updatePrivacyPolicySharePreference(context, Integer.parseInt(privacyVersion));
                        updatePPJob(context, false);
                        launchPrivacyPolicy(context, privacyVersion);
                        title = "PrivacyPolicy";

                    } else if (pushId == 2) {
                        // Same bookkeeping for the EULA version, which stops further EULA
                        // notifications for this version.
                        updateEulaVersionSharedPreference(context, Integer.parseInt(eulaVersion));
                        updateEULAJob(context, false);
                        launchEula(context, eulaVersion);
                        title = "EULA";

                    } else if (pushId == 3) {
                        updateKBChangeJob(context, false);
                        // Schedules KeyboardChangeWorker with 300000L, drops the pending
                        // keyboard-change notification worker, then offers the input method
                        // picker.
                        XploreeWorkManager.addWorker(KeyboardChangeWorker.getWorkRequest
                                (300000L));
                        // cancel the keyboard change notification worker
                        XploreeWorkManager.cancelWork("3_tagforIntntfJob");
                        showInputMethodPicker(context.getApplicationContext());
                        title = "Keyboard Change";
                    } else if (pushId == 4) {
                        // Id 4 only opens the language settings screen. No title is set, so its
                        // analytics event carries a null title.
                        launchLanguageScreen(context);
                    }
                }
            }
            DiscoveryAnalyticsUtils.sendGAEvents(context, "PushNotification", gaAction, title);
        }
    }


    /**
     * Each helper below writes one value under a fixed key in the default shared preferences.
     * commit() is synchronous, so the value is stored before the receiver returns.
     */
    private void updateVersionJobPreference(Context context, boolean isAdded) {
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean("versionupdate.job.added.internalnotifications", isAdded);
        editor.commit();
    }

    /**
     * This accepted privacy-policy version is compared against the server copy in
     * InternalNotificationManager.shouldSendNotification.
     */
    private void updatePrivacyPolicySharePreference(Context context, int ppVersion) {
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt("pp.version.for.internalnotifications", ppVersion);
        editor.commit();
    }

    private void updateEulaVersionSharedPreference(Context context, int eulaVersion) {
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt("eula.version.for.internalnotifications", eulaVersion);
        editor.commit();
    }

    /**
     * Set true after a dismissal and false after a tap. The EULA and keyboard-change helpers
     * follow the same pattern.
     */
    private void updatePPJob(Context context, boolean isAdded) {
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean("pp.job.added.internalnotifications", isAdded);
        editor.commit();
    }

    private void updateEULAJob(Context context, boolean isAdded) {
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean("eula.job.added.internalnotifications", isAdded);
        editor.commit();
    }

    private void updateKBChangeJob(Context context, boolean isAdded) {
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean("kb.changed.job.added.internalnotifications", isAdded);
        editor.commit();
    }

    /**
     * Cancels the work tagged for push id 0, then opens the policy page with the version appended
     * as the flag query parameter.
     */
    private void launchPrivacyPolicy(Context context, String privacyPolVer) {
        XploreeWorkManager.cancelWork("0_tagforIntntfJob");
        String url = "https://www.keyboardapp.example/mobile-privacy-policy/?flag=" + privacyPolVer;
        EulaPPUtils.showUrlContent(context, url);
    }

    /**
     * Same as the privacy-policy case, using the tag for push id 2 and the EULA page.
     */
    private void launchEula(Context context, String eulaVersion) {
        XploreeWorkManager.cancelWork("2_tagforIntntfJob");
        String url = "https://www.keyboardapp.example/mobile-eula/?flag=" + eulaVersion;
        EulaPPUtils.showUrlContent(context, url);
    }

    private void launchMarket(Context context) {
        DialogHelper.openAppStore(context);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context. SINGLE_TOP
     * reuses the settings activity if it is already on top. The "languages" action is handed to
     * that activity.
     */
    private void launchLanguageScreen(Context context) {
        Intent i = new Intent(context, St_New_Settings_MainActivity.class);
        i.setAction("languages");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    /**
     * Shows the picker only when KeyboardCheckUtils reports that another keyboard is current. The
     * screen-view event is published in both cases.
     */
    private void showInputMethodPicker(Context context) {
        InputMethodManager mInputMethodManager = (InputMethodManager)
                context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isXploreeKB = KeyboardCheckUtils.isXploreeCurrentIme(context);
        if(!isXploreeKB) {
            mInputMethodManager.showInputMethodPicker();
        }
        AnalyticsPublisher.publishScreenView("Welcome.switchToXploree", "Setup", "Switch");
    }

}
