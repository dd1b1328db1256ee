/*
 * Inflates card views like the fixed-size factory, but after inflating a fresh view it also
 * attaches an options-menu overlay and a "more options" icon when the root is a PrestoCardLayout.
 * getCardViewForType reuses the given view while its type tag matches. Otherwise it inflates
 * through the inherited getInflatedViewForType, adds the overlay and then stores the view holder.
 * Every call must run on the main thread.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.view.OptionsMenuOverlay;
import com.priroto.xploree.view.PrestoCardLayout;

public class ActionMenuCardLayoutFactory extends FixedSizeCardLayoutFactory {

    /**
     * Returns the view it was given in every case; for a root that is not a PrestoCardLayout
     * nothing is inflated or attached. Both pieces are inflated with no parent and handed to the
     * card layout to place.
     */
    protected View appendActionMenuOverlay(Context context, View currentView, int fwkType) {
        if(currentView instanceof PrestoCardLayout) {
            PrestoCardLayout prestoCardLayout = (PrestoCardLayout) currentView;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            OptionsMenuOverlay optionsMenuOverlay = (OptionsMenuOverlay) layoutInflater.inflate(R.layout.powered_layout, null);
            UniversalImageView optionImageView = (UniversalImageView) layoutInflater.inflate(R.layout.option_view_for_actions, null);
            optionImageView.loadImage(R.drawable.menu_more_option,R.drawable.menu_more_option);
            prestoCardLayout.setOptionsMenuOverlay(optionsMenuOverlay);
            prestoCardLayout.addOptionViewForActions(optionImageView);
        }
        return currentView;
    }
    @Override
    public View getCardViewForType(Context context, int fwkType, View currentView, ViewGroup fragmentContainer) {
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ActionMenuCardLayoutFactory getCardViewForType is called from a thread other than main thread fwkType " + fwkType);
        }
        View mCardViewContainer = currentView;
        if (mCardViewContainer == null || (Integer) mCardViewContainer.getTag(R.id.fragment_container) != fwkType) {
            mCardViewContainer = getInflatedViewForType(context, fwkType, fragmentContainer);
            // Error cards and brand-marketing cards, as classified by DiscoveryUtils, get no
            // overlay; every other type gets one before its holder is built.
            if(!DiscoveryUtils.isErrorCard(fwkType) && !DiscoveryUtils.isBrandMarketingCard(fwkType)) {
                appendActionMenuOverlay(context,mCardViewContainer,fwkType);
            }
            mCardViewContainer.setTag(R.id.std_card_layout, CardUtils.findsViewsGetViewHolder(fwkType, mCardViewContainer));
        }
        mCardViewContainer.setTag(R.id.fragment_container, fwkType);
        return mCardViewContainer;
    }
}
