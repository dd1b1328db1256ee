/*
 * Reports to the server that the keyboard has been opened, and relies on WorkManager to repeat the
 * attempt until the server accepts it. getWorkRequest builds a one-time request that runs only on
 * a connected network and backs off exponentially from 5000 ms. doWork first marks the state in
 * the default shared preferences, then fills a KeyboardStateModel with the device's unique id and
 * fixed version values. It sends the model synchronously through the same registerUser call that
 * the registration workers use. A rejected response or any exception returns retry, and only an
 * accepted call returns success.
 */
package com.priroto.xploree.workers;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.UniqueIdProvider;
import com.priroto.xploree.model.KeyboardStateModel;
import com.priroto.xploree.net.services.KptServiceProvider;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class KeyboardStateWorker extends Worker {

    /**
     * Preference key that every doWork run sets to true before the network call, so it reads true
     * even while the upload is still failing and being retried.
     */
    public static final String PREF_KEYBOARD_STATE = "keyboard_state";

    /*
        Constructor with context and parameter as input
         */
    public KeyboardStateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */
    public static WorkRequest getWorkRequest() {
        // With exponential backoff each retry waits about twice as long as the one before: 5 s,
        // then 10 s, then 20 s, up to WorkManager's maximum backoff.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(KeyboardStateWorker.class)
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
            Initiate http service call to send keyboard state
             */
            Context context = getApplicationContext();
            // commit() writes synchronously, which is acceptable here because doWork already runs
            // on a background thread.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean(PREF_KEYBOARD_STATE, true).commit();
            Timber.d( "Successfully started keyboard update state" );
            KeyboardStateModel keyboardStateModel = new KeyboardStateModel();
            keyboardStateModel.setUniqueid( UniqueIdProvider.getUniqueId(getApplicationContext()));
            keyboardStateModel.setAppVersion("V5.2.1");
            keyboardStateModel.setAppVersionCode(String.valueOf(1276));
            keyboardStateModel.setOpened_once( true );
            // execute() blocks the worker thread until the response arrives, and isSuccessful() is
            // false for any non-2xx status, which sends the work back for a retry.
            if (!KptServiceProvider.xploreeServices( getApplicationContext() ).registerUser( keyboardStateModel ).execute().isSuccessful()) {
                Timber.e( "Server rejected keyboard state update" );
                return Result.retry();
            }
            /*
             * Handle any exception when service is not available.
             * Work manager will retry until the service is available.
             */

        } catch (Exception e) {
            Timber.e( e, "Error while updating keyboard state to server" );
            return Result.retry();
        }
        return Result.success();
    }
}
