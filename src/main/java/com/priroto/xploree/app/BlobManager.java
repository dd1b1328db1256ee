/*
 * Drives a floating head drawn over other apps beside the keyboard, in two modes: a discoveries
 * mode with menu petals and a badge, and a live cricket score card. One lazily created instance
 * subscribes to event-bus events (intent updates, maximize and minimize requests, keyboard
 * lifecycle and window events, font updates) and turns them into calls on the static Pratique API,
 * which reports back through the Pratique.Callbacks methods below. Maximize requests are debounced
 * by 500 ms and minimize requests by 3000 ms. The flags shared by these handlers (shouldShow,
 * currentBlobType, isKeyboardShowing) decide whether a maximize shows the head at once or first
 * binds Pratique, whose onConnected then builds and configures the views. Enable state lives in a
 * private SharedPreferences file and is read again on every check.
 */
package com.priroto.xploree.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.ime.event.FontFileUpdatedEvent;
import com.priroto.ime.publish.IMEWindowEvent;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.MeetPrestoActivity;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.constants.BlobConstants;
import com.priroto.xploree.event.AnimatedPrestoDisplayEvent;
import com.priroto.xploree.event.CategoryViewEvent;
import com.priroto.xploree.event.IMEChangeEvent;
import com.priroto.xploree.event.IntentIndicatorDismissEvent;
import com.priroto.xploree.event.IntentUpdateEvent;
import com.priroto.xploree.helper.AccountsHelper;
import com.priroto.xploree.helper.FontfileProvider;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.pratique.Controller;
import com.priroto.xploree.pratique.Pratique;
import com.priroto.xploree.pratique.ui.CircularImageView;
import com.priroto.xploree.pratique.ui.CircularTextView;
import com.priroto.xploree.pratique.ui.CricketScoreView;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.smarttheme.cricket.CricketCTAPerformer;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.smarttheme.cricket.HighlightEvent;
import com.priroto.xploree.smarttheme.cricket.ScorePoller;
import com.priroto.xploree.smarttheme.cricket.SmartCricketManager;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.KeyboardCheckUtils;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.text.StringEscapeUtils;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class BlobManager implements Pratique.Callbacks {

    /**
     * A single space rather than an empty string; the secondary petal shows this when there is no
     * second intenticon, so it draws no glyph.
     */
    private static final String EMPTY_STRING = " ";

    /**
     * Quiet period of the minimize pipeline. The head minimizes 3000 ms after the last
     * BlobMinimizeEvent, so every further triggerMinimize call pushes the minimize back.
     */
    private static final long MINIMIZE_DELAY = 3000;
    /**
     * Quiet period for BlobMaximizeEvent only; InstantBlobMaximizeEvent goes through a
     * subscription without this delay.
     */
    private static final long MAXIMIZE_DELAY = 500;
    /**
     * Petal glyphs, each built by unescaping a Java unicode escape and drawn with the bundled icon
     * font. XPLOREE_UNICODE is the secondary petal's text until evaluate supplies an intenticon.
     */
    private static final String XPLOREE_UNICODE = StringEscapeUtils.unescapeJava("\\u" + Integer.toHexString(0x3001));
    private static final String SETTINGS_UNICODE = StringEscapeUtils.unescapeJava("\\u01C2");
    private static final String DISCOVERY_UNICODE = StringEscapeUtils.unescapeJava("\\u01C1");
    private static final String FEEDBACK_UNICODE = StringEscapeUtils.unescapeJava("\\u1706");

    /**
     * Keys in the PREF_NAME preference file. The cricket flag defaults to false. The discoveries
     * flag defaults to BuildConfig.BLOB_ENABLED, which setDefaultBlobState also writes when the
     * key is missing.
     */
    public static final String KEY_IS_CRICKET_ENABLED = "is_cricket_enabled";
    public static final String KEY_IS_DISCOVERIES_ENABLED = "is_enabled";

    /**
     * Badge count a rising count must reach before evaluate arms shouldShow.
     */
    private static final int MIN_COUNT = 3;


    public static final String FIRST_TIME = "first_time";
    public static final String PREF_NAME = "blob_preference";
    public static final String REMOVE_BLOB_BUTTON_VISIBILITY = "remove_button_visibility";
    /**
     * Set to true in onPermissionSelected once the draw-over permission prompt has been answered,
     * whatever the answer, which stops later prompts. Enabling discoveries or cricket removes it
     * so the prompt can appear again.
     */
    public static final String KEY_BLOB = "is_denied_1276";
    /**
     * Context from the first getInstance call, kept for the singleton's lifetime for resources,
     * preferences and starting activities.
     */
    Context context;

    SharedPreferences preferences;
    /**
     * Head and petal views. createViews builds each one only while its field is null, so they are
     * reused across reconnects.
     */
    private CircularImageView blobHead;
    private CircularTextView discoveryMenu;
    private CircularTextView secondaryIntenticonMenu;
    private CircularTextView settingsMenu;

    /**
     * Used as the head view instead of blobHead in SMART_CRICKET mode; inflated once, with no
     * parent.
     */
    private CricketScoreView cricketScoreView;

    /**
     * Armed when the head should appear at the next maximize. maximize clears it just before
     * calling Pratique.show, so each arming shows the head at most once.
     */
    private boolean shouldShow;
    /**
     * Badge count from the previous evaluate call, compared with the next count to detect growth.
     */
    private int count;
    /**
     * Glyph text for the secondary petal; evaluate sets it to null when no second unviewed
     * category exists.
     */
    private String intenticon;
    private boolean hasSecondaryIntentiocon;
    /**
     * Whether the head draws its intent indicator. AnimatedPrestoDisplayEvent sets it,
     * IntentIndicatorDismissEvent clears it, and badgeUpdateRunnable applies it.
     */
    private boolean shouldDrawIntentIndicator;
    /**
     * Pixel offset, read from a dimension resource in createViews, by which the head image slides
     * when minimized; its sign is mirrored for the right edge.
     */
    private float translation;
    /**
     * Edge the head last settled on, as reported by onSettled. It chooses the badge side and the
     * rotation direction when minimizing.
     */
    private boolean isOnRightEdge;
    private String eventLabel;

    /**
     * Cleared by every onSpringUpdate and set again by onSettled, so minimize() does nothing while
     * the head is still moving.
     */
    private boolean shouldMinimize;
    /**
     * Whether menu petals exist and are added to Pratique. It starts from the preserved
     * configuration and is toggled by enableBlobPetals and disableBlobPetals.
     */
    private boolean enableBlobPetals;

    /**
     * Head states captured by Pratique callbacks; they are read only to choose analytics labels
     * for clicks and dismissals.
     */
    private Controller.HeadState headStateWhenClicked;
    private Controller.HeadState headStateWhenDismissed;

    /**
     * Tracked from IMEWindowEvent. It blocks the debounced minimize, and matchFinished uses it to
     * decide whether discoveries show now or are armed for later.
     */
    private boolean isKeyboardShowing;

    /**
     * Null until a maximize event, evaluate, a cricket-state change or setCurrentBlobType picks a
     * mode. Most callbacks branch on it.
     */
    private BlobType currentBlobType;

    /**
     * Latest category list from evaluate; its size is the analytics value when the head opens with
     * petals.
     */
    private ArrayList<CategoryModel> categoryModels;

    /**
     * Intent of the second unviewed category, launched from the secondary petal. evaluate
     * overwrites it only when it finds such a category.
     */
    private KPTIntent secondaryIntent;

    private final SmartCricketManager cricketManager;
    private ScorePoller.Listener scoreListener;
    /**
     * Main-looper handler, so evaluate, which runs on computation threads, can pass view updates
     * to the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * One event object reused by every triggerMinimize call; the debounce reacts only to the
     * emission, not to its content.
     */
    private BlobMinimizeEvent minimizeEvent = new BlobMinimizeEvent();

    /**
     * Pushes the current shouldDrawIntentIndicator value into the head. Callers post it so that
     * the view is touched on the main thread whatever thread they run on.
     */
    private Runnable badgeUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (blobHead != null) {
                blobHead.drawIntentIndicator(shouldDrawIntentIndicator);
            }
        }
    };
    /**
     * Brings the secondary petal in line with hasSecondaryIntentiocon. With no second intenticon
     * it blanks the text and removes the petal from the Pratique menu; otherwise it shows the
     * glyph and adds the petal. Menu changes happen only while discoveries are enabled and
     * Pratique is bound.
     */
    private Runnable intenticonRunnable = new Runnable() {
        @Override
        public void run() {
            // Updating Presto Intenticon
            if (secondaryIntenticonMenu != null) {
                if (!hasSecondaryIntentiocon) {
                    secondaryIntenticonMenu.setIconText(EMPTY_STRING);
                    secondaryIntenticonMenu.invalidate();
                    if (isEnabled(context, BlobType.DISCOVERIES) && Pratique.isBound(context)) {
                        Pratique.removeMenu(context, secondaryIntenticonMenu);
                    }
                    // With the petal removed, a minimize is queued; it runs 3000 ms after the last
                    // trigger.
                    triggerMinimize();
                } else {
                    secondaryIntenticonMenu.setIconText(intenticon);
                    secondaryIntenticonMenu.invalidate();
                    if (isEnabled(context, BlobType.DISCOVERIES) && Pratique.isBound(context)) {
                        Pratique.addMenu(context, secondaryIntenticonMenu);
                    }
                }
            }
        }
    };

    /**
     * Source label of the latest maximize event, reset to "UserClick" when the event carries none;
     * onRemoved reports it when the head is dismissed.
     */
    private String openActionLabel = "UserClick";
    /**
     * Holds the bus subscriptions so shutDown can drop them with one clear().
     */
    CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Created lazily by getInstance.
     */
    private static BlobManager instance;


    /**
     * Writes missing preference defaults before opening the preference file. It then registers the
     * bus subscriptions and builds the score listener once the cricket manager has been fetched
     * from the application object.
     */
    private BlobManager(Context context) {
        shouldMinimize = true;
        this.context = context;
        setDefaultBlobState(context);
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        enableBlobPetals = !PreservedConfigurations.isBlobPetalsDisabled(context);
        subscribeForIntentUpdates();
        subscribeForAnimatedPrestoDisplayEvent();
        subscribeForIntentIndicatorDismissEvent();
        subscribeForFontFileUpdate();
        subscribeForBlobMaximizeEvent();
        subscribeForInstantBlobMaximizeEvent();
        subscribeForLifeCycleEvents();
        subscribeForIMEChange();
        cricketManager = ((XploreeApp) context.getApplicationContext()).getSmartThemesManager().getSmartCricketManager();
        createScoreListener();
        subscribeForIMEWindowEvents();
        // Minimize pipeline. Every BlobMinimizeEvent restarts a 3000 ms timer; when the timer runs
        // out, the last event arrives on the main thread and the head minimizes unless the
        // keyboard is showing. Triggers at 0 ms and 1200 ms give a single minimize at about 4200
        // ms. The filter lets every event through.
        subscriptions.add(RxEventBus.observableForEvent(BlobMinimizeEvent.class)
                .filter(new Predicate<BlobManager.BlobMinimizeEvent>() {
                    @Override
                    public boolean test(BlobMinimizeEvent blobMinimizeEvent) throws Exception {
                        return true;
                    }
                })
                .debounce(MINIMIZE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BlobMinimizeEvent>() {
                    @Override
                    public void accept(BlobMinimizeEvent blobMinimizeEvent) throws Exception {
                        if (!isKeyboardShowing)
                            minimize();
                    }
                }));
        // Category views are debounced by one second on a computation thread, then evaluate runs
        // with the store's current badge count and models. A burst of views inside one second
        // leads to a single evaluation.
        subscriptions.add(RxEventBus.observableForEvent(CategoryViewEvent.class)
                .observeOn(Schedulers.computation())
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<CategoryViewEvent>() {
                    @Override
                    public void accept(CategoryViewEvent categoryViewEvent) throws Exception {
                        evaluate(DiscoveryCategoryStore.getBadgeCount(), DiscoveryCategoryStore.getModels());
                    }
                }));
        // A RemoveEvent published anywhere removes the head on the main thread, provided Pratique
        // is bound.
        subscriptions.add(RxEventBus.observableForEvent(RemoveEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoveEvent>() {
                    @Override
                    public void accept(RemoveEvent removeEvent) throws Exception {
                        remove();
                    }
                }));
    }

    /**
     * Draws the cached score right after a cricket maximize, so the card has content before the
     * listener's next scoreUpdated. It does nothing without a cached event or before the card view
     * exists.
     */
    private void bindRecentBroadcastEvent() {
        BroadcastEvent pojo = cricketManager.getRecentBroadcastEvent();
        if (null != pojo && null != cricketScoreView) {
            cricketScoreView.scoreUpdated(pojo, HighlightEvent.NONE);
        }
    }

    /**
     * Builds a petal with a white 2 px border and a black shadow of radius 8. The caller sets the
     * text size, click handler and content description.
     */
    private CircularTextView createCirclularTextView(String unicode, Typeface typeface, int color) {
        CircularTextView textView = new CircularTextView(context);
        textView.setTypeFace(typeface);
        textView.setBorderColor(Color.WHITE);
        textView.setBorderWidth(2);
        textView.setShadowColor(Color.BLACK);
        textView.setShadowRadius(8);

        textView.setIconText(unicode);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * Turns each entry of the BlobConstants map into a DismissButtonsInfo, using the key as the
     * drawable id. The list follows the map's iteration order and is rebuilt on every configure.
     */
    private ArrayList<DismissButtonsInfo> createDismissButtons() {
        ArrayList<DismissButtonsInfo> dismissButtonsInfoList = new ArrayList<>();
        for (Map.Entry<Integer, BlobConstants.DismissButtonActions> entry : BlobConstants.dismissButtonsConfigMap.entrySet()) {
            Integer drawableID = entry.getKey();
            BlobConstants.DismissButtonActions value = entry.getValue();
            DismissButtonsInfo dismissButtonsInfo = new DismissButtonsInfo(drawableID, value);
            dismissButtonsInfoList.add(dismissButtonsInfo);
        }
        return dismissButtonsInfoList;
    }

    /**
     * Builds the listener only once, so askCricketUpdates and stopCricketUpdates are always passed
     * the same object.
     */
    private void createScoreListener() {
        if (scoreListener == null) {
            scoreListener = new ScorePoller.Listener() {
                @Override
                public void errorOccured() {
                    // A poll error changes the card only when the device is offline; any other
                    // error leaves the last score shown.
                    if (!NetworkUtils.isConnectedToNetwork(context)) {
                        if (cricketScoreView != null) {
                            cricketScoreView.networkGone();
                        }
                    }
                }

                @Override
                public void matchFinished(int i, BroadcastEvent broadcastEvent, boolean b) {
                    // Switching cricket off here stops updates and, if it was on, moves to
                    // discoveries when those are enabled. Discoveries then show at once, or are
                    // armed for the next keyboard close while the keyboard is up. If discoveries
                    // are not available, Pratique is shut down.
                    setSmartCricketEnableState(false);
                    EventPublisher.publishCricketBlobDismissedEvent();
                    if (isDiscoveriesBlobEnabled(context) && !SessionManager.getInstance(context).isDiscoveryDisabled()) {
                        if (!isKeyboardShowing) {
                            // shouldShow is cleared, but the event is forced, and the maximize
                            // handler ORs force back into shouldShow, so the head still shows.
                            shouldShow = false;
                            publishMaximizeEventForDiscoveries(true);
                        } else {
                            currentBlobType = BlobType.DISCOVERIES;
                            shouldShow = true;
                        }
                    } else {
                        Pratique.shutDown(context);
                    }
                }

                @Override
                public void matchInProgress() {
                    // Recovery from the offline placeholder: once the network is back, the card is
                    // redrawn from the cached event instead of waiting for the next update.
                    if (cricketScoreView != null && NetworkUtils.isConnectedToNetwork(context)
                            && cricketScoreView.isNoNetworkShown()) {
                        BroadcastEvent pojo = cricketManager.getRecentBroadcastEvent();
                        if (null != pojo) {
                            cricketScoreView.scoreUpdated(pojo, HighlightEvent.NONE);
                        }
                    }
                }

                @Override
                public void scoreUpdated(BroadcastEvent broadcastEvent, HighlightEvent highlightEvent) {
                    // Connectivity is checked on every update, so a score that arrives while
                    // offline shows the no-network state instead.
                    if (cricketScoreView != null) {
                        if (!NetworkUtils.isConnectedToNetwork(context)) {
                            cricketScoreView.networkGone();
                        } else {
                            cricketScoreView.scoreUpdated(broadcastEvent, highlightEvent);
                        }
                    }
                }
            };
        }
    }

    /**
     * Lazily builds the head, the score card and, when petals are enabled, the petals. Each view
     * is created only while its field is null, so repeated onConnected and enableBlobPetals calls
     * reuse them. The icon font comes from assets, while the intenticon petal uses the display
     * font from FontfileProvider. Beta builds get no settings petal.
     */
    private void createViews() {
        Resources resources = context.getResources();
        Typeface notoFont = Typeface.createFromAsset(context.getAssets(), "fonts/xploree.ttf");

        FontfileProvider fontfileProvider = FontfileProvider.getInstance();
        Typeface prestoDisplayFont = fontfileProvider.getFont();

        // Read again on every call, so the minimized offset follows the current resources.
        translation = resources.getDimension(R.dimen.blob_image_translation);


        if (cricketScoreView == null) {
            cricketScoreView = (CricketScoreView) LayoutInflater.from(context)
                    .inflate(R.layout.blob_smart_cricket_layout, null);
        }
        // Creating Presto x Icon
        if (blobHead == null) {
            blobHead = new CircularImageView(context);
            blobHead.loadImage(R.drawable.blob_icon, R.drawable.blob_icon);
            blobHead.addShadow();

            // Default position in blob becomes left.
            blobHead.setBadgeOnLeft(true);
            // The head is taken to start on the right edge. Its badge goes on the left, matching
            // minimize, which passes isOnRightEdge to setBadgeOnLeft.
            isOnRightEdge = true;
            blobHead.drawIntentIndicator(shouldDrawIntentIndicator);
            blobHead.setContentDescription("blob");
            // A tap on the head in discoveries mode queues a debounced minimize; in cricket mode
            // this subscriber does nothing.
            RxView.clicks(blobHead).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (currentBlobType == BlobType.DISCOVERIES) {
                        triggerMinimize();
                    }
                }
            }, ObservableUtils.GENERIC_ERROR_ACTION);
        }
        if (enableBlobPetals) {
            // Creating Discovery Menu
            if (discoveryMenu == null) {
                // The discoveries petal launches the cards screen with no specific intenticon.
                discoveryMenu = createCirclularTextView(DISCOVERY_UNICODE, notoFont,
                        resources.getColor(R.color.discovery_petal_color));
                discoveryMenu.setTextSize((int) resources.getDimension(R.dimen.petal_text_size_big));
                RxView.clicks(discoveryMenu).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDiscoveriesClicked();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
                discoveryMenu.setContentDescription("discovery_petal");
            }

            //Creating Settings menu
            if (!PreservedConfigurations.isBetaBuild(context) && settingsMenu == null) {
                settingsMenu = createCirclularTextView(SETTINGS_UNICODE, notoFont,
                        resources.getColor(R.color.settings_petal_color));
                settingsMenu.setTextSize((int) resources.getDimension(R.dimen.petal_text_size_big));
                RxView.clicks(settingsMenu).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        onSettingsClicked();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
                settingsMenu.setContentDescription("settings_petal");
            }

            // Creating Xploree Menu
            if (secondaryIntenticonMenu == null) {
                secondaryIntenticonMenu = createCirclularTextView(XPLOREE_UNICODE, prestoDisplayFont,
                        resources.getColor(R.color.blob_head_color));
                secondaryIntenticonMenu.setTextSize((int) resources.getDimension(R.dimen.petal_text_size));
                RxView.clicks(secondaryIntenticonMenu).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSecondaryIntenticonClicked();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
                // When evaluate has already produced an intenticon before the views exist, the
                // petal starts with it instead of the default glyph.
                if (intenticon != null)
                    secondaryIntenticonMenu.setIconText(intenticon);
                secondaryIntenticonMenu.setContentDescription("secondary_intenticon_petal");
            }
        }
    }

    /**
     * Runs on computation threads from two subscriptions, hence synchronized. A count that rose
     * and reached MIN_COUNT arms shouldShow and, with no mode yet, picks discoveries when they are
     * allowed (previous 2, new 3 arms; previous 4, new 3 does not). It then looks for the second
     * unviewed model. With viewed flags [false, true, false], index 0 only advances i to 1, index
     * 1 is skipped, and index 2 gives the glyph. With fewer than two unviewed models no glyph is
     * found.
     */
    private synchronized void evaluate(int count, ArrayList<CategoryModel> models) {
        String secondaryIntenticon = null;
        int i = 0;
        if (count > this.count && count >= MIN_COUNT) {
            if (currentBlobType == null) {
                if (isEnabled(context, BlobType.DISCOVERIES) && !SessionManager.getInstance(context).isDiscoveryDisabled()) {
                    currentBlobType = BlobType.DISCOVERIES;
                }
            }
            shouldShow = true;
        }

        for (CategoryModel model : models) {
            if (!model.isViewed()) {
                if (i > 0) {
                    // The intenticon id is formatted as hex, wrapped into an escape by
                    // DiscoveryUtils, then unescaped into the glyph string.
                    secondaryIntenticon = StringEscapeUtils.unescapeJava(DiscoveryUtils.getStringEscape(Integer.toHexString(model.getIntent().getIntenticonId())));
                    secondaryIntent = model.getIntent();
                    break;
                }
                i++;
            }
        }

        // The badge is refreshed on every evaluation, whether or not anything changed.
        uiHandler.post(badgeUpdateRunnable);
        if (this.count != count) {
            this.count = count;
        }
        this.categoryModels = models;
        if (secondaryIntenticon != null) {
            hasSecondaryIntentiocon = true;
        } else {
            hasSecondaryIntentiocon = false;
        }
        // The petal runnable is posted when the glyph changes, and every time there is no glyph;
        // an unchanged glyph posts nothing.
        if ((secondaryIntenticon != null && !secondaryIntenticon.equals(intenticon))) {
            intenticon = secondaryIntenticon;
            uiHandler.post(intenticonRunnable);
        } else if (secondaryIntenticon == null) {
            intenticon = null;
            uiHandler.post(intenticonRunnable);
        }
    }


    /**
     * Double-checked locking makes one instance. Contexts passed to later calls are ignored.
     */
    public static BlobManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BlobManager.class) {
                if (instance == null) {
                    instance = new BlobManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * True once the permission prompt has been answered.
     */
    private boolean hasDeniedPermission() {
        return preferences.getBoolean(KEY_BLOB, false);
    }

    private void hide() {
        Pratique.hide(context);
    }


    /**
     * Read from the preference file on every call; a missing key falls back to the build default.
     */
    public static boolean isDiscoveriesBlobEnabled(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).
                getBoolean(KEY_IS_DISCOVERIES_ENABLED, BuildConfig.BLOB_ENABLED);
    }

    /**
     * Checks discoveries only, unlike the two-argument overload, which also covers cricket.
     */
    public static boolean isEnabled(Context context) {
        return isDiscoveriesBlobEnabled(context);
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A missing key counts as disabled.
     */
    public static boolean isSmartCricketBlobEnabled(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).
                getBoolean(KEY_IS_CRICKET_ENABLED, false);
    }


    /**
     * Starts the cards screen through an implicit action built from the package name, in a new,
     * multiple, non-recents task. CLEAR_TASK is added when the focused editor belongs to another
     * package. The discoveries petal and petal-less clicks pass -1, while the secondary petal
     * passes its category's intenticon id.
     */
    private void launchPrestoCardsActivity(int intenticonId) {
        Intent intent;
        intent = new Intent(context.getPackageName() + ".prestocards");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        String currentEditorsApplicationName = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
        if (currentEditorsApplicationName != null && !currentEditorsApplicationName.equals("com.priroto.xploree.app")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }
        intent.putExtra("source", "Blob");
        intent.putExtra("intenticon_id_extra", intenticonId);
        intent.putExtra("max_intents_to_show", DiscoveryCategoryStore.getMaxCategoriesToShow());
        context.startActivity(intent);
    }

    /**
     * When the store has no capped categories, the meet screen opens instead of an empty card
     * list.
     */
    private void launchPrestoCardsForDiscoveries(int intenticonId) {
        if (DiscoveryCategoryStore.getCappedCategories().size() > 0) {
            launchPrestoCardsActivity(intenticonId);
        } else {
            showMeetPrestoActivity();
        }
    }


    /**
     * Acts only when the requested type is enabled. When Pratique is bound, it configures without
     * asking for another show, syncs the secondary petal, and if shouldShow is armed, consumes it
     * and shows the head; discoveries then queue a minimize 3000 ms later. When Pratique is not
     * bound but shouldShow is armed, it registers itself as listener and binds, and onConnected
     * carries on. When neither holds, it does nothing.
     */
    private void maximize(BlobType type) {
        if (isEnabled(context, type)) {
            if (Pratique.isBound(context)) {
                configure(type, false);
                if (enableBlobPetals) {
                    if (hasSecondaryIntentiocon) {
                        Pratique.addMenu(context, secondaryIntenticonMenu);
                    } else {
                        Pratique.removeMenu(context, secondaryIntenticonMenu);
                    }

                }
                if (shouldShow) {
                    shouldShow = false;
                    Pratique.show(context, type);
                    if (type == BlobType.DISCOVERIES) {
                        triggerMinimize();
                    }
                }
            } else if (shouldShow) {
                Pratique.setListener(context, this);
                Pratique.bind(context);
            }
        }
    }


    /**
     * Skipped while the head is moving or before it exists. The badge side is updated from the
     * settled edge before Pratique minimizes.
     */
    private void minimize() {
        if (shouldMinimize && blobHead != null) {
            blobHead.setBadgeOnLeft(isOnRightEdge);
            blobHead.post(badgeUpdateRunnable);
            Pratique.minimize(context);
        }
    }


    /**
     * Custom dimension 16 carries the current badge count in every petal-click event.
     */
    private void onDiscoveriesClicked() {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("Blob", "Click", "Discoveries");
        event.addCustomDimension(16, Integer.toString(count));
        AnalyticsPublisher.publishEvent(event);
        minimize();
        launchPrestoCardsForDiscoveries(-1);
    }

    /**
     * Signed-in users open settings with the "beta_signed_in" action, on top of the existing
     * settings activity; others get the sign-up flow tagged with source "Blob".
     */
    private void onFeedbackClicked() {
        minimize();
        if (AccountsHelper.getAccountName(context) != null) {
            Intent mainActivity = new Intent(context, St_New_Settings_MainActivity.class);
            mainActivity.setAction("beta_signed_in");
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainActivity);
        } else {
            Intent mainActivity = new Intent(context, St_New_Settings_MainActivity.class);
            mainActivity.setAction("sign_up_launch");
            mainActivity.putExtra("source", "Blob");
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainActivity);
        }
    }

    /**
     * Until evaluate has found a secondary intent, a tap only sends analytics and minimizes.
     */
    private void onSecondaryIntenticonClicked() {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("Blob", "Click", "2ndIntenticon");
        event.addCustomDimension(16, Integer.toString(count));
        AnalyticsPublisher.publishEvent(event);

        minimize();

        if (secondaryIntent != null) {
            launchPrestoCardsForDiscoveries(secondaryIntent.getIntenticonId());
        }
    }

    /**
     * Opens settings through an implicit action built from the package name, clearing anything
     * above it in its task.
     */
    private void onSettingsClicked() {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("Blob", "Click", "Settings");
        event.addCustomDimension(16, Integer.toString(count));
        AnalyticsPublisher.publishEvent(event);
        minimize();
        Intent intent = new Intent(context.getPackageName() + ".settings");
        intent.putExtra("source", "Blob");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Records whether the cricket card was shown ("On") or dismissed ("Off").
     */
    public static void publishCricketGAEvent(boolean cricketBlobShown) {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("ThemeAddOn", "Blob", "Cricket");
        event.addCustomDimension(16, cricketBlobShown ? "On" : "Off");
        AnalyticsPublisher.publishEvent(event);
    }


    /**
     * Discoveries go through the debounced BlobMaximizeEvent path and cricket through the
     * immediate InstantBlobMaximizeEvent path. Both are unforced, so the head appears only if
     * shouldShow is already armed.
     */
    private void publishMaximizeEventBasedOnType() {
        switch (currentBlobType) {
            case DISCOVERIES:
                RxEventBus.publishEvent(new BlobMaximizeEvent(false, currentBlobType));
                break;
            case SMART_CRICKET:
                RxEventBus.publishEvent(new InstantBlobMaximizeEvent(false, currentBlobType));
                break;
            default:
                break;
        }
    }

    /**
     * A no-op unless Pratique is bound.
     */
    private void remove() {
        if (Pratique.isBound(context)) {
            Pratique.remove(context);
        }
    }

    /**
     * Writes only the flag, with none of the side effects of setDiscoveriesEnabled.
     */
    public static void setBlobPreference(Context context, boolean enabled) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().
                putBoolean(KEY_IS_DISCOVERIES_ENABLED, enabled).commit();
    }

    /**
     * Writes defaults only for missing keys, so stored choices survive a new instance. commit()
     * writes synchronously.
     */
    private void setDefaultBlobState(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (!pref.contains(KEY_IS_DISCOVERIES_ENABLED)) {
            pref.edit().putBoolean(KEY_IS_DISCOVERIES_ENABLED, BuildConfig.BLOB_ENABLED).commit();
        }
        if (!pref.contains(KEY_IS_CRICKET_ENABLED)) {
            pref.edit().putBoolean(KEY_IS_CRICKET_ENABLED, false).commit();
        }
    }



    private void subscribeForAnimatedPrestoDisplayEvent() {
        subscriptions.add(RxEventBus.observableForEvent(AnimatedPrestoDisplayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnimatedPrestoDisplayEvent>() {
                    @Override
                    public void accept(AnimatedPrestoDisplayEvent animatedPrestoDisplayEvent) throws Exception {
                        // The flag is set before the runnable runs, so the head picks up the new
                        // value.
                        shouldDrawIntentIndicator = true;
                        uiHandler.post(badgeUpdateRunnable);
                    }
                }));

    }

    /**
     * Maximize handler behind a 500 ms debounce: in a burst, only the last event is handled.
     * Events with force true at 0 ms and force false at 300 ms give one call at about 800 ms with
     * force false. The handler sets the mode, starts score updates for cricket, ORs force into
     * shouldShow so an armed flag is never cleared here, records the source label and maximizes.
     * On error it subscribes again so later events still arrive.
     */
    private void subscribeForBlobMaximizeEvent() {
        subscriptions.add(RxEventBus.observableForEvent(BlobMaximizeEvent.class)
                .debounce(MAXIMIZE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BlobMaximizeEvent>() {
                    @Override
                    public void accept(BlobMaximizeEvent blobMaximizeEvent) throws Exception {
                        currentBlobType = blobMaximizeEvent.blobType;
                        if (blobMaximizeEvent.blobType == BlobType.SMART_CRICKET) {
                            cricketManager.askCricketUpdates(scoreListener);
                            bindRecentBroadcastEvent();
                        }
                        shouldShow |= blobMaximizeEvent.force;

                        if (blobMaximizeEvent.source != null) {
                            openActionLabel = blobMaximizeEvent.source;
                        } else {
                            openActionLabel = "UserClick";
                        }

                        maximize(blobMaximizeEvent.blobType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        subscribeForBlobMaximizeEvent();
                    }
                }));

    }

    /**
     * On a font update, the secondary petal gets the new typeface and its text size again, then
     * the petal runnable redraws it. Updates that arrive before the petal exists are ignored.
     */
    private void subscribeForFontFileUpdate() {
        subscriptions.add(RxEventBus.observableForEvent(FontFileUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FontFileUpdatedEvent>() {
                    @Override
                    public void accept(FontFileUpdatedEvent fontFileUpdatedEvent) throws Exception {
                        if (fontFileUpdatedEvent.isFontFileUpdated && (secondaryIntenticonMenu != null)) {
                            Resources resources = context.getResources();
                            FontfileProvider fontfileProvider = FontfileProvider.getInstance();
                            Typeface cairoFont = fontfileProvider.getFont();
                            secondaryIntenticonMenu.setTypeFace(cairoFont);
                            secondaryIntenticonMenu.setTextSize((int) resources.getDimension(R.dimen.petal_text_size));
                            uiHandler.post(intenticonRunnable);
                        }
                    }
                }));
    }

    /**
     * Has no observeOn, so it runs on the publishing thread. A selected keyboard whose id contains
     * the app package may resume cricket; any other keyboard, or a null id, stops score updates
     * and hides the head.
     */
    private void subscribeForIMEChange() {
        subscriptions.add(RxEventBus.observableForEvent(IMEChangeEvent.class)
                .subscribe(new Consumer<IMEChangeEvent>() {
                    @Override
                    public void accept(IMEChangeEvent imeChangeEvent) throws Exception {
                        if (imeChangeEvent.selectedKeyboard != null && imeChangeEvent.selectedKeyboard.contains("com.priroto.xploree.app")) {
                            askCricketUpdatesIfNeeded();
                        } else {
                            cricketManager.stopCricketUpdates(scoreListener);
                            hide();
                        }
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION));
    }

    /**
     * Keeps isKeyboardShowing current on the main thread; other window event types leave it
     * unchanged. Errors lead to a fresh subscription.
     */
    private void subscribeForIMEWindowEvents() {
        subscriptions.add(RxEventBus.observableForEvent(IMEWindowEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IMEWindowEvent>() {
                    @Override
                    public void accept(IMEWindowEvent event) throws Exception {
                        IMEWindowEvent.Type eventType = event.type;
                        if (eventType == IMEWindowEvent.Type.KEYBOARD_SHOWN) {
                            isKeyboardShowing = true;
                        } else if (eventType == IMEWindowEvent.Type.KEYBOARD_HIDDEN) {
                            isKeyboardShowing = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        subscribeForIMEWindowEvents();
                    }
                }));
    }

    /**
     * Same steps as the BlobMaximizeEvent handler, but with no debounce, so cricket maximizes run
     * as soon as they reach the main thread.
     */
    private void subscribeForInstantBlobMaximizeEvent() {
        subscriptions.add(RxEventBus.observableForEvent(InstantBlobMaximizeEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InstantBlobMaximizeEvent>() {
                    @Override
                    public void accept(InstantBlobMaximizeEvent iBlobMaximizeEvent) throws Exception {
                        currentBlobType = iBlobMaximizeEvent.blobType;
                        if (iBlobMaximizeEvent.blobType == BlobType.SMART_CRICKET) {
                            cricketManager.askCricketUpdates(scoreListener);
                            bindRecentBroadcastEvent();
                        }
                        shouldShow |= iBlobMaximizeEvent.force;
                        if (iBlobMaximizeEvent.source != null) {
                            openActionLabel = iBlobMaximizeEvent.source;
                        } else {
                            openActionLabel = "UserClick";
                        }
                        maximize(iBlobMaximizeEvent.blobType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        subscribeForInstantBlobMaximizeEvent();
                    }
                }));
    }

    private void subscribeForIntentIndicatorDismissEvent() {
        subscriptions.add(RxEventBus.observableForEvent(IntentIndicatorDismissEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IntentIndicatorDismissEvent>() {
                    @Override
                    public void accept(IntentIndicatorDismissEvent intentIndicatorDismissEvent) throws Exception {
                        // Cleared before posting, so the next badge refresh drops the indicator.
                        shouldDrawIntentIndicator = false;
                        uiHandler.post(badgeUpdateRunnable);
                    }
                }));
    }

    /**
     * evaluate runs on a computation thread. On error the exception is logged and a fresh
     * subscription is added.
     */
    private void subscribeForIntentUpdates() {
        subscriptions.add(RxEventBus.observableForEvent(IntentUpdateEvent.class)
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<IntentUpdateEvent>() {
                    @Override
                    public void accept(IntentUpdateEvent intentUpdateEvent) throws Exception {
                        evaluate(intentUpdateEvent.badgeCount, intentUpdateEvent.categoryModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Exception while updating blob intents");
                        subscribeForIntentUpdates();
                    }
                }));
    }

    /**
     * Reacts only in discoveries mode. When the keyboard opens, the head hides. When it closes,
     * the head shows through a forced maximize if shouldShow is armed; otherwise a minimize is
     * queued.
     */
    private void subscribeForLifeCycleEvents() {
        subscriptions.add(RxEventBus.observableForEvent(LifeCycleEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeCycleEvent>() {
                    @Override
                    public void accept(LifeCycleEvent lifeCycleEvent) throws Exception {
                        if (currentBlobType == BlobType.DISCOVERIES) {
                            if (lifeCycleEvent.type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
                                if (isEnabled(context, BlobType.DISCOVERIES)) {
                                    hide();
                                }
                            } else if (lifeCycleEvent.type == LifeCycleEvent.Type.KEYBOARD_CLOSE) {
                                if (isEnabled(context, BlobType.DISCOVERIES) &&
                                        !SessionManager.getInstance(context).isDiscoveryDisabled()) {
                                    if (shouldShow) {
                                        publishMaximizeEventForDiscoveries(true);
                                    } else {
                                        triggerMinimize();
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Exception while listening to Lifecycle events in BlobManager");
                        subscribeForLifeCycleEvents();
                    }
                }));
    }


    /**
     * Resumes cricket only when it is enabled and this keyboard is the current input method.
     * Stored match details lead to an immediate forced maximize; without them cricket is switched
     * off.
     */
    public void askCricketUpdatesIfNeeded() {
        if (isSmartCricketBlobEnabled(context) && KeyboardCheckUtils.isXploreeCurrentIme(context)) {
            if (!TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context))) {
                RxEventBus.publishEvent(new BlobManager.InstantBlobMaximizeEvent(true,
                        "UserClick", BlobType.SMART_CRICKET));
            } else {
                setSmartCricketEnableState(false);
            }
        }
    }

    /**
     * The horizontal value passed to Pratique is the screen width minus the head width; a 1080 px
     * screen and a 168 px head give 912. Cricket uses the card width, wrap-content height and its
     * own dismiss-button size. Any other mode, null included, uses a square head whose size also
     * serves as the dismiss size. The discoveries and settings petals are added when enabled, and
     * addBlob ends with an unforced maximize for the current mode.
     */
    void configure(BlobType type, boolean addBlob) {
        int widthOfDevice = context.getResources().getDisplayMetrics().widthPixels;
        int blobHeadSize = (int) context.getResources().getDimension(R.dimen.blob_size);
        int petalDimen = (int) context.getResources().getDimension(R.dimen.petal_size);
        int height = (int) context.getResources().getDimension(R.dimen.blob_position);
        ArrayList<DismissButtonsInfo> dismissButtonsInfoArrayList = createDismissButtons();
        View view = blobHead;
        if (type == BlobType.SMART_CRICKET) {
            blobHeadSize = (int) context.getResources().getDimension(R.dimen.cricket_blob_width);
            int dismissBtnLength = (int) context.getResources().getDimension(R.dimen.cricket_blob_dismiss_btn_size);
            view = cricketScoreView;
            Pratique.configure(context, type, view, widthOfDevice - blobHeadSize, height,
                    blobHeadSize, ViewGroup.LayoutParams.WRAP_CONTENT, petalDimen, dismissBtnLength, dismissButtonsInfoArrayList, enableBlobPetals);
        } else {
            Pratique.configure(context, type, view, widthOfDevice - blobHeadSize, height,
                    blobHeadSize, blobHeadSize, petalDimen, blobHeadSize, dismissButtonsInfoArrayList, enableBlobPetals);
        }
        if (enableBlobPetals) {
            Pratique.addMenu(context, discoveryMenu);
            Pratique.addMenu(context, settingsMenu);
        }
        if (addBlob) {
            triggerShow();
        }
    }

    /**
     * Only removes the petals from Pratique; the views are kept, and enableBlobPetals re-adds
     * them.
     */
    public void disableBlobPetals() {
        enableBlobPetals = false;
        Pratique.removeAll(context);
    }

    /**
     * Builds any missing petals and reconfigures without asking for a show; a null mode takes the
     * square-head branch of configure.
     */
    public void enableBlobPetals() {
        enableBlobPetals = true;
        createViews();
        configure(currentBlobType, false);
    }


    public BlobType getCurrentBlobType() {
        return currentBlobType;
    }

    /**
     * True only in cricket mode while Pratique reports its maximized state.
     */
    public boolean isCricketBlobShown() {
        return currentBlobType == BlobType.SMART_CRICKET && Pratique.getInstance(context).isMaxState();
    }

    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    /**
     * In cricket mode the tap runs the cricket action for the latest score. Without petals it
     * reports a click labelled by the head state at click time and opens the cards screen. With
     * petals it only reports an "Open" event whose value is the category count, or 0 before any
     * evaluate.
     */
    @Override
    public void onClicked() {
        if (currentBlobType == BlobType.SMART_CRICKET) {

            CricketCTAPerformer.handleCricketPotentialAction(context, cricketManager.getRecentBroadcastEvent());
        } else {
            if (!enableBlobPetals) {
                AnalyticsEvent event = AnalyticsPublisher.getEvent("Blob",
                        "Click",
                        headStateWhenClicked == Controller.HeadState.MINIMIZED ? "NoPetalsHidden" : "NoPetals");
                event.addCustomDimension(16, Integer.toString(count));
                AnalyticsPublisher.publishEvent(event);
                launchPrestoCardsForDiscoveries(-1);
            } else {
                AnalyticsPublisher.publishEvent("Blob", "Open", "UserClick", categoryModels != null ? categoryModels.size() : 0L);
            }
        }
    }

    /**
     * Builds the views once Pratique connects. With permission, the head is configured and shown
     * for discoveries, or for cricket when match details exist, in which case shouldShow is armed
     * so the unforced maximize that follows can show it. Without permission, the prompt appears
     * only if it has never been answered.
     */
    @Override
    public void onConnected() {
        createViews();
        if (Pratique.hasPermissions(context)) {
            boolean show = currentBlobType == BlobType.DISCOVERIES
                    || !TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context));
            if (currentBlobType == BlobType.SMART_CRICKET && !TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context))) {
                shouldShow = true;
            }
            configure(currentBlobType, show);
        } else if (!hasDeniedPermission()) {
            Pratique.requestPermissions(context, currentBlobType);
        }
    }

    /**
     * Restores the head's full look while it is dragged and records its state for the dismissal
     * analytics in onRemoved.
     */
    @Override
    public void onDragStarted(Controller.HeadState headState) {
        blobHead.setImageRotation(0);
        blobHead.setImageTranslation(0);
        blobHead.setAlpha(1.0f);
        headStateWhenDismissed = headState;
    }

    @Override
    public void onHidden() {
        //Do nothing.
    }

    /**
     * Discoveries queue a minimize so the head shrinks again after 3000 ms; cricket records that
     * the card was shown. Both restore the full look.
     */
    @Override
    public void onMaximized() {
        if (currentBlobType == BlobType.DISCOVERIES) {
            triggerMinimize();
        } else if (currentBlobType == BlobType.SMART_CRICKET) {
            publishCricketGAEvent(true);
        }
        blobHead.setImageRotation(0);
        blobHead.setImageTranslation(0);
        blobHead.setAlpha(1.0f);
    }

    /**
     * Posted, so the indicator is applied after the menu has finished closing.
     */
    @Override
    public void onMenuClosed() {
        blobHead.post(badgeUpdateRunnable);
    }

    @Override
    public void onMenuOpened() {
        if (enableBlobPetals) {
            blobHead.drawIntentIndicator(shouldDrawIntentIndicator);
        }
    }

    /**
     * Minimized look: on the right edge the head rotates -30 and slides by -translation, on the
     * left by +30 and +translation, at 40% opacity.
     */
    @Override
    public void onMinimized() {
        blobHead.setImageRotation(isOnRightEdge ? -30 : 30);
        blobHead.setImageTranslation(isOnRightEdge ? -1 * translation : translation);
        blobHead.setAlpha(.4f);
    }


    /**
     * Marks the prompt as answered whatever the choice. When granted, a bound Pratique is
     * reconfigured and may show on the main thread; when unbound, only cricket with match details
     * turns itself on and binds. When denied, cricket is switched off and a dismissal is
     * published. Every answer is reported to analytics.
     */
    @Override
    public void onPermissionSelected(boolean isGranted) {
        preferences.edit().putBoolean(KEY_BLOB, true).commit();
        if (isGranted) {
            uiHandler.post(new Runnable() {
                public void run() {
                    boolean show = currentBlobType == BlobType.DISCOVERIES
                            || !TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context));
                    if (Pratique.isBound(context)) {
                        if (currentBlobType == BlobType.SMART_CRICKET 
                                && !TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context))) {
                            shouldShow = true;
                        }
                        configure(currentBlobType, show);
                    } else {
                        if (currentBlobType == BlobType.SMART_CRICKET && 
                                !TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context))) {
                            setSmartCricketEnableState(true);
                            Pratique.setListener(context, BlobManager.this);
                            Pratique.bind(context);
                        }
                    }
                }
            });
        } else {
            setSmartCricketEnableState(false);
            EventPublisher.publishCricketBlobDismissedEvent();
        }
        AnalyticsPublisher.publishEvent("Permission", "DrawOver", isGranted ? "Allow" : "Deny");
    }

    /**
     * Chooses the dismissal analytics label by mode and petal state, then resets the edge to left,
     * with the badge on the right.
     */
    @Override
    public void onRemoved(View blob) {
        if (currentBlobType == BlobType.SMART_CRICKET) {
            publishCricketGAEvent(false);
        } else if (enableBlobPetals) {
            AnalyticsPublisher.publishEvent("Blob", "Dismiss", openActionLabel);
        } else {
            AnalyticsPublisher.publishEvent(AnalyticsPublisher.getEvent("Blob",
                    "Dismiss", headStateWhenDismissed == Controller.HeadState.MINIMIZED ?
                            "NoPetalsHidden" : "NoPetals"));
        }
        isOnRightEdge = false;
        blobHead.setBadgeOnLeft(false);
    }

    /**
     * isOnRightEdge is written after triggerMinimize, but the minimize runs 3000 ms later through
     * the debounce, so it still sees the new edge.
     */
    @Override
    public void onSettled(boolean onRightEdge) {
        shouldMinimize = true;
        if (currentBlobType == BlobType.DISCOVERIES) {
            triggerMinimize();
        }
        this.isOnRightEdge = onRightEdge;
    }

    @Override
    public void onSpringUpdate(boolean springing) {
        // Any spring update blocks minimizing until the next onSettled.
        shouldMinimize = false;
    }

    /**
     * Forced, so it shows even when shouldShow is not armed, once the 500 ms debounce passes.
     */
    public void publishMaximizeEventForDiscoveries(boolean force) {
        RxEventBus.publishEvent(new BlobMaximizeEvent(force, BlobType.DISCOVERIES));
    }

    public void setCurrentBlobType(BlobType type) {
        currentBlobType = type;
    }

    /**
     * Disabling shuts Pratique down unless cricket is still enabled. Enabling clears the
     * permission-answered flag, then prefers an immediate cricket maximize when cricket is on with
     * match details, and otherwise a forced discoveries maximize unless discoveries are disabled
     * for the session.
     */
    public void setDiscoveriesEnabled(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pref.edit().putBoolean(KEY_IS_DISCOVERIES_ENABLED, enabled).commit();
        if (!enabled) {
            if (!isEnabled(context, BlobType.SMART_CRICKET)) {
                Pratique.shutDown(context);
            }
        } else {
            pref.edit().remove(KEY_BLOB).commit();
            if (isSmartCricketBlobEnabled(context) && !TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context))) {
                RxEventBus.publishEvent(new BlobManager.InstantBlobMaximizeEvent(true,
                        "UserClick", BlobType.SMART_CRICKET));
            } else if (!SessionManager.getInstance(context).isDiscoveryDisabled()) {
                RxEventBus.publishEvent(new BlobManager.BlobMaximizeEvent(true,
                        "UserClick", BlobType.DISCOVERIES));
            }
        }
    }

    @Override
    public void setHeadStateWhenClicked(Controller.HeadState state) {
        headStateWhenClicked = state;
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    /**
     * Does nothing when the stored state already matches. Turning cricket off stops updates, hides
     * the card if it is shown, then either shuts Pratique down or falls back to discoveries with
     * shouldShow armed. Turning it on clears the permission-answered flag and maximizes at once
     * when match details exist.
     */
    public void setSmartCricketEnableState(boolean enable) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean isAlreadyEnabled = pref.getBoolean(KEY_IS_CRICKET_ENABLED, false);
        if (isAlreadyEnabled != enable) {
            pref.edit().putBoolean(KEY_IS_CRICKET_ENABLED, enable).commit();
            if (!enable) {
                cricketManager.stopCricketUpdates(scoreListener);
                if (isCricketBlobShown()) {
                    hide();
                }
                if (!isEnabled(context, BlobType.DISCOVERIES)) {
                    Pratique.shutDown(context);
                } else {
                    currentBlobType = BlobType.DISCOVERIES;
                    shouldShow = true;
                }

            } else {
                pref.edit().remove(BlobManager.KEY_BLOB).commit();
                if (!TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context))) {
                    RxEventBus.publishEvent(new BlobManager.InstantBlobMaximizeEvent(true,
                            "UserClick", BlobType.SMART_CRICKET));
                }
            }
        }
    }

    /**
     * Pratique may prompt until an answer has been recorded.
     */
    @Override
    public boolean shouldAskPermission() {
        return !hasDeniedPermission();
    }

    /**
     * Uses the application context, in a new, multiple, non-recents task, and reports the display
     * first.
     */
    public void showMeetPrestoActivity() {
        AnalyticsPublisher.publishEvent("MeetPresto", "Show", "Content");
        Intent intent = new Intent();
        Class<?> destination = null;
        destination = MeetPrestoActivity.class;
        intent.setClass(context.getApplicationContext(), destination);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Drops the bus subscriptions held in subscriptions, shuts Pratique down and stops score
     * updates. The click subscriptions on the views are not in that container, and the singleton
     * itself stays in place.
     */
    public void shutDown() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
        Pratique.shutDown(context);
        cricketManager.stopCricketUpdates(scoreListener);
    }

    /**
     * Feeds the shared event into the 3000 ms debounced minimize pipeline.
     */
    public void triggerMinimize() {
        RxEventBus.publishEvent(minimizeEvent);
    }

    /**
     * Unforced, so it shows only when shouldShow is already armed.
     */
    public void triggerShow() {
        publishMaximizeEventBasedOnType();
    }

    /**
     * A null type, or a type whose flag is off, gives false.
     */
    public static boolean isEnabled(Context context, BlobType type) {
        return ((type == BlobType.DISCOVERIES && isDiscoveriesBlobEnabled(context))
                || (type == BlobType.SMART_CRICKET && isSmartCricketBlobEnabled(context)));
    }

    /**
     * force is ORed into shouldShow, source becomes openActionLabel and blobType becomes the
     * current mode. Constructors without a type leave it null, and the handler then sets
     * currentBlobType to null.
     */
    public static class BlobMaximizeEvent {

        boolean force;
        String source;
        BlobType blobType;

        public BlobMaximizeEvent(boolean force) {
            this.force = force;
        }

        public BlobMaximizeEvent(boolean force, BlobType type) {
            this.force = force;
            this.blobType = type;
        }

        public BlobMaximizeEvent(boolean force, String source) {
            this.force = force;
            this.source = source;
        }

        public BlobMaximizeEvent(boolean force, String source, BlobType type) {
            this.force = force;
            this.source = source;
            this.blobType = type;
        }
    }

    /**
     * Published to reach the subscription without the 500 ms debounce; its fields mean the same as
     * in the parent.
     */
    public static class InstantBlobMaximizeEvent extends BlobMaximizeEvent {

        public InstantBlobMaximizeEvent(boolean force) {
            super(force);
        }

        public InstantBlobMaximizeEvent(boolean force, BlobType type) {
            super(force, type);
        }

        public InstantBlobMaximizeEvent(boolean force, String source) {
            super(force, source);
        }

        public InstantBlobMaximizeEvent(boolean force, String source, BlobType type) {
            super(force, source, type);
        }
    }

    /**
     * Carries no data; only the emission matters to the debounced minimize pipeline.
     */
    public static class BlobMinimizeEvent {
    }

    /**
     * Carries no data; receiving it removes the head when Pratique is bound.
     */
    public static class RemoveEvent {
    }

    public enum BlobType {
        SMART_CRICKET, DISCOVERIES
    }

    /**
     * Pairs a dismiss-button drawable id with its action for Pratique.configure. As a non-static
     * inner class, each instance holds a reference to its BlobManager.
     */
    public class DismissButtonsInfo {
        private int drawableId;
        private BlobConstants.DismissButtonActions action;

        public DismissButtonsInfo(int drawableId, BlobConstants.DismissButtonActions action) {
            this.drawableId = drawableId;
            this.action = action;
        }

        public BlobConstants.DismissButtonActions getAction() {
            return action;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setAction(BlobConstants.DismissButtonActions action) {
            this.action = action;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }
    }

}
