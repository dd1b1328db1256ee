/*
 * Maps a discovery Thing to an integer framework type and reports whether it is an error or
 * placeholder item. getFrameworkType decides from Thing.getType(): "Product" is split by whether
 * offers exist, other names are looked up in typeToFrameworkTypeMap, and anything else falls back
 * to the default 0. isErrorModel, isErrorThing and isNoLocationThing each call getFrameworkType
 * and compare the result with the exception, no-location and no-network types. isSearchValid
 * rejects the same three type names as search terms. The map is filled once in the static block.
 */
package com.priroto.xploree.constants;

import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.model.CategoryModel;

import java.util.HashMap;
import java.util.List;

public class DiscoveryConstants {
  public static final String NOTIFICATION_INTENTICON_ID = "notification_intenticon_id";
  public static final String INTENTICON_ID_EXTRA = "intenticon_id_extra";
  public static final String CATEGORY_NAME_EXTRA = "category_name_extra";
  public static final String ACTION_PRESTO_CARDS_ACTIVITY = ".prestocards";
  public static final int LOGO_SIZE_IN_DP = 26;
  public static final int LOGO_SIZE_IN_SEARCH_DISCOVERY_DP = 50;
  public static final int SURVEY_CARD_INTENTICON_ID = 3459;
  public static final String MAX_INTENTS_TO_SHOW = "max_intents_to_show";

  public static final String PROPERTY_INFO = "info";

  public static final Long MAX_FIRST_SET_CARDS = 3L;
  public static final int MAX_AFFILIATES_IN_REFRESH_SCREEN = 2;
  public static final int REQUEST_LOCATION_ONLAUNCH = 1;
  public static final int REQUEST_LOCATION_FROMCARD = 2;

  public static final int MARKET_CARD_UNICODE = 0x3001;
  public static final String MARKET_CARD_CATEGEORY = "Market";
  public static final int MARKET_CARD_CATEGEORY_ID = 0x110000;

  public static final int BRAND_CARD_UNICODE = 0x1E00A;
  public static final int BRAND_CARD_CATEGEORY_ID = 0xAA0003;

  /**
   * Each type code is distinct and the numbering has gaps, so a new type needs a number not
   * already listed here.
   */
  public static final int FRAMEWORK_TYPE_DEFAULT = 0;
  public static final int FRAMEWORK_TYPE_MARKETING = 1;
  public static final int FRAMEWORK_TYPE_CRICKET = 2;
  public static final int FRAMEWORK_TYPE_HOROSCOPE = 3;
  public static final int FRAMEWORK_TYPE_CRICBUZZNEWS = 4;
  public static final int FRAMEWORK_TYPE_ZOMATO = 5;
  public static final int FRAMEWORK_TYPE_MARKETING_WITH_CTA = 6;
  public static final int FRAMEWORK_TYPE_NO_LOCATION = 8;
  public static final int FRAMEWORK_TYPE_IXIGO = 9;
  public static final int FRAMEWORK_TYPE_FOOD_ESTABLISHMENT = 10;
  public static final int FRAMEWORK_TYPE_NO_NETWORK = 11;
  public static final int FRAMEWORK_TYPE_WELP = 12;
  public static final int FRAMEWORK_TYPE_ORGANIZATION = 13;

  public static final int FRAMEWORK_TYPE_DAILYMOTION_VIDEO = 16;
  public static final int FRAMEWORK_TYPE_PRODUCT_ECOMMERCE = 17;
  public static final int FRAMEWORK_TYPE_PRODUCT_ADORBIT = 18;
  public static final int FRAMEWORK_TYPE_MERA_EVENT = 19;
  public static final int FRAMEWORK_TYPE_BRAND_MARKETING_WITH_CTA = 20;
  public static final int FRAMEWORK_TYPE_BRAND_MARKETING = 22;
  public static final int FRAMEWORK_TYPE_ARTICLE = 23;
  public static final int FRAMEWORK_TYPE_MUSIC_ALBUM = 24;
  public static final int FRAMEWORK_TYPE_HUMOUR = 25;

