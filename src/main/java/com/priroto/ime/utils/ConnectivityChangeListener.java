/*
 * Callback that receives whether the device currently has a network connection.
 */
package com.priroto.ime.utils;

public interface ConnectivityChangeListener {

    void getStatus(boolean isConnected);

}
