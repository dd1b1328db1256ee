/*
 * Shortens share links built from a Thing and expands short links through URL-shortening services,
 * returning RxJava Observables. Credentials come from Firebase Remote Config: generateAuth, or its
 * static twin generateAuthFromConfig, emits an auth string, and the shortening or expanding step
 * maps that string into a blocking Retrofit call. getShortUrlObserver builds a share URL from the
 * Thing and sends it to Google or Bitly, falling back to the long URL when the reply carries no
 * short one. The nested classes model those services' requests and replies, and the
 * URLShortenService enum names each service by its host.
 */
package com.priroto.xploree.utils;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.net.services.KptServiceProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

public class KPTShorteningServices {

    /**
     * Static and mutable, so every instance and getBitlyUrl share one choice, which starts as
     * BITLY.
     */
    public static URLShortenService service = URLShortenService.BITLY;
    public static String GOOGLE_HOST = "goo.gl";
    public static String BITLY_HOST = "bit.ly";

    private static final String GOOGLE_SHORT_SERVICE_API = "google_short_api";

    private BitlyReply lastResponse = null;
    private final KptFirebaseRemoteConfig remoteConfigs = KptFirebaseRemoteConfig.getInstance();

    /**
     * Emits the auth string for a service: for GOO the remote-config API key as it is, for BITLY
     * "username:apikey" built from two config values, and for any other service a single empty
     * string. combineLatest emits only after both config values have arrived, and again whenever
     * either one changes.
     */
    public static Observable<String> generateAuthFromConfig(final KPTShorteningServices.URLShortenService service) {
        KptFirebaseRemoteConfig remoteConfig = KptFirebaseRemoteConfig.getInstance();
        switch (service) {
            case GOO:
                return remoteConfig.getRemoteConfigValueForString(GOOGLE_SHORT_SERVICE_API)
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(final String value) throws Exception {
                                return value;
                            }
                        });
            case JMP:
                break;
            case BITLY:
                return Observable.combineLatest(
                        remoteConfig.getRemoteConfigValueForString("bitly_username"),
                        remoteConfig.getRemoteConfigValueForString("bitly_apikey"),
                        new BiFunction<String, String, String>() {
                            @Override
                            public String apply(final String bitlyUser, final String bitlyApiKey) throws Exception {
                                return bitlyUser + ":" + bitlyApiKey;
                            }
                        });
        }
        return Observable.just("");
    }

    public class BitlyResult {
        public String hash,shortCNAMEUrl,shortKeywordUrl,shortUrl,userHash;
        public BitlyResult(String hash, String shortCNAMEUrl, String shortKeywordUrl,String shortUrl, String userHash)
        {
            this.hash = hash;
            this.shortCNAMEUrl = shortCNAMEUrl;
            this.shortKeywordUrl = shortKeywordUrl;
            this.shortUrl = shortUrl;
            this.userHash = userHash ;
        }
    }

    private String getBitlyUrl(){
        return "http://api."+service+"/shorten?version=2.0.1&longUrl=";
    }

    /**
     * Expands a short URL, handling only GOO, with a blocking execute() inside map.
     * subscribeOn(Schedulers.io()) subscribes the whole chain, config lookup included, on the io
     * scheduler.
     */
    public static Observable<String> getLongUrlObservable(final String shortUrl, final KPTShorteningServices.URLShortenService type, final Context context) {
        return generateAuthFromConfig(type).map(new Function<String, String>() {
            @Override
            public String apply(final String shortenServiceAuth) throws Exception {
                switch (type) {
                    case GOO:
                        try {
                            GoogleURLShortenResponse response = KptServiceProvider.googleAPIService(context)
                                    .getGoogleLongUrl(shortenServiceAuth, shortUrl).execute().body();
                            // A null body gives back the short URL unchanged; an IOException, or
                            // any service other than GOO, yields an empty string.
                            return response != null ? response.getLongURL() : shortUrl;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }

                return "";
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Gson model of Google's reply: id carries the short URL that getShortUrl reads, and longUrl
     * carries the expansion that getLongUrlObservable reads.
     */
    public class GoogleURLShortenResponse {
        @Expose
        String kind;

        @Expose
        String id;

        @Expose
        String longUrl;

        public String getId() {
            return id;
        }

        public String getKind() {
            return kind;
        }

        public String getLongURL(){
            return longUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setLongURL(String longURL) {
            this.longUrl = longURL;
        }
    }

    public class GoogleURLShortenRequest {
        @Expose
        String longUrl;

        public GoogleURLShortenRequest(String longUrl) {
            this.longUrl = longUrl;
        }

        /**
         * Replaces each backslash-quote pair with a plain quote and writes the result back into
         * the field, so this getter also changes state. Repeated calls return the same text once
         * no escaped quotes remain.
         */
        public String getLongUrl(){

            this.longUrl = longUrl.replace("\\\"", "\"");
            return this.longUrl;
        }

        public void setLongUrl(String longUrl) {
            this.longUrl = longUrl;
        }
    }

    /**
     * Parses a Bitly JSON reply by hand. The constructor throws JSONException if errorCode,
     * errorMessage, statusCode or results is missing, if there is no entry keyed by longUrl, or if
     * that entry lacks any of its five strings. The lookup uses the exact longUrl string, so it
     * must match the key the service returned.
     */
    public class BitlyReply {
        public Integer errorCode;
        public String errorMessage;
        public String statusCode;
        public BitlyResult result;
        public String longUrl;
        public BitlyReply(String longUrl,String message) throws JSONException
        {
            this.longUrl = longUrl;
            JSONObject json = null;
            json = new JSONObject(message);
            System.out.println("bitlyMessage :"+json);
            errorCode = json.getInt("errorCode");
            errorMessage= json.getString("errorMessage");
            statusCode= json.getString("statusCode");
            JSONObject resulObj = json.getJSONObject("results");
            JSONObject hashValue = resulObj.getJSONObject(longUrl);
            result = new BitlyResult( hashValue.getString("hash"),hashValue.getString("shortCNAMEUrl"),hashValue.getString("shortKeywordUrl"),hashValue.getString("shortUrl"),hashValue.getString("userHash"));
        }

        /**
         * Reads result, which the constructor always sets when it returns normally.
         */
        public String getShortUrl() {
            return result.shortUrl;
        }
    }

    /**
     * Gson model of the Bitly reply. results maps each long URL to its details, which Gson decodes
     * into a LinkedTreeMap because the value type is Object; getShortUrl casts to that type.
     */
    public class BitlyResponse {
        @Expose
        public Integer errorCode;

        @Expose
        public String errorMessage;

        @Expose
        public String statusCode;

        @Expose
        @SerializedName("results")
        public HashMap<String, Object> results;
    }

    /**
     * toString is overridden to give each service's host, and getBitlyUrl builds its endpoint from
     * it; name() still returns the constant name.
     */
    public static enum URLShortenService {
        BITLY {
            public String toString() {
                return "bit.ly";
            }
        },
        JMP {
            public String toString() {
                return "j.mp";
            }
        },
        GOO {
            public String toString() {
                return "goo.gl";
            }
        },
        KPT_DEV_SHARE_SERVER {
            public String toString() {
                return "app.shareapp-dev.example";
            }
        },
        KPT_SHARE_SERVER {
            public String toString() {
                return "app.shareapp.example";
            }
        }
    }

    /**
     * Fetches auth, then on the io scheduler encodes the Thing into a share URL and shortens it
     * with a blocking call. If the service is neither GOO nor BITLY, or an IOException is thrown
     * before the reply is read, the result stays the empty string.
     */
    private Observable<String> getShortUrl(final Thing model, final URLShortenService commonPrefs) {
        return generateAuth(commonPrefs).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String shortenServiceAuth) throws Exception{
                String result = "";
                String encodedlongUrl = getUrlEncoded(model);
                switch (commonPrefs) {
                    case GOO:
                        try {
                            GoogleURLShortenRequest googleURLShortenRequest = new GoogleURLShortenRequest(encodedlongUrl);
                            Response<GoogleURLShortenResponse> responseResponse = KptServiceProvider.googleAPIService(remoteConfigs.getContext()).getGoogleShortUrl(shortenServiceAuth, "application/json", googleURLShortenRequest).execute();
                            // A non-200 reply with an error body triggers exactly one retry with
                            // the description cleared. This changes the caller's Thing, while the
                            // fallback result still uses the URL encoded before the change.
                            if (responseResponse.code() != HttpURLConnection.HTTP_OK && responseResponse.errorBody() != null) {
                                if (model != null) {
                                    model.setDescription("");  // Retry without the description.
                                    googleURLShortenRequest = new GoogleURLShortenRequest(getUrlEncoded(model));
                                    responseResponse = KptServiceProvider.googleAPIService(remoteConfigs.getContext()).getGoogleShortUrl(shortenServiceAuth, "application/json", googleURLShortenRequest).execute();
                                }
                            }
                            GoogleURLShortenResponse googleURLShortenResponse = responseResponse.body();
                            // Without a response body the long URL is returned.
                            result = encodedlongUrl;
                            if (googleURLShortenResponse != null) {
                                result = googleURLShortenResponse.getId();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case BITLY:
                        try {
                            // The auth string is split on ":". If either token is missing,
                            // nextToken throws NoSuchElementException, which the IOException
                            // handler does not catch, so it reaches subscribers as an error.
                            StringTokenizer stringTokenizer = new StringTokenizer(shortenServiceAuth, ":");
                            final String userName = stringTokenizer.nextToken();
                            final String apiKey = stringTokenizer.nextToken();
                            BitlyResponse bitlyResponse = KptServiceProvider.bitlyAPIService(remoteConfigs.getContext()).
                                    getbitlyShortUrl(encodedlongUrl, "json", userName, apiKey).execute().body();
                            // Without a short URL in the response the long URL is returned.
                            result = encodedlongUrl;
                            if (bitlyResponse != null) {
                                // Results are keyed by the exact long URL that was sent; a missing
                                // entry leaves the long URL as the result.
                                LinkedTreeMap results = (LinkedTreeMap) bitlyResponse.results.get(encodedlongUrl);
                                if (results != null) {
                                    result = (String) results.get("shortUrl");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return result;
            }
        });
    }

    public BitlyReply getLastResponseFromBitLy() {
        return lastResponse;
    }

    /**
     * Wraps getShortUrl in flatMap, so the auth lookup and shortening start only on subscription.
     * The try covers only building the inner Observable, not errors raised while it runs.
     */
    public Observable<String> getShortUrlObserver(final Thing model, final URLShortenService type) {
        return Observable.just(model).flatMap(new Function<Thing, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Thing thing) throws Exception {
                try {
                    return getShortUrl(model, type);
                } catch (Exception e){
                    Timber.e("Unable to shorten",e);
                    return null;
                }
            }});
    }

    /**
     * Same mapping as generateAuthFromConfig, but read through this instance's remoteConfigs
     * field; JMP and both share-server services emit an empty string.
     */
    public Observable<String> generateAuth(final URLShortenService service) {
        switch (service){
            case JMP:
                break;
            case BITLY:
                return Observable.combineLatest(
                        remoteConfigs.getRemoteConfigValueForString("bitly_username"),
                        remoteConfigs.getRemoteConfigValueForString("bitly_apikey"),
                        new BiFunction<String, String, String>() {
                            @Override
                            public String apply(final String bitlyUser, final String bitlyApiKey) throws Exception {
                                return bitlyUser + ":" + bitlyApiKey;
                            }
                        });
            case GOO:
                return remoteConfigs.getRemoteConfigValueForString(GOOGLE_SHORT_SERVICE_API)
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(final String value) throws Exception {
                                return value;
                            }
                        });
        }
        return Observable.just("");
    }


    /**
     * Appends the Thing, as converted by DiscoveryParserCompat, after ?cdata= on the share page
     * URL; the converted text goes into the query as returned, with no escaping here.
     */
    private String getUrlEncoded(final Thing model) {
        String pramms = "?cdata="+ DiscoveryParserCompat.convertThing(model);
        String finalUrl= "https://www.shareapp.example/share/index.php/"+pramms;
        return finalUrl;
    }

    /**
     * Reads the OkHttp body line by line and joins the lines with no separator, so line breaks in
     * the body are dropped; the body must be non-null.
     */
    private String getText(okhttp3.Response response) throws IOException {
        InputStream in = response.body().byteStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder responseText = new StringBuilder();
        String line = null;
        while((line = reader.readLine()) != null) {
            responseText.append(line);
        }
        return responseText.toString();
    }

}
