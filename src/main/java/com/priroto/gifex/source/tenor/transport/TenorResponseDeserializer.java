/*
 * Builds a TenorResponse from Tenor's JSON by reading the "results" array and handing each element
 * back to Gson as a TenorImage, so the element classes keep their @Expose field mapping.
 */
package com.priroto.gifex.source.tenor.transport;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.priroto.gifex.source.tenor.model.TenorImage;
import com.priroto.gifex.source.tenor.model.TenorResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Class that defines how the tenor-provided json response needs to be deserialised.
 *
 */
public class TenorResponseDeserializer implements JsonDeserializer<TenorResponse> {

    @Override
    public TenorResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TenorResponse tenorResponse = new TenorResponse();

        JsonObject jsonObject = json.getAsJsonObject();
        JsonArray imagesArray = jsonObject.getAsJsonArray("results");
        // A missing or empty "results" array leaves the list null, which hasImages() reports as
        // false.
        if(imagesArray != null && imagesArray.size() > 0) {
            ArrayList<TenorImage> tenorImages = new ArrayList<>(imagesArray.size());
            for(JsonElement jsonElement : imagesArray)
            {
                // context.deserialize goes back through the Gson instance that called this
                // deserializer, so its exclusion and adapter settings apply to each item.
                tenorImages.add(context.deserialize(jsonElement,TenorImage.class));
            }
            tenorResponse.setListOfImages(tenorImages);
        }
        return tenorResponse;
    }
}
