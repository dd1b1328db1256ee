/*
 * Uploads the signed-in user's profile data to the server when both a user id and a verifiable
 * access token exist. getWorkRequest requires a connected network and sets exponential backoff
 * from 5000 ms. doWork returns success without a network call when there is no user id. If the
 * token fails isTokenValid, it calls UpgradeHandlingUtils.silentSigninIfNeeded instead of syncing.
 * Otherwise it calls syncBlocking with the user id, a "bearer " authorization value and the
 * profile data, and turns a non-successful response into an exception so that it ends in retry.
 * isTokenValid verifies the token as a Google ID token and reports false rather than throwing.
 */
package com.priroto.xploree.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.priroto.xploree.app.UpgradeHandlingUtils;
import com.priroto.xploree.helper.UserProfileManager;
import com.priroto.xploree.model.UserProfile;
import com.priroto.xploree.net.services.KptServiceProvider;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import timber.log.Timber;

public class SyncWorker extends Worker {

    /*
     Constructor with context and parameter as input
     */
    public SyncWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams );
    }

    /*
     Get work request to be assigned to doWork method
     */

    public static WorkRequest getWorkRequest() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SyncWorker.class)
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
            Initiate http service call to sync user profile data
             */
            Context context = getApplicationContext();
            String userId = UserProfileManager.getUserId(context);
            // With no user id the run ends in success, not retry, so WorkManager does not schedule
            // it again.
            if (userId != null) {

                Log.e("xacc", "Account SYNC triggered");

                String token = UserProfileManager.getAccessToken(context);
                // Verification may use the network through the transport to fetch Google's signing
                // keys, so a network failure there also gives false and leads to the silent
                // sign-in branch.
                if (isTokenValid(token)) {
                    // The authorization value is the literal "bearer " followed by the token, for
                    // example "bearer abc".
                    Response<UserProfile> response = KptServiceProvider.apiServices(getApplicationContext()).syncBlocking(userId, "bearer " + token, UserProfileManager.getUserProfileData(context)).execute();
                    if (!response.isSuccessful()) {
                        // Throwing sends a non-2xx response into the same catch as I/O errors, so
                        // it returns retry with the response message logged.
                        throw new RuntimeException(response.message());
                    }

                    Log.e("xacc", "Account SYNC success");
                    Timber.d("Successfully synced user data");
                } else {
                    // This branch returns success, so no sync happens in this run and nothing is
                    // retried.
                    UpgradeHandlingUtils.silentSigninIfNeeded(context);
                }

            } else {
                Timber.d("Unable to perform sync as userId is not available");
            }

            /*
             * Handle any exception when service is not available.
             * Work manager will retry until the service is available.
             */
        } catch (Exception e) {
            Timber.e( e, "Error while doing profile data sync" );
            return Result.retry();
        }
        return Result.success();
    }

    /**
     * Builds a new transport and verifier on every call. verify returns null when the signature,
     * expiry, issuer or audience check fails. Parse or I/O errors throw, are logged, and also give
     * false.
     */
    public boolean isTokenValid(String token) {
        try {
            // Initialize transport
            final NetHttpTransport transport = new NetHttpTransport();

            // Initialize JSON factory
            GsonFactory jsonFactory = GsonFactory.getDefaultInstance();

            // Initialize Verifier
            GoogleIdTokenVerifier.Builder verifier =
                    new GoogleIdTokenVerifier.Builder(transport, jsonFactory)
                            .setAudience(Collections.singletonList("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"));
            // Verify valid ID token
            GoogleIdToken googleIdToken = verifier.build().verify(token);

            if (googleIdToken != null) {
                return true;
            }
        } catch (Exception e) {

            Timber.e(e, "Error while validating google idToken");
        }
        return false;
    }
}
