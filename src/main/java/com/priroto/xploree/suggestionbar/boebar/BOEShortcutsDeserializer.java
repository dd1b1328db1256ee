/*
 * Builds a BOEShortcutsWrapper from a JSON object by hand. The two initial counts are copied only
 * when present and numeric, otherwise the wrapper keeps 0. Each element of the "@graph" array
 * becomes a Thing through the Gson context, so any adapter registered for Thing is applied.
 */
package com.priroto.xploree.suggestionbar.boebar;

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
import java.util.Iterator;

public class BOEShortcutsDeserializer implements JsonDeserializer<BOEShortcutsWrapper> {

    @Override
    public BOEShortcutsWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        BOEShortcutsWrapper shortcutsWrapper = new BOEShortcutsWrapper();
        JsonObject jsonObject = json.getAsJsonObject();

        // getAsJsonPrimitive returns null when the member is absent. A quoted value such as "5"
        // fails isNumber and is skipped.
        JsonPrimitive firstFivePortrait = jsonObject.getAsJsonPrimitive("initial_count_portrait");
        if (firstFivePortrait != null && firstFivePortrait.isNumber()) {
            shortcutsWrapper.setInitialCountPortrait(firstFivePortrait.getAsInt());
        }
        JsonPrimitive firstFiveLandscape = jsonObject.getAsJsonPrimitive("initial_count_landscape");
        if (firstFiveLandscape != null && firstFiveLandscape.isNumber()) {
            shortcutsWrapper.setInitialCountLandscape(firstFiveLandscape.getAsInt());
        }

        // The "@graph" array must be present in the input, unlike the counts; its size presizes
        // the list.
        JsonArray graph = jsonObject.getAsJsonArray("@graph");
        ArrayList<Thing> list = new ArrayList<Thing>(graph.size());
        Iterator<JsonElement> iterator = graph.iterator();
        while (iterator.hasNext()) {
            // Elements are added in array order, which is the order the shortcuts keep.
            list.add((Thing) context.deserialize(iterator.next(), Thing.class));
        }
        shortcutsWrapper.setGraph(list);
        return shortcutsWrapper;
    }
}
