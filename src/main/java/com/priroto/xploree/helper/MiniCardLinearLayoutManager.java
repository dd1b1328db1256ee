/*
 * Layout manager for the mini cards list that records one impression per layout pass for the first
 * visible-enough card. Position 0 and the last position are never checked, and position i reads
 * Thing i-1 from the adapter. setMiniCardsRecyclerView must be called before the first layout,
 * since onLayoutChildren reads the adapter through that field.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.adapter.MiniCardsViewAdapter;
import com.priroto.xploree.utils.VisiblityChecker;
import com.priroto.xploree.view.KPTSearchDiscoveryView;

public class MiniCardLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView miniCardsRecyclerView;

    public MiniCardLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        RecyclerView.Adapter adapter = miniCardsRecyclerView.getAdapter();
        if (adapter != null) {
            Thing thing;
            int totalCount = adapter.getItemCount();
            for (int i = 1; i < totalCount-1; i++) {
                View cardView = this.findViewByPosition(i);
                if (VisiblityChecker.isVisibleEnough(cardView, 60)) {
                    if (adapter instanceof MiniCardsViewAdapter) {
                        thing = ((MiniCardsViewAdapter) adapter).getThing(i-1);
                        // Only positions 1 through 9 are tracked. For example, with 15 items the
                        // loop checks 1 to 13; if the first visible card is at 11, it fails here,
                        // the search goes on, and nothing is tracked.
                        if (thing != null && i!=0 && i <=9) {
                            KPTSearchDiscoveryView.trackImpression(thing, i, miniCardsRecyclerView.getContext());
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setMiniCardsRecyclerView(RecyclerView miniCardsRecyclerView) {
        this.miniCardsRecyclerView = miniCardsRecyclerView;
    }
}
