/*
 * Exchanges an id token with the server's login endpoint and saves what comes back as the user
 * profile. getWorkRequest stores the token in the input Data, requires a connected network and
 * sets exponential backoff from 5000 ms. doWork reads the token, sends it as "id_token" in a
 * one-entry map through loginBlocking, and passes the parsed response body to
 * UserProfileManager.saveUserProfile. Only an exception returns retry.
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

import com.priroto.xploree.helper.UserProfileManager;
import com.priroto.xploree.model.LoginResponse;
import com.priroto.xploree.net.services.KptServiceProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import timber.log.Timber;

public class SignInWorker extends Worker {

    /**
     * Input Data key shared by getWorkRequest and doWork.
     */
    private static String ID_TOKEN = "idToken";

    /*
     Constructor with context and parameter as input
     */
    public SignInWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */

    public static WorkRequest getWorkRequest(final String idToken) {
        Data data = new Data.Builder()
                .putString(ID_TOKEN, idToken)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SignInWorker.class)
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
            Initiate http service call to sign in with the id token
             */
            Data inputData = getInputData();
            String idToken = inputData.getString(ID_TOKEN);
            // A one-entry map whose single key, id_token, is the field name the token is sent
            // under.
            HashMap<String, String> pushIdDetails = new HashMap<>(1);
            pushIdDetails.put("id_token", idToken);

            // This goes through the apiServices client, not the xploreeServices client used by the
            // registration workers. execute() blocks until the response arrives.
            Response<LoginResponse> response = KptServiceProvider.apiServices(getApplicationContext()).loginBlocking(pushIdDetails).execute();
            if (response != null) {
                // Receives the LoginResponse parsed by Retrofit from the response body.
                UserProfileManager.saveUserProfile(getApplicationContext(), response.body());
            }

        } catch (Exception e) {
            Timber.e( e, "Error while registering sigin token" );
            return Result.retry();
        }
        return Result.success();
    }
}
