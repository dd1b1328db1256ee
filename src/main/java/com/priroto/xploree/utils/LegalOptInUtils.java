/*
 * Keeps the EULA opt-in state in the default shared preferences and opens DialogPresenterActivity
 * with an action string. The action is chosen from a trigger name and the build type.
 * updateEULAOptinState folds any "eula.accepted*" entries into the single "optin.eula" flag that
 * isEULAoptinCompleted reads, so it should run before that flag is checked. The showOptInDialog
 * overloads map a trigger to an action and hand it to launchOptInDialogActivity.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.xploree.activity.DialogPresenterActivity;

import java.util.Map;

public class LegalOptInUtils {

    /**
     * An absent "optin.eula" key reads as false.
     */
    public static boolean isEULAoptinCompleted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("optin.eula", false);
    }


    /**
     * The dialog type travels as the intent action, while the "dialog_type" extra is always 0
     * here.
     */
    public static void launchOptInDialogActivity(Context context, String dialogType, boolean isFromClipboard) {
        Intent intent = new Intent(context, DialogPresenterActivity.class);
        // NEW_TASK is what lets startActivity work from a non-Activity context such as a service.
        // With isFromClipboard, CLEAR_TASK also clears any existing task for the activity before
        // it starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(isFromClipboard) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("dialog_type", 0);
        intent.setAction(dialogType);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form with isFromClipboard false, so no existing task is cleared.
     */
    public static void showOptInDialog(Context context, String trigger) {
        showOptInDialog(context, trigger, false);
    }

    /**
     * Does nothing once "optin.eula" is true, so the scan of all preferences runs only while the
     * flag is unset or false.
     */
    public static void updateEULAOptinState(Context context) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isEULAOptInAccepted = pref.getBoolean("optin.eula", false);
        if(!isEULAOptInAccepted) {
            Map<String,?> prefKeyList = pref.getAll();
            for(Map.Entry<String,?> entry : prefKeyList.entrySet()) {
                // Boolean.valueOf on the value's string is true only for "true" in any case, so a
                // key such as "eula.accepted_x" holding true sets the flag, and the first match
                // ends the scan.
                if(entry.getKey().startsWith("eula.accepted") && Boolean.valueOf(entry.getValue().toString())) {
                    isEULAOptInAccepted = true;
                    break;
                }
            }
            // Writes even when the result is false, so the key exists afterwards; commit finishes
            // the write before the method returns.
            pref.edit().putBoolean("optin.eula", isEULAOptInAccepted).commit();
        }
    }

    /**
     * Shows the opt-in dialog matching the trigger and the build type (OEM or Play Store).
     * @param context Context : any valid context
     * @param trigger  String :   enable_xploree/switch_xploree/write_screen/keyboard_open
     */
    public static void showOptInDialog(Context context,String trigger, boolean isFromClipboard) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // Each of the four known triggers maps to an OEM or a Play Store action; any other trigger
        // launches nothing.
        if(BuildTypeUtils.isOemBuild(context)) {
            if (trigger.equals("enable_xploree")) {
                launchOptInDialogActivity(context, "enable_xploree_for_oem", isFromClipboard);
            } else if (trigger.equals("switch_xploree")) {
                launchOptInDialogActivity(context, "switch_xploree_for_oem", isFromClipboard);
            } else if (trigger.equals("write_screen")) {
                launchOptInDialogActivity(context, "oem_write_screen", isFromClipboard);
            } else if (trigger.equals("keyboard_open")) {
                // For keyboard_open, the "eula_updated_for_opt_in" flag (default false) selects
                // the EULA-update variant of the dialog.
                if (pref.getBoolean("eula_updated_for_opt_in", false)) {
                    launchOptInDialogActivity(context, "keyboard_open_for_oem_eula_update", isFromClipboard);
                } else {
                    launchOptInDialogActivity(context, "keyboard_open_for_oem", isFromClipboard);
                }
            }
        } else {
            if (trigger.equals("enable_xploree")) {
                launchOptInDialogActivity(context, "enable_xploree_for_playstore", isFromClipboard);
            } else if (trigger.equals("switch_xploree")) {
                launchOptInDialogActivity(context, "switch_xploree_for_playstore", isFromClipboard);
            } else if (trigger.equals("write_screen")) {
                launchOptInDialogActivity(context, "playstore_write_screen", isFromClipboard);
            } else if (trigger.equals("keyboard_open")) {
                if (pref.getBoolean("eula_updated_for_opt_in", false)) {
                    launchOptInDialogActivity(context, "keyboard_open_for_playstore_eula_update", isFromClipboard);
                } else {
                    launchOptInDialogActivity(context, "keyboard_open_for_playstore", isFromClipboard);
                }
            }
        }
    }
}
