/*
 * Routes each request to a GIF or sticker Xploree adapter by result type. Both sub-adapters are
 * created lazily on first use and share one service instance, which the constructor builds against
 * a fixed base URL together with the static thread pool.
 */
package com.priroto.gifex.source.xploree.adapter;

import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.xploree.transport.XploreeService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * This class is responsible for adapting the JSON specific model response given by Xploree's
 * API into a standard ImageObject.
 **/
public class XploreeModelAdapter implements ModelAdapter {

    /**
     * A fixed pool of 8 threads is shared by the service and both sub-adapters; it is created once
     * and shared by all instances.
     */
    private static final Scheduler xploreeScheduler = Schedulers.from(Executors.newFixedThreadPool(8));

    private XploreeGifsModelAdapter gifsModelAdapter;
    private XploreeStickersModelAdapter stickersModelAdapter;
    private XploreeService xploreeService;

    public XploreeModelAdapter(OkHttpClient okHttpClient) {
        // The service is built once per instance and receives the shared pool as its scheduler.
        this.xploreeService = XploreeService.Creator.newService(okHttpClient,"https://images.imagehost.example/", xploreeScheduler);
    }

    /**
     * Built on first call and reused afterwards, with the same service and pool.
     */
    private XploreeGifsModelAdapter getGifsModelAdapter() {
        if (this.gifsModelAdapter == null) {
            gifsModelAdapter = new XploreeGifsModelAdapter(xploreeService,xploreeScheduler);
        }
        return gifsModelAdapter;
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest gifInternalRequest) {
        if (gifInternalRequest.resultType == GifRequest.ResultType.GIFS) {
            return getGifsModelAdapter().getModels(gifInternalRequest);
        } else if (gifInternalRequest.resultType == GifRequest.ResultType.WEBP_STICKERS) {
            return getStickersModelAdapter().getModels(gifInternalRequest);
        }
        // Any other result type, including null, yields an Observable that completes without
        // emitting.
        return Observable.empty();
    }

    /**
     * Public counterpart of getGifsModelAdapter, with the same create-once behaviour.
     */
    public XploreeStickersModelAdapter getStickersModelAdapter() {
        if (stickersModelAdapter == null) {
            stickersModelAdapter = new XploreeStickersModelAdapter(xploreeService,xploreeScheduler);
        }
        return stickersModelAdapter;
    }
}
