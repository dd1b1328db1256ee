/*
 * Sends clipboard analytics events through AnalyticsPublisher. Each method sends the category
 * "Clipboard", its own action name, a null third argument and the caller's source.
 */
package com.priroto.xploree.clipboard;

import com.priroto.api.Analytics.AnalyticsPublisher;

/**
 * pushes events to analytics
 */
class AnalyticsHelper
{
    static void publishDeleteEvent(String source) {
        AnalyticsPublisher.publishEvent("Clipboard", "DeleteClip", null, source);
    }

    static void publishInsertEvent(String source) {
        AnalyticsPublisher.publishEvent("Clipboard", "InsertClip", null, source);
    }

    static void publishOpenEvent(String source) {
        AnalyticsPublisher.publishEvent("Clipboard", "Open", null, source);
    }

    static void publishPinEvent(String source) {
        AnalyticsPublisher.publishEvent("Clipboard", "PinClip", null, source);
    }

    /**
     * Called only after an inserted clip has been removed again through the undo action.
     */
    static void publishUndoInsertEvent(String source) {
        AnalyticsPublisher.publishEvent("Clipboard", "UndoInsert", null, source);
    }

    static void publishUnpinEvent(String source) {
        AnalyticsPublisher.publishEvent("Clipboard", "UnpinClip", null, source);
    }
}
