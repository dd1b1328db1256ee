/*
 * Gson deserializer, registered by XploreeService.Creator, that builds an XploreeResponse from the
 * reply's "data" array and hands each element back to the context for the standard XploreeImage
 * mapping.
 */
package com.priroto.gifex.source.xploree.transport;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.priroto.gifex.source.xploree.model.XploreeImage;
import com.priroto.gifex.source.xploree.model.XploreeResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XploreeResponseDeserializer implements JsonDeserializer<XploreeResponse> {
    @Override public XploreeResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        final XploreeResponse giphyResponse = new XploreeResponse();
        // getAsJsonObject throws if the root is not a JSON object; a missing "data" key gives null
        // here, so the response keeps a null list.
        final JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray("data");
        if (jsonArray != null) {
            // An empty array also leaves the list null rather than empty, which
            // XploreeResponse.hasImages treats the same as a missing one.
            if (jsonArray.size() > 0) {
                ArrayList<XploreeImage> images = new ArrayList<>(jsonArray.size());
                for (JsonElement element : jsonArray) {
                    images.add(context.<XploreeImage>deserialize(element, XploreeImage.class));
                }
                giphyResponse.setListOfImages(images);
            }
        }
        return giphyResponse;
    }
}
