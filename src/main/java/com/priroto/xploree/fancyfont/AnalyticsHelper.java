package com.priroto.xploree.fancyfont;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;

/**
 * A helper class with some helper functions to publish the telemetry
 * events for the fonts screen.
 */
public class AnalyticsHelper {

    /**
     * The event's label is the new font; the previous font and the opening source travel as custom
     * dimensions 16 and 17.
     */
    public static void publishFontSelectedAnalyticsEvent(String oldFont, String newFont, String source) {
        // Publish the event
        AnalyticsEvent analyticsEvent = AnalyticsPublisher.getEvent("Customization",
                "Font", newFont);

        analyticsEvent.addCustomDimension(16, oldFont);
        analyticsEvent.addCustomDimension(17, source);
        AnalyticsPublisher.publishEvent(analyticsEvent);
    }

    public static void publishOpenEvent( String source) {
        AnalyticsPublisher.publishEvent("Settings", "CustomizationFonts", null, source);
    }
}
