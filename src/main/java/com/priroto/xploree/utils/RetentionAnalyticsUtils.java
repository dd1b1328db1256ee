package com.priroto.xploree.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.priroto.xploree.helper.AnalyticsManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Tracks on which distinct days the app was opened and sends 14-day and 28-day retention events
 * once each.
 */
public class RetentionAnalyticsUtils {

    private static final String PREF_RETENTION_FILE_NAME = "pref_retention_file_name";

    private static final String PREF_APP_INSTALLED_DATE_MILLS = "app_installed_date_millis";
    private static final String PREF_APP_OPENED_DATE_LIST = "app_opened_date_list";
    private static final String PREF_FOURTEEN_DAYS_EVENT_SENT = "fourteen_days_event_sent";
    private static final String PREF_TWENTY_EIGHT_DAYS_EVENT_SENT = "twenty_eight_days_event_sent";
    private static final String RETENTION_FOURTEEN_DAYS_EVENT_NAME = "retention_fourteen_days";
    private static final String RETENTION_TWENTY_EIGHT_DAYS_EVENT_NAME = "retention_twenty_eight_days";
    private static final int FOURTEEN_DAYS_MIN_APP_OPENED_COUNT = 10;
    private static final int TWENTY_EIGHT_DAYS_MIN_APP_OPENED_COUNT = 22;
    /**
     * 14 days times 86,400,000 ms; the 28-day value below is twice this.
     */
    private static final long FOURTEEN_DAYS_INTERVAL = 1209600000L;
    private static final long TWENTY_EIGHT_DAYS_INTERVAL = 2419200000L;
    private static final long ONE_DAY_IN_MILLISEC = 86400000L;

