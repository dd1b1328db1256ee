/*
 * Relays each received broadcast to the listener given at construction, passing whether
 * NetworkUtils reports a connection. The receiver checks connectivity itself rather than reading
 * the intent's extras.
 */
package com.priroto.xploree.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    private ConnectivityChangeListener mConnectivityChangeListener;

    public ConnectivityChangeReceiver(ConnectivityChangeListener connectivityChangeListener) {
        mConnectivityChangeListener = connectivityChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnectedToNetwork = NetworkUtils.isConnectedToNetwork(context);
        mConnectivityChangeListener.getStatus(isConnectedToNetwork);
    }
}