  public static final int FRAMEWORK_TYPE_SCREENING_EVENT = 26;
  public static final int FRAMEWORK_TYPE_WEATHER_FORECAST = 27;
  public static final int FRAMEWORK_TYPE_BANNER = 28;
  public static final int FRAMEWORK_TYPE_FLIGHT_RESERVATION = 29;

  public static final int FRAMEWORK_TYPE_HOME_BANNER_AD = 30;
  public static final int FRAMEWORK_TYPE_HOME_CAROUSEL_AD = 31;
  public static final int FRAMEWORK_TYPE_HOME_FEED_AD = 32;
  public static final int FRAMEWORK_TYPE_HOME_FOOTER_AD = 33;
  public static final int FRAMEWORK_TYPE_KEYBOARD_BANNER_VIDEO = 34;
  public static final int FRAMEWORK_TYPE_OTT_MOVIE = 35;
  public static final int FRAMEWORK_TYPE_GAMES = 36;

  /**
   * Keys are the strings Thing.getType() returns, plus one key that getFrameworkType also looks up
   * by a FoodEstablishment's alternate name; HashMap lookup is case-sensitive, so "article" does
   * not match "Article".
   */
  static HashMap<String, Integer> typeToFrameworkTypeMap = new HashMap<>();

  static {
    typeToFrameworkTypeMap.put("PLACEHOLDER_CARD_NO_LOCATION",
        FRAMEWORK_TYPE_NO_LOCATION);
    typeToFrameworkTypeMap.put("NoNetwork", FRAMEWORK_TYPE_NO_NETWORK);
    typeToFrameworkTypeMap.put("Exception", FRAMEWORK_TYPE_WELP);
    typeToFrameworkTypeMap.put("TaxiService", FRAMEWORK_TYPE_IXIGO);
    typeToFrameworkTypeMap.put("BroadcastEvent", FRAMEWORK_TYPE_CRICKET);
    typeToFrameworkTypeMap.put("FoodEstablishment", FRAMEWORK_TYPE_FOOD_ESTABLISHMENT);
    typeToFrameworkTypeMap.put("Zomato", FRAMEWORK_TYPE_ZOMATO);
    typeToFrameworkTypeMap.put("Organization", FRAMEWORK_TYPE_ORGANIZATION);
    typeToFrameworkTypeMap.put("https://schema.xploree.com/Banner", FRAMEWORK_TYPE_BANNER);
    typeToFrameworkTypeMap.put("Marketing", FRAMEWORK_TYPE_MARKETING);
    typeToFrameworkTypeMap.put("MarketingCTA", FRAMEWORK_TYPE_MARKETING_WITH_CTA);
    typeToFrameworkTypeMap.put("BrandedMarketingCTA", FRAMEWORK_TYPE_BRAND_MARKETING_WITH_CTA);
    typeToFrameworkTypeMap.put("BrandedMarketing", FRAMEWORK_TYPE_BRAND_MARKETING);
    typeToFrameworkTypeMap.put("VideoObject", FRAMEWORK_TYPE_DAILYMOTION_VIDEO);
    typeToFrameworkTypeMap.put("Event", FRAMEWORK_TYPE_MERA_EVENT);
    typeToFrameworkTypeMap.put("Horoscope", FRAMEWORK_TYPE_HOROSCOPE);
    typeToFrameworkTypeMap.put("Article", FRAMEWORK_TYPE_ARTICLE);
    typeToFrameworkTypeMap.put("Movie", FRAMEWORK_TYPE_OTT_MOVIE);
    typeToFrameworkTypeMap.put("VideoGame", FRAMEWORK_TYPE_GAMES);
    typeToFrameworkTypeMap.put("MusicAlbum", FRAMEWORK_TYPE_MUSIC_ALBUM);
    typeToFrameworkTypeMap.put("Humour", FRAMEWORK_TYPE_HUMOUR);
    typeToFrameworkTypeMap.put("ScreeningEvent", FRAMEWORK_TYPE_SCREENING_EVENT);
    typeToFrameworkTypeMap.put("WeatherForecast", FRAMEWORK_TYPE_WEATHER_FORECAST);
    typeToFrameworkTypeMap.put("FlightReservation", FRAMEWORK_TYPE_FLIGHT_RESERVATION);

    typeToFrameworkTypeMap.put("HomeBannerAd", FRAMEWORK_TYPE_HOME_BANNER_AD);
    typeToFrameworkTypeMap.put("HomeCarouselAd", FRAMEWORK_TYPE_HOME_CAROUSEL_AD);
    typeToFrameworkTypeMap.put("HomeFeedAd", FRAMEWORK_TYPE_HOME_FEED_AD);

  }

