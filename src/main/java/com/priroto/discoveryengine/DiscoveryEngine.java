/*
 * Wraps a remote discovery service and a DBFlow-backed local store of Thing models behind static
 * methods. init stores the context and configuration, builds an eight-thread scheduler and the
 * service, prepares the database and subscribes to event-bus updates. getDefaultRequest builds
 * each request from the shared Configuration. getDiscoveries answers from rows that are still
 * valid in the local tables or falls back to the remote service, whose graph updateThings can save
 * back with validity times. Results then get placeholder things for empty, offline or failing
 * cases, keyword sorting, targeting filters and a cache source stamp on the first item. init must
 * run before any request method, because they read configuration, appContext and discoveryService.
 */
package com.priroto.discoveryengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.EditorContextEvent;
import com.priroto.discoveryengine.event.InstalledAppsUpdateEvent;
import com.priroto.discoveryengine.event.ScreenNameEvent;
import com.priroto.discoveryengine.event.ThingsStateUpdateEvent;
import com.priroto.discoveryengine.filter.DiscoveryFilter;
import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.AttributesListMap;
import com.priroto.discoveryengine.model.Banner;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.DeviceInfo;
import com.priroto.discoveryengine.model.DiscoveryRequest;
import com.priroto.discoveryengine.model.DiscoveryResponse;
import com.priroto.discoveryengine.model.FlightReservation;
import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Horoscope;
import com.priroto.discoveryengine.model.Humour;
import com.priroto.discoveryengine.model.MeraEvent;
import com.priroto.discoveryengine.model.MusicAlbum;
import com.priroto.discoveryengine.model.Organization;
import com.priroto.discoveryengine.model.OttMovie;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.ScreeningEvent;
import com.priroto.discoveryengine.model.TaxiService;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.Thing_Table;
import com.priroto.discoveryengine.model.VideoObject;
import com.priroto.discoveryengine.model.WeatherForecast;
import com.priroto.discoveryengine.store.DiscoveryStore;
import com.priroto.discoveryengine.transport.DiscoveryService;
import com.priroto.discoveryengine.utils.DiscoveryEngineUtils;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DiscoveryEngineGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Entry point to initialize and manage discoveries
 */
public class DiscoveryEngine {
    /**
     * Source value written on things saved from a request; hasOriginalDiscoveries treats it, like
     * DISCOVERY_CACHE, as a sign that real discoveries are present.
     */
    private static final String DISCOVERY_ENGINE = "de";
    /**
     * Source value stamped on the first item of results that came from the local store;
     * getDiscoveries compares against it case-insensitively to tell remote results from cached
     * ones.
     */
    public static final String DISCOVERY_CACHE = "de_from_cache";
    /**
     * Key in the default shared preferences whose string is sent as the request's taxVer; a
     * missing key sends an empty string.
     */
    private static final String ATX_FILE_INSTALLED_VERSION = "rules_file_installed_version";
    /**
     * Upper bound on how long a server cache-control value can keep a thing valid: 2 days is
     * 172,800,000 ms.
     */
    private static final int THING_MAX_DAYS = 2;

    /**
     * Set by init; getDefaultRequest reads the default shared preferences through it, and
     * getDiscoveries checks the network with it.
     */
    static Context appContext;
    /**
     * Created over a fixed pool of 8 threads; remote calls and local table queries subscribe on
     * it.
     */
    private static Scheduler discoveryScheduler;
    private static DiscoveryService discoveryService;
    /**
     * Last name from a ScreenNameEvent, passed to filterTargetingDiscoveries; it stays null until
     * the first event.
     */
    private static String screenName;
    /**
     * Shared mutable settings: listeners and the update methods write into it while
     * getDefaultRequest reads it on every request.
     */
    public static Configuration configuration;

    /**
     * Order matters: updateThings files each thing under the first class it is an instance of, so
     * the subclasses come first and Thing.class last takes every other Thing; local queries and
     * expiry deletes also walk this array in this order, one table per class.
     */
    private static Class<? extends Thing>[] classes = new Class[]{
            Product.class,
            Banner.class,
            FoodEstablishment.class,
            TaxiService.class,
            BroadcastEvent.class,
            VideoObject.class,
            MeraEvent.class,
            Horoscope.class,
            MusicAlbum.class,
            Humour.class,
            Article.class,
            FlightReservation.class,
            ScreeningEvent.class,
            WeatherForecast.class,
            Organization.class,
            OttMovie.class,
            Thing.class
    };

