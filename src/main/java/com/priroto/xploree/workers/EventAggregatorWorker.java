/*
 * Runs event aggregation as background work. getWorkRequest serializes an AnalyticsEvent to a JSON
 * string in the input data. doWork passes that string to EventAggregator.aggregateEvent, then
 * checks and publishes either daily or other aggregate events, depending on the returned event's
 * aggregateType.
 */
package com.priroto.xploree.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.xploree.utils.EventAggregator;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class EventAggregatorWorker extends Worker {

    private static String EVENT_STRING = "eventString";

    public EventAggregatorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    public static WorkRequest getWorkRequest(AnalyticsEvent analyticsEvent) {

        String eventStr = JsonUtils.string(analyticsEvent);
        Data data = new Data.Builder()
                .putString(EVENT_STRING, eventStr)
                .build();

        // Linear backoff starting at 1000 ms: retries wait about 1 s, then 2 s, then 3 s and so
        // on.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest
                .Builder(EventAggregatorWorker.class)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1000, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build();

        return workRequest;


    }

    @NonNull
    @Override
    public Result doWork() {

        try {

            Data data = getInputData();
            String eventString = data.getString(EVENT_STRING);

            AnalyticsEvent event = EventAggregator.aggregateEvent(getApplicationContext(), eventString);
            // A null aggregateType makes this switch throw NullPointerException, which the catch
            // turns into a retry like any other failure.
            switch (event.aggregateType) {
                case EVERY_DAY:
                    EventAggregator.checkAndPublishDailyEvents(getApplicationContext());
                    break;
                // Every type other than EVERY_DAY takes the general aggregate check.
                default:
                    EventAggregator.checkAndPublishAggregateEvents(getApplicationContext());

            }

        } catch (Exception e) {
            Timber.e(e,"Error while aggregating event");
            return Result.retry();
        }

        return Result.success();
    }
}
