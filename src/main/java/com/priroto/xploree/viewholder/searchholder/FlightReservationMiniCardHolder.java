/*
 * Holds the views of a flight reservation mini card: image, the two airport codes, departure time,
 * price, aircraft text and the arrow between the codes. The superclass finds the shared
 * recommendation text and brand icon.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class FlightReservationMiniCardHolder extends SearchMiniCardHolder {
    public FlightReservationMiniCardHolder(View convertview) {
        super(convertview);
    }

    public UniversalImageView miniCardImageView;
    public TextView arrivalAirportCode;
    public TextView destinationAirportCode;
    public TextView departureTime;
    public TextView price;
    public TextView aircraft;
    public TextView arrow;

    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        miniCardImageView = convertView.findViewById(R.id.minicard_img_view);
        arrivalAirportCode = convertView.findViewById(R.id.arrival_airport_code);
        destinationAirportCode = convertView.findViewById(R.id.destination_airport_code);
        departureTime = convertView.findViewById(R.id.departure_time);
        price = convertView.findViewById(R.id.flight_price);
        aircraft = convertView.findViewById(R.id.aircraft);
        // The arrow is held as a TextView, so a binder sets it as text, not as an image.
        arrow =convertView.findViewById(R.id.flight_arrow);
    }
}
