/*
 * Supplies fixed strings, plus a few ints, that analytics calls pass as event fields. They are
 * grouped by role into nested static holder classes for sources, categories, labels, values,
 * screen names and actions. There are no methods and no instances; callers read the fields
 * directly, so the fields themselves are the only shared state. Each public static final field set
 * from a literal or a constant expression is a compile-time constant, which the Java compiler
 * copies into every class that reads it, so a changed value reaches a caller only after that
 * caller is recompiled. Several fields in Values and ScreenNames lack final, so callers read those
 * from this class at run time instead.
 */
package com.priroto.api.Analytics;

/**
 * Constants used for analytics tracking.
 */

public class GAConstants {
    /**
     * Equals the separator seen inside several ScreenNames values, such as Settings.main. It is a
     * one-character String, not a char, so joining with it always yields a String.
     */
    public static final String DOT = ".";

    /**
     * Source strings are mostly plain words, with a few short codes and one int member, so code
     * walking this class cannot assume that every field is a String.
     */
    public static class Source {
        public static final String PRESTOTILE = "PrestoTile";
        public static final String FAVOURITES = "Favourites";
        public static final String LOCALE_CHANGE = "LocaleChange";
        public static final String PIXTURES = "Pixtures";
        public static final String PRESTO_KEY = "PrestoKey";
        public static final String CONTEXT_BAR = "ContextBar";
        public static final String SEARCH = "Search";
        public static final String DEEPLINK = "Deeplink";
        public static final String HOME_SCREEN = "HomeScreen";
        public static final String SHARE = "Share";
        public static final String ERROR_RELOAD = "ErrorReload";
        public static final String NO_LOCATION_RELOAD = "NoLocationReload";
        public static final String MEET_PRESTO = "MeetPresto";
        public static final String PUSH_NOTIFICATION = "PushNotification";
        public static final String NOTIFICATION = "Notification";
        public static final String LANDING_PAGE = "LandingPage";
        public static final String BLOB = "Blob";
        public static final String GAMES = "Games";
        /**
         * WN and TX are two-letter codes rather than words like their neighbours, so anything that
         * matches source values must compare against these exact letters.
         */
        public static final String WORDNET_SOURCE = "WN";
        public static final String TAXONOMY_SOURCE = "TX";
        /**
         * CD_SOURCE is the only int in Source. It has no String counterpart, so it cannot stand in
         * for any of the String sources here without an explicit conversion.
         */
        public static final int CD_SOURCE = 17;
        public static final String ABC = "ABC";
        public static final String PROMOTIONAL_BAR = "PromotionalBar";
        public static final String SIDE_PANEL = "SidePanel";
        public static final String BUILD_YOUR_KEYBOARD = "BYK";//Build your keyboard
        public static final String MENU = "Menu";
        public static final String CRICKET_SCREEN = "Cricket";
        public static final String TRANSLATION_BAR = "TranslationBar";
        public static final String OTT_FRAGMENT = "Ott";
        public static final String JOKES_FRAGMENT = "Jokes";
        public static final String TEXT_FORMAT_STRIP = "FormattingBar";
        public static final String MEME_FRAGMENT = "Memes";
        public static final String THEMES = "Themes";
        /**
         * Holds the same text as Labels.CLICK and Actions.CLICK, so a receiver can tell the three
         * apart only by which event field carries them.
         */
        public static final String CLICK = "Click" ;
        public static final String PLAY_SHORTS = "Play_Shorts" ;
        public static final String APP_LAUNCHER = "AppLauncher";
        public static final String THEMES_PAGE = "ThemesPage";
        public static final String STICKERS = "Stickers";

    }

