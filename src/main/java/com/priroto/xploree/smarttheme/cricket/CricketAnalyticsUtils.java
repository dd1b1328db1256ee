/*
 * Builds and publishes analytics events for the cricket theme add-on, all in the ThemeAddOn
 * category, and labels them from the current cricket preferences or the screen's launch data.
 * Extra values go into numbered custom dimensions, and each method publishes exactly one event per
 * call.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.Analytics.GAConstants;
import com.priroto.api.event.AnalyticsEvent;

public class CricketAnalyticsUtils {

	public static void publishCricketGAEvent(Context context, String source) {
		boolean isLiveThemeON = CricketPreferenceManager.isCricketMainSettingOn(context);
		String label = isLiveThemeON ? "Enable" : "Disable";
		source = isLiveThemeON ? source : null; // source should be null for disable case.
		AnalyticsEvent event =
				AnalyticsPublisher.getEvent("ThemeAddOn", label, "Cricket");
		// Dimension 17 is added only when the source is non-empty, which after the line above can
		// happen only for enable events that were given a source.
		if (!TextUtils.isEmpty(source)) {
			event.addCustomDimension(17, source);
		}
		AnalyticsPublisher.publishEvent(event);
	}

	public static void publishCricketLiveGAEvent(Context context) {
		AnalyticsEvent analyticsEvent =
				AnalyticsPublisher.getEvent("ThemeAddOn", "Setting",
						"Cricket");
		// The live-theme and notification events differ only in the value put into dimension 16
		// and in which preference supplies the enable state for dimension 19.
		analyticsEvent.addCustomDimension(16, "LiveTheme");
		boolean isEnbled = CricketPreferenceManager.isLiveThemeSettingON(context);
		analyticsEvent.addCustomDimension(19,
				isEnbled ? GAConstants.Values.ENABLE : GAConstants.Values.DISABLE);
		AnalyticsPublisher.publishEvent(analyticsEvent);
	}

	public static void publishCricketNotificationGAEvent(Context context) {
		AnalyticsEvent analyticsEvent =
				AnalyticsPublisher.getEvent("ThemeAddOn", "Setting",
						"Cricket");
		analyticsEvent.addCustomDimension(16, "Notification");
		boolean isEnbled = CricketPreferenceManager.isCricketNotificationEnabled(context);
		analyticsEvent.addCustomDimension(19,
				isEnbled ? GAConstants.Values.ENABLE : GAConstants.Values.DISABLE);
		AnalyticsPublisher.publishEvent(analyticsEvent);
	}

	public static void publishCricketShareGAEvent() {
		AnalyticsEvent analyticsEvent =
				AnalyticsPublisher.getEvent("ThemeAddOn", "Share",
						"Cricket");
		AnalyticsPublisher.publishEvent(analyticsEvent);
	}

	public static void publishScreenOpenGAEvent(FragmentActivity activity, Bundle launchBundle) {
		if(activity == null)
			return;
		
		Intent intent = activity.getIntent();
		String source = null;
		if(intent != null) {
			source = intent.getStringExtra("source");
		}

		// The source comes from the intent's "source" extra first, then from the launch bundle's
		// "Source" key (capital S), then defaults to Menu. With no extra and a bundle that lacks
		// Source, the result is Menu.
		if(source == null) {
			source = "Menu";
			if(launchBundle != null)
				source = launchBundle.getString("Source", "Menu");
		}

		AnalyticsEvent fe =
				AnalyticsPublisher.getEvent(
						"ThemeAddOn",
						"Open");
		fe.addCustomDimension(17, source);
		AnalyticsPublisher.publishEvent(fe);
	}
}
