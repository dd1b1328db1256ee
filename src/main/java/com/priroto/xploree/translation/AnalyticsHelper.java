/*
 * Wraps AnalyticsPublisher to send events under the Translate category: one when translation is
 * switched on or off, and one for a language download.
 */
package com.priroto.xploree.translation;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;

class AnalyticsHelper {

    static void publishEnableDisableEvent(String action, boolean enable) {
        String label = enable?"Enable":"Disable";
        AnalyticsPublisher.publishEvent("Translate", label, null, action);
    }

    static void publishLanguageDownloadEvent(String langName, String currentGALocale, String isLatest) {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("Translate", "LanguageDownload", currentGALocale);
        // Dimension 16 carries the isLatest string and dimension 17 carries the language name.
        event.addCustomDimension(16,isLatest);
        event.addCustomDimension(17,langName);
        AnalyticsPublisher.publishEvent(event);
    }

}
