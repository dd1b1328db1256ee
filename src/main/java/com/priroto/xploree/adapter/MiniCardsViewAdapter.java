/*
 * Builds a short horizontal row of mini cards: an intenticon card first, at most seven Thing cards
 * in the middle and a More card last, so adapter position p maps to list index p - 1. The Thing
 * cards take their view types from DiscoveryConstants.getFrameworkType and their views from the
 * CardLayoutFactory, which must be set through setCardLayoutFactory before any Thing card is
 * created. Tapping a Thing card reports its position and Thing to the MiniCardClickListener.
 * Tapping More passes the intenticon id to MiniCardUtils.launchPrestoCardsActivity.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;
import com.priroto.xploree.viewbinder.searchviewbinder.MiniCardBinder;

import java.util.List;

public class MiniCardsViewAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Thing> modelList;
    private CardLayoutFactory cardLayoutFactory;
    private MiniCardClickListener listener;
    private int intenticonId;
    /**
     * Fixed view types for the first and last slots; every other type is treated as a card type
     * for the factory.
     */
    private static final int VIEW_TYPE_ITEM_INTENTICON = -1;
    private static final int VIEW_TYPE_ITEM_MORE = -2;

    public MiniCardsViewAdapter(Context context, MiniCardClickListener listener, List<Thing> list, int intenticonId) {
        this.context = context;
        this.modelList = list;
        this.listener = listener;
        this.intenticonId = intenticonId;
    }

    @Override
    public int getItemCount() {
        // Caps the Thing cards at seven, so with the two fixed cards the row never passes nine
        // items. A list of 12 gives 7 + 2 = 9, and a null list still gives 2.
        int size = (modelList == null) ? 0 : Math.min(modelList.size(), 7);
        // Intenticon card and More card are always added
        size = size + 2;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return VIEW_TYPE_ITEM_INTENTICON;

        // With an empty list the count is 2, so position 1 is already the More card; only
        // positions 1 to count - 2 hold Thing cards.
        if(position == getItemCount()-1)
            return VIEW_TYPE_ITEM_MORE;

        // Shifts by one to skip the intenticon card; for example, position 3 reads list index 2.
        return DiscoveryConstants.getFrameworkType(getThing(position-1));
    }

    public Thing getThing(int position) {
        // Returns null for an index outside the list, or when the list is null or empty, instead
        // of throwing.
        return (modelList != null && position >= 0 && modelList.size()>0 && position< modelList.size()) ? modelList.get(position) : null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the intenticon card, which is filled in when it is created, and the last
        // position is the More card, which has nothing to bind. Nothing is
        // bound until a card layout factory has been set.
        if(position <= 0 || position >= getItemCount() - 1 || cardLayoutFactory == null )
            return;

        // Gives null when there is no thing for this position, so nothing is bound.
        Thing thing = getThing(position - 1);

        // The cast holds because onCreateViewHolder only ever returns MiniCardHolder.
        if (thing != null)
            MiniCardBinder.bindData(thing, ((MiniCardHolder) holder).view);
    }

    /**
     * Must be called before the first Thing card is created, because onCreateViewHolder asks this
     * factory for those views; onBindViewHolder also skips binding while it is null.
     */
    public void setCardLayoutFactory(CardLayoutFactory cardLayoutFactory) {

        this.cardLayoutFactory = cardLayoutFactory;
    }

    @Override
    public MiniCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflates with the adapter's own context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);

        if(viewType == VIEW_TYPE_ITEM_INTENTICON) {
            view = inflater.inflate(R.layout.search_intenticon, parent, false);
            TextView intenticonView = (XploreeIntenticonFontTextView) view.findViewById(R.id.search_intenticon_view);
            // Only a positive id is written, as its hex digits run through
            // DiscoveryUtils.getStringEscape; otherwise the text from the layout stays.
            if(intenticonId > 0) {
                intenticonView.setText(DiscoveryUtils.getStringEscape(Integer.toHexString(intenticonId)));
            }
        }else if(viewType == VIEW_TYPE_ITEM_MORE) {
            view = inflater.inflate(R.layout.search_more_layout, parent, false);
        }else{
           view = cardLayoutFactory.getCardViewForType(context, viewType, null, parent);
        }

        // Final so the click listener below can read the holder's live adapter position at the
        // moment of the tap.
        final MiniCardHolder miniCardHolder = new MiniCardHolder(view, viewType);

        if(viewType == VIEW_TYPE_ITEM_MORE) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiniCardUtils.launchPrestoCardsActivity(context, intenticonId);
                }
            });
        }else if (viewType != VIEW_TYPE_ITEM_INTENTICON) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the click matches the item now in that
                    // slot. NO_POSITION (-1) gives index -2, which getThing turns into null, so
                    // the click is dropped.
                    int position = miniCardHolder.getAdapterPosition();
                    Thing model = getThing(position - 1);
                    if (model != null) {
                        // Passes the adapter position, not the list index, so a receiver must
                        // subtract one to index the list.
                        listener.onMiniCardClick(position, model);
                    }
                }
            });
        }
        return miniCardHolder;
    }
    public static class MiniCardHolder extends RecyclerView.ViewHolder{
        public View view;
        public int viewType;

        public MiniCardHolder(View view, int viewType) {
            super(view);
            this.view = view;
            this.viewType = viewType;
        }
    }


    public interface MiniCardClickListener{
        void onMiniCardClick(int position, Thing model);
    }
}
