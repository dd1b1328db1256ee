/*
 * Downloads up to three images for a theme (portrait, landscape and preview) under names derived
 * from one base file name, then optionally publishes a theme-update event. getWorkRequest puts the
 * URLs, the name and the flag into the input Data, requires a connected network and sets
 * exponential backoff from 5000 ms. doWork reads them back and skips each null URL. Any exception
 * returns retry for the whole request, so images already downloaded in the failed run are
 * downloaded again on the next attempt.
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

import com.priroto.api.helper.ThemeImageLoadingHelper;
import com.priroto.ime.publish.EventPublisher;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ThemeImageWorker extends Worker {

    /**
     * Input Data keys; getWorkRequest and doWork must use the same strings.
     */
    private static String PORT_IMAGE_URL = "portImageUrl";
    private static String LAND_IMAGE_URL = "landImageUrl";
    private static String PREVIEW_IMAGE_URL = "previewImageUrl";
    private static String FILE_NAME = "fileName";
    private static String PUBLISH_EVENT = "shouldPublishEvent";

    /*
     Constructor with context and parameter as input
     */
    public ThemeImageWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */

    public static WorkRequest getWorkRequest(final String portImageUrl, final String landImageUrl,
                                             final String previewUrl, final String fileName, boolean shouldPublishEvent) {
        Data data = new Data.Builder()
                .putString(PORT_IMAGE_URL, portImageUrl)
                .putString(LAND_IMAGE_URL, landImageUrl)
                .putString(PREVIEW_IMAGE_URL, previewUrl)
                .putString(FILE_NAME, fileName)
                .putBoolean(PUBLISH_EVENT, shouldPublishEvent)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ThemeImageWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5000, TimeUnit.MILLISECONDS)
                .setInputData(data)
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
            Initiate http service call to download theme images
             */
            Context context = getApplicationContext();

            Data inputData = getInputData();
            String portImageUrl = inputData.getString(PORT_IMAGE_URL);
            String landImageUrl = inputData.getString(LAND_IMAGE_URL);
            String previewImageUrl = inputData.getString(PREVIEW_IMAGE_URL);
            String fileName = inputData.getString(FILE_NAME);
            // The default of false means a request without the flag publishes no event.
            boolean shouldPublishEvent = inputData.getBoolean(PUBLISH_EVENT, false);

            if (portImageUrl != null) {
                ThemeImageLoadingHelper.downloadThemeImage(context, portImageUrl, fileName);
            }
            if (landImageUrl != null) {
                // If fileName is null, string concatenation produces "null_land" rather than
                // throwing.
                ThemeImageLoadingHelper.downloadThemeImage(context, landImageUrl, fileName + "_land");
            }
            if (previewImageUrl != null) {
                ThemeImageLoadingHelper.downloadThemeImage(context, previewImageUrl, fileName + "_preview'");
            }
            // Published only after every requested download call has returned without throwing. A
            // throw skips the event and retries.
            if (shouldPublishEvent) {
                EventPublisher.publishThemeUpdate();
            }
            // Logged even when all three URLs were null and nothing was downloaded.
            Timber.d("Downloaded Theme id---"+fileName);
            /*
             * Handle any exception when service is not available.
             * Work manager will retry until the service is available.
             */
        } catch (Exception e) {
            Timber.e( e, "Error while downloading theme image" );
            return Result.retry();
        }
        return Result.success();
    }

}
