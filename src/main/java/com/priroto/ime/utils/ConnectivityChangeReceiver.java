/*
 * Broadcast receiver that reports connectivity to a single listener on every broadcast it gets.
 */
package com.priroto.ime.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priroto.gifex.utils.NetworkUtils;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    private ConnectivityChangeListener mConnectivityChangeListener;

    /**
     * The listener must be non-null, because onReceive calls it without checking.
     */
    public ConnectivityChangeReceiver(ConnectivityChangeListener connectivityChangeListener) {
        mConnectivityChangeListener = connectivityChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are ignored and the state is queried again when the broadcast is
        // delivered, so the listener always gets the current value.
        mConnectivityChangeListener.getStatus(NetworkUtils.isConnectedToNetwork(context));
    }
}
