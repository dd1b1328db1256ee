/*
 * Starts StandInServer and reaches it over HTTPS through a client that trusts only the server's
 * root certificate and sends every host through the server's proxy selector, so requests to fixed
 * host names land on it. Covers GIF search paging, the discovery service from
 * DiscoveryService.Creator, sign-in and profile storage through a Retrofit KptApiService, and
 * refusal of a profile write for another user. Each test starts and shuts down its own server, so
 * no state carries over between tests.
 */
package com.priroto.standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.priroto.discoveryengine.model.DiscoveryRequest;
import com.priroto.discoveryengine.model.DiscoveryResponse;
import com.priroto.discoveryengine.model.OttMovie;
import com.priroto.discoveryengine.transport.DiscoveryService;

import com.google.gson.GsonBuilder;
import com.priroto.xploree.model.LoginResponse;
import com.priroto.xploree.model.UserProfile;
import com.priroto.xploree.net.services.KptApiService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.tls.HandshakeCertificates;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Through the app's DiscoveryService; the others by requests built as their (not yet built) service classes build them. */
public class StandInServerTest {

  /**
   * The media type for every JSON request body.
   */
  private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
  private StandInServer server;
  private OkHttpClient client;

  @Before public void start() throws IOException {
    server = new StandInServer().start();
    // The builder is given only the server's root, so TLS succeeds against the server and not
    // against the platform's default trust store.
    HandshakeCertificates trust = new HandshakeCertificates.Builder().addTrustedCertificate(server.root().certificate()).build();
    client = new OkHttpClient.Builder().proxySelector(server.proxySelector())
        .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
  }

  @After public void stop() throws IOException {
    server.shutdown();
  }

  /**
   * The status code is asserted before the body is read. An empty body yields null, and a body
   * that is not a JSON object throws IllegalStateException. The response is closed either way.
   */
  private JsonObject call(Request request, int expectedCode) throws IOException {
    try (Response response = client.newCall(request).execute()) {
      assertEquals(expectedCode, response.code());
      String body = response.body().string();
      return body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
    }
  }

  private JsonObject post(String url, String json) throws IOException {
    // Every post made through this helper expects status 200.
    return call(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), 200);
  }

  /** TenorService.getTenors through the fixed host name: results filtered by q and paged by pos/limit. */
  @Test public void tenorSearchFiltersByQueryAndPage() throws IOException {
    // limit=1 makes each page hold one result, and pos picks the offset.
    String search = "https://images.media-proxy.example/search/tenor/v1/search?q=happy&limit=1&contentfilter=high&locale=en&key=k";
    JsonArray first = call(new Request.Builder().url(search + "&pos=0").build(), 200).getAsJsonArray("results");
    JsonObject second = call(new Request.Builder().url(search + "&pos=1").build(), 200);
    assertEquals(1, first.size());
    assertEquals("t1", first.get(0).getAsJsonObject().get("id").getAsString());
    assertEquals("t2", second.getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString());
    // next carries the following page's position as a string: pos 1 plus one result gives 2.
    assertEquals("2", second.get("next").getAsString());
  }

  /** The app's DiscoveryService posts a DiscoveryRequest: only things of the asked category that match the keyword. */
  @Test public void discoveryAnswersTheCategoryAndKeywordAsked() {
    DiscoveryRequest request = new DiscoveryRequest();
    // Both the category path and the keyword must match, and exactly one item on the server
    // qualifies.
    request.setCategories(Collections.singletonList("xpl/homescreen/ott"));
    request.setKeywords(Collections.singletonList("comedy"));
    DiscoveryResponse response = DiscoveryService.Creator.newService(server.url() + "/")
        .getDiscoveries(request).blockingFirst();
    assertEquals(1, response.getGraph().size());
    assertEquals("Laugh Track", response.getGraph().get(0).getName());
    assertTrue(response.getGraph().get(0) instanceof OttMovie);
  }

  /** Sign-in stand-in, then the app's KptApiService (built as KptServiceProvider builds it): /token, PUT the profile, /token reads it back. */
  @Test public void profileIsStoredAndReadBackAtSignIn() throws IOException {
    // Sign-in returns an id_token, which /token exchanges for the user id and an access token.
    String idToken = post(server.url() + "/standin/signin", "{\"email\":\"asha@example.org\"}").get("id_token").getAsString();
    // Fields without @Expose are skipped by Gson both when sending and when reading.
    KptApiService api = new Retrofit.Builder().client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
        .baseUrl(server.url()).build().create(KptApiService.class);
    HashMap<String, String> body = new HashMap<>();
    body.put("id_token", idToken);
    LoginResponse login = api.loginBlocking(body).execute().body();
    UserProfile profile = new UserProfile();
    profile.setThemeID("ocean");
    profile.setLayoutType(2);
    // The profile is sent for the signed-in user with a bearer header, and the stored profile
    // comes back in the answer.
    assertEquals("ocean", api.syncBlocking(login.getUserId(), "bearer " + login.getAccessToken(), profile).execute().body().getThemeID());
    // A second login with the same id_token returns the stored profile.
    assertEquals(2, api.login(body).blockingFirst().getUserProfile().getLayoutType());
    // A token that does not verify is refused with 401.
    body.put("id_token", "x.y.z");
    assertEquals(401, api.loginBlocking(body).execute().code());
  }

  /** A profile PUT for another user's id is refused, and nothing is stored for it. */
  @Test public void profileOfAnotherUserIsRefused() throws IOException {
    String idToken = post(server.url() + "/standin/signin", "{\"email\":\"ravi@example.org\"}").get("id_token").getAsString();
    String token = post(server.url() + "/token", "{\"id_token\":\"" + idToken + "\"}").get("access_token").getAsString();
    // The access token is valid, but the path names a different user id, so the write is refused
    // with 403.
    Request put = new Request.Builder().url(server.url() + "/users/someone-else/profile").header("Authorization", "bearer " + token)
        .put(RequestBody.create(JSON, "{\"theme\":\"x\"}")).build();
    call(put, 403);
    // userprofile is JSON null at the next token exchange, so nothing was stored.
    assertTrue(post(server.url() + "/token", "{\"id_token\":\"" + idToken + "\"}").get("userprofile").isJsonNull());
  }
}
