/*
 * Fetches fresh card content over HTTP and parses it into Thing models or text. Every network call
 * goes through makeRequestForUpdatedContent, which runs a blocking OkHttp call with the app's
 * internal client wrapped in Firebase Performance tracing and returns null on any failure. The
 * Observable methods wrap these blocking calls so the work runs on the io scheduler. Exceptions
 * inside the mapping functions are caught and logged, giving empty strings or null things.
 */
package com.priroto.xploree.utils;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonParser;
import com.priroto.api.utils.ToastUtils;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Horoscope;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.net.services.KptServiceProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Fetches cricket data and updated content for discovery cards.
 */
public class DiscoveryFetcher {

    /**
     * Parses extra as a BroadcastEvent to get its sameAs URL, fetches that URL and parses the
     * reply as a BroadcastEvent. Category and intent-icon id are copied from the parsed input so
     * the refreshed thing keeps them. Runs on the calling thread and returns null if any step
     * throws.
     */
    public static Thing fetchCricketThing(Context context, String extra) {
        Thing thing = null;
        try {
            BroadcastEvent broadcastEvent = DiscoveryParserCompat.parseThing(extra, BroadcastEvent.class);
            Response response = makeRequestForUpdatedContent(context, broadcastEvent.getSameAs());
            thing = DiscoveryParserCompat.parseThing(NetworkUtils.getText(response), BroadcastEvent.class);
            thing.setCategory(broadcastEvent.getCategory());
            thing.setIntenticonId(broadcastEvent.getIntenticonId());
        } catch (Exception e) {
            Timber.e("Exception while fetching cricket data", e);
        }
        return thing;

    }

    /**
     * The mapper uses the captured shortenUrl rather than the emitted value; both are the same
     * string. observeOn(io) moves the map onto the io scheduler, and because nothing switches
     * back, subscribers receive the text on that thread. Any failure yields an empty string.
     */
    public static Observable<String> fetchDataFromShortenUrl(final Context context, final String shortenUrl) {
        return Observable.just(shortenUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String text) throws Exception {
                        String updatedShareText = "";
                        try {
                            Response response = makeRequestForUpdatedContent(context, shortenUrl);
                            updatedShareText = NetworkUtils.getText(response);
                        } catch (Exception e) {
                            Timber.e("Exception while fetching data from given shorten url", e);
                        }

                        return updatedShareText;
                    }
                });

    }

    /**
     * The mapping runs on the io scheduler and the result is delivered on the main thread. RxJava
     * 2 map does not accept null, so when fetchCricketThing returns null the subscriber receives
     * onError instead of a value.
     */
    public static Observable<Thing> fetchSharedCricketData(final Context context, String extra) {
        return Observable.just(extra)
                .observeOn(Schedulers.io())
                .map(new Function<String, Thing>() {
                    @Override
                    public Thing apply(String text) throws Exception {
                        return fetchCricketThing(context, text);

                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * subscribeOn(io) runs the fetch and the parse on the io scheduler. There is no observeOn, so
     * results arrive on that thread. fwkType chooses the model class: 2 parses a BroadcastEvent
     * and 3 a Horoscope.
     */
    public static Observable<Thing> fetchUpdatedContentForLikeAction(final Context context, Thing thing, final int fwkType) {
        return Observable.just(thing)
                .subscribeOn(Schedulers.io())
                .map(new Function<Thing, Thing>() {
                    @Override
                    public Thing apply(Thing thing) throws Exception {
                        Thing response = null;
                        try {
                            Response response1 = makeRequestForUpdatedContent(context, DiscoveryUtils.getLikeActionUrl(thing));
                            switch (fwkType) {
                                case 2:
                                    response = DiscoveryParserCompat.parseThing(NetworkUtils.getText(response1), BroadcastEvent.class);
                                    break;
                                case 3:
                                    response = DiscoveryParserCompat.parseThing(NetworkUtils.getText(response1), Horoscope.class);
                                    break;
                            }
                            response.setCategory(thing.getCategory());
                            response.setIntenticonId(thing.getIntenticonId());
                        } catch (Exception e) {
                            Timber.e("Exception while fetching updated data", e);
                            // Besides being logged, failures show the generic error toast.
                            ToastUtils.displayToast(context, context.getResources().getString(R.string.error_generic));
                        }
                        return response;

                    }
                });
    }


    /**
     * Reads the body and reparses it with Gson, so the emitted text is the compact JSON form. If
     * the body is not valid JSON, the raw body read before parsing is returned, and a null
     * response yields an empty string. The result is delivered on the main thread.
     */
    public static Observable<String> fetchUpdatedContentForShareAction(final Context context, final String shareUrl) {
        return Observable.just(shareUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String text) throws Exception {
                        String updatedShareText = "";
                        try {
                            Response response = makeRequestForUpdatedContent(context, text);
                            if (response != null) {

                                updatedShareText = response.body().string().toString();
                                JsonParser parser = new JsonParser();
                                updatedShareText = parser.parse(updatedShareText).toString();

                            }
                        } catch (Exception e) {
                            Timber.e("Exception while fetching updated data", e);
                        }

                        return updatedShareText;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Executes synchronously, so callers must be off the main thread. OkHttp returns a Response
     * for any HTTP status, so error statuses still come back as a response. A malformed URL or an
     * I/O error is logged and gives null.
     */
    private static Response makeRequestForUpdatedContent(Context context, String url) {

        try {
            final OkHttpClient client = KptServiceProvider.getInternalOkHttpClient(context);
            Request request = new Request.Builder().url(url).build();
            return FirebasePerfOkHttpClient.execute(client.newCall(request));
        } catch (Exception e) {
            Timber.e("Exception while fetching updated content for url:" + url, e);
        }
        return null;
    }


}
