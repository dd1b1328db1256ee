/*
 * Supplies Gson setups for discovery-engine models. gsonCompat serializes only fields whose Java
 * name appears in includeFields or that carry @SerializedName, and it parses image lists and
 * products through custom adapters. The second instance reads only @Expose fields and serves
 * market card responses and the base parse of products. getModel maps a type string to a model
 * class and parses with gsonCompat, falling back to Thing. Both instances are built in the static
 * initializer when the class loads.
 */
package com.priroto.xploree.compat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.FlightReservation;
import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Horoscope;
import com.priroto.discoveryengine.model.Humour;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.discoveryengine.model.MeraEvent;
import com.priroto.discoveryengine.model.MusicAlbum;
import com.priroto.discoveryengine.model.OttMovie;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.ScreeningEvent;
import com.priroto.discoveryengine.model.TaxiService;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.VideoObject;
import com.priroto.discoveryengine.model.WeatherForecast;
import com.priroto.discoveryengine.transport.ProductDeserializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class DiscoveryParserCompat {

    // We won't modify this instance after it's been created. Note that
    // Gson is immutable and thread-safe once created.
   public static Gson gsonCompat;
   /**
    * Expose-only instance. It also has the image list adapter but no Product deserializer.
    */
   static Gson gson;

    /**
     * Only key presence matters; every value is 1.
     */
    static HashMap<String, Integer> includeFields = new HashMap<>();

    private static class ProductDeserializerCompat extends ProductDeserializer {
        @Override
        public Product deserialize(final JsonElement json, final Type typeOfT,
                                   final JsonDeserializationContext context) throws JsonParseException {
            // The base Product is parsed with the Expose-only gson. Using gsonCompat here would
            // call this same deserializer again, because it is registered there for Product. The
            // inherited parseOffers then works from the original element.
            Product product =  gson.fromJson(json, Product.class);
            parseOffers(json, product, context);
            return product;
        }
    }

    /**
     * Generic list type used as the registration key for ImageObjectListAdapter in both instances.
     */
    static Type IMAGE_OBJECT_LIST_TYPE = new TypeToken<ArrayList<ImageObject>>() {
    }.getType();

    public static String convertThing(Thing thing){
        // Goes through gsonCompat so the field exclusion strategy and the single-URL image writing
        // apply.
        return gsonCompat.toJson(thing);
    }

    static {
        // The strategy reads this map each time a field is checked, so entries must be present
        // before any serialization.
        includeFields.put("validityEndDate",1);
        includeFields.put("favViewedDate",1);
        includeFields.put("validityStartDate",1);
        includeFields.put("additionalProperty",1);
        includeFields.put("duration",1);
        includeFields.put("author",1);
        includeFields.put("genre",1);
        includeFields.put("intenticonId",1);
        includeFields.put("intentCategory",1);
        includeFields.put("intent",1);
        includeFields.put("sameAs",1);
        includeFields.put("alternateName",1);
        includeFields.put("servesCuisine",1);
        includeFields.put("address",1);
        includeFields.put("aggregateRating",1);
        includeFields.put("category",1);
        includeFields.put("offers",1);
        includeFields.put("url",1);
        includeFields.put("description",1);
        includeFields.put("name",1);
        includeFields.put("logo",1);
        includeFields.put("refid",1);
        includeFields.put("image",1);
        includeFields.put("@type",1);
        includeFields.put("hashcode",1);
        includeFields.put("potentialAction",1);
        includeFields.put("orderPlaced",1);
        includeFields.put("venueName",1);
        includeFields.put("endDate",1);
        includeFields.put("startDate",1);
        includeFields.put("views",1);
        includeFields.put("validThrough",1);
        includeFields.put("title",1);
        includeFields.put("datePublished",1);
        includeFields.put("numTracks",1);
        includeFields.put("inLanguage",1);
        includeFields.put("workPresented",1);
        includeFields.put("contentRating",1);
        includeFields.put("currentdate",1);
        includeFields.put("temperature",1);

        gsonCompat = new GsonBuilder()
                .registerTypeAdapter(IMAGE_OBJECT_LIST_TYPE, new ImageObjectListAdapter())
                .registerTypeAdapter(Product.class, new ProductDeserializerCompat())
                .addSerializationExclusionStrategy(new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        SerializedName serializedName = field.getAnnotation(SerializedName.class);
                        // Matching uses the Java field name, not the JSON name. Any field
                        // annotated with @SerializedName is always kept, and this strategy affects
                        // serialization only, not parsing.
                        if(!includeFields.containsKey(field.getName()) &&  serializedName == null) return true;
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No class is skipped as a whole; filtering is per field only.
                        return false;
                    }
                })
                .create();

        gson = new GsonBuilder()
                .registerTypeAdapter(IMAGE_OBJECT_LIST_TYPE, new ImageObjectListAdapter())
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }


    public static Thing getModel(String jsonResult, String type) {
        Thing model = null;

        // Matching is case-sensitive. "Movie" maps to OttMovie and "Event" to MeraEvent, any
        // unlisted string parses as plain Thing, and a null type throws NullPointerException in
        // the switch.
        switch (type){
            case "BroadcastEvent":
                model = parseThing(jsonResult, BroadcastEvent.class);
                break;
            case "Humour":
                model = parseThing(jsonResult, Humour.class);
                break;
            case "Horoscope":
                model = parseThing(jsonResult, Horoscope.class);
                break;
            case "Movie":
                model =  parseThing(jsonResult, OttMovie.class);
                break;
            case "FlightReservation":
                model = parseThing(jsonResult, FlightReservation.class);
                break;
            case "Product":
                model = parseThing(jsonResult, Product.class);
                break;
            case "ScreeningEvent":
                model = parseThing(jsonResult, ScreeningEvent.class);
                break;
            case "Article":
                model = parseThing(jsonResult, Article.class);
                break;
            case "TaxiService":
                model = parseThing(jsonResult, TaxiService.class);
                break;
            case "MusicAlbum":
                model = parseThing(jsonResult, MusicAlbum.class);
                break;
            case "VideoObject":
                model = parseThing(jsonResult, VideoObject.class);
                break;
            case "WeatherForecast":
                model = parseThing(jsonResult, WeatherForecast.class);
                break;
            case "FoodEstablishment":
                model = parseThing(jsonResult, FoodEstablishment.class);
                break;
            case "Event": //Mera Events
                model = parseThing(jsonResult, MeraEvent.class);
                break;
            default:
                model = parseThing(jsonResult, Thing.class);
                break;
        }
        return model;
    }

    public static <T> T parseThing(String sni, Class<T>  classType) {
        return gsonCompat.fromJson(sni, classType);
    }

    public static <T> T parseMarketCardResponse(String sni, Class<T>  classType) {
        // Uses the Expose-only instance, so fields without @Expose stay at their defaults.
        return gson.fromJson(sni, classType);
    }

    /**
     * Custom adapter to handle the imageObject/imageObjectArray case discrepancy from schemas
     */
    static public class ImageObjectListAdapter extends TypeAdapter<ArrayList<ImageObject>> {

        /**
         * Writes a single string holding the first image's content URL instead of an array.
         * Reading that back goes through the string branch of read and yields a one-element list
         * with only the URL set.
         */
        public void write(JsonWriter out, ArrayList<ImageObject> objects) throws IOException {
            // writes only the first image's url
            if(objects!=null && objects.size()>0)
                out.value(objects.get(0).getContentUrl());
            else out.nullValue();
        }

        public ArrayList<ImageObject> read(JsonReader in) throws IOException  {
            final ArrayList<ImageObject> localIMageObjectsList = new ArrayList<>();
            try {
                // JsonReader.beginArray throws IllegalStateException when the next token is not an
                // array, which sends control to the fallback below.
                in.beginArray();
                while (in.hasNext()) {
                    // Each element is parsed with gsonCompat, so its registered adapters apply to
                    // nested content.
                    localIMageObjectsList.add(gsonCompat.fromJson(in, ImageObject.class));
                }
                in.endArray();

            } catch (IllegalStateException ex) {
                // JSON null gives an empty list rather than null. Otherwise the value is read as a
                // bare string; for example "image": "a.jpg" becomes one ImageObject whose content
                // URL is "a.jpg".
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setContentUrl(in.nextString());
                    localIMageObjectsList.add(imageObject);
                }
            } catch (Exception e){
                // Any other failure is logged, and whatever was parsed before it is returned.
                Timber.e("Exception while converting to image objects", e);
            }
            return localIMageObjectsList;
        }
    }
}
