/*
 * Holds a home-feed row whose root view is a RecyclerView and exposes it as ottList for the
 * adapter to fill.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Home feed holder for a row of OTT titles: the item view is the list itself.
 */
public class OttHomeHolder extends RecyclerView.ViewHolder {

    public RecyclerView ottList;

    public OttHomeHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException when the row layout's root is not a RecyclerView.
        ottList = (RecyclerView) itemView;
    }
}
