/*
 * Declares how an AnalyticsEvent is handed to an analytics sender, and holds keys that the rest of
 * the analytics code shares. There are two sets of keys: text names for event fields and
 * parameters, and numbered custom-dimension slots. AnalyticsPublisher attaches values to events
 * under the numbered slots, and an implementation of dispatchEvent receives each event along with
 * context passed as separate arguments.
 */
package com.priroto.api.Analytics;

import com.priroto.api.event.AnalyticsEvent;

public interface AnalyticsDispatcher {

    String CLIENT_ID = "ClientId";
    String AFFILIATE_NAME = "Affiliate";
    String APP_ID = "AppId";
    String TIME = "Time";
    String EDITOR_TYPE = "EditorType";
    String OEM = "OEM";
    String DEVICE_MANUFACTURER = "DeviceManufacturer";
    String DEVICE_MODEL = "DeviceModel";
    String ORIENTATION = "Orientation";
    String NETWORK = "Network";
    String CAMPAIGN_ID = "CampaignId";
    String LOCATION = "Location";
    String INTENTICON_NAME = "Intenticon";
    String PRESTOTILE_INDEX = "PrestotileIndex";
    String LAYOUT = "Layout";
    String CAMPAIGN_ATTRIBUTION_URL = "CampaignAttrUrl";
    String EVENTLABEL_2 = "Eventlabel2";
    String EVENTLABEL_3 = "Eventlabel3";
    String SCREEN_NAME = "screen_name";
    String ADVERTISING_ID = "AID";

    String CATEGORY = "category";
    String ACTION = "action";
    String LABEL = "label";
    String VALUE = "value";
    String SOURCE = "source";


    /**
     * Custom-dimension slots numbered 1 through 19, one per field. Publishers pass them as the
     * first argument of AnalyticsEvent.addCustomDimension, for example CD_SOURCE (17) and
     * CD_EVENT_LABEL2 (16).
     */
    int CD_TIME = 1;
    int CD_APP_ID = 2;
    int CD_CLIENT_ID = 3;
    int CD_EDITOR_TYPE = 4;
    int CD_OEM = 5;
    int CD_DEVICE_MANUFACTURER = 6;
    int CD_DEVICE_MODEL = 7;
    int CD_ORIENTATION = 8;
    int CD_NETWORK = 9;
    int CD_CAMPAIGNID = 10;
    int CD_ADVERTISING_ID = 11;
    int CD_AFFILIATE_ID = 12;
    int CD_LOCATION = 13;
    int CD_INTENTICON = 14;
    int CD_PRESTO_TILE_INDEX = 15;
    int CD_EVENT_LABEL2 = 16;
    int CD_SOURCE = 17;
    int CD_LAYOUT = 18;
    int CD_EVENT_LABEL3 = 19;



    /**
     * Takes a single event plus values passed alongside it rather than read from the event, such
     * as request parameters, a campaign id, a debug-build flag and a device id.
     */
    void dispatchEvent(AnalyticsEvent event,
                       String requestParams, String eventCategory,
                       String eventAction, String eventLabel, String screenName,
                       String source,String campaignId, boolean isDebugBuild, String deviceId);

}
