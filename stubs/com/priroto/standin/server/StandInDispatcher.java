package com.priroto.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * The work of each stand-in server, on the data in data/ and on what it receives. Paths do not clash between
 * the servers, so requests are routed by path whichever host name or base URL brought them.
 */
public class StandInDispatcher extends Dispatcher {

  static final String ISSUER = "https://accounts.google.com";
  private static final Gson GSON = new Gson();

  private final HeldCertificate signer;
  private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
  private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
  private final Map<String, JsonElement> profiles = new ConcurrentHashMap<>();
  private final List<JsonObject> feedback = new ArrayList<>();
  private final Map<String, String> shortUrls = new ConcurrentHashMap<>();
  private final Map<String, byte[]> effects = new ConcurrentHashMap<>();
  private final Map<String, Integer> ballsBowled = new ConcurrentHashMap<>();
  /** Images wait on it while a test holds them back, as a slow network would (10 s at most). */
  private volatile CountDownLatch imagesHeld = new CountDownLatch(0);
  private final Map<String, Integer> requests = new ConcurrentHashMap<>();
  private volatile String baseUrl = "";

  StandInDispatcher(HeldCertificate signer) {
    this.signer = signer;
  }

  void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  /** The same work behind the TLS tunnel: answers each CONNECT, then upgrades the connection. */
  Dispatcher forTunnel() {
    return new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        return "CONNECT".equals(request.getMethod()) ? new MockResponse() : StandInDispatcher.this.dispatch(request);
      }

