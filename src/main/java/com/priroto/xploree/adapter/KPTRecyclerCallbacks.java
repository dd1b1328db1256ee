/*
 * Declares the click and long-click callbacks used by adapters, each passing the touched view and
 * its position.
 */
package com.priroto.xploree.adapter;

import android.view.View;

/**
 * Common callbacks used by recyclerview adapters.
 */
public class KPTRecyclerCallbacks {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onLongClick(View view, int position);
    }
}
