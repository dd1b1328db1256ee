/*
 * Lists discovery Things on a "view more" screen, choosing each row's card layout by framework
 * type and leaving binding to HomeScreenBinder. On attach it registers a one-shot global layout
 * listener that computes impressions for the items shown after the first layout. If the layout
 * manager is a LinearLayoutManager and items exist, it also adds a scroll listener that reports
 * the completely visible range whenever scrolling stops. The RecyclerView reference kept here is
 * cleared on detach, and the deferred impression work checks it before use.
 */
package com.priroto.xploree.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.viewbinder.HomeViewBinder.HomeScreenBinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ViewMoreAdapter extends RecyclerView.Adapter {
    /**
     * Debounce window, in milliseconds, for the initial impression pass.
     */
    private static final int LAYOUT_DEBOUNCE = 300;
    private final ViewMoreListener viewMoreListener;
    private ArrayList<Thing> things;
    private CardLayoutFactory cardLayoutFactory;
    private RecyclerView mRecyclerView;
    /**
     * Kept in a field so that the same instance can be found and removed from the
     * ViewTreeObserver.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


    public ViewMoreAdapter(ArrayList<Thing> things, ViewMoreListener viewMoreListener,
                           CardLayoutFactory cardLayoutFactory) {
        this.things = things;
        this.viewMoreListener = viewMoreListener;
        this.cardLayoutFactory = cardLayoutFactory;
    }

    private void handleInitialFeedImpressions() {
        // Emits a single value that is observed on the main thread, where the impression
        // computation touches views; dispose() ends the subscription after that one value.
        Observable.just(0)
                .debounce(LAYOUT_DEBOUNCE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer value) {
                        // The adapter may be detached before the value arrives, and detaching
                        // nulls mRecyclerView.
                        if (mRecyclerView != null) {
                            HomeScreenUtils.computeViewMoreFeedImpression(mRecyclerView, things);
                        }
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void removeGlobalLayoutListener() {
        if (mRecyclerView != null) {
            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public int getItemCount() {
        if (things != null) {
            return things.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to view type 0 instead of throwing.
        if (things != null && things.size() > position) {
            return DiscoveryConstants.getFrameworkType(things.get(position));
        } else {
            return 0;
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleInitialFeedImpressions();
                // Removing the listener after its first call keeps later layout passes from
                // repeating the initial impressions.
                removeGlobalLayoutListener();
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // The scroll listener is added only when items exist at attach time, so a list
                // filled later gets no scroll impressions from here.
                if (getItemCount() > 0) {
                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && things != null) {
                                // Either position is RecyclerView.NO_POSITION when no item is
                                // completely visible, and it is passed on as is.
                                int firstVisibleItexPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                int lastVisibleItemPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                                HomeScreenUtils.sendViewMoreScreenImpressionEvent(firstVisibleItexPos, lastVisibleItemPos, things, linearLayoutManager);
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for positions beyond the list, leaving the holder's previous content.
        if (things != null && things.size() > position) {
            HomeScreenBinder.bindViewMoreData(things.get(position), holder,
                    position, viewMoreListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        removeGlobalLayoutListener();
        mRecyclerView = null;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so the factory builds a card matching the
        // Thing's framework type.
        View view = cardLayoutFactory.getCardViewForType(parent.getContext(), viewType, null, parent);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * A bare holder; row-specific binding is done by HomeScreenBinder.bindViewMoreData.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ViewMoreListener {
        void finishCurrentActivity();
    }

}
