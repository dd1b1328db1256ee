/*
 * Builds and publishes screen-view analytics events for video playback. The source label picks how
 * the screen name and the video-source dimension are derived. PrestoCards defers to
 * DiscoveryAnalyticsUtils and remaps its source through videoSourcesMap. HomeScreen joins the
 * constant with the thing's type. The event then gets custom dimensions for the reference id, the
 * provider name, the intent and category, and the video source before AnalyticsPublisher sends it.
 */
package com.priroto.xploree.utils;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.Analytics.GAConstants;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.discoveryengine.model.Thing;

import java.util.HashMap;

public class VideoUtils {

    public static final String PRESTO_CARDS = "PrestoCards";
    public static final String KEYBOARD = "KeyboardBanner";
    public static final String HOME_SCREEN = "HomeScreen";

    /**
     * Maps a source reported by DiscoveryAnalyticsUtils to the label that gets recorded; sources
     * missing from the map are recorded unchanged.
     */
    static HashMap<String, String> videoSourcesMap = new HashMap<>();
    static {
        videoSourcesMap.put("PrestoKey", "PrestoTile");
    }

    public static String getScreenNameForAnalytics(String source, Thing thing) {
        // == compares references, so only the constant itself or an equal string literal matches;
        // an equal string built at run time falls through to null.
        if (source == PRESTO_CARDS) {
            return DiscoveryAnalyticsUtils.getScreenNameForAnalytics(thing);
        } else if (source == HOME_SCREEN) {
            // Example: type "Video" gives "HomeScreen.Video". Thing must not be null on this path.
            return HOME_SCREEN + "." + thing.getType();
        }
        return null;
    }

    /**
     * Publish Video Analytics Event
     * @param thing
     * @param searchTerm
     * @param selectedText
     * @param symbolName
     * @param index         - pass -1 if you want skip this field otherwise value
     * @param source        - "PrestoCards" or "HomeScreen"; other sources publish without screen name and source
     */
    public static void publishVideoAnalyticsEvent(Thing thing, String searchTerm, String selectedText, String symbolName, int index, String source) {
        // A null source publishes nothing at all.
        if (source != null) {
            String screenName = null;
            String videoSrc = null;

            if (source == PRESTO_CARDS) {
                if (thing != null) {
                    screenName = DiscoveryAnalyticsUtils.getScreenNameForAnalytics(thing);
                    // Example: a discovery source of "PrestoKey" is recorded as "PrestoTile"; any
                    // other source is passed through as is.
                    videoSrc = videoSourcesMap.get(DiscoveryAnalyticsUtils.getSource()) != null ? videoSourcesMap.get(DiscoveryAnalyticsUtils.getSource()) : DiscoveryAnalyticsUtils.getSource();
                }
            } else if (source == HOME_SCREEN && thing != null) {
                videoSrc = HOME_SCREEN;
                screenName = HOME_SCREEN + "." + thing.getType();
            }


            StringBuilder screenNameBuilder = new StringBuilder();
            // When screenName stays null (an unmatched source or a null thing), the builder
            // appends "null", giving the VIDEO name followed by ".null".
            screenNameBuilder.append(GAConstants.ScreenNames.VIDEO).append(".").append(screenName);
            AnalyticsEvent analyticsEvent = null;
            // -1 selects the overload that has no index argument.
            if (index == -1) {
                analyticsEvent = AnalyticsPublisher.getScreenViewEvent(screenNameBuilder.toString(), searchTerm, selectedText, symbolName);
            } else {
                analyticsEvent = AnalyticsPublisher.getScreenViewEvent(screenNameBuilder.toString(),searchTerm, selectedText, symbolName, index);
            }
            // Thing may be null here; its dimensions are then left null.
            String refId = thing != null ? thing.getRefid() : null;
            String providerName = thing != null ? thing.getAlternateName() : null;
            // The provider name prefers the thing's alternate name and falls back to its
            // provider's name.
            if (providerName == null && thing != null && thing.getProvider() != null) {
                providerName = thing.getProvider().getName();
            }

            analyticsEvent.addCustomDimension(10, refId);
            analyticsEvent.addCustomDimension(12, providerName);
            // Example: intent "watch" with category "Music" gives "watch[Music]"; a null intent
            // gives "[Music]"; a null thing leaves the dimension null.
            analyticsEvent.addCustomDimension(14, thing != null ? (thing.getIntent() != null ? thing.getIntent() : "")
                    + "[" + thing.getCategory() + "]" : null);
            analyticsEvent.addCustomDimension(17, videoSrc);
            AnalyticsPublisher.publishEvent(analyticsEvent);
        }
    }

}
