package com.priroto.xploree.firebase;

import android.content.Context;
import android.os.HandlerThread;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.priroto.api.bus.RxEventBus;
import com.priroto.xploree.R;
import com.priroto.xploree.app.FirebaseKeys;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import timber.log.Timber;

/**
 * Class the deals with remote config
 */
public class KptFirebaseRemoteConfig {

    private static final String BUNDLED_DEFAULTS = "bundled_defaults";
    private Exception lastException;
    private static final String DEFAULT = "defaults";
    private static final String REMOTE = "remote";
    private static final String STATIC_DEFAULT = "static defaults";

    private static HashMap<String, Integer> excludeKeys = new HashMap<>();

    private static final long APP_THROTTLE = 15 * 60 * 1000;
    private Context context;
    private HashMap defaultsMap;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private Scheduler remoteConfigScheduler;
    private boolean isLastFetchActivated;
    private long lastAttemptedTime;
    private long lastSuccessTime;
    private long lastFailureTime;
    private long lastCallbackTime;
    private long throttleEndTime;

    static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Instance of the remote config
     */
    private static final KptFirebaseRemoteConfig remoteConfigInstance = new KptFirebaseRemoteConfig();

    /**
     * This runs once, for the static singleton. Listed keys are left out of the buildInfo dump by
     * their lowercase name.
     */
    public KptFirebaseRemoteConfig() {
        excludeKeys.put("bitly_apikey", 1);
        excludeKeys.put("auth_token", 1);
    }

    /**
     * Method that initializes the remote config instance
     *
     * @param context
     */
    public static void init(Context context) {
        remoteConfigInstance.initializeInstance(context);
    }

    /**
     * Initialize instance
     *
     * @param context
     */
    private void initializeInstance(Context context) {
        // All remote config access runs on this dedicated looper thread, so lazy init and the
        // fetch-state fields are touched from one thread. The listeners and the public getters may
        // still run on other threads.
        HandlerThread remoteConfigThread = new HandlerThread(KptFirebaseRemoteConfig.class.getSimpleName());
        remoteConfigThread.start();
        remoteConfigScheduler = AndroidSchedulers.from(remoteConfigThread.getLooper());
        this.context = context;
    }

    /**
     * Returns the instance of the remote config
     *
     * @return KptFirebaseRemoteConfig instance
     */
    public static KptFirebaseRemoteConfig getInstance() {
        return remoteConfigInstance;
    }

    /**
     * Creates an observable that provides the remote config object asynchronously
     *
     * @return observable
     */
    private Observable<FirebaseRemoteConfig> getRemoteConfigObservable() {
        return Observable.defer(new Callable<ObservableSource<? extends FirebaseRemoteConfig>>() {
            @Override
            public ObservableSource<? extends FirebaseRemoteConfig> call() throws Exception {
                return remoteConfigObservable();
            }
        }).subscribeOn(remoteConfigScheduler);
    }

    /**
     * Returns the Remote Config Value associated with the key for the passed Firebase Remote config instance
     *
     * @param mFirebaseRemoteConfig FirebaseRemoteConfig object configured as necessary
     * @param key                   the key for which the remote config should be returned
     * @return the remote config item associated with the supplied key
     */
    private FirebaseRemoteConfigValue getRemoteValue(FirebaseRemoteConfig mFirebaseRemoteConfig, String key) {
        return mFirebaseRemoteConfig.getValue(key);
    }

    /**
     * Get the value of the key as a String from remoteConfig api.
     * If it is not available in this source, then uses the last stored defaults
     *
     * @param key The key for the value to return
     * @return The value for the Key as String. null if not found anywhere.
     */
    public String getValueForKey(String key) {
        // Before the first subscription to any observable creates the Firebase instance, only
        // bundled XML defaults are available.
        if (mFirebaseRemoteConfig != null) {
            return getString(mFirebaseRemoteConfig, key);
        } else {
            return getDefaultValue(key, String.class);
        }
    }

    /**
     * Returns the specified key's value as a string, from the remote source.
     *
     * @param firebaseRemoteConfig - The Firebase remote config object that needs to be queried for the specified key
     * @param key                  - the remote config key whose value is required
     * @return the value of the remote config as a string
     */
    String getString(FirebaseRemoteConfig firebaseRemoteConfig, String key) {
        // When a key is unknown both remotely and in the defaults, Firebase returns its static
        // default instead of null.
        String returnValue = getRemoteValue(firebaseRemoteConfig, key).asString();
        return returnValue;
    }

