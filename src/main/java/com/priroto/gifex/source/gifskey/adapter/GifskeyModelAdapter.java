/*
 * Routes a request to the Gifskey GIF adapter or the WebP sticker adapter according to its result
 * type, and creates each adapter on first use. Both adapters and the service share one static
 * scheduler backed by eight threads, so Gifskey work subscribed on it from every instance runs on
 * those same threads.
 */
package com.priroto.gifex.source.gifskey.adapter;

import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.gifskey.transport.GifskeyService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Model adapter which combines the Gifskey Gifs and Stickers model adapter.
 * See {@link GifskeyGifsModelAdapter}, {@link GifskeyStickersModelAdapter}
 * for more information
 */
public class GifskeyModelAdapter implements ModelAdapter {

    /**
     * Static, so one pool of eight threads serves every instance of this class.
     */
    private static final Scheduler gifskeyScheduler = Schedulers.from(Executors.newFixedThreadPool(8));
    private GifskeyService gifskeyService;
    private GifskeyGifsModelAdapter gifsModelAdapter;
    private GifskeyStickersModelAdapter stickersModelAdapter;

    public GifskeyModelAdapter(OkHttpClient okHttpClient) {
        // The service is built when the adapter is constructed, using the shared scheduler; both
        // sub-adapters later receive this same service.
        this.gifskeyService = GifskeyService.Creator.newService(
                okHttpClient, "https://images.service.example/search/gifskey/", gifskeyScheduler);
    }

    private GifskeyGifsModelAdapter getGifsModelAdapter() {
        if (gifsModelAdapter == null) {
            gifsModelAdapter = new GifskeyGifsModelAdapter(gifskeyService, gifskeyScheduler);
        }
        return gifsModelAdapter;
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest gifRequest) {

        GifRequest.ResultType resultType = gifRequest.resultType;

        if (resultType == GifRequest.ResultType.GIFS) {
            return getGifsModelAdapter().getModels(gifRequest);
        } else if (resultType == GifRequest.ResultType.WEBP_STICKERS) {
            return getStickersModelAdapter().getModels(gifRequest);
        }

        // Any other result type, including null, yields an Observable that completes without
        // emitting.
        return Observable.empty();
    }

    public GifskeyStickersModelAdapter getStickersModelAdapter() {
        if (stickersModelAdapter == null) {
            stickersModelAdapter = new GifskeyStickersModelAdapter(gifskeyService, gifskeyScheduler);
        }
        return stickersModelAdapter;
    }
}
