/*
 * Sends analytics events to Google Analytics as event hits, gated on each call by a remote-config
 * flag that defaults to on. The tracker is created lazily from a build-specific tracker id and
 * then reused. Every hit carries the client id as user id plus the device manufacturer and model.
 * The other context strings and the event's own dimensions are added only when present. A session
 * flag opens a new GA session, and a non-empty campaign URL supplies campaign parameters.
 */
package com.priroto.xploree.analytics;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.priroto.api.Analytics.AnalyticsDispatcher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.app.FirebaseKeys;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.utils.PreservedConfigurations;

import java.util.ArrayList;

import timber.log.Timber;

public class GoogleAnalyticsDispatcher implements AnalyticsDispatcher {
    /**
     * Created on first use by initTracker and then reused; it stays null if no GoogleAnalytics
     * instance is returned.
     */
    private Tracker mTracker;
    private String clientUniqueId;
    private KptFirebaseRemoteConfig mKptFirebaseRemoteConfig;
    private final Context context;

    /**
     * initTracker gets the parameter directly because the context field is not yet assigned here;
     * each dispatch calls it again with the field.
     */
    public GoogleAnalyticsDispatcher(Context context, String uniqueId) {
        initTracker(context);
        this.context = context;
        clientUniqueId = uniqueId;
        mKptFirebaseRemoteConfig = KptFirebaseRemoteConfig.getInstance();
    }

    /**
     * Google Analytics user id parameter; it is set on the tracker itself, so it applies to every
     * hit the tracker sends afterwards.
     */
    private static final String KEY_UNIQUE_ID = "&uid";

    // Custom dimension indexes
    private static final int CD_DIMENSION_TIME = 1;
    /**
     * Slot numbers for the fixed custom dimensions. Slots 8, 10 and 12 get no fixed value here and
     * are filled only if an event supplies them.
     */
    private static final int CD_DIMENSION_APP_ID = 2;
    private static final int CD_DIMENSION_CLIENT_ID = 3;
    private static final int CD_DIMENSION_EDITOR_TYPE = 4;
    private static final int CD_DIMENSION_SPECIAL = 5;
    private static final int CD_DIMENSION_OEM = 6;
    private static final int CD_DIMENSION_MODEL = 7;
    private static final int CD_DIMENSION_NETWORK_TYPE = 9;
    private static final int CD_DIMENSION_COHORT = 11;
    private static final int CD_DIMENSION_LOCATION_STATE = 13;

    @Override
    public void dispatchEvent(AnalyticsEvent event, String time, String cdIndex5Value, String editorType,
                              String network, String appId,
                              String cdIndex11Value,String location,
                              boolean isFromSession,String campaignAttribution) {
        // Read on every call rather than cached, so a remote change takes effect from the next
        // event. With no value fetched, the default true lets events through.
        boolean shouldCaptureGAEvent = mKptFirebaseRemoteConfig.getBooleanValueForKey(FirebaseKeys.SHOULD_CAPTURE_GA, true);

        Timber.d("Send Analytics Event %s for category %s action %s", shouldCaptureGAEvent, event.category, event.action);

        if (shouldCaptureGAEvent) {
            initTracker(context);
            if (event.eventType == AnalyticsEvent.EventType.SCREEN) {
                if (event.screenName == null) {
                    Timber.e("Screen name for screen view event is null %s", event.category);
                }
                mTracker.setScreenName(event.screenName);
            }

            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

            if (event.category != null) {
                eventBuilder.setCategory(event.category);
            }

            if (event.action != null) {
                eventBuilder.setAction(event.action);
            }

            if (event.label != null) {
                eventBuilder.setLabel(event.label);
            }

            if (event.value != -1) {
                eventBuilder.setValue(event.value);
            }

            mTracker.set(KEY_UNIQUE_ID, clientUniqueId);

            if (time != null) {
                eventBuilder.setCustomDimension(CD_DIMENSION_TIME, time);
            }

            if (clientUniqueId != null) {
                eventBuilder.setCustomDimension(CD_DIMENSION_CLIENT_ID, clientUniqueId);
            }

            if (cdIndex5Value != null) {
                eventBuilder.setCustomDimension(CD_DIMENSION_SPECIAL, cdIndex5Value);
            }

            if (appId != null) {
                eventBuilder.setCustomDimension(CD_DIMENSION_APP_ID, appId);
            }

            if (editorType != null) {
                eventBuilder.setCustomDimension(CD_DIMENSION_EDITOR_TYPE, editorType);
            }
            if(location != null){
                eventBuilder.setCustomDimension(CD_DIMENSION_LOCATION_STATE, location);
            }

            eventBuilder.setCustomDimension(CD_DIMENSION_OEM, Build.MANUFACTURER);
            eventBuilder.setCustomDimension(CD_DIMENSION_MODEL, Build.MODEL);
            if (network != null) {
                eventBuilder.setCustomDimension(CD_DIMENSION_NETWORK_TYPE, network);
            }
            if (cdIndex11Value != null) {
                eventBuilder.setCustomDimension(CD_DIMENSION_COHORT, cdIndex11Value);
            }

            // Event dimensions are applied last, so one whose index matches a fixed slot, for
            // example 4, replaces the editor type set above.
            if (event.customDimensions != null) {
                for (AnalyticsEvent.CustomDimension d : event.customDimensions) {
                    eventBuilder.setCustomDimension(d.index, d.value);
                }
            }

            // Only events flagged as coming from a session force a new GA session; all others
            // continue the current one.
            if(isFromSession){
                Timber.d("Starting new GA session");
                eventBuilder.setNewSession();
            }else {
                Timber.d("using old ga session");
            }

            // A null or empty attribution string leaves campaign parameters unset on this hit.
            if(campaignAttribution != null && !campaignAttribution.isEmpty()) {
                eventBuilder.setCampaignParamsFromUrl(campaignAttribution);
            }

            mTracker.send(eventBuilder.build());
            // The screen name lives on the tracker, not on the hit, so it is cleared after sending
            // to keep it off later events.
            mTracker.setScreenName(null);
        }
    }

    /**
     * Does nothing once the tracker exists, so the tracker id is read from PreservedConfigurations
     * only on first creation. Advertising id collection is enabled for that tracker.
     */
    void initTracker(Context context) {
        if (mTracker == null) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
            if (googleAnalytics != null) {
                String trackerId = PreservedConfigurations.getGoogleTrackerId(context);
                Timber.d("Tracker id for this build is : %s", trackerId);
                mTracker = googleAnalytics.newTracker(trackerId);
                mTracker.enableAdvertisingIdCollection(true);
            }
        }
    }
}
