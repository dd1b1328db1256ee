/*
 * Notification action strings, extra keys, a preference key with its default, and status codes for
 * add-on downloads.
 */
package com.priroto.xploree.constants;

public class NotificationConstants {
    //General notification actions
    public static final String ACTION_SMART_THEME_DISMISS = "smart_theme_dismiss";
    public static final String ACTION_CRICKET_TEXT_TO_SPEECH_COMMENTARY = "action_cricket_text_to_speech_commentary";

    //Actions for installing add ons through notification
    public static final String ACTION_ADDON_REMOVED = "Remove";
    /**
     * Each add-on action is a distinct string, so a received action matches at most one of them.
     */
    public static final String ACTION_ADDON_CANCEL = "Cancel";
    public static final String ACTION_ADDON_DISMISS = "Dismiss";
    public static final String ACTION_ADDON_CURRENT = "Set as current";
    public static final String CRICKET_TEXT_TO_SPEECH_COMMENTARY_KEY = "cricket_text_to_speech_commentary";
    public static final boolean CRICKET_TEXT_TO_SPEECH_COMMENTARY_DEFAULT_KEY = false;

    /**
     * Extra key for the smart theme notification id, distinct from ADDON_NOTIFICATION_ID.
     */
    public static final String EXTRA_SMART_THEME_NOTIFICATION_ID = "smart_theme_notification_id";
    public static final String ACTION_LANGUAGES = "languages";

    public static final String ADDON_NOTIFICATION_ID = "addon_notification_id";

    //Used to show download status of the add on
    public static final int DOWNLOAD_INPROGRESS = 0;
    /**
     * Codes 0, 1 and 2 are distinct, so one status value names exactly one download state.
     */
    public static final int INSTALL_COMPLETE = 1;
    public static final int DOWNLOAD_ERROR = 2;
}
