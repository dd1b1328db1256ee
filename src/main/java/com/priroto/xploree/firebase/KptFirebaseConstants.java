/*
 * Holds the string keys read from push message data and copied into notification bundles and
 * intents, the integer codes that select how a message is handled, and one helper that adds the
 * PendingIntent mutability flag the running platform accepts. The messaging service matches
 * notification_type against the template and promotional codes. KptFirebaseNotification switches
 * on the display and deep link codes, and every PendingIntent it creates passes its flags through
 * getPendingIntentFlag.
 */
package com.priroto.xploree.firebase;

import android.app.PendingIntent;
import android.os.Build;

public class KptFirebaseConstants {
    public static final String ENCODING_FORMAT = "encoding_format";
    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String CTA = "cta";

    public static final String PROMOTIONAL_CONTENT = "promotional_content";
    public static final String PROMOTIONAL_CONTENT_NEW = "promotional_content_new";
    public static final String DISPLAY_DURATION = "display_duration";
    public static final String DISPLAY_DURATION_NEW = "display_duration_news";

    public static final String PROMOTIONAL_DOWNLOADED_IMAGE_URL = "promo_downloaded_url";
    public static final String PROMOTIONAL_DOWNLOADED_IMAGE_LAND_URL = "promo_downloaded_land_url";

    public static final String DISPLAY_URL = "display_url";

    public static final String SEND_NOTIFICATION = "send_notification";
    public static final String NTF_TITLE = "notification_title";
    public static final String NTF_DESC = "notification_description";
    public static final String TEMPLATE_TYPE = "notification_type";
    public static final String NTF_ID_STR = "ntf_id";
    public static final String CMP_URL = "cmp_url";
    public static final String CMP_DESC = "cmp_desc";
    public static final String TIME = "time";

    public static final String WEB_CTA_TXT = "Browse";
    public static final String SHARE_CTA_TXT = "Share";
    public static final String PHONE_CTA_TXT = "Call";
    public static final String NOTIFICATION_IMAGE_URL = "notification_image";
    public static final String NOTIFICATION_IMAGE_LAND_URL = "notification_image_land";

    public static final String CTA_ID = "cta_id";
    public static final String IS_CTA = "is_cta";
    public static final int NTF_ID = 2017;

    public static final String DEEP_LINK_ID = "deep_link_id";

    /**
     * Deep link codes parsed from the deep_link_id data value; in the shown code WEB copies
     * cmp_url into the bundle and PRESTOTILE inserts a card before the notification is posted.
     */
    public static final int WEB = 1;
    public static final int SHARE = 0;
    public static final int PHONE = 2;
    public static final int THEMES = 3;
    public static final int SETTINGS = 4;
    public static final int EULA = 5;
    public static final int PRIVACY = 6;
    public static final int PRESTOTILE = 7;
    public static final int SMART_THEMES = 8;

    public static final String CTA_IMAGE_URL = "cta_image_url";
    public static final String PUSH_CAMPAIGN_ID = "campaign_id";
    public static final String PUSH_CHANNEL_ID = "channel_id";
    public static final String PUSH_NOTIFICATION_CANCELLED = "notification_cancelled";
    public static final String NOTIFICATION_ACTION = "notification_action";
    public static final String NOTIFICATION_DISPLAY_TYPE = "notification_display_type";
    /**
     * Values of notification_type passed to KptFirebaseNotification.generateNotification; 0 is
     * also used when the message carries no notification_type at all.
     */
    public static final int DEFAULT_NOTIFICATION = 0;
    public static final int CUSTOM_NTF_WITHOUT_CTA = 1;
    public static final int CUSTOM_NTF_WITH_CTA = 2;

    /**
     * notification_type values that the messaging service hands to the promotion controller for
     * storage instead of showing a notification.
     */
    public static final int PROMOTIONAL_TYPE = 555;
    public static final int PROMOTIONAL_NEW_TYPE = 556;


    public static final String PUSH_NOTIFICATION_CARD = "push_notification";
    public static final int PUSH_NOTIFICATION_CARD_PRIORITY = 1;

    /**
     * Returns baseValue with FLAG_MUTABLE added on Android 12 (S) and later, or FLAG_IMMUTABLE
     * added on Android 6 (M) and later, and otherwise returns baseValue unchanged. For example
     * (false, FLAG_ONE_SHOT) on API 23+ yields FLAG_ONE_SHOT | FLAG_IMMUTABLE, while (true, x)
     * below API 31 yields x alone.
     */
    public static int getPendingIntentFlag(boolean isMutable , int baseValue){
        int pendingIntentFlag;
        if(isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlag = PendingIntent.FLAG_MUTABLE;
        } else if (!isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            return baseValue;
        }
        return baseValue | pendingIntentFlag;
    }
}
