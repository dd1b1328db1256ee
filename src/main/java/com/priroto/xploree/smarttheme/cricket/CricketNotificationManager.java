/*
 * Shows and keeps refreshing an ongoing Android notification with live cricket scores for the
 * match whose details are stored in cricket preferences. One lazily created instance registers a
 * single ScorePoller listener with the smart cricket manager. Each score update, network recovery
 * or error rebuilds a mini and a big RemoteViews layout, builds the notification around them,
 * fills them from a BroadcastEvent and posts it under the stored match id. A per-match "dismissed"
 * flag lives in default shared preferences. Polling starts only when the feature is enabled, match
 * details are stored, the match is not dismissed and the cricket channel is allowed. Input-method
 * change events, match end, user dismissal and the setting being turned off start or stop the
 * updates.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.NotificationTarget;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.api.utils.JsonUtils;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Commentary;
import com.priroto.discoveryengine.model.Competitor;
import com.priroto.discoveryengine.model.Period;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.event.IMEChangeEvent;
import com.priroto.xploree.firebase.KptFirebaseConstants;
import com.priroto.xploree.notifications.NotificationChannelManager;
import com.priroto.xploree.notifications.NotificationUtil;
import com.priroto.xploree.notifications.SmartThemeCricketNotificationReceiver;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.TextToSpeechUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class CricketNotificationManager {

    /**
     * Set once by getInstance and then kept for the process, together with the context that was
     * passed on that first call.
     */
    private static CricketNotificationManager INSTANCE;

    /**
     * Taken from the application's smart themes manager; every start and stop of polling goes
     * through it.
     */
    private final SmartCricketManager cricketManager;
    private final Context context;

    /**
     * Key prefix for the per-match dismissed flag, so match 42 is stored under "cricket_nf_42".
     */
    private static final String PREF_CRICKET_NOTIFICATION_PREFIX = "cricket_nf_";

    //request code for speech icon
    private static final int CRICKET_NOTIFICATION_SPEECH_REQUEST_CODE = 1;

    /**
     * Created once in the constructor. The same instance is passed to askCricketUpdates and
     * stopCricketUpdates, so a stop unregisters exactly what was registered.
     */
    private ScorePoller.Listener notificationScoreListener;
    /**
     * Last event whose commentary was handled; each new event is compared against it so the same
     * commentary is not spoken again on every refresh.
     */
    private BroadcastEvent broadcastEventCricketThing = null;
    /**
     * True after a live match was drawn while offline; matchInProgress reads it to repaint once
     * the network is back.
     */
    private boolean noNetworkShown;

    /**
     * Casts the application context to XploreeApp, so the app must run with that Application
     * class. The listener is created before the event-bus subscription because an input-method
     * event can call askCricketUpdates, which passes the listener on.
     */
    private CricketNotificationManager(Context context) {
        this.context = context;
        cricketManager = ((XploreeApp) context.getApplicationContext()).getSmartThemesManager().getSmartCricketManager();

        createScoreListener();
        subscribeForIMEChangeEvent();
    }

    private void askCricketUpdates() {
        cricketManager.askCricketUpdates(notificationScoreListener);
    }

    /**
     * Builds an ongoing, non-auto-cancel notification on the "xpl_cricket" channel around the mini
     * and big custom views. This runs before buildNotificationView because the finished
     * Notification object is handed to the Glide image targets there.
     */
    private Notification buildNotification(BroadcastEvent broadcastEvent
            , int notificationId, RemoteViews notificationView, RemoteViews notificationMiniView) {
        NotificationCompat.Builder notificationBuilder = NotificationChannelManager
                .getNotificationBuilder(context, "xpl_cricket")
                .setContentTitle(context.getResources().getString(R.string.cricket))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setCustomContentView(notificationMiniView)
                .setCustomBigContentView(notificationView)
                .setAutoCancel(false);

        NotificationUtil.setSmallIconForBuilder(context, notificationBuilder);

        // A null event (the error path) falls back to the most recent cached event, so the tap
        // action is still set when one exists.
        if (broadcastEvent == null) {
            broadcastEvent = cricketManager.getRecentBroadcastEvent();
        }

        PendingIntent pendingIntent;
        if (broadcastEvent != null) {
            pendingIntent = getContentIntent(broadcastEvent, notificationId);
            notificationBuilder.setContentIntent(pendingIntent);
        } else {
            // With no event at all, tapping the notification opens nothing.
            notificationBuilder.setContentIntent(null);
        }

        return notificationBuilder.build();
    }

    /**
     * Fills both views from the event, or from the most recent cached event when none is passed.
     * Images load asynchronously through Glide NotificationTargets, which put the bitmap into the
     * view and re-post the notification under notificationId when ready.
     */
    private void buildNotificationView(BroadcastEvent broadcastEvent, int notificationId
            , Notification notification, RemoteViews notificationView, RemoteViews notificationMiniView) {
        // Connectivity is read once up front and used later to choose between the match status and
        // the no-network label for live matches.
        boolean isNetworkAvailable = NetworkUtils.isConnectedToNetwork(context);
        if (broadcastEvent == null) {
            broadcastEvent = cricketManager.getRecentBroadcastEvent();
        }
        if (broadcastEvent != null) {
            //set icon for text to speech
            if (TextToSpeechUtils.getCricketCommentarySpeechStatus(context)) {
                notificationView.setImageViewResource(
                                R.id.cricket_commentary_sound_image
                                , R.drawable.cricket_speech_start);
            } else {
                notificationView.setImageViewResource(
                                R.id.cricket_commentary_sound_image
                                , R.drawable.cricket_speech_mute);
            }

            //set view visibility
            notificationView.setViewVisibility(R.id.smart_theme_nf_cricket_score_parent, View.VISIBLE);

            //adding match result
            if (!TextUtils.isEmpty(broadcastEvent.getMatchResult())) {
                notificationMiniView.setTextViewText(R.id.smart_themes_nf_mini_status_txtview,
                                broadcastEvent.getMatchResult());
                notificationView.setTextViewText(R.id.smart_themes_nf_big_status_txtview, broadcastEvent.getMatchResult());
            }

            //adding match info
            if (!TextUtils.isEmpty(broadcastEvent.getMatchInfo())){
                notificationView.setTextViewText(R.id.smart_theme_nf_cricket_match_textview
                                    ,broadcastEvent.getMatchInfo());
            }

            //adding team info
            if (!TextUtils.isEmpty(broadcastEvent.getTeam1Name()))
            notificationView.setTextViewText(R.id.smart_theme_nf_team1_name, broadcastEvent.getTeam1Name());

            if (!TextUtils.isEmpty(broadcastEvent.getTeam2Name()))
            notificationView.setTextViewText(R.id.smart_theme_nf_team2_name, broadcastEvent.getTeam2Name());

            //adding team score
            notificationView.setTextViewText(R.id.smart_theme_nf_team1_score,
                    SmartCricketUtils.getTeamScoreData(context, broadcastEvent.getRawOvers1(),
                            broadcastEvent.getRawScore1Array()));

            notificationView.setTextViewText(R.id.smart_theme_nf_team2_score,
                    SmartCricketUtils.getTeamScoreData(context, broadcastEvent.getRawOvers2(),
                            broadcastEvent.getRawScore2Array()));

            //Adding brand logo
            String brand = DiscoveryUtils.getAppropriateImage(broadcastEvent.getLogo(), -1, -1);
            if (!TextUtils.isEmpty(brand)) {
                NotificationTarget notificationTarget =
                          new NotificationTarget(context, R.id.smart_theme_nf_brand_img_view
                                , notificationView, notification, notificationId);
                ImageLoadingHelper.loadImageIntoNotificationTarget(context.getApplicationContext(),
                                brand, notificationTarget);
            } else {
                notificationView.setImageViewResource(R.id.smart_theme_nf_brand_img_view,
                                R.drawable.adview_bg);
            }

            //adding team logo
            boolean isTeamLogoSet = false;
            if (!TextUtils.isEmpty(broadcastEvent.getTeam1Logo()) &&
                    !TextUtils.isEmpty(broadcastEvent.getTeam2Logo())) {
                isTeamLogoSet = true;
                NotificationTarget team1Target = new NotificationTarget(context,
                              R.id.smart_theme_nf_team1_flag, notificationView, notification,
                              notificationId);
                ImageLoadingHelper.loadImageIntoNotificationTarget(context.getApplicationContext(),
                             broadcastEvent.getTeam1Logo(), team1Target);

                NotificationTarget team2Target = new NotificationTarget(context,
                             R.id.smart_theme_nf_team2_flag, notificationView, notification,
                             notificationId);
                ImageLoadingHelper.loadImageIntoNotificationTarget(context.getApplicationContext(),
                             broadcastEvent.getTeam2Logo(), team2Target);
            }

            // The no-network label is hidden by default and is only re-shown below for a live
            // match while offline.
            notificationView.setViewVisibility(R.id.smart_theme_nf_no_network_status, View.GONE);

            SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
            if (sportsMatch != null) {
                // Commentary is spoken only when the comparator reports that this event differs
                // from the last handled one, and then only the first entry of the list.
                ScoreComparator comparator = new ScoreComparator();
                if (!comparator.isSame(broadcastEvent, broadcastEventCricketThing)) {
                    List<Commentary> commentaries = sportsMatch.getCommentaryList();
                    if (commentaries != null && !commentaries.isEmpty()) {
                        TextToSpeechUtils.convertTextToSpeech(context, commentaries.get(0).getCommentary());
                    }
                }

                // Only the first period drives the status area and the fallback team logos.
                List<Period> periods = sportsMatch.getPeriod();
                if (periods != null && periods.size() > 0) {
                    Period period = periods.get(0);
                    if (period != null) {
                        // Live match: show the status view when online, otherwise swap in the
                        // no-network label and set noNetworkShown. Finished or upcoming match: the
                        // status text becomes the period abbreviation.
                        if (sportsMatch.isLiveMatch()) {
                            if (isNetworkAvailable) {
                                noNetworkShown = false;
                                notificationView.setViewVisibility(R.id.smart_theme_nf_match_status, View.VISIBLE);
                            } else {
                                noNetworkShown = true;
                                notificationView.setViewVisibility(R.id.smart_theme_nf_match_status, View.GONE);
                                notificationView.setViewVisibility(R.id.smart_theme_nf_no_network_status, View.VISIBLE);
                            }
                        } else {
                            notificationView.setTextViewText(R.id.smart_theme_nf_match_status, period.getAbbreviation());
                        }
                        if (!isTeamLogoSet) {
                            updateTeamLogos(period.getCompetitors(), broadcastEvent, notificationView,
                                            notificationId, notification);
                        }
                    }
                }
                // Stored after commentary handling so the next refresh compares against this
                // event. It is skipped when the event carries no SportsMatch.
                broadcastEventCricketThing = broadcastEvent;
            }
        } else {
            // With no event available, the score area is hidden and both views show the generic
            // error message.
            showErrorMessage(notificationView, notificationMiniView);
        }
        // The dismiss and speech click targets are attached in every state, including the error
        // state.
        notificationView.setOnClickPendingIntent(R.id.smart_theme_nf_dismiss_txt_view,
                              getDismissIntent(notificationId));
        notificationView.setOnClickPendingIntent(R.id.cricket_commentary_sound_image,
                                getSpeechIntent(CRICKET_NOTIFICATION_SPEECH_REQUEST_CODE));
    }

    /**
     * Runs on the computation scheduler, ignores empty lists and deletes the dismissed flag of
     * each live match, so turning the setting back on shows notifications for matches the user had
     * dismissed. The observer disposes itself after the first list, completion or error.
     */
    private void clearDismissPrefForAllLiveMatches() {
        //getting all the live matches
        cricketManager.getAllLiveMatches()
                .subscribeOn(Schedulers.computation())
                .filter(new Predicate<List<MatchDetails>>() {
                    @Override
                    public boolean test(List<MatchDetails> matchDetails) throws Exception {
                        return !matchDetails.isEmpty();
                    }
                })
                .subscribe(new DisposableObserver<List<MatchDetails>>() {

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onNext(List<MatchDetails> allLiveMatchList) {
                        for (MatchDetails details : allLiveMatchList) {
                            removeNotificationDismissPreference(details.getMatchId());
                        }
                        dispose();
                    }
                });
    }
    /**
     * The null check keeps a single listener instance, which stopCricketUpdates depends on to
     * unregister it.
     */
    private void createScoreListener() {
        if (notificationScoreListener == null) {
            notificationScoreListener = new ScorePoller.Listener() {
                @Override
                public void scoreUpdated(BroadcastEvent event, HighlightEvent highlightEvent) {
                    try {
                        notifyCricketScoreNotification(event);
                    } catch (Exception e) {
                        Timber.e(e, "Exception while notifying the score notification in scoreUpdated");
                    }
                }

                @Override
                public void matchInProgress() {
                    // Repaints only when the network has returned and the last render showed the
                    // offline label, using the most recent cached event.
                    if (NetworkUtils.isConnectedToNetwork(context) && noNetworkShown) {
                        BroadcastEvent broadcastEvent = cricketManager.getRecentBroadcastEvent();
                        if (broadcastEvent != null) {
                            try {
                                notifyCricketScoreNotification(broadcastEvent);
                            } catch (Exception e) {
                                Timber.e(e, "Exception while notifying the score notification in matchInProgress");
                            }
                        }
                    }
                }

                @Override
                public void matchFinished(int matchId, BroadcastEvent event, boolean showScore) {
                    performMatchEndOperations(matchId);
                }

                @Override
                public void errorOccured() {
                    // Passing null lets buildNotification and buildNotificationView fall back to
                    // the cached event, and show the error message only if there is none.
                    try {
                        notifyCricketScoreNotification(null);
                    } catch (Exception e) {
                        Timber.e(e, "Exception while notifying the score notification in errorOccured");
                    }
                }
            };
        }
    }

    /**
     * Returns an ACTION_VIEW intent for the URL chosen by CricketCTAPerformer, or null when the
     * URL is empty or creation throws. The match id is the request code, so each match gets its
     * own PendingIntent, and FLAG_UPDATE_CURRENT refreshes it in place.
     */
    private PendingIntent getContentIntent(BroadcastEvent event, int notificationId) {
        String actionUrl = CricketCTAPerformer.getActionUrl(context, event);
        if (TextUtils.isEmpty(actionUrl)) return null;

        Intent pendingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));

        try {
            return PendingIntent.getActivity(context, notificationId, pendingIntent
                    , KptFirebaseConstants.getPendingIntentFlag(false
                            , PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            Log.v("Exception", "Exception:" + e);
        }
        return null;
    }

    /**
     * Broadcast to SmartThemeCricketNotificationReceiver carrying the notification id.
     * FLAG_CANCEL_CURRENT replaces any earlier intent with the same request code. It returns null
     * if creation throws.
     */
    private PendingIntent getDismissIntent(int notificationId) {
        Intent dismissIntent = new Intent(context, SmartThemeCricketNotificationReceiver.class);
        dismissIntent.setAction("smart_theme_dismiss");
        dismissIntent.putExtra("smart_theme_notification_id", notificationId);
        try {
            return PendingIntent.getBroadcast(context, notificationId, dismissIntent,
                    KptFirebaseConstants.getPendingIntentFlag(false
                                    , PendingIntent.FLAG_CANCEL_CURRENT));
        } catch (Exception e) {
            Log.v("Exception", "Exception:" + e);
        }
        return null;
    }

    /**
     * Double-checked creation. Only the first caller's context is used; contexts from later calls
     * are ignored.
     */
    public static CricketNotificationManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (CricketNotificationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CricketNotificationManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Parses the stored match-details JSON with Gson on every call and returns -1 when nothing is
     * stored. That -1 is what blocks notify and counts as dismissed.
     */
    private int getMatchId() {
        int matchId = -1;
        String matchDetailsJson = CricketPreferenceManager.getMatchDetailsJson(context);
        if (matchDetailsJson != null) {
            MatchDetails matchDetails = JsonUtils.getGson().fromJson(matchDetailsJson, MatchDetails.class);
            matchId = matchDetails.getMatchId();
        }
        return matchId;
    }

    /**
     * Uses the fixed request code passed in (1 from buildNotificationView) rather than the match
     * id, so all matches share one speech PendingIntent.
     */
    private PendingIntent getSpeechIntent(int notificationId) {
        Intent dismissIntent = new Intent(context, SmartThemeCricketNotificationReceiver.class);
        dismissIntent.setAction("action_cricket_text_to_speech_commentary");
        try {
            return PendingIntent.getBroadcast(context, notificationId, dismissIntent
                    , KptFirebaseConstants.getPendingIntentFlag(false
                            , PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            Log.v("Exception", "Exception:" + e);
        }

        return null;
    }

    /**
     * Negative ids count as dismissed, so nothing starts without a stored match. A missing key
     * reads as false, meaning not dismissed.
     */
    private boolean isNotificationDismissedForMatchId(int matchId) {
        if (matchId < 0) {
            return true;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean(PREF_CRICKET_NOTIFICATION_PREFIX + matchId,false);
    }

    /**
     * Cancels the notification and stops polling first, then deletes the flag so a dismissal does
     * not outlive its match.
     */
    private void performMatchEndOperations(int matchId) {
        removeCricketNotificationAndStopUpdates(matchId);
        removeNotificationDismissPreference(matchId);
    }

    /**
     * Resolves the id from the stored match details, which is the id the notification was posted
     * under.
     */
    private void removeCricketNotificationAndStopUpdates() {
        removeCricketNotificationAndStopUpdates(getMatchId());
    }

    /**
     * commit writes synchronously, so the flag is gone before the next check reads it.
     */
    private void removeNotificationDismissPreference(int matchId) {
        PreferenceManager.getDefaultSharedPreferences(context).
                edit().remove(PREF_CRICKET_NOTIFICATION_PREFIX + matchId).commit();
    }

    /**
     * Hides the whole score block so no stale scores sit next to the error text.
     */
    private void showErrorMessage(RemoteViews notificationView, RemoteViews notificationMiniView) {
        notificationView.setViewVisibility(R.id.smart_theme_nf_cricket_score_parent, View.GONE);
        String errMsg = context.getResources().getString(R.string.smart_theme_notification_oops_msg);
        notificationMiniView.setTextViewText(R.id.smart_themes_nf_mini_status_txtview, errMsg);
        notificationView.setTextViewText(R.id.smart_themes_nf_big_status_txtview, errMsg);
    }

    private void stopCricketUpdates() {
        cricketManager.stopCricketUpdates(notificationScoreListener);
    }

    /**
     * When the selected input method contains "voice" or the app package name, updates start if
     * the same four conditions as at app start hold. Any other value, including null, cancels the
     * notification and stops polling. On error the handler subscribes again, because an errored
     * stream delivers no further events.
     */
    private void subscribeForIMEChangeEvent() {
        RxEventBus.observableForEvent(IMEChangeEvent.class).subscribe(new Consumer<IMEChangeEvent>() {
            @Override
            public void accept(IMEChangeEvent imeChangeEvent) throws Exception {
                String selectedKeyboard = imeChangeEvent.selectedKeyboard;
                if (selectedKeyboard != null && (selectedKeyboard.contains("voice") ||
                        imeChangeEvent.selectedKeyboard.contains("com.priroto.xploree.app"))) {

                    if (CricketPreferenceManager.isCricketNotificationEnabled(context)
                            && CricketPreferenceManager.getMatchDetailsJson(context) != null) {
                        if (!isNotificationDismissedForMatchId(getMatchId())) {
                            if (isNotificationPermissionGrantedForCricketChannel(context)) {
                                askCricketUpdates();
                            }
                        }
                    }
                } else {
                    removeCricketNotificationAndStopUpdates();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "exception while cancelling notification in IMEChangeEvent");
                subscribeForIMEChangeEvent();
            }
        });
    }

    /**
     * Called with true on user dismissal; notifyCricketScoreNotification then returns early for
     * that match.
     */
    private void updateSmartThemeNotificaitonDismissPref(int matchId, boolean status) {
        PreferenceManager.getDefaultSharedPreferences(context).
                edit().putBoolean(PREF_CRICKET_NOTIFICATION_PREFIX +
                matchId, status).commit();
    }

    /**
     * Needs at least two competitors and loads the first two team images. It writes the resolved
     * URLs back onto the event, so a later render of this same event object takes the both-logos
     * path instead.
     */
    private void updateTeamLogos(List<Competitor> competitors, BroadcastEvent currentBroadcastEvent,
                                 RemoteViews notificationView, int notificationId, Notification notification) {
        if (competitors != null && competitors.size() > 1) {
            String team1Logo = DiscoveryUtils.getAppropriateImage(competitors.get(0).getTeam().getImage(), -1, -1);
            String team2Logo = DiscoveryUtils.getAppropriateImage(competitors.get(1).getTeam().getImage(), -1, -1);

            NotificationTarget team1Target = new NotificationTarget(context,
                 R.id.smart_theme_nf_team1_flag, notificationView, notification, notificationId);
            ImageLoadingHelper.loadImageIntoNotificationTarget(context.getApplicationContext(),
                team1Logo, team1Target);

            NotificationTarget team2Target = new NotificationTarget(context, R.id.smart_theme_nf_team2_flag,
                       notificationView, notification, notificationId);
            ImageLoadingHelper.loadImageIntoNotificationTarget(context.getApplicationContext(),
                    team2Logo, team2Target);

            currentBroadcastEvent.setTeam1Logo(team1Logo);
            currentBroadcastEvent.setTeam2Logo(team2Logo);
        }
    }

    /**
     * Starts polling only when notifications are enabled, match details are stored, the match is
     * not dismissed and the channel is allowed. Otherwise it does nothing.
     */
    public void checkAppStartActionsForNotification() {
        if (CricketPreferenceManager.isCricketNotificationEnabled(context)
                && CricketPreferenceManager.getMatchDetailsJson(context) != null) {
            if (!isNotificationDismissedForMatchId(getMatchId())) {
                if (isNotificationPermissionGrantedForCricketChannel(context)) {
                    askCricketUpdates();
                }
            }
        }
    }
    /**
     * Unlike the app-start check, a missing permission or missing match details here turns the
     * cricket notification setting off.
     */
    public void checkMatchStartActionsForNotification() {
        //Check if the notification is set and matchId is present
        if (CricketPreferenceManager.isCricketNotificationEnabled(context)
                && CricketPreferenceManager.getMatchDetailsJson(context) != null
                && isNotificationPermissionGrantedForCricketChannel(context)) {
            //If notification is not being dismissed by user, then start polling
            if (!isNotificationDismissedForMatchId(getMatchId())) {
                askCricketUpdates();
            }
        } else {
            CricketPreferenceManager.setNotificationSetting(context, false);
        }
    }

    /**
     * The notification id equals the match id, because notify posts under the match id. The
     * dismissed flag is set after cancelling so later score updates for this match are dropped.
     */
    public void handleNotificationDismissAction(int notificationId) {
        removeCricketNotificationAndStopUpdates(notificationId);
        updateSmartThemeNotificaitonDismissPref(notificationId, true);
    }

    /**
     * Turning the setting on starts polling only when match details are stored, then clears
     * dismissed flags for all live matches in the background.
     */
    public void handleNotificationSettingActions(boolean isNotificationSettingOn) {
        if (isNotificationSettingOn) {
            //start notification with preference matchId once setting is on
            if (CricketPreferenceManager.getMatchDetailsJson(context) != null) {
                askCricketUpdates();
                clearDismissPrefForAllLiveMatches();
            }
        } else {
            //stop notification on off event
            removeCricketNotificationAndStopUpdates();
        }
    }

    /**
     * Requires app-level notifications to be enabled. A channel that does not exist yet counts as
     * allowed, and an existing channel must be enabled.
     */
    public boolean isNotificationPermissionGrantedForCricketChannel(Context context) {
        return NotificationChannelManager.isAppNotificationSettingEnabled(context) &&
                (!NotificationChannelManager.isChannelExists(context, "xpl_cricket") ||
                NotificationChannelManager.isChannelEnabled(context, "xpl_cricket"));
    }

    /**
     * Full refresh path: exits silently when notifications or the channel are off, no match is
     * stored or the match is dismissed. It builds fresh views, builds the notification, fills the
     * views and posts under the match id. Any exception is logged and swallowed.
     */
    public void notifyCricketScoreNotification(BroadcastEvent broadcastEvent) {
        if (context == null) {
            return;
        }

        if (!NotificationChannelManager.isAppNotificationSettingEnabled(context)
                || !NotificationChannelManager.isChannelEnabled(context, "xpl_cricket")) {
            return;
        }

        try {
            int matchId = getMatchId();
            if (matchId == -1) {
                return;
            }

            if (isNotificationDismissedForMatchId(matchId)) {
                Timber.d("User dismissed the notification for match id %d. So, returning.", matchId);
                return;
            }

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                RemoteViews notificationView =
                        new RemoteViews(context.getPackageName(), R.layout.smart_cricket_notification_big_layout);
                RemoteViews miniRemoteView =
                        new RemoteViews(context.getPackageName(), R.layout.smart_cricket_notification_mini_layout);

                Notification notification = buildNotification(broadcastEvent, matchId, notificationView, miniRemoteView);
                buildNotificationView(broadcastEvent, matchId, notification, notificationView, miniRemoteView);

                notificationManager.notify(matchId, notification);
            }
        } catch (Exception e) {
            Timber.e(e, "Exception in notifyCricketScoreNotification");
        }
    }

    /**
     * Cancels the given id, turns commentary speech off and unregisters the shared listener from
     * the cricket manager.
     */
    public void removeCricketNotificationAndStopUpdates(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        TextToSpeechUtils.setCricketCommentarySpeechStatus(context, false);
        stopCricketUpdates();
    }
}
