/*
 * Turns Xploree GIF search and trending responses into common ImageObject lists. getModels picks
 * the keyword or trending path by request type. The fetch method subscribes the service call on
 * the given scheduler, swaps errors for an empty response unless the request is a fallback, drops
 * responses without images and unwraps the image list. convertToCommonModels then picks, for each
 * item, the smaller of two variations and the thumbnail that matches it.
 */
package com.priroto.gifex.source.xploree.adapter;

import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.xploree.model.XploreeImage;
import com.priroto.gifex.source.xploree.model.XploreeImageDetails;
import com.priroto.gifex.source.xploree.model.XploreeImageVariations;
import com.priroto.gifex.source.xploree.model.XploreeResponse;
import com.priroto.gifex.source.xploree.transport.XploreeService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

public class XploreeGifsModelAdapter implements ModelAdapter {

    /**
     * Scheduler on which service calls are subscribed; XploreeModelAdapter passes the same pool it
     * gives the service.
     */
    private Scheduler scheduler;
    private XploreeService xploreeService;

    public XploreeGifsModelAdapter(XploreeService xploreeService, Scheduler scheduler) {
        this.xploreeService = xploreeService;
        this.scheduler = scheduler;
    }
    /**
     * Returns a new list, empty for null or empty input. An item is skipped when its variations
     * are missing or have no usable GIF, so the output can be shorter than the input.
     */
    private ArrayList<ImageObject> convertToCommonModels(ArrayList<XploreeImage> xploreeImages) {
        ArrayList<ImageObject> imageObjects = new ArrayList<>();
        if(xploreeImages==null || xploreeImages.isEmpty()){
            return imageObjects;
        }
        for (XploreeImage xploreeImage : xploreeImages) {
            XploreeImageVariations imageVariations = xploreeImage.getImageVariations();
            if (imageVariations == null) {
                continue;
            }
            // Null only when the fixed-height variation is absent and the size-400 variation is
            // either absent too or not chosen.
            XploreeImageDetails xploreeImageDetails = pickSmallestGif(imageVariations);

            if (xploreeImageDetails == null) {
                continue;
            }
            ImageObject imageObject = new ImageObject();
            imageObject.setUrl(xploreeImageDetails.getUrl());
            imageObject.setWidth(xploreeImageDetails.getWidth());
            imageObject.setHeight(xploreeImageDetails.getHeight());
            imageObject.setContentSize(xploreeImageDetails.getSize());
            imageObject.setSource(GifSource.XPLOREE);
            imageObject.setType(ImageObject.Type.GIF);

            // The thumbnail follows the same branch as the chosen GIF, so it belongs to that
            // variation.
            XploreeImageDetails thumbImageDetails = pickThumbForSmallestVariation(imageVariations);

            // A missing thumbnail leaves thumbUrl unset, and the item is still added.
            if (thumbImageDetails != null) {
                imageObject.setThumbUrl(thumbImageDetails.getUrl());
            }
            imageObjects.add(imageObject);
        }
        return imageObjects;
    }

    /**
     * Chooses by reported byte size. If either variation is null, the other is returned, possibly
     * null. Otherwise the strictly smaller one wins, so equal sizes keep fixed height. Example:
     * size400 at 120000 against fixed height at 150000 returns size400, while 150000 against
     * 150000 returns fixed height.
     */
    private XploreeImageDetails pickSmallestGif(XploreeImageVariations imageVariations) {
        XploreeImageDetails fixedHeightImageDetails = imageVariations.getFixedHeightImageDetails();
        XploreeImageDetails size400ImageDetails = imageVariations.getSize400ImageDetails();
        if (size400ImageDetails == null) {
            return fixedHeightImageDetails;
        } else if (fixedHeightImageDetails == null) {
            return size400ImageDetails;
        }
        if (size400ImageDetails.getSize() < fixedHeightImageDetails.getSize()) {
            return size400ImageDetails;
        }
        return fixedHeightImageDetails;
    }

