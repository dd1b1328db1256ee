/*
 * Sends the device's push id, paired with its unique id, to the server, and retries through
 * WorkManager until the call succeeds. getWorkRequest stores the push id in the input Data,
 * requires a connected network and sets exponential backoff from 5000 ms. doWork reads the id
 * back, builds a two-entry map and posts it synchronously. A non-successful HTTP status and any
 * exception both return retry.
 */
package com.priroto.xploree.workers;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.UniqueIdProvider;
import com.priroto.xploree.net.services.KptServiceProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class PushIdRegistrationWorker extends Worker {

    /**
     * Input Data key shared by getWorkRequest and doWork.
     */
    private static String PUSH_ID = "pushId";

    /*
     Constructor with context and parameter as input
     */
    public PushIdRegistrationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */

    public static WorkRequest getWorkRequest(String pushId ) {
        Data data = new Data.Builder()
                .putString(PUSH_ID, pushId)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PushIdRegistrationWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5000, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setInputData(data)
                .build();
        return workRequest;
    }

    @Override
    public Result doWork() {
        try {
            /*
            Initiate http service call to register push id
             */
            Data inputData = getInputData();
            String pushId = inputData.getString(PUSH_ID);
            // The capacity of 2 matches the two entries. The map keys are the field names sent in
            // the request, so renaming them changes what the server receives.
            HashMap<String, String> pushIdDetails = new HashMap<>(2);
            pushIdDetails.put("uniqueId", UniqueIdProvider.getUniqueId(getApplicationContext()));
            // If the Data has no push id, getString gives null, and HashMap stores that null as
            // the value.
            pushIdDetails.put("gcmid", pushId);
            // execute() runs the call synchronously on the worker thread. Any non-2xx status makes
            // isSuccessful() false.
            if (!KptServiceProvider.xploreeServices(getApplicationContext()).registerPushId(pushIdDetails).execute().isSuccessful()) {
                Timber.e( "Push id registration returned an error status" );
                return Result.retry();
            }
            Timber.d( "Successfully registered push id to server" );
            /*
             * Handle any exception when service is not available.
             * Work manager will retry until the service is available.
             */
        } catch (Exception e) {
            Timber.e( e, "Error during PushID registration" );
            return Result.retry();
        }
        return Result.success();
    }
}
