package com.priroto.ime.extension;

import android.view.View;

/**
 * Extension
 */
public interface Extension {
    /**
     * Values returned by getExtensionType; only these two constants are defined here.
     */
    int DEFAULT_EXTENSION = 1;
    int OVERLAY_EXTENSION = 2;

    /**
     * returns the view of the extension
     *
     * @return
     */
    View getView();

    /**
     * Whether extension want to type by code
     * @return
     */
    boolean needsCodeInput();

    /**
     * Handles a key code input
     * @param shouldShow
     * @param code
     * @param repeatCount
     * @return
     */
    boolean handleCodeInput(boolean shouldShow, int code, int repeatCount);

    /**
     * Hid the keyboard and view
     */
    void hideNow();

    /**
     * Whether extension want to show keyobard or not
     *
     * @return
     */
    boolean shouldShowKeyboard();

    /**
     * Height of the view
     *
     * @return
     */
    int getHeight();

    /**
     * Type e.g DEFAULT_EXTENSION or OVERLAY_EXTENSION
     *
     * @return
     */
    int getExtensionType();

    /**
     * On Extension Data Update
     *
     * @param message
     */
    void updateData(ExtensionMessage message);

    /**
     * insert into text field
     *
     * @param selectedKey
     */
    void insertTextIntoEditor(String selectedKey);

    /**
     * Called when the network becomes available, so an extension can retry work that needed a
     * connection.
     */
    void onNetworkConnected();
}
