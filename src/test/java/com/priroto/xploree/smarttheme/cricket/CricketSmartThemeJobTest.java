package com.priroto.xploree.smarttheme.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.utils.JsonUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.ime.event.InputViewVisibilityEvent;
import com.priroto.ime.keyboard.Themes;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.notifications.SmartThemeCricketNotificationReceiver;
import com.priroto.xploree.suggestionbar.CricketIndicatorJobTest;
import com.priroto.xploree.utils.TextToSpeechUtils;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The cricket smart theme as the app starts it: the schedule read at start (the shipped asset, then the
 * download from the servers stand-in), the live match found and its score polled, the notification,
 * the team theme and the notification's speech and dismiss actions.
 */
@RunWith(RobolectricTestRunner.class)
public class CricketSmartThemeJobTest {

    private StandInServer server;
    private XploreeApp app;
    private ImeHost host;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        app = (XploreeApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        CricketIndicatorJobTest.smartThemesSwitch(null);
        if (host != null) host.closeWindow();
        server.shutdown();
        Themes.getInstance().setSpecialTheme(null, false); // the process-wide theme holder outlives this app
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theLiveMatchOfTheDownloadedScheduleIsPolledAndNotified() throws Exception {
        // this process's WorkManager, as XploreeApp's start takes it, not the one an earlier test's app made
        AggregatorWorkersTest.workManager();
        XploreeWorkManager.init(app);
        RegistrationWorkersTest.online(app); // a validated network, which the workers' constraint asks for
        SmartCricketManager cricket = app.getSmartThemesManager().getSmartCricketManager();
        CricketIndicatorJobTest.smartThemesSwitch("true");
        ImeHost.newExtensionManager(app);
        host = new ImeHost();
        host.showWindow(); // the keyboard shows: the schedule is downloaded and its live match found

        waitFor(() -> CricketPreferenceManager.getMatchDetailsJson(app) != null);
        String match = CricketPreferenceManager.getMatchDetailsJson(app);
        assertTrue(match, match.contains("/cricket/score/1"));
        waitFor(() -> cricket.getRecentBroadcastEvent() != null);
        BroadcastEvent score = cricket.getRecentBroadcastEvent();
        assertEquals("Hyderabad", score.getTeam1Name());
        assertNotNull(score.getRawScore1Array());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // its status says the match is live, as the keyboard's cricket blob does
        View big = shadowOf(notifications).getNotification(1).bigContentView.apply(app, null);
        TextView status = big.findViewById(R.id.smart_theme_nf_match_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(app.getString(R.string.blob_cricket_live_text), status.getText().toString());

        // the match's team theme: ThemeImageWorker downloads its images, a later poll applies it
        waitFor(() -> Themes.getInstance().getSpecialTheme() != null);
        assertEquals(1, Themes.getInstance().getSpecialTheme().getThemeId());

        // the notification's speech action turns the commentary on: the next ball is spoken
        app.sendBroadcast(new Intent(app, SmartThemeCricketNotificationReceiver.class)
                .setAction("action_cricket_text_to_speech_commentary"));
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() != null);
        assertEquals(app.getString(R.string.mic_enaabled_desc), ShadowToast.getTextOfLatestToast());

        // its dismiss action takes the notification away and stops the speech
        app.sendBroadcast(new Intent(app, SmartThemeCricketNotificationReceiver.class)
                .setAction("smart_theme_dismiss").putExtra("smart_theme_notification_id", 1));
        waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(TextToSpeechUtils.getCricketCommentarySpeechStatus(app));
    }

    @Test
    public void theLiveMatchSelectedAfterAStartWithNoNetworkIsSwitchedTo() throws Exception {
        AggregatorWorkersTest.workManager();
        XploreeWorkManager.init(app);
        RegistrationWorkersTest.online(app);
        CricketIndicatorJobTest.smartThemesSwitch("true");
        ImeHost.newExtensionManager(app);
        host = new ImeHost();
        host.showWindow(); // the schedule is downloaded and its live match stored
        waitFor(() -> CricketPreferenceManager.getMatchDetailsJson(app) != null);

        // the next start of the app finds no network, so the stored match gets no poller
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SmartCricketManager restarted = new SmartCricketManager(app);
        restarted.init();
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // back online, the user picks the live match in the extension's list of current matches
        waitFor(() -> restarted.getFirstTournament() != null);
        restarted.findCurrentMatches().blockingFirst();
        TestObserver<BroadcastEvent> selected = restarted.matchSelected(restarted.getCurrentMatches().get(0)).test();
        waitFor(selected::isTerminated);
        selected.assertNoErrors();
        assertTrue(CricketPreferenceManager.getMatchDetailsJson(app).contains("/cricket/score/1"));
    }

    @Test
    public void withTheShippedScheduleThereIsNoMatchToday() throws Exception {
        CricketScheduleManager schedule = new CricketScheduleManager(app);
        waitFor(() -> schedule.getScheduleWrapper() != null);
        CricketScheduleWrapper wrapper = schedule.getScheduleWrapper();
        assertTrue(wrapper.isTournamentStarted());
        assertTrue(wrapper.getFirstTournament().getMatchDetailsList().isEmpty());

        SmartCricketManager cricket = app.getSmartThemesManager().getSmartCricketManager();
        cricket.init();
        InputViewVisibilityEvent shown = new InputViewVisibilityEvent();
        shown.visibility = View.VISIBLE;
        server.shutdown();
        RxEventBus.publishEvent(shown);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(CricketPreferenceManager.getMatchDetailsJson(app));
        assertFalse(cricket.isDeeplinkModeActive());
    }

    /** A match of the schedule as the extension's list of current matches holds it, its time now over. */
    private MatchDetails finishedMatch(int id) {
        return JsonUtils.getGson().fromJson("{\"match_id\": " + id + ", \"match_url\": \"" + server.url() + "/cricket/score/" + id
                + "\", \"start_time_millis\": 1735725600000, \"end_time_millis\": 1735754400000}", MatchDetails.class);
    }

    @Test
    public void aFinishedMatchSelectedWhileNoneIsOnGivesItsFinalScore() throws Exception {
        SmartCricketManager cricket = app.getSmartThemesManager().getSmartCricketManager();
        waitFor(() -> cricket.getFirstTournament() != null); // the shipped schedule: no match in its time today
        BroadcastEvent score = cricket.matchSelected(finishedMatch(1)).timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertEquals("Hyderabad", score.getTeam1Name());
        assertFalse(score.getBroadcastOfEvent().isLiveMatch());
    }

    @Test
    public void aTwoInningsMatchShowsBothInningsOfEachSide() throws Exception {
        SmartCricketManager cricket = app.getSmartThemesManager().getSmartCricketManager();
        waitFor(() -> cricket.getFirstTournament() != null);
        // a test match: the first innings in one period, the second innings (one ball bowled) in the next
        BroadcastEvent score = cricket.matchSelected(finishedMatch(2)).timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertEquals("250/10 & 4/0 (0.1)", SmartCricketUtils.getTeamScoreData(app, score.getRawOvers1(), score.getRawScore1Array()));
        assertEquals("300/10 & 152/7 (40.0)", SmartCricketUtils.getTeamScoreData(app, score.getRawOvers2(), score.getRawScore2Array()));
    }

    @Test
    public void aFailedScoreFetchGivesAnErrorEventNotAScore() {
        BroadcastEvent event = new ScoreFetcher().getScore(app, server.url() + "/cricket/score/404",
                io.reactivex.schedulers.Schedulers.trampoline()).blockingFirst();
        assertTrue(event.hasError());
        assertNull(event.getBroadcastOfEvent());
    }
}
