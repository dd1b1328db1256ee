// Stand-in for Google Fit's DataReadResponse (play-services-fitness, not served): the buckets of a read;
// Fit here holds no data, so there are none.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.Collections;
import java.util.List;

public class DataReadResponse {

    public DataReadResponse() {
    }

    public List<Bucket> getBuckets() {
        return Collections.emptyList();
    }
}