    /**
     * Get the value of the key as a String from remoteConfig api.
     * If it is not available in this source, then uses the last stored defaults
     *
     * @param key The key for the value to return
     * @return The value for the Key as String. null if not found anywhere.
     */
    public String getStringValueForKey(String key) {
        if (mFirebaseRemoteConfig == null) {
            return getDefaultValue(key, String.class);
        } else {
            return getString(mFirebaseRemoteConfig, key);
        }
    }

    /**
     * Get the value of the key as Long from remoteConfig api.
     * If it is not available in this source, then uses the last stored defaults
     *
     * @param key The key for the value to return
     * @return The value for the Key as Long. null if not found anywhere.
     */
    public Long getLongValueForKey(String key) {
        if (mFirebaseRemoteConfig == null) {
            return getDefaultValue(key, Long.class);
        } else {
            return getLong(mFirebaseRemoteConfig, key);
        }
    }

    /**
     * Returns the specified key's value as a Long
     *
     * @param firebaseRemoteConfig - The Firebase remote config object that needs to be queried for the specified key
     * @param key                  - the remote config key whose value is required
     * @return
     */
    long getLong(FirebaseRemoteConfig firebaseRemoteConfig, String key) {
        return getRemoteValue(firebaseRemoteConfig, key).asLong();
    }

    /**
     * Returns the specified key's value as a double
     *
     * @param firebaseRemoteConfig - The Firebase remote config object that needs to be queried for the specified key
     * @param key                  - the remote config key whose value is required
     * @return
     */
    double getDouble(FirebaseRemoteConfig firebaseRemoteConfig, String key) {
        return getRemoteValue(firebaseRemoteConfig, key).asDouble();
    }

    /**
     * Returns the specified key's value as a boolean
     *
     * @param firebaseRemoteConfig - The Firebase remote config object that needs to be queried for the specified key
     * @param key                  - the remote config key whose value is required
     * @return
     */
    boolean getBoolean(FirebaseRemoteConfig firebaseRemoteConfig, String key) {
        return getRemoteValue(firebaseRemoteConfig, key).asBoolean();
    }

    /**
     * Returns the value of the specified key as a boolean
     *
     * @param fetchKey     - the remote config key whose value is required
     * @param defaultValue - the default value to return if the remote config is null
     * @return - the boolean value for this key, or false if the key has not been set for this app in the firebase console
     */
    public boolean getBooleanValueForKey(String fetchKey, boolean defaultValue) {
        // The defaultValue applies only before Firebase is initialized. Afterwards an unset key
        // yields Firebase's static default, false.
        if (mFirebaseRemoteConfig == null) {
            return defaultValue;
        } else {
            return getBoolean(mFirebaseRemoteConfig, fetchKey);
        }
    }

    /**
     * Reads the presto layout type from the remote source, unless it has already been stored,
     * and stores it in the preferences when the value comes from the remote source
     *
     * @param context Any application context
     * @return an Observable that emits true once done, or false if an error occurs
     */
    public Observable<Boolean> readPrestoLayoutTypeOnlyOnce(final Context context) {
        // Once the preference is enabled, no remote read happens and this emits true immediately.
        if (!PreservedConfigurations.isPrestoLayoutTypePrefEnabled(context)) {
            return getRemoteConfigObservable().map(new Function<FirebaseRemoteConfig, Boolean>() {
                @Override
                public Boolean apply(FirebaseRemoteConfig firebaseRemoteConfig) throws Exception {
                    FirebaseRemoteConfigValue valueForKey = firebaseRemoteConfig.getValue("presto_layout_type");
                    // Only a value actually served by the server is persisted. Bundled or static
                    // defaults are ignored, so a later call retries.
                    if (valueForKey.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                        // The long is narrowed to int, so values outside the int range wrap.
                        int value = (int) getLong(firebaseRemoteConfig, "presto_layout_type");
                        PreservedConfigurations.setPrestoLayoutType(context, value);
                    }
                    return true;
                }
            }).onErrorReturn(new Function<Throwable, Boolean>() {
                @Override
                public Boolean apply(Throwable throwable) throws Exception {
                    Timber.e(throwable, "Error while fetching remote config");
                    return false;
                }
            });
        }
        return Observable.just(true);
    }


    /**
     * Returns the value of the specified key from the remote instance.
     * Returns the default from the xml if any error occurs
     *
     * @param key the remote config variable name whose value is required
     * @return an Observable that returns the expected value of the input key as a boolean
     */

