/*
 * Opens the app's store listing and builds a dialog that prompts the user to update. openAppStore
 * first looks for the store client among the activities that handle a market intent and launches
 * it directly; otherwise it opens the web listing. showBaseUpdateDialog ties an alert to a window
 * token supplied by the caller, and the alert's OK button calls openAppStore. Only when the dialog
 * is actually shown does it record the time in default preferences.
 */
package com.priroto.xploree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.R;
import com.priroto.xploree.app.KeyboardSessionObservables;

import java.util.List;

import timber.log.Timber;

public class DialogHelper {

    /**
     * Appended unchanged to both store listing addresses built in openAppStore.
     */
    public static final String UTM_PARAMETERS = "&referrer=utm_source%3Dxploree%26utm_medium%3Dinapp_notification%26utm_campaign%3Dupdate";

    public static void openAppStore(Context context) {
        boolean marketFound = false;
        try {
            Intent marketIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id="
                            + context.getPackageName() + UTM_PARAMETERS));
            final List<ResolveInfo> otherApps = context.getPackageManager()
                    .queryIntentActivities(marketIntent, 0);
            // Only the resolver whose package is the platform store client is used. Other apps
            // that handle the same intent are ignored, and the first match ends the loop.
            for (ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName.equals(
                        "com.android.vending")) {

                    final ActivityInfo otherAppActivity = otherApp.activityInfo;
                    final ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name);
                    // NEW_TASK lets the launch work from a context that is not an Activity.
                    // RESET_TASK_IF_NEEDED brings the store's task to a clean state if it is
                    // already open.
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    marketIntent.setComponent(componentName);
                    context.startActivity(marketIntent);

                    marketFound = true;
                    // Runs only after a successful launch and cancels queued work under this tag.
                    XploreeWorkManager.cancelWork("1_tagforIntntfJob");
                    break;
                }
            }

        } catch (Exception e) {
            Timber.e(" failed to open app store exception " + e.getMessage());
        }

        if (!marketFound) {
            // Fallback for when no matching store client was found or its launch threw. Any
            // handler of VIEW for the web listing can open it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName() + UTM_PARAMETERS)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static Dialog showBaseUpdateDialog(Context context, IBinder windowToken) throws Exception {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getText(R.string.alert_update_dialog_title));
        builder.setMessage(context.getResources().getText(R.string.license_new_version))
                .setPositiveButton(R.string.alert_update_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Opens the store with the context held by
                                // KeyboardSessionObservables, not the context the dialog was built
                                // with.
                                openAppStore(KeyboardSessionObservables.getInstance().getContext());
                            }
                        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // The token is placed in the params even when it is null, but the params are applied to
        // the window only inside the branch below.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.token = windowToken;

        // Without a token the dialog is built but not shown and no timestamp is stored. The caller
        // still gets the unshown dialog back.
        if (windowToken != null) {
            // TYPE_APPLICATION_ATTACHED_DIALOG places the dialog over the window that owns the
            // token.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(layoutParams);
            dialog.show();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            long timeStamp = System.currentTimeMillis();
            // Stores the show time in milliseconds under baseUpdateTime, written synchronously
            // with commit.
            editor.putLong("baseUpdateTime", timeStamp);
            editor.commit();
            Log.e("BU", "System.currentTimeMillis() " + timeStamp);

        } else {
            Log.e("rcevent", " fetchBaseUpdatedVersion Aborting --> we cant show dialog since binder is null");
        }

        return dialog;
    }
}
