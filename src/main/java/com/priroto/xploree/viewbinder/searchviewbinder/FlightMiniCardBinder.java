/*
 * Fills a flight reservation mini card held by a FlightReservationMiniCardHolder. It reads airport
 * IATA codes, departure time, price, provider name and a price-variation marker from the
 * FlightReservation, and writes each non-empty one to its text view. Both icons are set from fixed
 * drawable resources rather than from the data. Unlike the other binders it does not null-check
 * the holder's text views, so the holder must provide every one of them.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.text.TextUtils;
import android.view.View;

import com.priroto.discoveryengine.model.FlightReservation;
import com.priroto.discoveryengine.model.Reservation;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.searchholder.FlightReservationMiniCardHolder;

import java.util.ArrayList;

public class FlightMiniCardBinder {


    public static void bindData(Thing data, View v) {

        if (v == null){
            return;
        }

        FlightReservationMiniCardHolder holder = (FlightReservationMiniCardHolder) v.getTag(R.id.minicard_card_view);

        // The cast needs a FlightReservation or null; MiniCardBinder routes framework type 29
        // here.
        FlightReservation flightData = (FlightReservation) data;

        if (holder !=null && flightData != null) {

            // The reservation, both airports and the provider are dereferenced without checks. A
            // FlightReservation reaching this point must carry all of them, or a
            // NullPointerException follows.
            Reservation mReservation = flightData.getReservationFor();

                String depAirportcode = mReservation.getArrivalAirport().getIataCode();
                String arrAirportcode = mReservation.getDepartureAirport().getIataCode();
                String depTime = flightData.getReservationFor().getDepartureTime();
                String price = flightData.getPrice();

                String aircraft = flightData.getProvider().getName();
                // The additional properties are cast to a raw ArrayList for getPriceVaryIndicator,
                // so any other List implementation would throw ClassCastException here.
                String priceIndicator = DiscoveryUtils.getPriceVaryIndicator((ArrayList) flightData.getAdditionalProperties());

                if (!TextUtils.isEmpty(depAirportcode)) {
                    holder.arrivalAirportCode.setText(arrAirportcode);
                }
                if (!TextUtils.isEmpty(arrAirportcode)) {
                    holder.destinationAirportCode.setText(depAirportcode);
                }
                if (!TextUtils.isEmpty(arrAirportcode)) {
                    // The raw departure time string is formatted by TimeUtils.getTime before
                    // display.
                    holder.departureTime.setText(TimeUtils.getTime(depTime));
                }
                if (!TextUtils.isEmpty(price)) {
                    // The indicator is appended straight after the amount. For example, currency
                    // "USD", price "120" and indicator "+" give "USD 120+". A null indicator would
                    // make concat throw.
                    holder.price.setText(flightData.getPriceCurrency() + " " + price.concat(priceIndicator));
                }
                if (!TextUtils.isEmpty(aircraft)) {
                    holder.aircraft.setText(aircraft);
                }
                if (holder.affiliateIcon != null) {
                    // Both icons load drawable resources directly, so this card type involves no
                    // network image or encoding format.
                    holder.affiliateIcon.loadImageFitCenter(R.drawable.xploree_logo,R.drawable.xploree_logo);
                }

                if (holder.miniCardImageView != null) {
                    holder.miniCardImageView.loadImageFitCenter(R.drawable.cleartrip_logo,R.drawable.xploree_logo);
                }

            }
        }

    }
