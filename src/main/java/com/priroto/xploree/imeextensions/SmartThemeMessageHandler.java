package com.priroto.xploree.imeextensions;

import com.priroto.ime.extension.Extension;
import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;

/**
 * This class manages the incoming messages for Smart Theme Extension.
 * Every message is forwarded to the extension; the highest priority non-volatile update is saved
 * and will be posted to the extension again when it shows up in future.
 */
class SmartThemeMessageHandler {

    private XploreeExtensionMessage latestMessage;
    private SmartThemePriorityManager priorityManager;

    void setPriorityManager(SmartThemePriorityManager priorityManager) {
        this.priorityManager = priorityManager;
    }

    /*
    Only updates from new sources that the priority manager allows to replace the currently
    stored update are stored in this class.
     */
    void handleMessage(XploreeExtensionMessage message, Extension extension) {
        // Assumes every message carries a SmartThemeUpdate; any other payload throws
        // ClassCastException.
        SmartThemeUpdate newUpdate = (SmartThemeUpdate) message.getObj();
        SmartThemeType newType = newUpdate.getSmartThemeType();
        // Volatile updates are forwarded but never stored for replay.
        if (!message.isVolatileUpdate()) {
            if (latestMessage != null) {
                SmartThemeUpdate oldUpdate = (SmartThemeUpdate) latestMessage.getObj();
                SmartThemeType oldType = oldUpdate.getSmartThemeType();
                // Requires setPriorityManager to have been called earlier, otherwise this throws.
                if (priorityManager.canReplace(newType, newUpdate.getSourceType(), oldType))
                    latestMessage = message;
            } else if (newType != SmartThemeType.NONE) {
                latestMessage = message;
            }
        }
        // Every message reaches the extension, whether stored or not.
        extension.updateData(message);
    }

    // Called when the extension is displayed as the top most extension
    void extensionDisplayed(Extension smartThemeScreen) {

        if (latestMessage != null) {
            smartThemeScreen.updateData(latestMessage);
            // Replayed once only; the next display gets nothing until a new update is stored.
            latestMessage = null;
        }
    }
}
