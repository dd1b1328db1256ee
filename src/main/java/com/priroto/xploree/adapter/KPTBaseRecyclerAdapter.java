/*
 * Base adapter that stores a click listener and a long-click listener for subclasses to hand to
 * their holders; KPTIntenticonAdapter reads them when it creates holders, so set them before items
 * are laid out.
 */
package com.priroto.xploree.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class KPTBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter{


    protected KPTRecyclerCallbacks.OnItemClickListener onItemClickListener;

    protected KPTRecyclerCallbacks.OnItemLongClickListener onItemLongClickListener;


    public void setOnItemClickListener(KPTRecyclerCallbacks.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(KPTRecyclerCallbacks.OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
