// Stand-in for Google Fit's HistoryClient (play-services-fitness, not served): an aggregated read sums
// the recorded data points of the asked type over the time range, one bucket per bucket duration.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    private final Context context;

    HistoryClient(Context context) {
        this.context = context;
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        // Only the first aggregated type is read, and buckets are cut by time alone; the library's
        // client answers every requested type and also buckets by session or activity.
        DataType type = request.getAggregatedDataTypes().get(0);
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long duration = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<DataPoint> recorded;
        synchronized (Fitness.class) {
            recorded = new ArrayList<>(Fitness.store(context));
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long from = start; from < end; from += duration) {
            long to = Math.min(from + duration, end);
            float sum = 0;
            boolean any = false;
            for (DataPoint point : recorded) {
                if (point.getDataType().getName().equals(type.getName())
                        && point.getStartTime(TimeUnit.MILLISECONDS) >= from && point.getStartTime(TimeUnit.MILLISECONDS) < to) {
                    sum += point.getValue(type.getField()).asFloat();
                    any = true;
                }
            }
            List<DataPoint> points = any
                    ? Collections.singletonList(new DataPoint(type, sum, from)) : Collections.emptyList();
            buckets.add(new Bucket(Collections.singletonList(new DataSet(points))));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }
}
