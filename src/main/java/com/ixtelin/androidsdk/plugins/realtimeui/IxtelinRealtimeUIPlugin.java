/*
 * Connects the real-time UI feature to the SDK. initialize checks the platform level, the required
 * library methods, the network and the enabled flag, then resolves the validate and sync paths and
 * starts UIManager and ContextEvaluator. Configuration is fetched through ContextEvaluator with
 * configListener, whose callback hands the JSON to UIManager and then to ContextEvaluator. A fetch
 * runs at start, at once in the foreground or otherwise on the first FOREGROUND event. It can also
 * repeat on a background loop while isStarted is true, and stop disposes the UI manager and resets
 * the evaluator.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ConfigurationListener;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.pluginmanager.IxtelinPlugin;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IxtelinRealtimeUIPlugin extends IxtelinPlugin implements EventListener {
    private static final String logTag = IxtelinRealtimeUIPlugin.class.getSimpleName();

    private String validateUrl;
    private String syncUrl;

    /**
     * A value of -1, the config default, turns periodic fetching off; any other value is
     * multiplied by 1000 to form the dispatch delay.
     */
    private long configFetchInterval;

    /**
     * True between start and stop; the fetch loop reads it to decide whether to schedule itself
     * again.
     */
    private boolean isStarted;
    /**
     * Holds the isStarted value seen by the last run of the fetch loop; start uses it to tell
     * whether a loop is still pending.
     */
    private boolean wasStarted;

    private Runnable fetchRunnable;

    /**
     * Receives server configuration for action type "rta" and forwards it to applyConfig2.
     */
    private ConfigurationListener configListener = new ConfigurationListener() {
        @Override
        public void applyConfig(JSONObject object) {
            applyConfig2(object);
        }

        @Override
        public String getActionType() {
            return "rta";
        }
    };

    /**
     * UIManager parses first, so a JSONException thrown there also skips the ContextEvaluator
     * parse for that payload.
     */
    private void applyConfig2(JSONObject object){
        try {
            UIManager.getInstance().parseConfig(object);
            ContextEvaluator.getInstance().parseConfiguration(object);
        } catch (JSONException exception) {

        }
    }

    private void fetchConfig() {
        ContextEvaluator.getInstance().getConfigFromServer(validateUrl, syncUrl, configListener);
    }

    @Override
    public ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context appContext, String key) {
        return null;
    }

    @Override
    public boolean initialize(final Context context, JSONObject config) {
        // Devices below API level 18 are refused.
        if (Build.VERSION.SDK_INT < 18) {
            Logger.e(logTag, "Min Sdk version supported is >= 18");
            return false;
        }

        // Reflection checks that the evaluator class exists and declares getVersion; if either is
        // absent, initialization fails with a log.
        try {
            Class<?> selClass = Class.forName("com.ixtelin.androidsdk.core.ce.ContextEvaluator");
            selClass.getDeclaredMethod("getVersion");
        } catch (ClassNotFoundException e) {
            Logger.e(logTag, "Couldn't initialize " + logTag + ". Did you forget to add `ixtelin-android-sdk-qe` dependency?", null);
            return false;
        } catch (NoSuchMethodException e) {
            Logger.e(logTag, "Couldn't initialize " + logTag + ". Did you forget to add/upgrade `ixtelin-android-sdk-qe:1.3.1` dependency?", null);
            return false;
        }

        // A missing SDKController class is tolerated, but a class without isForeground fails
        // initialization.
        try {
            Class<?> sdkControllerClas = Class.forName("com.ixtelin.androidsdk.core.SDKController");
            sdkControllerClas.getDeclaredMethod("isForeground");
        } catch (ClassNotFoundException e) {
            // don't bother
        } catch (NoSuchMethodException e) {
            Logger.e(logTag, "Couldn't initialize " + logTag + ". Did you forget to add/upgrade `ixtelin-android-sdk-core >= 2.6.4` dependency?", null);
            return false;
        }

        final SDKController sdk = SDKController.getInstance();

        if (!sdk.isNetworkAvailable()) {
            return false;
        }

        // The feature must be switched on by real_time_actions_enabled; a missing key reads as
        // false.
        if (!config.optBoolean("real_time_actions_enabled")) {
            return false;
        }

        // Each path is replaced by a fixed default when the service returns exactly that host
        // string; otherwise it is cut to its substring from index 25 on.
        validateUrl = sdk.getServicePathFor("v_rta_url");
        if(validateUrl.equals("https://sync.host.example")){
            validateUrl = "/v2/sync/<app-id>/configs/validate?platform=android&userId=<user-id>&actionType=rta&version=166";
        } else {
            validateUrl = validateUrl.substring(25);
        }
        syncUrl = sdk.getServicePathFor("s_rta_url");
        if(syncUrl.equals("https://sync.host.example")){
            syncUrl = "/v2/sync/<app-id>/rta?platform=android&userId=<user-id>&version=166";
        } else {
            syncUrl = syncUrl.substring(25);
        }

        configFetchInterval = config.optLong("config_fetch_interval", -1);
        // start runs before fetchRunnable exists, so its scheduling branch is skipped here and the
        // first run is dispatched below instead.
        start(context);

        ContextEvaluator.getInstance().initialize(context, configListener, config);

        if (configFetchInterval != -1) {
            // The runnable schedules itself again while isStarted is true. After stop clears it,
            // the next run fetches once more and ends the loop, leaving wasStarted false so a
            // later start dispatches it anew.
            fetchRunnable = new Runnable() {
                @Override
                public void run() {
                    Logger.e(logTag, "Fetching...");
                    fetchConfig();
                    wasStarted = isStarted;
                    if (isStarted) {
                        sdk.dispatchToBackgroundThread(this, configFetchInterval * 1000);
                    }
                }
            };

            sdk.dispatchToBackgroundThread(fetchRunnable, configFetchInterval * 1000);
        }
        Logger.debug(logTag, "RTM Plugin version 166 initialized");
        return true;
    }

    @Override
    public void onEvent(BaseIxtelinEvent event) {
        // One-shot: the first FOREGROUND system event runs the fetch that start postponed, then
        // unsubscribes.
        if (event.getEventType().equals("system_events")) {
            if (event.getEventName().equals("FOREGROUND")) {
                fetchConfig();
                SDKController.getInstance().deregisterFromEvent("system_events", this);
            }
        }
    }

    @Override
    public boolean start(Context context) {
        SDKController sdk = SDKController.getInstance();
        try {
            // If isForeground throws, the fetch happens at once rather than waiting for a
            // foreground event.
            if (sdk.isForeground()) {
                fetchConfig();
            } else {
                sdk.registerToEvent("system_events", this);
            }
        } catch (Exception e) {
            fetchConfig();
        }
        UIManager.getInstance().initialize(context, 166);
        isStarted = true;
        // Restarts the loop only when it has ended. If stop and start both happen between two
        // runs, wasStarted is still true, so the pending run continues and no second loop is
        // started.
        if (!wasStarted && configFetchInterval != -1 && fetchRunnable != null) {
            sdk.dispatchToBackgroundThread(fetchRunnable, configFetchInterval * 1000);
        }
        return true;
    }

    @Override
    public boolean stop() {
        UIManager.getInstance().dispose();
        isStarted = false;
        ContextEvaluator.getInstance().reset();
        return true;
    }
}