    /**
     * Call this from your application context
     * @param appContext Application context
     * @param configuration configuration
     */
    public static void init(Context appContext, Configuration configuration){
        DiscoveryEngine.appContext = appContext;
        DiscoveryEngine.configuration = configuration;
        // A new pool is built on every call, replacing the previous scheduler reference.
        discoveryScheduler = Schedulers.from(Executors
                .newFixedThreadPool(8));
        discoveryService = DiscoveryService.Creator.newService(configuration.okHttpClient, configuration.baseUrl,discoveryScheduler);
        // With reset false, the store is destroyed only when the stored schema version is below
        // 16.
        initDatabase(appContext, false);
        // Subscribes after the service and database exist, because a ThingsStateUpdateEvent writes
        // straight into the store.
        subscribeEvents();
    }

    public static void clearSession(){
        // Removes only rows whose validTill has passed, so still-valid cached discoveries survive
        // a session clear.
        deleteExpiredThingsFromDB();
    }

    /**
     * Copies only version, user id and advertising id onto an existing request, a subset of what
     * getDefaultRequest sets.
     */
    static void addRequestDefaults(DiscoveryRequest defaultRequest) {
        defaultRequest.setVersionName(DiscoveryEngine.configuration.appVersion);
        defaultRequest.setUid(DiscoveryEngine.configuration.userId);
        defaultRequest.setAid(DiscoveryEngine.configuration.advertisingId);
    }

    /**
     * delete db and reinit
     *  @param context Application context
     */
    public static void resetDatabase(Context context){
        // Forces the destroy branch of initDatabase, then re-inits DBFlow and records version 16.
        initDatabase(context, true);
    }
    private static void subscribeEvents(){
        // The disposables returned by these subscriptions are not stored, so nothing here
        // unsubscribes the listeners.
        registerEditorContextListener();
        registerThingsStateUpdateListener();
        registerScreenNameListener();
        registerInstalledAppsUpdateListener();
    }

    private static void registerInstalledAppsUpdateListener() {
        RxEventBus.observableForEvent(InstalledAppsUpdateEvent.class).subscribe(new Consumer<InstalledAppsUpdateEvent>() {
            @Override
            public void accept(InstalledAppsUpdateEvent installedAppsUpdateEvent) throws Exception {
                // Forwards the package name, and whether it was added or removed, to the shared
                // utils instance.
                DiscoveryEngineUtils.getInstance().updateInstalledApps(installedAppsUpdateEvent.packageName, installedAppsUpdateEvent.isPackageAdded);
            }
        });
    }

