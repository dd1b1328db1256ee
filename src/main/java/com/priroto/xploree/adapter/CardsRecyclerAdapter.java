/*
 * RecyclerView adapter that shows the Things of a CategoryModel as cards. The item count comes
 * from the model's result count, while each row reads the model list. Each Thing's framework type
 * becomes its view type, and CardLayoutFactory builds one card view per type. setCardLayoutFactory
 * and setLayoutType must be called before views are created, and setCategoryModel before any rows
 * appear. Binding clears the card's options-menu overlay and then fills the card through
 * CardBinder.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewbinder.CardBinder;

import java.util.List;

import timber.log.Timber;

public class CardsRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private DiscoveryConstants.LayoutType layoutType;
    private CardLayoutFactory cardLayoutFactory;
    private CategoryModel categoryModel;

    public CardsRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts come from getResultCount while getThing reads getModelList, so any gap between
        // the two sends positions into getThing's failure path.
        return categoryModel != null ? categoryModel.getResultCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View types follow the Thing's framework type, so RecyclerView only recycles a view for
        // data of the same type.
        return DiscoveryConstants.getFrameworkType(getThing(position));
    }

    public Thing getThing(int position) {
        List thingList = categoryModel.getModelList();
        if (position >= 0 && thingList != null && position < thingList.size()) {
            return (Thing) thingList.get(position);
        } else {
            // Collects position, both list sizes, category, intenticon id and state so the
            // mismatch can be traced.
            String errorMessage = "geThing failure case pos - " + position
                    + " modellist size - " + (thingList != null ? thingList.size() : " data null ")
                    + " current model list " + (categoryModel.getCurrentModelList() == null ? "is null":"size is " + categoryModel.getCurrentModelList().size())
                    + " category name " + categoryModel.getIntent().getCategoryName()
                    +  " intenticon id " + categoryModel.getIntenticonId()
                    +  " state of category model " + categoryModel.getState();
            // Builds with EXPLICIT_EXCEPTIONS set fail at once; other builds log through Timber
            // and return null.
            if(BuildConfig.EXPLICIT_EXCEPTIONS) {
                throw new IllegalStateException(errorMessage);
            }
            Timber.e(new Throwable(errorMessage), "");
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Thing thing = getThing(position);
        // A missing Thing leaves the recycled view as it was instead of binding null.
        if(thing == null) {
            return;
        }

        HolderWrapper holderWrapper = (HolderWrapper) holder;
        PrestoCardLayout cardLayout = (PrestoCardLayout) holderWrapper.view;
        // Recycled card views keep state from their previous card, so the overlay is cleared
        // before new data is bound.
        cardLayout.clearOptionsMenuOverlay();
        try {
            CardBinder.bindData(thing, holderWrapper.view);
        } catch (ClassCastException classCastException) {
            Timber.e("exception while trying to bind a card to another type data");
        }
    }

    public void setCardLayoutFactory(CardLayoutFactory cardLayoutFactory) {
        this.cardLayoutFactory = cardLayoutFactory;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public void setLayoutType(DiscoveryConstants.LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    @NonNull
    @Override
    public HolderWrapper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        boolean isVerticalFeedLayout = layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_VERTICAL_FEED;
        View view = cardLayoutFactory.getCardViewForType(context, viewType, null, parent);
        // Vertical feeds stretch cards to full width; other layouts wrap the card and centre it
        // horizontally.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(isVerticalFeedLayout ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);
        return new HolderWrapper(view, viewType);
    }

    public static class HolderWrapper extends RecyclerView.ViewHolder {
        public View view;
        /**
         * The view type this holder's card was built for.
         */
        public int viewType;

        public HolderWrapper(@NonNull View view, int viewType) {
            super(view);
            this.view = view;
            this.viewType = viewType;
        }
    }

}
