/*
 * Forwards the app's analytics events to the Ixtelin SDK, choosing which Ixtelin event to log from
 * a category configuration that EventListProvider supplies. For each dispatched AnalyticsEvent,
 * every emitted configuration list first attaches device and context values as indexed custom
 * dimensions. It then takes the first category matching the event's category, resolves an Ixtelin
 * event through that category's field name with a dynamic fallback, builds attributes from literal
 * or template parameters, and logs a meta or app event. eventsMap ties template field names to the
 * same dimension indexes, so templates can read those values back. The constructor also subscribes
 * to event-bus input-view and key-detail events.
 */
package com.priroto.xploree.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.plugins.realtimeui.OnBeforeShowListener;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.priroto.api.Analytics.AnalyticsDispatcher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.ime.event.InputViewEvent;
import com.priroto.ime.event.KeyDetailsEvent;
import com.priroto.xploree.helper.EventListProvider;
import com.priroto.xploree.model.IxtelinEvent;
import com.priroto.xploree.model.IxtelinEventDetail;
import com.priroto.xploree.model.IxtelinEventType;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

import org.json.JSONObject;

public class IxtelinAnalyticsDispatcher implements AnalyticsDispatcher {

    // Dashboard event constants - Begin
    static final String EVENT_APPID = "appid";
    static final String EVENT_ACTION               = "eventaction";

    static final String EVENT_LABEL                = "eventlabel";
    static final String EVENT_LABEL_2                = "eventlabel2";
    static final String EVENT_LABEL_3                = "eventlabel3";

    static final String EVENT_TIME                 = "time";
    static final String EVENT_SOURCE               = "source";
    static final String EVENT_CLIENTID             = "clientid";
    static final String EVENT_VALUE                = "value";
    static final String EVENT_LOCATION             = "location";
    static final String EVENT_DEVICE_MODEL         = "devicemodel";
    static final String EVENT_NETWORK              = "network";
    static final String EVENT_EDITOR_TYPE          = "editortype";
    static final String EVENT_DEVICE_MANUFACTURER  = "devicemanufacturer";
    static final String EVENT_OEM                  = "oem";
    static final String EVENT_LAYOUT               = "layout";
    static final String EVENT_PRESTO_TILE_INDEX    = "prestotileindex";
    static final String EVENT_CAMPAIGNID           = "campaignid";
    static final String EVENT_AFFILIATE            = "affiliate";
    static final String EVENT_INTENTICON           = "intenticon";
    // Dashboard event constants - End

    public static final HashMap<String, Integer> eventsMap;

    static {

        // Maps a dashboard field name to its custom dimension index. addCustomDimensions writes
        // with the same numbers, for example devicemodel to 7 and time to 1. getValue and the
        // eventlabel2/eventlabel3 matching read through this map, so an index changed here must
        // also change there.
        eventsMap = new HashMap<>();
        eventsMap.put(EVENT_LABEL_2, 16);
        eventsMap.put(EVENT_LABEL_3, 19);
        eventsMap.put(EVENT_INTENTICON, 14);
        eventsMap.put(EVENT_CAMPAIGNID, 10);
        eventsMap.put(EVENT_AFFILIATE, 12);
        eventsMap.put(EVENT_PRESTO_TILE_INDEX, 15);
        eventsMap.put(EVENT_LAYOUT, 18);
        eventsMap.put(EVENT_SOURCE, 17);
        eventsMap.put(EVENT_CLIENTID, 3);
        eventsMap.put(EVENT_DEVICE_MANUFACTURER, 6);
        eventsMap.put(EVENT_DEVICE_MODEL, 7);
        eventsMap.put(EVENT_OEM, 5);
        eventsMap.put(EVENT_LOCATION, 13);
        eventsMap.put(EVENT_NETWORK, 9);
        eventsMap.put(EVENT_APPID, 2);
        eventsMap.put(EVENT_EDITOR_TYPE, 4);
        eventsMap.put(EVENT_TIME, 1);
    }

    private Context context;
    private String clientUniqueId;

