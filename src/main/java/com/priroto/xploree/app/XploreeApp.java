/*
 * Bootstraps the keyboard application process: onCreate runs a long, ordered chain of initializers
 * for settings, logging, work scheduling, the prediction engine, fonts, analytics, themes,
 * discovery and add-ons. It then wires event-bus subscriptions that react to lifecycle,
 * core-engine, dictionary-list and file-download events. Default shared preferences act as the
 * common store: the advertising id, installed-language list, current language index,
 * transliteration flags and keyboard state are read and written there. Subscriptions run on RxJava
 * computation or io schedulers, so their handlers execute off the main thread. The instance also
 * holds conditionally or lazily created managers exposed through getters.
 */
package com.priroto.xploree.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.Analytics.GAConstants;
import com.priroto.api.UniqueIdProvider;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.KPTLanguageItem;
import com.priroto.api.event.TransFlagUpdateEvent;
import com.priroto.api.event.XploreeFileDownloadSuccessEvent;
import com.priroto.api.utils.EmojiUtils;
import com.priroto.api.utils.JsonUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.utils.DiscoveryEngineUtils;
import com.priroto.gifex.Gifex;
import com.priroto.ime.Suggest;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.stickers.StickersFileManager;
import com.priroto.ime.utils.AddonUtils;
import com.priroto.ime.view.BOEFontfileProvider;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.utils.DataMarshaller;
import com.priroto.kptengine.event.CoreEngineInitialized;
import com.priroto.kptengine.event.DictListChangeEvent;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.clipboard.EasyClipboardManager;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.AddonDownloadManager;
import com.priroto.xploree.helper.AnalyticsManager;
import com.priroto.xploree.helper.BrandCampaignProvider;
import com.priroto.xploree.helper.FontfileProvider;
import com.priroto.xploree.helper.HomeScreenComponentProvider;
import com.priroto.xploree.helper.HttpHeadersDownloadManager;
import com.priroto.xploree.helper.LearnHelper;
import com.priroto.xploree.helper.ThemesManagementHelper;
import com.priroto.xploree.helper.UserLocationsHelper;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.listener.KptLocationObserver;
import com.priroto.xploree.logging.KptUncaughtExceptionHandler;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.notifications.NotificationChannelManager;
import com.priroto.xploree.receiver.InputMethodChangeReceiver;
import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.smarttheme.SmartThemesManager;
import com.priroto.xploree.translation.SuggestionTranslationManager;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.InstalledAppsInfo;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.utils.RetentionAnalyticsUtils;
import com.priroto.xploree.workers.KeyboardStateWorker;
import com.priroto.xploree.workers.ThemeImageWorker;
import com.uber.rxdogtag.RxDogTag;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Application subclass that also receives the result of the asynchronous security-provider install
 * and supplies the configuration WorkManager asks for through Configuration.Provider.
 */
public class XploreeApp extends Application implements ProviderInstaller.ProviderInstallListener, Configuration.Provider {

    /**
     * Preference key under which the advertising id is cached once fetched; public so other code
     * can read the same entry.
     */
    public static final String ADVERTISING_ID = "advertising_id";
    /**
     * Created in onCreate only when the WTW translation build flag is set, otherwise it stays
     * null, which is why the download handler null-checks it.
     */
    private SuggestionTranslationManager suggestionTranslationManager;
    /**
     * Stays null unless the clipboard build flag is enabled, so getClipboardManager can return
     * null.
     */
    private EasyClipboardManager clipboardManager;
    /**
     * Created lazily by getSmartThemesManager; onNetworkConnected reads the field directly.
     */
    private SmartThemesManager smartThemesManager;

