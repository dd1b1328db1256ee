/*
 * Publishes a stored session analytics event as an ordinary event, then resets that session's
 * aggregation. getWorkRequest serializes the AnalyticsEvent to JSON in the input Data and tags the
 * request with referenceId. It sets no network constraint and uses linear backoff. doWork parses
 * the JSON, clears both isAggregate and isSessionEvent, publishes the event, and then passes the
 * original JSON string to EventAggregator.resetSessionAggregation. Any exception returns retry.
 */
package com.priroto.xploree.workers;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.xploree.utils.EventAggregator;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SessionAggregatorWorker extends Worker {

    private static String EVENT_STRING = "eventString";

    /*
    Constructor with context and parameter as input
     */
    public SessionAggregatorWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */
    public static WorkRequest getWorkRequest(AnalyticsEvent analyticsEvent, String referenceId) {
        String eventString = JsonUtils.string(analyticsEvent);
        Data data = new Data.Builder()
                .putString(EVENT_STRING, eventString)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SessionAggregatorWorker.class)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1000, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(referenceId)
                .build();
        return workRequest;
    }

    /*
        Scheduled method
     */
    @Override
    public Result doWork() {
        try {
            Data inputData = getInputData();
            String eventString = inputData.getString(EVENT_STRING);
            AnalyticsEvent analyticsEvent = JsonUtils.fromJson(eventString, AnalyticsEvent.class);
            // The flags are cleared only on the parsed copy that gets published. The reset call
            // receives eventString exactly as it was serialized, with the flags as they were
            // originally set.
            analyticsEvent.isAggregate = false;
            analyticsEvent.isSessionEvent = false;
            AnalyticsPublisher.publishEvent( analyticsEvent );
            Timber.d("Publishing session event for %s and value %s", analyticsEvent.category, analyticsEvent.value);
            // Runs only after publishing returns. If this call throws, the catch returns retry,
            // and the next run publishes the event again before resetting.
            EventAggregator.resetSessionAggregation(getApplicationContext(), eventString);
            /*
             * Handle any exception while publishing the event.
             * Work manager will retry the work.
             */
        } catch (Exception e) {
            Timber.e( e, "Error while handling session aggregation event" );
            return Result.retry();
        }
        return Result.success();
    }

}
