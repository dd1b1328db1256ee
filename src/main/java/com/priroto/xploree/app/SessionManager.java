/*
 * Singleton that runs session housekeeping for the keyboard on its own HandlerThread. The
 * constructor starts that thread, loads cached flags, subscribes to lifecycle and theme events and
 * runs a first discovery check. Each keyboard open or close cancels the pending session timer and
 * clears cached data if that timer had fired. resumeSessionManagement then refetches remote config
 * values, restarts the timer and re-evaluates discovery. initDiscovery compares fetched discovery
 * and blob-petal flags with cached ones to start or stop prefetching and the BlobManager, while
 * registerPrefetch fetches discoveries per published intent.
 */
package com.priroto.xploree.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.model.DeviceInfo;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.BuildConfig;
import com.priroto.kptengine.event.EmoticonEvent;
import com.priroto.xploree.event.CheckIntentsEvent;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.smarttheme.fitness.FitnessPreferenceManager;
import com.priroto.xploree.utils.CacheClearUtils;
import com.priroto.xploree.utils.DeviceInfoProvider;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

/**
 * Centralizes actions performed at a session level and keeps track of them.
 * Responsible for session handling, remote configuration and discovery prefetching.
 */
public class SessionManager {

    /**
     * Passed with a 5000 ms delay to ObservableRetryWithDelay, which governs resubscribing a
     * failed or empty discovery fetch.
     */
    private static final int RETRY_COUNT = 2;
    private static SessionManager instance;
    private final Context context;

    /**
     * Static so the getters work without an instance. sessionStartTime is the wall-clock millis
     * when the latest timer started, sessionTime is that timer's length in milliseconds, and
     * lastClearedTime is when cached data was last cleared.
     */
    private static long sessionStartTime;
    private static long sessionTime;
    private static long lastClearedTime;
    /**
     * Set by the timer or its error path and read and reset on the next keyboard open or close.
     * The timer delivers on the main thread, while lifecycle handling runs on the handler thread.
     */
    private boolean shouldClearSession;
    /**
     * Last remote emoticon flag seen. It starts false, so the first fetch can publish an
     * EmoticonEvent.
     */
    private boolean isEmoticonEnabled;

    private BlobManager blobManager;
    /**
     * Started in the constructor. handlerScheduler wraps its looper and receives lifecycle events,
     * remote config results and prefetch work, so failedIntents is only changed on this thread.
     */
    HandlerThread handlerThread = new HandlerThread("session_manager");
    Scheduler handlerScheduler;
    /**
     * Loaded from PreservedConfigurations. initDiscovery compares them with fresh remote values to
     * detect transitions, then overwrites them.
     */
    private boolean isDiscoveryDisabled;
    private boolean isBlobPetalsDisabled;
    private KptFirebaseRemoteConfig remoteConfig;
    /**
     * Lets the first lifecycle event of any type start session management, even one that is
     * neither KEYBOARD_OPEN nor KEYBOARD_CLOSE.
     */
    private boolean didStartSessionManagement;
    private Disposable mClearSessionSubscription;
    /**
     * In seconds (1200). It is the session length when remote config gives a non-positive value,
     * and the timeout on each remote config fetch.
     */
    private static final long DEFAULT_TIME = 20 * 60; // 20 minutes
    private Disposable prefetchSubscription;
    private boolean isWordNetEnabled;