  //0-Default, 1-Marketing , 2-Cricket
  public static int getFrameworkType(Thing thing) {

    // A null thing or a null type both give FRAMEWORK_TYPE_DEFAULT (0) instead of throwing.
    if (thing == null || thing.getType() == null) return FRAMEWORK_TYPE_DEFAULT;
    // "Product" is handled before the map, which has no such key; the cast assumes any Thing with
    // that type is a Product. Offers present gives 17, offers null gives 18.
    if (thing.getType().equals("Product")) {
      if (((Product) thing).getOffers() != null) {
        return FRAMEWORK_TYPE_PRODUCT_ECOMMERCE;
      }
      return FRAMEWORK_TYPE_PRODUCT_ADORBIT;
    } else if (typeToFrameworkTypeMap.containsKey(thing.getType())) {
      // Reached only when the type is a map key. A FoodEstablishment whose alternate name equals
      // the special key gets that key's type, 5; otherwise the type name decides, so
      // "FoodEstablishment" gives 10.
      if (thing instanceof FoodEstablishment) {
        String mType = thing.getAlternateName();
        if (mType != null && mType.equals("Zomato")) {
          return typeToFrameworkTypeMap.get((mType));
        }
      }
      return typeToFrameworkTypeMap.get(thing.getType());
    }

    // Any type name not in the map yields 0.
    return FRAMEWORK_TYPE_DEFAULT;
  }

  public static boolean isErrorModel(CategoryModel categoryModel) {

    // categoryModel must be non-null; only the first Thing decides, so a list whose first item is
    // a normal card returns false even if later items are errors.
    List<Thing> thingList = categoryModel.getModelList();
    // A null or empty list is not an error.
    if (thingList != null && thingList.size() > 0) {
      int frameworkType = DiscoveryConstants.getFrameworkType(thingList.get(0));
      if (frameworkType == FRAMEWORK_TYPE_WELP
          || frameworkType == FRAMEWORK_TYPE_NO_LOCATION
          || frameworkType == FRAMEWORK_TYPE_NO_NETWORK) return true;
    }
    return false;
  }

  // A missing thing counts as an error
  public static boolean isErrorThing(Thing model) {

    if (model == null) return true;
    // Same three error types as isErrorModel: exception (12), no location (8) and no network (11).
    int frameworkType = DiscoveryConstants.getFrameworkType(model);
    if (frameworkType == FRAMEWORK_TYPE_WELP
        || frameworkType == FRAMEWORK_TYPE_NO_LOCATION
        || frameworkType == FRAMEWORK_TYPE_NO_NETWORK) return true;
    return false;
  }

  public static boolean isNoLocationThing(Thing model) {
    // Unlike isErrorThing, a null model is not counted as no-location.
    if (model == null) return false;
    int frameworkType = DiscoveryConstants.getFrameworkType(model);
    return frameworkType == FRAMEWORK_TYPE_NO_LOCATION;
  }

  public static boolean isSearchValid(String searchTerm) {
    // searchTerm must be non-null. Case is ignored, so "nonetwork" or "EXCEPTION" is rejected too;
    // these three names are the map keys for the error types.
    return !searchTerm.equalsIgnoreCase("Exception")
        && !searchTerm.equalsIgnoreCase("PLACEHOLDER_CARD_NO_LOCATION")
        && !searchTerm.equalsIgnoreCase("NoNetwork");
  }

  public enum LayoutType {
    LAYOUT_TYPE_CARDS_STACK,
    LAYOUT_TYPE_VERTICAL_FEED,
    LAYOUT_TYPE_HORIZONTAL_CAROUSAL,
    LAYOUT_TYPE_ASYMMETRIC_GRID
  }
}
