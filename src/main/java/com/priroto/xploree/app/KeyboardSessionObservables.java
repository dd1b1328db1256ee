/*
 * Subscribes a singleton to keyboard-session events on an event bus and turns remote config values
 * into shared preferences, dialogs and scheduled work. init stores the context, starts a handler
 * thread for remote-config work and subscribes to keyboard-open, IME-start, dialog, locale-change
 * and remote-config-check events. A remote-config-check event that passes a time gate is routed by
 * its fetch code to fetch helpers that write preferences. Later keyboard-open events read those
 * preferences to decide on the base update dialog. The market-card fetch caches parsed Things in a
 * shared list and hands them to DiscoveryCategoryStore when the first card's dates are valid.
 */
package com.priroto.xploree.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnyDialogDisplayedEvent;
import com.priroto.api.event.IMEStartEvent;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.model.DiscoveryResponse;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.event.LocaleChangedDialogEvent;
import com.priroto.ime.event.RemoteConfigCheckEvent;
import com.priroto.ime.keyboard.KeyboardLayoutSetUtils;
import com.priroto.ime.model.CreateAndShowDialogEvent;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.activity.DialogPresenterActivity;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.dialog.DialogHelper;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.XploreeFilesDownloadManager;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.LegalOptInUtils;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.workers.InternalNotificationWorker;

