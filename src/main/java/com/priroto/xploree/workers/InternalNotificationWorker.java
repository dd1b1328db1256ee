/*
 * Delivers an internal notification after a delay. getWorkRequest stores the notification id in
 * the input data, delays the work by delayInMillis and tags it with the id. doWork then hands that
 * id to InternalNotificationManager.
 */
package com.priroto.xploree.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.xploree.notifications.InternalNotificationManager;

import java.util.concurrent.TimeUnit;

public class InternalNotificationWorker extends Worker {
    private static String PUSH_ID = "id";

    public InternalNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static WorkRequest getWorkRequest(int id, long delayInMillis) {
        Data data = new Data.Builder()
                .putInt(PUSH_ID, id)
                .build();
        // A per-id tag such as "5_tagforIntntfJob" lets callers find or cancel the work for one
        // notification id.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest
                .Builder(InternalNotificationWorker.class)
                .addTag(id+"_tagforIntntfJob")
                .setInitialDelay(delayInMillis,TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build();
        return workRequest;
    }

    private void updateVersionJobPreference(Context context, boolean flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("versionupdate.job.added.internalnotifications", flag);
        editor.commit();
    }

    @NonNull
    @Override
    public Result doWork() {

        // A missing id reads as -1, which is still passed to sendInternalNotification.
        int id = getInputData().getInt(PUSH_ID, -1);
        // Id 1 also clears the versionupdate.job.added.internalnotifications flag, synchronously
        // through commit, before the notification is sent.
        if (id == 1) {
            updateVersionJobPreference(getApplicationContext(),false);
        }

        InternalNotificationManager.getInstance(getApplicationContext()).sendInternalNotification(id);

        return Result.success();
    }

}