      @Override public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
      }
    };
  }

  void holdImages(boolean held) {
    if (held) imagesHeld = new CountDownLatch(1); else imagesHeld.countDown();
  }

  int requests(String path) {
    return requests.getOrDefault(path, 0);
  }

  @Override
  public MockResponse dispatch(RecordedRequest request) {
    String method = request.getMethod();
    HttpUrl url = HttpUrl.parse("http://stand-in" + request.getPath());
    List<String> seg = url.pathSegments();
    String path = url.encodedPath();
    requests.merge(path, 1, Integer::sum);
    try {
      if ("POST".equals(method)) {
        switch (path) {
          case "/": return discovery(json(request).getAsJsonObject());
          case "/shares": return share(json(request).getAsJsonObject());
          case "/token": return token(json(request).getAsJsonObject());
          case "/standin/signin": return signIn(json(request).getAsJsonObject());
          case "/moments/1.8/register/user": return registerUser(json(request).getAsJsonObject());
          case "/moments/1.8/register/gcm": return registerPushId(json(request).getAsJsonObject());
          case "/moments/1.8/feedback": return feedback(json(request).getAsJsonObject());
          case "/urlshortener/v1/url": return googleShorten(json(request).getAsJsonObject());
          case "/cartoonperson/cartoon": return effect(request, false);
          case "/removebackground/remove": return effect(request, true);
          default: return notFound();
        }
      }
      if ("PUT".equals(method) && seg.size() == 3 && seg.get(0).equals("users") && seg.get(2).equals("profile")) {
        return putProfile(seg.get(1), request.getHeader("Authorization"), json(request));
      }
      if (!"GET".equals(method)) {
        return new MockResponse().setResponseCode(405);
      }
      String first = seg.get(0);
      if (first.equals("files_info")) return file("files/files_info.json");
      if (first.equals("images") && !imagesHeld.await(10, TimeUnit.SECONDS)) return notFound();
      if (first.equals("files") || first.equals("images")) return file(path.substring(1));
      if (first.equals("user_locations")) return file("files/user_locations.json");
      if (first.equals("smart_themes")) return file("cricket_schedule.json");
      if (first.equals("addons") && seg.size() == 3) return addon(seg.get(1), seg.get(2));
      if (first.equals("addons") && seg.size() == 4 && seg.get(1).equals("translation")) return translation(seg.get(3));
      if (first.equals("effects") && seg.size() == 2) return effectResult(seg.get(1));
      if (first.equals("s") && seg.size() == 2) return expand(seg.get(1));
      if (path.startsWith("/cricket/score/")) return score(seg.get(2));
      if (path.equals("/oauth2/v1/certs")) return certs();
      if (path.equals("/shorten")) return bitlyShorten(url.queryParameter("longUrl"), url.queryParameter("login"), url.queryParameter("apiKey"));
      if (path.equals("/urlshortener/v1/url")) return googleExpand(url.queryParameter("shortUrl"));
      if (first.equals("search") && seg.size() > 1 && seg.get(1).equals("tenor")) return tenor(seg, url);
      if (first.equals("search") && seg.size() > 1 && seg.get(1).equals("gifskey")) return gifskey(seg, url);
      if (first.equals("search") && seg.size() == 4 && seg.get(1).equals("xploree")) return xploree(seg, url);
      if (path.equals("/v1/stickers/trending") || first.equals("xploree")) return xploree(seg, url);
      if (first.equals("V3")) return kulfy(seg, url);
      return notFound();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return notFound();
    } catch (RuntimeException e) {
      return new MockResponse().setResponseCode(400).setBody("{\"message\":\"" + e + "\"}");
    }
  }

  // ---- discovery: things of the categories and keywords asked for

  private MockResponse discovery(JsonObject request) {
    List<String> categories = strings(request.get("categories"));
    List<String> keywords = strings(request.get("keywords"));
    JsonObject data = dataJson("discovery.json").getAsJsonObject();
    JsonArray graph = filter(data.getAsJsonArray("@graph"), thing ->
        (categories.isEmpty() || categories.contains(str(thing, "intentCategory")))
            && (keywords.isEmpty() || keywords.stream().anyMatch(k -> matches(thing, k, "name", "description", "keywords"))));
    JsonObject pagination = request.has("pagination") ? request.getAsJsonObject("pagination") : null;
    if (pagination != null) {
      graph = page(graph, num(pagination, "offset", 0), num(pagination, "limit", graph.size()));
    }
    // how long the engine may serve each thing from its store (meta.cache-control, in seconds): a day
    JsonObject meta = new JsonObject();
    meta.addProperty("cache-control", 24 * 60 * 60);
    graph.forEach(thing -> thing.getAsJsonObject().add("meta", meta));
    JsonObject response = new JsonObject();
    response.addProperty("@context", str(data, "@context"));
    response.add("@graph", graph);
    return ok(response);
  }

  private MockResponse share(JsonObject body) {
    String code = shortCode(body.toString());
    shortUrls.put(code, body.has("url") ? body.get("url").getAsString() : body.toString());
    return new MockResponse().setResponseCode(201).setHeader("Location", baseUrl + "/s/" + code);
  }

  // ---- sign-in stand-in and auth: id tokens signed with the stand-in's key, served at /oauth2/v1/certs

  private MockResponse signIn(JsonObject body) {
    String email = body.get("email").getAsString();
    JsonObject reply = new JsonObject();
    reply.addProperty("id_token", jwt(email, body.has("aud") ? body.get("aud").getAsString() : "stand-in"));
    return ok(reply);
  }

  private MockResponse token(JsonObject body) {
    JsonObject claims = verify(body.has("id_token") ? body.get("id_token").getAsString() : null);
    if (claims == null) {
      return new MockResponse().setResponseCode(401);
    }
    String userId = str(claims, "sub");
    users.putIfAbsent(userId, claims);
    JsonObject reply = new JsonObject();
    reply.addProperty("access_token", jwt(str(claims, "email"), "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"));
    reply.addProperty("email", str(claims, "email"));
    reply.addProperty("userid", userId);
    reply.add("userprofile", profiles.get(userId));
    return ok(reply);
  }

  private MockResponse putProfile(String userId, String authorization, JsonElement profile) {
    JsonObject claims = authorization == null ? null : verify(authorization.replaceFirst("(?i)^bearer ", ""));
    if (claims == null) {
      return new MockResponse().setResponseCode(401);
    }
    if (!userId.equals(str(claims, "sub"))) {
      return new MockResponse().setResponseCode(403);
    }
    profiles.put(userId, profile);
    return ok(profile);
  }

  private MockResponse certs() {
    JsonObject keys = new JsonObject();
    // Google's certs endpoint lists the several keys it rotates between, whereas this one always
    // serves the single held certificate under one kid, the certificate's serial number in
    // hexadecimal.
    keys.addProperty(keyId(), signer.certificatePem());
    return ok(keys);
  }

  private String keyId() {
    return signer.certificate().getSerialNumber().toString(16);
  }

  private String jwt(String email, String audience) {
    long now = System.currentTimeMillis() / 1000;
    JsonObject header = new JsonObject();
    header.addProperty("alg", "RS256");
    header.addProperty("kid", keyId());
    header.addProperty("typ", "JWT");
    JsonObject claims = new JsonObject();
    claims.addProperty("iss", ISSUER);
    claims.addProperty("aud", audience);
    // Google's sub is an account number that stays the same when the email changes. Here it is a
    // name-based UUID of the email's UTF-8 bytes, so the same email always yields the same user id
    // and a different email a new one. email_verified is fixed at true rather than taken from the
    // account.
    claims.addProperty("sub", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString());
    claims.addProperty("email", email);
    claims.addProperty("email_verified", true);
    claims.addProperty("iat", now);
    claims.addProperty("exp", now + 3600);
    String signed = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
        + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
    try {
      Signature rsa = Signature.getInstance("SHA256withRSA");
      rsa.initSign(signer.keyPair().getPrivate());
      rsa.update(signed.getBytes(StandardCharsets.US_ASCII));
      return signed + "." + b64(rsa.sign());
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The claims of a token this stand-in signed and that has not expired, else null. */
  private JsonObject verify(String token) {
    String[] parts = token == null ? new String[0] : token.split("\\.");
    if (parts.length != 3) {
      return null;
    }
    try {
      Signature rsa = Signature.getInstance("SHA256withRSA");
      rsa.initVerify(signer.keyPair().getPublic());
      rsa.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
      if (!rsa.verify(Base64.getUrlDecoder().decode(parts[2]))) {
        return null;
      }
      JsonObject claims = JsonParser.parseString(
          new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
      boolean valid = ISSUER.equals(str(claims, "iss")) && claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
      return valid ? claims : null;
    } catch (Exception e) {
      return null;
    }
  }

  // ---- misc: registration, push ids, feedback

  private MockResponse registerUser(JsonObject model) {
    String id = str(model, "uniqueid");
    if (id == null || id.isEmpty()) {
      return new MockResponse().setResponseCode(400);
    }
    JsonObject stored = devices.computeIfAbsent(id, k -> new JsonObject());
    synchronized (stored) {
      model.entrySet().forEach(e -> stored.add(e.getKey(), e.getValue()));
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("id", id);
    return ok(reply);
  }

  JsonObject device(String uniqueId) {
    return devices.get(uniqueId);
  }

  private MockResponse registerPushId(JsonObject body) {
    JsonObject device = devices.get(str(body, "uniqueId"));
    if (device == null || str(body, "gcmid") == null) {
      return new MockResponse().setResponseCode(404);
    }
    synchronized (device) {
      device.addProperty("gcmid", str(body, "gcmid"));
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("id", str(body, "uniqueId"));
    return ok(reply);
  }

  synchronized List<JsonObject> feedback() {
    return new ArrayList<>(feedback);
  }

  private synchronized MockResponse feedback(JsonObject model) {
    feedback.add(model);
    JsonObject reply = new JsonObject();
    reply.addProperty("received", feedback.size());
    return ok(reply);
  }

  // ---- files-info CDN and add-ons CDN

  private MockResponse file(String name) {
    byte[] data = StandInServer.readData(name);
    if (data == null) {
      return notFound();
    }
    if (name.endsWith(".json")) {
      return new MockResponse().setHeader("Content-Type", "application/json").setBody(substitute(new String(data, StandardCharsets.UTF_8)));
    }
    String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(data));
  }

  /**
   * The add-on's zip, built from the compatibility matrix entry of that zip name and version: the package the app
   * installs (FILENAME_Android_KPT_smartphone.atp, a word list as the engine stand-in reads it), its MD5 in the ETag.
   */
  private MockResponse addon(String version, String zipName) {
    JsonArray addons = dataJson("files/addon_compatibility_matrix.json").getAsJsonObject().getAsJsonArray("addons");
    for (JsonElement each : addons) {
      JsonObject addon = each.getAsJsonObject();
      if (zipName.equals(str(addon, "zipfilename")) && version.equals(str(addon.getAsJsonObject("currentver"), "no"))) {
        byte[] content = StandInServer.readData("addons/" + str(addon, "filename") + ".txt");
        if (content == null) {
          return notFound();
        }
        Buffer zip = new Buffer();
        try (ZipOutputStream out = new ZipOutputStream(zip.outputStream())) {
          out.putNextEntry(new ZipEntry(str(addon, "filename").toUpperCase(Locale.ROOT) + "_Android_KPT_smartphone.atp"));
          out.write(content);
          out.closeEntry();
        } catch (IOException e) {
          throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "application/zip")
            .setHeader("ETag", "\"" + zip.md5().hex() + "\"").setBody(zip);
      }
    }
    return notFound();
  }

  /** A word-to-word translation database, zipped as the add-ons CDN keeps it; its MD5 in the ETag, as S3 gives it. */
  private MockResponse translation(String zipName) {
    String dbName = zipName.split("\\.")[0] + ".db";
    byte[] content = StandInServer.readData("translation/" + dbName);
    if (content == null) {
      return notFound();
    }
    Buffer zip = new Buffer();
    try (ZipOutputStream out = new ZipOutputStream(zip.outputStream())) {
      out.putNextEntry(new ZipEntry(dbName));
      out.write(content);
      out.closeEntry();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return new MockResponse().setHeader("Content-Type", "application/zip")
        .setHeader("ETag", "\"" + zip.md5().hex() + "\"").setBody(zip);
  }

  // ---- GIF and sticker sources: each filters its own data by the query and the page asked for

  private MockResponse tenor(List<String> seg, HttpUrl url) {
    String last = seg.get(seg.size() - 1);
    JsonArray results = dataJson("tenor.json").getAsJsonObject().getAsJsonArray("results");
    // Tenor refuses a search that carries no key parameter, but this handler never reads a key, so
    // it answers with or without one.
    boolean stickers = "sticker".equals(url.queryParameter("searchfilter"));
    String q = url.queryParameter("q");
    JsonArray found = filter(results, gif -> (!stickers || gif.getAsJsonArray("media").get(0).getAsJsonObject().has("webp_transparent"))
        && (!last.equals("search") || matches(gif, q, "tags", "content_description")));
    if (last.equals("trending")) {
      found = sorted(found, "shares");
    }
    int pos = intParam(url, "pos", 0);
    JsonObject response = new JsonObject();
    response.add("results", page(found, pos, intParam(url, "limit", 10)));
    response.addProperty("next", String.valueOf(Math.min(found.size(), pos + intParam(url, "limit", 10))));
    return ok(response);
  }

  private MockResponse gifskey(List<String> seg, HttpUrl url) {
    String last = seg.get(seg.size() - 1);
    String q = url.queryParameter("q");
    String lang = url.queryParameter("lang");
    JsonArray found = filter(dataJson("gifskey.json").getAsJsonObject().getAsJsonArray("data"), image ->
        (lang == null || lang.equalsIgnoreCase(str(image, "lang")))
            && (!last.equals("search") || matches(image, q, "title", "slug")));
    if (last.equals("trending")) {
      found = sorted(found, "trending_score");
    }
    return giphyPage(found, intParam(url, "offset", 0), intParam(url, "limit", 25));
  }

  private MockResponse xploree(List<String> seg, HttpUrl url) {
    JsonArray data = dataJson("xploree.json").getAsJsonObject().getAsJsonArray("data");
    if (seg.get(0).equals("v1")) {
      String lang = url.queryParameter("lang");
      JsonArray found = sorted(filter(data, image -> "sticker".equals(str(image, "type"))
          && (lang == null || lang.equalsIgnoreCase(str(image, "lang")))), "trending_score");
      return giphyPage(found, intParam(url, "offset", 0), intParam(url, "limit", 25));
    }
    if (seg.get(0).equals("xploree")) {
      return giphyPage(filter(data, image -> seg.get(2).equals(str(image, "pack"))), 0, data.size());
    }
    String category = seg.get(2);
    String lang = seg.get(3);
    JsonArray found = filter(data, image -> "gif".equals(str(image, "type")) && lang.equalsIgnoreCase(str(image, "lang"))
        && (category.equals("trending") || matches(image, category, "title", "slug")));
    return giphyPage(category.equals("trending") ? sorted(found, "trending_score") : found, 0, data.size());
  }

  private MockResponse kulfy(List<String> seg, HttpUrl url) {
    JsonObject data = dataJson("kulfy.json").getAsJsonObject();
    String language = url.queryParameter("language");
    String content = url.queryParameter("content");
    boolean search = seg.get(seg.size() - 1).equals("search");
    String keyword = url.queryParameter("keyword");
    JsonArray found = filter(data.getAsJsonArray("data"), kulfy ->
        (language == null || language.equalsIgnoreCase(str(kulfy, "language")))
            && (content == null || content.equalsIgnoreCase(str(kulfy, "content_type")))
            && (!search || matches(kulfy, keyword, "name", "name_en", "category_en")));
    if (!search) {
      found = sorted(found, "views");
    }
    found = page(found, intParam(url, "skip", 0), intParam(url, "limit", found.size()));
    data.add("data", found);
    data.addProperty("results_count", found.size());
    data.addProperty("success", true);
    return ok(data);
  }

  private MockResponse giphyPage(JsonArray found, int offset, int limit) {
    JsonObject response = new JsonObject();
    JsonArray page = page(found, offset, limit);
    response.add("data", page);
    JsonObject pagination = new JsonObject();
    pagination.addProperty("total_count", found.size());
    pagination.addProperty("count", page.size());
    pagination.addProperty("offset", offset);
    response.add("pagination", pagination);
    return ok(response);
  }

  // ---- photo effects: the posted picture posterised (cartoon) or with its background colour made clear

  private MockResponse effect(RecordedRequest request, boolean removeBackground) {
    String authorization = request.getHeader("authorization");
    if (authorization == null || !authorization.startsWith("Token ")) {
      return new MockResponse().setResponseCode(401);
    }
    byte[] picture = multipartFile(request);
    BufferedImage in;
    try {
      in = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
    } catch (IOException e) {
      in = null;
    }
    if (in == null) {
      return new MockResponse().setResponseCode(422).setBody("{\"message\":\"no picture\"}");
    }
    BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
    int background = in.getRGB(0, 0);
    for (int y = 0; y < in.getHeight(); y++) {
      for (int x = 0; x < in.getWidth(); x++) {
        int rgb = in.getRGB(x, y);
        if (removeBackground) {
          out.setRGB(x, y, near(rgb, background) ? 0 : rgb | 0xff000000);
        } else {
          out.setRGB(x, y, 0xff000000 | (rgb & 0xc0c0c0) | 0x202020);
        }
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    try {
      ImageIO.write(out, "png", png);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    String id = UUID.randomUUID() + ".png";
    effects.put(id, png.toByteArray());
    JsonObject reply = new JsonObject();
    reply.addProperty("message", "success");
    reply.addProperty("url", baseUrl + "/effects/" + id);
    return ok(reply);
  }

  private static boolean near(int a, int b) {
    int d = 0;
    for (int shift = 0; shift < 24; shift += 8) {
      d += Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff));
    }
    return d < 48;
  }

  private static byte[] multipartFile(RecordedRequest request) {
    String type = request.getHeader("Content-Type");
    int at = type == null ? -1 : type.indexOf("boundary=");
    if (at < 0) {
      return null;
    }
    byte[] body = request.getBody().readByteArray();
    byte[] boundary = ("\r\n--" + type.substring(at + 9)).getBytes(StandardCharsets.US_ASCII);
    int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0);
    int end = start < 0 ? -1 : indexOf(body, boundary, start);
    return end < 0 ? null : java.util.Arrays.copyOfRange(body, start + 4, end);
  }

  private static int indexOf(byte[] data, byte[] what, int from) {
    outer:
    for (int i = from; i <= data.length - what.length; i++) {
      for (int j = 0; j < what.length; j++) {
        if (data[i + j] != what[j]) continue outer;
      }
      return i;
    }
    return -1;
  }

  private MockResponse effectResult(String id) {
    byte[] png = effects.get(id);
    return png == null ? notFound() : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
  }

  // ---- cricket: each score request bowls the match's next ball from its data

  private MockResponse score(String matchId) {
    JsonObject match = dataJson("cricket_match_" + matchId + ".json").getAsJsonObject();
    JsonArray balls = match.getAsJsonArray("balls");
    int bowled = ballsBowled.merge(matchId, 1, (a, b) -> Math.min(a + b, balls.size()));
    int runs = 0, wickets = 0;
    for (int i = 0; i < bowled; i++) {
      String ball = balls.get(i).getAsString();
      if (ball.equals("W")) wickets++; else runs += Integer.parseInt(ball);
    }
    String overs = (bowled / 6) + "." + (bowled % 6);
    JsonObject batting = new JsonObject();
    batting.addProperty("score", runs + "/" + wickets + " (" + overs + ")");
    batting.add("scores", innings(runs + "/" + wickets, overs));
    batting.add("Team", match.get("batting"));
    JsonObject bowling = new JsonObject();
    String bowlingScore = match.get("bowling_score").getAsString();
    bowling.addProperty("score", bowlingScore);
    bowling.add("scores", innings(bowlingScore.replaceAll(" .*", ""), bowlingScore.replaceAll(".*\\((.*)\\)", "$1")));
    bowling.add("Team", match.get("bowling"));
    JsonObject period = new JsonObject();
    period.addProperty("@type", "Period");
    JsonArray competitors = new JsonArray();
    competitors.add(batting);
    competitors.add(bowling);
    period.add("competitors", competitors);
    JsonObject sportsMatch = new JsonObject();
    sportsMatch.addProperty("@type", "SportsMatch");
    sportsMatch.addProperty("name", str(match, "name"));
    sportsMatch.addProperty("series", str(match, "series"));
    sportsMatch.addProperty("status", bowled < balls.size() ? "live" : "completed");
    sportsMatch.addProperty("live_match", bowled < balls.size());
    sportsMatch.addProperty("statusText", str(match.getAsJsonObject("batting"), "name") + " " + runs + "/" + wickets
        + " after " + overs + " overs");
    JsonArray periods = new JsonArray();
    if (match.has("first_innings")) { // a two-innings match: both sides' first innings, then the second innings
      periods.add(firstInnings(match));
    }
    periods.add(period);
    sportsMatch.add("period", periods);
    sportsMatch.add("commentary", commentary(balls, bowled));
    sportsMatch.add("current_over", currentOver(balls, bowled));
    JsonObject event = new JsonObject();
    event.addProperty("@context", "http://schema.org");
    event.addProperty("@type", "BroadcastEvent");
    event.addProperty("startDate", str(match, "startDate"));
    event.add("broadcastOfEvent", sportsMatch);
    return ok(event);
  }

  /** The period of a two-innings match's first innings, each side's "score (overs)" given in "first_innings". */
  private static JsonObject firstInnings(JsonObject match) {
    JsonArray competitors = new JsonArray();
    for (String side : new String[]{"batting", "bowling"}) {
      String score = str(match.getAsJsonObject("first_innings"), side);
      JsonObject competitor = new JsonObject();
      competitor.addProperty("score", score);
      competitor.add("scores", innings(score.replaceAll(" .*", ""), score.replaceAll(".*\\((.*)\\)", "$1")));
      competitor.add("Team", match.get(side));
      competitors.add(competitor);
    }
    JsonObject period = new JsonObject();
    period.addProperty("@type", "Period");
    period.add("competitors", competitors);
    return period;
  }

  /** The balls bowled so far as the app reads the commentary: newest first, with runs, four/six and wicket. */
  private static JsonArray commentary(JsonArray balls, int bowled) {
    JsonArray commentary = new JsonArray();
    for (int i = bowled - 1; i >= 0; i--) {
      String ball = balls.get(i).getAsString();
      boolean wicket = ball.equals("W");
      JsonObject entry = new JsonObject();
      entry.addProperty("id", String.valueOf(i + 1));
      entry.addProperty("over", (i / 6) + "." + (i % 6 + 1));
      entry.addProperty("runs", wicket ? "0" : ball);
      entry.addProperty("is_ball", true);
      entry.addProperty("is_boundary", ball.equals("4") || ball.equals("6"));
      entry.addProperty("is_wicket", wicket);
      entry.addProperty("commentary", wicket ? "Out!" : ball.equals("0") ? "No run." : ball + (ball.equals("1") ? " run." : " runs."));
      commentary.add(entry);
    }
    return commentary;
  }

  /** The balls of the over in progress, as shown in the score card: "1", "4", "w" ... */
  private static JsonArray currentOver(JsonArray balls, int bowled) {
    JsonArray over = new JsonArray();
    int start = bowled == 0 ? 0 : ((bowled - 1) / 6) * 6;
    for (int i = start; i < bowled; i++) {
      over.add(balls.get(i).getAsString().toLowerCase());
    }
    return over;
  }

  /** One innings as the app reads a competitor's scores: [{"score": "45/2", "overs": "5.3"}]. */
  private static JsonArray innings(String score, String overs) {
    JsonObject innings = new JsonObject();
    innings.addProperty("score", score);
    innings.addProperty("overs", overs);
    JsonArray scores = new JsonArray();
    scores.add(innings);
    return scores;
  }

  // ---- URL shorteners

  private MockResponse bitlyShorten(String longUrl, String login, String apiKey) {
    // the stand-in's own login and key, the ones the Remote Config stand-in's template hands the app
    JsonObject config = dataJson("remote_config.json").getAsJsonObject().getAsJsonObject("parameters");
    if (!str(config.getAsJsonObject("bitly_username").getAsJsonObject("defaultValue"), "value").equals(login)
        || !str(config.getAsJsonObject("bitly_apikey").getAsJsonObject("defaultValue"), "value").equals(apiKey)) {
      return ok(GSON.fromJson("{\"errorCode\":500,\"errorMessage\":\"INVALID_LOGIN\",\"statusCode\":\"ERROR\"}", JsonObject.class));
    }
    if (longUrl == null) {
      return ok(GSON.fromJson("{\"errorCode\":500,\"errorMessage\":\"MISSING_ARG_URI\",\"statusCode\":\"ERROR\"}", JsonObject.class));
    }
    String code = shortCode(longUrl);
    shortUrls.put(code, longUrl);
    JsonObject hash = new JsonObject();
    hash.addProperty("hash", code);
    hash.addProperty("shortCNAMEUrl", baseUrl + "/s/" + code);
    hash.addProperty("shortKeywordUrl", "");
    hash.addProperty("shortUrl", baseUrl + "/s/" + code);
    hash.addProperty("userHash", code);
    JsonObject results = new JsonObject();
    results.add(longUrl, hash);
    JsonObject reply = new JsonObject();
    reply.addProperty("errorCode", 0);
    reply.addProperty("errorMessage", "");
    reply.addProperty("statusCode", "OK");
    reply.add("results", results);
    return ok(reply);
  }

  private MockResponse googleShorten(JsonObject body) {
    String longUrl = str(body, "longUrl");
    String code = shortCode(longUrl);
    shortUrls.put(code, longUrl);
    JsonObject reply = new JsonObject();
    reply.addProperty("kind", "urlshortener#url");
    reply.addProperty("id", baseUrl + "/s/" + code);
    reply.addProperty("longUrl", longUrl);
    return ok(reply);
  }

  private MockResponse googleExpand(String shortUrl) {
    String code = shortUrl == null ? "" : shortUrl.substring(shortUrl.lastIndexOf('/') + 1);
    String longUrl = shortUrls.get(code);
    if (longUrl == null) {
      return notFound();
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("kind", "urlshortener#url");
    reply.addProperty("id", shortUrl);
    reply.addProperty("longUrl", longUrl);
    reply.addProperty("status", "OK");
    return ok(reply);
  }

  private MockResponse expand(String code) {
    String longUrl = shortUrls.get(code);
    return longUrl == null ? notFound() : new MockResponse().setResponseCode(301).setHeader("Location", longUrl);
  }

  private static String shortCode(String longUrl) {
    return Integer.toString(longUrl.hashCode() & 0x7fffffff, 36);
  }

  // ---- helpers

  private String substitute(String text) {
    return text.replace("{base}", baseUrl);
  }

  private JsonElement dataJson(String name) {
    String text = StandInServer.readText(name);
    if (text == null) {
      throw new IllegalArgumentException("no data " + name);
    }
    return JsonParser.parseString(substitute(text));
  }

  private static JsonElement json(RecordedRequest request) {
    return JsonParser.parseString(request.getBody().readUtf8());
  }

  private static MockResponse ok(JsonElement body) {
    return new MockResponse().setHeader("Content-Type", "application/json").setBody(body == null ? "null" : body.toString());
  }

  private static MockResponse notFound() {
    return new MockResponse().setResponseCode(404);
  }

  private static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
    JsonArray kept = new JsonArray();
    for (JsonElement item : items) {
      if (keep.test(item.getAsJsonObject())) kept.add(item);
    }
    return kept;
  }

  private static JsonArray page(JsonArray items, int offset, int limit) {
    JsonArray page = new JsonArray();
    for (int i = Math.max(0, offset); i < items.size() && page.size() < limit; i++) {
      page.add(items.get(i));
    }
    return page;
  }

  private static JsonArray sorted(JsonArray items, String field) {
    List<JsonElement> list = new ArrayList<>();
    items.forEach(list::add);
    list.sort(Comparator.comparingDouble((JsonElement e) -> num(e.getAsJsonObject(), field, 0)).reversed());
    JsonArray out = new JsonArray();
    list.forEach(out::add);
    return out;
  }

  /** Whether any word of the query is in one of the fields (text, or an array of texts). */
  private static boolean matches(JsonObject item, String query, String... fields) {
    if (query == null || query.trim().isEmpty()) {
      return true;
    }
    StringBuilder text = new StringBuilder();
    for (String field : fields) {
      JsonElement value = item.get(field);
      if (value != null) text.append(' ').append(value.isJsonArray() ? value.toString() : value.getAsString());
    }
    String haystack = text.toString().toLowerCase(Locale.ROOT);
    for (String word : query.toLowerCase(Locale.ROOT).split("[\\s+,]+")) {
      if (!word.isEmpty() && haystack.contains(word)) return true;
    }
    return false;
  }

  private static List<String> strings(JsonElement array) {
    List<String> out = new ArrayList<>();
    if (array != null && array.isJsonArray()) {
      for (JsonElement e : array.getAsJsonArray()) {
        if (!e.isJsonNull()) out.add(e.getAsString());
      }
    }
    return out;
  }

  private static String str(JsonObject object, String field) {
    JsonElement value = object == null ? null : object.get(field);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  private static int num(JsonObject object, String field, int otherwise) {
    JsonElement value = object.get(field);
    return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
  }

  private static int intParam(HttpUrl url, String name, int otherwise) {
    String value = url.queryParameter(name);
    return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
  }

  private static String b64(byte[] data) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
  }
}
