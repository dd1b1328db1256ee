/*
 * Answers questions about input methods from system state: whether the app's package is among the
 * enabled keyboards, whether it is the default keyboard, and whether the default keyboard's id
 * mentions voice. Each check reads InputMethodManager or the DEFAULT_INPUT_METHOD secure setting
 * afresh and keeps no state.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class KeyboardCheckUtils {

    /**
     * Compares package names case-insensitively; a null context returns false without querying
     * anything.
     */
    public static boolean checkXploreeIME(Context context){

        if(context != null){

            InputMethodManager imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> imis = imeManager.getEnabledInputMethodList();
            for(InputMethodInfo imi: imis){

                if(imi.getPackageName().equalsIgnoreCase("com.priroto.xploree.app")){

                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * The setting holds the default keyboard as a component id, package then "/" then service
     * class, and is null when not defined.
     */
    private static String getCurrentKeyboard(Context context) {
        String currentKeyboard = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return currentKeyboard;
    }


    public static boolean isVoiceIME(Context context) {
        String currentKeyboard = getCurrentKeyboard(context);
        // A case-sensitive substring test over the whole id, so "voice" anywhere in the package or
        // the class name counts.
        return currentKeyboard.contains("voice");
    }

    public static boolean isXploreeCurrentIme(Context context) {
        boolean xploreeCurrentIME = false;
        String defaultIme = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if(!TextUtils.isEmpty(defaultIme)){
            // Only the package part before "/" is compared, and it must match exactly, unlike the
            // case-insensitive check in checkXploreeIME.
            String[] splits = defaultIme.split("/");
            if(splits[0].equals("com.priroto.xploree.app")){
                xploreeCurrentIME = true;
            }
        }
        return xploreeCurrentIME;
    }

}
