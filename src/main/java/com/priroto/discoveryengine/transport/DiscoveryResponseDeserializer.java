/*
 * Builds a DiscoveryResponse from a JSON object that carries "@context" and an "@graph" array.
 * Each graph entry is sent to a model class chosen by its "@type" string. The entries are decoded
 * through the same context, so adapters registered on that Gson still apply to them.
 * DiscoveryService registers ProductDeserializer, for example, so "Product" entries pass through
 * it. The decoded entries are then stored in order as the response graph.
 */
package com.priroto.discoveryengine.transport;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.Banner;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.DiscoveryResponse;
import com.priroto.discoveryengine.model.FlightReservation;
import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Horoscope;
import com.priroto.discoveryengine.model.Humour;
import com.priroto.discoveryengine.model.MeraEvent;
import com.priroto.discoveryengine.model.MusicAlbum;
import com.priroto.discoveryengine.model.Organization;
import com.priroto.discoveryengine.model.OttMovie;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.ScreeningEvent;
import com.priroto.discoveryengine.model.TaxiService;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.VideoObject;
import com.priroto.discoveryengine.model.WeatherForecast;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DiscoveryResponseDeserializer implements JsonDeserializer<DiscoveryResponse> {
    @Override
    public DiscoveryResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        DiscoveryResponse discoveryResponse = new DiscoveryResponse();
        JsonObject object = json.getAsJsonObject();
        // The root must be an object with a string "@context". It must also have an "@graph"
        // array, or the next line has nothing to iterate.
        discoveryResponse.setContext(object.get("@context").getAsString());
        JsonArray graph = object.getAsJsonArray("@graph");
        // The list is presized to the graph length because every entry adds exactly one element.
        ArrayList<Thing> list = new ArrayList<>(graph.size());
        for(JsonElement ele : graph) {
            // Every graph entry must be an object with a string "@type". The match is exact and
            // case-sensitive.
            String type = ele.getAsJsonObject().get("@type").getAsString();
            // Some type strings differ from their class names: "Event" becomes MeraEvent and
            // "Movie" becomes OttMovie. The Banner case matches only the full URL form of the
            // type.
            switch (type) {
                case "Event":
                    list.add(context.deserialize(ele, MeraEvent.class));
                    break;
                case "MusicAlbum":
                    list.add(context.deserialize(ele, MusicAlbum.class));
                    break;
                case "VideoObject":
                    list.add(context.deserialize(ele, VideoObject.class));
                    break;
                case "Article":
                    list.add(context.deserialize(ele, Article.class));
                    break;
                case "Movie":
                    list.add(context.deserialize(ele, OttMovie.class));
                    break;
                case "https://schema.xploree.com/Banner":
                    list.add(context.deserialize(ele, Banner.class));
                    break;
                case "Humour" :
                    list.add(context.deserialize(ele, Humour.class));
                    break;
                case "FoodEstablishment":
                    list.add(context.deserialize(ele, FoodEstablishment.class));
                    break;
                case "Horoscope" :
                    list.add(context.deserialize(ele, Horoscope.class));
                    break;
                case "TaxiService" :
                    list.add(context.deserialize(ele, TaxiService.class));
                    break;
                case "Organization" :
                    list.add(context.deserialize(ele, Organization.class));
                    break;
                case "WeatherForecast" :
                    list.add(context.deserialize(ele, WeatherForecast.class));
                    break;
                case "ScreeningEvent" :
                    list.add(context.deserialize(ele, ScreeningEvent.class));
                    break;
                case "Product" :
                    list.add(context.deserialize(ele, Product.class));
                    break;
                case "BroadcastEvent":
                    list.add(context.deserialize(ele, BroadcastEvent.class));
                    break;
                case "FlightReservation":
                    list.add(context.deserialize(ele, FlightReservation.class));
                    break;
                // An unlisted type is not dropped but decoded as a plain Thing. A graph of n
                // entries therefore always yields n items, in the same order.
                default:
                    list.add(context.deserialize(ele, Thing.class));
                    break;
            }
        }
        discoveryResponse.setGraph(list);
        return discoveryResponse;
    }
}
