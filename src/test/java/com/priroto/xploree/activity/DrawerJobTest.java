/*
 * Drives the launcher activity's navigation drawer and the screens behind it, using
 * LauncherJobTest helpers to launch the activity and to read the fragment it holds or the activity
 * it started. Apps are registered with the shadowed package manager so that intent queries find
 * them. The main looper is idled after each tap so that queued work runs before the checks. The
 * feedback test also starts a StandInServer, points the misc server url at it, and shuts it down
 * in finally.
 */
package com.priroto.xploree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.fragment.AboutUsFragment;
import com.priroto.xploree.fragment.FeedbackFragment;
import com.priroto.xploree.fragment.HelpFragment;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's side panel and help screens: invite, privacy policy, rate us, feedback, help and about. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps an entry of the launcher's side panel. */
    private static void tapDrawer(St_New_Settings_MainActivity launcher, int item) {
        // Fires the menu item's action as a tap would, then idles the main looper so work posted
        // by the tap has run before this returns.
        NavigationView panel = launcher.findViewById(R.id.nav_view_home);
        panel.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers an activity for the package, with an intent filter for the given action, optional
     * MIME type and scheme, and CATEGORY_DEFAULT, which an implicit intent needs in order to
     * resolve to it.
     */
    private void installs(String packageName, String action, String type, String scheme) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        if (type != null) filter.addDataType(type);
        if (scheme != null) filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void inviteOffersTheMessagingAppsAndSharesThroughThePickedOne() throws Exception {
        installs("com.whatsapp", Intent.ACTION_SEND, "text/plain", null);
        installs("com.example.notes", Intent.ACTION_SEND, "text/plain", null);   // takes text, but is no invite app

        Fragment invite = LauncherJobTest.heldScreen(LauncherJobTest.launch("invite"));
        RecyclerView apps = invite.requireView().findViewById(R.id.appslist);
        // Measuring and laying out give the list a size so it binds its view holders; without a
        // layout pass, findViewHolderForAdapterPosition returns null.
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 2000);
        // Only one entry appears: of the two apps that take text, only the first is offered.
        assertEquals(1, apps.getAdapter().getItemCount());
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The share intent is explicit, aimed at the package that was tapped, and carries the
        // invite message string.
        Intent share = shadowOf(invite.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getComponent().getPackageName());
        assertEquals(app.getString(R.string.message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensInTheAppsWebView() {
        // The tap starts ImmerseWebViewActivity; that same intent is then used to build the
        // activity and check what its WebView loads.
        tapDrawer(LauncherJobTest.launch(null), R.id.nav_privacy_policy);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ImmerseWebViewActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(ImmerseWebViewActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The loaded url serves as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("mobile-privacy-policy"));
    }

    /**
     * Opens the rating dialog from the drawer, taps the given star and confirms, then returns the
     * dialog.
     */
    private Dialog rate(St_New_Settings_MainActivity launcher, int star) {
        tapDrawer(launcher, R.id.nav_rate_us);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(star).performClick();
        dialog.findViewById(R.id.rta_ok_btn).performClick();
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStoreAndTwoAskForFeedback() throws Exception {
        // An app that answers VIEW intents for the market scheme must exist for the five-star path
        // to resolve to it.
        installs("com.android.vending", Intent.ACTION_VIEW, null, "market");
        St_New_Settings_MainActivity launcher = LauncherJobTest.launch(null);

        rate(launcher, R.id.star_5);
        Intent store = LauncherJobTest.startedScreen(launcher);
        // The store link names this app's own package id.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        // A low rating is no rating on the store: the feedback screen opens instead.
        rate(launcher, R.id.star_2);
        assertTrue(LauncherJobTest.heldScreen(launcher) instanceof FeedbackFragment);
    }

    @Test
    public void feedbackReachesTheMiscServerAndAnEmptyOneIsNotSent() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            EditableConfigurations.setMiscServerUrl(app, server.url() + "/");
            // Puts the app into the started and online state that RegistrationWorkersTest sets up,
            // before any feedback is sent.
            RegistrationWorkersTest.appStarted(app);
            RegistrationWorkersTest.online(app);
            St_New_Settings_MainActivity launcher = LauncherJobTest.launch(null);
            tapDrawer(launcher, R.id.nav_feed_back);
            Fragment feedback = LauncherJobTest.heldScreen(launcher);
            EditText description = feedback.requireView().findViewById(R.id.feedback_description);

            // Sending with an empty description sets an error on the field instead of sending
            // anything.
            feedback.requireView().findViewById(R.id.feedback_send).performClick();
            assertEquals(app.getString(R.string.feedback_empty), description.getError());

            description.setText("The number row is too small");
            feedback.requireView().findViewById(R.id.feedback_type_improvement).performClick();
            feedback.requireView().findViewById(R.id.feedback_send).performClick();
            // The send does not finish synchronously, so this polls every 20 ms for up to 250
            // rounds, about 5 s, idling the looper each time so the toast can appear.
            for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(app.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
            // Exactly one feedback reached the server, so the empty attempt sent nothing.
            assertEquals(1, server.feedback().size());
            assertEquals("The number row is too small", server.feedback().get(0).get("description").getAsString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void helpOpensTheQuestionsAndAbout() {
        Fragment help = LauncherJobTest.heldScreen(LauncherJobTest.launch("help"));

        help.requireView().findViewById(R.id.help_faq).performClick();
        Fragment faq = LauncherJobTest.heldScreen(help.requireActivity());
        assertTrue(faq instanceof HelpFragment);
        TextView question = faq.requireView().findViewById(R.id.faq_question);
        TextView answer = faq.requireView().findViewById(R.id.faq_answer);
        // The first question shown matches the first entry of faq_questions, and tapping it makes
        // its answer visible.
        assertEquals(app.getResources().getStringArray(R.array.faq_questions)[0], question.getText().toString());
        question.performClick();
        assertEquals(TextView.VISIBLE, answer.getVisibility());

        help.requireView().findViewById(R.id.help_about_us).performClick();
        Fragment about = LauncherJobTest.heldScreen(help.requireActivity());
        assertTrue(about instanceof AboutUsFragment);
        TextView version = about.requireView().findViewById(R.id.about_version);
        // The version text doubles as the failure message.
        assertTrue(version.getText().toString(), version.getText().toString().startsWith("Version "));
        // About opens as a fragment in place; help starts no activity.
        assertNull(LauncherJobTest.startedScreen(help.requireActivity()));
    }
}
