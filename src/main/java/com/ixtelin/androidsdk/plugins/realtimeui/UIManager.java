/*
 * Holds parsed in-app, inline and onboarding message definitions and shows them when the SDK
 * signals that one is due. parseConfig fills inAppMessages, inlineMessages and messageGroups from
 * server JSON. onEvent then looks up the uuid of an IN_APP, IN_LINE or ONBOARDING event and passes
 * the message to InAppRenderer or InlineRenderer. Two flags, isInAppShowing and isInlineShowing,
 * checked under lock, allow one non-passive message at a time; setShowing, initialize and a
 * display rotation change clear them. clt_events feed viewIds and additionalInfo, and shown or
 * dismissed events are logged and relayed to registered callbacks on the main thread.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.WindowManager;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.inapp.InAppRenderer;
import com.ixtelin.androidsdk.plugins.realtimeui.inline.InlineRenderer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIManager implements EventListener {
    private final static String logTag = UIManager.class.getSimpleName();
    private static UIManager instance;

    private final Object lock = new Object();

    private OnBeforeShowListener onBeforeShowListener;

    /**
     * Onboarding groups keyed by config id; each list is in ascending step order.
     */
    private HashMap<String, ArrayList<InlineMessage>> messageGroups = new HashMap<>();

    /**
     * For each message id, key 0 holds the allowed show count and key 1 the number of times shown
     * so far.
     */
    private ConcurrentHashMap<String, SparseIntArray> shownCounts = new ConcurrentHashMap<>();
    private boolean isInAppShowing = false, isInlineShowing = false;
    /**
     * Set from system_events; it starts true so messages can show before any such event arrives.
     */
    private boolean isAppForeground = true;
    private ConcurrentHashMap<String, String> viewIds = new ConcurrentHashMap<>();
    /**
     * Latest additional_info for each clt event name; onEvent merges repeated keys into
     * JSONArrays.
     */
    private ConcurrentHashMap<String, JSONObject> additionalInfo = new ConcurrentHashMap<>();
    /**
     * Weak, so the manager does not keep the context alive; updateRotation reads the display
     * through it.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Integer.MAX_VALUE marks that no rotation has been recorded yet.
     */
    private int lastRotation  = Integer.MAX_VALUE;
    /**
     * Compared with each message's min_version while parsing, so initialize must set it before
     * parseConfig runs.
     */
    private int appVersion;
    private ApxActionCallbacks actionCallbacks = null;

    private HashMap<String, InlineMessage> inlineMessages = new HashMap<>();
    private HashMap<String, InAppMessage> inAppMessages = new HashMap<>();

    private InlineRenderer inlineRenderer = new InlineRenderer();
    private InAppRenderer inAppRenderer = new InAppRenderer();

    private UIManager(){}

    public static UIManager getInstance(){
        if(instance == null){
            instance = new UIManager();
        }
        return instance;
    }

    /**
     * Returns 0 for an id with no counts and for an absent key.
     */
    private int getShownCount(String uuid, int key){
        if(!shownCounts.containsKey(uuid)){
            return 0;
        }
        SparseIntArray shownCount = shownCounts.get(uuid);
        if(shownCount == null)
            return 0;
        return shownCount.get(key, 0);
    }

    private void showInApp(final Activity currentActivity, final InAppMessage inAppMessage) {
        inAppRenderer.show(currentActivity, inAppMessage);
    }

    /**
     * An unseen id gets a new array with limit 0 and count 0, so after one call it reads limit 0,
     * shown 1. An existing entry only has key 1 raised by one.
     */
    public void incrementShownCount(String uuid){
        SparseIntArray shownCount = null;
        if(shownCounts.containsKey(uuid)){
            shownCount = shownCounts.get(uuid);
        }
        if (shownCount == null){
            shownCount = new SparseIntArray();
            shownCount.put(0, 0);
            shownCount.put(1, 0);
        }
        shownCount.put(1, shownCount.get(1, 0)+1);
        shownCounts.put(uuid, shownCount);
    }

    /**
     * Subscribes to the five event types that onEvent handles, starts both renderers and clears
     * the showing flags that dispose leaves set.
     */
    public void initialize(Context context, int appVersion){
        this.appVersion = appVersion;

        SDKController sdk = SDKController.getInstance();
        sdk.registerToEvent("IN_APP", this);
        sdk.registerToEvent("IN_LINE", this);
        sdk.registerToEvent("ONBOARDING", this);
        sdk.registerToEvent("system_events", this);
        sdk.registerToEvent("clt_events", this);

        inlineRenderer.start();
        inAppRenderer.start();

        isInAppShowing = false;
        isInlineShowing = false;

        contextRef = new WeakReference<>(context);
    }

    public static void registerOnBeforeShowListener(OnBeforeShowListener listener){
        getInstance().onBeforeShowListener = listener;
    }

    public static void setApxActionCallbacks(ApxActionCallbacks callbacks){
        getInstance().setCallbacks(callbacks);
    }

    private void setCallbacks(ApxActionCallbacks callbacks){
        this.actionCallbacks = callbacks;
    }

    /**
     * Runs under lock so the background check, the busy check and setting the flag happen as one
     * step.
     */
    private void showInAppMessage(final InAppMessage inAppMessage){
        synchronized (this.lock){
            // In the background the message is dropped, and an inapp_show_failed event records its
            // id, name and reason.
            if(!isAppForeground){
                setShowing("IN_APP", false);
                Attributes attributes = new Attributes();
                attributes.putAttribute("id", inAppMessage.getId());
                attributes.putAttribute("message_name", inAppMessage.getName());
                attributes.putAttribute("reason","App is in background");
                SDKController.getInstance().logAppEvent(null, "inapp_show_failed", attributes);
                return;
            }
            updateRotation();
            if(isInAppShowing || isInlineShowing){
                Logger.e(logTag, "A helper message is already being shown", null);
                return;
            }
            final Activity currentActivity = ContextEvaluator.getInstance().getCurrentActivity();
            if(currentActivity != null) {
                // The flag is set before the delayed dispatch, so any other request arriving
                // during the delay is refused.
                setShowing("IN_APP", true);
                Runnable d1 = new Runnable() {
                    @Override
                    public void run() {
                        // If the renderer throws, the exception is logged and the flag cleared so
                        // later messages are not blocked.
                        try {
                            showInApp(currentActivity, inAppMessage);
                        } catch (Exception ex) {
                            SDKController.getInstance().logException("IN_APP_SHOWN_FAILED", ex);
                            ex.printStackTrace();
                            setShowing("IN_APP", false);
                        }
                    }
                };
                SDKController.getInstance().dispatchToMainThread(d1, inAppMessage.getDelay());
            } else {
                Logger.w(logTag, "Current activity is null");
            }
        }
    }

    /**
     * Deletes files whose names start with apx_sgr_ followed by the id once shown reaches the
     * limit, for example limit 2 and shown 2. An id with no counts reads 0 and 0 and also
     * qualifies.
     */
    public void clearSnapshots(String uuid) {
        int i = getShownCount(uuid, 1);
        int max = getShownCount(uuid, 0);
        if(i >= max) {
            String fileDir = SDKController.getInstance().getFilesDirPath();
            File dir = new File(fileDir);
            File[] files = dir.listFiles();
            if(files != null)
                for (File file : files) {
                    if(file.getName().startsWith("apx_sgr_"+uuid)){
                        file.delete();
                    }
                }
        }
    }

    public String getInlineViewKey(InlineMessage inLineMessage){
        return inlineRenderer.getViewKey(inLineMessage);
    }

    /**
     * A value that repeated clt events turned into a JSONArray yields its last element, so viewId
     * "a" then "b" gives "b". A missing event or key, an empty array or a JSON error gives null.
     */
    public String getEventAttribute(String eventName, String property) {
        if (additionalInfo.containsKey(eventName)) {
            JSONObject eventAttributes = additionalInfo.get(eventName);
            if (eventAttributes != null && eventAttributes.has(property)) {
                try {
                    Object obj = eventAttributes.get(property);
                    if (obj instanceof JSONArray) {
                        JSONArray list = (JSONArray) obj;
                        if (list.length() > 0) {
                            return list.getString(list.length() - 1);
                        } else {
                            return null;
                        }
                    } else {
                        return eventAttributes.getString(property);
                    }
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * After the SDK log, only shown and dismissed events notify the callbacks; other event names
     * are only logged.
     */
    private void logEvent(String event, String id, String messageName, Attributes attr){
        SDKController.getInstance().logAppEvent(null, event, attr);

        boolean isBeforeShow = event.equals("inapp_shown") || event.equals("inline_shown");
        boolean isAfterDismiss = event.equals("inapp_dismissed") || event.equals("inline_dismissed");

        if (isBeforeShow) {
            notifyCallback(true, event, id, messageName);
        }
        if (isAfterDismiss) {
            notifyCallback(false, event, id, messageName);
        }
    }

    public void logEventWithIds(String event, final String id, final String messageName){
        Attributes attr = new Attributes();
        attr.putAttribute("id", id);
        attr.putAttribute("message_name", messageName);
        logEvent(event, id, messageName, attr);
    }

    public void logEventWithStep(String event, final String id, final String messageName, final int step){
        Attributes attr = new Attributes();
        attr.putAttribute("id", id);
        attr.putAttribute("message_name", messageName);
        attr.putAttribute("step", step);
        logEvent(event, id, messageName, attr);
    }

    public void logEventWithGesture(String event, final String id, final String messageName, final String gestureType){
        Attributes attr = new Attributes();
        attr.putAttribute("id", id);
        attr.putAttribute("message_name", messageName);
        attr.putAttribute("gesture_type", gestureType);
        logEvent(event, id, messageName, attr);
    }

    /**
     * Type strings other than IN_APP and IN_LINE are ignored.
     */
    public void setShowing(String type, boolean showing){
        switch (type){
            case "IN_APP":
                isInAppShowing = showing;
                break;
            case "IN_LINE":
                isInlineShowing = showing;
                break;
        }
    }

    public boolean isIdle(){
        return !isInAppShowing && !isInlineShowing;
    }

    /**
     * Group id and name are taken from the first message; a null or empty list shows nothing.
     */
    private void showGroup(final ArrayList<InlineMessage> messages){
        if(messages != null && messages.size() >=1) {
            final InlineMessage msg1 = messages.get(0);
            showMessages(messages, msg1.getGroupId(), msg1.getGroupName());
        }
    }

    private void showMessages(final ArrayList<InlineMessage> messages, final String groupId, final String groupName){
        if (messages.size() == 0) {
            return;
        }
        synchronized (lock) {
            updateRotation();
            boolean isPassive = messages.get(0).getDisplayType().equals("passive_nudge");
            // Passive nudge groups skip the busy check; only the first message's display type
            // decides this.
            if(isPassive || !(isInAppShowing || isInlineShowing)) {
                inlineRenderer.showGroup(messages, groupId, groupName);
            } else {
                Logger.e(logTag, "A helper message is already being shown", null);
            }
        }
    }

    /**
     * The removal reaches the renderer only when groupId is a key of inlineMessages.
     */
    public void removeMessage(String messageId, String groupId){
        if (inlineMessages.containsKey(groupId)){
            inlineRenderer.removeMessage(messageId, groupId);
        }
    }

    public String getViewIdFor(String actionId) {
        return viewIds.get(actionId);
    }

    public InAppMessage getInAppMessage(String key){
        if (inAppMessages.containsKey(key)){
            return inAppMessages.get(key);
        }
        return null;
    }

    /**
     * Runs on the main thread. An exception from the callbacks is logged under tCbk and does not
     * propagate to the caller.
     */
    private void notifyCallback(final boolean isBeforeShowing, final String event, final String id, final String name){
        final SDKController sdk= SDKController.getInstance();
        Runnable d1 = new Runnable() {
            @Override
            public void run() {
                try {
                    // With isBeforeShowing true, "inapp_shown" maps to in-app and "inline_shown"
                    // to inline; with false, only "inapp_dismissed" maps to in-app.
                    boolean isInApp = (isBeforeShowing? event.equals("inapp_shown"): event.equals("inapp_dismissed"));
                    if(actionCallbacks != null){
                        String type = (isInApp)? "in-app":"inline";
                        Bundle bundle = new Bundle();
                        bundle.putString("type", type);
                        bundle.putString("id", id);
                        bundle.putString("name", name);
                        if (isBeforeShowing){
                            actionCallbacks.onAfterShowAction(bundle);
                        } else {
                            actionCallbacks.onAfterDismissAction(bundle);
                        }
                    }
                } catch (Exception ex){
                    sdk.logException("tCbk", ex);
                }
            }
        };
        sdk.dispatchToMainThread(d1, 0);
    }

    public void clearAttributes() {
        additionalInfo.clear();
        viewIds.clear();
    }

    /**
     * Both flags are left true, so non-passive messages are refused until initialize clears them.
     */
    void dispose(){
        SDKController.getInstance().deregisterFromEvent("IN_APP", this);
        SDKController.getInstance().deregisterFromEvent("IN_LINE", this);
        SDKController.getInstance().deregisterFromEvent("ONBOARDING", this);
        SDKController.getInstance().deregisterFromEvent("system_events", this);
        SDKController.getInstance().deregisterFromEvent("clt_events", this);
        isInAppShowing = isInlineShowing = true;
        inlineRenderer.stop();
        inAppRenderer.stop();
    }

    public ApxActionCallbacks getApxActionCallback(){
        return this.actionCallbacks;
    }

    public OnBeforeShowListener getOnBeforeShowListener(){
        return this.onBeforeShowListener;
    }

    @Override
    public void onEvent(BaseIxtelinEvent baseIxtelinEvent) {
        try {
            JSONObject eventData = baseIxtelinEvent.getJSONData();
            switch (baseIxtelinEvent.getEventType()){
                case "clt_events": {
                    // Merges with the attributes saved for this event name. accumulate turns a
                    // repeated key into a JSONArray of old and new values, which getEventAttribute
                    // reads from the end.
                    JSONObject attrs = baseIxtelinEvent.getJSONData().optJSONObject("additional_info");
                    if (attrs != null) {
                        String eventName = baseIxtelinEvent.getEventName();
                        String viewIdVal = attrs.optString("viewId");
                        if (!TextUtils.isEmpty(viewIdVal)) {
                            viewIds.put(eventName, viewIdVal);
                        }

                        if(additionalInfo.containsKey(eventName)) {
                            JSONObject savedAttrs = additionalInfo.get(eventName);
                            for (Iterator<String> it = attrs.keys(); it.hasNext(); ) {
                                String key = it.next();
                                savedAttrs.accumulate(key, attrs.get(key));
                            }
                            attrs = savedAttrs;
                        }
                        additionalInfo.put(eventName, attrs);
                    }
                    return;
                }
                case "IN_APP": {
                    // getString throws when uuid is absent; the JSONException is caught at the end
                    // of the method and the event is ignored.
                    String actionId = eventData.getString("uuid");
                    if (inAppMessages.containsKey(actionId)) {
                        showInAppMessage(inAppMessages.get(actionId));
                    } else {
                        Logger.e(logTag, "Failed to find the Message with id: " + actionId, null);
                    }
                    return;
                }
                case "IN_LINE": {
                    String actionId = eventData.getString("uuid");
                    if (inlineMessages.containsKey(actionId)) {
                        showInline(inlineMessages.get(actionId));
                    } else {
                        Logger.e(logTag, "Failed to find the Message with id: " + actionId, null);
                    }
                    return;
                }
                case "ONBOARDING": {
                    String actionId = eventData.getString("uuid");
                    if (messageGroups.containsKey(actionId)) {
                        showGroup(messageGroups.get(actionId));
                    } else {
                        Logger.e(logTag, "Failed to find the Message with id: " + actionId, null);
                    }
                    return;
                }
                case "system_events": {
                    // Any system event other than FOREGROUND marks the app as in the background.
                    isAppForeground = baseIxtelinEvent.getEventName().equals("FOREGROUND");
                }
            }
        } catch (JSONException e){
        }
    }

    /**
     * The first call only records the rotation. Any later change clears both flags, so a message
     * shown before the rotation no longer blocks new ones. An exception, such as a null context
     * before initialize, leaves the state unchanged.
     */
    private void updateRotation(){
        try {
            int newRotation = ((WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            if (lastRotation == Integer.MAX_VALUE ) {
                lastRotation = newRotation;
            }
            if(newRotation != lastRotation){
                lastRotation = newRotation;
                isInlineShowing = isInAppShowing = false;
            }
        } catch (Exception e){

        }
    }

    private void showInline(final InlineMessage inLineMessage){
        if (inLineMessage == null) {
            return;
        }
        synchronized (lock) {
            updateRotation();
            boolean isPassive = inLineMessage.getDisplayType().equals("passive_nudge");
            // Passive nudges skip the busy check and may appear while another message is showing.
            if(isPassive || !(isInAppShowing || isInlineShowing)) {
                // Messages that need the main thread are posted there and shown with showNow; all
                // others go through the renderer's show.
                if (inLineMessage.needsMainThread()){
                    SDKController.getInstance().dispatchToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                inlineRenderer.showNow(inLineMessage);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                } else {
                    inlineRenderer.show(inLineMessage);
                }
            } else {
                Logger.e(logTag, "A helper message is already being shown", null);
            }
        }
    }

    private boolean parseOnboardingConfig(final String id, final String name, final JSONObject configuration) throws JSONException {
        // A duplicate id is rejected before anything is parsed.
        if(messageGroups.containsKey(id)){
            Logger.e(logTag, "Config with same ID already exists", null);
            return false;
        }
        JSONObject terminateInfo = configuration.getJSONObject("terminate_info");
        boolean autoDismitss = terminateInfo.getBoolean("auto_dismiss");
        long duration = terminateInfo.getLong("duration");

        ArrayList<InlineMessage> messages = new ArrayList<>();
        JSONArray jsonArray = configuration.getJSONArray("uis");
        int count = jsonArray.length();
        if(count > 0){
            ArrayList<JSONObject> array = new ArrayList<>();
            for (int i=0; i<count; i++) {
                JSONObject object =  jsonArray.getJSONObject(i);
                array.add(object);
            }
            // Sorted ascending by step, with a missing step counting as 0. Step and index are then
            // reset to positions 1 to n, so steps 5, 2, 9 are shown in the order 2, 5, 9 and
            // numbered 1, 2, 3.
            Collections.sort(array, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject o1, JSONObject o2) {
                    return Integer.compare(o1.optInt("step"), o2.optInt("step"));
                }
            });

            for (int i = 0; i<count; i++){
                JSONObject uiJson = array.get(i);
                int minVersion = uiJson.optInt("min_version", -1);
                // A min_version above appVersion removes the whole group from messageGroups.
                if(minVersion > 0 && appVersion < minVersion){
                    Logger.e(logTag, "Minimum version check failed", null);
                    messageGroups.remove(id);
                    return false;
                }
                // Only entries with display type inline are accepted in a group.
                if (!uiJson.getString("display_type").equals("inline")) {
                    Logger.e(logTag, "Other types are not allowed", null);
                    return false;
                }
                InlineMessage message = new InlineMessage();
                message.setStep(i+1);
                if (!message.parse(uiJson, id, name)){
                    Logger.e(logTag, "Failed to parse config item: " + id, null);
                    messageGroups.remove(id);
                    return false;
                }
                message.setOnboarding(true);
                message.setIndex(i+1);

                // A duration of -1 means the message is not dismissed automatically.
                message.setDuration( (autoDismitss)? duration: -1 );
                messages.add(message);
                // The list is stored while it is being built, so messageGroups holds each step as
                // soon as it is added.
                messageGroups.put(id, messages);
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Show counts for the id are stored before the version check, so they exist even for a message
     * rejected below.
     */
    private boolean parseConfigItem(String category, String name, JSONObject configuration) throws JSONException {
        String id = configuration.getString("_id");
        JSONObject terminateInfo = configuration.getJSONObject("terminate_info");
        boolean autoDismitss = terminateInfo.getBoolean("auto_dismiss");
        long duration = terminateInfo.getLong("duration");
        JSONObject metaObject = configuration.getJSONObject("meta");
        JSONObject frequency = configuration.optJSONObject("frequency");
        // The allowed count defaults to 1 when frequency or its count is absent; the shown count
        // comes from the evaluator.
        int cnt = 1;
        if (frequency != null){
            cnt = frequency.optInt("count", 1);
        }
        SparseIntArray shownCount = new SparseIntArray();
        shownCount.put(0, cnt);
        shownCount.put(1, ContextEvaluator.getInstance().getShownCountForUuid(id, false));
        shownCounts.put(id, shownCount);
        JSONObject uiJson = configuration.getJSONObject("ui");
        int minVersion = uiJson.optInt("min_version", -1);

        if(minVersion > 0 && appVersion < minVersion){
            Logger.e(logTag, "Minimum version check failed", null);
            return false;
        }

        switch (category){
            case "IN_APP": {
                InAppMessage message = new InAppMessage();
                if (!message.parse(uiJson, id, name)){
                    return false;
                }
                if (autoDismitss) {
                    message.setDuration(duration);
                } else {
                    message.setDuration(-1L);
                }
                inAppMessages.put(id, message);
                return true;
            }
            case "IN_LINE": {
                String configType = metaObject.optString("config_type");
                String displayType = uiJson.getString("display_type");
                boolean isWV = uiJson.optBoolean("is_wv", false);
                InlineMessage message = null;
                // Displays other than passive_nudge become a plain InlineMessage, which is
                // configured below.
                if(!displayType.equals("passive_nudge")) {
                    message = new InlineMessage();
                } else {
                    // Passive nudges are stored as parsed, without duration or web view settings
                    PassiveNudgeMessage passiveMessage = new PassiveNudgeMessage();
                    if(passiveMessage.parse(uiJson, id, name)) {
                        inlineMessages.put(id, passiveMessage);
                    }
                    return true;
                }
                if (message.parse(uiJson, id, name)){
                    if(autoDismitss)
                        message.setDuration(duration);
                    else
                        message.setDuration(-1L);
                    if(configType.equals("walkthrough"))
                        message.markAsWalkthrough();

                    message.setWebView(isWV);
                    // Web view messages keep the ui JSON and its tag, and their url is registered
                    // with the renderer; a missing wv_tag or url throws JSONException.
                    if(isWV){
                        message.setWebViewConfig(uiJson);
                        message.setWebViewTag(uiJson.getString("wv_tag"));
                        inlineRenderer.addWebViewUrl(uiJson.getString("url"));
                    }
                    inlineMessages.put(id, message);
                }
                return true;
            }
        }
        // Categories other than IN_APP and IN_LINE are not stored.
        return false;
    }

    /**
     * Each enabled item is parsed on its own, and a JSONException inside one item is caught so
     * later items still load. A missing configs array, enabled flag or _id throws out of the whole
     * call.
     */
    public void parseConfig(JSONObject jsonData) throws JSONException {
        JSONArray configurations = jsonData.getJSONArray("configs");
        boolean result = true;
        for(int i=0; i< configurations.length(); i++) {
            JSONObject configuration = configurations.getJSONObject(i);
            boolean enabled = configuration.getBoolean("enabled");
            if(!enabled){
                Logger.e(logTag, "Disabled UI", null);
                continue;
            }
            result = true;
            String id = configuration.getString("_id");
            try {
                JSONObject metaObject = configuration.getJSONObject("meta");
                String category = metaObject.getString("type");
                String name = metaObject.getString("name");
                if (category.equals("ONBOARDING")) {
                    result = parseOnboardingConfig(id, name, configuration);
                } else {
                    result = parseConfigItem(category, name, configuration);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
            }

            if(!result) {
                Logger.w(logTag, "Failed to parseConfig config item: " + id);
            }
        }
        Logger.i(logTag, "Initialized UI Manager");
    }
}
