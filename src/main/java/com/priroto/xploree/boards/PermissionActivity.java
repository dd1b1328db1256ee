/*
 * Requests one runtime permission, named in the launching intent, after showing explanatory UI.
 * onCreate finishes at once when no permission name is given. A private preference holds a
 * per-permission first-time flag that stays true until the first request. While that flag is true,
 * or the system says a rationale should be shown, a custom dialog leads to the request. Otherwise
 * an alert offers to open the app's settings screen. The RxPermissions subscription is kept in a
 * field and disposed in onDestroy.
 */
package com.priroto.xploree.boards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.priroto.api.utils.XploreeUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * This activity is used for requesting permission. Here Custom dialogs/alerts will be prompted for Permission.
 * This activity requests the one permission passed with PERMISSION_NAME.
 * To show a customised dialog/Alert the title drawable and strings are sent through the intent.
 * Refer DRAWABLE_RES_ID_KEY, TITLE_KEY, MESSAGE_KEY, PERMISSION_ALERT_TITLE_KEY, PERMISSION_ALERT_MESSAGE_KEY
 */

public class PermissionActivity extends FragmentActivity {

    public static final String PERMISSION_NAME = "permission_name";
    private static final String PERMISSION_PREFERENCE_FILE_NAME = "permission_preference_file_name";
    /**
     * The preference key is this prefix followed by the permission string, giving one first-time
     * flag per permission.
     */
    private static final String PREF_FIRST_TIME_TO_PERMISSIONS = "first_time_to_permissions_";
    private String mRequestedPermission;
    private SharedPreferences mPermissionsPreference;
    private Disposable permissionDisposable;
    public static final String DRAWABLE_RES_ID_KEY = "drawable_res_id_key";
    public static final String TITLE_KEY = "title_key";
    public static final String MESSAGE_KEY = "message_key";
    public static final String PERMISSION_ALERT_TITLE_KEY = "alert_title_key";
    public static final String PERMISSION_ALERT_MESSAGE_KEY = "alert_message_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        mRequestedPermission = getIntent().getStringExtra(PERMISSION_NAME);
        if (TextUtils.isEmpty(mRequestedPermission)) {
            finish();
            return;
        }

        mPermissionsPreference = getSharedPreferences(PERMISSION_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        // The default of true means a permission never requested before always gets the custom
        // dialog first.
        if (mPermissionsPreference.getBoolean(PREF_FIRST_TIME_TO_PERMISSIONS + mRequestedPermission, true) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, mRequestedPermission)) {
            showPermissionDialog();
        } else {
            // Reached after an earlier request when no rationale is due. The user is sent to
            // settings rather than being prompted again.
            showPermissionAlert(false);
        }
    }

    private void showPermissionDialog() {
        final Dialog baseDialog = new Dialog(this);
        baseDialog.setContentView(R.layout.request_permissionn_layout);
        // The dialog is not cancelable, so only the accept and cancel views can close it. Cancel
        // also finishes the activity.
        baseDialog.setCancelable(false);
        UniversalImageView logo = baseDialog.findViewById(R.id.iconview);
        // Falls back to the app logo when the intent carries no drawable id.
        int logoResId = getIntent().getIntExtra(DRAWABLE_RES_ID_KEY, R.drawable.xploree_logo);
        logo.setImageResource(logoResId);
        TextView title = baseDialog.findViewById(R.id.titleview);
        title.setText(getIntent().getStringExtra(TITLE_KEY));
        TextView message = baseDialog.findViewById(R.id.messageview);
        message.setText(getIntent().getStringExtra(MESSAGE_KEY));
        final TextView accept = baseDialog.findViewById(R.id.acceptview);
        final TextView cancel = baseDialog.findViewById(R.id.cancelview);
        accept.setOnClickListener(v -> {
            baseDialog.dismiss();
            requestPermission();
        });
        cancel.setOnClickListener(v -> {
            baseDialog.dismiss();
            finish();
        });
        baseDialog.show();
    }

    private void requestPermission() {
        // The first-time flag is cleared before requesting, so later launches depend only on the
        // system rationale check.
        mPermissionsPreference.edit().putBoolean(PREF_FIRST_TIME_TO_PERMISSIONS + mRequestedPermission, false).apply();
        RxPermissions rxPermission = new RxPermissions(this);
        permissionDisposable = rxPermission.requestEach(mRequestedPermission)
                .subscribe((Permission permissionResult) -> {
                            // Finishes when the permission is granted, or when it is denied but
                            // can still be asked again. Only a denial with no rationale leads to
                            // the settings alert.
                            if (permissionResult.granted || permissionResult.shouldShowRequestPermissionRationale) {
                                finish();
                            } else {
                                showPermissionAlert(false);
                            }
                        },
                        throwable -> Timber.e(throwable, "exception while listening to Rx PERMISSIONS"));
    }

    /**
     * Passing true hides the warning icon and makes the positive button re-request the permission
     * instead of opening settings. Every call in this class passes false.
     */
    private void showPermissionAlert(boolean requestCorrespondingPermissions) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).
                setTitle(getIntent().getStringExtra(PERMISSION_ALERT_TITLE_KEY)).
                setMessage(getIntent().getStringExtra(PERMISSION_ALERT_MESSAGE_KEY));
        if (!requestCorrespondingPermissions) {
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        }
        alertDialog.setNegativeButton(com.priroto.xploree.R.string.account_select_cancel, (dialog, which) -> {
            dialog.dismiss();
            finish();
        })

                .setCancelable(false)
                .setPositiveButton(R.string.account_select_ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (requestCorrespondingPermissions) {
                        requestPermission();
                    } else {
                        // Uses the application context because the activity finishes right after
                        // starting the settings screen.
                        XploreeUtils.startInstalledAppDetailsActivity(getApplicationContext());
                        finish();
                    }

                });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops late permission results from calling finish or showing an alert on a
        // destroyed activity.
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }
}
