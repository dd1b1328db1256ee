/*
 * Asks for the activity-recognition runtime permission and, when it is granted, turns on the
 * fitness smart theme status before finishing. onCreate chooses between requesting directly and
 * showing a dialog that can lead to the app's settings screen. A shared-preference flag records
 * whether the request has been made before, because the platform's rationale check returns false
 * both before the first request and after the user blocks further prompts.
 */
package com.priroto.xploree.fitnessextension.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;

import com.priroto.api.utils.XploreeUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.fitness.FitnessPreferenceManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class ActivityRecognitionPermissionActivity extends FragmentActivity {
    /**
     * Reads as true when absent. requestPermission writes false before asking, so false means the
     * system prompt has been shown at least once.
     */
    public static final String PREF_FIRST_TIME_TO_ACTIVITY_RECOGNITION_PERMISSIONS =
            "pref_first_time_to_activity_recognition_permissions";
    /**
     * Kept so that onDestroy can dispose the subscription and stop the result callback from
     * running on a destroyed activity.
     */
    private Disposable permissionDisposable;

    private void requestPermission() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putBoolean(PREF_FIRST_TIME_TO_ACTIVITY_RECOGNITION_PERMISSIONS, false).apply();
        RxPermissions requester = new RxPermissions(this);
        permissionDisposable = requester.requestEach(Manifest.permission.ACTIVITY_RECOGNITION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission result) throws Exception {
                        // A denial with no rationale means the user has blocked further prompts,
                        // so the activity just closes. A denial with a rationale shows the alert,
                        // whose OK button opens the app details screen.
                        if (result.granted) {
                            FitnessPreferenceManager.setSmartThemeFitnessStatus(ActivityRecognitionPermissionActivity.this, true);
                            finish();
                        } else {
                            if (!result.shouldShowRequestPermissionRationale) {
                                finish();
                            } else {
                                showPermissionAlert(getResources().getString(R.string.activity_recognition_permission_alert), false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "exception while listening to Rx ACTIVITY RECOGNITION PERMISSIONS");
                    }
                });
    }

    private void showPermissionAlert(String msg, boolean isFirstTimeRequestingForPermission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.activity_recognition_permission_header)
                .setMessage(msg);
        // Only the variant for a repeat request gets the warning icon.
        if (!isFirstTimeRequestingForPermission) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        // The dialog is not cancelable, so back presses and outside touches do not close it and
        // the user must pick a button; cancel closes this activity.
        builder.setNegativeButton(R.string.account_select_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .setPositiveButton(R.string.account_select_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // On a first-time request, OK asks the system again; otherwise, OK opens
                        // the app's details screen in settings, where the permission can be
                        // changed, and closes this activity.
                        if(isFirstTimeRequestingForPermission) {
                            requestPermission();
                        }
                        else {
                            XploreeUtils.startInstalledAppDetailsActivity(getApplicationContext());
                            finish();
                        }
                    }
                });
        builder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        // On the first launch the flag reads true, so requestPermission runs. On a later launch
        // where the flag is false and the platform gives no rationale because prompts are blocked,
        // the system dialog would not appear, so the settings alert is shown instead.
        if (!PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(PREF_FIRST_TIME_TO_ACTIVITY_RECOGNITION_PERMISSIONS, true)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACTIVITY_RECOGNITION)) {
            showPermissionAlert(getResources().getString(R.string.activity_recognition_permission_desc), false);
        } else {
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }
}
