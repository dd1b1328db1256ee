package com.priroto.standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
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
 *   sends only those names to it (CONNECT), its certificate is signed by the root that every stand-in of this
 *   JVM shares and that only {@link #trustThisRun()} trusts, and data/hosts (for -Djdk.net.hosts.file) points
 *   them at this machine.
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

  /**
   * What the host set for the whole JVM is kept in its system properties (Robolectric loads this class anew for each
   * sandbox): the trust store that {@link #trustThisRun()} wrote, which also holds the root's key, and the port of
   * the tunnel of the stand-in running now.
   */
  private static final String PASSWORD = "standin";
  private static final String TUNNEL_PORT = "standin.tunnel.port";

  private final MockWebServer plain = new MockWebServer();
  private final MockWebServer tunnel = new MockWebServer();
  private final HeldCertificate root;
  private final StandInDispatcher dispatcher;

  public StandInServer() {
    root = trustedRoot();
    dispatcher = new StandInDispatcher(root);
  }

  /** The root this JVM trusts, which every stand-in of the run shares; a new one when the host trusts none. */
  private static HeldCertificate trustedRoot() {
    String store = System.getProperty("javax.net.ssl.trustStore");
    if (store != null && PASSWORD.equals(System.getProperty("javax.net.ssl.trustStorePassword"))) {
      try (InputStream in = new FileInputStream(store)) {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(in, PASSWORD.toCharArray());
        X509Certificate certificate = (X509Certificate) keys.getCertificate("stand-in-root");
        PrivateKey key = (PrivateKey) keys.getKey("stand-in-root-key", PASSWORD.toCharArray());
        return new HeldCertificate(new KeyPair(certificate.getPublicKey(), key), certificate);
      } catch (IOException | GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
    return new HeldCertificate.Builder().certificateAuthority(0).rsa2048().commonName("stand-in root").build();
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
    System.setProperty(TUNNEL_PORT, String.valueOf(tunnel.getPort()));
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
   * The host's part, as a device's network and CA store: makes this JVM route the fixed host names to the tunnel
   * of the stand-in running now (whichever is started later) and trust only the stand-ins' root for TLS (a trust
   * store written for this run, read by TrustManagerFactory.init(null) as the app's clients build). The host
   * (src/test/java/com/priroto/host/ShadowApplicationProviders) calls it before the app starts, so the clients the
   * app builds at its start reach the stand-in. Set once for the JVM.
   */
  public static synchronized void trustThisRun() throws Exception {
    if (PASSWORD.equals(System.getProperty("javax.net.ssl.trustStorePassword"))) {
      return;
    }
    HeldCertificate root = trustedRoot();
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    store.setCertificateEntry("stand-in-root", root.certificate());
    store.setKeyEntry("stand-in-root-key", root.keyPair().getPrivate(), PASSWORD.toCharArray(),
        new Certificate[] {root.certificate()});
    File file = File.createTempFile("standin-trust", ".p12");
    file.deleteOnExit();
    try (FileOutputStream out = new FileOutputStream(file)) {
      store.store(out, PASSWORD.toCharArray());
    }
    System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
    System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    final ProxySelector previous = ProxySelector.getDefault();
    ProxySelector.setDefault(new ProxySelector() {
      @Override public List<Proxy> select(URI uri) {
        String port = System.getProperty(TUNNEL_PORT);
        if (port != null && uri.getHost() != null && FIXED_HOSTS.contains(uri.getHost().toLowerCase())) {
          return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(port))));
        }
        return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
      }

      @Override public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
      }
    });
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

  /** Images are answered only once released, as over a slow network (tests). */
  public void holdImages(boolean held) {
    dispatcher.holdImages(held);
  }

  /** How many requests reached this path (tests). */
  public int requests(String path) {
    return dispatcher.requests(path);
  }

  public void shutdown() throws IOException {
    if (String.valueOf(tunnel.getPort()).equals(System.getProperty(TUNNEL_PORT))) {
      System.clearProperty(TUNNEL_PORT);
    }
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
