/*
 * Wraps one image view as a RecyclerView row and forwards its clicks and long clicks, with the row
 * position, to the listeners set through the two setters. The adapter must call bindPosition on
 * each bind; before that, clicks report position 0.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.adapter.KPTRecyclerCallbacks;

public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{

    public UniversalImageView mIntenticonImageView;
    /**
     * Kept from the last bindPosition and not recomputed on click, so it is stale if rows move
     * without a rebind.
     */
    private int position;
    KPTRecyclerCallbacks.OnItemClickListener onItemClickListener;
    KPTRecyclerCallbacks.OnItemLongClickListener onItemLongClickListener;

    public ImageViewHolder(UniversalImageView itemView)
    {
        super(itemView);
        mIntenticonImageView = itemView;
        mIntenticonImageView.setOnClickListener(this);
        mIntenticonImageView.setOnLongClickListener(this);
    }

    public void bindPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // True only when a listener is set, marking the long press as handled; otherwise false
        // leaves it unhandled.
        boolean consumed = false;
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onLongClick(v, position);
            consumed = true;
        }
        return consumed;
    }

    public void setOnItemClickListener(KPTRecyclerCallbacks.OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(KPTRecyclerCallbacks.OnItemLongClickListener itemLongClickListener) {
        onItemLongClickListener = itemLongClickListener;
    }
}
