/*
 * Layout manager for the keyboard cards list that records an impression after every layout pass.
 * It walks adapter positions in order and asks VisiblityChecker with a threshold of 60. It tracks
 * the first card that passes and whose adapter returns a non-null Thing, then stops.
 * setKeyboardCardsRecyclerView must be called before the first layout, because onLayoutChildren
 * reads the adapter through that field.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.adapter.KeyboardCardsViewAdapter;
import com.priroto.xploree.keyboarddiscoveries.KeyboardDiscoveryLayout;
import com.priroto.xploree.utils.VisiblityChecker;

public class KeyboardCardLinearLayoutManager extends LinearLayoutManager {

    private RecyclerView keyboardCardsRecyclerView;

    public KeyboardCardLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Children are laid out first so findViewByPosition can return views for the positions
        // checked below; positions not laid out give no view.
        super.onLayoutChildren(recycler, state);
        RecyclerView.Adapter adapter = keyboardCardsRecyclerView.getAdapter();
        if (adapter != null) {
            Thing thing;
            int totalCount = adapter.getItemCount();
            for (int i = 0; i < totalCount; i++) {
                View cardView = this.findViewByPosition(i);
                if (VisiblityChecker.isVisibleEnough(cardView, 60)) {
                    if (adapter instanceof KeyboardCardsViewAdapter) {
                        thing = ((KeyboardCardsViewAdapter) adapter).getThing(i);
                        if (thing != null) {
                            KeyboardDiscoveryLayout.trackImpression(thing, i, keyboardCardsRecyclerView.getContext());
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setKeyboardCardsRecyclerView(RecyclerView keyboardCardsRecyclerView) {
        this.keyboardCardsRecyclerView = keyboardCardsRecyclerView;
    }

}
