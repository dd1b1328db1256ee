/*
 * A custom Gson deserializer for TextStickerWrapper. It walks the array and hands each element
 * back to the context, which maps it as a TextStickerModel, so a failure stays with its own
 * element. It always returns a wrapper, and the wrapper is empty when the key is missing or is not
 * an array.
 */
package com.priroto.ime.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * Reads the "text_stickers" array of fonts/sticker_font.json one style at a time, so a style that
 * does not parse is logged and left out instead of failing the whole list.
 */
public class TextStickerDeSerializer implements JsonDeserializer<TextStickerWrapper> {
    @Override
    public TextStickerWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TextStickerWrapper wrapper = new TextStickerWrapper();
        // The root must be a JSON object, because getAsJsonObject throws before any element is
        // read if it is not.
        JsonElement stickers = json.getAsJsonObject().get("text_stickers");
        if (stickers != null && stickers.isJsonArray()) {
            JsonArray array = stickers.getAsJsonArray();
            for (JsonElement element : array) {
                try {
                    TextStickerModel model = context.deserialize(element, TextStickerModel.class);
                    // A style without font_path is dropped without a log entry. A JSON null
                    // element deserializes to null and is skipped here as well.
                    if (model != null && model.getFont_path() != null) {
                        wrapper.allTextStickers.add(model);
                    }
                } catch (JsonParseException e) {
                    Timber.e(e, "Unable to read a text sticker style");
                }
            }
        }
        return wrapper;
    }
}
