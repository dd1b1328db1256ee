/*
 * Forwards analytics events to Firebase Analytics. The constructor sets device-level user
 * properties once. Each dispatchEvent call then copies the event's fields, the non-null context
 * strings and the event's custom dimensions into a Bundle. That Bundle is logged under the
 * category or, failing that, the event type name. A static table shared by all instances turns
 * custom dimension indexes into readable parameter names, and retention events are logged by name
 * alone.
 */
package com.priroto.xploree.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priroto.api.Analytics.AnalyticsDispatcher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.utils.PreservedConfigurations;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class FirebaseDispatcher implements AnalyticsDispatcher {
    private FirebaseAnalytics mFirebaseAnalytcis;
    private String clientUniqueId;

    /**
     * Maps a custom dimension index to its Bundle key and is filled once in the static block.
     * Index 14 is stored under "Intenticon"; an unlisted index such as 7 is stored under the key
     * "7".
     */
    static HashMap<Integer, String> typeToCDName = new HashMap<>();

    static {
        typeToCDName.put(10, "CampaignId");
        typeToCDName.put(12, "Affiliate");
        typeToCDName.put(14, "Intenticon");
        typeToCDName.put(15, "PrestotileIndex");
        typeToCDName.put(16, "Eventlabel2");
        typeToCDName.put(19, "Eventlabel3");
        typeToCDName.put(17, "source");
        typeToCDName.put(18, "Layout");
    }

    /**
     * User properties are set only here, so they describe the device for every later event. OEM
     * and the advertising id, read from the default shared preferences under "advertising_id", are
     * skipped when absent rather than set to null.
     */
    public FirebaseDispatcher(Context context, String clientUniqueId) {
        mFirebaseAnalytcis = FirebaseAnalytics.getInstance(context);
        this.clientUniqueId = clientUniqueId;
        mFirebaseAnalytcis.setUserProperty("ClientId", clientUniqueId);
        String oem = PreservedConfigurations.getOemName(context);
        if(oem != null) {
            mFirebaseAnalytcis.setUserProperty("OEM", oem);
        }

        mFirebaseAnalytcis.setUserProperty("DeviceManufacturer", Build.MANUFACTURER);
        mFirebaseAnalytcis.setUserProperty("DeviceModel", Build.MODEL);

        String aid = PreferenceManager.getDefaultSharedPreferences(context).getString("advertising_id", null);
        if(aid != null){
            mFirebaseAnalytcis.setUserProperty("AID", aid);
        }
    }

    @Override
    public void dispatchEvent(AnalyticsEvent event, String time, String cdIndex5Value, String editorType, String network, String appId, String cdIndex11Value, String location , boolean sessionEvent , String campaignURL) {
       {

            Bundle mFirebaseBundle = new Bundle();

            if (event.eventType == AnalyticsEvent.EventType.SCREEN) {
                if (event.screenName == null) {
                    Timber.e("Screen name for screen view event is null", event);
                }
                mFirebaseBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, event.screenName);
            }

            if (event.category != null) {
                mFirebaseBundle.putString("category", event.category);
            }

            if (event.action != null) {
                mFirebaseBundle.putString("action",event.action);
            }

            if (event.label != null) {
                mFirebaseBundle.putString("label", event.label);
            }

            // A value of -1 means the event carries no value, so no "value" parameter is added.
            if (event.value != -1) {
                mFirebaseBundle.putLong("value", event.value);
            }

                if (time != null) {
                    mFirebaseBundle.putString("Time", time);
                }

                if (appId != null) {
                    mFirebaseBundle.putString("AppId", appId);
                }

                if (editorType != null) {
                    mFirebaseBundle.putString("EditorType", editorType);
                }

                if (location != null) {
                    mFirebaseBundle.putString("Location", location);
                }

                if (network != null) {
                    mFirebaseBundle.putString("Network", network);
                }

            if (event.customDimensions != null) {
                for (AnalyticsEvent.CustomDimension customDimension : event.customDimensions) {
                    // Dimensions are written one by one into the same Bundle, so two dimensions
                    // with the same index leave only the later value.
                    if (typeToCDName.containsKey(customDimension.index)) {
                        mFirebaseBundle.putString(typeToCDName.get(customDimension.index), customDimension.value);
                    } else {
                        mFirebaseBundle.putString("" + customDimension.index, customDimension.value);
                    }
                }
            }

            // The event category is used as the Firebase event name, so events sharing a category
            // are reported under one name; without a category the event type name is used.
            String eventName = event.category != null ? event.category
                    : (event.eventType != null ? event.eventType.name() : null);
            // With neither a category nor an event type there is no name to log under, so the
            // Bundle built above is dropped.
            if (eventName == null) {
                Timber.e("Event name for analytics event is null", event);
                return;
            }
            mFirebaseAnalytcis.logEvent(eventName, mFirebaseBundle);
        }
    }

    /**
     * Logs the given string as the event name with an empty Bundle, so no event fields or
     * dimensions are attached.
     */
    public void dispatchRetentionEvent(String event){
        mFirebaseAnalytcis.logEvent(event, new Bundle());
    }
}