    /**
     * Category strings; some repeat Source or ScreenNames values, such as HomeScreen and Blob, so
     * the same word can appear in more than one field of an event.
     */
    public static class Categories {
        public static final String XPLOREE = "Xploree";
        public static final String HOME_SCREEN = "HomeScreen";
        public static final String KEYBOARD = "Keyboard";
        public static final String PUSH_NOTIFICATION = "PushNotification";
        public static final String LOCATION = "Location";
        public static final String PERMISSION = "Permission";
        public static final String PRESTO_TILE = "PrestoTile";
        public static final String GOOGLESEARCH = "GoogleSearch";
        public static final String SETTINGS = "Settings";
        public static final String CORE_ENGINE = "CoreEngine";
        public static final String BLOB = "Blob";
        public static final String HOME_SCREEN_FEED = "HomeScreenFeed";
        /**
         * MEETPRESTO and MEET_PRESTO further down hold the same string, so either field produces
         * an identical category.
         */
        public static final String MEETPRESTO = "MeetPresto";
        /**
         * Holds plain Search, the same text as Source.SEARCH and Actions.SEARCH, not a prefixed
         * form of it.
         */
        public static final String PRESTO_SEARCH = "Search";
        public static final String CLIPBOARD = "Clipboard";
        public static final String PIXTURES = "Pixtures";
        public static final String STICKERS = "Stickers";
        public static final String CUSTOM_STICKERS = "CustomStickers";
        public static final String GIFS = "GIFs";
        public static final String SYSTEM = "System";
        public static final String KEYBOARD_BANNER = "KeyboardBanner";
        public static final String INTENT_MATCH = "IntentMatch";
        public static final String CONTEXT_BAR = "ContextBar";
        public static final String SETUP = "Setup";
        public static final String PRESTO_KEY = "PrestoKey";
        public static final String THEMES = "Themes";
        public static final String TRANSLITERATION = "Transliteration";
        public static final String STICKIES = "Stickies";
        public static final String PROMOTION_BAR = "PromotionBar";
        public static final String PROMOTION_BAR_AD_PANEL = "PromotionBarAdPanel";
        public static final String FORMATTING_BAR = "FormattingBar";
        public static final String MEET_PRESTO = "MeetPresto";
        public static final String KEYBOARD_CUSTOMIZATION = "Customization";
        /**
         * Spelled Favourites here and in Source and ScreenNames, while Labels.FAVORITES holds
         * Favorites. String comparison is exact, so the two spellings count as different values.
         */
        public static final String FAVOURITES = "Favourites";
        public static final String VIDEO = "Video";
        public static final String THEME_ADDON = "ThemeAddOn";
        public static final String ZOMATO  = "Zomato";
        public static final String TRANSLATE  = "Translate";


    }

    /**
     * Label strings; several labels share one value, so the text alone does not always show which
     * constant a caller used.
     */
    public static class Labels {
        public static final String UG_PREVIOUS_CONTEXT = "UG_PreviousContext";
        public static final String UG_NOTPREVIOUS_CONTEXT = "UG_NotPreviousContext" ;
        public static final String UPDATE = "Update";
        public static final String CREATE = "Create";
        public static final String DISABLE = "Disable";
        public static final String MAIN = "Main";
        /**
         * The eight order-state labels that follow are bare state words such as Started or
         * Pending. Their text carries no prefix, so it only identifies the order flow together
         * with the other fields sent with it.
         */
        public static final String ZOMATO_ORDER_STARTED = "Started";
        public static final String ZOMATO_ORDER_PENDING = "Pending";
        public static final String ZOMATO_ORDER_CONFIRMED = "Confirmed";
        public static final String ZOMATO_ORDER_DELIVERED = "Delivered";
        public static final String ZOMATO_ORDER_REJECTED = "Rejected";
        public static final String ZOMATO_ORDER_TIMEOUT = "TimedOut";
        public static final String ZOMATO_ORDER_DISMISSED = "Dismissed";
        public static final String ZOMATO_ORDER_ENROUTE = "EnRoute";
        public static final String FAILURE = "Fail";
        public static final String SUCCESS = "Success";
        /**
         * Written in capitals with an underscore, unlike NO_NETWORK's NoNetwork, so the two are
         * separate values to any receiver.
         */
        public static final String NETWORK_FAILURE = "NETWORK_FAILURE";
        public static final String YES = "Yes";
        public static final String KEEP_CURRENT_LOCALE = "KeepCurrent";
        public static final String SWITCH_LOCALE = "Switch";
        public static final String GOOGLE_SKIP = "Skip";
        public static final String NO = "No";
        public static final String ADD = "Add";
        public static final String CURRENT_CONTEXT = "CurrentContext";
        public static final String PREVIOUS_CONTEXT = "PreviousContext";
        public static final String PANEL = "Panel";
        public static final String TAB_BAR = "TabBar";
        public static final String BAR = "Bar";
        public static final String CAROUSEL = "Carousel";
        public static final String GRID = "Grid";
        public static final String STACK = "Stack";
        public static final String CLICK = "Click";
        public static final String CANCEL = "Cancel";
        public static final String OK = "Ok";
        /**
         * NO_NETWORK_CARD and FLIP_VIEW_NO_NETWORK below hold this same NoNetwork string.
         */
        public static final String NO_NETWORK = "NoNetwork";
        public static final String SCROLL = "Scroll";
        public static final String PRIVACY_POLICY = "PrivacyPolicy";
        public static final String EDIT = "Edit";
        public static final String SHARE = "Share";
        public static final String EXTENDED = "Extended";
        public static final String MUTE = "Mute";
        public static final String UNMUTE = "Unmute";
        public static final String CONTENT = "Content";
        public static final String USE = "Use";
        public static final String UNDO = "Undo";
        public static final String TEXT = "Text";
        public static final String PEN = "Pen";
        public static final String ERASER = "Eraser";
        public static final String SAVE = "Save";
        public static final String ENABLE = "Enable";
        public static final String FIRST_FAVORITE = "FirstFavourite";
        public static final String IMPRESSION = "Impression";
        public static final String NO_PETALS = "NoPetals";
        public static final String NO_PETALS_HIDDEN = "NoPetalsHidden";
        public static final String FITNESS = "Fitness";
        public static final String CROP_ROTATE = "CropRotate";
        public static final String BACKGROUND = "Background";
        public static final String TEXT_SELECT = "TextSelect";
        public static final String INSERT = "Insert";
        public static final String VIEW_MORE = "ViewMore";