    public IxtelinAnalyticsDispatcher(Context context, String clientUniqueId) {
        this.context = context;
        // Initialization comes before any other IxtelinSDK call in this class, including the user
        // identifier set just below and the calls made later by the event-bus subscriptions.
        IxtelinSDK.initialize("YOUR_IXTELIN_APP_ID", context);
        this.clientUniqueId = clientUniqueId;
        IxtelinSDK.setUserIdentifier(clientUniqueId);
        registerForInputView();
        registerKeyDetailsEvent();
    }

    @SuppressLint("CheckResult")
    private void registerForInputView() {
        // @SuppressLint("CheckResult") hides the lint warning about the Disposable that subscribe
        // returns and that is dropped here.
        RxEventBus.observableForEvent(InputViewEvent.class)
                .subscribe(new Consumer<InputViewEvent>() {
                    @Override
                    public void accept(final InputViewEvent inputViewEvent) throws Exception {
                        // Each InputViewEvent registers a new listener that captures that event,
                        // so the view handed to UIManager is the one from the most recently
                        // received event.
                        UIManager.registerOnBeforeShowListener(new OnBeforeShowListener() {
                            @Override
                            public View getCandidateView() {
                                // The same input view is returned as both the candidate view and
                                // the main view.
                                return inputViewEvent.inputView;
                            }

                            @Override
                            public View getView() {
                                return inputViewEvent.inputView;
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "exception in registerForInputView");
                        // An error terminates an RxJava subscription, so this subscribes again to
                        // keep receiving InputViewEvents after a failure is logged.
                        registerForInputView();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void registerKeyDetailsEvent() {
        RxEventBus.observableForEvent(KeyDetailsEvent.class)
                .subscribe(new Consumer<KeyDetailsEvent>() {
                    @Override
                    public void accept(KeyDetailsEvent keyDetailsEvent) throws Exception {
                        // Coordinates and sizes are stored as decimal strings. For example x=10,
                        // y=20, width=30 and height=40 give the values "10", "20", "30" and "40"
                        // under the keys x, y, width and height.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("x", Integer.toString(keyDetailsEvent.xCoordinate));
                        jsonObject.put("y", Integer.toString(keyDetailsEvent.yCoordinate));
                        jsonObject.put("width", Integer.toString(keyDetailsEvent.keyWidth));
                        jsonObject.put("height", Integer.toString(keyDetailsEvent.keyHeight));

                        // The key's bounds string is the name under which the JSON text is stored
                        // as session info.
                        IxtelinSDK.setSessionCustomInfo(keyDetailsEvent.keyBoundsStr, jsonObject.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "exception in registerKeyDetailsEvent");
                        // Subscribes again because the failed subscription is already terminated;
                        // otherwise later KeyDetailsEvents would be ignored.
                        registerKeyDetailsEvent();
                    }
                });
    }

    private static final String APPS_SPLIT = ",";
    private static final String LITERAL = "literal";
    private static final String TEMPLATE = "template";
    private static final String EVENT_VALUE_INSTALLED_APPS = "value";
    private static final String EVENT_INSTALLED_APPS = "installed_apps";

    @Override
    public void dispatchEvent(final AnalyticsEvent analyticsEvent, final String time,
                              final String oemInfo, final String editorType,
                              final String networkType, final String applicationID,
                              final String alraamIndex, final String location,
                              final boolean isOnlyLabelProvided, final String layout) {

        // The mapping of categories to Ixtelin events comes from EventListProvider, and each emitted
        // list first adds dimensions and then sends at most one event.
        EventListProvider.getEventCategories(context).subscribe(new DisposableObserver<ArrayList<IxtelinEventType>>() {
            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable, "exception while sending ixtelin event");
            }

            @Override
            public void onComplete() {
                //Do nothing
            }

            @Override
            public void onNext(ArrayList<IxtelinEventType> ixtelinEventTypeList) {
                // Dimensions are added before the event is resolved, so template parameters
                // handled in getValue can read them through getCustomDimension.
                addCustomDimensions();

                sendIxtelinEvent(ixtelinEventTypeList);
            }

            private void addCustomDimensions() {
                //Set Custom dimensions in AnalyticsEvent
                if (analyticsEvent != null) {
                    // The indexes used here match eventsMap, such as 2 for appid, 13 for location
                    // and 3 for clientid.
                    analyticsEvent.addCustomDimension(2, applicationID);
                    analyticsEvent.addCustomDimension(5, oemInfo);
                    analyticsEvent.addCustomDimension(6, Build.MANUFACTURER);
                    analyticsEvent.addCustomDimension(7, Build.MODEL);
                    analyticsEvent.addCustomDimension(13, location);
                    analyticsEvent.addCustomDimension(9, networkType);
                    analyticsEvent.addCustomDimension(4, editorType);
                    analyticsEvent.addCustomDimension(1, time);
                    analyticsEvent.addCustomDimension(3, clientUniqueId);
                }
            }

            private void sendIxtelinEvent(ArrayList<IxtelinEventType> ixtelinEventTypeArrayList) {

                //For each ixtelin event category
                for (IxtelinEventType ixtelinEventType : ixtelinEventTypeArrayList) {

                    //Skip categories other than the one of the analytics event
                    if (!ixtelinEventType.getEventType().equalsIgnoreCase(analyticsEvent.category)) {
                        continue;
                    }

                    String fieldName = getTrimmedStr(ixtelinEventType.getFieldName());
                    IxtelinEvent ixtelinEvent = null;

                    // An eventaction category matches the event's action against its inner
                    // entries. The first match wins, and that entry may itself be keyed by
                    // eventlabel, which adds a second lookup by label in getEventLabelEvent.
                    if (fieldName != null && fieldName.equalsIgnoreCase(EVENT_ACTION)) {
                        for (IxtelinEventType innerFieldPair : ixtelinEventType.getEventTypeArrayList()) {
                            if (innerFieldPair.getEventType().equalsIgnoreCase(analyticsEvent.action)) {
                                ixtelinEvent = getEventLabelEvent(innerFieldPair);
                                break;
                            }
                        }
                        // When no inner entry matches the action, the category's dynamic event, if
                        // any, is used. It also goes through getEventLabelEvent.
                        if (ixtelinEvent == null && ixtelinEventType.getDynamicEvent() != null) {
                            ixtelinEvent = getEventLabelEvent(ixtelinEventType.getDynamicEvent());
                        }

                    } else if (fieldName != null && fieldName.equalsIgnoreCase(EVENT_LABEL)) {

                        // With a null inner list the event stays null, the dynamic fallback is
                        // skipped, and sendEvent logs nothing.
                        if (ixtelinEventType.getEventTypeArrayList() != null) {
                            for (IxtelinEventType innerFieldPair : ixtelinEventType.getEventTypeArrayList()) {
                                // There is no break here, so if several inner entries match the
                                // label, the last one wins.
                                if (innerFieldPair.getEventType().equalsIgnoreCase(analyticsEvent.label)) {
                                    ixtelinEvent = innerFieldPair.getEvent();
                                }
                            }

                            if (ixtelinEvent == null && ixtelinEventType.getDynamicEvent() != null) {
                                ixtelinEvent = ixtelinEventType.getDynamicEvent().getEvent();
                            }
                        }
                    } else if (fieldName != null && (fieldName.equalsIgnoreCase(EVENT_LABEL_2)
                            || fieldName.equalsIgnoreCase(EVENT_LABEL_3))) {
                        if (ixtelinEventType.getEventTypeArrayList() != null) {
                            for (IxtelinEventType innerFieldPair : ixtelinEventType.getEventTypeArrayList()) {
                                if (analyticsEvent.customDimensions != null) {
                                    for (AnalyticsEvent.CustomDimension customDimension : analyticsEvent.customDimensions) {
                                        // Only dimensions stored at index 16 (eventlabel2) or 19
                                        // (eventlabel3) are compared. Either index can match a
                                        // category of either field name.
                                        if (customDimension.index == eventsMap.get(EVENT_LABEL_2) ||
                                                customDimension.index == eventsMap.get(EVENT_LABEL_3)) {

                                            if (innerFieldPair.getEventType().equalsIgnoreCase(customDimension.value)) {
                                                ixtelinEvent = innerFieldPair.getEvent();
                                                // This break leaves only the dimension loop. The
                                                // outer loop keeps going, so a later inner entry
                                                // that also matches replaces the event.
                                                break;
                                            }
                                        }

                                    }
                                }

                            }

                            if (ixtelinEvent == null && ixtelinEventType.getDynamicEvent() != null) {
                                ixtelinEvent = ixtelinEventType.getDynamicEvent().getEvent();
                            }
                        }

                    } else {
                        // Categories with any other field name, or a missing or one-character one
                        // that trims to null, log their own fixed event.
                        ixtelinEvent = ixtelinEventType.getEvent();
                    }

                    // A null event, meaning nothing matched and there was no fallback, makes
                    // sendEvent do nothing. The loop still stops after the first matching
                    // category.
                    sendEvent(ixtelinEvent);
                    break;
                }

            }

            private void sendEvent(IxtelinEvent ixtelinEvent) {

                String eventName = null;
                if (ixtelinEvent != null) {
                    eventName = ixtelinEvent.getEventName().getValue();
                    Attributes attributes = new Attributes();
                    ArrayList<IxtelinEventDetail> ixtelinEventDetailList = ixtelinEvent.getEventParams();

                    // Literal parameters are copied as they are. Template parameters are resolved
                    // against the analytics event by getValue. A parameter of any other type adds
                    // no attribute.
                    for (IxtelinEventDetail ixtelinEventDetail : ixtelinEventDetailList) {
                        if (ixtelinEventDetail.getType().equalsIgnoreCase(LITERAL)) {
                            attributes.putAttribute(ixtelinEventDetail.getName(), ixtelinEventDetail.getValue());
                        } else if (ixtelinEventDetail.getType().equalsIgnoreCase(TEMPLATE)) {
                            attributes.putAttribute(ixtelinEventDetail.getName(),
                                    getValue(ixtelinEventDetail.getValue()));
                        }
                    }

                    // Runs after all parameters are added, so it sees the value attribute as the
                    // template produced it.
                    isInstalledAppsEvent(eventName, attributes);

                    /**
                     * If isMeta is true send the event as a meta event, otherwise as an app event.
                     */
                    if (analyticsEvent.isMeta) {
                        IxtelinSDK.logMetaEvent(eventName, attributes);
                    } else {
                        IxtelinSDK.logAppEvent(eventName, attributes);
                    }
                }
            }

            private void isInstalledAppsEvent(String eventName, Attributes attributes) {

                // Only an event named installed_apps, ignoring case, has its value attribute
                // turned into an array.
                if (eventName != null && eventName.equalsIgnoreCase(EVENT_INSTALLED_APPS)) {
                    JSONObject jsonObject = attributes.getAttributes();
                    if (jsonObject.has(EVENT_VALUE_INSTALLED_APPS)) {
                        try {
                            // A comma-separated string such as "a,b,c" becomes the array
                            // ["a","b","c"] and replaces the original string under the same key.
                            // If the stored value is not a String, the cast fails, the error is
                            // logged, and the attribute is left unchanged.
                            String[] installedApps = ((String) jsonObject.get(EVENT_VALUE_INSTALLED_APPS)).split(APPS_SPLIT);
                            attributes.putAttribute(EVENT_VALUE_INSTALLED_APPS, installedApps);
                        } catch (Exception e) {
                            Timber.e(e, "Exception occurred while getting obj from json");
                        }
                    }
                }

            }

            private String getCustomDimension(int index) {
                // Returns the value of the first dimension with the requested index, or null when
                // there are no dimensions or none has that index.
                if (analyticsEvent.customDimensions != null) {
                    for (AnalyticsEvent.CustomDimension customDimension : analyticsEvent.customDimensions) {
                        if (customDimension.index == index) {
                            return customDimension.value;
                        }
                    }
                }
                return null;
            }

            private IxtelinEvent getEventLabelEvent(IxtelinEventType ixtelinEventType) {
                // The field name of an inner entry decides whether a second-level label lookup
                // runs or the entry's own event is used.
                String fieldName = getTrimmedStr(ixtelinEventType.getFieldName());
                if (fieldName != null && fieldName.equalsIgnoreCase(EVENT_LABEL)) {
                    return getIxtelinEventObj(ixtelinEventType);
                }
                return ixtelinEventType.getEvent();
            }

            // Follows the same rules as the eventlabel branch of sendIxtelinEvent: the last entry
            // matching the label wins, then the dynamic event is tried, and a null inner list
            // gives null.
            private IxtelinEvent getIxtelinEventObj(IxtelinEventType ixtelinEventType) {
                IxtelinEvent ixtelinEvent = null;
                if (ixtelinEventType.getEventTypeArrayList() != null) {
                    for (IxtelinEventType innerFieldPair : ixtelinEventType.getEventTypeArrayList()) {
                        if (innerFieldPair.getEventType().equalsIgnoreCase(analyticsEvent.label)) {
                            ixtelinEvent = innerFieldPair.getEvent();
                        }
                    }
                    if (ixtelinEvent == null && ixtelinEventType.getDynamicEvent() != null) {
                        ixtelinEvent = ixtelinEventType.getDynamicEvent().getEvent();
                    }
                }
                return ixtelinEvent;
            }

            private String getValue(String string) {
                if (string != null) {
                    // The template string loses its first character before comparison. A template
                    // naming a field such as devicemodel therefore resolves only if one character
                    // comes before the name.
                    string = getTrimmedStr(string);
                    if (string == null) {
                        return null;
                    } else if (string.equalsIgnoreCase(EVENT_ACTION)) {
                        return analyticsEvent.action;
                    } else if (string.equalsIgnoreCase(EVENT_LABEL)) {
                        return analyticsEvent.label;
                    } else if (string.equalsIgnoreCase(EVENT_VALUE)) {
                        // The numeric value is sent as text through String.valueOf.
                        return String.valueOf(analyticsEvent.value);
                    } else {
                        // Any other name is turned into a dimension index through eventsMap. For
                        // example devicemodel gives 7, which returns the Build.MODEL value stored
                        // by addCustomDimensions.
                        return getCustomDimension(eventsMap.get(string));
                    }
                }
                return null;
            }

            // Drops the leading marker character of a field name
            private String getTrimmedStr(String str) {
                // A null string or one with a single character gives null, which callers treat as
                // having no field name.
                if (str != null && str.length() > 1) {
                    return str.substring(1);
                }
                return null;
            }
        });
    }

    public void setUserAttributes() {

        // Sets user-level attributes from the device build, the stored OEM name and the client id.
        Attributes attributes = new Attributes();
        //Set static attributes for the user such as device manufacturer, model and oem name
        attributes.putAttribute("DeviceManufacturer", Build.MANUFACTURER);
        attributes.putAttribute("DeviceModel", Build.MODEL);
        attributes.putAttribute("OEM", PreservedConfigurations.getOemName(context));
        // The advertising id is read from default shared preferences, and the AID attribute is
        // added only when a value is stored there.
        final String advertisingId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("advertising_id", null);
        if (advertisingId != null) {
            attributes.putAttribute("AID", advertisingId);
        }
        attributes.putAttribute("ClientId", clientUniqueId);
        IxtelinSDK.setUserCustomInfo(attributes);
    }

    /**
     * The order of calls matters: the previous session is ended and a new one started before AppId
     * and EditorType are set, so those attributes are set after the new session begins.
     */
    public void startNewSession(String editorType, String appId) {

        //Ends the previous session
        IxtelinSDK.endSession(context);

        //Starts a new session
        IxtelinSDK.startSession(context);

        //Set session specific user attributes
        Attributes attributes = new Attributes();
        attributes.putAttribute("AppId", appId);
        attributes.putAttribute("EditorType", editorType);
        IxtelinSDK.setSessionCustomInfo(attributes);
    }
}
