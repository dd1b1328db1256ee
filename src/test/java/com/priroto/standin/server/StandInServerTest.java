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

import java.io.IOException;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.tls.HandshakeCertificates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Through the app's DiscoveryService; the others by requests built as their (not yet built) service classes build them. */
public class StandInServerTest {

  private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
  private StandInServer server;
  private OkHttpClient client;

  @Before public void start() throws IOException {
    server = new StandInServer().start();
    HandshakeCertificates trust = new HandshakeCertificates.Builder().addTrustedCertificate(server.root().certificate()).build();
    client = new OkHttpClient.Builder().proxySelector(server.proxySelector())
        .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
  }

  @After public void stop() throws IOException {
    server.shutdown();
  }

  private JsonObject call(Request request, int expectedCode) throws IOException {
    try (Response response = client.newCall(request).execute()) {
      assertEquals(expectedCode, response.code());
      String body = response.body().string();
      return body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
    }
  }

  private JsonObject post(String url, String json) throws IOException {
    return call(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), 200);
  }

  /** TenorService.getTenors through the fixed host name: results filtered by q and paged by pos/limit. */
  @Test public void tenorSearchFiltersByQueryAndPage() throws IOException {
    String search = "https://images.media-proxy.example/search/tenor/v1/search?q=happy&limit=1&contentfilter=high&locale=en&key=k";
    JsonArray first = call(new Request.Builder().url(search + "&pos=0").build(), 200).getAsJsonArray("results");
    JsonObject second = call(new Request.Builder().url(search + "&pos=1").build(), 200);
    assertEquals(1, first.size());
    assertEquals("t1", first.get(0).getAsJsonObject().get("id").getAsString());
    assertEquals("t2", second.getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString());
    assertEquals("2", second.get("next").getAsString());
  }

  /** The app's DiscoveryService posts a DiscoveryRequest: only things of the asked category that match the keyword. */
  @Test public void discoveryAnswersTheCategoryAndKeywordAsked() {
    DiscoveryRequest request = new DiscoveryRequest();
    request.setCategories(Collections.singletonList("xpl/homescreen/ott"));
    request.setKeywords(Collections.singletonList("comedy"));
    DiscoveryResponse response = DiscoveryService.Creator.newService(server.url() + "/")
        .getDiscoveries(request).blockingFirst();
    assertEquals(1, response.getGraph().size());
    assertEquals("Laugh Track", response.getGraph().get(0).getName());
    assertTrue(response.getGraph().get(0) instanceof OttMovie);
  }

  /** Sign-in stand-in, then KptApiService: /token for its id token, PUT the profile, and /token reads it back. */
  @Test public void profileIsStoredAndReadBackAtSignIn() throws IOException {
    String idToken = post(server.url() + "/standin/signin", "{\"email\":\"asha@example.org\"}").get("id_token").getAsString();
    JsonObject login = post(server.url() + "/token", "{\"id_token\":\"" + idToken + "\"}");
    String userId = login.get("userid").getAsString();
    Request put = new Request.Builder().url(server.url() + "/users/" + userId + "/profile")
        .header("Authorization", "bearer " + login.get("access_token").getAsString())
        .put(RequestBody.create(JSON, "{\"theme\":\"ocean\",\"layoutType\":2}")).build();
    assertEquals("ocean", call(put, 200).get("theme").getAsString());
    JsonObject again = post(server.url() + "/token", "{\"id_token\":\"" + idToken + "\"}");
    assertEquals(2, again.getAsJsonObject("userprofile").get("layoutType").getAsInt());
    call(new Request.Builder().url(server.url() + "/token").post(RequestBody.create(JSON, "{\"id_token\":\"x.y.z\"}")).build(), 401);
  }

  /** A profile PUT for another user's id is refused, and nothing is stored for it. */
  @Test public void profileOfAnotherUserIsRefused() throws IOException {
    String idToken = post(server.url() + "/standin/signin", "{\"email\":\"ravi@example.org\"}").get("id_token").getAsString();
    String token = post(server.url() + "/token", "{\"id_token\":\"" + idToken + "\"}").get("access_token").getAsString();
    Request put = new Request.Builder().url(server.url() + "/users/someone-else/profile").header("Authorization", "bearer " + token)
        .put(RequestBody.create(JSON, "{\"theme\":\"x\"}")).build();
    call(put, 403);
    assertTrue(post(server.url() + "/token", "{\"id_token\":\"" + idToken + "\"}").get("userprofile").isJsonNull());
  }
}
