package com.priroto.xploree.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.adapter.CardsRecyclerAdapter;
import com.priroto.xploree.controller.BasePrestoController;
import com.priroto.xploree.utils.VisiblityChecker;
import com.priroto.xploree.view.CardsRecyclerView;

import timber.log.Timber;

/***
 * Class to track Impression generated for the top card
 * In this class overriding the onLayoutChildren method
 * In this method we will track whether the view is visible to the user or not
 */
public class TrackingLinearLayoutManager extends LinearLayoutManager {
    /**
     * Must be set through setCardsRecyclerView before the first layout; until then
     * onLayoutChildren fails and the exception is only logged.
     */
    private CardsRecyclerView cardsRecyclerView;
    public TrackingLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Predictive animations are off, so each layout pass lays out the real children whose
     * visibility is checked below.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    // track the Impression for the top card if the card is 75% visible to the user
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
            final RecyclerView.Adapter adapter = this.cardsRecyclerView.getAdapter();
            if (adapter != null) {
                int viewCount = adapter.getItemCount();
                // Positions off screen have no view and findViewByPosition returns null for them;
                // the visibility check is expected to reject a null view.
                for (int eachCard = 0; eachCard < viewCount; eachCard++) {
                    final View childView = this.findViewByPosition(eachCard);
                    if (VisiblityChecker.isVisibleEnough(childView, 75)) {
                        if (adapter instanceof CardsRecyclerAdapter) {
                            final Thing thing = ((CardsRecyclerAdapter) adapter).getThing(eachCard);
                            if (thing != null) {
                                BasePrestoController.trackTopCardImpressionUniquely(thing, this.cardsRecyclerView.getCategoryModel(), childView);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in tracking is swallowed so it can never break the layout pass, which
            // already finished above.
            Timber.e(e, "Error while tracking impression for cards");
        }
    }

    public void setCardsRecyclerView(CardsRecyclerView cardsRecyclerView) {
        this.cardsRecyclerView = cardsRecyclerView;
    }
}
