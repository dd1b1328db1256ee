/*
 * Dialog helpers for the keyboard. The voice-input dialog is attached to the keyboard's window
 * through that window's token.
 */
package com.priroto.ime.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import com.priroto.ime.R;
import com.priroto.ime.RichInputMethodManager;
import com.priroto.xploree.app.KPTAdaptxtIME;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void dismissDialog(final Dialog dialog) {
        // Does nothing for null or for a dialog that is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Tells the user that voice input goes through another input method, and switches to it on
     * OK. The dialog is shown over the keyboard's window.
     */
    public static void showVoiceInputAlertDialog(final KPTAdaptxtIME ime, final IBinder windowToken,
            final boolean showOptionsView) {
        final Context context = ime;
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.voice_input_alert_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface di, final int which) {
                        // Runs only on OK. Cancel just dismisses the dialog.
                        RichInputMethodManager.getInstance().switchToShortcutIme(ime);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            // A dialog built on a service context has no window token of its own. The keyboard
            // window's token and the attached-dialog type give it a window to show over.
            lp.token = windowToken;
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            // Inverts the input-method focusability of this focusable dialog, so the dialog does
            // not become a target of the input method.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        dialog.show();
    }
}
