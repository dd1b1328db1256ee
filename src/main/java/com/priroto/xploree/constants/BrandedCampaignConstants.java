/*
 * Names, JSON tags, storage paths, preference file and key names, job tags and a delay for
 * downloading and reading the branded campaign file.
 */
package com.priroto.xploree.constants;

public class BrandedCampaignConstants {
    /**
     * The same file name appears as the server path and at the end of the client and temp paths,
     * so a rename must touch all four.
     */
    public static final String CAMPAIGN_JSON_FILE_NAME = "branded_marketing.json";
    public static final String CAMPAIGN_ARRAY_NAME = "campaigns";
    public static final String CAMPAIGN_JSON_FILE_VERSION = "brandedCampaignFileVersion";

    public static final String BRAND_CAMAPIGN_REF_ID_TAG = "refid";
    public static final String BRAND_CAMAPIGN_END_DATE_TAG = "validityEndDate";

    public static final String BRAND_INTENTICON_IMAGE_TAG = "intenticon_image";
    public static final String BRAND_PRESTO_IMAGE_TAG = "presto_key_image";

    public static final String BRAND_CAMPAIGN_GA_PREFIX = "brand_campaign_version_";
    public static final String DATE_FORMAT_FOR_CAMPAIGN_VALIDATION = "yyyy-MM-dd hh:mm:ss";
    public static final String DATE_FORMAT_FOR_FIRST_CLICK_VALIDATION = "yyyy-MM-dd";

    public static final String BRNAD_CAMPAIGN_FILE_SERVER_PATH = "branded_marketing.json";

    /**
     * The temp path sits in a temp subfolder of the client path's folder, so the two copies never
     * share a location.
     */
    public static final String BRAND_CAMPAIGN_FILE_CLIENT_PATH = "/Profile/BrandedCampaign/branded_marketing.json";

    public static final String BRAND_CAMPAIGN_FILE_TEMP_PATH = "/Profile/BrandedCampaign/temp/branded_marketing.json";

    public static final String BRAND_CAMAPIGN_REF_ID_PREFERENCE = "brand_campaign_reference_id";

    public static final String BRAND_CAMAPIGN_END_DATE_PREFERENCE = "brand_campaign_end_date";

    public static final String BRAND_INTENTICON_IMAGE_PREFERNCE = "brand_intenticon_image";

    public static final String BRAND_PRESTO_IMAGE_PREFRENCE = "brand_presto_image";

    public static final String BRANDED_PREF_NAME = "branded_campaign_preferences";

    public static final String BRANDED_GA_PREF_NAME = "branded_campaign_ga_preferences";

    public static final String DATE_PREF_NAME = "date_preference";

    /**
     * These two tags hold different strings, so a job looked up by one is not found by the other.
     */
    public static final String TAG_BRAND_CAMPAIGN_DOWNLOAD_JOB = "TAG_BrandCampaignDownload";

    public static final String BRAND_CAMPAIGN_DOWNLOAD_JOB_TAG = "TagForBrandCampaignDownload";

    /**
     * The int product 1000 * 60 * 15 is 900,000, which fits in an int before it is widened to
     * long.
     */
    public static final long BRAND_CAMPAIGN_FILE_DOWNLOAD_JOB_DELAY = 1000 * 60 * 15;

    public static final String BRAND_CAMPAIGN_CARD_CATEGEORY = "Campaign";

}