        /**
         * Next come seven labels. The first two repeat NO_NETWORK's value, and FLIP_VIEW_OOPS
         * repeats OOPS, so the field choice among those is invisible in the recorded text.
         */
        public static final String NO_NETWORK_CARD = "NoNetwork";
        public static final String FLIP_VIEW_NO_NETWORK = "NoNetwork";
        /**
         * New Version contains a space, as do KB_CHANGE and a few Actions and Values strings, so
         * it stays one token only where labels are not split on whitespace.
         */
        public static final String VERSION_UPDATE = "New Version";
        public static final String LANDING = "Landing";
        public static final String ERROR_CARD = "Error";
        public static final String FEED = "Feed";
        public static final String FLIP_VIEW_OOPS = "Oops";

        /**
         * PLAY, PAUSE and RESUME sit beside AUTO_PLAY and AUTO_PAUSE. The Auto forms are distinct
         * strings, so Play and AutoPlay are counted apart.
         */
        public static final String PIXTURE = "Pixture";
        public static final String PLAY = "Play";
        public static final String PAUSE = "Pause";
        public static final String RESUME = "Resume";
        public static final String AUTO_PLAY = "AutoPlay";
        public static final String AUTO_PAUSE = "AutoPause";

        public static final String SETTINGS = "Settings";
        public static final String DISABLE_BY_DRAG = "DisableByDrag";
        public static final String DISABLE_DELETE = "DisableAndDelete";
        public static final String EULA = "EULA";
        public static final String NO_DISCOVERIES = "NoDiscoveries";
        public static final String NO_LOCATION_CARD = "NoLocation";
        public static final String DISCOVERIES = "Discoveries";
        /**
         * Favorites here has no u, while FIRST_FAVORITE holds FirstFavourite and
         * Categories.FAVOURITES holds Favourites. Each value is used exactly as written.
         */
        public static final String FAVORITES = "Favorites";

        /**
         * STAMPS holds plural Stamps, while Values.STAMP and Actions.STAMP hold singular Stamp,
         * which is a different string.
         */
        public static final String STAMPS = "Stamps";
        public static final String ALL = "All";

        /**
         * DEFAULT_STICKY and USER_STICKY are separate values. DELETE and OPEN hold plain verbs,
         * and OPEN's text is shared with Actions.OPEN.
         */
        public static final String DEFAULT_STICKY = "DefaultSticky";
        public static final String USER_STICKY = "UserSticky";
        public static final String DELETE = "Delete";
        public static final String OPEN = "Open";

