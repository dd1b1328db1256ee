/*
 * Decodes a Product in two passes. A separate Gson fills the @Expose fields. The "offers" object
 * is then decoded again through the shared context, as AggregateOffer or as Offer according to its
 * "@type", and set on the product.
 */
package com.priroto.discoveryengine.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.priroto.discoveryengine.model.AggregateOffer;
import com.priroto.discoveryengine.model.Offer;
import com.priroto.discoveryengine.model.Product;

import java.lang.reflect.Type;

public class ProductDeserializer implements JsonDeserializer<Product> {

    /**
     * The static Gson has this adapter unregistered, so calling it from deserialize cannot recurse
     * back here. It also lacks the other adapters registered in DiscoveryService.
     */
    static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    protected void parseOffers(JsonElement json, Product pdt, JsonDeserializationContext context) {
        // When "offers" is absent, the product keeps whatever the first pass produced. When
        // present, it must be an object with a string "@type".
        if(json.getAsJsonObject().has("offers")) {
            JsonObject offers = json.getAsJsonObject().getAsJsonObject("offers");
            String offerType = offers.get("@type").getAsString();
            Offer offer;
            if(offerType.equals("AggregateOffer"))
                offer = context.deserialize(offers, AggregateOffer.class);
            else
                offer = context.deserialize(offers, Offer.class);
            // This replaces any offers value set by the first pass.
            pdt.setOffers(offer);
        }
    }

    @Override
    public Product deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Product product = gson.fromJson(json, Product.class);
        parseOffers(json, product, context);
        return product;
    }
}