import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class KeyboardSessionObservables {
    /**
     * Equals 60000 ms, which is one minute; the remote-config filter adds it to the first event
     * time to decide when events may pass.
     */
    private static final long FIVE_MINTUES = 1000 * 60;
    public static final String USER_AGENT = "Adaptxt";
    /**
     * Set only by registerObservables; every preference read, dialog and activity start uses it,
     * so init must run before any event arrives.
     */
    private Context mContext;
    /**
     * Zero means no gating window is open; the remote-config filter sets it on the first event and
     * remoteConfigCheckEventAction resets it to zero when an event gets through.
     */
    private long mRemoteConfigFirstEventTime = 0;
    /**
     * Same gating scheme as the remote-config time, but for IME start events; the flatMap step
     * resets it to zero.
     */
    private long mIMEStartFirstEventTime = 0;
    /**
     * Holds the Things from the last parsed market card; fetchMarketCardData replaces its
     * contents, and other code reads or clears it through the accessor methods.
     */
    private ArrayList<Thing> mKptIntentArrayList = new ArrayList<>();
    /**
     * Runs on the looper of the handler thread made in registerObservables, so remote-config
     * handling stays off the main thread and runs one event at a time.
     */
    private Scheduler remoteConfigScheduler;
    public static final KeyboardSessionObservables instance = new KeyboardSessionObservables();
    /**
     * Result codes of checkValidityForMarketingcard; fetchMarketCardData treats any negative code
     * as "do not publish".
     */
    public static final int VALIDITY_FAILED = -1;
    public static final int VALIDITY_FAILED_EXCEPTION = -2;
    public static final int VALIDITY_NOT_REQUIRED = 1;
    public static final int VALIDITY_PASSED = 2;
    public static final int VALIDITY_FUTURE = 3;

    private KeyboardSessionObservables() {
    }

    /**
     * Compares the server base version stored by fetchBaseServerVersion with the built-in 1276; a
     * missing preference defaults to 1276, so no dialog appears before a fetch. Example: stored
     * 1280 with no baseUpdateTime key shows the dialog at once; with the key present, the
     * delay-day rule decides.
     */
    private void checkAndShowBaseUpdateDialog(IBinder iBinder) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        SharedPreferences.Editor editor = sp.edit();
        int serverBaseVerison = sp.getInt("prefBaseServerVersion", 1276);

        // A stored -1 is the failed remote value written through by fetchBaseServerVersion, so
        // nothing is shown.
        if (serverBaseVerison == -1) {
            Timber.e(" FBC failed to give value");
            return;
        }
        Timber.d("1276 <-- currentBaseVersion fetchBaseUpdatedVersion serverBaseVersion -->" + serverBaseVerison);

        if (serverBaseVerison > 1276) {
            if (!sp.contains("baseUpdateTime")) {
                showBaseUpdateDialog(mContext, iBinder);
            } else {
                long baseupdatedelayDays = sp.getLong("prefBaseUpdateDelayDays", 1);
                preCheckAndshowBaseUpdateDialog(sp, iBinder, baseupdatedelayDays);
            }

        } else if (serverBaseVerison == 1276) {
            // Writing 0 makes the key present, but preCheckAndshowBaseUpdateDialog treats a shown
            // time of 0 as never shown, so a later higher server version still shows the dialog at
            // once.
            editor.putLong("baseUpdateTime", 0);
            editor.commit();
        }
    }

    /**
     * Schedules an internal notification worker for a newer version in two steps. On the first
     * call above 1276, the push flag is false, so the worker gets delay 0 and the push flag is
     * set. On a later call the worker gets ver_update_duration and the job flag is set, which
     * blocks further scheduling. A value of exactly 1276 cancels the tagged work.
     */
    private void fetchXploreeVersionUpdate(KptFirebaseRemoteConfig instance) {

        Long xploreeUpdateVersion = instance.getLongValueForKey("base_update");
        int xploreeVersionupdate = xploreeUpdateVersion.intValue();

        // -1 is the failed-fetch value; the method then does nothing.
        if (xploreeVersionupdate != -1) {


            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

            boolean alreadyAdded = sp.getBoolean("versionupdate.job.added.internalnotifications", false);

            if (xploreeVersionupdate > 1276 && !alreadyAdded) {
                boolean versionPushStatus = sp.getBoolean("versionupdate.push.shown", false);
                if (versionPushStatus) {
                    long version_update_duration = instance.getLongValueForKey("ver_update_duration");
                    XploreeWorkManager.addWorker(InternalNotificationWorker.getWorkRequest(1, version_update_duration));
                    updateVersionJobPreference(mContext, true);
                } else {
                    XploreeWorkManager.addWorker(InternalNotificationWorker.getWorkRequest(1, 0L));
                    updateVersionPushPreference(mContext, true);
                }
            } else if (xploreeVersionupdate == 1276) {
                XploreeWorkManager.cancelWork("1_tagforIntntfJob");
            } else {
                Timber.d("fetchXploreeVersionUpdate" + xploreeUpdateVersion);
            }

        }
    }

    public static KeyboardSessionObservables getInstance() {
        return instance;
    }

    /**
     * Each call runs registerObservables again, starting another handler thread and adding
     * duplicate subscriptions, so call it once with a long-lived context.
     */
    public static void init(Context context) {
        getInstance().registerObservables(context);
    }

    /**
     * Shows the dialog unless it was shown within the delay window. Days are converted with long
     * arithmetic: days × 86,400,000 ms. Example: shownTime 1,000,000 with 2 days gives a limit of
     * 173,800,000; a call before that aborts. A shownTime of 0 always shows.
     */
    private void preCheckAndshowBaseUpdateDialog(SharedPreferences sp, IBinder iBinder,
                                                 long baseupdatedelayDays) {
        long shownTime = sp.getLong("baseUpdateTime", 0);
        long currentTimeMills = System.currentTimeMillis();
        long shownTimePlusOneday = shownTime + (baseupdatedelayDays * 24 * 60 * 60 * 1000);

        Timber.d(currentTimeMills + "<--- shownTimePlusOneday -->" + shownTimePlusOneday);

        Log.e("rcevent", " fetchBaseUpdatedVersion status --> " + currentTimeMills + "<--- shownTimePlusOneday -->" + shownTimePlusOneday + " lastShownDialogTime " + shownTime);
        if (shownTime != 0 && currentTimeMills < shownTimePlusOneday) {
            Log.e("rcevent", " fetchBaseUpdatedVersion Aborting -->" + "Failed to show Base update dialog due to 24 hour time stamp ");
        } else {
            showBaseUpdateDialog(mContext, iBinder);
        }
    }

    /**
     * The mContext parameter shadows the field. Any exception from building the dialog or
     * publishing the event is caught and logged, so it never reaches the keyboard-open
     * subscription that calls this method.
     */
    private void showBaseUpdateDialog(Context mContext, IBinder iBinder) {
        try {
            Dialog baseUpdatedailog = DialogHelper.showBaseUpdateDialog(mContext, iBinder);
            AnyDialogDisplayedEvent anyDialogDisplayedEvent = new AnyDialogDisplayedEvent();
            anyDialogDisplayedEvent.dialog = baseUpdatedailog;

            // Publishes the created dialog so other bus subscribers learn that a dialog is on
            // screen.
            RxEventBus.publishEvent(anyDialogDisplayedEvent);

        } catch (Exception e) {
            Timber.e(" Failed to show Base update dialog" + " exception message ? " + e.getMessage());
            Log.e("rcevent", " fetchBaseUpdatedVersion Aborting -->" + "Failed to show Base update dialog" + " exception message " + e.getMessage());
        }
    }

    /**
     * Downloads xpl files at most once per configured interval of IME starts. The first event
     * opens a window; later events pass only once more than frequency minutes have gone by.
     * Example: with frequency 30, events at 0 and 20 minutes are dropped and one at 31 minutes
     * passes and resets the window. On an error this observer disposes itself and subscribes
     * again, so a failed download does not end the listening.
     */
    private void subscribeIMEStartEvent() {
        RxEventBus.observableForEvent(IMEStartEvent.class, RxEventBus.Type.Behavior)

                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IMEStartEvent>() {
                    @Override
                    public boolean test(IMEStartEvent iMEStartEvent) throws Exception {
                        if (mIMEStartFirstEventTime == 0) {
                            mIMEStartFirstEventTime = System.currentTimeMillis();
                        }
                        // Frequency is in minutes: fetchXplFilesUpdateTime stores it and it is
                        // multiplied by 60000 here.
                        int frequency = EditableConfigurations.getAtxUpdateFrequency(mContext);
                        long reminderDelay = mIMEStartFirstEventTime +
                                 frequency * 60000;

                        return System.currentTimeMillis()
                                > reminderDelay;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<IMEStartEvent, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(IMEStartEvent iMEStartEvent) throws Exception {
                        // Resets the window before the download, so the next IME start opens a new
                        // interval.
                        mIMEStartFirstEventTime = 0;
                        return XploreeFilesDownloadManager.downloadXplFile(mContext);
                    }
                })
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        //Unused
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "exception occurred on IME start event");
                        dispose();
                        // Builds a fresh chain, because the disposed observer receives nothing
                        // more.
                        subscribeIMEStartEvent();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Runs on remoteConfigScheduler after the gate in registerObservables. It resets that gate,
     * then picks work by the fetch code: 2 checks only EULA/PP, 3 checks only the market card, 1
     * runs the full refresh, and any other value only logs.
     */
    Consumer<RemoteConfigCheckEvent> remoteConfigCheckEventAction = new Consumer<RemoteConfigCheckEvent>() {
        @Override
        public void accept(RemoteConfigCheckEvent remoteConfigCheckEvent) throws Exception {

            // Clearing the time lets the next event open a new one-minute window.
            mRemoteConfigFirstEventTime = 0;
            KptFirebaseRemoteConfig instance = KptFirebaseRemoteConfig.getInstance();
            Log.e("rcevent", "status --> " + "recived event now starting fetching from FBConsole");

            switch (remoteConfigCheckEvent.mWhatTobeFetched) {
                case 2:
                    // *** EULA or PP version checking
                    fetchEulaOrPpUpdate(instance);
                    break;


                case 1:
                    //  ************************** EULA or PP version checking
                    fetchEulaOrPpUpdate(instance);


                    // *************** marketCardupdate checking
                    fetchMarketCardUpdate(instance);

                    // Beta builds skip the delay-day and version-notification steps, but
                    // fetchBaseServerVersion below still stores the server version.
                    if (!PreservedConfigurations.isBetaBuild(mContext)) {
                        // *** check if Base update needed
                        fetechBaseUpdateDelayDays(instance, remoteConfigCheckEvent);

                        //Base update check
                        fetchXploreeVersionUpdate(instance);
                    }

                    // set Commit content Black list
                    fetchCommitContentBlackList(instance);

                    // set xpl files update time
                    fetchXplFilesUpdateTime(instance);

                    // set cricker schedule update time
                    fetchCricketScheduleUpdateTime(instance);

                    // pixture attributon
                    fetchPixtureAttribution(instance);

                    // brand image cricket values
                    fetchBrandImageCricketValues(instance);

                    // Stores the value that checkAndShowBaseUpdateDialog reads on the next
                    // keyboard open.
                    fetchBaseServerVersion(instance);
                    break;

                case 3:
                    fetchMarketCardUpdate(instance);
                    break;

                default:
                    Log.e("KPT", " default value cant fetch anything");
            }
        }
    };

    /**
     * A null remote value leaves the matching stored app list unchanged.
     */
    public void fetchSmartEditStripValues(KptFirebaseRemoteConfig instance) {
        String appNameList = instance.getStringValueForKey("web_edit_app_list");
        if (appNameList != null) {
            PreservedConfigurations.setWebEditAppList(mContext, appNameList);
        }
        String appNameList1 = instance.getStringValueForKey("text_formatting_unsupported_app_list");
        if (appNameList1 != null) {
            PreservedConfigurations.setTextFormattingUnsupportedList(mContext, appNameList1);
        }

    }

    /**
     * Both values are passed to the setters as returned, with no null check.
     */
    public void fetchBrandImageCricketValues(KptFirebaseRemoteConfig instance) {
        String imageLink = instance.getStringValueForKey("brand_image_cricket");
        EditableConfigurations.setBrandImageCricketUrl(mContext, imageLink);

        String cta = instance.getStringValueForKey("brand_image_cricket_cta");
        EditableConfigurations.setBrandImageCricketCTA(mContext, cta);
    }

    /**
     * Opens DialogPresenterActivity as dialog type 1 with the dictionary name and both locales.
     * NEW_TASK is needed because mContext is not necessarily an Activity. CLEAR_TASK is added only
     * when the event carries a package name other than this app's; a null package name gets
     * NEW_TASK alone.
     */
    Consumer<LocaleChangedDialogEvent> showLocaleChangeDialog = new Consumer<LocaleChangedDialogEvent>() {
        @Override
        public void accept(LocaleChangedDialogEvent event) throws Exception {

            String selectedLocalelanguage = KeyboardLayoutSetUtils.getLanugageName(event.deviceLocale);


            Intent intent = new Intent(mContext, DialogPresenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String packageName = event.packageName;
            if(packageName != null) {
                if (!packageName.equals("com.priroto.xploree.app"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            intent.putExtra("selected_locale_dictionary_name", selectedLocalelanguage);
            intent.putExtra("keyboard_locale", event.keyboardLocale);
            intent.putExtra("device_locale", event.deviceLocale);
            intent.putExtra("dialog_type", 1);

            mContext.startActivity(intent);
        }
    };

    /**
     * The value is stored even when it is -1; checkAndShowBaseUpdateDialog treats that as a failed
     * fetch.
     */
    public void fetchBaseServerVersion(KptFirebaseRemoteConfig instance) {
        Long xploreeUpdateVersion = instance.getLongValueForKey("base_update");
        int xploreeVersionupdate = xploreeUpdateVersion.intValue();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putInt("prefBaseServerVersion", xploreeVersionupdate).commit();

    }

    /**
     * When the server EULA/PP version is higher than the stored one (default 1), it stores the new
     * version, clears optin.eula and sets eula_updated_for_opt_in. Example: server 3 and local 2
     * trigger the reset; an equal or lower value changes nothing, and -1 only logs.
     */
    public void fetchEulaOrPpUpdate(KptFirebaseRemoteConfig instance) {
        Long eulaUpdateVersion = instance.getLongValueForKey("eula_update");

        int eulaServerVersion = eulaUpdateVersion.intValue();
        Timber.d(" Remote Config Server Eula version" + eulaServerVersion);

        if (eulaServerVersion != -1) {

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

            int localEulaorPPversion = sp.getInt("eula.pp.version", 1);
            Timber.e(" Preference Eula version" + localEulaorPPversion);
            Log.e("rcevent", " fetchEulaOrPpUpdate status -->" + eulaServerVersion + " <--eulaServerVersion  localEulaorPPversion--> " + localEulaorPPversion);

            if (eulaServerVersion > localEulaorPPversion) {

                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("eula.pp.version", eulaServerVersion);
                editor.putBoolean("optin.eula", false);
                editor.putBoolean("eula_updated_for_opt_in", true);

                editor.commit();
            }

        } else {
            Log.e("rcevent", " fetchEulaOrPpUpdate Aborting --> failed fetching from FBConsole value " + eulaServerVersion);
        }
    }

    /**
     * Keeps prefBaseUpdateDelayDays in step with the server. On -1 an existing value stays, or 1
     * is seeded if none exists. Otherwise the server value is written when the key is missing or
     * when it differs from the stored value.
     */
    public void fetechBaseUpdateDelayDays(KptFirebaseRemoteConfig instance, RemoteConfigCheckEvent remoteConfigCheckEvent) {
        Long baseUpdateDelayDays = instance.getLongValueForKey("base_update_delay_days");

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        Log.e("rcevent", "status --> fetechBaseUpdateDelayDays ? " + baseUpdateDelayDays);

        if (baseUpdateDelayDays == -1) {
            Log.e("rcevent", "status --> fetechBaseUpdateDelayDays failed from firebase console ? " + baseUpdateDelayDays);

            if (!sp.contains("prefBaseUpdateDelayDays")) {
                editor.putLong("prefBaseUpdateDelayDays", 1);  // First time will take default value is one
                editor.commit();
            }
        } else if (sp.contains("prefBaseUpdateDelayDays")) {
            Long localbaseUpdateDelayDays = sp.getLong("prefBaseUpdateDelayDays", 1);

            Log.e("rcevent", " fetechBaseUpdateDelayDays status -->" + localbaseUpdateDelayDays + " <-- localDelayDays    serverBaseUpdateDelayDays -->" + baseUpdateDelayDays);

            if (baseUpdateDelayDays != localbaseUpdateDelayDays) {
                editor.putLong("prefBaseUpdateDelayDays", baseUpdateDelayDays);
                editor.commit();

            }
        } else {
            editor.putLong("prefBaseUpdateDelayDays", baseUpdateDelayDays);
            editor.commit();
        }
    }

    /**
     * Processes the card only when the server version is higher than marketCardVersion (default
     * 1). fetchMarketCardData stores the version only for cards that are not future-dated, so a
     * future card is checked again on later fetches.
     */
    public void fetchMarketCardUpdate(KptFirebaseRemoteConfig instance) {
        Long marketCardUpdateVersion = instance.getLongValueForKey("market_card_update");

        int markettingCardServerVerson = marketCardUpdateVersion.intValue();

        Timber.d("Remote Config Server marketCard version" + markettingCardServerVerson);
        if (markettingCardServerVerson != -1) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

            int localMarketingCardVersion = sp.getInt("marketCardVersion", 1);
            Timber.d(" Preference Eula version" + localMarketingCardVersion);

            if (markettingCardServerVerson > localMarketingCardVersion) {
                fetchMarketCardData(instance, markettingCardServerVerson);
            } else {
                Log.e("rcevent", " fetchMarketCardUpdate Aborting --> marketing value is not grater than localvalue  marketvalue" + markettingCardServerVerson + " " + "localMarketCardVersion " + localMarketingCardVersion);
            }
        } else {
            Log.e("rcevent", " fetchMarketCardUpdate" + " Aborting" + " --> " + "failed to fetch from firebase console value is " + markettingCardServerVerson);
        }
    }

    /**
     * Compares whole days in dd-MM-yyyy. Empty or missing dates give NOT_REQUIRED, and a start
     * after today gives FUTURE. Equal start and end pass only on that day; otherwise the range is
     * inclusive at both ends. Example: start on day D and end on day D+2 pass on D through D+2 and
     * fail on D+3. A date that cannot be parsed gives FAILED_EXCEPTION.
     */
    public int checkValidityForMarketingcard(Thing thing) {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        String validtyStartDate = thing.getValidityStartDate();
        String validityEndDate = thing.getValidityEndDate();

        if (validtyStartDate == null || validityEndDate == null || validtyStartDate.length() == 0 || validityEndDate.length() == 0) {
            return (VALIDITY_NOT_REQUIRED);
        }


        Date currentDate = Calendar.getInstance().getTime();
        Date currentDtTm;

        try {
            // Formatting and then parsing drops the time of day, so today becomes midnight and
            // matches how the card dates are parsed.
            currentDtTm = dateFormat.parse(dateFormat.format(currentDate));
        } catch (ParseException e1) {
            e1.printStackTrace();
            return VALIDITY_FAILED_EXCEPTION;
        }


        try {
            Date validityStartDt = dateFormat.parse(validtyStartDate);
            Date validityEndDt = dateFormat.parse(validityEndDate);

            if (validityStartDt.getTime() > currentDtTm.getTime()) {
                return (VALIDITY_FUTURE);
            }

            // Reached only when the start is not in the future; Date equality here means the same
            // midnight.
            if (validityStartDt.equals(validityEndDt)) {
                Log.e("rcevent", " fetchMarketCardUpdate Status --> startdate enddate are same");
                // if both are same we need to show today
                if (currentDtTm.equals(validityStartDt)) {
                    return (VALIDITY_PASSED);
                } else {
                    return (VALIDITY_FAILED);
                }
            } else {
                Log.e("rcevent", " fetchMarketCardUpdate Status --> startdate enddate are NOT SAME");

                if (currentDtTm.getTime() >= validityStartDt.getTime() && currentDtTm.getTime() <= validityEndDt.getTime()) {
                    return (VALIDITY_PASSED);
                } else {
                    return VALIDITY_FAILED;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a card date failed to parse.
        return (VALIDITY_FAILED_EXCEPTION);
    }

    /**
     * Returns the live cached list, so callers see later replacements and clears.
     */
    public ArrayList<Thing> getAnyMarketingCardIfAvailable() {
        return mKptIntentArrayList;
    }

    public void clearMarketingCardIntent() {
        mKptIntentArrayList.clear();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * getInstance() is this same singleton; an empty cache publishes nothing.
     */
    public void checkAndPublishKPTIntentEvent() {
        // *** fetch any data aviablble if yes then list it

        ArrayList<Thing> KptArrayList = KeyboardSessionObservables.getInstance().getAnyMarketingCardIfAvailable();
        Log.e("rcevent", " fetchMarketCardUpdate statsu --> " + "publishing event to show MC card already");

        if (KptArrayList.size() > 0) {
            DiscoveryCategoryStore.addMarketingCategory(KptArrayList);
        }
    }

    /**
     * Parses the remote JSON into Things. A null value or the text "empty" in any letter case
     * counts as no data. Only the first Thing's dates are checked. Parse and runtime exceptions
     * are caught and logged.
     */
    public void fetchMarketCardData(KptFirebaseRemoteConfig instance, int markettingCardServerVerson) {
        String marketcardJsondata = instance.getStringValueForKey("market_card_data");
        if (marketcardJsondata != null && !marketcardJsondata.equalsIgnoreCase("empty")) {
            try {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

                DiscoveryResponse discoveryResponse =
                        DiscoveryParserCompat.
                                parseMarketCardResponse(marketcardJsondata, DiscoveryResponse.class);
                List<Thing> things = discoveryResponse.getGraph();

                if (things != null && things.size() > 0) {
                    // The cache is replaced before validation, so future-dated or expired cards
                    // stay cached too.
                    mKptIntentArrayList.clear();
                    mKptIntentArrayList.addAll(things);
                    Log.e("MC", "things " + mKptIntentArrayList.size());

                    Thing thing = things.get(0);

                    if (thing == null) {
                        Log.e("rcevent", " fetchMarketCardUpdate" + " Aborting" + " --> " + "failed get Thing Model from json ");
                        return;
                    }

                    int markettingvalidty = checkValidityForMarketingcard(thing);

                    // Returns before saving the version, so the next fetch processes this card
                    // again.
                    if (markettingvalidty == VALIDITY_FUTURE) {
                        Log.e("rcevent", " fetchMarketCardUpdate" + " Aborting" + " --> " + "start day is not today let's check tommorow ");
                        return;
                    }

                    SharedPreferences.Editor editor = sp.edit();
                    // Saved for every result except FUTURE, which includes both failure codes, so
                    // a failed or expired card is not processed again at this version.
                    editor.putInt("marketCardVersion", markettingCardServerVerson);
                    editor.commit();

                    Log.e("rcevent", " validity check event " + markettingvalidty);

                    // Stops on FAILED (-1) and FAILED_EXCEPTION (-2); PASSED and NOT_REQUIRED go
                    // on to publish.
                    if(markettingvalidty<0) {
                        return;
                    }
                    checkAndPublishKPTIntentEvent();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("rcevent", " fetchMarketCardUpdate" + " Aborting" + " --> " + "MC json might have failed message" + e.getMessage());
                return;
            }
        } else {
            Log.e("rcevent", " fetchMarketCardUpdate" + " Aborting" + " --> " + "failed to fetch marketing json data from firebase console");
            return;
        }
    }

    // This api is used to fetch event from the remote config server to update commit content black list
    public void fetchCommitContentBlackList(KptFirebaseRemoteConfig instance) {
        // A null value keeps the previously stored blacklist.
        String commitContentBlackList = instance.getStringValueForKey("commit_content_black_list");

        if (commitContentBlackList != null) {
            PreservedConfigurations.setCommitContentBlackList(mContext, commitContentBlackList);
        }
    }

    // This api is used to fetch event from the remote config server to update xplfiles
    public void fetchXplFilesUpdateTime(KptFirebaseRemoteConfig instance) {

        Long xplFilesUpdate = instance.getLongValueForKey("xpl_files_update_time");
        // Stored in minutes; subscribeIMEStartEvent reads it back as its download interval.
        EditableConfigurations.setAtxUpdateFrequency(mContext, xplFilesUpdate.intValue());
    }


    // This api is used to fetch event from the remote config server to update cricket schedule update frequency
    public void fetchCricketScheduleUpdateTime(KptFirebaseRemoteConfig instance) {

        Long hermesScheduleUpdate = instance.getLongValueForKey("cricket_schedule_update");
        // The remote Long is narrowed to int before it is stored.
        EditableConfigurations.setCricketScheduleUpdateFrequency(mContext, hermesScheduleUpdate.intValue());

    }

    public void fetchPixtureAttribution(KptFirebaseRemoteConfig instance) {
        // BuildConfig.PIXTURE_ATTRIBUTION is the fallback when the remote value is not available.
        boolean requirePixtureAttr = instance.getBooleanValueForKey("pixture_attribution",BuildConfig.PIXTURE_ATTRIBUTION);
        EditableConfigurations.setKeyPixtureAttribution(mContext, requirePixtureAttr);

    }

    /**
     * Subscriptions are created in a fixed order but share only mContext and the gate fields, and
     * mContext must be assigned first because each handler reads it.
     */
    public void registerObservables(Context context) {
        mContext = context;

        HandlerThread rcHandlerThread = new HandlerThread(KeyboardSessionObservables.class.getSimpleName());
        // The thread must be started before getLooper() is called, or no looper exists to build
        // the scheduler from.
        rcHandlerThread.start();
        remoteConfigScheduler = AndroidSchedulers.from(rcHandlerThread.getLooper());

        // Register LifeCycle Event
        RxEventBus.observableForEvent(LifeCycleEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<LifeCycleEvent>() {
                    @Override
                    public boolean test(LifeCycleEvent event) throws Exception {
                        // Only KEYBOARD_OPEN events reach lifeCycleEventAction, so the base update
                        // check runs on keyboard open.
                        boolean isKeyboardView = false;
                        if (event.type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
                            isKeyboardView = true;
                        }
                        return isKeyboardView;
                    }
                })
                .subscribe(lifeCycleEventAction);

        // Kept in its own method so its error handler can resubscribe.
        subscribeIMEStartEvent();

        // Create and show Dialog Event
        RxEventBus.observableForEvent(CreateAndShowDialogEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createAndShowDialogAction);

        // Create and show Locale Change Dialog Event
        RxEventBus.observableForEvent(LocaleChangedDialogEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showLocaleChangeDialog, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs locale dialog failures through this error consumer instead of
                        // leaving the error unhandled.
                        String excepMsg = throwable.getMessage();
                        Timber.e(throwable, excepMsg + "LocaleChangedDialogEvent");
                    }
                });

        RxEventBus.observableForEvent(RemoteConfigCheckEvent.class)
                .filter(new Predicate<RemoteConfigCheckEvent>() {
                    // Lets at most one event through per window: the first event records the time,
                    // and events pass only after more than 60000 ms from it. The consumer then
                    // resets the time. Example: events at t0 and t0+30s are dropped, and one at
                    // t0+61s passes.
                    @Override
                    public boolean test(RemoteConfigCheckEvent remoteConfigCheckEvent) throws Exception {
                        if (mRemoteConfigFirstEventTime == 0) {
                            mRemoteConfigFirstEventTime = System.currentTimeMillis();
                        }
                        long reminderDelay = mRemoteConfigFirstEventTime +
                                FIVE_MINTUES;
                        Log.e("rcevent", " Status " + "-->" + " *** " + " Before Debounce time" + " ***");

                        return System.currentTimeMillis()
                                > reminderDelay;
                    }
                }).observeOn(remoteConfigScheduler)
                .subscribe(remoteConfigCheckEventAction, ObservableUtils.GENERIC_ERROR_ACTION);

    }

    /**
     * Shows the opt-in dialog with source "keyboard_open" only while EULA opt-in is not complete.
     */
    Consumer<CreateAndShowDialogEvent> createAndShowDialogAction = new Consumer<CreateAndShowDialogEvent>() {
        @Override
        public void accept(CreateAndShowDialogEvent createAndShowDialogEvent) throws Exception {
            if (!LegalOptInUtils.isEULAoptinCompleted(mContext)) {
                LegalOptInUtils.showOptInDialog(mContext, "keyboard_open", true);
            }
        }
    };

    /**
     * Gets only keyboard-open events and passes their window token, which the dialog helper
     * receives.
     */
    Consumer<LifeCycleEvent> lifeCycleEventAction = new Consumer<LifeCycleEvent>() {
        @Override
        public void accept(LifeCycleEvent event) throws Exception {
            checkAndShowBaseUpdateDialog(event.iBinder);
        }
    };

    /**
     * Once true, fetchXploreeVersionUpdate schedules no further version notification work.
     */
    private void updateVersionJobPreference(Context context, boolean state) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("versionupdate.job.added.internalnotifications", state);
        editor.commit();
    }

    /**
     * Once true, fetchXploreeVersionUpdate takes its delayed-notification branch.
     */
    private void updateVersionPushPreference(Context context, boolean state) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("versionupdate.push.shown", state);
        editor.commit();
    }

}
