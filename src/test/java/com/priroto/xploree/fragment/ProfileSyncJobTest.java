/*
 * Runs a signed-in settings sync end to end against a local StandInServer. The server is started
 * and set as the auth server URL. A token is then obtained from it and run through SignInWorker
 * before any setting changes. Each changeAndSync opens the keyboard tab, toggles one setting and
 * tears the launcher down so a sync is enqueued, then waits for that new SyncWorker. The server's
 * /token endpoint then reads the stored profile back, which shows what each sync did or did not
 * send.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.helper.UserProfileManager;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.workers.AggregatorWorkersTest;
import com.priroto.xploree.workers.RegistrationWorkersTest;
import com.priroto.xploree.workers.SignInWorker;
import com.priroto.xploree.workers.SyncWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signed in, a settings change made on the keyboard settings screen is synced: SyncWorker verifies the account's
 * Google id token (keys from the stand-in's googleapis certs) and puts the profile to the auth server (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSyncJobTest {
    /**
     * Content type for every POST body built in post.
     */
    private static final MediaType JSON = MediaType.get("application/json");

    @Test
    public void aSettingChangedWhileSignedInIsStoredOnTheServer() throws Exception {
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        Context app = RuntimeEnvironment.getApplication();
        WorkManager wm = WorkManager.getInstance(app);
        RegistrationWorkersTest.appStarted(app);
        StandInServer server = new StandInServer().start();
        try {
            // The server's URL plus a slash becomes the auth base URL, so the workers talk to this
            // server for the rest of the test.
            EditableConfigurations.setAuthServerUrl(app, server.url() + "/");
            RegistrationWorkersTest.newProcess();
            // This token's audience is the one the app accepts; the next token uses another
            // audience so that its verification fails.
            String idToken = signIn(server, "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, SignInWorker.getWorkRequest(idToken)));

            // A token issued to another app does not verify: no sync (a silent sign-in is tried instead).
            UserProfileManager.setAccessToken(app, signIn(server, "another-app"));
            // The worker still ends SUCCEEDED when the token does not verify, so only the empty
            // profile on the server shows that nothing was sent.
            assertEquals(WorkInfo.State.SUCCEEDED, changeAndSync(wm, "number_row"));
            // A JsonNull profile means the server holds nothing for this account yet.
            assertTrue(profile(server, idToken).isJsonNull());

            UserProfileManager.setAccessToken(app, idToken); // as AccountsHelper stores the account's token
            assertEquals(WorkInfo.State.SUCCEEDED, changeAndSync(wm, "glide"));
            // Both toggles are present after the second sync: numberrow was turned on by the
            // unsent first change and glide was turned off by the second, so a sync sends all
            // current settings, not just the last change.
            JsonElement settings = profile(server, idToken).getAsJsonObject().get("settings");
            assertTrue(settings.getAsJsonObject().get("numberrow").getAsBoolean());
            assertFalse(settings.getAsJsonObject().get("glide").getAsBoolean());
        } finally {
            // Shut down in finally so a failed assertion does not leave the server running for
            // later tests.
            server.shutdown();
        }
    }

    /** Toggles a setting on the screen and leaves it; the state of the sync it enqueued, once run. */
    private static WorkInfo.State changeAndSync(WorkManager wm, String setting) throws Exception {
        // Ids are taken before the change so awaitNew returns the state of the sync this call
        // enqueued.
        List<UUID> seen = RegistrationWorkersTest.ids(wm, SyncWorker.class, null);
        ActivityController<St_New_Settings_MainActivity> launcher = KeyboardSettingsJobTest.openKeyboardTab();
        KeyboardSettingsJobTest.tap(KeyboardSettingsJobTest.shown(launcher), setting);
        // The launcher is paused, stopped and destroyed before idling because the sync is enqueued
        // on leaving the screen, not on the tap.
        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return RegistrationWorkersTest.awaitNew(wm, SyncWorker.class, seen);
    }

    private static String signIn(StandInServer server, String audience) throws Exception {
        // The server's sign-in endpoint answers with a JSON object whose id_token is issued for
        // the given aud.
        return post(server, "/standin/signin", "{\"email\": \"meera@example.org\", \"aud\": \"" + audience + "\"}").get("id_token").getAsString();
    }

    /** The profile the auth server holds for the account (what a sign-in reads back). */
    private static JsonElement profile(StandInServer server, String idToken) throws Exception {
        // Returns the userprofile member unchanged, which is JsonNull when nothing has been
        // stored.
        return post(server, "/token", "{\"id_token\": \"" + idToken + "\"}").get("userprofile");
    }

    private static JsonObject post(StandInServer server, String path, String json) throws Exception {
        // try-with-resources closes the Response; body().string() reads the whole body before that
        // happens.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(JSON, json)).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