        public static final String CRICKET = "Cricket";
        public static final String USAGE = "Usage";
        public static final String AFFILIATE_CLICK = "AffiliateClick";
        public static final String CALL = "Call";
        public static final String CARDS = "Cards";
        public static final String DISMISS = "Dismiss";
        public static final String SHOW_ALL = "ShowAll";

        /**
         * INTENTICON_CLICK repeats Actions.INTENTICON_CLICK's text. SECOND_INTENTICON begins with
         * a digit, as in 2ndIntenticon.
         */
        public static final String INTENTICON_SHOWN = "IntenticonShown";
        public static final String INTENTICON_NOTSHOWN = "IntenticonNotShown";
        public static final String SECOND_INTENTICON = "2ndIntenticon";
        public static final String INTENTICON_CLICK = "IntenticonClick";
        /**
         * Holds OpenInBrowser, so matching must use that value rather than anything built from the
         * field name.
         */
        public static final String BROWSE = "OpenInBrowser";
        public static final String WEB_VIEW = "WebView";
        public static final String WEB_URL = "WebUrl";

        /**
         * Built from two constants: Enable plus Click gives EnableClick. Both parts are
         * compile-time constants, so the compiler folds the result into one. Reading it does not
         * need Actions to be initialized, even though Actions is declared later in this file.
         */
        public static final String ENABLECLICK = ENABLE+ Actions.CLICK;
        public static final String VIEWS = "Views";
        public static final String ON = "On";
        public static final String OFF = "Off";

        /**
         * Keyboard Change holds a space. The three TYPE_ labels that follow share a Type_ prefix
         * joined by an underscore.
         */
        public static final String KB_CHANGE = "Keyboard Change";
        public static final String TYPE_SOURCE = "Type_Soure";
        public static final String TYPE_RENDERER = "Type_Renderer";
        public static final String TYPE_UNEXPECTED = "Type_Unexpected";

        /**
         * ACTIVATE_IN_HEADER and ACTIVATE_IN_POPUP hold Header and PopUp, with a capital U that
         * exact matching preserves.
         */
        public static final String ACTIVATE_IN_HEADER = "Header";
        public static final String ACTIVATE_IN_POPUP = "PopUp";
        /**
         * ALLOW and DENY form an opposite pair, like ON and OFF above and YES and NO earlier.
         */
        public static final String ALLOW = "Allow";
        public static final String DENY = "Deny";
        public static final String OOPS = "Oops";
        public static final String USER_CLICK = "UserClick";

    }

    /**
     * Values mixes int settings with String values. KEYBOARD_SESSION_TIME works out as 30 × 60 ×
     * 1000 = 1,800,000, well inside int range. The final members are constants, while the
     * non-final Strings are plain static fields, read at run time, so any assignment to one
     * changes it for every reader.
     */
    public static class Values {
        // 30 minutes in milliseconds
        public static final int KEYBOARD_SESSION_TIME = 1800000;
        /**
         * CARD_RELEVANT and CARD_IRRELEVANT encode a two-way flag as 1 and 0. No other card values
         * are defined here.
         */
        public static final int CARD_RELEVANT = 1;
        public static final int CARD_IRRELEVANT = 0;

        /**
         * This group and the later DISABLE-to-MAIN group are not final. VIEWS and USAGE hold the
         * same text as the final Labels.VIEWS and Labels.USAGE, and the Labels versions are
         * compile-time constants.
         */
        public static String VIEWS = "Views";
        public static String VIEWED = "Viewed";
        public static String UNVIEWED = "Unviewed";
        public static String USAGE = "Usage";
        public static String RECENT_STICKERS = "Recents";
        public static String STICKERS_PACK = "Pack";

        /**
         * These four are final, unlike their neighbours. LiveTheme's value is the same as its
         * mixed-case field name.
         */
        public final static String RECENT_PHOTO = "RecentPhoto";
        public final static String CUSTOM_STICKERS = "CustomStickers";
        public final static String STAMP = "Stamp";
        public final static String LiveTheme = "LiveTheme";

        public final static String CARTOON = "Cartoon";

