/*
 * Shared string values for JSON keys, "@type" names, layout values, ad slot names and action
 * identifiers. Callers compare these against parsed data to choose how to handle an item. All
 * members are public static final String compile-time constants, so the Java compiler inlines
 * their values into the classes that use them. Changing a value therefore takes effect only where
 * those classes are recompiled.
 */
package com.priroto.discoveryengine.model;

public class SchemaConstants {

    //Constants that store schema related fields
    public static final String GRAPH ="@graph";
    public static final String CONTEXT ="@context";
    public static final String TYPE ="@type";
    public static final String NAME ="name";
    public static final String LAYOUT ="layout";
    /**
     * A value that the "layout" key can hold, not a key itself.
     */
    public static final String LAYOUT_TYPE_FLIP = "flip";
    public static final String IMAGE ="image";
    public static final String OFFERS ="offers";
    public static final String AGGREGATE_OFFER="AggregateOffer";
    public static final String BROADCAST_EVENT="BroadcastEvent";
    public static final String ITEM_LIST="ItemList";
    public static final String PRODUCT="Product";

    public static final String WEATHER_FORECAST="WeatherForecast";
    public static final String TAXI_SERVICE="TaxiService";
    public static final String FLIGHT_RESERVATION="FlightReservation";
    public static final String ARTICLE="Article";
    public static final String VIDEO_OBJECT="VideoObject";
    public static final String MUSIC_ALBUM="MusicAlbum";
    public static final String HOROSCOPE="Horoscope";
    public static final String EXCEPTION="Exception";
    public static final String NO_NETWORK="NoNetwork";
    /**
     * Holds the key "meta", despite the PRODUCT_META name.
     */
    public static final String PRODUCT_META="meta";
    public static final String MOVIE = "Movie";
    public static final String GAMES = "VideoGame";
    public static final String SCREENING_EVENT = "ScreeningEvent";
    public static final String FOOD_ESTABLISHMENT = "FoodEstablishment";
    /**
     * The value is the plain string "Event"; the name does not appear in the value.
     */
    public static final String MERA_EVENT = "Event";
    public static final String ZOMATO_CARD = "Zomato";
    public static final String COMMUNICATE_ACTION = "CommunicateAction";
    public static final String VIEW_ACTION = "ViewAction";
    public static final String ASK_ACTION = "AskAction";
    public static final String LIKE_ACTION = "LikeAction";
    public static final String SHARE_ACTION = "ShareAction";
    public static final String ORGANIZATION = "Organization";
    public static final String MARKETING = "Marketing";
    public static final String MARKETING_VIDEO = "Marketing_video";
    public static final String MARKETING_CTA = "MarketingCTA";

    public static final String HUMOUR = "Humour";
    /**
     * The value does not follow the naming pattern of the type names around it.
     */
    public static final String NO_LOCATION = "PLACEHOLDER_CARD_NO_LOCATION";
    public static final String SCHEDULE_ACTION = "ScheduleAction";

    //banner schema types.
    public static final String BANNER = "https://schema.xploree.com/Banner";
    /**
     * Values for ad slots; each is a separate string and none contains the BANNER value.
     */
    public static final String HOME_BANNER_AD = "HomeBannerAd";
    public static final String HOME_CAROUSEL_AD = "HomeCarouselAd";
    public static final String HOME_FOOTER_AD = "HomeFooterAd";
    public static final String HOME_FEED_AD = "HomeFeedAd";

    /**
     * Snake-case values, unlike the CamelCase type names above.
     */
    public static final String WP_END_OF_LIST = "wp_end_of_list";
    public static final String WP_EXCEPTION = "wp_exception";
    /**
     * Short values; WP_ADD_BLOCK_NONE and WP_END_OF_LIST_NONE both start with "none", so a prefix
     * check would match both.
     */
    public static final String WP_ADD_BLOCK_S_AD = "s-ad";
    public static final String WP_ADD_BLOCK_C_AD = "c-ad";
    public static final String WP_ADD_BLOCK_NONE = "none";

    public static final String COMMENTARY_ACTION = "CommentaryAction";
    public static final String TRACKING_ACTION = "TrackingAction";
    public static final String ORDER_ACTION = "OrderAction";
    /**
     * One string that holds two values joined by a comma and a space. It matches only that exact
     * combined text, not either part alone.
     */
    public static final String WP_END_OF_LIST_NONE = "none, wp_end_of_list";

    /**
     * A URI with its own scheme, built as VIEW_ACTION's value followed by "/immersive".
     */
    public static final String VIEW_ACTION_WITH_IMMERSIVE_URL = "xploree://ViewAction/immersive";

    public static final String BRANDED_MARKETING = "BrandedMarketing";
    public static final String BRANDED_MARKETING_CTA = "BrandedMarketingCTA";
    /**
     * The value is "BrandedMarketingCTA_Video", which starts with BRANDED_MARKETING_CTA's value,
     * so a startsWith check on that constant also matches this one.
     */
    public static final String BRANDED_MARKETING_VIDEO = "BrandedMarketingCTA_Video";
}