    Consumer<LifeCycleEvent> lifeCycleEventAction = new Consumer<LifeCycleEvent>() {
        @Override
        public void accept(LifeCycleEvent lifeCycleEvent) throws Exception {
            handleLifeCycleEvent(lifeCycleEvent);
        }
    };
    private Consumer<Throwable> lifeCycleErrorAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "Error while subscribing to lifecycle event");
        }
    };

    private Consumer<Throwable> statusUpdateErrorAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "Error while posting default timeout, forcing session clearance");
            shouldClearSession = true;
        }
    };
    private Consumer<? super Long> statusUpdateAction = new Consumer<Long>() {
        @Override
        public void accept(Long aLong) throws Exception {
            Timber.d("Marking session to be cleared");
            shouldClearSession = true;
        }
    };

    /**
     * Non-positive values fall back to DEFAULT_TIME, so 0 or -5 both start a 1200-second timer.
     * The Disposable is kept so the next lifecycle event can cancel it.
     */
    private Consumer<? super Long> sessionTimeConfigAction = new Consumer<Long>() {
        @Override
        public void accept(Long remoteConfigValue) throws Exception {
            Timber.d("Fetched value from session %s", remoteConfigValue);
            if(remoteConfigValue <= 0) {
                remoteConfigValue = DEFAULT_TIME;
            }
            mClearSessionSubscription = checkAndUpdateClearSessionState(remoteConfigValue);
        }
    };
    /**
     * Only false acts: it turns off the cricket and fitness smart themes and stops any live match.
     * True leaves settings as they are.
     */
    private Consumer<? super Boolean> smartThemeAction = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean isSmartThemeEnabled) throws Exception {
            if(!isSmartThemeEnabled) {
                CricketPreferenceManager.updateAllCricketSettings(context, false);
                XploreeApp app = (XploreeApp) context.getApplicationContext();
                app.getSmartThemesManager().getSmartCricketManager().forceStopLiveMatch();
                FitnessPreferenceManager.setSmartThemeFitnessStatus(context, false);
            }
        }
    };

    private Consumer<Throwable> smartThemeErrorAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "Error while fetching remote config for smart theme, falling back to default");
        }
    };

    private Consumer<Throwable> emoticonConfigErrorAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "Error while fetching emoticon remote config...");
        }
    };

    /**
     * A timeout means no value arrived within DEFAULT_TIME, so a zero-second timer marks the
     * session at once. Any other error uses the 1200-second default.
     */
    private Consumer<Throwable> sessionTimeConfigErrorAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "Error while fetching remote config, falling back to default");
            if (throwable instanceof TimeoutException) {
                Timber.d("Remote config timed out, marking session for clearance immediately");
                mClearSessionSubscription = checkAndUpdateClearSessionState(0);
            } else {
                mClearSessionSubscription = checkAndUpdateClearSessionState(DEFAULT_TIME);
            }
        }
    };

    /**
     * Intents whose prefetch ended in error. Only the keys are used, and the value is always 1.
     * Entries leave on a later valid fetch or when a session is cleared.
     */
    private HashMap<KPTIntent, Integer> failedIntents = new HashMap<>();

    /**
     * Results are discarded: the fetch runs for its side effects, and the map step before this
     * removes succeeding intents from failedIntents.
     */
    private Consumer<? super List<Thing>> discoverySubscription = new Consumer<List<Thing>>() {
        @Override
        public void accept(List<Thing> things) throws Exception {
            /* no op */
        }
    };

    /**
     * The thread is started before its looper is read. Cached flags are loaded before initInternal
     * because initDiscovery compares against them.
     */
    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
        handlerThread.start();
        handlerScheduler = AndroidSchedulers.from(handlerThread.getLooper());
        isDiscoveryDisabled = PreservedConfigurations.isDiscoveryDisabled(context);
        isWordNetEnabled = PreservedConfigurations.isWordNetEnabled(context);
        isBlobPetalsDisabled = PreservedConfigurations.isBlobPetalsDisabled(context);
        remoteConfig = KptFirebaseRemoteConfig.getInstance();
        initInternal();
    }

    /**
     * Unsynchronized fast check. The synchronized init repeats the null test, so concurrent first
     * calls build one instance.
     */
    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public static long getLastClearedTime() {
        return lastClearedTime;
    }

    public static long getSessionStartTime() {
        return sessionStartTime;
    }

    public static long getSessionTime() {
        return sessionTime;
    }

    /**
     * Integer division of milliseconds: a 1200-second session gives 1200000 / 60000 = 20, and any
     * partial minute is dropped.
     */
    public static long getSessionTimeInMins() {
        return sessionTime/(60 * 1000);
    }

    private void handleLifeCycleEvent(LifeCycleEvent lifeCycleEvent) {
        // Other event types skip the switch and only reach the first-start check below.
        switch (lifeCycleEvent.type) {
            case KEYBOARD_CLOSE:
                // Closing the keyboard asks for a forced intent check for a non-search field
                // before the shared session handling.
                CheckIntentsEvent event = new CheckIntentsEvent();
                event.isSearchField = false;
                event.forceUpdate = true;
                RxEventBus.publishEvent(event);
                // falls through to the session handling of KEYBOARD_OPEN
            case KEYBOARD_OPEN:
                // Clearing waits for a keyboard event rather than happening when the timer fires.
                // With a 1200-second session: a close at t=0 starts the timer, and an open at
                // t=600 restarts it with nothing cleared. An open at t=1500 instead finds the flag
                // set and clears cached data and failed intents.
                if (shouldClearSession) {
                    Timber.e("session getting cleared");
                    lastClearedTime = System.currentTimeMillis();
                    Timber.d("Clearing the session in lifecycle event %s", lifeCycleEvent.type);
                    CacheClearUtils.clearData(context);
                    shouldClearSession = false;
                    failedIntents.clear();
                }

                // Cancels the pending timer so only the one started by resumeSessionManagement can
                // mark the session. The field is not nulled, and disposing twice has no further
                // effect.
                if (mClearSessionSubscription != null) {
                    Timber.e("clear subcription");
                    mClearSessionSubscription.dispose();
                }

                resumeSessionManagement();
                break;
        }

        if (!didStartSessionManagement) {
            resumeSessionManagement();
            didStartSessionManagement = true;
        }
    }

    /**
     * Only the first element is checked: null, an empty list, or a leading error Thing makes the
     * result invalid.
     */
    private boolean hasValidThings(List<Thing> things) {
        return things != null &&
                things.size() > 0 &&
                !DiscoveryUtils.isErrorThing(things.get(0));
    }

    /**
     * Synchronized on the class, so racing callers with a null instance create only one.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
    }

    private void registerPrefetch() {
        // Each KPTIntent from the bus is handled on the handler thread. The should_prefetch flag
        // (default false) is read per intent, and prefetching is skipped while search-field
        // discovery is shown.
        prefetchSubscription = RxEventBus.observableForEvent(KPTIntent.class)
                .observeOn(handlerScheduler)
                .subscribe(new Consumer<KPTIntent>() {
                    @Override
                    public void accept(final KPTIntent intent) throws Exception {
                        boolean shouldPrefetch = KptFirebaseRemoteConfig.getInstance().
                                getBooleanValueForKey("should_prefetch", false);
                        Settings settings = Settings.getInstance();
                        boolean isSearchFieldDiscoveryOn = settings != null &&
                                        settings.getCurrent() != null &&
                                        settings.getCurrent().showSearchDiscovery();

                        if (shouldPrefetch && !isSearchFieldDiscoveryOn) {
                            // Prefetch latest intent and failed intents
                            fetchDiscoveries(intent);
                            // The current intent is fetched first, then every intent still
                            // recorded as failed is fetched again.
                            fetchFailedDiscoveries();
                        }
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    private void fetchFailedDiscoveries() {
        // No ConcurrentModificationException arises: fetchDiscoveries changes failedIntents only
        // in callbacks posted later to this same thread.
        for(KPTIntent intent : failedIntents.keySet()) {
            fetchDiscoveries(intent);
        }
    }

    private void fetchDiscoveries(final KPTIntent intent) {
        // Published once per call, so each failed intent fetched again adds another event.
        EventPublisher.publishScreenEvent("default");
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(context);
        String sentimentValue = Double.toString(intent.getSentimentValue());
        DiscoveryEngine.getDiscoveries(intent.getIntentName(), intent.getattributesMap(),
                                       intent.getCategoryName(), sentimentValue, intent.getKeyword(),
                                       intent.isPublicKeyword(), deviceInfo, false, true)
                .observeOn(handlerScheduler)
                .map(new Function<List<Thing>, List<Thing>>() {
                    @Override
                    public List<Thing> apply(List<Thing> things) throws Exception {
                        // An invalid result becomes an IllegalStateException, so it takes the same
                        // retry path as a fetch error; a valid result drops the intent from
                        // failedIntents.
                        if (hasValidThings(things)) {
                            failedIntents.remove(intent);
                            return things;
                        } else {
                            throw new IllegalStateException("No valid things found");
                        }
                    }
                })
                .retryWhen(new ObservableUtils.ObservableRetryWithDelay(RETRY_COUNT, 5 * 1000))
                .subscribe(discoverySubscription, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Exception while prefetching discoveries");
                        // Kept for the next prefetch round. An intent equal to an existing key
                        // replaces that entry rather than adding one.
                        failedIntents.put(intent, 1);
                    }
                });
    }

    private void resumeSessionManagement() {
        // Runs on each keyboard open or close and on the first lifecycle event. Every remote value
        // is refetched in its own subscription, with no ordering between them; the session fetch
        // restarts the clearance timer.
        Timber.d("resume session management");
        // Fetches the session manager configuration as Observable, defaults to 20 mins
        Observable<Long> remoteConfigValueForSessionTimeout =
                remoteConfig.getRemoteConfigValueForLong("session_time");

        // Emits on the handler thread
        remoteConfigValueForSessionTimeout.
                observeOn(handlerScheduler).
                timeout(DEFAULT_TIME, TimeUnit.SECONDS).
                subscribe(sessionTimeConfigAction, sessionTimeConfigErrorAction);

        // A timeout ends in smartThemeErrorAction, which only logs, so current smart theme
        // settings stay.
        remoteConfig.getRemoteBoolean("enable_smart_themes", false).
                observeOn(handlerScheduler).
                timeout(DEFAULT_TIME, TimeUnit.SECONDS)
                .subscribe(smartThemeAction, smartThemeErrorAction);

        remoteConfig.getRemoteBoolean("emoticon_feature",
                    BuildConfig.EMOTICON_STATE).
                observeOn(handlerScheduler).
                timeout(DEFAULT_TIME, TimeUnit.SECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isEmoticonFeatureEnable) throws Exception {
                        Timber.d("emoticon remote config...."+isEmoticonFeatureEnable) ;
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // The stored user choice "emoticon" falls back to the remote value. An
                        // event is sent only when the remote value and that choice both differ
                        // from isEmoticonEnabled. For example, with isEmoticonEnabled false,
                        // remote true and no stored choice, state true is published; with a stored
                        // choice of false, nothing is published.
                        boolean isEmoticonVisible = preferences.getBoolean("emoticon", isEmoticonFeatureEnable);
                        // commit writes to disk before returning, on the handler thread.
                        preferences.edit().putBoolean("emoticon_remote_config",isEmoticonFeatureEnable).commit();
                        //publish emoticon event only when there is any change in state
                        if (isEmoticonEnabled != isEmoticonFeatureEnable && isEmoticonEnabled != isEmoticonVisible) {
                            EmoticonEvent emoticonEvent = new EmoticonEvent();
                            emoticonEvent.state = isEmoticonFeatureEnable;
                            RxEventBus.publishEvent(emoticonEvent);
                        }
                        isEmoticonEnabled = isEmoticonFeatureEnable;
                    }
                }, emoticonConfigErrorAction);

        // Both the default and the timeout fallback are the cached flag, so a slow fetch re-saves
        // the current value instead of erroring. Here the timeout is applied before observeOn.
        Observable<Boolean> wordNetObservable = remoteConfig.getRemoteBoolean("enable_word_net", isWordNetEnabled);
        wordNetObservable
                .timeout(DEFAULT_TIME, TimeUnit.SECONDS, Observable.just(isWordNetEnabled))
                .observeOn(handlerScheduler)
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean remoteConfig) throws Exception {
                Timber.d("word net enabled state %s", remoteConfig);
                PreservedConfigurations.setWordNetEnable(context, remoteConfig);
                isWordNetEnabled = remoteConfig;
            }

        }, ObservableUtils.GENERIC_ERROR_ACTION);

        // This and the fetches below write the remote value straight to preferences. On timeout or
        // error the setter is skipped and the stored value stays.
        remoteConfig.getRemoteBoolean("enable_prev_context", com.priroto.xploree.BuildConfig.ENABLE_PREVIOUS_CONTEXT)
                .observeOn(handlerScheduler)
                .timeout(DEFAULT_TIME, TimeUnit.SECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean remoteConfig) throws Exception {
                        Timber.d("showing previous context remote config...."+remoteConfig);
                        PreservedConfigurations.setPreviousContextEnable(context, remoteConfig);
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        remoteConfig.getRemoteConfigValueForString("web_edit_app_list").
                observeOn(handlerScheduler).timeout(DEFAULT_TIME, TimeUnit.SECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String remoteConfig) throws Exception {
                        PreservedConfigurations.setWebEditAppList(context, remoteConfig);
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        remoteConfig.getRemoteConfigValueForString("text_formatting_unsupported_app_list").
                observeOn(handlerScheduler).timeout(DEFAULT_TIME, TimeUnit.SECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String remoteConfig) throws Exception {
                        PreservedConfigurations.setTextFormattingUnsupportedList(context, remoteConfig);
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        remoteConfig.getRemoteBoolean("enable_transliteration_scroll_strip",
                com.priroto.xploree.BuildConfig.ENABLE_TRANSLITERATION_SCROLL_STRIP)
                .observeOn(handlerScheduler)
                .timeout(DEFAULT_TIME, TimeUnit.SECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean remoteConfig) throws Exception {
                        EditableConfigurations.setTransliterationScrollStripEnabled(
                                context, remoteConfig);
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        // Re-checks discovery flags so remote changes take effect at the next keyboard event.
        initDiscovery();
    }

    // Starts a timer that marks the session for clearance once the given seconds elapse
    Disposable checkAndUpdateClearSessionState(long remoteConfigValue) {
        // The timer counts on the handler scheduler and delivers on the main thread; a value of 0
        // fires at once. Example: 1200 seconds stores sessionTime 1200000.
        Timber.d("Starting timer observable to mark session clearance in next %s seconds", remoteConfigValue);
        sessionStartTime = System.currentTimeMillis();
        sessionTime = remoteConfigValue * 1000;
        return Observable.timer(remoteConfigValue, TimeUnit.SECONDS, handlerScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusUpdateAction, statusUpdateErrorAction);
    }

    void disableDiscovery() {
        // Fields are nulled after shutdown, so a repeat call only repeats stopDiscoveries, and
        // isDiscoveryInitialized becomes false.
        if (prefetchSubscription != null) {
            prefetchSubscription.dispose();
            prefetchSubscription = null;
        }
        if (blobManager != null) {
            blobManager.shutDown();
            blobManager = null;
        }
        DiscoveryCategoryStore.stopDiscoveries();
    }

    void enableDiscovery() {
        // Sets both fields isDiscoveryInitialized checks. In this class it is called only from
        // initDiscovery.
        registerPrefetch();

        blobManager = BlobManager.getInstance(context);
        DiscoveryCategoryStore.startDiscoveries();
    }

    private void checkForBrandMarketCampaign() {
    }


    public Observable<Boolean> getBlobPetalsConfiguration() {
        // After 10 seconds the cached flag is emitted instead, so a slow fetch never stalls the
        // zip in initDiscovery. Results arrive on the main thread.
        return remoteConfig.getRemoteBoolean("disable_blob_petals", isBlobPetalsDisabled).
                timeout(10, TimeUnit.SECONDS, Observable.just(isBlobPetalsDisabled)).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> getDiscoveryConfigurationObservable() {
        // Same 10-second fallback to the cached flag as getBlobPetalsConfiguration.
        return remoteConfig.getRemoteBoolean("disable_discovery", isDiscoveryDisabled)
                .timeout(10, TimeUnit.SECONDS, Observable.just(isDiscoveryDisabled)).observeOn(AndroidSchedulers.mainThread());
    }

    public void initDiscovery() {
        Timber.d("Checking for discovery configuration");
        // zip pairs the two flags, so apply runs on the main thread once both emit. A cached
        // disabled turning enabled starts discovery, and enabled turning disabled stops it.
        // Enabled but unchanged and uninitialized also starts it, which covers a first run where
        // cached and remote are both false.
        Observable.zip(getDiscoveryConfigurationObservable(), getBlobPetalsConfiguration(),
                new BiFunction<Boolean, Boolean, Object>() {
            @Override
            public Object apply(Boolean isDiscoveryDisabled, Boolean isBlobPetalsDisabled) throws Exception {
                DiscoveryCategoryStore.init(context);
                PreservedConfigurations.setDiscoveryDisabled(context, isDiscoveryDisabled);
                boolean previouslyDisabled = SessionManager.this.isDiscoveryDisabled;
                Timber.d("Discovery disable was %s and now it is %s", previouslyDisabled, isDiscoveryDisabled);
                if(previouslyDisabled != isDiscoveryDisabled) {
                    if(previouslyDisabled) {
                        Timber.d("Discovery is not started earlier, starting now");
                        enableDiscovery();
                    } else {
                        Timber.d("Discovery was started earlier, shutting down now");
                        disableDiscovery();
                    }

                } else if(!isDiscoveryDisabled && !isDiscoveryInitialized()) {
                    Timber.d("Discovery is not started earlier, starting now");
                    enableDiscovery();
                }

                // Repeated for every disabled result, even when nothing changed.
                if (isDiscoveryDisabled) {
                    DiscoveryCategoryStore.stopDiscoveries();
                }
                SessionManager.this.isDiscoveryDisabled = isDiscoveryDisabled;

                /* Persisting the last remotely fetched blob petals flag into shared preferences */

                PreservedConfigurations.setBlobPetalsDisabled(context, isBlobPetalsDisabled);
                // Blob petal switches only apply to an existing BlobManager. Without one, the new
                // flag is still persisted and cached.
                boolean wasBlobPetalsDisabled = SessionManager.this.isBlobPetalsDisabled;
                if(blobManager != null && wasBlobPetalsDisabled != isBlobPetalsDisabled) {
                    if(wasBlobPetalsDisabled) {
                        //Disabled earlier, enable it now
                        blobManager.enableBlobPetals();
                    } else {
                        //Enabled earlier, disable it now
                        blobManager.disableBlobPetals();
                    }
                }
                SessionManager.this.isBlobPetalsDisabled = isBlobPetalsDisabled;

                return true;
            }
            }).subscribe(ObservableUtils.GENERIC_ACTION, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    void initInternal() {
        // Lifecycle events are handled on the handler thread, where session clearing and
        // failedIntents updates happen.
        RxEventBus.observableForEvent(LifeCycleEvent.class)
                .observeOn(handlerScheduler).
                        subscribe(lifeCycleEventAction, lifeCycleErrorAction);

        // Passes the current keyboard theme name to DiscoveryEngine on each ThemeUpdateEvent, on
        // the main thread.
        RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThemeUpdateEvent>() {
                    @Override
                    public void accept(ThemeUpdateEvent themeUpdateEvent) throws Exception {
                        DiscoveryEngine.updateThemeName(Themes.getInstance().getCurrentTheme().getThemeName());
                    }
                });

        // First discovery check at startup; later checks come from resumeSessionManagement.
        initDiscovery();
    }

    public boolean isDiscoveryDisabled() {
        return isDiscoveryDisabled;
    }

    /**
     * In this class, only enableDiscovery sets both fields and only disableDiscovery clears them.
     */
    boolean isDiscoveryInitialized() {
        return prefetchSubscription != null && blobManager != null;
    }

}
