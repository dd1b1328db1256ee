/*
 * Sends updated app details to the server through the registerUser call, using an UpdateModel that
 * holds the unique id, fixed version name and code, and the Play services version. getWorkRequest
 * requires a connected network and sets exponential backoff from 5000 ms. A non-successful status
 * or an exception returns retry. Unlike RegistrationWorker, this worker records nothing in
 * preferences.
 */
package com.priroto.xploree.workers;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.UniqueIdProvider;
import com.priroto.api.utils.XploreeUtils;
import com.priroto.xploree.model.UpdateModel;
import com.priroto.xploree.net.services.KptServiceProvider;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class UpdateWorker extends Worker {

    /*
     Constructor with context and parameter as input
     */
    public UpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */

    public static WorkRequest getWorkRequest() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5000, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
        return workRequest;
    }

    @Override
    public Result doWork() {
        try {
            /*
            Initiate http service call to update user details
             */
            UpdateModel updateModel = new UpdateModel();
            // The unique id is read on each run, so a retried run sends the id current at that
            // attempt.
            updateModel.setUniqueid(UniqueIdProvider.getUniqueId(getApplicationContext()));
            updateModel.setAppVersion( "V5.2.1" );
            updateModel.setAppVersionCode(String.valueOf(1276));
            // The Play services version is read at run time, so the value sent reflects the
            // device's state when the work runs, not when it was enqueued.
            updateModel.setPlay_services_version( XploreeUtils.getPlayServicesVersion(getApplicationContext()) );
            // execute() blocks the worker thread, and any non-2xx status makes isSuccessful()
            // false, which returns retry.
            if (!KptServiceProvider.xploreeServices( getApplicationContext() ).registerUser(updateModel).execute().isSuccessful()) {
                Timber.e( "Server rejected user details update" );
                return Result.retry();
            }
            /*
             * Handle any exception when service is not available.
             * Work manager will retry until the service is available.
             */
            Timber.d( "Successfully updated user details" );
        } catch (Exception e) {
            Timber.e( e, "Error while registering on app Update" );
            return Result.retry();
        }
        return Result.success();
    }
}
