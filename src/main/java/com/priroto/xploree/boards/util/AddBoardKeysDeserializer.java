/*
 * Gson deserializer that builds an AddBoardKeysWrapper by hand from one JSON object: it reads two
 * optional orientation counts, then hands every element of the "@graph" array to the surrounding
 * Gson context to become a Thing. It must be registered on a Gson instance for
 * AddBoardKeysWrapper, and it needs that same context to know how to build Thing.
 */
package com.priroto.xploree.boards.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.priroto.discoveryengine.model.Thing;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddBoardKeysDeserializer implements JsonDeserializer<AddBoardKeysWrapper> {

    @Override
    public AddBoardKeysWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AddBoardKeysWrapper addBoardKeysWrapper = new AddBoardKeysWrapper();

        JsonObject jsonObject = json.getAsJsonObject();

        JsonPrimitive jsonPrimitiveObjInitialCountPortrait = jsonObject.getAsJsonPrimitive("initial_count_portrait");

        // The count is copied only when the key is present and numeric, so a missing or string
        // value leaves the wrapper's int at 0. A key holding an object or array is not skipped,
        // because getAsJsonPrimitive throws on it.
        if (jsonPrimitiveObjInitialCountPortrait != null && jsonPrimitiveObjInitialCountPortrait.isNumber()) {
            addBoardKeysWrapper.setInitialCountPortrait(jsonPrimitiveObjInitialCountPortrait.getAsInt());
        }

        JsonPrimitive jsonPrimitiveObjInitialCountLandscape = jsonObject.getAsJsonPrimitive("initial_count_landscape");

        if (jsonPrimitiveObjInitialCountLandscape != null && jsonPrimitiveObjInitialCountLandscape.isNumber()) {
            addBoardKeysWrapper.setInitialCountLandscape(jsonPrimitiveObjInitialCountLandscape.getAsInt());
        }

        // "@graph" is required, unlike the counts: the code goes on to call size() on it, so the
        // input must hold an array under this key.
        JsonArray boardItemArray = jsonObject.getAsJsonArray("@graph");
        List<Thing> boardItems = new ArrayList<>(boardItemArray.size());
        for (JsonElement boardItemObj : boardItemArray) {
            // Each element goes back through the context, so any adapter registered for Thing on
            // that Gson instance decides how it is parsed; list order follows the JSON array
            // order.
            Thing boardItem = context.deserialize(boardItemObj, Thing.class);

            boardItems.add(boardItem);
        }

        addBoardKeysWrapper.setGraph(boardItems);

        return addBoardKeysWrapper;
    }
}
