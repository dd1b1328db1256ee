/*
 * Routes analytics events from an event bus to a set of dispatchers, with all of the work done on
 * one dedicated background looper. The constructor starts a HandlerThread and runs initInternal on
 * it. initInternal builds the dispatcher list, subscribes to lifecycle, editor-context and
 * analytics events, and on an app update copies OEM values out of a config file. The lifecycle and
 * editor subscriptions keep the session flag, editor type and target app in fields, and
 * dispatchEvent reads those fields for each event. Aggregate or session events go to
 * AggregateEventDispatcher; every other event is sent to each dispatcher along with a UTC
 * timestamp, the network type, the advertising id and the city.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.priroto.api.Analytics.AnalyticsDispatcher;
import com.priroto.api.Analytics.AnalyticsUtils;
import com.priroto.api.UniqueIdProvider;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.EditorContextEvent;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.xploree.analytics.AggregateEventDispatcher;
import com.priroto.xploree.analytics.FirebaseDispatcher;
import com.priroto.xploree.analytics.GoogleAnalyticsDispatcher;
import com.priroto.xploree.app.UpgradeHandlingUtils;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import com.priroto.xploree.utils.OemConfigFile;

import timber.log.Timber;

public class AnalyticsManager{

    private static AnalyticsManager sInstance;
    /**
     * Backed by the HandlerThread's looper. Initialization and all three bus subscriptions run on
     * it, so field updates and dispatches happen in order on a single thread.
     */
    private Scheduler analyticsScheduler;
    private Context mContext;
    private String mEditorType;
    /**
     * Set to true by a KEYBOARD_OPEN lifecycle event and to false by any other lifecycle event. It
     * is passed to the next directly dispatched event and then cleared.
     */
    private boolean startNewSession;
    /**
     * Filled by initInternal on the analytics thread: the Google dispatcher first, then Firebase,
     * each only when hasAnalyticsSupport accepts its name.
     */
    ArrayList<AnalyticsDispatcher> dispatchers = new ArrayList<>(2);

    private static final String ANALYTICS_GOOGLE = "google";
    private static final String ANALYTICS_FIREBASE = "firebase";

    /**
     * Stays null until the first hasAnalyticsSupport call, which fills it from
     * getSupportedAnalytics.
     */
    private String[] supportedAnalytics = null;
    private String mAdvertisingId;
    private String mAppId;

    /**
     * Static so that setAttributionUrl works without an instance. It is attached to the next
     * directly dispatched event and then set to null, so each value is sent at most once.
     */
    private static String sAttributionUrl;
	private String mOemInfo;


	/**
	 * Uses a 24-hour pattern. initInternal sets its zone to UTC, so any timestamp formatted before
	 * initialization uses the device's default zone.
	 */
	static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static AnalyticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsManager(context);
        }
        return sInstance;
    }

    public static void init(Context context) {
	    if (sInstance == null) {
            sInstance = new AnalyticsManager(context);
        }
    }

    private AnalyticsManager(Context context) {
        // The thread must be started before getLooper can hand back a looper for the scheduler.
        HandlerThread handlerThread = new HandlerThread(AnalyticsManager.class.getSimpleName());
        handlerThread.start();
        mContext = context;
        analyticsScheduler = AndroidSchedulers.from(handlerThread.getLooper());
        // initInternal runs on analyticsScheduler rather than the caller's thread. If it throws,
        // retry() resubscribes, which runs it again.
        Observable
                .create(new ObservableOnSubscribe<AnalyticsManager>() {
                    @Override
                    public void subscribe(ObservableEmitter<AnalyticsManager> e) throws Exception {
                        initInternal();
                        e.onNext(AnalyticsManager.this);
                        e.onComplete();
                    }
                })
                .subscribeOn(analyticsScheduler)
                .retry()
                .subscribe();
		// Read on the caller's thread and may be null; dispatchEvent reads the preference again
		// while the field is still null.
		mAdvertisingId = PreferenceManager.getDefaultSharedPreferences(context).getString("advertising_id", null);
	}

    private void initInternal() {
        // The same unique id is handed to every dispatcher that is created.
        String readFileToString = UniqueIdProvider.getUniqueId(mContext);


	    if (hasAnalyticsSupport(ANALYTICS_GOOGLE)) {
            dispatchers.add(new GoogleAnalyticsDispatcher(mContext, readFileToString));
        }

	    if (hasAnalyticsSupport(ANALYTICS_FIREBASE)) {
            dispatchers.add(new FirebaseDispatcher(mContext, readFileToString));
        }

        // Subscriptions are made only after the dispatcher list is filled, so the first analytics
        // event already has its dispatchers.
        registerObservers();

	    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


	    // On an app update, a config.properties left in the files directory is read once. Its OEM
	    // build and name are saved to PreservedConfigurations, then it is released and deleted so
	    // the next update does not read it again.
	    if(UpgradeHandlingUtils.isAppUpdate(mContext)) {
		    String filePath = mContext.getFilesDir().getAbsolutePath() + File.separator + "config.properties";
		    File oemFile = new File(filePath);

		    if (oemFile.exists()) {

			    OemConfigFile.load(mContext.getFilesDir().getAbsolutePath());
			    PreservedConfigurations.setOemBuild(mContext, OemConfigFile.getValue("oem"));
			    PreservedConfigurations.setOemName(mContext, OemConfigFile.getOemValue("oem_name"));
			    OemConfigFile.release();
			    oemFile.delete();
		    }
	    }

	    // Read after the possible migration above, so a freshly copied OEM name is the one used.
	    mOemInfo = PreservedConfigurations.getOemName(mContext);
    }

    private void registerObservers() {
        RxEventBus.observableForEvent(LifeCycleEvent.class)
                .observeOn(analyticsScheduler)
                .subscribe(new Consumer<LifeCycleEvent>() {
                    @Override
                    public void accept(LifeCycleEvent event) throws Exception {
                        // Only KEYBOARD_OPEN starts a session; every other lifecycle type turns
                        // the flag off.
                        if(event.type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
                            startNewSession = true;
                        } else {
                            startNewSession = false;
                        }
                    }
                });

        RxEventBus.observableForEvent(EditorContextEvent.class, RxEventBus.Type.Behavior)
                .observeOn(analyticsScheduler)
                .subscribe(new Consumer<EditorContextEvent>() {
                    @Override
                    public void accept(EditorContextEvent event) throws Exception {
                        // Editor type and target package name are kept for every later event until
                        // the next editor context event replaces them.
                        mEditorType = event.editorType;
	                    mAppId = event.targetApplicationPackageName;
                    }
                });

        RxEventBus.observableForEvent(AnalyticsEvent.class).observeOn(analyticsScheduler).subscribe(new Consumer<AnalyticsEvent>() {
            @Override
            public void accept(AnalyticsEvent analyticsEvent) {
                dispatchEvent(analyticsEvent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "Exception with analytics event");
                //Something wrong happened, however we re-subscribe
                registerObservers();
            }
        });
    }

    private void dispatchEvent(AnalyticsEvent event) {
        // In incognito mode events are dropped before any preference is read.
        if (IncognitoModeHelper.isInCognitoMode()) {
            return;
        }

	    if(mAdvertisingId == null) {
		    mAdvertisingId = PreferenceManager.getDefaultSharedPreferences(mContext).getString("advertising_id", null);
	    }
	    SharedPreferences locPref = mContext.getSharedPreferences("location_preferences", Context.MODE_PRIVATE);
	    // Falls back to "India" when no city has been stored.
	    String userCity = locPref.getString("city", "India");

        // Aggregate and session events are marked meta and handed to the aggregate dispatcher.
        // This branch leaves startNewSession and the attribution URL untouched.
        if(event.isAggregate || event.isSessionEvent) {
            event.isMeta = true;
            AggregateEventDispatcher.dispatch(mContext, event);
        } else {

        String formattedDateTime = getFormattedEventTime(event);

            String networkConnectionType = NetworkUtils.getNetworkConnectionType(mContext);
            for (AnalyticsDispatcher analyticsDispatcher : dispatchers) {
            analyticsDispatcher.dispatchEvent(event, formattedDateTime,mOemInfo,
                    mEditorType, networkConnectionType, mAppId, mAdvertisingId, userCity, startNewSession, sAttributionUrl);
        }

        // Cleared after each direct dispatch, so only the first such event after a keyboard open
        // carries true.
        startNewSession = false;
            sAttributionUrl = null;
    }

    }

	/**
	 * event.time is used as epoch milliseconds; for example, 0 formats as "1970-01-01 00:00:00"
	 * once the zone is UTC.
	 */
	public static String getFormattedEventTime(AnalyticsEvent event) {
		Date date = new Date(event.time);
		String formattedDateTime = sdf.format(date);
		return formattedDateTime;
    }

    /**
     * Names are compared without regard to case, so "Google" matches "google".
     */
    public boolean hasAnalyticsSupport(String name) {
        if(supportedAnalytics == null) {
            supportedAnalytics = getSupportedAnalytics();
        }

        for(String analyticsName : supportedAnalytics){
            if(analyticsName.equalsIgnoreCase(name)){
                return true;
            }
        }

        return false;
    }

    private String[] getSupportedAnalytics(){
        // The list is fixed: "firebase:google" is saved through AnalyticsUtils and then split on
        // ':' into {"firebase", "google"}. Both checks in initInternal therefore pass.
        String supportedAnalytics = ANALYTICS_FIREBASE+":"+ANALYTICS_GOOGLE;
        AnalyticsUtils.saveSupportedAnalytics(mContext, supportedAnalytics);
        String[] split = supportedAnalytics.split(":");
        return split;
    }

    /**
     * Only FirebaseDispatcher instances get the retention event; with no such dispatcher in the
     * list, nothing is sent.
     */
    public void sendRetentionEventToFirebase(String groupId) {
        if(hasAnalyticsSupport(ANALYTICS_FIREBASE)) {
            if(dispatchers != null) {
                for (AnalyticsDispatcher dispatcher : dispatchers) {
                    if(dispatcher instanceof FirebaseDispatcher) {
                        FirebaseDispatcher firebaseDispatcher = (FirebaseDispatcher) dispatcher;
                        firebaseDispatcher.dispatchRetentionEvent(groupId);
                    }
                }
            }
        }
    }

    public static void setAttributionUrl(String attributionUrl) {
        sAttributionUrl = attributionUrl;
    }
}
