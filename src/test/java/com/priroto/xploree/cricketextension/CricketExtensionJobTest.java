/*
 * Feeds a CricketExtension the same SMART_THEME messages the smart theme sends, one at a time, and
 * reads back every text its views show. A tournament update comes first, then a live score, then
 * an error. Each update changes what is shown except the error, which leaves the score in place.
 * send idles the main looper after every message, so any UI work it posted has run before the view
 * is read.
 */
package com.priroto.xploree.cricketextension;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.imeextensions.XploreeExtensionMessage;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.smarttheme.cricket.update.ErrorUpdate;
import com.priroto.xploree.smarttheme.cricket.update.ScoreUpdate;
import com.priroto.xploree.smarttheme.cricket.update.TournamentInfoUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cricket extension in the keyboard, fed the smart theme's updates as the indicator opens it. */
@RunWith(RobolectricTestRunner.class)
public class CricketExtensionJobTest {

    /**
     * Collects the texts of the view tree depth first, each TextView's text followed by '|', so a
     * check can find a string anywhere in the tree; views that are not text add nothing.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void send(CricketExtension extension, Object update) {
        extension.updateData(new XploreeExtensionMessage(XploreeExtensionMessage.Type.SMART_THEME, update, true));
        // Idling here makes each send finish any work posted to the main looper before the caller
        // inspects the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTournamentThenTheScoreCardWhichAFailedPollLeavesInPlace() {
        XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
        CricketPreferenceManager.updateAllCricketSettings(app, true);
        CricketExtension extension = new CricketExtension(app, XploreeExtensionManager.getInstance());

        // The start time is one day ahead (86_400_000 ms = 24 × 3600 × 1000), a tournament that
        // has not yet begun.
        send(extension, new TournamentInfoUpdate("Stand-in Cup", System.currentTimeMillis() + 86_400_000L));
        assertTrue(texts(extension.getView()), texts(extension.getView()).contains("Stand-in Cup"));

        SportsMatch match = new SportsMatch();
        match.setLiveMatch(true);
        BroadcastEvent score = new BroadcastEvent();
        score.setBroadcastOfEvent(match);
        score.setTeam1Name("Hyderabad");
        score.setTeam2Name("Chennai");
        score.setRawOvers1("2.0");
        score.setRawScore1Array(new String[]{"12/2"});
        send(extension, new ScoreUpdate.Builder().setBroadcastEvent(score).build());
        String shown = texts(extension.getView());
        // The expected "12/2 (2.0)" is the first score entry followed by the overs in brackets.
        assertTrue(shown, shown.contains("Hyderabad") && shown.contains("12/2 (2.0)"));

        // a failed poll does not replace the score on show
        send(extension, new ErrorUpdate());
        // No view in the tree carries the error id, so the error update did not swap the layout.
        assertNull(extension.getView().findViewById(R.id.error_text));
        assertTrue(texts(extension.getView()).contains("Hyderabad"));
    }
}
