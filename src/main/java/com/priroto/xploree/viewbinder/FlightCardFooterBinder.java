package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.FlightReservation;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.FlightReservationCardHolder;

import java.util.ArrayList;

public class FlightCardFooterBinder {
    /**
     * Fills the times, duration, price, description, provider and date; res must be a
     * FlightReservation.
     */
    public static void bindData(Thing res, View view) {

        FlightReservationCardHolder holder = (FlightReservationCardHolder) view.getTag
                (R.id.std_card_layout);

        FlightReservation flightReservation = (FlightReservation) res;
        String price = flightReservation.getPrice();
        // getReservationFor() and getProvider() are used without null checks, so both must be
        // present.
        String arrivalTime = flightReservation.getReservationFor().getArrivalTime();
        String departureTime = flightReservation.getReservationFor().getDepartureTime();
        String duration = flightReservation.getReservationFor().getEstimatedFlightDuration();

        String contentDesc = flightReservation.getDescription();
        String provider = flightReservation.getProvider().getName();

        //bind data for arrival time
        String time = TimeUtils.getTime(arrivalTime);
        // The value from arrivalTime is written to the arrivalTime view, and the next pair is
        // matched the same way.
        holder.arrivalTime.setText(time);
        //bind data for departure time
        time = TimeUtils.getTime(departureTime);
        holder.departureTime.setText(time);
        //bind data for duration
        String flightDuration = TimeUtils.getDuration(duration);
        if (flightDuration != null) {
            holder.duration.setText(flightDuration);
        } else {
            holder.duration.setText("");
        }
        // Overwrites the duration set just above with the same call's result, without the null
        // guard.
        time = TimeUtils.getDuration(duration);
        holder.duration.setText(time);
        //bind data for price

        String displayPrice = price;
        // Check for price vary key in bucket & concatenate to price string
        displayPrice += DiscoveryUtils.getPriceVaryIndicator((ArrayList)(flightReservation.getAdditionalProperties()));

        // Displays as currency, a space, then the price with its indicator.
        holder.price.setText(flightReservation.getPriceCurrency() +" "+ displayPrice);

        //bind data for content description
        holder.flightType.setText(contentDesc);
        //bind data for provider
        holder.aircraft.setText(provider);
        // The date is taken from the departure time.
        time = TimeUtils.getDate(departureTime);
        holder.flightDate.setText(time);
    }
}
