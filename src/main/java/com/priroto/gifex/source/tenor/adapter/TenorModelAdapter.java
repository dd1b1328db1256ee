/*
 * Fetches GIFs and WebP stickers from a Tenor-backed service and converts them into the app's
 * common ImageObject model. getModels chooses the GIF or sticker path from the request's result
 * type, and each path chooses a keyword search or a trending call from the request type. Every
 * fetch runs on one thread pool shared by all instances and handles errors according to whether
 * the request is a fallback. Each fetch then drops responses without images and unwraps the image
 * list before conversion. Conversion reads only the first media entry of each image and skips
 * items without usable details.
 */
package com.priroto.gifex.source.tenor.adapter;

import android.text.TextUtils;

import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.tenor.model.TenorImage;
import com.priroto.gifex.source.tenor.model.TenorImageDetails;
import com.priroto.gifex.source.tenor.model.TenorImageMedia;
import com.priroto.gifex.source.tenor.model.TenorResponse;
import com.priroto.gifex.source.tenor.transport.TenorService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class TenorModelAdapter implements ModelAdapter {

    /**
     * Built per instance in the constructor and used by all four fetch methods.
     */
    private TenorService tenorService;
    /**
     * Static and created once by the first constructor call, so all instances share one pool.
     */
    private static Scheduler tenorScheduler;

    /**
     * Extra filter argument passed to both sticker endpoints, keyword and trending; the GIF
     * endpoints take none.
     */
    private static String STICKER_SEARCH_FILTER = "sticker,static";
    public TenorModelAdapter(OkHttpClient okHttpClient) {
        // A fixed pool of 8 threads is created once and shared; every request of the adapter is
        // subscribed on it.
        synchronized (TenorModelAdapter.class) {
            if (tenorScheduler == null) {
                tenorScheduler = Schedulers.from(Executors.newFixedThreadPool(8));
            }
        }
        // Each instance builds its own service, but the same shared scheduler drives Retrofit's
        // call adapter and the explicit subscribeOn calls below.
        tenorService = TenorService.Creator.newService(okHttpClient, "https://images.media-proxy.example/search/tenor/", tenorScheduler);
    }

    /**
     * Dispatches on the result type alone: GIFS and WEBP_STICKERS go to their own paths, and any
     * other type yields an Observable that completes without emitting.
     */
    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest request) {
        GifRequest.ResultType type = request.resultType;
        if (type == GifRequest.ResultType.GIFS) {
            return getGifModels(request);
        } else if (type == GifRequest.ResultType.WEBP_STICKERS) {
            return getStickerModels(request);
        } else {
            return Observable.empty();
        }
    }

    private Observable<ArrayList<ImageObject>> getGifModels(GifInternalRequest request) {
        // KEYWORD_BASED requests search by keyword; every other request type falls through to the
        // trending call, which ignores the keyword.
        if(GifInternalRequest.Type.KEYWORD_BASED == request.type) {
            // The map runs only when the fetch emits, so a request with no images produces no list
            // at all rather than an empty one.
            return getTenorAsGifs(request.keyword, request.offset, request.eachRequestLimit,
                    request.rating, request.language, request.apiKey, request.isFallBackRequest)
                    .map(new Function<ArrayList<TenorImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(ArrayList<TenorImage> items) {
                            return convertToCommonModels(items);
                        }
                    });
        } else {
            // The trending path sends only offset, limit, rating, language and key; the keyword is
            // not sent.
            return getTrendingTenorAsGifs(request.offset, request.eachRequestLimit, request.rating,
                    request.language, request.apiKey, request.isFallBackRequest)
                    .map(new Function<ArrayList<TenorImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(ArrayList<TenorImage> items) {
                            return convertToCommonModels(items);
                        }
                    });
        }
    }

    /**
     * Mirrors getGifModels but calls the sticker endpoints and the sticker converter, so results
     * carry type STICKER.
     */
    private Observable<ArrayList<ImageObject>> getStickerModels(GifInternalRequest request) {
        if(GifInternalRequest.Type.KEYWORD_BASED == request.type) {
            return getTenorAsStickers(request.keyword, request.offset, request.eachRequestLimit,
                    request.rating, request.language, request.apiKey, request.isFallBackRequest)
                    .map(new Function<ArrayList<TenorImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(ArrayList<TenorImage> items) {
                            return convertStickersToCommonModels(items);
                        }
                    });
        } else {
            // Trending stickers likewise ignore the keyword.
            return getTrendingTenorAsStickers(request.offset, request.eachRequestLimit, request.rating,
                    request.language, request.apiKey, request.isFallBackRequest)
                    .map(new Function<ArrayList<TenorImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(ArrayList<TenorImage> items) {
                            return convertStickersToCommonModels(items);
                        }
                    });
        }
    }

    /**
     * Builds sticker models from the WebP sticker details of each image's first media entry; null
     * or empty input gives an empty list.
     */
    private ArrayList<ImageObject> convertStickersToCommonModels(ArrayList<TenorImage> tenorImages) {
        ArrayList<ImageObject> imageObjects = new ArrayList<>();
        if(tenorImages == null || tenorImages.isEmpty()) return imageObjects;
        for(TenorImage tenorImage: tenorImages) {
            ArrayList<TenorImageMedia> tenorImageMediaList = tenorImage.getMediaList();
            // Images with a null or empty media list are skipped, and entries after index 0 are
            // never read.
            if(tenorImageMediaList == null || tenorImageMediaList.isEmpty()) continue;
            TenorImageMedia tenorImageMedia = tenorImageMediaList.get(0);
            TenorImageDetails details = tenorImageMedia.getWebpStickerDetails();

            // Unlike the GIF converter, a sticker also needs a non-empty URL; details that are
            // present but have an empty URL are dropped.
            if(details == null || TextUtils.isEmpty(details.getUrl())) continue;

            ImageObject imageObject = new ImageObject();
            imageObject.setUrl(details.getUrl());
            // dims is read as [width, height], so dims [498, 280] gives width 498 and height 280;
            // it needs at least two entries.
            imageObject.setWidth(details.getDims().get(0));
            imageObject.setHeight(details.getDims().get(1));
            imageObject.setContentSize(details.getSize());
            // Dimensions, size and source are copied; unlike the Kulfy path, no powered-by
            // resource or thumbnail URL is set.
            imageObject.setSource(GifSource.TENOR);
            imageObject.setType(ImageObject.Type.STICKER);

            imageObjects.add(imageObject);
        }
        return imageObjects;
    }

    /**
     * Same walk as the sticker converter, but it reads the GIF details and marks each result as
     * type GIF.
     */
    private ArrayList<ImageObject> convertToCommonModels(ArrayList<TenorImage> tenorImages) {
        ArrayList<ImageObject> imageObjects = new ArrayList<>();
        if(tenorImages == null || tenorImages.isEmpty()) return imageObjects;
        for(TenorImage tenorImage: tenorImages) {
            ArrayList<TenorImageMedia> tenorImageMediaList = tenorImage.getMediaList();
            if(tenorImageMediaList == null || tenorImageMediaList.isEmpty()) continue;
            TenorImageMedia tenorImageMedia = tenorImageMediaList.get(0);
            TenorImageDetails details = tenorImageMedia.getGifImageDetails();

            // Only null details are skipped here; a GIF whose URL is empty is still added.
            if(details == null) continue;

            ImageObject imageObject = new ImageObject();
            imageObject.setUrl(details.getUrl());
            imageObject.setWidth(details.getDims().get(0));
            imageObject.setHeight(details.getDims().get(1));
            imageObject.setContentSize(details.getSize());
            imageObject.setSource(GifSource.TENOR);
            imageObject.setType(ImageObject.Type.GIF);

            imageObjects.add(imageObject);
        }
        return imageObjects;
    }


    /**
     * Searches GIFs by keyword. The returned Observable emits one image list, completes empty when
     * there are no images, and errors only for fallback requests.
     */
    public Observable<ArrayList<TenorImage>> getTenorAsGifs(String search,
                                                            int offset,
                                                            final int limit,
                                                            String rating,
                                                            String language,
                                                            String apiKey,
                                                            final boolean isFallBackRequest) {
        // The service takes limit before offset, the reverse of this method's parameter order, so
        // swapping them here would change paging.
        return tenorService.getTenors(search,
                limit,
                offset,
                rating,
                language, apiKey)
                .subscribeOn(tenorScheduler)
                .onErrorReturn(new Function<Throwable, TenorResponse>() {
                    @Override
                    public TenorResponse apply(Throwable throwable) {
                        // For a fallback request, throwing here ends the stream in error; RxJava 2
                        // passes on the original and the new exception together as a
                        // CompositeException.
                        if(isFallBackRequest) {
                            throw new RuntimeException();
                        }
                        // Otherwise the error becomes an empty response, which then meets the
                        // hasImages filter below like any reply.
                        return new TenorResponse();
                    }
                })
                .filter(new Predicate<TenorResponse>() {
                    @Override
                    public boolean test(TenorResponse tenorResponse) throws Exception {
                        // Responses that fail hasImages are dropped, so the Observable completes
                        // without emitting and the later map is not called.
                        return tenorResponse.hasImages();
                    }
                })
                .map(new Function<TenorResponse, ArrayList<TenorImage>>() {
                    @Override
                    public ArrayList<TenorImage> apply(TenorResponse tenorResponse) {
                        // getListOfImages supplies the list the converters walk; both converters
                        // accept null or empty lists.
                        return tenorResponse.getListOfImages();
                    }
                });
    }

    /**
     * Same chain as getTenorAsGifs, but against the sticker search endpoint, with
     * STICKER_SEARCH_FILTER as the last argument.
     */
    public Observable<ArrayList<TenorImage>> getTenorAsStickers(String search,
                                                                int offset,
                                                                final int limit,
                                                                String rating,
                                                                String language,
                                                                String apiKey,
                                                                final boolean isFallBackRequest) {
        return tenorService.getTenorStickers(search,
                limit,
                offset,
                rating,
                language, apiKey,
                STICKER_SEARCH_FILTER)
                .subscribeOn(tenorScheduler)
                .onErrorReturn(new Function<Throwable, TenorResponse>() {
                    @Override
                    public TenorResponse apply(Throwable throwable) {
                        // Same error rule: fallback requests end in error, and others continue
                        // with an empty response.
                        if(isFallBackRequest) {
                            throw new RuntimeException();
                        }
                        return new TenorResponse();
                    }
                })
                .filter(new Predicate<TenorResponse>() {
                    @Override
                    public boolean test(TenorResponse tenorResponse) throws Exception {
                        return tenorResponse.hasImages();
                    }
                })
                .map(new Function<TenorResponse, ArrayList<TenorImage>>() {
                    @Override
                    public ArrayList<TenorImage> apply(TenorResponse tenorResponse) {
                        return tenorResponse.getListOfImages();
                    }
                });
    }

    /**
     * Trending GIFs take no search term; limit again comes before offset in the service call, and
     * the error and filter steps match the keyword search.
     */
    public Observable<ArrayList<TenorImage>> getTrendingTenorAsGifs(int offset,
                                                                    final int limit,
                                                                    String rating,
                                                                    String language,
                                                                    String apiKey,
                                                                    final boolean isFallBackRequest) {
        return tenorService.getTrendingTenors(limit,
                offset,
                rating,
                language, apiKey)
                .subscribeOn(tenorScheduler)
                .onErrorReturn(new Function<Throwable, TenorResponse>() {
                    @Override
                    public TenorResponse apply(Throwable throwable) {
                        if(isFallBackRequest) {
                            throw new RuntimeException();
                        }
                        return new TenorResponse();
                    }
                })
                .filter(new Predicate<TenorResponse>() {
                    @Override
                    public boolean test(TenorResponse tenorResponse) throws Exception {
                        return tenorResponse.hasImages();
                    }
                })
                .map(new Function<TenorResponse, ArrayList<TenorImage>>() {
                    @Override
                    public ArrayList<TenorImage> apply(TenorResponse tenorResponse) {
                        return tenorResponse.getListOfImages();
                    }
                });
    }

    /**
     * Trending stickers use the trending endpoint plus STICKER_SEARCH_FILTER, with the same error,
     * filter and unwrap steps as the other three fetchers.
     */
    public Observable<ArrayList<TenorImage>> getTrendingTenorAsStickers(int offset,
                                                                        final int limit,
                                                                        String rating,
                                                                        String language,
                                                                        String apiKey,
                                                                        final boolean isFallBackRequest) {
        return tenorService.getTrendingTenorStickers(
                limit,
                offset,
                rating,
                language, apiKey,
                STICKER_SEARCH_FILTER)
                .subscribeOn(tenorScheduler)
                .onErrorReturn(new Function<Throwable, TenorResponse>() {
                    @Override
                    public TenorResponse apply(Throwable throwable) {
                        // Fallback trending sticker requests also end in error rather than an
                        // empty response.
                        if(isFallBackRequest) {
                            throw new RuntimeException();
                        }
                        return new TenorResponse();
                    }
                })
                .filter(new Predicate<TenorResponse>() {
                    @Override
                    public boolean test(TenorResponse tenorResponse) throws Exception {
                        // As in each fetcher, only responses with images reach the map that
                        // returns their image list.
                        return tenorResponse.hasImages();
                    }
                })
                .map(new Function<TenorResponse, ArrayList<TenorImage>>() {
                    @Override
                    public ArrayList<TenorImage> apply(TenorResponse tenorResponse) {
                        return tenorResponse.getListOfImages();
                    }
                });
    }

}
