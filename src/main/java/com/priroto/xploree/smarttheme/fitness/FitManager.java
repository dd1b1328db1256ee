/*
 * Tracks the user's daily steps, calories and distance through Google Fit and turns progress
 * toward a saved goal into milestone messages for the keyboard's smart theme. init starts
 * listening on the event bus for the input view becoming visible. On each such event, if the
 * fitness smart theme is enabled, the code subscribes the recording client to the three data types
 * when needed, resets the per-day preferences on a new day, then reads today's total for the goal
 * metric and reports a newly crossed quarter milestone. getFitnessStats reads all three totals in
 * parallel and emits one combined update, falling back to stored values when a read fails. Default
 * shared preferences hold the goal, the highest milestone already shown, the stored day and the
 * last read totals, and every path reads or writes them.
 */
package com.priroto.xploree.smarttheme.fitness;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.priroto.api.bus.RxEventBus;
import com.priroto.ime.event.InputViewVisibilityEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.imeextensions.XploreeExtensionMessage;
import com.priroto.xploree.smarttheme.ExtensionMessagesHelper;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Holds a Context used for preferences, resources and Fit clients. Subscription state belongs to
 * each instance, while the sign-in options are cached in a static field shared by all instances.
 */
public class FitManager {

    /**
     * Milestone thresholds in percent of the goal. handleGoalPercent compares them against both
     * the current progress and the milestone stored under PREF_FITNESS_ANIMATION_PERCENT.
     */
    private static final int QUARTER = 25;
    private static final int HALF = 50;
    private static final int THREE_FOURTH = 75;
    private static final int FULL = 100;
    /**
     * Highest milestone percent already announced today: 0, 25, 50, 75 or 100. It is reset to 0
     * when the stored day changes.
     */
    private static final String PREF_FITNESS_ANIMATION_PERCENT = "pref_fitness_animation_percent";
    /**
     * Readable date of the day the stored values belong to, compared with today's date in
     * checkAndResetPreservedValues.
     */
    private static final String PREF_PRESERVED_DAY = "pref_preserved_day";
    /**
     * Last successfully read totals, used as fallbacks when a read in getFitnessStats fails.
     * Distance is stored as a float in kilometres.
     */
    public static final String PREF_STEPS_PREV_VALUE = "pref_steps_prev_value";
    public static final String PREF_CALORIES_PREV_VALUE = "pref_calories_prev_value";
    public static final String PREF_DISTANCE_PREV_VALUE = "pref_distance_prev_value";
    /**
     * The goal metric is stored as its Metric ordinal, so reordering the Metric constants changes
     * the meaning of saved goals.
     */
    public static final String PREF_FITNESS_GOAL_METRIC = "pref_fitness_goal_metric";
    public static final String PREF_FITNESS_GOAL_VALUE = "pref_fitness_goal_value";


    public final static int REQUEST_OAUTH_REQUEST_CODE = 1;
    /**
     * Static and lazily built by getFitnessSignInOptions, so one instance is shared by every
     * FitManager.
     */
    private static FitnessOptions fitnessOptions;
    /**
     * Non-null and not disposed while the event-bus listener is active.
     */
    private Disposable visibilityDisposable;

    private Context context;

    /**
     * Result of the last recording subscribe or unsubscribe per data type, written from
     * asynchronous completion callbacks. A missing key means no result has arrived yet.
     */
    private HashMap<DataType, Boolean> subscriptionMap = new HashMap<>();

    public FitManager(Context context) {
        this.context = context;
    }

    public void init() {
        fitnessSettingOn();
    }

    /**
     * A new bus subscription is made only when none exists or the old one was disposed, so
     * repeated calls don't make keyboardVisible run twice per event.
     */
    void fitnessSettingOn() {
        if (visibilityDisposable == null || visibilityDisposable.isDisposed()) {
            visibilityDisposable = handleInputViewVisibility();
        }
    }

    /**
     * Each entry is set to false only after a successful unsubscribe, which then makes
     * isSubscribed return false.
     */
    void unSubscribe() {
        unSubscribeToFitnessMetric(DataType.TYPE_STEP_COUNT_DELTA);
        unSubscribeToFitnessMetric(DataType.TYPE_CALORIES_EXPENDED);
        unSubscribeToFitnessMetric(DataType.TYPE_DISTANCE_DELTA);
    }