    public static void performAppOpenedRetentionAnalytics(Context context) {
        // Runs the preference I/O off the calling thread on the given scheduler.
        Observable.just(context)
                .subscribeOn(Schedulers.computation())
                .subscribe(new DisposableObserver<Context>() {
                    @Override
                    public void onNext(Context context) {
                        /**
                         * Preference path : pref_retention_file_name/app_opened_date_list
                         *
                         * #Build a set of the dates on which the app was opened.
                         * #Compare against min app open count to fire the analytics event.
                         * #Fire firebase event if 28 days have passed and the count is >= 22,
                         * #Fire firebase event if 14 days have passed and the count is >= 10
                         * #Clear the preferences if all the events are fired.
                         */

                        /** Get all the keys for pending analytics events to process. */
                        SharedPreferences pref = context.getSharedPreferences(PREF_RETENTION_FILE_NAME,
                                Context.MODE_PRIVATE);
                        boolean isFourteenDaysEventSent = pref.getBoolean(PREF_FOURTEEN_DAYS_EVENT_SENT, false);
                        boolean isTwentyEightDaysEventSent = pref.getBoolean(PREF_TWENTY_EIGHT_DAYS_EVENT_SENT, false);
                        /**
                         * If both the events for retention already fired then no need to check anything
                         */
                        if (isTwentyEightDaysEventSent && isFourteenDaysEventSent) {
                            // If both events are sent we need not collect data for retention. So clear it.
                            if (pref.contains(PREF_APP_OPENED_DATE_LIST)) {
                                // Once both events are sent, the date list is no longer needed and
                                // is removed.
                                pref.edit().remove(PREF_APP_OPENED_DATE_LIST).commit();
                            }
                            /** Return the call here as any part of data collection is not needed. */
                            return;
                        } else {
                            // Dates are stored as day strings, so several opens on one day count
                            // once.
                            String todaysDateString = TimeUtils.convertAndGetDateAsString(System.currentTimeMillis());
                            Set<String> appOpenedListFromPref = pref.getStringSet(RetentionAnalyticsUtils.PREF_APP_OPENED_DATE_LIST, null);

                            if (appOpenedListFromPref != null) {
                                /** If date list is already present then append the new date unless exists.*/
                                if (!appOpenedListFromPref.contains(todaysDateString)) {
                                    // The set returned by getStringSet must not be modified, so commit a copy.
                                    Set<String> updatedAppOpenedList = new HashSet<>(appOpenedListFromPref);
                                    updatedAppOpenedList.add(todaysDateString);
                                    commitAppOpendList(pref, updatedAppOpenedList);
                                }
                            } else {
                                /** Create a new date list and commit in preferences.*/
                                Set<String> appOpenedListToBePersisted = new HashSet<>();
                                appOpenedListToBePersisted.add(todaysDateString);
                                commitAppOpendList(pref, appOpenedListToBePersisted);
                            }
                            // Called on every open until both events are sent; it rereads the list
                            // just committed.
                            checkAndSendRetentionAnalytics(context, isFourteenDaysEventSent, isTwentyEightDaysEventSent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "error while sending the FB rentention event..");
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    private static void commitAppOpendList(SharedPreferences pref, Set<String> appOpenedListFromPref) {
        pref.edit().putStringSet(RetentionAnalyticsUtils.PREF_APP_OPENED_DATE_LIST, appOpenedListFromPref).commit();

    }

    public static void updateAppInstalledDate(Context context) {
        /** store on app creation*/
        SharedPreferences pref = context.getSharedPreferences(PREF_RETENTION_FILE_NAME,
                Context.MODE_PRIVATE);
        if (!pref.contains(PREF_APP_INSTALLED_DATE_MILLS)) {
            // Written only once, so later calls keep the first install time.
            pref.edit().putLong(PREF_APP_INSTALLED_DATE_MILLS, System.currentTimeMillis()).commit();
        }
    }

    private static void checkAndSendRetentionAnalytics(Context context, boolean isFourteenDaysEventSent, boolean isTwentyEightDaysEventSent) {

        SharedPreferences pref = context.getSharedPreferences(PREF_RETENTION_FILE_NAME,
                Context.MODE_PRIVATE);
        // 0 means updateAppInstalledDate never ran; no event can be sent until it does.
        long installedDateInMillis = pref.getLong(PREF_APP_INSTALLED_DATE_MILLS, 0);
        if (installedDateInMillis != 0) {
            /**
             *     Logic:
             *     - Check the time elapsed since installation by subtracting installation date from todays date.
             *     Send each event if its interval has passed and the app was opened on enough days.
             */
            DateFormat df = TimeUtils.getDateFormatObject("dd-MM-yyyy");
            try {
                Date installedDate = df.parse(TimeUtils.convertAndGetDateAsString(installedDateInMillis));
                /**
                 * Both dates are parsed without the time of day, so that the time specific offset does not
                 * affect the difference
                 */
                Date todaysDate = df.parse(TimeUtils.convertAndGetDateAsString(System.currentTimeMillis()));
                // Whole-day difference, e.g. installed 1st, today 15th, gives exactly 14 days and
                // passes the check.
                long timeDifference = todaysDate.getTime() - installedDate.getTime();
                if (!isTwentyEightDaysEventSent && timeDifference >= TWENTY_EIGHT_DAYS_INTERVAL) {
                    /** Minimum should be 28 days of interval*/
                    Set<String> dateListFromPreferences = pref.getStringSet(PREF_APP_OPENED_DATE_LIST, null);
                    // The list counts distinct days since install, e.g. 22 open days within 28 or
                    // more days sends the event.
                    if (dateListFromPreferences != null && dateListFromPreferences.size() >= TWENTY_EIGHT_DAYS_MIN_APP_OPENED_COUNT) {
                        // Mark for sent so that further action need not happen. And the data collection would also be stopped.
                        pref.edit().putBoolean(PREF_TWENTY_EIGHT_DAYS_EVENT_SENT, true).commit();
                        sendRetentionEventToFirebase(context, RETENTION_TWENTY_EIGHT_DAYS_EVENT_NAME);
                    }
                }
                // Checked even after the 28-day event in the same call, so both can fire together.
                if (!isFourteenDaysEventSent && timeDifference >= FOURTEEN_DAYS_INTERVAL) {
                    /** Minimum should be 14 days of interval*/
                    Set<String> dateListFromPreferences = pref.getStringSet(PREF_APP_OPENED_DATE_LIST, null);
                    if (dateListFromPreferences != null && dateListFromPreferences.size() >= FOURTEEN_DAYS_MIN_APP_OPENED_COUNT) {
                        // Mark for sent so that further action need not happen. And the data collection would also be stopped.
                        pref.edit().putBoolean(PREF_FOURTEEN_DAYS_EVENT_SENT, true).commit();
                        sendRetentionEventToFirebase(context, RETENTION_FOURTEEN_DAYS_EVENT_NAME);
                    }
                }

            } catch (ParseException e) {
                Timber.e(e, "exception while checking the date ranges for retention events");
            }
        }


    }


    private static void sendRetentionEventToFirebase(Context context, String eventName) {
        AnalyticsManager.getInstance(context).sendRetentionEventToFirebase(eventName);
    }
}
