/*
 * Holds the views of a flight reservation card: header icon and text, and a body image. It also
 * holds price, arrival, departure, duration, flight type, aircraft and date lines, plus a card
 * option icon with its label. findViews binds each by id after the base class's findViews.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

/**
 * Flight Reservation Card Holder
 */

public class FlightReservationCardHolder extends PrestoCardHolder {

    public UniversalImageView headerImage;
    public TextView headerText;

    public UniversalImageView bodyImage;
    public TextView price;
    public TextView arrivalTime;
    public TextView departureTime;
    public TextView duration;
    public TextView flightType;
    public TextView aircraft;
    public TextView flightDate;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;


    public FlightReservationCardHolder(View view) {
        super(view);
    }

    /**
     * A missing id leaves its field null, and a view of another class makes the cast throw
     * ClassCastException.
     */
    @Override
    protected void findViews(View view) {
        super.findViews(view);

        headerImage = (UniversalImageView) view.findViewById(R.id.initial_header_icon);
        headerText = (TextView) view.findViewById(R.id.initial_header_text);


        bodyImage = (UniversalImageView) view.findViewById(R.id.body_image);
        price = (TextView) view.findViewById(R.id.flight_price);
        arrivalTime = (TextView) view.findViewById(R.id.flight_arrival_time);
        departureTime = (TextView) view.findViewById(R.id.flight_departure_time);
        duration = (TextView) view.findViewById(R.id.flight_duration);
        flightType = (TextView) view.findViewById(R.id.flight_type);
        // Field names and ids differ here: aircraft is the view with id flight_name.
        aircraft = (TextView) view.findViewById(R.id.flight_name);
        flightDate = (TextView) view.findViewById(R.id.flight_date);
        cardOptionIcon = (XploreeFontTextView) view.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) view.findViewById(R.id.card_option_text);

    }
}
