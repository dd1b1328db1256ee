/*
 * Opens the system overlay-permission settings for this package and, when that screen returns,
 * reports the current permission state and closes itself.
 */
package com.priroto.xploree.pratique.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.priroto.xploree.pratique.Pratique;

/**
 * An invisible activity that asks the user for the permission to draw over other apps and hands
 * the answer to Pratique.onPermissionUpdate.
 */
public class ShadowActivity extends Activity {

    private static final int REQUEST_OVERLAY_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation opens the settings screen; a recreated activity keeps waiting
        // for the result it already requested.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // The result code is not used; the permission is read afresh instead.
            Pratique.onPermissionUpdate(this, Pratique.hasPermissions(this));
            finish();
        }
    }
}
