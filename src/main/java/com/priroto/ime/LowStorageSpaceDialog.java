/*
 * Builds the dialog once in the constructor and shows it on demand. The OK button has no listener,
 * so it only closes the dialog.
 */
package com.priroto.ime;

import android.app.AlertDialog;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tells the user, over the keyboard's window, that the device has too little free space.
 */
public class LowStorageSpaceDialog {
    private final AlertDialog mDialog;

    public LowStorageSpaceDialog(final Context context, final IBinder windowToken) {
        mDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.low_storage_space_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        final Window window = mDialog.getWindow();
        // The dialog is tied to the given window token as an attached dialog. When the dialog has
        // no window, it keeps its default attributes.
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = windowToken;
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public void show() {
        mDialog.show();
    }
}
