/*
 * Drives one signed-out run through the launcher and the profile screen under Robolectric. The
 * shared signIn helper makes both sign-in attempts. The first runs with no active network, and the
 * second is answered by a cancelled Google sign-in result. The network info is saved before it is
 * cleared and put back before the second attempt, so only that attempt reaches the sign-in screen.
 * The profile screen is then filled twice, first with a too-short phone number and then with valid
 * fields. SyncWorker ids are taken before the valid save, so only the sync that save enqueues is
 * awaited.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.workers.RegistrationWorkersTest;
import com.priroto.xploree.workers.SyncWorker;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile: sign-in from the launcher's drawer through Google's sign-in screen, which here answers signed out;
 * the profile screen (as the drawer opens it) checks the phone number, saves the profile and enqueues its sync
 * (signed out there is nothing to send; ProfileSyncJobTest syncs a signed-in account).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /** Taps the account name in the drawer's header and its menu's sign-in entry. */
    private static void signIn(St_New_Settings_MainActivity launcher) {
        TextView account = launcher.findViewById(R.id.tv_acc_name);
        // Checks that the header still shows the signed-out text before tapping, so a leftover
        // signed-in state fails here rather than at the menu lookup.
        assertEquals(launcher.getString(R.string.signin_sub_text), account.getText().toString());
        account.performClick();
        // The popup opened by the click is fetched from Robolectric's latest-popup record, and its
        // listener is invoked directly with the sign-in item instead of tapping a menu row.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.sign_up_menu_item));
    }

    @Test
    public void signedOutTheSignInFailsThenTheProfileIsCheckedSavedAndSynced() throws Exception {
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        Application app = RuntimeEnvironment.getApplication();
        St_New_Settings_MainActivity launcher = LauncherJobTest.launch(null);
        while (shadowOf(launcher).getNextStartedActivityForResult() != null) ;   // the permission requests of its start

        // Offline: a word, and no sign-in screen.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so it can be restored after the offline attempt; without the restore the second
        // sign-in would also run offline and start no sign-in screen.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn(launcher);
        assertEquals(app.getString(R.string.no_net_connection), ShadowToast.getTextOfLatestToast());
        // Null here proves the offline branch started nothing for result, so the next queued start
        // belongs to the online attempt.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        shadowOf(cm).setActiveNetworkInfo(network);

        // Google's sign-in screen answers with its status and no account: the sign-in failed, still signed out.
        signIn(launcher);
        ShadowActivity.IntentForResult googleSignIn = shadowOf(launcher).getNextStartedActivityForResult();
        // The request code is pinned to 9 because the result below is routed back to the launcher
        // under that same code.
        assertEquals(9, googleSignIn.requestCode);
        // The result carries a SIGN_IN_CANCELLED Status under googleSignInStatus and no account,
        // so the launcher sees a failed sign-in.
        shadowOf(launcher).receiveResult(googleSignIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals(app.getString(R.string.singin_failed_toast_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(launcher.getString(R.string.signin_sub_text),
                ((TextView) launcher.findViewById(R.id.tv_acc_name)).getText().toString());

        // The profile screen: a short phone number is refused, then the profile is saved and its sync enqueued.
        Intent profile = new Intent(app, St_HoldingActivity.class).putExtra("item_heading", app.getString(R.string.profile));
        // setup() runs create through resume, and the idle lets work those callbacks posted finish
        // before fields are filled.
        St_HoldingActivity screen = Robolectric.buildActivity(St_HoldingActivity.class, profile).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.phone_number_view)).setText("98765");
        screen.findViewById(R.id.save_profile_btn).performClick();
        // Five digits are refused with a toast, and PREF_USER_DETAIL stays absent, so a null read
        // proves nothing was saved.
        assertEquals(app.getString(R.string.phone_number_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString(KPTConstants.PREF_USER_DETAIL, null));

        WorkManager wm = WorkManager.getInstance(app);
        // Snapshot of the SyncWorker ids already known, so awaitNew waits only for the work this
        // save enqueues and not for any earlier sync.
        List<UUID> seen = RegistrationWorkersTest.ids(wm, SyncWorker.class, null);
        ((EditText) screen.findViewById(R.id.phone_number_view)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.age_view)).setText("29");
        screen.findViewById(R.id.gender_female_view).performClick();
        screen.findViewById(R.id.save_profile_btn).performClick();
        // The saved profile is a JSON string in the default shared preferences; only phone_number
        // and gender are checked, while the age is filled but not read back.
        JsonObject saved = JsonParser.parseString(PreferenceManager.getDefaultSharedPreferences(app)
                .getString(KPTConstants.PREF_USER_DETAIL, null)).getAsJsonObject();
        assertEquals("9876543210", saved.get("phone_number").getAsString());
        assertEquals("Female", saved.get("gender").getAsString());
        // Reaching SUCCEEDED while signed out means the sync finishes without an account instead
        // of failing.
        assertEquals(WorkInfo.State.SUCCEEDED, RegistrationWorkersTest.awaitNew(wm, SyncWorker.class, seen));
        // After a successful save the profile screen starts the launcher activity again.
        assertEquals(St_New_Settings_MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
