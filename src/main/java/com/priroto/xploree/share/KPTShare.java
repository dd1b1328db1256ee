/*
 * Wraps each share in an RxJava Observable that ends by starting the system share chooser on the
 * main thread. The card path asks KPTShorteningServices for a short link, and the URL path asks
 * the share server through a blocking Retrofit call on the io scheduler; both feed the private
 * share helper. The snapshot path only publishes the sticker event. Nothing is fetched or shared
 * until a caller subscribes.
 */
package com.priroto.xploree.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.utils.KPTShorteningServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import java.io.IOException;

/**
 * Shares what the app shows: a card as a short link (through KPTShorteningServices) and a campaign link
 * (through the share server) in the system chooser, and a score snapshot as a sticker into the editor.
 */
public class KPTShare {

    /**
     * Emits true once the chooser for the card's short link is started.
     */
    public static Observable<Boolean> getSharePTCardObservable(final Thing thing, final Context context) {
        // The thread the short link arrives on is up to KPTShorteningServices; observeOn moves the
        // chooser start to the main thread.
        return new KPTShorteningServices().getShortUrlObserver(thing, KPTShorteningServices.service)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String shortUrl) throws Exception {
                        return share(context, thing.getName(), shortUrl);
                    }
                });
    }

    /**
     * The share server answers the link with its short form in the Location header; without one, or
     * when the server can't be reached, the link is shared as it is (the callers handle no error).
     */
    public static Observable<Boolean> getSharePTCardForURLObservable(final String shareUrl, final String shareText,
                                                                     final Context context) {
        // The blocking execute below runs on the io scheduler, off the main thread.
        return Observable.just(shareUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws Exception {
                        JsonObject body = new JsonObject();
                        body.addProperty("url", url);
                        try {
                            Response<Void> response = KptServiceProvider.shareAPIService(context).getShortenShareURL(body).execute();
                            String shortUrl = response.headers().get("Location");
                            // A non-2xx answer or a missing Location header keeps the original
                            // link.
                            return response.isSuccessful() && shortUrl != null ? shortUrl : url;
                        } catch (IOException e) {
                            return url; // the share server can't be reached
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String url) throws Exception {
                        return share(context, shareText, url);
                    }
                });
    }

    public static void shareSnapshotView(Context context, Thing broadcastEvent, Sticker sticker) {
        // Publishes the sticker as a share event; no chooser is opened here.
        EventPublisher.publishStickerShareEvent(sticker);
    }

    /**
     * An empty link shares nothing and gives false.
     */
    private static boolean share(Context context, String text, String url) {
        // This false reaches the subscriber as an ordinary item, not as an error.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // With text "Final score" and link U, the shared text is that text, a newline, then U;
        // empty text shares U alone.
        sendIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? url : text + "\n" + url);
        Intent chooser = Intent.createChooser(sendIntent, null);
        // The context may be the application's, which needs a new task to start an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        return true;
    }
}
