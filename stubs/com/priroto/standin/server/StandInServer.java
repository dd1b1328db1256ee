package com.priroto.standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stands in for the app's servers, which can't be had here: discovery, auth, misc, the files-info CDN, the
 * language add-ons CDN, the GIF and sticker sources, photo effects, cricket schedule and scores, user locations
 * and the URL shorteners. One {@link StandInDispatcher} does their work on the data beside it
 * (data/ in this folder) and on what it receives.
 *
 * Two okhttp mockwebservers on 127.0.0.1, free ports:
 * - {@link #url()}: plain http for the servers the app takes from its settings (EditableConfigurations,
 *   remote config): discovery "/", auth "/token" and "/users/{id}/profile", misc "/moments/1.8/...",
 *   files-info "/files_info/...", add-ons "/addons/...".
 * - a TLS tunnel proxy for the host names fixed in code ({@link #FIXED_HOSTS}): {@link #proxySelector()}
 *   sends only those names to it (CONNECT), its certificate is signed by a root that only
 *   {@link #trustThisRun()} trusts, and data/hosts (for -Djdk.net.hosts.file) points them at this machine.
 */
public final class StandInServer {

  /** Host names that the code holds with no setting. */
  public static final List<String> FIXED_HOSTS = Collections.unmodifiableList(Arrays.asList(
      "images.media-proxy.example", "images.service.example", "images.imagehost.example",
      "partnerapis.kulfyapp.com", "effects.api.example", "cdn.example", "api.bit.ly",
      "www.googleapis.com", "accounts.google.com"));

  /** Held so that its level stays: a line a request would drown the run's own output. */
  private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

  static {
    MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
  }

  private final MockWebServer plain = new MockWebServer();
  private final MockWebServer tunnel = new MockWebServer();
  private final HeldCertificate root;
  private final StandInDispatcher dispatcher;

  public StandInServer() {
    root = new HeldCertificate.Builder().certificateAuthority(0).rsa2048().commonName("stand-in root").build();
    dispatcher = new StandInDispatcher(root);
  }

  public StandInServer start() throws IOException {
    InetAddress loopback = InetAddress.getByName("127.0.0.1");
    HeldCertificate.Builder serverCert = new HeldCertificate.Builder().signedBy(root).commonName("stand-in");
    for (String host : FIXED_HOSTS) {
      serverCert.addSubjectAlternativeName(host);
    }
    HandshakeCertificates serverTls = new HandshakeCertificates.Builder()
        .heldCertificate(serverCert.build(), root.certificate()).build();
    tunnel.useHttps(serverTls.sslSocketFactory(), true);
    tunnel.setDispatcher(dispatcher.forTunnel());
    tunnel.start(loopback, 0);
    plain.setDispatcher(dispatcher);
    plain.start(loopback, 0);
    dispatcher.setBaseUrl(url());
    return this;
  }

  /** Base URL of the settings-driven servers, without a trailing slash, e.g. http://127.0.0.1:40123 */
  public String url() {
    return "http://127.0.0.1:" + plain.getPort();
  }

  /** Routes the fixed host names through the TLS stand-in, everything else as before. */
  public ProxySelector proxySelector() {
    final ProxySelector previous = ProxySelector.getDefault();
    final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", tunnel.getPort()));
    return new ProxySelector() {
      @Override public List<Proxy> select(URI uri) {
        if (uri.getHost() != null && FIXED_HOSTS.contains(uri.getHost().toLowerCase())) {
          return Collections.singletonList(proxy);
        }
        return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
      }

      @Override public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
      }
    };
  }

  /**
   * Makes this JVM route the fixed host names here and trust only the stand-in's root for TLS (a trust store
   * written for this run, read by TrustManagerFactory.init(null) as the app's clients build). Call it before
   * the app builds its first client.
   */
  public StandInServer trustThisRun() throws Exception {
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    store.setCertificateEntry("stand-in-root", root.certificate());
    File file = File.createTempFile("standin-trust", ".p12");
    file.deleteOnExit();
    try (FileOutputStream out = new FileOutputStream(file)) {
      store.store(out, "standin".toCharArray());
    }
    System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
    System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    ProxySelector.setDefault(proxySelector());
    return this;
  }

  /** The root certificate, for a client that trusts it alone (tests). */
  public HeldCertificate root() {
    return root;
  }

  /** What the misc server holds for a device (its registrations and push id), or null (tests). */
  public com.google.gson.JsonObject device(String uniqueId) {
    return dispatcher.device(uniqueId);
  }

  /** The feedback the misc server received, oldest first (tests). */
  public List<com.google.gson.JsonObject> feedback() {
    return dispatcher.feedback();
  }

  public void shutdown() throws IOException {
    plain.shutdown();
    tunnel.shutdown();
  }

  static byte[] readData(String name) {
    try (InputStream in = StandInServer.class.getResourceAsStream("data/" + name)) {
      if (in == null) {
        return null;
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } catch (IOException e) {
      return null;
    }
  }

  static String readText(String name) {
    byte[] data = readData(name);
    return data == null ? null : new String(data, StandardCharsets.UTF_8);
  }

  /** The start: runs the stand-in until the process ends and prints where it listens. */
  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer().start();
    System.out.println("stand-in servers at " + server.url() + ", fixed hosts through 127.0.0.1:"
        + server.tunnel.getPort());
    Thread.currentThread().join();
  }
}
