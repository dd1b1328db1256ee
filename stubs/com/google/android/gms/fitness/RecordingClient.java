// Stand-in for Google Fit's RecordingClient (play-services-fitness, not served): subscriptions are
// accepted; the device's sensors' readings are recorded through recordReading, as a run or a test feeds
// them (the way Robolectric's shadows feed a sensor).
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {

    RecordingClient() {
    }

    /** A reading of the device's sensors (steps, calories, metres) from its start time, kept by Fit for the app. */
    public static void recordReading(Context context, DataType dataType, float value, long startMillis) {
        synchronized (Fitness.class) {
            Fitness.store(context).add(new DataPoint(dataType, value, startMillis));
        }
    }

    /**
     * Succeeds at once and starts nothing, unlike Fit, whose task can fail and whose success
     * starts background recording of the type.
     */
    public Task<Void> subscribe(DataType dataType) {
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribe(DataType dataType) {
        return Tasks.forResult(null);
    }
}
