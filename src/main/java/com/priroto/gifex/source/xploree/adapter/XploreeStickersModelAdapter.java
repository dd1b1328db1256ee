/*
 * Turns Xploree sticker search and trending responses into common ImageObject lists of type
 * STICKER. getModels chooses the keyword or trending path by request type. Each fetch subscribes
 * on the given scheduler, replaces errors with an empty response unless the request is a fallback,
 * keeps only responses with images and unwraps the list. convertToCommonModels then takes each
 * item's WebP variation, copies its size, URL and id, and attaches a thumbnail that prefers the
 * fixed WebP variation.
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

/**
 * This class is responsible for adapting the JSON specific model response given by Xploree's
 * API into a standard ImageObject.
 **/
public class XploreeStickersModelAdapter implements ModelAdapter {

    /**
     * Scheduler the service calls subscribe on; XploreeModelAdapter passes its shared pool.
     */
    private Scheduler scheduler;


    /**
     * Sent as the type argument on trending sticker calls; the keyword search does not pass it.
     */
    private String WEBP_TYPE = "wasticker";
    private XploreeService xploreeService;

    public XploreeStickersModelAdapter(XploreeService xploreeService, Scheduler scheduler) {
        this.xploreeService = xploreeService;
        this.scheduler = scheduler;
    }

    /**
     * Returns a new list, empty for null or empty input. An item is skipped when its variations or
     * its WebP variation are null, so the output can be shorter than the input.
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
            // No size comparison happens here: the WebP variation is taken as is, whatever its
            // size.
            XploreeImageDetails xploreeImageDetails = pickSmallestWebP(imageVariations);

            if (xploreeImageDetails == null) {
                continue;
            }
            ImageObject imageObject = new ImageObject();
            imageObject.setUrl(xploreeImageDetails.getUrl());
            imageObject.setWidth(xploreeImageDetails.getWidth());
            imageObject.setHeight(xploreeImageDetails.getHeight());
            imageObject.setContentSize(xploreeImageDetails.getSize());
            imageObject.setSource(GifSource.XPLOREE);
            imageObject.setType(ImageObject.Type.STICKER);
            // Unlike the GIF adapter, this one carries over the item id.
            imageObject.setId(xploreeImage.getId());

            // Chosen independently of the WebP variation picked above, so the thumbnail may come
            // from a different rendition.
            XploreeImageDetails thumbImageDetails = pickThumbForSmallestVariation(imageVariations);

            if (thumbImageDetails != null) {
                imageObject.setThumbUrl(thumbImageDetails.getUrl());
            }
            imageObjects.add(imageObject);
        }
        return imageObjects;
    }

    private XploreeImageDetails pickSmallestWebP(XploreeImageVariations imageVariations) {
        return imageVariations.getWebp();
    }

    /**
     * Returns the fixed WebP variation itself when present. Otherwise it applies the GIF adapter's
     * rule: it takes the thumb of whichever of size-400 and fixed height is smaller, with ties
     * going to fixed height.
     */
    private XploreeImageDetails pickThumbForSmallestVariation(XploreeImageVariations imageVariations) {
        XploreeImageDetails fixedHeightImageDetails = imageVariations.getFixedHeightImageDetails();
        XploreeImageDetails fixedWebpImageDetails = imageVariations.getFixedWebpHeightImageDetails();
        XploreeImageDetails size400ImageDetails = imageVariations.getSize400ImageDetails();
        XploreeImageDetails fixedHeightThumbImageDetails = imageVariations.getFixedHeightThumbImageDetails();
        XploreeImageDetails size400ThumbImageDetails = imageVariations.getSize400ThumbImageDetails();

        if(fixedWebpImageDetails != null) {
            return fixedWebpImageDetails;
        }

        if (size400ImageDetails == null) {
            return fixedHeightThumbImageDetails;
        } else if (fixedHeightImageDetails == null) {
            return size400ThumbImageDetails;
        }
        // Example: size-400 at 80000 bytes against fixed height at 95000 returns the size-400
        // thumb, while 95000 against 95000 returns the fixed-height thumb.
        if (size400ImageDetails.getSize() < fixedHeightImageDetails.getSize()) {
            return size400ThumbImageDetails;
        }
        return fixedHeightThumbImageDetails;
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest gifInternalRequest) {

        // Every non-keyword type goes to trending stickers.
        if (gifInternalRequest.type == GifInternalRequest.Type.KEYWORD_BASED) {
            // The conversion runs only when the fetch emits, and the filter limits that to
            // responses with images.
            return getXploreesAsWebPs(gifInternalRequest.keyword, gifInternalRequest.offset, gifInternalRequest.eachRequestLimit, gifInternalRequest.rating, gifInternalRequest.language, gifInternalRequest.apiKey, gifInternalRequest.isFallBackRequest)
                    .map(new io.reactivex.functions.Function<ArrayList<XploreeImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(@NonNull ArrayList<XploreeImage> xploreeImages) {
                            return convertToCommonModels(xploreeImages);
                        }
                    });
        } else {
            return getTrendingXploreesAsWebPs(gifInternalRequest.offset, gifInternalRequest.eachRequestLimit, gifInternalRequest.rating, gifInternalRequest.language, gifInternalRequest.apiKey, gifInternalRequest.isFallBackRequest)
                    .map(new io.reactivex.functions.Function<ArrayList<XploreeImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(@NonNull ArrayList<XploreeImage> xploreeImages) {
                            return convertToCommonModels(xploreeImages);
                        }
                    });
        }
    }

    /**
     * Passes limit, offset, rating, language, the sticker type and the key to the service in that
     * order, then emits at most one list and completes.
     */
    public Observable<ArrayList<XploreeImage>> getTrendingXploreesAsWebPs(int offset, int limit, String rating, String language, String apiKey, final boolean isFallbackRequest) {
        return xploreeService.getTrendingStickers(limit,offset,rating,language,WEBP_TYPE,apiKey)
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
                    public boolean test(@NonNull XploreeResponse xploreeResponse) throws Exception {
                        return xploreeResponse.hasImages();
                    }
                })
                .map(new Function<XploreeResponse, ArrayList<XploreeImage>>() {
                    @Override
                    public ArrayList<XploreeImage> apply(@NonNull XploreeResponse xploreeResponse) {
                        return xploreeResponse.getListOfImages();
                    }
                });
    }

    /**
     * Sends the keyword as given, without the lowercasing the GIF search applies; error handling
     * and filtering match the trending path.
     */
    public Observable<ArrayList<XploreeImage>> getXploreesAsWebPs(String keyword, int offset, int limit, String rating, String language, String apiKey, final boolean isFallbackRequest) {
        return xploreeService.getStickers(keyword)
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
                    public boolean test(@NonNull XploreeResponse xploreeResponse) throws Exception {
                        return xploreeResponse.hasImages();
                    }
                })
                .map(new Function<XploreeResponse, ArrayList<XploreeImage>>() {
                    @Override
                    public ArrayList<XploreeImage> apply(@NonNull XploreeResponse xploreeResponse) {
                        return xploreeResponse.getListOfImages();
                    }
                });
    }
}
