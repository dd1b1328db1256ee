/*
 * Wraps an item view without looking up any children, so binding code works on itemView directly.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FeedAdHolder extends RecyclerView.ViewHolder {

    public FeedAdHolder(View itemView) {
        super(itemView);
    }
}
