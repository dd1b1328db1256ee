/*
 * Exchanges a sign-in id token through SignInWorker against a local StandInServer used as the auth
 * server, then checks what the worker leaves in the default SharedPreferences. A token the server
 * refuses must leave the request ENQUEUED with no user id stored. A token fetched from the
 * server's own sign-in endpoint must succeed and store the user id, the access token and a SUCCESS
 * sync status. The app-start, network and client-reset steps come from RegistrationWorkersTest.
 */
package com.priroto.xploree.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonParser;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.helper.UserProfileManager;
import com.priroto.xploree.utils.EditableConfigurations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class SignInWorkerTest {

    @Test
    public void theIdTokenOfASignInIsExchangedAndTheAnswerStored() throws Exception {
        WorkManager wm = AggregatorWorkersTest.workManager();
        Context app = ((WorkManagerImpl) wm).getApplicationContext();
        RegistrationWorkersTest.appStarted(app);
        RegistrationWorkersTest.online(app);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        StandInServer server = new StandInServer().start();
        try {
            EditableConfigurations.setAuthServerUrl(app, server.url() + "/");
            // Runs after setting the auth address, so KptServiceProvider builds its clients with
            // the new server instead of keeping earlier ones.
            RegistrationWorkersTest.newProcess();
            // A token the auth server refuses: nothing is stored, the sign-in is tried again later.
            assertEquals(WorkInfo.State.ENQUEUED, AggregatorWorkersTest.run(wm, SignInWorker.getWorkRequest("not-a-token")));
            // Nothing is stored after a refused token, so the later non-null checks can only come
            // from the successful exchange.
            assertNull(sp.getString(UserProfileManager.PREF_PROFILE_USER_ID, null));

            // The id token the sign-in stand-in hands out for an account.
            String idToken;
            // The token is fetched directly with OkHttp: a JSON POST carrying an email, with
            // "id_token" read from the JSON answer. try-with-resources closes the response body.
            try (Response signedIn = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/standin/signin")
                    .post(RequestBody.create(MediaType.get("application/json"), "{\"email\": \"asha@example.com\"}")).build()).execute()) {
                idToken = JsonParser.parseString(signedIn.body().string()).getAsJsonObject().get("id_token").getAsString();
            }
            assertEquals(WorkInfo.State.SUCCEEDED, AggregatorWorkersTest.run(wm, SignInWorker.getWorkRequest(idToken)));
        } finally {
            server.shutdown();
        }
        // Read after the server is gone, which is fine because the worker has already written
        // these values to preferences.
        assertNotNull(sp.getString(UserProfileManager.PREF_PROFILE_USER_ID, null));
        assertNotNull(sp.getString(UserProfileManager.PREF_ACCESS_TOKEN, null));
        assertEquals("SUCCESS", sp.getString(UserProfileManager.PREF_PROFILE_LAST_SYNC_STATUS, null));
    }
}
