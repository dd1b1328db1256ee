package com.priroto.xploree.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.xploree.constants.ShareConstants;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.utils.ShareActionConstants;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Sharing from the cards, notifications and smart themes. A card is registered with the share service of the
 * discovery server (POST /shares); the link it answers in its Location header goes out with the card's name
 * through the system's share chooser. The observables emit true once the chooser is started and false when
 * there is nothing to share or the link could not be had.
 */
public class KPTShare {

    public static Observable<Boolean> getSharePTCardObservable(final Thing thing, final Context context) {
        return Observable.fromCallable(() -> {
            JsonObject card = new JsonObject();
            card.addProperty("@type", thing.getType());
            card.addProperty("id", thing.getId());
            card.addProperty("name", thing.getName());
            card.addProperty("description", thing.getDescription());
            card.addProperty(ShareActionConstants.INTENTICON_CATEGORY, thing.getCategory());
            card.addProperty(ShareActionConstants.INTENTICON_ID, thing.getIntenticonId());
            card.addProperty(ShareActionConstants.CATEGORY_ID, thing.getCategoryId());
            Response<Void> response = KptServiceProvider.shareAPIService(context).getShortenShareURL(card).execute();
            String link = response.isSuccessful() ? response.headers().get(ShareConstants.LOCATION_HEADER) : null;
            if (TextUtils.isEmpty(link)) {
                Timber.e("No share link for %s, status %s", thing.getName(), response.code());
                return false;
            }
            return startChooser(context, thing.getName(), link);
        }).onErrorReturn(throwable -> {
            Timber.e(throwable, "Error while getting the share link");
            return false;
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> getSharePTCardForURLObservable(final String url, final String text, final Context context) {
        return Observable.fromCallable(() -> startChooser(context, text, url));
    }

    /**
     * The snapshot (a smart theme's score card, saved in the sticker's file) is sent into the app being typed in,
     * as stickers are, with the event's name as its text.
     */
    public static void shareSnapshotView(Context context, Thing thing, Sticker sticker) {
        sticker.setShareContent(thing.getName());
        EventPublisher.publishStickerShareEvent(sticker);
    }

    private static boolean startChooser(Context context, String text, String link) {
        String message = TextUtils.isEmpty(text) ? link : TextUtils.isEmpty(link) ? text : text + "\n" + link;
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        return true;
    }
}