    /**
     * Mirrors pickSmallestGif's decision branch by branch but returns the thumb of the winning
     * variation. It can return null when that thumb is absent even though the full variation
     * exists.
     */
    private XploreeImageDetails pickThumbForSmallestVariation(XploreeImageVariations imageVariations) {
        XploreeImageDetails fixedHeightImageDetails = imageVariations.getFixedHeightImageDetails();
        XploreeImageDetails size400ImageDetails = imageVariations.getSize400ImageDetails();
        XploreeImageDetails fixedHeightThumbImageDetails = imageVariations.getFixedHeightThumbImageDetails();
        XploreeImageDetails size400ThumbImageDetails = imageVariations.getSize400ThumbImageDetails();
        if (size400ImageDetails == null) {
            return fixedHeightThumbImageDetails;
        } else if (fixedHeightImageDetails == null) {
            return size400ThumbImageDetails;
        }
        if (size400ImageDetails.getSize() < fixedHeightImageDetails.getSize()) {
            return size400ThumbImageDetails;
        }
        return fixedHeightThumbImageDetails;
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest gifInternalRequest) {

        // Any type other than KEYWORD_BASED takes the trending path.
        if (gifInternalRequest.type == GifInternalRequest.Type.KEYWORD_BASED) {
            // Both branches convert only when the fetch emits, so a filtered or swallowed-error
            // response produces no list at all rather than an empty one.
            return getXploreesAsGifs(gifInternalRequest.keyword, gifInternalRequest.offset, gifInternalRequest.eachRequestLimit, gifInternalRequest.rating, gifInternalRequest.language, gifInternalRequest.apiKey, gifInternalRequest.isFallBackRequest)
                    .map(new io.reactivex.functions.Function<ArrayList<XploreeImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(@NonNull ArrayList<XploreeImage> xploreeImages) {
                            return convertToCommonModels(xploreeImages);
                        }
                    });

        } else {
            return getTrendingXploreesAsGifs(gifInternalRequest.offset, gifInternalRequest.eachRequestLimit, gifInternalRequest.rating, gifInternalRequest.language, gifInternalRequest.apiKey, gifInternalRequest.isFallBackRequest)
                    .map(new io.reactivex.functions.Function<ArrayList<XploreeImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(@NonNull ArrayList<XploreeImage> xploreeImages) {
                            return convertToCommonModels(xploreeImages);
                        }
                    });
        }
    }

    /**
     * Emits at most one non-empty list and then completes; when there are no images or an error
     * was swallowed, it completes without emitting.
     */
    public Observable<ArrayList<XploreeImage>> getTrendingXploreesAsGifs(int offset, int limit, String rating, String language, String apiKey, final boolean isFallbackRequest) {
        return xploreeService.getTrendingXploreeGIFs(language)
                .subscribeOn(scheduler)
                .onErrorReturn(new io.reactivex.functions.Function<Throwable, XploreeResponse>() {
                    @Override
                    public XploreeResponse apply(@NonNull Throwable throwable) throws Exception {
                        if (isFallbackRequest) {
                            throw new RuntimeException();
                        } else {
                            return new XploreeResponse();
                        }
                    }
                })
                .filter(new Predicate<XploreeResponse>() {
                    @Override
                    public boolean test(@NonNull XploreeResponse xploreeSearchResponse) throws Exception {
                        return xploreeSearchResponse.hasImages();
                    }
                })
                .map(new Function<XploreeResponse, ArrayList<XploreeImage>>() {
                    @Override
                    public ArrayList<XploreeImage> apply(@NonNull XploreeResponse xploreeSearchResponse) {
                        return xploreeSearchResponse.getListOfImages();
                    }
                });
    }

    /**
     * keyword and language are lowercased while the chain is built, so a null for either throws
     * NullPointerException at call time rather than through the Observable. Error handling and
     * filtering then match the trending path.
     */
    public Observable<ArrayList<XploreeImage>> getXploreesAsGifs(String keyword, int offset, int limit, String rating, String language, String apiKey, final boolean isFallbackRequest) {
        return xploreeService.getXploreeGIFs(keyword.toLowerCase(), language.toLowerCase())
                .subscribeOn(scheduler)
                .onErrorReturn(new io.reactivex.functions.Function<Throwable, XploreeResponse>() {
                    @Override
                    public XploreeResponse apply(@NonNull Throwable throwable) throws Exception {
                        if (isFallbackRequest) {
                            throw new RuntimeException();
                        } else {
                            return new XploreeResponse();
                        }
                    }
                })
                .filter(new Predicate<XploreeResponse>() {
                    @Override
                    public boolean test(@NonNull XploreeResponse xploreeSearchResponse) throws Exception {
                        return xploreeSearchResponse.hasImages();
                    }
                })
                .map(new Function<XploreeResponse, ArrayList<XploreeImage>>() {
                    @Override
                    public ArrayList<XploreeImage> apply(@NonNull XploreeResponse xploreeSearchResponse) {
                        return xploreeSearchResponse.getListOfImages();
                    }
                });
    }
}
