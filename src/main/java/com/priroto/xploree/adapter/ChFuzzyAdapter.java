/*
 * Array adapter whose rows are check items driven by a single bitmask: row n is checked when bit n
 * of the mask is set.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChFuzzyAdapter extends ArrayAdapter<String> {

    private int mFuzzyItems;

    public ChFuzzyAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // each position maps to one bit of the fuzzy items mask
        int setPos = (int) Math.pow(2, position);
        // The row layout passed as resource must have a CheckedTextView at its root for this cast
        // to hold.
        CheckedTextView checkedTextView = (CheckedTextView) super.getView(position, convertView, parent);
        // With a mask of 5 (binary 101), rows 0 and 2 are checked and row 1 is not.
        if ((mFuzzyItems & setPos) == setPos){
            checkedTextView.setChecked(true);
        } else {
            checkedTextView.setChecked(false);
        }
        return checkedTextView;
    }

    /**
     * Stores the mask without notifying, so rows already on screen keep their old state until they
     * are redrawn.
     */
    public void setFuzzyItems(int fuzzyItems) {
        this.mFuzzyItems = fuzzyItems;
    }
}
