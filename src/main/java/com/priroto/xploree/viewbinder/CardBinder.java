/*
 * Routes a card to the binder for its kind. The framework type from DiscoveryConstants picks a
 * switch case, and each case casts the view's std_card_layout tag to the holder for that type. It
 * then gives the holder's cardLayout the model and calls the type's binder. A view inflated for
 * one type but bound with a Thing of another fails on that cast, and a null thing or null view
 * binds nothing.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.viewholder.AdOrbitCardHolder;
import com.priroto.xploree.viewholder.ArticleCardHolder;
import com.priroto.xploree.viewholder.BannerCardHolder;
import com.priroto.xploree.viewholder.CricketCardHolder;
import com.priroto.xploree.viewholder.DailyMotionCardHolder;
import com.priroto.xploree.viewholder.DefaultCardHolder;
import com.priroto.xploree.viewholder.EcommerceCardHolder;
import com.priroto.xploree.viewholder.ErrorCardHolder;
import com.priroto.xploree.viewholder.FlightReservationCardHolder;
import com.priroto.xploree.viewholder.FoodEstablishmentCardHolder;
import com.priroto.xploree.viewholder.HoroscopeCardHolder;
import com.priroto.xploree.viewholder.HumourCardHolder;
import com.priroto.xploree.viewholder.IxigoCardHolder;
import com.priroto.xploree.viewholder.MarketingCardHolder;
import com.priroto.xploree.viewholder.MarketingCtaCardHolder;
import com.priroto.xploree.viewholder.MeraEventCardHolder;
import com.priroto.xploree.viewholder.MusicAlbumCardHolder;
import com.priroto.xploree.viewholder.OrganizationCardHolder;
import com.priroto.xploree.viewholder.PrestoCardHolder;
import com.priroto.xploree.viewholder.ScreeningEventCardHolder;
import com.priroto.xploree.viewholder.WeatherForecastCardHolder;
import com.priroto.xploree.viewholder.ZomatoCardHolder;

public class CardBinder {

    public static void bindData(Thing thing, View cardView) {
        //Used to check from where the appropriate card binder has to be called
        if(thing != null && cardView != null){
            // Cases below are grouped by this int code, not by class. Codes without a case fall to
            // default.
            int frameWorkTye = DiscoveryConstants.getFrameworkType(thing);
            // Example: a code of 22 lands on the marketing case, while 7 or 14 have no case and
            // are bound as default cards.
            switch (frameWorkTye){
                // Type 0 and every unmatched code take the same path, through DefaultCardHolder
                // and DefaultCardBinder.
                case 0 :
                    DefaultCardHolder defaultHolder = (DefaultCardHolder) cardView.getTag(R.id.std_card_layout);
                    // The model is set on the layout before the binder fills any fields, in this
                    // and every later case.
                    defaultHolder.cardLayout.setModel(thing);
                    DefaultCardBinder.bindData(thing, cardView);
                    break;

                // Types 1 and 22 share one holder and binder, so views for both must carry a
                // MarketingCardHolder.
                case 1:
                case 22 :
                    MarketingCardHolder marketingCardHolder = (MarketingCardHolder) cardView.getTag(R.id.std_card_layout);
                    marketingCardHolder.cardLayout.setModel(thing);
                    MarketingCardBinder.bindData(thing, cardView);
                    break;

                case 5:
                    ZomatoCardHolder zomatoCardHolder = (ZomatoCardHolder) cardView.getTag(R.id.std_card_layout);
                    zomatoCardHolder.cardLayout.setModel(thing);
                    ZomatoCardBinder.bindData(thing, cardView);
                    break;

                // Type 4 binds nothing and leaves the view's holder and model untouched.
                case 4:
                    break;

                // Types 11, 8 and 12 all cast to ErrorCardHolder but use different binders:
                // NoNetworkCardBinder, NoLocationCardBinder and WelpCardBinder.
                case 11:
                    ErrorCardHolder errorCardHolder = (ErrorCardHolder) cardView.getTag(R.id.std_card_layout);
                    errorCardHolder.cardLayout.setModel(thing);
                    NoNetworkCardBinder.bindData(thing, cardView);
                    break;

                case 8:
                    ErrorCardHolder locationHolder = (ErrorCardHolder) cardView.getTag(R.id.std_card_layout);
                    locationHolder.cardLayout.setModel(thing);
                    NoLocationCardBinder.bindData(thing, cardView);
                    break;

                // Types 6 and 20 share the marketing CTA holder and binder.
                case 6:
                case 20:
                    MarketingCtaCardHolder marketingCtaCardHolder = (MarketingCtaCardHolder) cardView.getTag(R.id.std_card_layout);
                    marketingCtaCardHolder.cardLayout.setModel(thing);
                    MarketingCtaCardBinder.bindData(thing, cardView);
                    break;

                // For horoscope cards the background is applied to the layout before the fields
                // are bound.
                case 3:
                    HoroscopeCardHolder horoscopeCardHolder = (HoroscopeCardHolder) cardView.getTag(R.id.std_card_layout);
                    horoscopeCardHolder.cardLayout.setModel(thing);
                    HoroscopeCardBinder.setBackgroundForCardView(horoscopeCardHolder.cardLayout);
                    HoroscopeCardBinder.bindData(thing, cardView);
                    break;

                case 13:
                    OrganizationCardHolder organizationCardHolder = (OrganizationCardHolder) cardView.getTag(R.id.std_card_layout);
                    organizationCardHolder.cardLayout.setModel(thing);
                    OrganizationCardBinder.bindData(thing, cardView);
                    break;

                // For cricket cards the background image, chosen from the Thing's images, is
                // loaded before the header, body and footer binders run.
                case 2:
                    CricketCardHolder cricketCardHolder = (CricketCardHolder) cardView.getTag(R.id.std_card_layout);
                    cricketCardHolder.cardLayout.setModel(thing);
                    CricketCardBinder.setBackgroundImageForCricket(thing, cricketCardHolder.cardLayout);
                    CricketCardBinder.bindData(thing, cardView);
                    break;

                case 10:
                    FoodEstablishmentCardHolder foodEstTypeHolder = (FoodEstablishmentCardHolder) cardView.getTag(R.id.std_card_layout);
                    foodEstTypeHolder.cardLayout.setModel(thing);
                    FoodEstablishmentCardBinder.bindData(thing, cardView);
                    break;

                case 17:
                    EcommerceCardHolder ecommerceCardHolder = (EcommerceCardHolder) cardView.getTag(R.id.std_card_layout);
                    ecommerceCardHolder.cardLayout.setModel(thing);
                    EcommerceCardBinder.bindData(thing, cardView);
                    break;

                case 16:
                    DailyMotionCardHolder dailyMotionCardHolder = (DailyMotionCardHolder) cardView.getTag(R.id.std_card_layout);
                    dailyMotionCardHolder.cardLayout.setModel(thing);
                    DailyMotionCardBinder.bindData(thing, cardView);
                    break;

                case 18 :
                    AdOrbitCardHolder adOrbitCardHolder = (AdOrbitCardHolder) cardView.getTag(R.id.std_card_layout);
                    adOrbitCardHolder.cardLayout.setModel(thing);
                    AdorbitCardBinder.bindData(thing, cardView);
                    break;

                case 9 :
                    IxigoCardHolder ixigoCardHolder = (IxigoCardHolder) cardView.getTag(R.id.std_card_layout);
                    ixigoCardHolder.cardLayout.setModel(thing);
                    IxigoCardBinder.bindData(thing, cardView);
                    break;

                case 19 : {
                    MeraEventCardHolder meraEventCardHolder = (MeraEventCardHolder) cardView.getTag(R.id.std_card_layout);
                    meraEventCardHolder.cardLayout.setModel(thing);
                    MeraEventCardBinder.bindData(thing, cardView);
                    break;
                }

                case 12: {
                    ErrorCardHolder welpCardHolder = (ErrorCardHolder) cardView.getTag(R.id.std_card_layout);
                    welpCardHolder.cardLayout.setModel(thing);
                    WelpCardBinder.bindData(thing,cardView);
                    break;
                }

                case 23: {
                    ArticleCardHolder articleCardHolder = (ArticleCardHolder) cardView.getTag(R.id.std_card_layout);
                    articleCardHolder.cardLayout.setModel(thing);
                    ArticleCardBinder.bindData(thing, cardView);
                    break;
                }

                case 24: {
                    MusicAlbumCardHolder musicAlbumCardHolder = (MusicAlbumCardHolder) cardView.getTag(R.id.std_card_layout);
                    musicAlbumCardHolder.cardLayout.setModel(thing);
                    MusicAlbumCardBinder.bindData(thing, cardView);
                    break;
                }

                case 25: {
                    HumourCardHolder humourCardHolder = (HumourCardHolder) cardView.getTag(R.id.std_card_layout);
                    humourCardHolder.cardLayout.setModel(thing);
                    HumourCardBinder.bindData(thing, cardView);
                    break;
                }

                case 26 : {
                    ScreeningEventCardHolder screeningEventCardHolder = (ScreeningEventCardHolder) cardView.getTag(R.id.std_card_layout);
                    screeningEventCardHolder.cardLayout.setModel(thing);
                    ScreeningEventCardBinder.bindData(thing,cardView);
                    break;
                }

                case 27 : {
                    WeatherForecastCardHolder weatherForecastCardHolder = (WeatherForecastCardHolder) cardView.getTag(R.id.std_card_layout);
                    weatherForecastCardHolder.cardLayout.setModel(thing);
                    WeatherForecastCardBinder.bindData(thing, cardView);
                    break;
                }

                // The banner binder sets only the body image and its content description.
                case 28: {
                    BannerCardHolder bannerCardHolder = (BannerCardHolder) cardView.getTag(R.id.std_card_layout);
                    bannerCardHolder.cardLayout.setModel(thing);
                    BannerCardBinder.bindData(thing, cardView);
                    break;
                }

                // Type 29 binds through FlightCardBinder. CardCtaBinder also singles out this code
                // and shows a flight icon for it.
                case 29 :{
                    FlightReservationCardHolder flightReservationCardHolder = (FlightReservationCardHolder) cardView.getTag(R.id.std_card_layout);
                    flightReservationCardHolder.cardLayout.setModel(thing);
                    FlightCardBinder.bindData(thing, cardView);
                    break;
                    }

                // Any code without its own case is bound as a default card, so its view must carry
                // a DefaultCardHolder or the cast fails.
                default: {
                    DefaultCardHolder fallbackHolder = (DefaultCardHolder) cardView.getTag(R.id.std_card_layout);
                    fallbackHolder.cardLayout.setModel(thing);
                    DefaultCardBinder.bindData(thing, cardView);
                    break;
                }

            }

            PrestoCardHolder guideHolder = (PrestoCardHolder) cardView.getTag(R.id.std_card_layout);
        }
    }
}