        /**
         * ENABLE and ENABLED are different strings, as are NOT_ENABLED and DISABLE. Near-identical
         * words never match under exact comparison, so pick the one whose text is wanted.
         */
        public static String DISABLE = "Disable";
        public static String ENABLE = "Enable";
        public static String ENABLED = "Enabled";
        public static String NOT_ENABLED = "NotEnabled";
        public static String FIRST_TIME = "FirstTime";
        public static String NOT_FIRST_TIME = "NotFirstTime";
        public static String MAIN = "Main";
        /**
         * These three are final and equal to Actions.NOTIFICATION, Labels.OFF and Labels.ON
         * respectively.
         */
        public static final String NOTIFICATION = "Notification";
        public static final String OFF = "Off";
        public static final String ON = "On";
        /**
         * No Discovery contains a space, unlike Labels.NO_DISCOVERIES, which holds NoDiscoveries.
         */
        public static String NO_DISCOVERY_NAME = "No Discovery";
        /**
         * Private, so only code inside GAConstants, including its nested classes, can read it. It
         * holds 30 with no unit stated, unlike KEYBOARD_SESSION_TIME, whose value is in
         * milliseconds.
         */
        private static final int SESSION_TIME = 30;
        /**
         * Showmore here has a lower-case m, while Actions.SHOWMORE is ShowMore. Exact comparison
         * treats them as different strings.
         */
        public static String SHOWMORE = "Showmore";


    }

    /**
     * Screen-name strings, kept in field-name order. Several use dots to mark levels, as in
     * Welcome.tutorial.page01, the same character as DOT.
     */
    public static class ScreenNames {
        public static final String FAVOURITES = "Favourites";
        public static final String HOME_SCREEN = "HomeScreen";
        public static final String HOME_SCREEN_FEED = "HomeScreenFeed";
        public static final String IME = "IME";
        public static final String LANGUAGE = "Language";
        /**
         * MENU and VIDEO are not final, so callers read them at run time; the rest of ScreenNames
         * are inlined constants.
         */
        public static String MENU = "Menu";
        public static final String PRESTO_ORGANIZATION = "Prestotile.Organization";
        public static final String PRESTO_REFRESH = "Prestotile.Refresh";
        public static final String SETTINGS_MAIN = "Settings.main";
        public static final String SETTINGS_MY_DICTIONARY = "Settings.myDictionary";
        public static final String THEMES = "Themes";
        public static String VIDEO = "Video";
        public static final String WELCOME_GET_STARTED = "Welcome.getStarted";
        public static final String WELCOME_SIGNUP = "Welcome.signup";
        public static final String WELCOME_SWITCH_XPLOREE = "Welcome.switchToXploree";
        /**
         * Page numbers are zero-padded to two digits, page01 to page03, so as text they sort in
         * page order up to page99.
         */
        public static final String WELCOME_TUTORIAL_1 = "Welcome.tutorial.page01";
        public static final String WELCOME_TUTORIAL_2 = "Welcome.tutorial.page02";
        public static final String WELCOME_TUTORIAL_3 = "Welcome.tutorial.page03";
    }

