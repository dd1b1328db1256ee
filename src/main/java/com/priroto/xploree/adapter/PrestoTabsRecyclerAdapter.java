/*
 * Extends the tab pager adapter for the asymmetric grid and vertical feed layouts, where each page
 * is a CardsRecyclerView rather than a CardsScreenLayout. Each page holder sets up its inner
 * recycler once, with the inherited card factory, the shared RecycledViewPool, the progress view,
 * item spacing and a layout manager chosen by the layout type. Binding a page only hands its
 * CategoryModel to the CardsRecyclerView. Any other layout type throws when
 * BuildConfig.EXPLICIT_EXCEPTIONS is set, and otherwise it is logged and treated as vertical feed.
 */
package com.priroto.xploree.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priroto.api.itemdecoration.SpacesItemDecoration;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.helper.TrackingLinearLayoutManager;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.utils.ResourceUtils;
import com.priroto.xploree.view.CardsRecyclerView;

import java.util.List;

import timber.log.Timber;

public class PrestoTabsRecyclerAdapter extends PrestoTabsAdapter {
    public PrestoTabsRecyclerAdapter(DiscoveryConstants.LayoutType layoutType) {
        // The parent picks the factory, so the grid gets the variable-size factory and the feed
        // gets the action-menu one.
        super(layoutType);
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the adapter-wide layout type, so every page shares one type.
        if (layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_ASYMMETRIC_GRID) {
            return VIEW_TYPE_ASYMMETRIC_GRID;
        } else if (layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_VERTICAL_FEED) {
            return VIEW_TYPE_VERTICAL_FEED;
        } else {
            if (BuildConfig.EXPLICIT_EXCEPTIONS) {
                throw new IllegalStateException("wrong layoutType set - " + layoutType);
            }else {
                Timber.e(new Throwable("PrestoTabsRecyclerAdapter - getItemViewType - wrong layoutType set - "+layoutType), "");
                return VIEW_TYPE_VERTICAL_FEED;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding sets only the category; all other setup happens once in the holder.
        if ((listOfCategoryModels != null) && !listOfCategoryModels.isEmpty()) {
            CategoryModel categoryModel = listOfCategoryModels.get(position);
            PrestoViewHolder prestoViewHolder = (PrestoViewHolder) viewHolder;
            CardsRecyclerView cardsRecyclerView = prestoViewHolder.cardsRecyclerView;
            cardsRecyclerView.setCategoryModel(categoryModel);

        }
    }

    @Override
    public PrestoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View prestoView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.presto_tab, parent, false);
        // One layout serves both types, and the differences are applied in the holder from
        // layoutType.
        return new PrestoViewHolder(prestoView);
    }

    public class PrestoViewHolder extends RecyclerView.ViewHolder {
        CardsRecyclerView cardsRecyclerView;
        View progressLayout;

        public PrestoViewHolder(View itemView) {
            super(itemView);
            cardsRecyclerView = (CardsRecyclerView) itemView.findViewById(R.id.presto_cards_recycler_view);
            progressLayout = itemView.findViewById(R.id.recycler_progress_layout);
            cardsRecyclerView.setCardLayoutFactory(cardLayoutFactory);
            // Every page's inner list uses the same pool, so a page can reuse card views already
            // made for another page.
            cardsRecyclerView.setRecycledViewPool(viewPool);
            cardsRecyclerView.setProgressLayout(progressLayout);
            cardsRecyclerView.setLayoutType(layoutType);
            // The 20 dp spacing is converted to pixels for the screen's density before the
            // decoration is added.
            cardsRecyclerView.addItemDecoration(new SpacesItemDecoration(ResourceUtils.dpToPx(cardsRecyclerView.getContext(), 20), 1, 0));
            switch (layoutType) {
                case LAYOUT_TYPE_ASYMMETRIC_GRID:
                    // Two vertical columns, letting cards of different heights interleave.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    cardsRecyclerView.setLayoutManager(layoutManager);
                    break;
                case LAYOUT_TYPE_VERTICAL_FEED:
                    TrackingLinearLayoutManager linearLayoutManager = new TrackingLinearLayoutManager(itemView.getContext());
                    // The tracking manager is linked back to the recycler it lays out.
                    linearLayoutManager.setCardsRecyclerView(cardsRecyclerView);
                    cardsRecyclerView.setLayoutManager(linearLayoutManager);
                    String[] strLayoutTypes = cardsRecyclerView.getResources().getStringArray(R.array.layout_type_array);
                    // The content description is the layout-type name from a string array indexed
                    // by the enum's ordinal, so the array order must follow the order in which
                    // LayoutType declares its values.
                    cardsRecyclerView.setContentDescription(strLayoutTypes[DiscoveryConstants.LayoutType.LAYOUT_TYPE_VERTICAL_FEED.ordinal()]);
                    break;

            }
        }
    }
}
