/*
 * Serves one page per CategoryModel for a paged tab RecyclerView and supplies each page's tab
 * title through TabLayoutSupport. The constructor picks a CardLayoutFactory from the layout type.
 * Every page holder hands that factory and the shared recycle pool to its CardsScreenLayout, which
 * ScreenBinder then fills with the category on bind. Only the cards-stack type is handled here;
 * other types throw when BuildConfig.EXPLICIT_EXCEPTIONS is set, and otherwise they are logged
 * with Timber and treated as cards stack. setData copies the list and sets the tab count, and
 * setRecyclePool must be called before pages are created for the holders to receive the pool.
 */
package com.priroto.xploree.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.ActionMenuCardLayoutFactory;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.factory.FixedSizeCardLayoutFactory;
import com.priroto.xploree.factory.VariableSizeCardLayoutFactory;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.view.CardsScreenLayout;
import com.priroto.xploree.viewbinder.ScreenBinder;
import com.lsjwzh.widget.recyclerviewpager.TabLayoutSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PrestoTabsAdapter extends RecyclerView.Adapter implements TabLayoutSupport.ViewPagerTabLayoutAdapter {
    /**
     * Types 1 to 3 are declared for subclasses; getItemViewType in this class returns only 0.
     */
    public static final int VIEW_TYPE_CARDS_STACK = 0;
    public static final int VIEW_TYPE_CAROUSAL = 1;
    public static final int VIEW_TYPE_ASYMMETRIC_GRID = 2;
    public static final int VIEW_TYPE_VERTICAL_FEED = 3;
    protected static final int NO_OF_FIXED_POSITIONS = 0;
    protected List<CategoryModel> listOfCategoryModels;
    // shared recycled view pool for the cards recycler views
    protected final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Views kept for reuse under an integer key, passed to each CardsScreenLayout at holder
     * creation; it is null if setRecyclePool was not called first.
     */
    protected HashMap<Integer, ArrayList<View>> recyclePool;
    protected CardLayoutFactory cardLayoutFactory;
    protected DiscoveryConstants.LayoutType layoutType;
    /**
     * Drives getItemCount and can be set apart from the list, so it must not exceed the list size,
     * since onBindViewHolder indexes the list by position.
     */
    private int noOfTabs;

    public PrestoTabsAdapter(DiscoveryConstants.LayoutType layoutType) {
        this.layoutType = layoutType;
        cardLayoutFactory = createCardsLayoutFactory(layoutType);
    }

    private CardLayoutFactory createCardsLayoutFactory(DiscoveryConstants.LayoutType layoutType) {
        // Cards stack and horizontal carousel share the fixed-size factory; asymmetric grid and
        // vertical feed each get their own.
        switch (layoutType) {
            case LAYOUT_TYPE_CARDS_STACK:
            case LAYOUT_TYPE_HORIZONTAL_CAROUSAL:
                return new FixedSizeCardLayoutFactory();
            case LAYOUT_TYPE_ASYMMETRIC_GRID:
                return new VariableSizeCardLayoutFactory();
            case LAYOUT_TYPE_VERTICAL_FEED:
                return new ActionMenuCardLayoutFactory();
            default:
                // With EXPLICIT_EXCEPTIONS set, a bad type fails at construction; otherwise it is
                // logged and the fixed-size factory is returned.
                if (BuildConfig.EXPLICIT_EXCEPTIONS) {
                    throw new IllegalStateException("wrong layoutType set " + layoutType);
                } else
                    Timber.e(new Throwable("PrestoTabsAdapter - createCardsLayoutFactory - wrong layoutType set "+layoutType),"");
                    return new FixedSizeCardLayoutFactory();
        }
    }

    @Override
    public int getItemCount() {
        return getNoOfTabs();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, derived from the adapter-wide layout type.
        if (layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_CARDS_STACK) {
            return VIEW_TYPE_CARDS_STACK;
        } else {
            if (BuildConfig.EXPLICIT_EXCEPTIONS) {
                throw new IllegalStateException("wrong layoutType set - " + layoutType);
            } else {
                Timber.e(new Throwable("PrestoTabsAdapter - getItemViewType - wrong layoutType set - " + layoutType), "");
                return VIEW_TYPE_CARDS_STACK;
            }
        }
    }

    public List<CategoryModel> getListOfCategoryModels() {
        return listOfCategoryModels;
    }

    public int getNoOfTabs() {
        return noOfTabs;
    }

    @Override
    public String getPageTitle(int position) {
        // The tab label comes from the hex digits of the intenticon id; ids from 0 to 255 have at
        // most two hex digits and give NA. For example, 255 gives ff, of length 2, so the label is
        // NA.
        String hexInput = Integer.toHexString(getListOfCategoryModels().get(position).getIntent().getIntenticonId());
        if( hexInput.length() > 2) {
            return DiscoveryUtils.getStringEscape(hexInput);
        }else {
            return "NA";
        }
    }

    public boolean isMainModel(int position) {
        return listOfCategoryModels.get(position).isMainModel();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing is bound while the list is null or empty.
        if ((listOfCategoryModels != null) && !listOfCategoryModels.isEmpty()) {
            int type = getItemViewType(position);
            CategoryModel categoryModel = listOfCategoryModels.get(position);
            if (type == VIEW_TYPE_CARDS_STACK) {
                CardsStackViewHolder cardsStackViewHolder = (CardsStackViewHolder) viewHolder;
                CardsScreenLayout cardsScreenLayout = cardsStackViewHolder.cardsScreenLayout;
                // ScreenBinder gets the view type along with the layout and the category.
                ScreenBinder.bindData(type, cardsScreenLayout, categoryModel);
            } else {
                if (BuildConfig.EXPLICIT_EXCEPTIONS) {
                    throw new IllegalStateException("wrong viewType set - " + type);
                } else
                    Timber.e(new Throwable("PrestoTabsAdapter onBindViewHolder wrong viewType set - " + type), "");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View iconView = null;
        if (viewType == VIEW_TYPE_CARDS_STACK) {
            iconView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.presto_adapter_item_cards, parent, false);
            return new CardsStackViewHolder(iconView, recyclePool);
        }  else {
            // Only the cards-stack type is inflated here; a subclass that adds types overrides
            // this method.
            return null;
        }
    }

    public void setData(List<CategoryModel> listOfCategoryModels) {
        // Copies the list so later changes to the caller's list do not alter the pages, and sets
        // the tab count from the same size.
        this.listOfCategoryModels = new ArrayList<>(listOfCategoryModels);
        if (listOfCategoryModels != null) {
            setNoOfTabs(listOfCategoryModels.size());
        }
    }

    /**
     * Sends no notify; callers refresh the view after changing the count.
     */
    public void setNoOfTabs(int noOfTabs) {
        this.noOfTabs = noOfTabs;
    }

    public void setRecyclePool(HashMap<Integer, ArrayList<View>> recyclePool) {
        this.recyclePool = recyclePool;
    }

    // Custom viewHolder
    public class CardsStackViewHolder extends RecyclerView.ViewHolder {
        CardsScreenLayout cardsScreenLayout;

        /**
         * Runs once per inflated page, so each holder keeps the factory and pool it got here; the
         * inflated root must itself be a CardsScreenLayout because of the direct cast.
         */
        public CardsStackViewHolder(View itemView, HashMap<Integer, ArrayList<View>> recyclePool) {
            super(itemView);
            cardsScreenLayout = (CardsScreenLayout) itemView;
            cardsScreenLayout.setCardLayoutFactory(cardLayoutFactory);
            cardsScreenLayout.setRecyclePool(recyclePool);
        }
    }


}