    /**
     * Action strings, kept in field-name order from the first field to the last. Placing a new
     * field by that order keeps the list easy to scan. Several actions share a value, so the field
     * name cannot be recovered from the string.
     */
    public static class Actions {
        public static final String ACTIVATE_XPLOREE = "Activate";
        public static final String ADDED_THEME = "AddedTheme";
        public static final String APPLY_THEME = "ApplyTheme";
        public static final String APP_INSTALLED = "AppInstalled";
        public static final String ATR = "ATR";
        public static final String AUTO_ACTIONS = "AutoActions";
        public static final String AUTO_CAPITALIZATION = "AutoCaptalization";
        public static final String AUTO_CORRECT = "AutoCorrect";
        public static final String AUTO_CORRECTION = "AutoCorrection";
        public static final String AUTO_SPACING = "AutoSpacing";
        public static final String BANNER = "Banner";
        public static final String BLOB = "Blob";
        public static final String BOLD = "Bold";
        public static final String BRAND_DOWNLOAD = "BrandDownload";
        public static final String CAMERA_PERMISSION = "Camera";
        public static final String CAROUSEL = "Carousel";
        public static final String CLICK = "Click";
        /**
         * Holds plain Open, the same text as OPEN below and Labels.OPEN.
         */
        public static final String CLIPBOARD_OPEN = "Open";
        public static final String CREATE = "Create";
        public static final String CREATE_THEME = "CreateTheme";
        public static final String CTA = "CTA";
        public static final String CURRENT_CITY = "CurrentCity";
        public static final String CUSTOMIZATION_FONTS = "CustomizationFonts";
        public static final String DEFAULT_KEYBOARD = "DefaultKeyboard";
        public static final String DELETE_CLIP = "DeleteClip";
        public static final String DICTIONARY_INSTALL_FAILED = "DictionaryInstallFailed";
        /**
         * DISABLE and ENABLE match same-named Labels and Values strings. SETUP_ENABLE further down
         * also holds Enable.
         */
        public static final String DISABLE = "Disable";
        public static final String DISMISS = "Dismiss";
        public static final String DRAW_OVER = "DrawOver";
        public static final String EMOJI = "Emoji";
        public static final String EMOTICON_PREDICTION = "EmoticonPrediction";
        public static final String ENABLE = "Enable";
        public static final String ERROR = "Error";
        public static final String ERROR_CORRECTION = "ErrorCorrection";
        public static final String EXPAND = "Expand";
        public static final String EXTENDED_CHAR_BUBBLE = "ExtendedCharBubble";
        public static final String FEED = "Feed";
        public static final String FEEDBACK_FORM = "FeedbackForm";
        public static final String FIREBASE_UPDATE = "FirebaseUpdate";
        public static final String FIRST_TIME_PERMISSION = "FirstTimePermission";
        public static final String FLIP_VIEW = "FlipView";
        public static final String FLIP_VIEW_ERROR = "FlipViewError";
        public static final String FONT = "Font";
        public static final String FONTUPDATE = "FontUpdate";
        public static final String GLIDE = "Glide";
        public static final String GLIDE_WORDS = "GlideWords";
        public static final String GRAMMAR_FILE = "GrammarFile";
        public static final String GRAMMAR_UPDATE_FAILED = "GrammarFileUpdateFailed";
        public static final String HIGHLIGHT_KEY = "HighlightKey";
        /**
         * IMAGE, LAYOUT and TEXT are upper case, so Actions.TEXT (TEXT) and Labels.TEXT (Text)
         * stay distinct under exact comparison.
         */
        public static final String IMAGE = "IMAGE";
        public static final String IMPRESSION = "Impression";
        public static final String INSERT_CLIP = "InsertClip";
        public static final String INSTALLED_APPS = "InstalledApps";
        public static final String INTENTICON_CLICK = "IntenticonClick";
        public static final String INTENT_VIEW = "IntentView";
        public static final String INVITE = "Invite";
        public static final String ITALIC = "Italic";
        public static final String KEYBOARD = "Keyboard";
        public static final String KEYBOARD_OPEN = "Keyboard_Open";
        public static final String LANGUAGE = "Language";
        public static final String LANGUAGE_DELETED = "LanguageDeleted";
        public static final String LANGUAGE_DOWNLOAD = "LanguageDownload";
        public static final String LAUNCH = "Launch";
        public static final String LAYOUT = "LAYOUT";
        public static final String LEARN_CONTACTS = "LearnFromContacts";
        public static final String LOCALE_CHANGE = "LocaleChange";
        public static final String LOCATION = "Location";
        public static final String MENU = "Menu";
        /**
         * Holds SidePanel, the same text as Source.SIDE_PANEL, so the two cannot be told apart by
         * value.
         */
        public static final String NAVIGATION_PANEL_SIGNIN = "SidePanel";
        public static final String NOTIFICATION = "Notification";
        public static final String NUMBER_ROW = "NumberRow";
        public static final String ON_BOARDING_TUTORIAL = "Tutorial";
        public static final String OPEN = "Open";
        public static final String PANEL_SELECT = "PanelSelect";
        public static final String PERMISSION = "Permission";
        public static final String PIN_CLIP = "PinClip";
        public static final String PLAY_LENGTH = "PlayLength";
        public static final String POPUP_KEY_PRESS = "PopupKeyPress";
        public static final String PRESTOTILE = "PrestoTile";
        public static final String PREVIEW_THEME = "PreviewTheme";
        /**
         * Equals DISMISS, since both hold Dismiss. The next field holds the past-tense Displayed.
         */
        public static final String PUSH_NOTIFICATIONS_DISMISS = "Dismiss";
        public static final String PUSH_NOTIFICATIONS_DISPLAY = "Displayed";
        /**
         * Recently Used has a space. TRENDING_GIFS holds Trending, and SEARCH_GIFS holds Search,
         * which is identical to SEARCH.
         */
        public static final String RECENTLY_USED_GIFS = "Recently Used";
        public static final String REFRESH = "Refresh";
        public static final String RELEVANT_CARDS = "RelevantCards";
        public static final String REMINDER = "Remind";
        public static final String RESIZE = "Resize";
        public static final String REVERT = "Revert";
        public static final String SAVE = "Save";
        public static final String SBAR = "SuggestionBar";
        public static final String SCROLL = "Scroll";
        public static final String SEARCH = "Search";
        public static final String SEARCH_GIFS = "Search";
        public static final String SECONDARY_CHARACTERS = "SecondaryCharecters";
        public static final String SETTING = "Setting";
        public static final String SETUP_ENABLE = "Enable";
        public static final String SETUP_GET_STARTED = "GetStarted";
        /**
         * Holds Setup, the same text as Categories.SETUP. SETUP_GET_STARTED and the tutorial
         * screen actions have their own words.
         */
        public static final String SETUP_SIGNIN = "Setup";
        public static final String SETUP_SWITCH = "Switch";
        public static final String SETUP_TOS = "TOS";
        public static final String SETUP_TUTORIAL_DISCOVER = "StartDiscovering";
        public static final String SETUP_TUTORIAL_SCREEN1 = "Screen1";
        public static final String SETUP_TUTORIAL_SCREEN2 = "Screen2";
        public static final String SETUP_TUTORIAL_SCREEN3 = "Screen3";
        public static final String SETUP_TUTORIAL_SKIP = "Skip";
        public static final String SHARE = "Share";
        public static final String SHARE_OPEN = "ShareOpen";
        public static final String SHORTCUTS = "Shortcuts";
        public static final String SHOW = "Show";
        /**
         * ShowMore here, while Values.SHOWMORE holds Showmore, so the two differ by one capital
         * letter.
         */
        public static final String SHOWMORE = "ShowMore";
        public static final String SIGNIN = "Signin";
        public static final String SIGNOUT = "Signout";
        public static final String SOUND_KEY_PRESS = "SoundKeypress";
        public static final String STAMP = "Stamp";
        public static final String STICKIES = "Stickies";
        public static final String STICKY_ITEM = "Item";
        public static final String STORAGE_PERMISSION = "Storage";
        public static final String STRIKETHROUGH = "Strikethrough";
        public static final String TEXT = "TEXT";
        public static final String THEME = "Theme";
        public static final String TOOLS = "Tools";
        public static final String TRANSLITERATED_WORDS = "TransliteratedWords";
        public static final String TRANSLITERATION = "Transliteration";
        public static final String TRANS_SBAR = "TransliterationSBar";
        public static final String TRENDING_CLICK = "TrendingClick";
        public static final String TRENDING_GIFS = "Trending";
        public static final String UNDERLINE = "Underline";
        public static final String UNDO_INSERT = "UndoInsert";
        public static final String UNPIN_CLIP = "UnpinClip";
        public static final String UPDATE_DIALOG = "AskUpdate";
        public static final String USAGE = "Usage";
        public static final String USER_ACTIONS = "UserActions";
        public static final String USER_WORD_ADD = "UserWordAdd";
        public static final String VIBRATE_KEY_PRESS = "VibrateKeypress";
        /**
         * WRITE and WRITE_SCREEN both hold WriteScreen, so either one records exactly the same
         * action text.
         */
        public static final String WRITE = "WriteScreen";
        public static final String WRITE_SCREEN = "WriteScreen";
        public static final String ZOMATO_ORDERSTATUS = "OrderStatus";
        public static final String ZOMATO_PAYMENT_TYPE = "PaymentType";
    }
}
