// Stand-in for Google Fit's Bucket (play-services-fitness, not served): the data sets of one time bucket.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Bucket {

    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<DataSet> getDataSets() {
        return Collections.unmodifiableList(dataSets);
    }
}
