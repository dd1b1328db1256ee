/*
 * Sends the fitness smart theme's analytics events, each built from "ThemeAddOn", an action and
 * "Fitness" and then published: one reports whether the feature is on right now, the other reports
 * a share.
 */
package com.priroto.xploree.smarttheme.fitness;

import android.content.Context;
import android.text.TextUtils;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;

public class FitnessAnalyticsUtils {

    public static void publishFitnessGAEvent(Context context, String locationLabel) {

        String action = null;
        String label = locationLabel;

        if (FitnessPreferenceManager.isFitnessSmartThemeEnabled(context)) {
            action = "Enable";
        } else {
            action = "Disable";
            // A Disable event never carries the location, and a null or empty caller label adds no
            // dimension 17 either.
            label = null;
        }

        AnalyticsEvent event  = AnalyticsPublisher.getEvent("ThemeAddOn", action , "Fitness");

        if (!TextUtils.isEmpty(label)){
            event.addCustomDimension(17, label);
        }

        AnalyticsPublisher.publishEvent(event);

    }

    public static void publishFitnessShareGAEvent() {
        AnalyticsEvent event  = AnalyticsPublisher.getEvent("ThemeAddOn", "Share" , "Fitness");
        AnalyticsPublisher.publishEvent(event);
    }
}