    /**
     * After disposal keyboardVisible no longer runs, until fitnessSettingOn is called again.
     * Recording subscriptions are left as they are.
     */
    private void fitnessSettingOff() {
        if (visibilityDisposable != null && !visibilityDisposable.isDisposed()) {
            visibilityDisposable.dispose();
        }
    }

    /**
     * Results arrive asynchronously in subscriptionMap, so isSubscribed may still be false right
     * after this returns.
     */
    public void subscribe() {
        subscribeToFitnessMetric(DataType.TYPE_STEP_COUNT_DELTA);
        subscribeToFitnessMetric(DataType.TYPE_CALORIES_EXPENDED);
        subscribeToFitnessMetric(DataType.TYPE_DISTANCE_DELTA);
    }

    /**
     * Each subscription starts three history reads covering startTimeOfDay to one day later. Once
     * all three callbacks have run, it emits a single update and completes. The flags and totals
     * live in the anonymous object created by each call to this method.
     */
    public Observable<FitnessStatsUpdate> getFitnessStats(long startTimeOfDay) {
        return Observable.create(new ObservableOnSubscribe<FitnessStatsUpdate>() {
            // Captured once when the observable is built and shared by all six callbacks.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The update is emitted once all three reads have finished
            boolean isStepsUpdated, isCaloriesUpdated, isDistanceUpdated;
            // Totals start at 0, so a read that succeeds but returns no bucket or data point
            // reports 0 and leaves the stored fallback untouched.
            int steps, calories;
            float distance;

            // Combines the current totals with the goal as it is stored at build time. With
            // nothing saved, the goal defaults to the STEPS metric and the default step value.
            private FitnessStatsUpdate getStatsUpdate() {
                // The stored ordinal indexes Metric.values(), which is valid only while it lies
                // within the enum's range.
                Metric metric = Metric.values()[prefs.getInt(PREF_FITNESS_GOAL_METRIC, Metric.STEPS.ordinal())];
                float goalValue = prefs.getFloat(PREF_FITNESS_GOAL_VALUE, defaultSteps(context.getResources()));
                return new FitnessStatsUpdate.Builder()
                        .setSteps(steps)
                        .setCalories(calories)
                        .setDistance(distance)
                        .setGoalMetric(metric)
                        .setGoalValue(goalValue).build();
            }

            // All three reads start at once without waiting for each other. Whichever callback
            // finishes last sees the other two flags set and emits. For example, if distance
            // returns first, then steps, then calories, the calories callback emits.
            @Override
            public void subscribe(ObservableEmitter<FitnessStatsUpdate> emitter) throws Exception {
                //STEPS
                readDataAndUpdate(startTimeOfDay, DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                        .addOnSuccessListener(dataReadResponse -> {
                            try {
                                if (!emitter.isDisposed()) {
                                    isStepsUpdated = true;
                                    if (!dataReadResponse.getBuckets().isEmpty()) {
                                        // A one-day bucket range yields one bucket, and the
                                        // aggregate of one type yields one data set, so only the
                                        // first of each is read.
                                        DataSet dataSet = dataReadResponse.getBuckets().get(0).getDataSets().get(0);
                                        if (!dataSet.getDataPoints().isEmpty()) {
                                            steps = dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
                                            // apply writes in the background. The stored value
                                            // becomes the fallback for a later failed read.
                                            prefs.edit().putInt(PREF_STEPS_PREV_VALUE, steps).apply();
                                        }
                                    }

                                    //if calories and distance data have also been fetched
                                    if (isCaloriesUpdated && isDistanceUpdated) {
                                        emitter.onNext(getStatsUpdate());
                                        emitter.onComplete();
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions are only logged and never passed to the emitter. If a
                                // throw comes after the flag is set, the remaining callbacks can
                                // still emit.
                                Timber.e(e, "exception during step data read");
                            }
                        })
                        .addOnFailureListener(e -> {
                            if (!emitter.isDisposed()) {
                                Timber.e(e, "error fetching steps");
                                isStepsUpdated = true;
                                // Falls back to the last stored total, or 0 when none was saved,
                                // so one failed read doesn't hold back the combined update.
                                steps = prefs.getInt(PREF_STEPS_PREV_VALUE, 0);


                                if (isCaloriesUpdated && isDistanceUpdated) {
                                    emitter.onNext(getStatsUpdate());
                                    emitter.onComplete();
                                }
                            }
                        });


                //CALORIES
                readDataAndUpdate(startTimeOfDay, DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                        .addOnSuccessListener(dataReadResponse -> {
                            try {
                                if (!emitter.isDisposed()) {
                                    isCaloriesUpdated = true;
                                    if (!dataReadResponse.getBuckets().isEmpty()) {
                                        DataSet dataSet = dataReadResponse.getBuckets().get(0).getDataSets().get(0);
                                        if (!dataSet.getDataPoints().isEmpty()) {
                                            // Calories arrive as a float and are truncated, e.g.
                                            // 1834.7 becomes 1834.
                                            calories = (int) dataSet.getDataPoints().get(0).getValue(Field.FIELD_CALORIES).asFloat();
                                            prefs.edit().putInt(PREF_CALORIES_PREV_VALUE, calories).apply();
                                        }
                                    }

                                    if (isStepsUpdated && isDistanceUpdated) {
                                        emitter.onNext(getStatsUpdate());
                                        emitter.onComplete();
                                    }
                                }
                            } catch (Exception e) {
                                Timber.e(e, "exception during calorie data read");
                            }
                        })
                        .addOnFailureListener(e -> {
                            if (!emitter.isDisposed()) {
                                Timber.e(e, "error fetching calories");
                                isCaloriesUpdated = true;
                                calories = prefs.getInt(PREF_CALORIES_PREV_VALUE, 0);

                                if (isStepsUpdated && isDistanceUpdated) {
                                    emitter.onNext(getStatsUpdate());
                                    emitter.onComplete();
                                }
                            }
                        });

                //DISTANCE
                readDataAndUpdate(startTimeOfDay, DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                        .addOnSuccessListener(dataReadResponse -> {
                            try {
                                if (!emitter.isDisposed()) {
                                    isDistanceUpdated = true;
                                    if (!dataReadResponse.getBuckets().isEmpty()) {
                                        DataSet dataSet = dataReadResponse.getBuckets().get(0).getDataSets().get(0);
                                        if (!dataSet.getDataPoints().isEmpty()) {
                                            // Metres converted to kilometres, e.g. 5230 m becomes
                                            // 5.23.
                                            distance = dataSet.getDataPoints().get(0).getValue(Field.FIELD_DISTANCE).asFloat()/1000;
                                            prefs.edit().putFloat(PREF_DISTANCE_PREV_VALUE, distance).apply();
                                        }
                                    }

                                    if (isStepsUpdated && isCaloriesUpdated) {
                                        emitter.onNext(getStatsUpdate());
                                        emitter.onComplete();
                                    }
                                }
                            } catch (Exception e) {
                                Timber.e(e, "exception during distance data read");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (!emitter.isDisposed()) {
                                    Timber.e(e, "error fetching distance");
                                    isDistanceUpdated = true;
                                    // Same fallback as for steps, read as a float in kilometres.
                                    distance = prefs.getFloat(PREF_DISTANCE_PREV_VALUE, 0f);

                                    if (isStepsUpdated && isCaloriesUpdated) {
                                        emitter.onNext(getStatsUpdate());
                                        emitter.onComplete();
                                    }
                                }
                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reacts only to VISIBLE events. An Rx stream that errors terminates, so the error handler
     * subscribes again and replaces the stored disposable so that listening continues.
     */
    private Disposable handleInputViewVisibility() {
        return RxEventBus.observableForEvent(InputViewVisibilityEvent.class)
                .filter(e -> e.visibility == View.VISIBLE)
                .subscribe(e -> keyboardVisible(),
                        throwable -> {
                            Timber.e(throwable, "exception while processing InputViewVisibilityEvent for fitness");
                            visibilityDisposable = handleInputViewVisibility();
                        });
    }

    /**
     * Runs each time the keyboard becomes visible. Subscribing comes first, then the day check,
     * then the goal check.
     */
    private void keyboardVisible() {
        if (FitnessPreferenceManager.isFitnessSmartThemeEnabled(context)) {
            // Subscribes only while not every type is recorded and, on Android 10 and later,
            // activity recognition has been granted.
            if (!isSubscribed() && hasActivityRecognitionPermission()) {
                subscribe();
            }

            // Must run before the goal check so that yesterday's stored milestone doesn't block
            // today's announcements.
            checkAndResetPreservedValues();
            handleFitnessGoalState();
        } else {
            ExtensionMessagesHelper.sendNoSmartThemeMessage(SmartThemeType.FITNESS);
            // Sends the no-theme message and stops listening, so later keyboard shows do nothing
            // until fitnessSettingOn is called again.
            fitnessSettingOff();
        }
    }

    /**
     * Compares the readable date of today's midnight with the stored day. On a mismatch it stores
     * today, zeroes the announced milestone and zeroes the three fallback totals.
     */
    private void checkAndResetPreservedValues() {
        String today = TimeUtils.getReadableDate(getStartTimeOfDay());
        String preservedDay = getPreservedDay();
        // An empty stored day, as before the first reset, always leads to a reset.
        if(!preservedDay.isEmpty() && preservedDay.equalsIgnoreCase(today)) {
            return;
        }
        setPreservedDay(today);
        savePercentAnimationPref(0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the zeroed fallbacks are in place before any later read.
        prefs.edit().putInt(PREF_STEPS_PREV_VALUE, 0).commit();
        prefs.edit().putInt(PREF_CALORIES_PREV_VALUE, 0).commit();
        prefs.edit().putFloat(PREF_DISTANCE_PREV_VALUE, 0).commit();
    }

    /**
     * Reads the saved goal and hands today's start time to the reader for that metric. The default
     * value is the step default.
     */
    private void handleFitnessGoalState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Metric metric = Metric.values()[prefs.getInt(PREF_FITNESS_GOAL_METRIC, Metric.STEPS.ordinal())];
        float goalValue = prefs.getFloat(PREF_FITNESS_GOAL_VALUE, defaultSteps(context.getResources()));
        switch (metric) {
            case STEPS:
                handleGoalSteps(getStartTimeOfDay(), goalValue);
                break;
            case DISTANCE:
                handleGoalDistance(getStartTimeOfDay(), goalValue);
                break;
            case CALORIES:
                handleGoalCalories(getStartTimeOfDay(), goalValue);
                break;
            default:
                handleGoalSteps(getStartTimeOfDay(), goalValue);
                break;
        }
    }

    /**
     * Reads today's calorie total and turns it into a percent of the goal, e.g. 1500 of a 2000
     * goal gives 75. A failed read is only logged, so no milestone is announced.
     */
    private void handleGoalCalories(long startTimeOfDay, float goalValue) {
        readDataAndUpdate(startTimeOfDay, DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .addOnSuccessListener(dataReadResponse -> {
                    try {
                        int calories = 0;
                        if (!dataReadResponse.getBuckets().isEmpty()) {
                            DataSet dataSet = dataReadResponse.getBuckets().get(0).getDataSets().get(0);
                            if (!dataSet.getDataPoints().isEmpty())
                                calories = (int) dataSet.getDataPoints().get(0).getValue(Field.FIELD_CALORIES).asFloat();
                        }
                        // Float division. A goal of 0 with a positive total gives Infinity, which
                        // the int cast turns into Integer.MAX_VALUE and so counts as the goal
                        // reached. With a total of 0 it gives NaN, which casts to 0.
                        handleGoalPercent((int) ((calories*100)/goalValue));
                    } catch (Exception e) {
                        Timber.e(e, "exception during calorie data read operation - goal calculation");
                    }
                })
                .addOnFailureListener(e -> {
                    Timber.e(e, "failed to fetch calories - app");
                });
    }

    /**
     * Distance in kilometres is compared with a goal that saveGoal keeps with decimals, e.g. 3.2
     * km of a 5 km goal gives 64 percent.
     */
    private void handleGoalDistance(long startTimeOfDay, float goalValue) {
        readDataAndUpdate(startTimeOfDay, DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .addOnSuccessListener(dataReadResponse -> {
                    try {
                        float distance = 0;
                        if (!dataReadResponse.getBuckets().isEmpty()) {
                            DataSet dataSet = dataReadResponse.getBuckets().get(0).getDataSets().get(0);
                            if (!dataSet.getDataPoints().isEmpty())
                                distance = dataSet.getDataPoints().get(0).getValue(Field.FIELD_DISTANCE).asFloat()/1000;
                        }

                            handleGoalPercent((int) ((distance*100)/goalValue));

                    } catch (Exception e) {
                        Timber.e(e, "Exception during distance data read operation - goal calculation");
                    }
                })
                .addOnFailureListener(e -> {
                    Timber.e(e, "failed to fetch distance - app");
                });
    }

    /**
     * Step percent, e.g. 4000 of 10000 gives 40, which announces QUARTER if nothing has been shown
     * yet today.
     */
    private void handleGoalSteps(long startTimeOfDay, float goalValue) {
        readDataAndUpdate(startTimeOfDay, DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .addOnSuccessListener(dataReadResponse -> {
                    try {
                        int steps = 0;
                        if (!dataReadResponse.getBuckets().isEmpty()) {
                            DataSet dataSet = dataReadResponse.getBuckets().get(0).getDataSets().get(0);
                            if (!dataSet.getDataPoints().isEmpty())
                                steps = dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
                        }


                            handleGoalPercent((int) ((steps*100)/goalValue));

                    } catch (Exception e) {
                        Timber.e(e, "exception during step data read operation - goal calculation");
                    }
                })
                .addOnFailureListener(e -> {
                    Timber.e(e, "failed to fetch steps - app");
                });
    }

    /**
     * Announces at most one milestone per call, the highest one crossed above the stored level,
     * and stores its percent. For example, with 0 stored and 80 percent, the FULL check fails,
     * THREE_FOURTH matches and 75 is stored, so QUARTER and HALF are skipped. A later call at 80
     * matches nothing.
     */
    private void handleGoalPercent(int percent) {
        int animationPercent = getAnimationPercentShown();
        FitnessStatsUpdate update = null;
        // The upper bound on the stored level keeps a milestone from repeating. Once 100 is
        // stored, no branch can match.
        if(percent >= FULL && animationPercent <= THREE_FOURTH) {
            update = new FitnessStatsUpdate.Builder().setMilestone(Milestone.FULL).build();
            savePercentAnimationPref(100);
        } else if(percent >= THREE_FOURTH  && animationPercent <= HALF) {
            update = new FitnessStatsUpdate.Builder().setMilestone(Milestone.THREE_FOURTH).build();
            savePercentAnimationPref(75);
        } else if(percent >= HALF && animationPercent <= QUARTER) {
            update = new FitnessStatsUpdate.Builder().setMilestone(Milestone.HALF).build();
            savePercentAnimationPref(50);
        } else if(percent >= QUARTER && animationPercent < QUARTER) {
            update = new FitnessStatsUpdate.Builder().setMilestone(Milestone.QUARTER).build();
            savePercentAnimationPref(25);
        }

        // Nothing is sent when no new milestone was crossed.
        if(update != null) {
            XploreeExtensionMessage message = new XploreeExtensionMessage(XploreeExtensionMessage.Type.SMART_THEME,  update, true);
            XploreeExtensionManager.getInstance().updateData(message);
        }
    }

    /**
     * Builds the aggregate request with queryFitnessData and returns the task without listeners.
     * Callers attach their own. The account is whichever one was last signed in.
     */
    private Task<DataReadResponse> readDataAndUpdate(long startTimeMillis, DataType dataType, DataType aggregateType) {
        return Fitness.getHistoryClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .readData(queryFitnessData(startTimeMillis, dataType, aggregateType));
    }

    /**
     * Returns 0 when nothing has been saved, which allows every milestone.
     */
    private int getAnimationPercentShown() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_FITNESS_ANIMATION_PERCENT, 0);
    }

    /**
     * Public, so other code can reset or set the announced level. apply writes in the background.
     */
    public void savePercentAnimationPref(int percent) {
        SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(context);
        editor.edit().putInt(PREF_FITNESS_ANIMATION_PERCENT, percent).apply();
    }

    /**
     * Returns an empty string until the first reset stores a day.
     */
    private String getPreservedDay() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PRESERVED_DAY, "");
    }

    private void setPreservedDay(String day) {
        SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the stored day is visible to the next keyboard show.
        editor.edit().putString(PREF_PRESERVED_DAY, day).commit();
    }

    /**
     * True only when the map has entries and each one is true. For example, steps true and
     * calories false gives false, and so does an empty map.
     */
    public boolean isSubscribed() {
        boolean isSubscribed = !subscriptionMap.isEmpty();
        for (Map.Entry<DataType, Boolean> entry : subscriptionMap.entrySet()) {
            // An empty map counts as not subscribed. Otherwise the loop only returns false for an
            // entry marked false.
            if (!isSubscribed || !entry.getValue()) {
                isSubscribed = false;
                break;
            }
        }
        return isSubscribed;
    }


    /**
     * Without a signed-in account nothing happens and the map stays unchanged, so isSubscribed
     * stays false for that type.
     */
    private void subscribeToFitnessMetric(DataType dataType) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            Fitness.getRecordingClient(context, account)
                    .subscribe(dataType)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                subscriptionMap.put(dataType, true);
                                Timber.d("Successfully subscribed!" + dataType.getName());
                            } else {
                                // A failed subscribe is recorded as false, so the next keyboard
                                // show tries again.
                                subscriptionMap.put(dataType, false);
                                Timber.e(task.getException(), "There was a problem subscribing.");
                            }
                        }
                    });
        }
    }

    /**
     * A failed unsubscribe leaves the map entry as it was.
     */
    private void unSubscribeToFitnessMetric(DataType dataType) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            Fitness.getRecordingClient(context, account)
                    .unsubscribe(dataType)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                subscriptionMap.put(dataType, false);
                                Timber.d("Successfully unsubscribed!" + dataType.getName());
                            } else {
                                Timber.e(task.getException(), "There was a problem unsubscribing.");
                            }
                        }
                    });

        }
    }

    /**
     * Today's midnight in the default time zone. Calendar.set with these fields leaves MILLISECOND
     * as it was, so at 14:03:27.481 the result is 00:00:00.481 of the same day.
     */
    public long getStartTimeOfDay() {

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        cal.set(year, month, day, 0, 0, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Adding one calendar day rather than a fixed 24 hours keeps the range aligned with the next
     * midnight across daylight-saving changes, giving 23 or 25 hours.
     */
    public DataReadRequest queryFitnessData(long startTimeOfDay, DataType dataType, DataType aggregatedType) {

        // The range ends one day after the given start time.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTimeOfDay);
        cal.add(Calendar.DATE, 1);
        long endTime = cal.getTimeInMillis();

        DataReadRequest readRequest =
                new DataReadRequest.Builder()
                        // Only one data type is aggregated here.
                        .aggregate(dataType, aggregatedType)
                        // All data of the range falls into a single one-day bucket.
                        .bucketByTime(1, TimeUnit.DAYS)
                        .setTimeRange(startTimeOfDay, endTime, TimeUnit.MILLISECONDS)
                        .build();

        return readRequest;
    }

    /**
     * Covers the same three data types that the manager subscribes to and reads.
     */
    public FitnessOptions getFitnessSignInOptions() {
        if (fitnessOptions == null) {
            fitnessOptions = FitnessOptions.builder()
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .addDataType(DataType.TYPE_CALORIES_EXPENDED)
                    .addDataType(DataType.TYPE_DISTANCE_DELTA)
                    .build();
        }
        return fitnessOptions;
    }

    /**
     * Checks whether the last signed-in account has been granted the Fit scopes for those three
     * data types.
     */
    public boolean hasOAuthPermission() {
        FitnessOptions fitnessOptions = getFitnessSignInOptions();
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions);
    }

    /**
     * Reads the metric's default goal from float dimension resources. The resource must hold a
     * float value for TypedValue.getFloat to give a usable number.
     */
    public float getDefaultValueForGoalMetric(Resources res, Metric metric) {
        final TypedValue value = new TypedValue();
        switch (metric) {
            case STEPS:
                res.getValue(R.dimen.goal_default_steps, value, true);
                break;
            case DISTANCE:
                res.getValue(R.dimen.goal_default_distance, value, true);
                break;
            case CALORIES:
                res.getValue(R.dimen.goal_default_calories, value, true);
                break;
            default:
                res.getValue(R.dimen.goal_default_steps, value, true);
        }
        return  value.getFloat();
    }

    /**
     * Same lookup as the STEPS case above, used as the fallback goal value wherever none is saved.
     */
    public float defaultSteps(Resources res) {
        final TypedValue value = new TypedValue();
        res.getValue(R.dimen.goal_default_steps, value, true);
        return value.getFloat();
    }

    /**
     * Below Android 10 no runtime check is made. From Android 10 on, ACTIVITY_RECOGNITION must be
     * granted at runtime.
     */
    public boolean hasActivityRecognitionPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both keys are written with separate apply calls. The value is rounded with roundOff for the
     * given metric before it is stored.
     */
    public void saveGoal(Metric metric, float value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(PREF_FITNESS_GOAL_METRIC, metric.ordinal()).apply();
        prefs.edit().putFloat(PREF_FITNESS_GOAL_VALUE, roundOff(value, metric)).apply();

    }

    /*
    * Distance keeps its decimals; every other metric is truncated to a whole number
    * */
    private float roundOff(float goalValue, Metric metric) {
        // For example, 10000.9 steps is stored as 10000, while a distance of 5.5 stays 5.5.
        switch (metric) {
            case DISTANCE:
                return goalValue;
            default:
                return (int)goalValue;
        }
    }

}
