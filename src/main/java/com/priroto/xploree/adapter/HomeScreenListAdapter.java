/*
 * Flattens a list of HomeScreenViewModel components into a single RecyclerView list: each
 * component takes getDisplayItemSize consecutive rows, and adapter positions are mapped back to a
 * component and an offset inside it by summing those sizes in order. Views come from
 * CardLayoutFactory by view type, and HomeScreenBinder fills them with the component, the offset
 * and the stored network status. Holders wire title "show all" and view-more clicks to
 * ItemClickListener. For banner carousels, a page change pauses video, sends an impression, moves
 * the indicator and may start the visible page's video. setCardLayoutFactory must be called before
 * the first view is created.
 */
package com.priroto.xploree.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.listener.VideoActionsListener;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.VisiblityChecker;
import com.priroto.xploree.viewbinder.HomeViewBinder.HomeScreenBinder;
import com.priroto.xploree.viewholder.homeholder.BannerHomeHolder;
import com.priroto.xploree.viewholder.homeholder.HomeTitleHolder;
import com.priroto.xploree.viewholder.homeholder.HomeViewMoreHolder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HomeScreenListAdapter extends RecyclerView.Adapter<HomeScreenListAdapter.ItemViewHolder> {

    private CardLayoutFactory cardLayoutFactory;
    private List<HomeScreenViewModel> models;
    private ItemClickListener itemClickListener;
    private VideoActionsListener videoActionsListener;
    private boolean networkStatus;

    public HomeScreenListAdapter(List<HomeScreenViewModel> models) {
        this.models = models;
    }

    public void setVideoActionsListener(VideoActionsListener videoActionsListener) {
        this.videoActionsListener = videoActionsListener;
    }

    public void setCardLayoutFactory(CardLayoutFactory cardLayoutFactory) {
        this.cardLayoutFactory = cardLayoutFactory;
    }

    /**
     * Walks running totals of display sizes. With sizes 2, 3 and 1, position 4 passes the total 2,
     * stops at 5, and returns the second model. A position at or past the total goes to
     * handleInvalidPosition and yields null when that does not throw.
     */
    public HomeScreenViewModel getComponentModel(int position) {
        int finalPos = 0;

        for (HomeScreenViewModel model : models) {
            finalPos = finalPos + model.getDisplayItemSize();
            if (position < finalPos) {
                return model;
            }
        }
        //ideally should not come here
        handleInvalidPosition(position, "getComponentModel");
        return null;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Fails with a NullPointerException if setCardLayoutFactory has not been called yet.
        View cardLayout = cardLayoutFactory.getCardViewForType(viewGroup.getContext(), viewType, null, viewGroup);
        return new ItemViewHolder(cardLayout, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int itemViewType = getItemViewType(position);
        HomeScreenViewModel mode = getComponentModel(position);
        // Null model or offset -1 only arise for out-of-range positions when exceptions are off;
        // the row is then left unbound.
        if (mode != null) {
            int positionInList = getPosInComponentModel(position);
            if (positionInList != -1) {
                HomeScreenBinder.bindData(mode, positionInList, itemViewType, holder, position, networkStatus);
            }
        }
    }

    /**
     * Same walk as getComponentModel, keeping the start of each component. With sizes 2, 3 and 1,
     * position 4 starts at 2, so offset 2 of the second model is asked for its type.
     */
    @Override
    public int getItemViewType(int position) {
        int finalPos = 0;
        int initialPos = 0;

        for (HomeScreenViewModel model : models) {
            finalPos = finalPos + model.getDisplayItemSize();
            if (position < finalPos) {
                int positionInList = position - initialPos;
                return model.getTypeAt(positionInList);
            }
            initialPos = finalPos;
        }
        //ideally should not come here
        handleInvalidPosition(position, "getItemViewType");
        return -1;
    }

    /**
     * Returns the row's offset inside its component, for example 2 for position 4 with sizes 2, 3
     * and 1, or -1 when out of range and no exception is thrown.
     */
    public int getPosInComponentModel(int position) {
        int finalPos = 0;
        int initialPos = 0;

        for (HomeScreenViewModel model : models) {
            finalPos = finalPos + model.getDisplayItemSize();
            if (position < finalPos) {
                return position - initialPos;
            }
            initialPos = finalPos;
        }
        //ideally should not come here
        handleInvalidPosition(position, "getPosInComponentModel");
        return -1;
    }

    /**
     * With EXPLICIT_EXCEPTIONS set, a bad position throws at once. Otherwise it is logged through
     * Timber and the caller continues with its fallback value.
     */
    private void handleInvalidPosition(int position, String callerMehtod) {
        String msg = "wrong position: " + position + " passed for " + callerMehtod;
        if (BuildConfig.EXPLICIT_EXCEPTIONS)
            throw new IllegalArgumentException(msg);
        else
            Timber.e(new Throwable(msg), "");
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call from the current display sizes, so changes inside models show
        // up once the adapter is notified.
        int finalPos = 0;
        for (HomeScreenViewModel model : models) {
            finalPos = finalPos + model.getDisplayItemSize();
        }
        return finalPos;
    }

    public boolean getNetworkStatus() {
        return networkStatus;
    }

    /**
     * Only read at bind time and nothing is notified here, so rows already bound keep the old
     * status until they are rebound.
     */
    public void setNetworkStatus(boolean networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ItemViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            listenToClick(itemView, viewType);
            // The card factory's per-type holder is read from this tag; only banner holders get
            // the page listener.
            Object containerViewHolder = itemView.getTag(R.id.list_container_view);
            if (containerViewHolder instanceof BannerHomeHolder) {
                ((BannerHomeHolder) containerViewHolder).bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        BannerHomeHolder holder = ((BannerHomeHolder) containerViewHolder);

                        // Pauses whatever video is playing before the new page is handled.
                        EventPublisher.publishVideoPauseEvent();

                        int dataPos = ItemViewHolder.this.getAdapterPosition();
                        // NO_POSITION means the holder is not bound to an adapter position at this moment.
                        if (dataPos != RecyclerView.NO_POSITION) {

                            HomeScreenViewModel componentModel = getComponentModel(dataPos);

                            ArrayList<Thing> things = componentModel.getThings();
                            // Guards against pager pages with no matching thing.
                            if (things != null && !things.isEmpty() && position < things.size()) {
                                Thing thing = things.get(position);
                                String viewCategory = HomeScreenUtils.getHomeScreenCategory(componentModel);
                                // Banner-category trays report every page. Other categories skip
                                // the pager's last page, and the page number sent is one-based.
                                if (viewCategory.equalsIgnoreCase("banner") || position != holder.bannerViewPager.getAdapter().getCount() - 1) {
                                    HomeScreenUtils.sendBannerImpressionEvent(holder.bannerViewPager.getContext(), thing, viewCategory, position + 1);
                                }
                                holder.indicatorView.setSelection(position);

                                // For framework type 2, the last page returns here, so no video
                                // starts and no pager state is saved.
                                if (DiscoveryConstants.getFrameworkType(thing) == 2) {
                                    if (position == things.size() - 1) {
                                        return;
                                    }
                                }
                                if (DiscoveryUtils.isVideoExists(thing)) {
                                    checkAndPlayVisibleVideo(holder.bannerViewPager, thing, position);
                                }

                                // Keeps the pager's saved state on the holder after each handled
                                // page change.
                                holder.mState = holder.bannerViewPager.onSaveInstanceState();
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }

        /**
         * View type 1003 makes the whole view-more row clickable through onClick. View type 1000
         * makes only the title's show-all view clickable, and only when that view exists.
         */
        private void listenToClick(@NonNull View itemView, int viewType) {
            if (viewType == 1003) {
                HomeViewMoreHolder viewHolder = (HomeViewMoreHolder) itemView.getTag(R.id.list_container_view);
                viewHolder.itemView.setOnClickListener(this);
            } else if (viewType == 1000) {
                HomeTitleHolder holder = (HomeTitleHolder) itemView.getTag(R.id.list_container_view);
                View v = holder.showAllTitleView;
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                int dataPos = ItemViewHolder.this.getAdapterPosition();
                                HomeScreenViewModel componentModel = getComponentModel(dataPos);
                                // The show-all click reaches the listener only when the
                                // component's flag allows it.
                                boolean showShowAll = componentModel.isShowBannerShowAll();
                                if (showShowAll) {
                                    // getItemViewType() here is the holder's own view type, not
                                    // the adapter's position lookup.
                                    itemClickListener.onItemSelected(componentModel, getItemViewType());
                                }
                            }
                        }
                    });
                }
            }
        }

        /**
         * Plays video only when the pager passes the visibility check with threshold 100. Each
         * pager child must carry its page index as an Integer tag, and the child whose tag equals
         * i has its video layout passed to the listener, if one is set.
         */
        public void checkAndPlayVisibleVideo(ViewGroup bannerViewPager, Thing thing, int i) {
            if (VisiblityChecker.isVisibleEnough(bannerViewPager, 100)) {
                int count = bannerViewPager.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = bannerViewPager.getChildAt(j);
                    if (view != null) {
                        int pageIndex = (Integer) view.getTag();
                        if (pageIndex == i) {
                            View videoLayout = view.findViewById(R.id.video_parent_layout);
                            if (videoActionsListener != null) {
                                videoActionsListener.playVideo(videoLayout, thing);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Whole-row click, wired only for view-more rows; it reports the row's component and this
         * holder's view type.
         */
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                int pos = getAdapterPosition();
                HomeScreenViewModel model = getComponentModel(pos);
                itemClickListener.onItemSelected(model, getItemViewType());
            }
        }
    }

    /**
     * Receives the clicked component and the view type of the row that was clicked.
     */
    public interface ItemClickListener {
        void onItemSelected(HomeScreenViewModel model, int viewType);
    }


}
