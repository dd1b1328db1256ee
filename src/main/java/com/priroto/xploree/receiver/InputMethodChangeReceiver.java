/*
 * On each input-method change, checks whether this app's keyboard is still the current one and, if
 * not, fetches a delay from remote config and queues a KeyboardChangeWorker with it.
 */
package com.priroto.xploree.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.app.FirebaseKeys;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.utils.KeyboardCheckUtils;
import com.priroto.xploree.workers.KeyboardChangeWorker;

/**
 * Registered by XploreeApp for INPUT_METHOD_CHANGED. When the user moves away from this keyboard,
 * the keyboard-change check is queued after the initial delay that remote config gives; the
 * check then schedules the "keyboard changed" notification.
 */
public class InputMethodChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context outlives onReceive, which matters because the remote-config
        // value may arrive after the receiver returns.
        final Context appContext = context.getApplicationContext();
        if (!KeyboardCheckUtils.isXploreeCurrentIme(appContext)) {
            // Each change away queues another work request; a failed fetch goes to the generic
            // error action and queues nothing.
            KptFirebaseRemoteConfig.getInstance()
                    .getRemoteConfigValueForLong(FirebaseKeys.KB_CHANGE_INITIAL_DURATION)
                    .subscribe(delay -> XploreeWorkManager.addWorker(KeyboardChangeWorker.getWorkRequest(delay)),
                            ObservableUtils.GENERIC_ERROR_ACTION);
        }
    }
}
