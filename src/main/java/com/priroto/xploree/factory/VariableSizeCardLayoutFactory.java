/*
 * Inflates grid-style card layouts and, unlike its parent, adds the action-menu overlay to every
 * freshly inflated view, error and brand-marketing types included. getCardViewForType reuses the
 * given view while its Integer tag under R.id.fragment_container matches the type. Otherwise it
 * inflates through this class's getInflatedViewForType, calls the inherited
 * appendActionMenuOverlay and stores a CardUtils view holder under R.id.std_card_layout. Calls
 * must be on the main thread.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;

public class VariableSizeCardLayoutFactory extends ActionMenuCardLayoutFactory {

    @Override
    public View getCardViewForType(Context context, int fwkType, View currentView, ViewGroup fragmentContainer) {
        // Any other thread gets an IllegalStateException before views are touched.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("VariableSizeCardLayoutFactory getCardViewForType is called from a thread other than main thread fwkType " + fwkType);
        }
        View mCardViewContainer = currentView;
        // A non-null view must carry an Integer type tag, since it is unboxed for the comparison.
        // Example: a view tagged 0 and asked for 3 is re-inflated even though both use
        // std_card_grid.
        if (mCardViewContainer == null || (Integer) mCardViewContainer.getTag(R.id.fragment_container) != fwkType) {
            mCardViewContainer = getInflatedViewForType(context, fwkType, fragmentContainer);
            // Runs before the holder is built, so CardUtils receives the view with the overlay and
            // option icon already attached; the view changes only when its inflated root is a
            // PrestoCardLayout.
            appendActionMenuOverlay(context,mCardViewContainer,fwkType);
            // Only new views get a holder; reused views keep the holder from their inflation.
            mCardViewContainer.setTag(R.id.std_card_layout, CardUtils.findsViewsGetViewHolder(fwkType, mCardViewContainer));
        }
        // Written on both paths; on reuse it stores the same type again.
        mCardViewContainer.setTag(R.id.fragment_container, fwkType);
        return mCardViewContainer;
    }

    @Override
    protected View getInflatedViewForType(Context context, int fwkType, ViewGroup fragmentContainer) {
        View view;
        // Views are inflated against the container for layout parameters only and returned
        // unattached.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (fwkType) {
            // Types 0, 3 and 5 share std_card_grid with the default branch; 2 and 4 share the
            // cricket grid.
            case 0: {
                view = inflater.inflate(R.layout.std_card_grid, fragmentContainer, false);
                break;
            }
            case 2: {
                view = inflater.inflate(R.layout.std_cricket_card_grid, fragmentContainer, false);
                break;
            }
            case 3: {
                view = inflater.inflate(R.layout.std_card_grid, fragmentContainer, false);
                break;
            }
            case 4: {
                view = inflater.inflate(R.layout.std_cricket_card_grid, fragmentContainer, false);
                break;
            }
            // Unlike the fixed-size factory, 6 and 1 each stand alone here, and 5 and 10 get
            // different layouts.
            case 6: {
                view = inflater.inflate(R.layout.std_marketing_cta_card_grid, fragmentContainer, false);
                break;
            }
            case 1: {
                view = inflater.inflate(R.layout.std_marketing_card_grid, fragmentContainer, false);
                break;
            }
            case 5: {
                view = inflater.inflate(R.layout.std_card_grid, fragmentContainer, false);
                break;
            }
            case 10: {
                view = inflater.inflate(R.layout.std_food_establishment_card_grid, fragmentContainer, false);
                break;
            }
            case 8: {
                view = inflater.inflate(R.layout.std_no_location_card_grid, fragmentContainer, false);
                break;
            }
            case 9: {
                view = inflater.inflate(R.layout.std_ixigo_card_grid, fragmentContainer, false);
                break;
            }
            case 11: {
                view= inflater.inflate(R.layout.std_no_network_card_grid, fragmentContainer, false);
                break;
            }
            case 12: {
                view = inflater.inflate(R.layout.std_welp_card_grid, fragmentContainer, false);
                break;
            }
            case 13: {
                view = inflater.inflate(R.layout.std_organization_card_grid, fragmentContainer, false);
                break;
            }
            case 16: {
                view= inflater.inflate(R.layout.std_dailymotion_card_grid, fragmentContainer, false);
                break;
            }
            case 17: {
                view= inflater.inflate(R.layout.std_ecommerce_card_grid, fragmentContainer, false);
                break;
            }
            case 18: {
                view= inflater.inflate(R.layout.std_adorbit_card_grid, fragmentContainer, false);
                break;
            }
            case 23: {
                view= inflater.inflate(R.layout.std_article_card_grid, fragmentContainer, false);
                break;
            }
            case 24: {
                view= inflater.inflate(R.layout.std_music_album_card_grid, fragmentContainer, false);
                break;
            }
            case 25: {
                view= inflater.inflate(R.layout.std_humour_card_grid, fragmentContainer, false);
                break;
            }
            case 26: {
                view= inflater.inflate(R.layout.std_screening_event_card_grid, fragmentContainer, false);
                break;
            }
            case 27: {
                view= inflater.inflate(R.layout.std_weather_forecast_card_grid, fragmentContainer, false);
                break;
            }
            case 28: {
                view= inflater.inflate(R.layout.std_banner_card_grid, fragmentContainer, false);
                break;
            }
            case 29: {
                view= inflater.inflate(R.layout.std_flight_reservation_card_inner, fragmentContainer, false);
                break;
            }
            // Any type without a case, such as 19, 20 or 22, gets the plain std_card_grid.
            default: {
                view = inflater.inflate(R.layout.std_card_grid, fragmentContainer, false);
                break;
            }
        }
        return view;
    }
}