    private static void registerEditorContextListener(){
        // Subscribes with the Behavior type of the bus, unlike the default type used by the other
        // listeners.
        Observable<EditorContextEvent> editorContextObservable = RxEventBus.observableForEvent(EditorContextEvent.class, RxEventBus.Type.Behavior);
                editorContextObservable.subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<EditorContextEvent>() {
                    @Override
                    public void accept(EditorContextEvent editorContextEvent) throws Exception {
                        // The stored context feeds app name, input type and search flag into later
                        // requests and turns on targeting filters in getDiscoveries.
                        configuration.currentEditorContext = editorContextEvent;
                    }
                });
    }

    private static void registerScreenNameListener() {
        Observable<ScreenNameEvent> screenNameObservable = RxEventBus.observableForEvent(ScreenNameEvent.class);
                screenNameObservable.subscribe(new Consumer<ScreenNameEvent>() {
                    @Override
                    public void accept(ScreenNameEvent screenNameEvent) throws Exception {
                        screenName = screenNameEvent.name;
                    }
                });
    }

    private static void registerThingsStateUpdateListener() {
        Observable<ThingsStateUpdateEvent> thingsStateUpdateEventObservable = RxEventBus.observableForEvent(ThingsStateUpdateEvent.class);
                thingsStateUpdateEventObservable.subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<ThingsStateUpdateEvent>() {
                    @Override
                    public void accept(ThingsStateUpdateEvent thingsStateUpdateEvent) throws Exception {
                        // With a null request, updateThings keeps each thing's source, order and
                        // context columns and only fills a missing validTill and the hashcode
                        // before saving.
                        updateThings(thingsStateUpdateEvent.things,null);
                    }
                });
    }

    /**
     * Recreates the discovery service with the given client and base url
     */
    public static void resetDiscoveryService(Context context, String baseUrl, OkHttpClient okHttpClient){
        // Creates a scheduler only if none exists yet, so this can be called before init; an
        // existing scheduler is reused.
        if(discoveryScheduler == null) {
            discoveryScheduler = Schedulers.from(Executors
                    .newFixedThreadPool(8));
        }
        // The request methods read this static field on each call, so later calls use the new
        // service; observables built earlier keep the old one.
        discoveryService = DiscoveryService.Creator.newService(okHttpClient, baseUrl, discoveryScheduler);
    }

    private synchronized static void initDatabase(Context context, boolean reset) {
        // The schema version lives in a private preferences file named after this class, under the
        // store class's simple name; an absent entry reads as 1, which forces a rebuild on first
        // run.
        SharedPreferences discoveryPrefs = context.getSharedPreferences(DiscoveryEngine.class.getSimpleName(), Context.MODE_PRIVATE);
        int v = discoveryPrefs.getInt(DiscoveryStore.class.getSimpleName(), 1);
        try {
            // Example: a stored 15, or an absent entry read as 1, destroys the old store; a stored
            // 16 with reset false skips straight to re-init. DBFlow must be initialized before
            // getDatabase can return the definition to close and destroy.
            if (v < 16 || reset) {
                Timber.d("Deleting older database : version %s", v);
                FlowManager.init(FlowConfig.builder(context).addDatabaseHolder(DiscoveryEngineGeneratedDatabaseHolder.class).build());
                DatabaseDefinition discoveryStore = FlowManager.getDatabase(DiscoveryStore.class);
                discoveryStore.close();
                discoveryStore.destroy();
            }

            // Runs on both paths so the recreated or existing database is registered; version 16
            // is recorded only if this init did not throw.
            FlowManager.init(FlowConfig.builder(context).addDatabaseHolder(DiscoveryEngineGeneratedDatabaseHolder.class).build());
            discoveryPrefs.edit().putInt(DiscoveryStore.class.getSimpleName(), 16).apply();

        } catch (Exception e) {
            // Failures are logged and swallowed, so init carries on and the store may be unusable.
            Timber.e(e, "Error while initializing Discovery engine DB");
        }
    }

    /**
     * Unlike getRemoteDiscoveries, this saves nothing locally, and any failure becomes one clips
     * exception placeholder for the request's category.
     */
    public static Observable<List<Thing>> getTrendingXploreeResponse(final DiscoveryRequest request) {
        Observable<List<Thing>> trendingXploreeDiscoverables = discoveryService.getDiscoveries(request)
                .subscribeOn(discoveryScheduler)
                .map(new Function<DiscoveryResponse, List<Thing>>() {
                    @Override
                    public List<Thing> apply(DiscoveryResponse response) {
                        // Copies the graph into a fresh list, so callers can change it without
                        // touching the response.
                        List<Thing> result = new ArrayList<>();
                        result.addAll(response.getGraph());
                        return result;
                    }
                }).onErrorReturn(new Function<Throwable, List<Thing>>() {
                    @Override
                    public List<Thing> apply(Throwable throwable) throws Exception {
                        List<Thing> results;

                        Thing exceptionThing = PlaceHolderStore.getClipsExceptionThing(request.getCategory(), "wp_exception");
                        results = Collections.singletonList(exceptionThing);
                        return results;
                    }
                });

        return trendingXploreeDiscoverables;
    }

    /**
     * Get remote discoveries and also add the discoveries to local database
     */
    public static Observable<List<Thing>> getRemoteDiscoveries(String intent, String category, String keywords, String keywordCategory, DeviceInfo deviceInfo) {
        // keywordCategory becomes the request location, replacing the configured location from
        // getDefaultRequest; the results are always persisted.
        DiscoveryRequest discoveryRequest = getDefaultRequest();
        discoveryRequest.setLocation(keywordCategory);
        discoveryRequest.setIntent(intent);
        discoveryRequest.setDevice(deviceInfo);
        discoveryRequest.setCategories(Collections.singletonList(category));

        if(keywords != null){
            // Keywords are sent only when given; the default request carries none.
            discoveryRequest.setKeywords(Collections.singletonList(keywords));
        }

        return getRemoteDiscoveries(discoveryRequest, keywords, true);
    }

    /**
     * Builds a fresh request from the current configuration on each call, so changes from
     * updateLocation, updateThemeName or the editor listener apply to the next request.
     */
    public static DiscoveryRequest getDefaultRequest() {
        DiscoveryRequest defaultRequest = new DiscoveryRequest();
        defaultRequest.setVersionName(DiscoveryEngine.configuration.appVersion);
        defaultRequest.setServerVersion(DiscoveryEngine.configuration.serverVersion);
        defaultRequest.setEnvironment(DiscoveryEngine.configuration.environment);
        defaultRequest.setUid(DiscoveryEngine.configuration.userId);
        defaultRequest.setAid(DiscoveryEngine.configuration.advertisingId);

        SharedPreferences discoveryPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        String taxVer = discoveryPrefs.getString(ATX_FILE_INSTALLED_VERSION, "");
        defaultRequest.setTaxVer(taxVer);

        // When the flag is set, the hardcoded triple replaces the live location, latitude and
        // longitude as a whole.
        if (configuration.isLocationHardcoded) {
            defaultRequest.setLocation(configuration.hardcoded_location);
            defaultRequest.setLatitude(configuration.hardcoded_latitude);
            defaultRequest.setLongitude(configuration.hardcoded_longitude);
        } else {
            defaultRequest.setLocation(configuration.location);
            defaultRequest.setLatitude(configuration.latitude);
            defaultRequest.setLongitude(configuration.longitude);
        }

        defaultRequest.setThemeName(DiscoveryEngine.configuration.themeName);

        EditorContextEvent editorContext = DiscoveryEngine.configuration.currentEditorContext;
        // Without a current editor context, the request carries no app name, editor context or
        // search flag.
        if (editorContext != null){
            defaultRequest.setAppName(editorContext.targetApplicationPackageName);
            defaultRequest.setEditorContext(configuration.currentEditorContext.inputType);
            defaultRequest.setSearchContext(configuration.currentEditorContext.isSearchContext);
        }
        return defaultRequest;
    }

    /**
     * Gets discoveries, looking in the local store first
     */
    public static Observable<List<Thing>> getDiscoveries(String intent, Map keywordFirstWord, String category, String sentimentScore, String keyword, boolean isKeywordBasedRequest, DeviceInfo deviceInfo, boolean showTargetingResults, boolean saveResults) {
        // Same as the ten-argument overload with useLocalStore true, so the local store is tried
        // first.
        return getDiscoveries(intent, keywordFirstWord, category, sentimentScore, keyword, isKeywordBasedRequest, deviceInfo, showTargetingResults, true, saveResults);
    }

    public static Observable<List<Thing>> getLatestDiscoveries(String intent, Map keywordFirstWord, String category,
                                                               String sentimentScore, String keyword, boolean isKeywordBasedRequest,
                                                               DeviceInfo deviceInfo, boolean showTargetingResults,
                                                               boolean saveResults) {
        // With useLocalStore false, the store is skipped and the remote service is called whenever
        // the network is up.
        return getDiscoveries(intent, keywordFirstWord, category, sentimentScore,
                keyword, isKeywordBasedRequest, deviceInfo, showTargetingResults, false, saveResults);
    }

    /**
     * Pipeline: local lookup or an empty list, then the remote fallback, then post-processing,
     * then an error placeholder. Example with the store on and two valid cached rows whose source
     * is "de": dataAvailable is true, the first row is stamped cache, no network call is made, and
     * the map step sorts both by keyword.
     */
    public static Observable<List<Thing>> getDiscoveries(String intent, Map keywordFirstWord, String category, String sentimentScore, String keywords, boolean isKeywordBasedRequest, DeviceInfo deviceInfo, boolean applyFilters, boolean useLocalStore, boolean persistDiscoveries) {
        DiscoveryRequest discoveryRequest = getDefaultRequest();
        discoveryRequest.setIntent(intent);
        discoveryRequest.setCategories(Collections.singletonList(category));

        discoveryRequest.setSentimentScore(sentimentScore);
        // Attributes derived from keywordFirstWord also act as an exact-match filter in the local
        // lookup.
        discoveryRequest.setAttributes(DiscoveryEngineUtils.getInstance().processAttributes(keywordFirstWord));

        // Keywords are sent only for keyword-based requests, so a non-keyword call also drops the
        // keyword filter from the local query.
        if (keywords != null && isKeywordBasedRequest)
            discoveryRequest.setKeywords(Collections.singletonList(keywords));
        discoveryRequest.setDevice(deviceInfo);

        Observable<List<Thing>> localDiscoverables;
        if (useLocalStore) {
            localDiscoverables = getLocalDiscoveries(discoveryRequest);
        } else {
            // The empty list keeps the chain shape; with no source markers, dataAvailable is false
            // and the remote branch runs.
            localDiscoverables = Observable.just(new ArrayList<Thing>(0));
        }
        return localDiscoverables.flatMap(new Function<List<Thing>, ObservableSource<List<Thing>>>() {
            @Override
            public ObservableSource<List<Thing>> apply(List<Thing> localDiscoverables) throws Exception {
                // True when any local thing was saved from a request or stamped cache; the check
                // is case-sensitive.
                boolean dataAvailable = hasOriginalDiscoveries(localDiscoverables);

                // Stamps the first local thing as cache; dataAvailable implies the list is
                // non-empty, so get(0) has an element.
                if ((useLocalStore && localDiscoverables.size() > 1) || dataAvailable) {
                    localDiscoverables.get(0).setSource(DISCOVERY_CACHE);
                }

                // Remote is called only when no local thing carries a source marker; an empty list
                // also lands here.
                if (!dataAvailable || localDiscoverables.size() == 0) { //if there are no discoveries, then only we hit the remote
                    boolean networkAvailable = NetworkHelper.hasNetwork(appContext);
                    if (networkAvailable) {
                        final List<Thing> finalDiscoveries = localDiscoverables;
                        return getRemoteDiscoveries(discoveryRequest, keywords, persistDiscoveries).map(new Function<List<Thing>, List<Thing>>() {
                            @Override
                            public List<Thing> apply(List<Thing> remoteDiscoverables) throws Exception {
                                // Remote things come first and local ones are appended after them;
                                // the sort below then reorders the whole list.
                                remoteDiscoverables.addAll(finalDiscoveries);
                                return remoteDiscoverables;
                            }
                        });
                    } else {
                        //If there is no network, show the stuff from the store
                        if (localDiscoverables.size() <= 0)
                            localDiscoverables = Collections.singletonList(PlaceHolderStore.getNoNetworkThing(category));
                    }
                }

                return Observable.just(localDiscoverables);
            }
        }).map(new Function<List<Thing>, List<Thing>>() {
            // A field of this per-call function instance; it records whether the first item before
            // sorting carried a source other than the cache marker.
            boolean isFromRemote = false;

            @Override
            public List<Thing> apply(List<Thing> results) {
                // Sort results, preferring those matching the keyword
                if (results.size() == 0) {
                    // Empty results become one no-results placeholder, which skips sorting and,
                    // with size 1, the cache stamp.
                    results = Collections.singletonList(
                            PlaceHolderStore.getNoResultsThing(category));
                } else if (results.size() > 1) {
                    // Checked before sorting, so it reflects the first item the previous step
                    // produced, such as the first remote thing after a network call.
                    String source = results.get(0).getSource();
                    if (source != null && !DISCOVERY_CACHE.equalsIgnoreCase(source)) {
                        isFromRemote = true;
                    }
                    // reverseOrder of the keyword comparator puts the items it ranks highest
                    // first; a list of one item is left alone.
                    Collections.sort(results, Collections.reverseOrder(DiscoveryFilter.comparatorWithKeyword(keywords)));
                }

                // For the ott home-screen category, a leading thing whose type contains Product is
                // dropped after sorting.
                if (discoveryRequest.getCategory().equals("xpl/homescreen/ott") && results.size() > 0) {
                    Thing thing = results.get(0);
                    if (thing.getType().contains("Product")) {
                        results.remove(0);
                    }
                }

                // Targeting filters run only when the caller asked for them and an editor context
                // exists; the screen name may still be null.
                if (applyFilters && configuration.currentEditorContext != null) {
                    results = DiscoveryEngineUtils.getInstance().filterTargetingDiscoveries(results,
                            screenName, configuration.currentEditorContext.targetApplicationPackageName);
                }

                // Only lists of more than one item are stamped, and only when the first item
                // before sorting was not marked as coming from elsewhere; the stamp goes on
                // whatever item is first after sorting and filtering.
                if (!isFromRemote) {
                    //If the top result is not from remote stamp it as cache
                    if (results.size() > 1) {
                        results.get(0).setSource(DISCOVERY_CACHE);
                    }
                }

                return results;
            }
        }).onErrorReturn(new Function<Throwable, List<Thing>>() {
            @Override
            public List<Thing> apply(Throwable throwable) {
                // Any upstream error, including store, network and sorting failures, ends as one
                // exception placeholder, so subscribers never see onError from this chain.
                Timber.e(throwable, "Error while fetching discoveries");
                List<Thing> results;
                Thing exceptionThing = PlaceHolderStore.getExceptionThing(category);
                results = Collections.singletonList(exceptionThing);
                return results;
            }
        });
    }

    /**
     * Returns a new empty list for any class given; updateThings fills one per model class.
     */
    private static <T> ArrayList<T> getModels(Class<T> modelClass) {
        return new ArrayList<>();
    }


    /**
     * Get discoveries from local store
     *
     * @param request discovery request holding the filter values
     * @return matching things, or null when there are no model classes
     */
    public synchronized static Observable<List<Thing>> getLocalDiscoveries(final DiscoveryRequest request) {
        ArrayList<SQLOperator> params = new ArrayList<>();
        // Every query requires validTill strictly greater than now, so things saved with validTill
        // equal to their save time never match.
        params.add(Thing_Table.validTill.greaterThan(System.currentTimeMillis()));

        if (request.getIntent() != null) params.add(Thing_Table.intent.eq(request.getIntent()));
        if (request.getCategory() != null)
            params.add(Thing_Table.category.eq(request.getCategory()));
        if (request.getLocation() != null)
            params.add(Thing_Table.locationName.eq(request.getLocation()));
        // A keyword list turns this filter on, and the value compared is request.getKeyword().
        if (request.getKeywords() != null)
            params.add(Thing_Table.keyword.eq(request.getKeyword()));
        // Each non-null field narrows the query with an exact match, so a cached row only matches
        // a request with the same intent, category, location, keyword and attributes.
        if (request.getAttributes() != null)
            params.add(Thing_Table.attributes.eq(request.getAttributes()));

        SQLOperator[] mlibCriterionArr = new SQLOperator[params.size()];
        params.toArray(mlibCriterionArr);

        Observable<List<Thing>> result = null;

        // Builds one deferred query per model class and concatenates them, so they run one after
        // another in array order.
        for (final Class clazz : classes) {
            if (result == null) {
                result =  fetchResults(clazz, mlibCriterionArr);
            } else {
                result = Observable.concat(result, fetchResults(clazz, mlibCriterionArr));
            }
        }
        if (result != null) {
            // Folds every per-class list into the first, giving one combined list; each is a fresh
            // ArrayList, so adding to it affects nothing else.
            result = result.reduce(new BiFunction<List<Thing>, List<Thing>, List<Thing>>() {
                @Override
                public List<Thing> apply(List<Thing> val1, List<Thing> val2) {
                    val1.addAll(val2);
                    return val1;
                }
            }).toObservable();
        }
        return result;

    }

    static <T extends Thing> Observable<List<Thing>> fetchResults(final Class<T> clazz, final SQLOperator ... mlibCriterionArr) {
        Observable<Class<T>> observable1 = Observable.just(clazz);
        Observable<SQLOperator[]> observable2 = Observable.just(mlibCriterionArr);
        // Zipping two single-item sources turns the query into one lazy emission, so it runs only
        // on subscription, on discoveryScheduler.
        return Observable.zip(observable1, observable2, new BiFunction<Class<T>, SQLOperator[], List<Thing>>() {
            @Override
            public List<Thing> apply(Class<T> clazz, SQLOperator[] criterionArr) {
                HashSet<Thing> hashSet = new HashSet<>();
                // orderBy id with false sorts by descending id; the HashSet then removes equal
                // things using their equals and hashCode, and its iteration order replaces the id
                // order in the returned list.
                hashSet.addAll(SQLite.select().from(clazz).where(criterionArr).orderBy(Thing_Table.id, false).queryList());
                return new ArrayList<>(hashSet);
            }
        }).subscribeOn(discoveryScheduler);
    }



    /**
     * Calls the remote api to fetch response
     * @param request - Raw discovery request object to be sent
     * @param keyword - Typed keyword
     * @param persistDiscoveries - Whether the results are saved to the local store
     * @return Remote response wrapped into list of thing, or else - an error returned from the response observable
     */
    public static Observable<List<Thing>> getRemoteDiscoveries(DiscoveryRequest request, final String keyword, final boolean persistDiscoveries) {
        // subscribeOn comes before map, so the save in updateThings happens on a
        // discoveryScheduler thread before the list is emitted; errors pass through to the caller.
        return discoveryService.getDiscoveries(request)
                .subscribeOn(discoveryScheduler)
                .map(new Function<DiscoveryResponse, List<Thing>>() {
                    @Override
                    public List<Thing> apply(DiscoveryResponse response) {
                        if(persistDiscoveries) {
                            // Saving sets source, order and context columns on these same objects
                            // from the request, so the returned things carry source "de".
                            updateThings(response.getGraph(), request);
                        }

                        List<Thing> result = new ArrayList<>();
                        result.addAll(response.getGraph());
                        return result;
                    }
                });
    }

    /**
     * Update things to the local store
     *
     * @param things things to save
     * @param request request the things were fetched for, or null
     */
    public static void updateThings(List<Thing> things, DiscoveryRequest request) {
        String intent = null;
        String location = null;
        String category = null;
        String keyword = null;
        AttributesListMap attributes = null;

        if (request != null) {
            intent = request.getIntent();
            location = request.getLocation();
            // Only the first category is stored, and empty attributes are stored as null.
            category = request.getCategories() != null && request.getCategories().size() > 0 ? request.getCategories().get(0) : null;
            attributes = request.getAttributes() != null && request.getAttributes().size() > 0 ? request.getAttributes() : null;
            keyword = request.getKeyword();
        }

        final long currentTime = System.currentTimeMillis();
        final long maxCacheControlMills = THING_MAX_DAYS * 24 * 60 * 60 * 1000L;
        // Server order is the position in the list, 0 for the first thing, and is assigned only
        // when a request is given.
        int serverOrder = 0;
        final HashMap<Class, ArrayList> modelHashMap = new HashMap<>();
        for (Thing thing : things) {
            if (request != null) {
                thing.setSource(DISCOVERY_ENGINE);
                thing.setServerOrder(serverOrder++);
            }

            // A validTill that is already set, as on things re-saved through an event, is kept.
            if (thing.getValidTill() == 0) {
                if (thing.getMeta() != null && thing.getMeta().getCacheControl() > 0) {
                    // Cache control is read as seconds. Example: 3600 gives now plus 3,600,000 ms;
                    // 500000 gives 500,000,000 ms, which is capped to now plus 172,800,000 ms.
                    long validTill = currentTime + (thing.getMeta().getCacheControl() * 1000L);
                    validTill = Math.min(validTill, currentTime + maxCacheControlMills);
                    thing.setValidTill(validTill);
                } else {
                    // With no usable cache control, validTill equals now, so the lookup's strict
                    // greater-than never returns the thing and the next expiry delete removes it.
                    thing.setValidTill(currentTime);
                }
            }

            // Stores the current hashCode in a field; it is computed before the context fields
            // below are overwritten.
            thing.hashcode = thing.hashCode();
            if (request != null) {
                thing.setLocationName(location);
                thing.setIntent(intent);
                thing.setCategory(category);
                thing.setKeyword(keyword);
                thing.setAttributes(attributes);
            }
            // The break keeps each thing in one group, that of the first matching class in array
            // order.
            for (Class clazz : classes) {
                if (clazz.isInstance(thing)) {
                    ArrayList models = modelHashMap.get(clazz);
                    if (models == null) {
                        models = getModels(clazz);
                        modelHashMap.put(clazz, models);
                    }
                    models.add(thing);
                    break;
                }
            }
        }
        // Save the models of each class in one transaction
        DatabaseDefinition discoveryStore = FlowManager.getDatabase(DiscoveryStore.class);
        // Runs one FastStoreModelTransaction per class group, each saving that group's list
        // through its own model adapter.
        for (Map.Entry<Class, ArrayList> entry : modelHashMap.entrySet()) {
            discoveryStore.executeTransaction(getTransactionModel(entry.getKey(), entry.getValue()));
        }
    }

    private synchronized static void deleteExpiredThingsFromDB() {
        ArrayList<SQLOperator> params = new ArrayList<>();
        // Less-than-or-equal is the complement of the lookup's greater-than, so every row the
        // lookup would skip is deleted.
        params.add(Thing_Table.validTill.lessThanOrEq(System.currentTimeMillis()));
        SQLOperator[] mlibCriterionArr = new SQLOperator[params.size()];
        params.toArray(mlibCriterionArr);

        for(final Class clazz : classes) {
            // Runs synchronously on the caller's thread, one delete per model table.
            SQLite.delete().from(clazz).where(mlibCriterionArr).execute();
        }

    }

    /**
     * Stops at the first match; an empty list gives false.
     */
    private static boolean hasOriginalDiscoveries(List<Thing> results) {
        boolean dataAvailable = false;
        for (Thing thing : results) {
            String source = thing.getSource();
            if (source != null && (DISCOVERY_ENGINE.equals(source) ||
                    DISCOVERY_CACHE.equals(source))) {
                dataAvailable = true;
                break;
            }
        }
        return dataAvailable;
    }

    static <T extends BaseModel> FastStoreModelTransaction getTransactionModel(Class<T> table, List<T> saveThingList) {
        // saveBuilder saves each model through the table's adapter, so a row whose key already
        // exists is updated rather than added again.
        return FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(table))
                .addAll(saveThingList).build();
    }

    public synchronized static long getCount(Class<?> clazz) {
        // Counts all rows of the given model table with no filter, expired ones included.
        return new Select(Method.count()).from(clazz).count();
    }

    public static void updateThemeName(String themeName) {
        // Takes effect from the next getDefaultRequest call.
        configuration.themeName = themeName;
    }

    /**
     * Fluent setters return this, so a caller can chain them before init; themeName and
     * currentEditorContext have no setter here and are written by updateThemeName and the editor
     * listener.
     */
    public static class Configuration {
        String baseUrl;
        String advertisingId;
        String userId;
        String location;
        String latitude;
        String longitude;
        String appVersion;
        /**
         * Used instead of location, latitude and longitude only when isLocationHardcoded is true.
         */
        String hardcoded_location;
        String hardcoded_latitude;
        String hardcoded_longitude;
        boolean isLocationHardcoded;
        String serverVersion;
        String environment;
        EditorContextEvent currentEditorContext;
        OkHttpClient okHttpClient;
        String themeName;

        public Configuration baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Configuration advertisingId(String advertisingId) {
            this.advertisingId = advertisingId;
            return this;
        }

        public Configuration userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Configuration location(String location) {
            this.location = location;
            return this;
        }

        public Configuration longitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Configuration latitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Configuration appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Configuration serverVersion(String serverVersion) {
            this.serverVersion = serverVersion;
            return this;
        }

        public Configuration environment(String environment) {
            this.environment = environment;
            return this;
        }

        public Configuration isLocationHardcoded(boolean isLocationHardcoded) {
            this.isLocationHardcoded = isLocationHardcoded;
            return this;
        }

        public Configuration hardcodedLocation(String hardcoded_location) {
            this.hardcoded_location = hardcoded_location;
            return this;
        }

        public Configuration hardcodedLatitude(String hardcoded_latitude) {
            this.hardcoded_latitude = hardcoded_latitude;
            return this;
        }

        public Configuration hardcodedLongitude(String hardcoded_longitude) {
            this.hardcoded_longitude = hardcoded_longitude;
            return this;
        }

        public Configuration okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public String getLocation() {
            return location;
        }

        public String getThemeName() {
            return themeName;
        }
    }

    public static void updateAdvertisingId(String advertisingId) {
        // Writes the shared configuration directly, so init must have run; the new id goes into
        // requests built afterwards.
        configuration.advertisingId = advertisingId;
    }

    public static void updateLocation(String location,String latitude,String longitude) {
        // A call made before init is ignored rather than stored.
        if(configuration != null) {
            configuration.location = location;
            configuration.longitude = longitude;
            configuration.latitude = latitude;
        }
    }

    /**
     * Variant for things keyed by intent alone: it returns early on a null or empty list, and
     * marks each thing as saved from a request with its list position as order. The intent becomes
     * the category, the intent column becomes an empty string, and location, keyword and
     * attributes are cleared.
     */
    public static void updateThings(String intent, List<Thing> things) {
        if (things == null || things.size() == 0) {
            return;
        }
        String category = intent;
        final long currentTime = System.currentTimeMillis();
        final long maxCacheControlMills = THING_MAX_DAYS * 24 * 60 * 60 * 1000L;
        int serverOrder = 0;
        final HashMap<Class, ArrayList> modelHashMap = new HashMap<>();
        for (Thing thing : things) {
            thing.setSource(DISCOVERY_ENGINE);
            thing.setServerOrder(serverOrder++);
            // Same validity rule as the other updateThings: an unset validTill comes from cache
            // control in seconds, capped at two days, or else equals now.
            if (thing.getValidTill() == 0) {
                if (thing.getMeta() != null && thing.getMeta().getCacheControl() > 0) {
                    long validTill = currentTime + (thing.getMeta().getCacheControl() * 1000L);
                    validTill = Math.min(validTill, currentTime + maxCacheControlMills);
                    thing.setValidTill(validTill);
                } else {
                    thing.setValidTill(currentTime);
                }
            }
            thing.hashcode = thing.hashCode();

            // Clears the context columns that updateThings(list, request) would fill from a
            // request; the intent column gets an empty string, not null.
            thing.setLocationName(null);
            thing.setIntent("");
            thing.setCategory(category);
            thing.setKeyword(null);
            thing.setAttributes(null);

            for (Class clazz : classes) {
                if (clazz.isInstance(thing)) {
                    ArrayList models = modelHashMap.get(clazz);
                    if (models == null) {
                        models = getModels(clazz);
                        modelHashMap.put(clazz, models);
                    }
                    models.add(thing);
                    break;
                }
            }
        }
        // Save the models of each class in one transaction
        DatabaseDefinition discoveryStore = FlowManager.getDatabase(DiscoveryStore.class);
        for (Map.Entry<Class, ArrayList> entry : modelHashMap.entrySet()) {
            discoveryStore.executeTransaction(getTransactionModel(entry.getKey(), entry.getValue()));
        }
    }

}
