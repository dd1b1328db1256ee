/*
 * Picks one dialog from the launching intent's extras, shows it over this otherwise empty
 * activity, and ends the activity when the dialog is dismissed. The dialog is the only state;
 * onDestroy closes it if the activity goes first.
 */
package com.priroto.xploree.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.priroto.xploree.dialog.LegalOptInDialog;
import com.priroto.xploree.dialog.LocaleChangeDialog;

/**
 * Transparent host for the dialogs the keyboard and the app raise outside a screen of their own:
 * extra "dialog_type" 0 is the legal opt-in (the intent's action names what asked for it),
 * 1 the locale-change prompt. The activity finishes when its dialog goes away.
 */
public class DialogPresenterActivity extends BaseAppCompatActivity {

    public static final int DIALOG_TYPE_LEGAL_OPT_IN = 0;
    public static final int DIALOG_TYPE_LOCALE_CHANGE = 1;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra, or any value other than 1, falls to the legal opt-in branch.
        int dialogType = intent.getIntExtra("dialog_type", DIALOG_TYPE_LEGAL_OPT_IN);
        if (dialogType == DIALOG_TYPE_LOCALE_CHANGE) {
            LocaleChangeDialog localeChangeDialog = new LocaleChangeDialog(this);
            // The three locale strings are passed on as found; an absent extra arrives as null.
            localeChangeDialog.setDeviceLocale(intent.getStringExtra("device_locale"));
            localeChangeDialog.setKeyboardLocale(intent.getStringExtra("keyboard_locale"));
            localeChangeDialog.setSelectedLocaleDisplayName(intent.getStringExtra("selected_locale_dictionary_name"));
            dialog = localeChangeDialog;
        } else {
            LegalOptInDialog legalOptInDialog = new LegalOptInDialog(this);
            legalOptInDialog.setAction(intent.getAction());
            dialog = legalOptInDialog;
        }
        // Ties the activity's life to the dialog: any dismissal finishes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // If the activity is destroyed while the dialog is still up, the dialog is dismissed so
        // its window does not outlive the activity. The listener is cleared first so that this
        // dismissal does not call finish again during destruction.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
