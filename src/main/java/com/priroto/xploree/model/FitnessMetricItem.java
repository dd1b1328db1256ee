/*
 * Pairs a fitness Metric with string and font resource ids for display.
 */
package com.priroto.xploree.model;

import com.priroto.xploree.smarttheme.fitness.Metric;

public class FitnessMetricItem {

    private int nameResId;
    private Metric metric;
    private int fontUnicodeResId;

    public FitnessMetricItem(Metric metric, int nameResId, int fontUnicodeResId) {
        this.metric = metric;
        this.nameResId = nameResId;
        this.fontUnicodeResId = fontUnicodeResId;
    }

    /**
     * Equality looks only at the metric, compared by reference, so two items for the same metric
     * are equal whatever their resource ids.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FitnessMetricItem) {
            Metric metric = ((FitnessMetricItem) obj).getMetric();
            return metric == getMetric();
        }

        return false;
    }

    public int getFontUnicodeResId() {
        return fontUnicodeResId;
    }

    public Metric getMetric() {
        return metric;
    }

    public int getNameResId() {
        return nameResId;
    }
}
