// Stand-in for Google Fit's Fitness entry point (com.google.android.gms:play-services-fitness, not served).
// Google Fit is a service of the device: here it holds, for each app, the data points its sensors record
// (RecordingClient.recordReading) and answers the history reads from them.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Fitness {

    private static final Map<Context, List<DataPoint>> STORES = new WeakHashMap<>();

    static synchronized List<DataPoint> store(Context context) {
        return STORES.computeIfAbsent(context.getApplicationContext(), c -> new ArrayList<>());
    }

    /**
     * The context and the account are both ignored here; the library's client acts for the given
     * signed-in account.
     */
    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient();
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context);
    }
}
