/*
 * Downloads a promotional image in the background and stores the local file path in the default
 * shared preferences, under a portrait key or a landscape key chosen by a flag. getWorkRequest
 * packs the URL and the orientation flag into the request's input Data, requires a connected
 * network and sets exponential backoff from 5000 ms. doWork reads both values back under the same
 * keys and hands the URL to ImageLoadingHelper. Only an exception returns retry.
 */
package com.priroto.xploree.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.glide.ImageLoadingHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class PromotionalImageWorker extends Worker {

    /**
     * Input Data keys: getWorkRequest writes under these strings and doWork reads under them, so
     * renaming one leaves requests that are already queued unreadable by the new code.
     */
    private static String PROMOTIONAL_IMAGE_URL = "promotionalImageUrl";

    private static String IS_LANDSCAPE = "isLandscape";

    /*
     Constructor with context and parameter as input
     */
    public PromotionalImageWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */

    public static WorkRequest getWorkRequest(final String imageUrl, final boolean isLandscape) {
        Data data = new Data.Builder()
                .putString(PROMOTIONAL_IMAGE_URL, imageUrl)
                .putBoolean(IS_LANDSCAPE, isLandscape)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PromotionalImageWorker.class)
                .setInputData(data)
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
            Initiate http service call to download promotional image
             */
            Data inputData = getInputData();
            String promotionalImageUrl = inputData.getString(PROMOTIONAL_IMAGE_URL);
            // The default of false means a request without the flag is treated as portrait.
            boolean isLandscape = inputData.getBoolean(IS_LANDSCAPE,false);

            Context context = getApplicationContext();
            // Blocks until the download finishes. A null file skips the preference write, and the
            // run still returns success, so that case is not retried.
            File downloadFile = ImageLoadingHelper.downloadAndGetFile(context, promotionalImageUrl);
            if (downloadFile != null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                // Portrait and landscape paths use separate keys, so each orientation needs its
                // own request. A later download of the same orientation overwrites the earlier
                // stored path.
                if (!isLandscape) {
                    sp.edit().putString("promo_downloaded_url", downloadFile.getAbsolutePath()).commit();
                } else {
                    sp.edit().putString("promo_downloaded_land_url", downloadFile.getAbsolutePath()).commit();
                }
                Timber.i( "Promotional image downloaded" );
            }
        } catch (Exception e) {
            Timber.e( e, "Error downloading Promotional Bar Image" );
            return Result.retry();
        }

        return Result.success();
    }
}
