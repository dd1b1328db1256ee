/*
 * Wraps an item view without looking up any children; callers use itemView directly.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterAdHolder extends RecyclerView.ViewHolder {

    public FooterAdHolder(View itemView) {
        super(itemView);
    }
}