    public Observable<Boolean> getRemoteConfigValue(final String key) {
        return getRemoteConfigObservable()
                .map(new Function<FirebaseRemoteConfig, Boolean>() {
                    @Override
                    public Boolean apply(FirebaseRemoteConfig firebaseRemoteConfig) throws Exception {
                        return getBoolean(firebaseRemoteConfig, key);
                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Error while fetching remote config");
                        // This may be null when the key has no usable bundled default. RxJava's
                        // onErrorReturn then fails with a NullPointerException instead of
                        // emitting.
                        return getDefaultValue(key, Boolean.class);
                    }
                });
    }

    /**
     * @param key the remote config variable name whose value is needed
     * @return an Observable that returns the expected value of the given variable as a String
     */
    public Observable<String> getRemoteConfigValueForString(final String key) {
        return getRemoteConfigObservable()
                .map(new Function<FirebaseRemoteConfig, String>() {
                    @Override
                    public String apply(FirebaseRemoteConfig firebaseRemoteConfig) throws Exception {
                        return getString(firebaseRemoteConfig, key);
                    }
                }).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return getDefaultValue(key, String.class);
                    }
                });
    }

    /**
     * @param key the remote config variable name whose value is needed
     * @return an Observable that returns the expected value of the given variable as a Long
     */
    public Observable<Long> getRemoteConfigValueForLong(final String key) {
        return getRemoteConfigObservable()
                .map(new Function<FirebaseRemoteConfig, Long>() {
                    @Override
                    public Long apply(FirebaseRemoteConfig firebaseRemoteConfig) throws Exception {
                        return getLong(firebaseRemoteConfig, key);
                    }
                }).onErrorReturn(new Function<Throwable, Long>() {
                    @Override
                    public Long apply(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Error while fetching remote config");
                        return getDefaultValue(key, Long.class);
                    }
                });
    }

    /**
     * @param key the remote config variable name whose value is needed
     * @return an Observable that returns the expected value of the given variable as a boolean
     */

    public Observable<Boolean> getRemoteBoolean(final String key, final boolean defaultValue) {
        return getRemoteConfigObservable().map(new Function<FirebaseRemoteConfig, Boolean>() {
            @Override
            public Boolean apply(FirebaseRemoteConfig firebaseRemoteConfig) throws Exception {
                return getBoolean(firebaseRemoteConfig, key);
            }
        }).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable throwable) throws Exception {
                Timber.e(throwable, "Error while fetching remote config");
                return defaultValue;
            }
        });
    }


    /**
     * Return an observable that returns the remote config
     *
     * @return observable remote config
     */
    Observable<FirebaseRemoteConfig> remoteConfigObservable() {
        // The Firebase instance is created lazily on the remote config thread. If no Firebase app
        // exists, init() leaves it null, and the map below then fails, sending subscribers into
        // their onErrorReturn fallbacks.
        if (mFirebaseRemoteConfig == null) init();
        return Observable.just(mFirebaseRemoteConfig).map(new Function<FirebaseRemoteConfig, FirebaseRemoteConfig>() {
            @Override
            public FirebaseRemoteConfig apply(FirebaseRemoteConfig firebaseRemoteConfig) throws Exception {
                // This reads the field rather than the mapped parameter. Both are the same object,
                // since the stream starts from just(mFirebaseRemoteConfig).
                FirebaseRemoteConfigInfo FirebaseRemoteConfigInfo = mFirebaseRemoteConfig.getInfo();
                long lastFetchTime = FirebaseRemoteConfigInfo.getFetchTimeMillis();
                long cacheExpiry = 0;
                int lastFetchStatus = FirebaseRemoteConfigInfo.getLastFetchStatus();
                // Before any fetch, cache_expiration is not read, and an expiry of 0 counts as
                // expired. Afterwards the value is seconds, multiplied by 1000 below. For example,
                // 3600 means a one-hour cache.
                cacheExpiry = lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET ?
                        0 :
                        mFirebaseRemoteConfig.getLong("cache_expiration");
                boolean lastFetchFailed = lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE;
                boolean cacheExpired = (System.currentTimeMillis() - lastFetchTime) > (cacheExpiry * 1000);
                boolean fetchSuccess = lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS;
                boolean noFetchYet = lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET;
                boolean neverAttempted = lastAttemptedTime == 0;
                // This applies only while no fetch has ever completed. It retries an attempt that
                // produced no status after 10 minutes (600000 ms).
                boolean attemptExpired = (System.currentTimeMillis() - lastAttemptedTime) > 10 * 60 * 1000;
                boolean throttled = lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED;
                // throttleEndTime is 0 until a throttled failure sets it, so before that this is
                // always true.
                boolean throttleOver = System.currentTimeMillis() > throttleEndTime;


                // A fetch starts only when the cached values are stale, the last fetch failed,
                // nothing has been fetched yet (retried at most every 10 minutes), or a server
                // throttle has ended. Independently, at least APP_THROTTLE (15 minutes) must have
                // passed since the last success or failure callback, so repeated subscriptions
                // cannot trigger a burst of fetches.
                if ((((fetchSuccess && cacheExpired) || lastFetchFailed || (noFetchYet && (neverAttempted || attemptExpired))) ||
                        (throttled && throttleOver)) && ((System.currentTimeMillis() - lastCallbackTime) > APP_THROTTLE)) {
                    // Before the first fetch, an expiry of 0 forces a network fetch. Afterwards
                    // the remote "cache_expiration" value in seconds is used, so the server
                    // decides how long cached values stay valid.
                    long fetchExpiry = noFetchYet ? 0 : cacheExpiry;
                    // This is recorded before the fetch is issued, so calls arriving while the
                    // fetch is in flight see a recent attempt. That stops the noFetchYet branch
                    // from firing again for 10 minutes.
                    lastAttemptedTime = System.currentTimeMillis();
                    mFirebaseRemoteConfig
                            .fetch(fetchExpiry)
                            .addOnSuccessListener(successListener)
                            .addOnFailureListener(errorListener);
                }
                // The fetch result is never awaited. Subscribers get the currently active values,
                // and newer values only take effect after activate() in successListener.
                return mFirebaseRemoteConfig;
            }
        });
    }


    /**
     * The output lists fetch timestamps and every FirebaseKeys field, lowercased and used as a
     * config key, together with its value and source. When remoteConfig is null, the bundled XML
     * defaults are listed instead.
     */
    static String buildInfo(FirebaseRemoteConfig remoteConfig) {
        StringBuilder info = new StringBuilder();
        info.append("Remote config is ::");
        info.append("\n\n");
        if (null != remoteConfig) {
            info.append("Last Time stored by firebase config :: ");
            info.append(sdf.format(new Date(remoteConfig.getInfo().getFetchTimeMillis())));
            info.append("\n\n");
        }
        info.append("Last attempted Time :: ");
        // Zero times format as the epoch, not as "never".
        info.append(sdf.format(new Date(getInstance().lastAttemptedTime)));
        info.append("\n\n");
        info.append("Last successful Time :: ");
        info.append(sdf.format(new Date(getInstance().lastSuccessTime)));
        info.append("\n\n");
        info.append("Last fetched activation status :: ");
        info.append(getInstance().isLastFetchActivated);
        info.append("\n\n");
        if (getInstance().lastException != null) {
            info.append("Last failure Time :: ");
            info.append(sdf.format(new Date(getInstance().lastFailureTime)));
            info.append("\n\n");

            info.append("Throttle ends at Time :: ");
            info.append(sdf.format(new Date(getInstance().throttleEndTime)));
            info.append("\n\n");

            info.append("Last exception is :: ");
            info.append(getStackTraceString(getInstance().lastException));
            info.append("\n\n");
        }

        // This relies on FirebaseKeys field names matching the config keys when lowercased. For
        // example, a field AUTH_TOKEN maps to "auth_token".
        Field[] fields = FirebaseKeys.class.getDeclaredFields();

        String key;
        for (Field field : fields) {
            key = field.getName().toLowerCase();
            if (!excludeKeys.containsKey(key)) {
                if (null != remoteConfig) {
                    FirebaseRemoteConfigValue value = remoteConfig.getValue(key);
                    info.append(key);
                    info.append(" = ");
                    info.append(value.asString());
                    info.append(", Source is ");
                    info.append(getSourceString(value.getSource()));
                    info.append("\n\n");
                } else {
                    String defaultValue = getInstance().getDefaultValue(key, String.class);
                    info.append(key);
                    info.append(" = ");
                    info.append(defaultValue);
                    info.append(", Source is ");
                    info.append(BUNDLED_DEFAULTS);
                    info.append("\n\n");
                }
            }
        }

        return info.toString();
    }

    public static Observable<String> getInfo() {
        return getInstance().getRemoteConfigObservable()
                .map(new Function<FirebaseRemoteConfig, String>() {
                    @Override
                    public String apply(FirebaseRemoteConfig remoteConfig) throws Exception {
                        return buildInfo(remoteConfig);
                    }
                });
    }

    /*
     * Parses the bundled firebase_default_config.xml entries into defaultsMap.
     * defaultsMap is used as a fallback when the remote config is unavailable.
     */
    void parseDefaults() {
        // The map is assigned before parsing, so a parse error leaves a partial or empty map that
        // is never re-parsed.
        defaultsMap = new HashMap<>();
        try {
            XmlPullParser parser = context.getResources().getXml(R.xml.firebase_default_config);
            String tagName = null;
            int eventType = parser.getEventType();
            String key = null;
            String value = null;

            // Each <entry> is expected to hold <key> and <value> children. A pair is stored when
            // </entry> closes, and entries missing either child are skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = parser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Clearing the tag name prevents whitespace between elements from being taken
                    // as a key or value.
                    tagName = null;
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        defaultsMap.put(key, value);
                        key = null;
                        value = null;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    if ("key".equals(tagName)) {
                        key = parser.getText();
                    } else if ("value".equals(tagName)) {
                        value = parser.getText();
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Timber.e(e, "FirebaseRemoteConfig",
                    "Caught exception while parsing XML resource. " + "Skipping setDefaults.");
        }
    }

    /**
     * Initialize the firebase remote config and default values from XML
     */
    void init() {
        // Firebase is used only when a Firebase app has been initialized. Otherwise
        // mFirebaseRemoteConfig stays null and callers fall back to XML defaults.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            try {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            } catch (Exception e) {
                Timber.e(e, "Firebase initialization exception");
                // If getInstance fails, the persisted config file is deleted and initialization is
                // retried once. A second failure propagates to the caller.
                context.deleteFile("persisted_config");
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            }
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_default_config);
        }
    }

    // Used to get default values from firebase_default_config.xml for fallback purpose
    <T> T getDefaultValue(final String key, Class<T> type) {
        // Parsing happens only once per instance, on the first lookup.
        if (defaultsMap == null) parseDefaults();

        if (defaultsMap != null) {
            Object itemValue = defaultsMap.get(key);
            // The parser stores only Strings, so lookups go through the conversion below. An
            // unparsable Double or Long throws NumberFormatException, while Boolean.valueOf treats
            // anything other than "true" as false.
            if (itemValue != null && type.isInstance(itemValue)) {
                return type.cast(itemValue);
            } else if (itemValue instanceof String) {
                String stringItemValue = (String) itemValue;
                if (type.equals(String.class)) return type.cast(itemValue);
                else if (type.equals(Double.class)) return type.cast(Double.valueOf(stringItemValue));
                else if (type.equals(Boolean.class)) return type.cast(Boolean.valueOf(stringItemValue));
                else if (type.equals(Long.class)) return type.cast(Long.valueOf(stringItemValue));
            }
        }

        // Null is returned for unknown keys and for unsupported types.
        return null;
    }

    public Context getContext() {
        return context;
    }

    public class RemoteConfigUpdateEvent {

    }

    /**
     * Unknown source codes are reported as static defaults.
     */
    private static String getSourceString(int source) {
        switch (source) {
            case FirebaseRemoteConfig.VALUE_SOURCE_STATIC:
                return STATIC_DEFAULT;
            case FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT:
                return DEFAULT;
            case FirebaseRemoteConfig.VALUE_SOURCE_REMOTE:
                return REMOTE;
        }
        return STATIC_DEFAULT;
    }


    private OnSuccessListener<Void> successListener = new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            // Fetched values are not visible until activate() completes. The update event is
            // published only when activation actually changed the active config.
            mFirebaseRemoteConfig.activate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    isLastFetchActivated = aBoolean;
                    if (aBoolean) {
                        Timber.d("Publishing remote config update event");
                        RxEventBus.publishEvent(new RemoteConfigUpdateEvent());
                    }

                }
            });
            // These fields are set immediately, before activate() finishes. The logged activation
            // status is therefore the one from the previous fetch.
            lastException = null;
            lastSuccessTime = System.currentTimeMillis();
            lastFailureTime = 0L;
            // Both callbacks update lastCallbackTime, so the 15-minute APP_THROTTLE window
            // restarts after every completed fetch, whether it succeeded or failed.
            lastCallbackTime = lastSuccessTime;
            Timber.e("Successfully updated firebase remote config, activation status is %s", isLastFetchActivated);
        }
    };

    private OnFailureListener errorListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            // Only a throttled failure moves throttleEndTime. Other failures leave the previous
            // end time, which is usually already past.
            if (e instanceof FirebaseRemoteConfigFetchThrottledException) {
                FirebaseRemoteConfigFetchThrottledException throttledException = (FirebaseRemoteConfigFetchThrottledException) e;
                throttleEndTime = throttledException.getThrottleEndTimeMillis();
                Timber.d("Firebase throttle ends at %s", sdf.format(throttleEndTime));
            }
            lastException = e;
            lastFailureTime = System.currentTimeMillis();
            lastCallbackTime = lastFailureTime;
            Timber.e(e, "Exception while fetching remote config defaulting to cached value");
        }
    };

    private static String getStackTraceString(Throwable throwable) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

}
