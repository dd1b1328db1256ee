/*
 * Asks the user for the camera permission, then closes itself once the flow ends. onCreate reads a
 * shared-preference flag that stays true until requestCameraPermission first runs. It combines
 * that flag with the system rationale check to decide whether the system prompt can still appear.
 * The explanation dialog's accept button leads to requestCameraPermission; its result either
 * finishes the activity or, on a denial without rationale, shows an alert whose positive button
 * calls XploreeUtils.startInstalledAppDetailsActivity. Each permission result publishes an
 * analytics event tagged with the caller-supplied source extra.
 */
package com.priroto.xploree.photoshop.select;

import android.Manifest;
import androidx.fragment.app.FragmentActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.utils.XploreeUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class PhotoShopCameraPermissionActivity extends FragmentActivity {
    /**
     * Absent (read as true) until the first system request. onCreate needs it because a
     * never-asked state and a permanently denied state both report no rationale.
     */
    public static final String PREF_FIRST_TIME_TO_CAMERA_PERMISSIONS = "pref_first_time_to_camera_permissions";
    public final static String SOURCE_KEY = "cam_permission_source_key";
    public final static String DESCRIPTION_KEY = "cam_permission_desc_key";
    /**
     * Held so onDestroy can cancel the permission subscription if the activity dies before a
     * result arrives.
     */
    private io.reactivex.disposables.Disposable permissionDisposable;

    /**
     * Returns the analytics source label passed by the launcher, or null if the intent carries
     * none.
     */
    private String getSource() {
        return getIntent().getStringExtra(SOURCE_KEY);
    }

    /**
     * Clears the first-time flag before asking, so a later launch without rationale is treated as
     * a permanent denial. requestEach emits one Permission for CAMERA. Granted finishes the
     * activity, and so does a denial with rationale, since the user can still be asked later. A
     * denial without rationale means the system will not prompt again, so the settings alert is
     * shown and the activity stays open for it.
     */
    private void requestCameraPermission() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.edit().putBoolean(PREF_FIRST_TIME_TO_CAMERA_PERMISSIONS, false).apply();
        RxPermissions rxPermissions = new RxPermissions(this);
        permissionDisposable = rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new io.reactivex.functions.Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    AnalyticsPublisher.publishEvent("Permission", "Camera", "Allow", getSource());
                    finish();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    AnalyticsPublisher.publishEvent("Permission", "Camera", "Deny", getSource());
                    finish();
                } else {
                    showCameraPermissionAlert(getResources().getString(R.string.camera_permission_pixtures_alert), false);
                    AnalyticsPublisher.publishEvent("Permission", "Camera", "Deny", getSource());
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors are only logged; nothing calls finish on this path.
                Timber.e(e, "exception while listening to Rx CAMERA PERMISSIONS");
            }
        });
    }

    private void showCameraAccessPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.request_permissionn_layout);
        dialog.setCancelable(false);
        UniversalImageView iconView = dialog.findViewById(R.id.iconview);
        iconView.loadImageCenterCrop(R.drawable.camera_permission, R.drawable.ic_menu_camera);
        TextView titleView = dialog.findViewById(R.id.titleview);
        TextView messageView = dialog.findViewById(R.id.messageview);
        titleView.setText(R.string.camera_permission_header);
        messageView.setText(R.string.camera_permission_desc);
        // The text from the DESCRIPTION_KEY extra replaces the default description set just above.
        messageView.setText(getIntent().getStringExtra(DESCRIPTION_KEY));

        TextView acceptView = dialog.findViewById(R.id.acceptview);
        TextView cancelView = dialog.findViewById(R.id.cancelview);
        // throttleFirst drops taps within 400 ms of the first one, so a double tap cannot dismiss
        // and request twice.
        RxView.clicks(acceptView).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
                requestCameraPermission();
            }
        }, ObservableUtils.GENERIC_ERROR_ACTION);

        // Cancel ends the flow without asking the system and without publishing an analytics
        // event.
        RxView.clicks(cancelView).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
                finish();
            }
        }, ObservableUtils.GENERIC_ERROR_ACTION);

        dialog.show();
    }

    /**
     * isDescribingFirst picks the positive button's action: true asks the system again, false
     * calls startInstalledAppDetailsActivity and finishes. Only false is passed in this activity,
     * and false also adds the warning icon. The dialog is not cancelable, so one of its two
     * buttons must end it.
     */
    private void showCameraPermissionAlert(String msg, final boolean isDescribingFirst) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.camera_permission_header)
                .setMessage(msg);
        if (!isDescribingFirst) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        builder.setNegativeButton(R.string.account_select_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setCancelable(false).setPositiveButton(R.string.account_select_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(isDescribingFirst){
                    requestCameraPermission();
                } else {
                    XploreeUtils.startInstalledAppDetailsActivity(getApplicationContext());
                    finish();
                }
            }
        });
        builder.show();
    }

    /**
     * Shows a short toast with horizontally centered text; the null checks cover toasts whose view
     * or message TextView is unavailable.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstTime = pref.getBoolean(PREF_FIRST_TIME_TO_CAMERA_PERMISSIONS, true);
        // If the user was asked before and no rationale is reported, the system prompt will not
        // reappear, so the settings alert is shown directly. A first launch, or a previous denial
        // with rationale, gets the explanation dialog first.
        if(!isFirstTime && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
            showCameraPermissionAlert(getResources().getString(R.string.camera_permission_desc),false);
        } else {
            showCameraAccessPermissionDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the consumer from calling finish or showing an alert on a destroyed
        // activity.
        if(permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }
}
