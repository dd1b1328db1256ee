/*
 * Installs or uninstalls an add-on as background work and reports the outcome through
 * notifications. getWorkRequest packs the add-on's file location, version, id and flags into the
 * request's input data. doWork reads them back, hands them to RxKptEngine.handleAddon and blocks
 * on a latch until the engine emits a result or an error. A non-empty result sends a completion
 * notification, or removes the notification when uninstalling. An error or exception makes
 * WorkManager retry the request.
 */
package com.priroto.xploree.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.helper.AddonDownloadManager;
import com.priroto.xploree.notifications.AddonNotificationManager;
import com.priroto.xploree.publish.EventPublisher;

import io.reactivex.functions.Consumer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AddonWorker extends Worker {
    /**
     * These keys are shared by getWorkRequest and doWork. If a key changes on one side only,
     * doWork reads null strings and false flags.
     */
    private static String FILES_DIR = "filesDir";
    private static String FILE_NAME = "fileName";
    private static String VERSION_NO = "versionNo";
    private static String ADDON_ID = "addonId";
    private static String FILE_PATH = "filePath";
    private static String SHOULD_UNINSTALL = "shouldUninstall";
    private static String IS_TRANS_DICT_AUTODOWNLOAD = "isTransAutoDownloadDict";
    private static String IS_LANGUAGE_SELECTED = "isLanguageSelected";

    public AddonWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static WorkRequest getWorkRequest(String filesDir, String fileName, String versionNo, String filePath, String addonId, boolean shouldUninstall, boolean isTransAutoDownloadDict, boolean isLanguageSelected) {
        Data data = new Data.Builder()
                .putString(FILES_DIR, filesDir)
                .putString(FILE_NAME, fileName)
                .putString(VERSION_NO, versionNo)
                .putString(FILE_PATH, filePath)
                .putString(ADDON_ID, addonId)
                .putBoolean(SHOULD_UNINSTALL, shouldUninstall)
                .putBoolean(IS_TRANS_DICT_AUTODOWNLOAD, isTransAutoDownloadDict)
                .putBoolean(IS_LANGUAGE_SELECTED, isLanguageSelected).build();
        // Exponential backoff starting at 5000 ms: WorkManager waits about 5 s, then 10 s, then 20
        // s and so on between retries.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest
                .Builder(AddonWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5000, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build();

        return workRequest;
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            Data data = getInputData();
            String filesDir = data.getString(FILES_DIR);
            String filePath = data.getString(FILE_PATH);
            // Booleans missing from the input fall back to false, so an absent shouldUninstall
            // means install.
            final boolean shouldUninstall = data.getBoolean(SHOULD_UNINSTALL, false);
            String fileName = data.getString(FILE_NAME);
            String versionNo = data.getString(VERSION_NO);
            boolean isTransAutoDownloadDict = data.getBoolean(IS_TRANS_DICT_AUTODOWNLOAD, false);
            final String addonId = data.getString(ADDON_ID);
            final boolean isLanguageSelected = data.getBoolean(IS_LANGUAGE_SELECTED, false);

            // The latch turns the asynchronous subscription into a blocking wait, because doWork
            // must return its Result on this thread. The error array carries a failure out of the
            // callback.
            final CountDownLatch latch = new CountDownLatch(1);
            final Throwable[] error = new Throwable[1];

            RxKptEngine.handleAddon(filesDir, filePath, shouldUninstall, fileName, versionNo,
                    getApplicationContext().getSharedPreferences("versionInfo", Context.MODE_PRIVATE),
                    isTransAutoDownloadDict)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // An empty or null result does nothing except release the latch, and
                            // doWork then reports success.
                            if (!TextUtils.isEmpty(s)) {
                                if (!shouldUninstall) {
                                    // addonId must be a decimal integer string because it becomes
                                    // the notification id: for example, "12" gives id 12.
                                    int id = Integer.parseInt(addonId);
                                    AddonDownloadManager.getInstance().sendInstallationCompletionNotification(getApplicationContext(), id);
                                    // The set-as-current event is published only when the add-on's
                                    // language was selected.
                                    if (isLanguageSelected) {
                                        EventPublisher.publishAddonSetAsCurrentEvent();
                                    }
                                } else {
                                    int id = Integer.parseInt(addonId);
                                    AddonNotificationManager.getInstance(getApplicationContext()).removeNotification(id);
                                }
                            }
                            latch.countDown();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Record the error and count down so that await never blocks forever
                            // on error.
                            error[0] = throwable;
                            latch.countDown();
                        }
                    });
            // Blocks the worker thread until one of the two consumers counts down.
            latch.await();
            if (error[0] != null) {
                return Result.retry();
            }

        } catch (Exception e) {
            // Any exception here, including an interruption of the wait, also asks for a retry.
            return Result.retry();
        }

        return Result.success();
    }
}
