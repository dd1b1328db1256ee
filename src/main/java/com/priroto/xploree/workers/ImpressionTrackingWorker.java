/*
 * Sends impression-tracking GET requests as background work that waits for a network connection.
 * getWorkRequests walks a Thing's potential actions and resolves one URL for each target of each
 * TrackingAction through URLDecoder.getActualURL. It then builds one request per URL with
 * getWorkRequest. doWork fetches that URL once through the external OkHttp client, and a failed
 * fetch ends the work as failed.
 */
package com.priroto.xploree.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.priroto.discoveryengine.model.EntryPoint;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.utils.URLDecoder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class ImpressionTrackingWorker extends Worker{
    private static String URL = "url";

    public ImpressionTrackingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static WorkRequest getWorkRequest(String url) {
        Data data = new Data.Builder()
                .putString(URL, url)
                .build();
        // Each request runs only while the device has a connected network.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest
                .Builder(ImpressionTrackingWorker.class)
                .setInputData(data)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();

        return workRequest;
    }

    public static ArrayList<WorkRequest> getWorkRequests(Thing thing, Context context, String url) {
        ArrayList<WorkRequest> workRequests = new ArrayList<>();
        List<PotentialAction> actionUrls = thing.getPotentialAction();
        if (actionUrls != null) {
            for (PotentialAction action : actionUrls) {
                // Only actions whose type is exactly "TrackingAction" produce requests. For
                // example, two such actions with two targets and one target give three requests.
                if ((action.getType() != null) && "TrackingAction".equals(action.getType())) {
                    for (EntryPoint entryPoint : action.getTarget()) {
                        String urlAction = URLDecoder.getActualURL(context, thing, entryPoint, url);
                        workRequests.add(getWorkRequest(urlAction));
                    }
                }
            }
        }

        return workRequests;
    }

    @NonNull
    @Override
    public Result doWork() {

        try {

            Data data = getInputData();
            String urlAction = data.getString(URL);
            OkHttpClient client = KptServiceProvider.getExternalOkHttpClient(getApplicationContext());

            Timber.d("Tracking for impression url %s", urlAction);
            // FirebasePerfOkHttpClient wraps the call so that Firebase Performance Monitoring
            // records it, and execute runs synchronously on the worker thread.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(new Request.Builder()
                    .url(urlAction)
                    .build()));

            try {
                // Any status outside 200 to 299 is turned into an exception so that it reaches the
                // failure path below.
                if (!response.isSuccessful()) {
                    throw new RuntimeException(response.message());
                }
            } finally {
                // Closing in finally releases the response whether or not the status check threw.
                response.close();
            }

        } catch (Exception e) {

            Timber.e(e,"Error while tracking impression");
            // The result is failure, not retry, so WorkManager does not run this request again.
            return Result.failure();
        }

        return Result.success();
    }
}
