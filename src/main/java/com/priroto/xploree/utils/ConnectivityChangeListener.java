package com.priroto.xploree.utils;

/**
 * This interface is used to get network connectivity status updates
 */
public interface ConnectivityChangeListener {
    /**
     *This method gets called when there are any network connectivity updates
     */
    void getStatus(boolean isConnected);
}
