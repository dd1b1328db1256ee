/*
 * Registers the user with the server by sending a RegistrationModel that describes the app, the
 * device and the keyboard, and records success in the default shared preferences. getWorkRequest
 * requires a connected network and sets exponential backoff from 5000 ms. doWork fills the model
 * from fixed version literals, Build.MODEL and Build.MANUFACTURER, the OEM name, the Play services
 * version, whether this app is the current input method and whether it is embedded. It then calls
 * registerUser synchronously. The preference flag is written only after a successful response; a
 * failed status or an exception returns retry and leaves the flag unwritten.
 */
package com.priroto.xploree.workers;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.UniqueIdProvider;
import com.priroto.api.utils.XploreeUtils;
import com.priroto.xploree.model.RegistrationModel;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.utils.KeyboardCheckUtils;
import com.priroto.xploree.utils.PreservedConfigurations;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class RegistrationWorker extends Worker {

    /**
     * Set to true only after the server accepts the registration, so it stays unset while retries
     * are pending.
     */
    public static final String PREF_USER_REGISTER = "user_register";

    /*
     Constructor with context and parameter as input
     */
    public RegistrationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */
    public static WorkRequest getWorkRequest() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RegistrationWorker.class)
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
            Initiate http service call to register user details
             */
            RegistrationModel registrationModel = new RegistrationModel();
            registrationModel.setAppVersion("V5.2.1");
            registrationModel.setAppVersionCode(String.valueOf(1276));
            registrationModel.setUniqueid(UniqueIdProvider.getUniqueId(getApplicationContext()));
            registrationModel.setDeviceModel(Build.MODEL);
            registrationModel.setDeviceManufacturer(Build.MANUFACTURER);
            registrationModel.setOemName( PreservedConfigurations.getOemName(getApplicationContext()) );
            registrationModel.setPlay_services_version( XploreeUtils.getPlayServicesVersion(getApplicationContext()) );
            // Evaluated when the work runs, not when it is enqueued, so a delayed or retried run
            // reports the input-method state at that attempt.
            registrationModel.setDefault_keyboard(KeyboardCheckUtils.isXploreeCurrentIme(getApplicationContext()));
            registrationModel.setEmbedded(XploreeUtils.isEmbeddedApp(getApplicationContext()));
            // This is the same registerUser endpoint that KeyboardStateWorker and UpdateWorker
            // call, each with a different model.
            if (!KptServiceProvider.xploreeServices(getApplicationContext()).registerUser( registrationModel ).execute().isSuccessful()) {
                Timber.e( "Error while registering user" );
                return Result.retry();
            }
            Timber.d( "Successfully registered user" );
            // Written with a synchronous commit before success is returned, so the flag is stored
            // by the time WorkManager marks the work finished.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit().putBoolean(PREF_USER_REGISTER, true).commit();
            /*
             * Handle any exception when service is not available.
             * Work manager will retry until the service is available.
             */
        } catch (Exception e) {
            Timber.e( e, "Error while registering user" );
            return Result.retry();
        }
        return Result.success();
    }
}
