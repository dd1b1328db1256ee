/*
 * Stores an Offer as JSON text for DBFlow and, when reading, restores the AggregateOffer subtype
 * if the parsed type value names it.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.AggregateOffer;
import com.priroto.discoveryengine.model.Offer;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class OfferConverter extends TypeConverter<String, Offer> {
    @Override
    public String getDBValue(Offer model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Offer getModelValue(String data) {
        Offer offer = DBFlowConverters.getModelValue(data, Offer.class);
        // The first parse only reads the type. When it is AggregateOffer, the same string is
        // parsed again as that subclass so its extra fields are kept. Putting the constant first
        // means a null type never throws.
        if (offer != null && "AggregateOffer".equals(offer.getType())) {
            offer = DBFlowConverters.getModelValue(data, AggregateOffer.class);
        }

        return offer;
    }
}
