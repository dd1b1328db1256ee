/*
 * Wraps one intenticon font text view as a RecyclerView row and forwards its clicks and long
 * clicks, with the bound position, to optional listeners. Either listener may be null, in which
 * case that gesture is ignored; bindPosition must run on each bind, since the position field
 * defaults to 0.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.adapter.KPTRecyclerCallbacks;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;

public class IntenticonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
    public XploreeIntenticonFontTextView mIntenticonView;
    private int position;
    KPTRecyclerCallbacks.OnItemClickListener onItemClickListener;
    KPTRecyclerCallbacks.OnItemLongClickListener onItemLongClickListener;

    public IntenticonViewHolder(XploreeIntenticonFontTextView itemView)
    {
        super(itemView);
        // The row view and the clickable view are the same object, so the holder itself is
        // registered as both listeners.
        mIntenticonView = itemView;
        mIntenticonView.setOnClickListener(this);
        mIntenticonView.setOnLongClickListener(this);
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
        // A long press counts as consumed only when a listener received it.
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
