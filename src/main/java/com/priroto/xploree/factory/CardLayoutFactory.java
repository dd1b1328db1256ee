/*
 * Base contract for card factories: return a possibly reused view for a card type, inflating new
 * views through getInflatedViewForType.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class CardLayoutFactory {

    public abstract View getCardViewForType(Context context, int cardType, View convertView, ViewGroup parent);

    protected abstract View getInflatedViewForType(Context context, int fwkType, ViewGroup fragmentContainer);
}
