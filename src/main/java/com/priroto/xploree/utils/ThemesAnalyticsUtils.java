/*
 * Builds analytics screen-view events for the themes screens and publishes each one at once
 * through AnalyticsPublisher. Every event passes "Themes" twice, followed by a tab name or an
 * action such as CreateTheme or ApplyTheme, and most add a fourth value. Custom dimensions 16 and
 * 17 carry extra context.
 */
package com.priroto.xploree.utils;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;

public class ThemesAnalyticsUtils {

    public static void publishTabOpenEvent(String tabName) {
        // The tab name and "Open" fill the third and fourth arguments.
        AnalyticsEvent themeTabEvent = AnalyticsPublisher.getScreenViewEvent("Themes", "Themes", tabName, "Open");
        AnalyticsPublisher.publishEvent(themeTabEvent);
    }

    // This is for customdimension17
    public static void publishCreateThemeEvent(String screenName) {
        // No fourth argument is passed, unlike the other theme events.
        AnalyticsEvent customThemeEvent = AnalyticsPublisher.getScreenViewEvent("Themes", "Themes", "CreateTheme");
        customThemeEvent.addCustomDimension(17, screenName);
        AnalyticsPublisher.publishEvent(customThemeEvent);
    }

    // This is for customdimension16
    public static void publishPreviewEvent(String themeName, String screenType) {
        AnalyticsEvent previewThemeEvent = AnalyticsPublisher.getScreenViewEvent("Themes", "Themes", "PreviewTheme", themeName);
        previewThemeEvent.addCustomDimension(16, screenType);
        AnalyticsPublisher.publishEvent(previewThemeEvent);
    }

    public static void publishApplyEvent(String themeName, String categoryName, String screenName) {
        AnalyticsEvent applyThemeEvent = AnalyticsPublisher.getScreenViewEvent("Themes", "Themes", "ApplyTheme", themeName);
        // The only event here that sets both dimension 16 and dimension 17.
        applyThemeEvent.addCustomDimension(16, categoryName);
        applyThemeEvent.addCustomDimension(17, screenName);
        AnalyticsPublisher.publishEvent(applyThemeEvent);
    }

    // This is for customdimension17
    public static void publishAddedThemeEvent(String themeName, String screenName) {
        AnalyticsEvent addThemeEvent = AnalyticsPublisher.getScreenViewEvent("Themes", "Themes", "AddedTheme", themeName);
        addThemeEvent.addCustomDimension(17, screenName);
        AnalyticsPublisher.publishEvent(addThemeEvent);
    }

    public static void publishTabScrollEvent(String tabName, int distance) {
        AnalyticsEvent scrollTabEvent = AnalyticsPublisher.getScreenViewEvent("Themes", "Themes", tabName, "Scroll");
        // The scroll distance is sent as a decimal string in dimension 16, so 240 becomes "240".
        scrollTabEvent.addCustomDimension(16, String.valueOf(distance));
        AnalyticsPublisher.publishEvent(scrollTabEvent);
    }
}
