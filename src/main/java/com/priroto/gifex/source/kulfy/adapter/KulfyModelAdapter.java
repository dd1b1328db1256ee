/*
 * Fetches GIFs or stickers from the Kulfy service for one request and turns the answer into the
 * shared ImageObject list. The request's result type picks the item type and content string:
 * keyword requests go to getKulfies, all others to getTrendingKulfies. Calls run on one static
 * eight-thread scheduler. On an ordinary request, an error becomes a new KulfyResponse, which
 * passes on only if hasData is true. On a fallback request, the error is thrown on so the
 * subscriber sees it.
 */
package com.priroto.gifex.source.kulfy.adapter;

import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.kulfy.constants.KulfyConstants;
import com.priroto.gifex.source.kulfy.constants.KulfyUtils;
import com.priroto.gifex.source.kulfy.model.KulfyResponse;
import com.priroto.gifex.source.kulfy.transport.KulfyService;
import com.priroto.stickers.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Adapts Kulfy's gif and sticker feed into ImageObjects through KulfyUtils. Like the other
 * sources, a failed or empty answer completes without items, and a failed fallback errors.
 */
public class KulfyModelAdapter implements ModelAdapter {

    /**
     * Static, so every adapter instance shares these eight threads. It is handed both to the
     * service creator and to subscribeOn below.
     */
    private static final Scheduler kulfyScheduler = Schedulers.from(Executors.newFixedThreadPool(8));
    private final KulfyService kulfyService;

    public KulfyModelAdapter(OkHttpClient okHttpClient) {
        kulfyService = KulfyService.Creator.newService(okHttpClient, BuildConfig.KULFY_BASE_URL, kulfyScheduler);
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(final GifInternalRequest request) {
        // Final because the map lambda at the end captures it to tag each converted item.
        final ImageObject.Type type;
        if (request.resultType == GifRequest.ResultType.GIFS) {
            type = ImageObject.Type.GIF;
        } else if (request.resultType == GifRequest.ResultType.WEBP_STICKERS) {
            type = ImageObject.Type.STICKER;
        } else {
            // Any other result type completes at once with no items and no service call.
            return Observable.empty();
        }
        String content = type == ImageObject.Type.GIF
                ? KulfyConstants.KULFY_CONTENT_TYPE_GIF : KulfyConstants.KULFY_CONTENT_TYPE_STICKER;
        // Only keyword requests send keyword, eachRequestLimit and sortType; trending sends
        // offset, language, client type, content and key alone.
        Observable<KulfyResponse> response = request.type == GifInternalRequest.Type.KEYWORD_BASED
                ? kulfyService.getKulfies(request.keyword, request.eachRequestLimit, request.offset, request.language,
                        request.sortType, KulfyConstants.KULFY_CLIENT_TYPE_KEYBOARD, content, request.apiKey)
                : kulfyService.getTrendingKulfies(request.offset, request.language,
                        KulfyConstants.KULFY_CLIENT_TYPE_KEYBOARD, content, request.apiKey);
        return response.subscribeOn(kulfyScheduler)
                .onErrorReturn(throwable -> {
                    // Throwing inside the onErrorReturn function turns the stream into an error
                    // instead of a replacement value.
                    if (request.isFallBackRequest) {
                        throw new RuntimeException(throwable);
                    }
                    return new KulfyResponse();
                })
                .filter(KulfyResponse::hasData)
                .map(kulfyResponse -> KulfyUtils.getInstance().convertToCommonModels(kulfyResponse.getData(), type));
    }
}
