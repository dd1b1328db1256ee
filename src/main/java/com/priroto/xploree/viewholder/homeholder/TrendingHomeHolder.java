/*
 * Exposes the item view itself as a RecyclerView for a trending row.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TrendingHomeHolder extends RecyclerView.ViewHolder {

    public RecyclerView trendingList;

    public TrendingHomeHolder(View itemView) {
        super(itemView);
        findViews(itemView);
    }

    protected void findViews(View view) {
        // No child lookup is made here. The root view is cast directly, so it must be a
        // RecyclerView or construction throws ClassCastException.
        trendingList = (RecyclerView) view;
    }
}
