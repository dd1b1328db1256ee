/*
 * Builds and caches the app's HTTP stack: three OkHttpClients, for internal services, third-party
 * APIs and image loading, plus the Retrofit service interfaces built on them, each created on
 * first request and then reused. Base URLs for the internal services come from
 * EditableConfigurations. When remote config announces an update, checkAndUpdateServices stores
 * any changed valid URL and nulls the matching cached service, so its next accessor rebuilds it
 * against the new address. The internal client adds API-key injection, logging and RateLimiter on
 * top of the shared header setup; the image client sends an image Accept header instead of JSON.
 */
package com.priroto.xploree.net.services;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.GsonBuilder;
import com.priroto.api.bus.RxEventBus;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.model.ThemesDeserializer;
import com.priroto.ime.model.ThemesSerializer;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.HttpHeadersDownloadManager;
import com.priroto.xploree.model.HttpHeadersInfo;
import com.priroto.xploree.net.RateLimiter;
import com.priroto.xploree.net.RequestHeadersInjector;
import com.priroto.xploree.net.ServiceLogger;
import com.priroto.xploree.utils.CacheClearUtils;
import com.priroto.xploree.utils.EditableConfigurations;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class KptServiceProvider {

    private static final String GLIDE_ACCEPT_HEADER = "image/*";

    private static final int TIMEOUT = 20000;
    /**
     * Cached service instances; null means not yet built or cleared by checkAndUpdateServices, and
     * the matching synchronized accessor then rebuilds it.
     */
    private static KptApiService kptApiService;
    private static XploreeService xploreeService;
    private static KPTBitlyServiceAPI bitlyServiceAPI;
    private static KPTGoogleServiceAPI googleServiceAPI;
    private static KPTShareServiceAPI kptShareServiceAPI;

    /**
     * okHttpClient serves the internal services, extOkHttpClient the shortener APIs and
     * glideOkHttpClient image loading; the shown code never resets them, so URL changes keep using
     * the same clients.
     */
    private static OkHttpClient okHttpClient;
    private static OkHttpClient extOkHttpClient;
    private static OkHttpClient glideOkHttpClient;

    /**
     * Appended to any User-Agent already on a request, or used alone when there is none; the
     * leading space separates it from the existing value.
     */
    public static final String XPL_USER_AGENT = " XPL_V5.2.1_1276";
    private static final String USER_AGENT = "User-Agent";
    private static final String ACCEPT = "Accept";
    private static final String APPLICATION_JSON = "application/json";

    static {
        // Runs once, when the class is first loaded: every remote config update event triggers
        // checkAndUpdateServices on the io scheduler.
        RxEventBus.observableForEvent(KptFirebaseRemoteConfig.RemoteConfigUpdateEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<KptFirebaseRemoteConfig.RemoteConfigUpdateEvent>() {
                    @Override
                    public void accept(KptFirebaseRemoteConfig.RemoteConfigUpdateEvent remoteConfigUpdateEvent) throws Exception {
                        checkAndUpdateServices();
                    }
                });
    }

    /**
     * Uses the same User-Agent and downloaded-header scheme as addRequestHeaders, but with an
     * image Accept value.
     */
    private static void addGlideRequestHeaders(final Context context, OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                String userAgent = request.header(USER_AGENT);
                // For example, an incoming User-Agent of Foo yields Foo followed by
                // XPL_USER_AGENT.
                userAgent = userAgent == null ? XPL_USER_AGENT : userAgent + XPL_USER_AGENT;
                requestBuilder.addHeader(USER_AGENT, userAgent);
                requestBuilder.addHeader(ACCEPT, GLIDE_ACCEPT_HEADER);

                // Extra headers come from the downloaded list and are added in list order; a null
                // or empty list adds none.
                ArrayList<HttpHeadersInfo.HttpHeaders> httpHeaderses = HttpHeadersDownloadManager.getHttpHeadersList(context);
                if (httpHeaderses != null && httpHeaderses.size() > 0) {
                    for (int j = 0; j < httpHeaderses.size(); j++) {
                        requestBuilder.addHeader(httpHeaderses.get(j).getKey(), httpHeaderses.get(j).getValue());
                    }
                }
                return chain.proceed(requestBuilder.build());
            }
        });
    }

    /**
     * Sends ServiceLogger output to Timber at debug level; it sees only the headers set by
     * interceptors added before it on the builder.
     */
    public static void addLoggingInterceptors(Context context, OkHttpClient.Builder builder) {
        ServiceLogger loggingInterceptor = new ServiceLogger(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Timber.d(message);
            }
        });
        loggingInterceptor.setLevel(ServiceLogger.Level.EXCLUDE_RESPONE_BODY);
        builder.addInterceptor(loggingInterceptor);
    }

    private static void addRequestHeaders(final Context context, OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                String userAgent = request.header(USER_AGENT);
                userAgent = userAgent == null ? XPL_USER_AGENT : userAgent + XPL_USER_AGENT;
                requestBuilder.addHeader(USER_AGENT, userAgent);
                requestBuilder.addHeader(ACCEPT, APPLICATION_JSON);

                // Any exception while reading the header list is logged, and the request still
                // goes out with the User-Agent and Accept headers already set.
                try {
                    ArrayList<HttpHeadersInfo.HttpHeaders> httpHeaderses = HttpHeadersDownloadManager.getHttpHeadersList(context);
                    if (httpHeaderses != null && httpHeaderses.size() > 0) {
                        for (int j = 0; j < httpHeaderses.size(); j++) {
                            requestBuilder.addHeader(httpHeaderses.get(j).getKey(), httpHeaderses.get(j).getValue());
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e, "something went wrong while injecting request headers");
                }

                return chain.proceed(requestBuilder.build());
            }
        });
    }

    /**
     * Built against the auth server URL read at first call; after that URL changes,
     * checkAndUpdateServices nulls it so the next call rebuilds it.
     */
    public static synchronized KptApiService apiServices(Context context) {
        if (kptApiService == null) {
            kptApiService = provideRetrofit(context, EditableConfigurations.getAuthServerUrl(context)).create(KptApiService.class);

        }
        return kptApiService;
    }

    public static synchronized KPTBitlyServiceAPI bitlyAPIService(Context context) {
        if (bitlyServiceAPI == null) {
            // Uses the external client, so none of the internal client's API-key injection,
            // logging or rate limiting applies.
            bitlyServiceAPI = provideExternalRetrofit(context,"https://api.bit.ly").create(KPTBitlyServiceAPI.class);
        }
        return bitlyServiceAPI;
    }

    /**
     * Compares the api_url, discovery_url and services_url remote values with the stored base
     * URLs. For each one that is non-null, different and ends in a slash, it persists the new URL
     * and drops the cached service that depends on it.
     */
    private static void checkAndUpdateServices() {

        try {
            Timber.d("Checking server url updates");
            KptFirebaseRemoteConfig remoteConfig = KptFirebaseRemoteConfig.getInstance();
            String authBaseUrlRemote = remoteConfig.getValueForKey("api_url");
            String discoveryBaseUrlRemote = remoteConfig.getValueForKey("discovery_url");
            String miscBaseUrlRemote = remoteConfig.getValueForKey("services_url");

            String authBaseUrlLocal = EditableConfigurations.getAuthServerUrl(remoteConfig.getContext());
            String discoveryBaseUrlLocal = EditableConfigurations.getDiscoveryServerUrl(remoteConfig.getContext());
            String miscBaseUrlLocal = EditableConfigurations.getMiscServerUrl(remoteConfig.getContext());

            // A null remote value, or one failing isValidUrl, keeps the current URL and service.
            if (authBaseUrlRemote != null && !authBaseUrlLocal.equals(authBaseUrlRemote) && isValidUrl(authBaseUrlRemote)) {
                Timber.d("Auth url updated to %s", authBaseUrlRemote);
                EditableConfigurations.setAuthServerUrl(remoteConfig.getContext(), authBaseUrlRemote);
                // Only the reference is cleared; the next apiServices call builds a fresh Retrofit
                // on the new base URL.
                kptApiService = null;
            }
            if (discoveryBaseUrlRemote != null && !discoveryBaseUrlLocal.equals(discoveryBaseUrlRemote) && isValidUrl(discoveryBaseUrlRemote)) {
                Timber.d("Discovery url updated to %s", discoveryBaseUrlRemote);

                // Stored data is cleared before the new discovery URL is saved, and the discovery
                // engine is reset with the shared internal client so it targets the new server.
                CacheClearUtils.clearData(remoteConfig.getContext());
                EditableConfigurations.setDiscoveryServerUrl(remoteConfig.getContext(), discoveryBaseUrlRemote);
                DiscoveryEngine.resetDiscoveryService(remoteConfig.getContext(), discoveryBaseUrlRemote, getInternalOkHttpClient(remoteConfig.getContext()));
                kptShareServiceAPI = null;
            }
            if (miscBaseUrlRemote != null && !miscBaseUrlLocal.equals(miscBaseUrlRemote) && isValidUrl(miscBaseUrlRemote)) {
                Timber.d("misc url updated to %s", miscBaseUrlRemote);
                EditableConfigurations.setMiscServerUrl(remoteConfig.getContext(), miscBaseUrlRemote);
                // shareAPIService is not reset here, since it is built on the discovery URL.
                xploreeService = null;
            }
        } catch (Exception e) {
            // Any failure skips the remaining checks; URLs already persisted before it stay
            // changed.
            Timber.e(e, "Exception while updating server urls");
        }
    }

    /**
     * Shared setup for the external and internal clients: persistent cookies (skipped with a log
     * if the jar fails), ServiceInterceptors, HTTP/1.1 only, the User-Agent, Accept and
     * downloaded-header interceptor, and the TLS socket factory. Interceptors run in the order
     * added, so any added later see these headers.
     */
    public static Builder getDefaultBuilder(Context context) {
        Builder builder = new Builder();
        try {
            builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
        } catch (Exception e) {
            Timber.e(e, "Error while initialzing persistent cookie jar");
        }
        ServiceInterceptors.addInterceptors(builder);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        addRequestHeaders(context, builder);
        setSocketFactory(context, builder);
        return builder;
    }

    /**
     * Client for third-party APIs: the shared setup only, with no API key, logging or rate
     * limiting.
     */
    public static OkHttpClient getExternalOkHttpClient(Context context) {
        if (extOkHttpClient == null) {
            Builder builder = getDefaultBuilder(context);
            extOkHttpClient = builder.build();
        }
        return extOkHttpClient;
    }

    /**
     * Mirrors getDefaultBuilder but installs the image header interceptor in place of the JSON
     * one.
     */
    public static Builder getGlideBuilder(Context context) {
        Builder builder = new Builder();
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
        ServiceInterceptors.addInterceptors(builder);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        addGlideRequestHeaders(context, builder);
        setSocketFactory(context, builder);
        return builder;
    }

    public static OkHttpClient getGlideOkHttpClient(Context context) {
        if (glideOkHttpClient == null) {
            Builder builder = getGlideBuilder(context);
            glideOkHttpClient = builder.build();
        }
        return glideOkHttpClient;
    }

    /**
     * Built once. After the shared interceptors come API-key injection, logging and then rate
     * limiting, so the logger records the injected headers and also any synthetic 429 the limiter
     * returns.
     */
    public static OkHttpClient getInternalOkHttpClient(Context context) {
        if (okHttpClient == null) {
            Builder builder = getDefaultBuilder(context);
            builder.addInterceptor(new Interceptor() {

                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(RequestHeadersInjector.inject(chain.request()));
                }
            });
            addLoggingInterceptors(context, builder);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response;
                    // While limited, no network call is made and a synthetic 429 is returned; that
                    // response never reaches start, so it does not extend the deadline.
                    if (RateLimiter.shouldLimit()) {
                        response = RateLimiter.getResponse(chain.request());
                    } else {
                        response = chain.proceed(chain.request());
                        // Every non-2xx response goes to start, which acts only on 429; every
                        // success clears the pause.
                        if (!response.isSuccessful()) {
                            RateLimiter.start(response);
                        } else {
                            RateLimiter.stop();
                        }
                    }
                    return response;
                }
            });
            // A 10-second read timeout applies to this client only; the others keep OkHttp's
            // default.
            builder.readTimeout(10,TimeUnit.SECONDS);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public static synchronized KPTGoogleServiceAPI googleAPIService(Context context) {
        if (googleServiceAPI == null) {
            googleServiceAPI = provideExternalRetrofit(context,"https://www.googleapis.com").create(KPTGoogleServiceAPI.class);
        }
        return googleServiceAPI;
    }

    // A url is accepted only when it ends with a trailing slash (empty last path segment)
    static boolean isValidUrl(String url) {
        // For example, a base ending in /api/ has path segments api and an empty string, so it
        // passes; the same base without the final slash ends in api and fails.
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl != null && "".equals(httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1));

    }

    private static synchronized Retrofit provideExternalRetrofit(Context context, String baseUrl) {
        return new Retrofit.Builder().client(getExternalOkHttpClient(context)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(ThemeModel.class, new ThemesDeserializer()).registerTypeAdapter(ThemeModel.class, new ThemesSerializer()).create())).baseUrl(baseUrl).build();

    }
    /**
     * Uses the same converter setup as provideExternalRetrofit but over the internal client, so
     * requests get API-key injection, logging and rate limiting.
     */
    private static synchronized Retrofit provideRetrofit(Context context, String baseUrl) {
        return new Retrofit.Builder().client(getInternalOkHttpClient(context)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(ThemeModel.class, new ThemesDeserializer()).registerTypeAdapter(ThemeModel.class, new ThemesSerializer()).create())).baseUrl(baseUrl).build();

    }

    /**
     * On Android M and later, installs a platform socket factory with a 20000 ms handshake timeout
     * and a persistent session cache; earlier versions keep OkHttp's default TLS setup.
     */
    private static void setSocketFactory(Context context, Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SSLCertificateSocketFactory socketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(20000, new SSLSessionCache(context));
            try {
                // Session tickets are enabled on a socket created just for this call; a failure is
                // logged and the factory is still installed.
                socketFactory.setUseSessionTickets(socketFactory.createSocket(), true);
            } catch (IOException e) {
                Timber.e(e, "Exception while setting use session tickets");
            }
            // OkHttp takes a trust manager together with a custom socket factory; here it is the
            // system default one.
            builder.sslSocketFactory(socketFactory, systemDefaultTrustManager());
        }
    }

    /**
     * Built on the discovery URL, and nulled by checkAndUpdateServices when that URL changes.
     */
    public static synchronized KPTShareServiceAPI shareAPIService(Context context) {
        if (kptShareServiceAPI == null) {
            kptShareServiceAPI = provideRetrofit(context, EditableConfigurations.getDiscoveryServerUrl(context)).create(KPTShareServiceAPI.class);
        }
        return kptShareServiceAPI;
    }

    /**
     * Returns the platform's default X509 trust manager for the system key store. Anything other
     * than exactly one X509TrustManager throws IllegalStateException, and a
     * GeneralSecurityException becomes an AssertionError.
     */
    private static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }
    /**
     * Built on the misc services URL read at first call, and rebuilt after checkAndUpdateServices
     * clears it.
     */
    public static synchronized XploreeService xploreeServices(Context context) {
        if (xploreeService == null) {
            xploreeService = provideRetrofit(context, EditableConfigurations.getMiscServerUrl(context)).create(XploreeService.class);

        }
        return xploreeService;
    }

}
