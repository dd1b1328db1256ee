/*
 * Inflates keyboard banner views: type 34 gets a video banner holder, and every other type gets a
 * plain banner holder. getCardViewForType reuses the given view while its Integer tag under
 * R.id.recommendations_recyclerView equals the type. Otherwise it inflates a new view and stores a
 * KeyboardCardUtils holder under R.id.keyboard_card_view. Main thread only.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.KeyboardCardUtils;

public class KeyboardCardLayoutFactory extends CardLayoutFactory {

    @Override
    public View getCardViewForType(Context context, int fwkType, View currentView, ViewGroup fragmentContainer) {
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("MiniCardLayoutFactory getCardViewForType is called from a thread other than main thread fwkType " + fwkType);
        }
        View mCardViewContainer = currentView;
        // A non-null view must hold an Integer type tag for the unboxing comparison. Example: a
        // view tagged 5 and asked for 7 is re-inflated, though both get the plain banner layout.
        // MiniCardLayoutFactory uses the same tag key.
        if (mCardViewContainer == null || (Integer) mCardViewContainer.getTag(R.id.recommendations_recyclerView) != fwkType) {
            mCardViewContainer = getInflatedViewForType(context, fwkType, fragmentContainer);
            mCardViewContainer.setTag(R.id.keyboard_card_view, KeyboardCardUtils.getKeyboardCardViewHolder(fwkType, mCardViewContainer));
        }
        mCardViewContainer.setTag(R.id.recommendations_recyclerView, fwkType);
        return mCardViewContainer;
    }

    @Override
    protected View getInflatedViewForType(Context context, int fwkType, ViewGroup fragmentContainer) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (fwkType) {
            case 34: {
                view =inflater.inflate(R.layout.keyboard_video_banner_holder, fragmentContainer, false);
                break;
            }
            default: {
                view = inflater.inflate(R.layout.keyboard_banner_holder, fragmentContainer, false);
                break;
            }
        }
        return view;
    }
}
