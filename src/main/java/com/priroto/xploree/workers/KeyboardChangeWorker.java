package com.priroto.xploree.workers;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.utils.KeyboardCheckUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Worker that reacts to the default keyboard moving away from Xploree by scheduling an internal
 * notification, or cancels its own tagged work once Xploree is current again.
 */
public class KeyboardChangeWorker extends Worker {
    /**
     * Tag attached to every request built here; doWork cancels by this same tag, so both places
     * must keep using it.
     */
    private static String KB_CHANGE_TAG = "kb_change_tag";

    /*
     Constructor with context and parameter as input
     */
    public KeyboardChangeWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
     Get work request to be assigned to doWork method
     */
    public static WorkRequest getWorkRequest(final long initialDelay) {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(KeyboardChangeWorker.class)
                .addTag(KB_CHANGE_TAG)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build();
        return workRequest;
    }

    /*
    Method to be executed after initial delay
     */
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Flag read from default shared preferences; while it is true no new notification is
        // scheduled from here.
        boolean isJobAdded = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("kb.changed.job.added.internalnotifications", false);
        // Schedules only when Xploree is not the current IME and the job flag is unset; every
        // other case falls through to cancelling the tagged work.
        if (!KeyboardCheckUtils.isXploreeCurrentIme(context) && !isJobAdded) {
            // Get interval configured in remote config to show internal notification if default keyboard is
            // changed from Xploree
            KptFirebaseRemoteConfig.getInstance().getRemoteConfigValueForLong("kb_change_update_duration")
                    .observeOn( Schedulers.newThread() )
                    .subscribe( new Consumer<Long>() {
                        // Runs on the chosen scheduler once remote config emits the interval;
                        // errors go to the shared generic error action instead of escaping doWork.
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Schedule the internal notification with the configured interval
                            XploreeWorkManager.addWorker(
                                    InternalNotificationWorker.getWorkRequest(
                                            3, aLong ) );

                        }
                    }, ObservableUtils.GENERIC_ERROR_ACTION );
        } else {
            // If default keyboard is Xploree again, cancel this work in the work manager queue
            XploreeWorkManager.cancelWork( KB_CHANGE_TAG );
        }
        // Returned at once, before the remote config value arrives, so the outcome never depends
        // on the scheduling above.
        return Result.success();
    }

}
