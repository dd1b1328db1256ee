/*
 * Keeps one process-wide WorkManager behind static methods that enqueue or cancel background work.
 * init must run first; it builds the singleton and fetches the WorkManager for the given context.
 * Every other call checks isWorkManagerAvailable first, and when init was never run or failed, it
 * logs an error and does nothing.
 */
package com.priroto.api.worker;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.ArrayList;

import timber.log.Timber;

public class XploreeWorkManager {
    private static XploreeWorkManager sXploreeWorkManager;
    private WorkManager workManager;

    public static void addWorker(WorkRequest worker) {
        if (isWorkManagerAvailable()) {
            try {
                sXploreeWorkManager.workManager.enqueue(worker);
            } catch (Exception e) {
                Timber.e(e, "Error while adding worker");
            }
        }
    }

    public static void addWorkers(ArrayList<WorkRequest> workers) {
        // An empty list is skipped, so enqueue is never called with it.
        if (isWorkManagerAvailable() && workers.size() > 0) {
            try {
                sXploreeWorkManager.workManager.enqueue(workers);
            } catch (Exception e) {
                Timber.e(e, "Error while adding workers");
            }
        }
    }

    public static void cancelWork(String tag) {
        if (isWorkManagerAvailable()) {
            sXploreeWorkManager.workManager.cancelAllWorkByTag(tag);
        }
    }

    private void configure(Context context) {
        workManager = WorkManager.getInstance(context);
    }

    public static void init(Context context) {
        try {
            // Each call replaces any earlier instance; if configure throws, the field keeps this
            // new instance with a null WorkManager, which the availability check treats as
            // missing.
            sXploreeWorkManager = new XploreeWorkManager();
            sXploreeWorkManager.configure(context);
        } catch (Exception e) {
            Timber.e(e, "Error while initializing Workmanager");
        }
    }

    private static boolean isWorkManagerAvailable() {
        if (sXploreeWorkManager != null && sXploreeWorkManager.workManager != null) {
            return true;
        } else {
            Timber.e("*** Work Manager is NULL ***");
            return false;
        }
    }
}