    /**
     * Pushes the advertising id to the discovery engine, reading it from preferences when cached
     * and otherwise fetching it on an io thread, because the advertising-id client call blocks and
     * is not allowed on the main thread.
     */
    private void fetchAdvertisingId() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String advertisingId = sharedPreferences.getString(ADVERTISING_ID, null);
        // A null entry means no id has been stored yet, either on a first run or because an
        // earlier fetch found ad tracking limited, so the fetch repeats on each launch until an id
        // is saved.
        if (advertisingId == null) {
            // Emitting the application itself gives onNext a Context to pass to the client;
            // subscribeOn moves that single emission onto the io pool.
            Observable.just(this).subscribeOn(Schedulers.io()).subscribe(
                    new DisposableObserver<Context>() {
                        @Override
                        public void onComplete() {
                            dispose();
                        }

                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error, "Disposed in onError of fetchAdvertisingId");
                            dispose();
                        }

                        @Override
                        public void onNext(Context context) {
                            try {
                                AdvertisingIdClient.Info adId = AdvertisingIdClient.getAdvertisingIdInfo(context);
                                if (!adId.isLimitAdTrackingEnabled()) {
                                    // The id is stored and forwarded only when ad tracking is not
                                    // limited; commit writes synchronously, which is acceptable
                                    // here because this runs on the io thread.
                                    sharedPreferences.edit().putString(ADVERTISING_ID, adId.getId()).commit();
                                    // update the discovery Engine with AD id
                                    DiscoveryEngine.updateAdvertisingId(adId.getId());
                                }
                            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException exception) {
                                // Missing or repairable Play services, or an I/O failure, is only
                                // logged; the stream then completes normally.
                                Timber.e(exception, "Error while fetching advertising id");
                            }
                        }

                    });
        } else {
            // Cached path: no background work is needed, the stored id goes straight to the
            // engine.
            DiscoveryEngine.updateAdvertisingId(advertisingId);
        }
    }

    /**
     * get list of installed apps from user mobile
     */
    private InstalledAppsInfo getListofInstalledApps() {
        // Collects the visible label and package name of every installed application; labels are
        // joined into one comma-separated string while package names go into a separate list in
        // the same order.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> packageNameList = new ArrayList<>();

        if (packages != null) {
            for (ApplicationInfo packageInfo : packages) {
                String appName = packageInfo.loadLabel(getPackageManager()).toString();
                packageNameList.add(packageInfo.packageName);
                buffer.append(appName);
                buffer.append(",");
            }
        }

        InstalledAppsInfo appsInfo = new InstalledAppsInfo();
        // Trims the trailing comma, e.g. labels A and B give the buffer "A,B," and the stored
        // string "A,B"; with no apps, both fields are left unset on the returned object.
        if (buffer.length() > 0) {
            appsInfo.setInstalledAppNames(buffer.substring(0, buffer.length() - 1));
            appsInfo.setInstalledAppPackageNames(packageNameList);
        }
        return appsInfo;
    }

    /**
     * method to trigger work manager for downloading theme background images
     *
     * @param themeData data model of a theme
     */
    private void getThemeImages(ThemeModel themeData) {
        // Queues a worker that fetches the portrait, landscape and preview images for the theme,
        // passing the theme id as a string.
        XploreeWorkManager.addWorker(ThemeImageWorker.getWorkRequest(themeData.getThemePortImageUrl(),
                themeData.getThemeLandImageUrl(), themeData.getThemePreviewImageUrl(), String.valueOf(themeData.getThemeId()), true));
        // The theme-update event is published right after queuing, not after the images finish
        // downloading.
        EventPublisher.publishThemeUpdate();
    }

    private void handleLifeCycleEvent(LifeCycleEvent event) {
        // Only keyboard-open events have an effect; every other lifecycle type is ignored.
        if (event.type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
            // Schedules the keyboard-state worker unless the stored flag is already set, then
            // records retention analytics for this open.
            updateKeyboardState();
            RetentionAnalyticsUtils.performAppOpenedRetentionAnalytics(this);
        }
    }

    private void initExtensionManager() {
        // initialize has to run before getInstance is used, so the priority manager is attached
        // afterwards.
        XploreeExtensionManager.initialize(this);
        XploreeExtensionManager.getInstance().setSmartThemePriorityManager(new SmartThemePriorityManager());
    }

    private void initRemoteConfigValues() {
        // Reads the emoticon remote-config flag and mirrors each emitted value into a preference,
        // so code that reads preferences sees the remote value without querying remote config
        // itself.
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValue("emoticon_feature")
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override

                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "Disposed in onError of initRemoteConfigValues");
                        dispose();
                    }

                    @Override
                    public void onNext(Boolean value) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit()
                                .putBoolean("emoticon_remote_config", value)
                                .commit();
                    }
                });
    }

    private void initStickersContent() {
        // Parses the stickers file first, then passes a fixed JSON object mapping one activity
        // class name to a short key.
        StickersFileManager.parseJsonFile(this);
        StickersFileManager.updateExternalStorageApps("{\"com.bsb.hike.ui.ComposeChatActivity\": \"hike\"}");
    }

    private void initializeAnalytics() {
        // Build-time switch: when set, the analytics manager is never initialized and only a debug
        // log is written.
        if (!BuildConfig.DISABLE_ANALYTICS) {
            AnalyticsManager.init(this);
        } else {
            Timber.d("Disabled analytics for this release");
        }
    }

    private void initializeLogging() {
        // The previous default handler is captured before the custom one is installed so the
        // custom handler can chain to it.
        KptUncaughtExceptionHandler kptExceptionHandler = new KptUncaughtExceptionHandler(this);
        // Replaces the interim handler that onCreate installed just before, so undeliverable Rx
        // errors are logged through Timber instead of printed.
        RxJavaPlugins.setErrorHandler(throwable -> Timber.e(throwable, "Error caught via Rx Global handler"));
        // Crashlytics gets the same unique id that is later given to the discovery engine as its
        // user id.
        FirebaseCrashlytics.getInstance().setUserId(UniqueIdProvider.getUniqueId(this));
        kptExceptionHandler.setPreviousHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(kptExceptionHandler);
        // Until a tree is planted, Timber calls produce no output, so Timber logging earlier in
        // startup is not recorded.
        Timber.plant(new LogTree(this));
    }


    private void initializeRxKptEngine() {
        // After initializing the engine, reads the autocorrection and auto-spacing preferences,
        // falling back to build defaults, and publishes both values in one event.
        RxKptEngine.init(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean autoCorrectEnabled = sharedPreferences.getBoolean("autocorrection", com.priroto.ime.BuildConfig.DEFAULT_AUTO_CORRECTION);
        // The default is negated: a build with DISABLE_AUTOSPACE true yields auto-spacing off when
        // the preference is unset.
        boolean autoSpaceEnabled = sharedPreferences.getBoolean("auto_spacing", !com.priroto.ime.BuildConfig.DISABLE_AUTOSPACE);
        EventPublisher.publishEngineAutoSpaceEvent(autoCorrectEnabled, autoSpaceEnabled);
    }

    /**
     * Asynchronous: the outcome arrives later through onProviderInstalled or
     * onProviderInstallFailed, which this class implements.
     */
    private void installProviderIfNeeded() {
        // Installs an updated security provider if needed
        ProviderInstaller.installIfNeededAsync(this, this);
    }

    private void observeForCoreInitializedEvent() {
        // Each time the core engine reports initialization, the upgrade-related core flag is reset
        // on the computation pool; stream errors are logged by message only.
        RxEventBus.observableForEvent(CoreEngineInitialized.class).observeOn(Schedulers.computation()).subscribe(new Consumer<CoreEngineInitialized>() {
            @Override
            public void accept(CoreEngineInitialized coreEngineInitialized) throws Exception {
                UpgradeHandlingUtils.resetCoreFlagInUpgrade(XploreeApp.this);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getMessage());
            }
        });
    }

    private void observeForDictListChangeEvent() {
        // Each dictionary-list change first rebuilds the stored installed-language list, then
        // publishes a Behavior-type marker event, then reconciles the transliteration flag for the
        // event's dictionary.
        RxEventBus.observableForEvent(DictListChangeEvent.class).observeOn(Schedulers.computation()).subscribe(new Consumer<DictListChangeEvent>() {
            //for checking if current dictionary is Installed.
            private boolean checkIsDictExist(KPTParamDictionary[] installedDicts, String dictDisplayName) {
                boolean isDictExist = false;
                // Linear search by display name; entries with empty names are skipped so they
                // never match, and the first match stops the loop.
                for (KPTParamDictionary dictionary : installedDicts) {
                    if (!TextUtils.isEmpty(dictionary.getDictDisplayName()) && dictionary.getDictDisplayName().equals(dictDisplayName)) {
                        isDictExist = true;
                        break;
                    }
                }
                return isDictExist;
            }

            private void updateTransliterationFlagAndPublishEvent(DictListChangeEvent data) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // Per-language preference key, e.g. display name Hindi gives Hindi_trans; its
                // default comes from the def_transliteration resource.
                String transliterationKey = data.mDictDisplayName + "_trans";
                boolean isTransliterationOn = sharedPreferences.getBoolean(transliterationKey, getResources().getBoolean(R.bool.def_transliteration));

                // Reconciliation runs only when the dictionary is marked for transliteration
                // auto-download or the flag is already on; otherwise the flag is untouched but the
                // update event below is still published.
                if (data.isTransAutoDownloadDict || isTransliterationOn) {
                    boolean isDictExist = false;
                    // A null installed list counts as the dictionary not being present.
                    if (data.installedDicts != null) {
                        isDictExist = checkIsDictExist(data.installedDicts, data.mDictDisplayName);
                    }
                    // The preference is made to match whether the dictionary is installed: flag on
                    // but dictionary absent writes false, flag off but dictionary installed writes
                    // true, and analytics is sent only on such a change.
                    if (isTransliterationOn != isDictExist) {
                        sharedPreferences.edit().putBoolean(transliterationKey, isDictExist).commit();
                        AnalyticsEvent analyticsEvent;
                        // The analytics label prefers the GA locale for the dictionary and falls
                        // back to the raw display name when none is found.
                        String gaLocaleString = AddonUtils.getGaLocle(data.mDictDisplayName, getApplicationContext());
                        if (gaLocaleString != null) {
                            analyticsEvent = AnalyticsPublisher.getScreenViewEvent("Settings.main", "Settings", "Transliteration", gaLocaleString);
                        } else {
                            analyticsEvent = AnalyticsPublisher.getScreenViewEvent("Settings.main", "Settings", "Transliteration", data.mDictDisplayName);
                        }
                        // Dimension index 16 receives enable or disable, matching the newly
                        // written flag value.
                        analyticsEvent.addCustomDimension(16, isDictExist ? GAConstants.Values.ENABLE : GAConstants.Values.DISABLE);
                        AnalyticsPublisher.publishEvent(analyticsEvent);
                    }
                }

                // Published unconditionally, so listeners hear about this display name even when
                // no flag changed.
                TransFlagUpdateEvent event = new TransFlagUpdateEvent();
                event.mDisplayName = data.mDictDisplayName;
                RxEventBus.publishEvent(event);
            }

            @Override
            public void accept(DictListChangeEvent dictListChangeEvent) throws Exception {
                updateInstalledLanguages(dictListChangeEvent);
                // Publishes a plain string as a Behavior-type event between the two steps; the
                // string's own text warns against changing it, so subscribers of that bus type
                // should be checked before moving or removing this call.
                RxEventBus.publishEvent("Some junk event which caused dana to waste lot of time. Change at your own risk", RxEventBus.Type.Behavior);
                updateTransliterationFlagAndPublishEvent(dictListChangeEvent);
            }
        });
    }

    private void observeForLifeCycleEvent() {
        RxEventBus.observableForEvent(LifeCycleEvent.class).observeOn(Schedulers.computation()).subscribe(new Consumer<LifeCycleEvent>() {
            @Override
            public void accept(LifeCycleEvent lifeCycleEvent) throws Exception {
                // Logs the active thread count at error level on every lifecycle event before
                // delegating.
                Timber.e("Threads in group are " + Thread.activeCount());
                handleLifeCycleEvent(lifeCycleEvent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getMessage());
            }
        });
    }

    private void registerForImeChangeBroadCast() {
        // Registers a receiver for the system input-method-changed broadcast on the application
        // context; any failure is logged and startup continues.
        try {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED");
            InputMethodChangeReceiver broadcastReceiver = new InputMethodChangeReceiver();
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            Timber.e(e, "Error while regstering for IME change broadcast receiver");
        }
    }


    /**
     * Builds a category/action/label event and publishes it in one step.
     */
    private void sendGAEvents(String category, String action, String label) {
        AnalyticsPublisher.publishEvent(AnalyticsPublisher.getEvent(category, action, label));
    }

    /**
     * Reacts on the io pool to successful file downloads by dispatching on the file name, compared
     * case-insensitively; null names and names matching no branch cause nothing. The returned
     * Disposable is the only handle for ending the subscription.
     */
    private Disposable subscribeForJsonDownloadEvent() {
        return RxEventBus.observableForEvent(XploreeFileDownloadSuccessEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<XploreeFileDownloadSuccessEvent>() {
                    @Override
                    public void accept(XploreeFileDownloadSuccessEvent fileDownloadSuccessEvent) throws Exception {
                        if (fileDownloadSuccessEvent.fileName != null) {
                            // For each known file, the matching helper's cached state is cleared
                            // or reparsed.
                            if (fileDownloadSuccessEvent.fileName.equalsIgnoreCase("HttpHeaders.json")) {
                                HttpHeadersDownloadManager.clearHttpHeadersList();
                            } else if (fileDownloadSuccessEvent.fileName.equalsIgnoreCase("user_locations.json")) {
                                //removing downloaded user location from list
                                UserLocationsHelper.resetUserLocationList();
                            } else if (fileDownloadSuccessEvent.fileName.equalsIgnoreCase("home_screen.json")) {
                                HomeScreenComponentProvider.clearData();
                            } else if (fileDownloadSuccessEvent.fileName.equalsIgnoreCase("addon_compatibility_matrix.json")) {
                                // Addon names are reparsed; then, if the translation manager
                                // exists and its main switch is on, it checks for a database
                                // update.
                                Context context = XploreeApp.this.getApplicationContext();
                                AddonUtils.parseAddonNames(context);
                                if (suggestionTranslationManager != null && suggestionTranslationManager.isMainSwitchOn(context))
                                    suggestionTranslationManager.lookForCurrentDBUpdate(context);
                            } else if (fileDownloadSuccessEvent.fileName.equalsIgnoreCase("themes.json")) {
                                ThemesManagementHelper.resetCategoryStates(XploreeApp.this.getApplicationContext());
                            } else if (fileDownloadSuccessEvent.fileName.equalsIgnoreCase("fancy_font_map.json")) {
                                // Fancy-font downloads are handled only in builds with fancy fonts
                                // enabled; otherwise the event is dropped.
                                if (com.priroto.ime.BuildConfig.ENABLE_FANCY_FONTS) {
                                    FancyFontManager fancyFontManager = FancyFontManager.getInstance();
                                    Timber.d("Received fancy font file downloaded event");
                                    fancyFontManager.handleFontDownload(getApplicationContext());
                                }
                            } else if (fileDownloadSuccessEvent.fileName.equalsIgnoreCase("stamps_mapping.json")) {
                            }
                        }
                    }
                });
    }

    /**
     * Marks in preferences that installed apps have been captured; the flag is always written as
     * true.
     */
    private void updateInstalledAppsPrefrence() {

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KPTConstants.INSTALLED_APPS_CAPTURED, true);
        editor.commit();
    }

    /**
     * Rebuilds the installed-language list from the event's dictionaries, keeping only loaded
     * ones, and stores it as JSON along with the index of the priority-0 dictionary.
     */
    private void updateInstalledLanguages(DictListChangeEvent event) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        final List<InstalledLanguage> list = new ArrayList<>();
        // Requires installedDicts to be non-null, since its length is read directly.
        final int count = event.installedDicts.length;
        for (int i = 0; i < count; i++) {
            KPTParamDictionary dictionary = event.installedDicts[i];
            if (dictionary.isDictLoaded()) {
                KPTLanguageItem languageItem = DataMarshaller.convertToLanguageItem(dictionary);
                InstalledLanguage installedLangauge = new InstalledLanguage();
                installedLangauge.displayaName = dictionary.getDictDisplayName();
                installedLangauge.locale = languageItem.mLocale.toString();
                Timber.e("script of installed languages" + languageItem.mScript);
                installedLangauge.script = languageItem.mScript;
                installedLangauge.gaLocale = AddonUtils.getGaLocle(installedLangauge.displayaName, this);
                list.add(installedLangauge);
                if (dictionary.getDictPriority() == 0) {
                    // The stored index counts positions in the event array, unloaded dictionaries
                    // included, e.g. [unloaded, loaded with priority 0] stores 1 while the saved
                    // list holds a single entry.
                    editor.putInt("current_language", i);
                }
            }
        }
        // Both values are committed in one synchronous write; the list is written even when empty.
        editor.putString("installed_languages", JsonUtils.string(list));
        editor.commit();
    }

    private void updateKeyboardState() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A false or missing keyboard_state flag schedules the worker; once it is true, keyboard
        // opens no longer queue it.
        boolean keyboard_state = sharedPreferences.getBoolean("keyboard_state", false);
        if (!keyboard_state)
            XploreeWorkManager.addWorker(KeyboardStateWorker.getWorkRequest());
    }

    private void updateLocationToDiscoveryEngine() {
        KptLocationObserver kptLocationObserver = KptLocationObserver.getInstance();
        // Only a previously stored location is forwarded, with latitude and longitude sent as
        // decimal strings.
        if (kptLocationObserver.hasStoredLocation()) {
            DiscoveryEngine.updateLocation(kptLocationObserver.getCity(),
                    Double.toString(kptLocationObserver.getLatitude()),
                    Double.toString(kptLocationObserver.getLongitude()));
        }
    }

    /**
     * Null unless the clipboard build flag was enabled during onCreate.
     */
    public EasyClipboardManager getClipboardManager() {
        return clipboardManager;
    }


    /**
     * Creates the manager on first call; onCreate calls this early, so later callers get that same
     * instance.
     */
    public SmartThemesManager getSmartThemesManager() {
        if (smartThemesManager == null) {
            smartThemesManager = new SmartThemesManager(this);
        }
        return smartThemesManager;
    }

    /**
     * Null when the translation build flag is off.
     */
    public SuggestionTranslationManager getSuggestionTranslationManager() {
        return suggestionTranslationManager;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.ERROR)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // RxJava reads this property when its buffer size is first needed, so it is set before any
        // Rx work in the process; bounded operators then default to 8-element buffers.
        System.setProperty("rx2.buffer-size", "8");
        // Rewrites Rx error stack traces to point at the subscribe site; installed early so later
        // subscriptions benefit.
        RxDogTag.install();
        // Interim global error handler that only prints the stack trace; initializeLogging
        // replaces it a few steps later.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        Settings.init(this);
        // From here on, uncaught exceptions and Timber logs go through the handlers set up there.
        initializeLogging();
        XploreeWorkManager.init(this);
        // The translation manager is built only under the build flag, and its database is set up
        // only if its main switch is on.
        if (BuildConfig.ENABLE_WTW_TRANSLATION) {
            suggestionTranslationManager = new SuggestionTranslationManager();
            if (suggestionTranslationManager.isMainSwitchOn(this))
                suggestionTranslationManager.initDBFlow(this);
        }
        FontfileProvider.init(this);
        BOEFontfileProvider.init(this);
        // Installs a view-inflation interceptor so views using the fontPath attribute get their
        // font applied.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build()))
                .build());
        BrandCampaignProvider.init(this);
        KptFirebaseRemoteConfig.init(this);
        KeyboardSessionObservables.init(this);
        initializeRxKptEngine();
        // Registered right after engine initialization so suggestions are served through the
        // engine wrapper.
        Suggest.registerProvider(new EngineWrapper());
        UserLocationsHelper.init(this);
        LearnHelper.init(this);
        initializeAnalytics();
        //below line is for enabling vector drawable support
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        PreservedConfigurations.setIfBetaBuild(getApplicationContext());
        PreservedConfigurations.isOemBuild(getApplicationContext());
        PreservedConfigurations.getPreInstalledAddons(getApplicationContext());
        // Configures the GIF module with the external HTTP client, a 300 * 1024 * 1024 byte (300
        // MiB) disk cache, no image prefetching and no search bar.
        Gifex.init(new Gifex.Configuration()
                .httpClient(KptServiceProvider.getExternalOkHttpClient(this))
                .diskCacheLimit(300 * 1024 * 1024)
                .prefetchImages(false)
                .showSearchBar(false));
        EmojiUtils.initEmojiCompat(this);
        initRemoteConfigValues();
        // Parses a built-in white theme from inline JSON; getThemeImages later reads the current
        // theme from Themes, so a theme is parsed before that call.
        Themes.getInstance().parseTheme(this,
                "{\"theme_id\": 0,\"theme_name\": \"White\",\"gradient_angle\":270,\"kb_menu_item_bg\" : \"#0D000000\",\"theme_preview_image_url\": \"https://themes.example/white_preview.png\",\"keyboard_bg_start\": \"#FFFFFFFF\",\"keyboard_bg_end\": \"#FFFFFFFF\",\"key_bg_normal\": \"#FFF4F5F5\",\"key_bg_pressed\": \"#FFBDC6C9\",\"fun_keys_bg_normal\": \"#FFf9f9f9\",\"fun_keys_bg_pressed\": \"#FFBDC6C9\",\"keys_primary_text\": \"#FF37474F\",\"keys_secondary_text\": \"#B337474F\",\"func_keys_text\": \"#FF4CAF50\",\"gesture_tail\": \"#FF4CAF50\",\"key_preview_text\": \"#FFFFFFFF\",\"popup_bg\": \"#FF4CAF50\",\"sugg_bar_bg\": \"#FFF9F9F9\",\"acc_sugg_txt\": \"#FF4CAF50\",\"intenticon_font_color\": \"#FF4CAF50\",\"yahoo_font_color\": \"#FF4101af\",\"key_highlight_bg\": \"#FFBDC6C9\",\"time_stamp\" : \"2018-06-10 00:00:25\"}");
        installProviderIfNeeded();
        KptLocationObserver.init(this);
        DiscoveryEngineUtils.init(this);
        StickerText.getInstance().init(getApplicationContext());
        // Upgrade handling runs after settings, logging and engine setup and before the discovery
        // engine is initialized.
        UpgradeHandlingUtils.handleUpgradeScenarioConfigs(this);
        initExtensionManager();
        RetentionAnalyticsUtils.updateAppInstalledDate(this);
        // Hardcoded-location values and the server URL come from editable configurations; the user
        // id is the same unique id given to Crashlytics.
        DiscoveryEngine.init(this, new DiscoveryEngine.Configuration()
                .appVersion("V5.2.1")
                .serverVersion("v2.0.0")
                .isLocationHardcoded(EditableConfigurations.isLocationHardcoded(this))
                .hardcodedLocation(EditableConfigurations.getHardcodedLocation(this))
                .hardcodedLatitude(EditableConfigurations.getHardcodedLatitude(this))
                .hardcodedLongitude(EditableConfigurations.getHardcodedLongitude(this))
                .environment("testing")
                .userId(UniqueIdProvider.getUniqueId(this))
                .okHttpClient(KptServiceProvider.getInternalOkHttpClient(this))
                .baseUrl(EditableConfigurations.getDiscoveryServerUrl(this)));

        // Runs after DiscoveryEngine.init so the stored location reaches an initialized engine.
        updateLocationToDiscoveryEngine();

        if (com.priroto.ime.BuildConfig.ENABLE_CLIPBOARD) {
            clipboardManager = new EasyClipboardManager();
            clipboardManager.init(this);
        }

        NotificationChannelManager.createNotificationChannels(getApplicationContext());
        // Also pushes to the discovery engine, so it too comes after that engine's init.
        fetchAdvertisingId();
        // Creates the smart-themes manager through the lazy getter and initializes it, so
        // onNetworkConnected can use the field afterwards.
        getSmartThemesManager().init();
        // Event subscriptions are set up after the managers their handlers call into exist.
        observeForLifeCycleEvent();
        observeForCoreInitializedEvent();
        observeForDictListChangeEvent();

        // Queues the image download for the theme that is current after parsing.
        getThemeImages(Themes.getInstance().getCurrentTheme());
        initStickersContent();
        SessionManager.init(this);
        registerForImeChangeBroadCast();
        // The Disposable is not kept, so this subscription lasts for the process lifetime.
        subscribeForJsonDownloadEvent();
        AddonDownloadManager.getInstance().init(getApplicationContext());

        if (com.priroto.ime.BuildConfig.ENABLE_FANCY_FONTS) {
            FancyFontManager fancyFontManager = FancyFontManager.getInstance();
            // Restores the previously selected fancy font, with Default when none was saved.
            String fancyFontConfig = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("SelectedFancyFont", "Default");
            fancyFontManager.init(getApplicationContext(), fancyFontConfig);
        }

    }

    /**
     * Relies on smartThemesManager having been created during onCreate; forwards network
     * availability to it.
     */
    public void onNetworkConnected() {
        smartThemesManager.onNetworkConnected();
    }

    @Override
    public void onProviderInstallFailed(int i, Intent intent) {
        Timber.e("Provider Install failed" + i);
    }

    @Override
    public void onProviderInstalled() {
        // Success callback; it only logs.
        Timber.d("Provider install successful");
    }
}
