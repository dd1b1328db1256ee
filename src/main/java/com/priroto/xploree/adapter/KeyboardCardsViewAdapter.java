/*
 * Shows Thing items as keyboard cards. A CardLayoutFactory builds each card's view, and
 * KeyboardCardBinder fills in its content. An item's view type is a fixed value when the thing has
 * a video, and otherwise its framework type, and the factory builds a view for that type.
 * setCardLayoutFactory must be called before items are laid out. Taps are reported with the
 * position and the thing to a KeyboardCardClickListener.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.viewbinder.KeyboardCardBinder;

import java.util.List;

public class KeyboardCardsViewAdapter extends RecyclerView.Adapter {
    private int intenticonId = -1;
    private CardLayoutFactory cardLayoutFactory;
    private List<Thing> modelList;
    private Context context;
    private KeyboardCardClickListener listener;

    public KeyboardCardsViewAdapter(Context context, KeyboardCardClickListener listener, List<Thing> things){
        this.context = context;
        this.modelList = things;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Thing thing = getThing(position);
        // Video presence is checked first, so it takes precedence over the framework type.
        if (DiscoveryUtils.isVideoExists(thing))
            return 34;
        else
        return DiscoveryConstants.getFrameworkType(thing);
    }

    /**
     * Returns null for a null list, a negative position or a position past the end, e.g.
     * NO_POSITION (-1) or an index left over after the list shrinks.
     */
    public Thing getThing(int position)  {
        if (modelList == null)
            return null;
        if (position < 0 || modelList.size() <= 0)
            return null;
        if (position < modelList.size())
            return modelList.get(position);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Without a factory the holder is left unbound.
        if (cardLayoutFactory == null) {
            return;
        }
        Thing thing = getThing(position);
        if (thing == null)
            return;
        KeyboardCardHolder keyboardCardHolder = (KeyboardCardHolder) viewHolder;
        KeyboardCardBinder.bindData(thing, keyboardCardHolder.view);
    }

    public static class KeyboardCardHolder extends RecyclerView.ViewHolder {

        public View view;
        public int viewType;
        public KeyboardCardHolder(View v, int viewType) {
            super(v);
            view = v;
            this.viewType = viewType;

        }
    }



    public void setCardLayoutFactory(CardLayoutFactory cardLayoutFactory) {
        this.cardLayoutFactory = cardLayoutFactory;
    }

    @NonNull
    @Override
    public KeyboardCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The factory is used here without a null check, so it must already be set; it builds the
        // view for the type returned by getItemViewType.
        View view = cardLayoutFactory.getCardViewForType(context, viewType, null,  parent);
        KeyboardCardHolder keyboardCardHolder = new KeyboardCardHolder(view, viewType);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a data change gives NO_POSITION, which getThing turns into null, so
                // no callback is made.
                int position = keyboardCardHolder.getAdapterPosition();
                Thing thing = getThing(position);
                if (thing != null)
                  listener.onKeyboardCardClick(position, thing);
            }
        });
        return keyboardCardHolder;
    }
    public interface KeyboardCardClickListener {
        void onKeyboardCardClick(int position, Thing thing);
    }

}
