/*
 * Dispatches a Thing to the binder for its type. DiscoveryConstants.getFrameworkType maps the item
 * to an int code, and the switch calls the matching static bindData with the same data and view.
 * Each target binder casts data to its own model class, so every code must send items whose class
 * matches what that binder casts to.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;

public class MiniCardBinder {

    public static void bindData(Thing data, View v) {

        // Null data or a null view stops dispatch before any binder is chosen.
        if (data == null || v == null) {
            return;
        }

        switch (DiscoveryConstants.getFrameworkType(data)) {

            case 2:
                CricketMiniCardBinder.bindData(data, v);
                break;
            case 3:
                HoroscopeMiniCardBinder.bindData(data, v);
                break;
            case 28:
                BannerMiniCardBinder.bindData(data, v);
                break;
            case 16:
                DailyMotionMiniCardBinder.bindData(data, v);
                break;
            // Codes 5 and 10 share the food establishment binder.
            case 5:
            case 10:
                FoodEstablishmentMiniCardBinder.bindData(data, v);
                break;
            case 27:
                WeatherForecastMiniCardBinder.bindData(data, v);
                break;
            // Code 9 goes to the taxi binder, which casts to TaxiService.
            case 9:
                IxigoMiniCardBinder.bindData(data, v);
                break;
            case 18:
                AdOrbitMiniCardBinder.bindData(data, v);
                break;
            case 29:
                FlightMiniCardBinder.bindData(data, v);
                break;
            case 17:
                ProductMiniCardBinder.bindData(data, v);
                break;
            case 24:
                MusicAlbumMiniCardBinder.bindData(data, v);
                break;
            case 23:
                ArticleMiniCardBinder.bindData(data, v);
                break;
            case 25:
                HumourMiniCardBinder.bindData(data, v);
                break;
            case 19:
                EventMiniCardBinder.bindData(data, v);
                break;
            case 26:
                ScreeningMiniCardBinder.bindData(data, v);
                break;
            // Any code not listed here falls through to DefaultMiniCardBinder, so a new card type
            // needs its own case to get specific binding.
            default:
                DefaultMiniCardBinder.bindData(data, v);
                break;
        }

    }
}
