/*
 * Builds each card in the stack from its item. DiscoveryConstants.getFrameworkType maps the Thing
 * to a type, the injected CardLayoutFactory supplies or reuses a layout for that type, and
 * CardBinder fills that layout with the item's data.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.CardLayoutFactory;
import com.priroto.xploree.viewbinder.CardBinder;

public final class SimpleCardStackAdapter extends CardStackAdapter {
    /**
     * Has no default, so setCardLayoutFactory must be called before getCardView runs, or the call
     * fails on a null field.
     */
    private CardLayoutFactory cardLayoutFactory;

    public SimpleCardStackAdapter(Context context) {
        super(context);
    }

    @Override
    public View getCardView(int position, Thing item, View contentView, ViewGroup parent) {
        int type = DiscoveryConstants.getFrameworkType(item);
        View view = cardLayoutFactory.getCardViewForType(getContext(), type, contentView, parent);
        CardBinder.bindData(item, view);
        return view;
    }

    public int getViewType(int position) {
        return DiscoveryConstants.getFrameworkType(getThing(position));
    }

    public void setCardLayoutFactory(CardLayoutFactory cardLayoutFactory) {
        this.cardLayoutFactory = cardLayoutFactory;
    }
}
