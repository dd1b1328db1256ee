/*
 * Fetches Gifskey stickers as WebP, either by keyword search or from the trending list, and
 * converts each result into a common ImageObject. getModels picks the endpoint from the request
 * type. Both fetch methods run the call on the given scheduler and drop responses without images.
 * convertToCommonModels then builds each ImageObject, using pickSmallestWebP for the main file and
 * pickThumbForSmallestVariation for its thumbnail. The two pick methods apply the same size
 * comparison, so the thumbnail matches the chosen variation.
 */
package com.priroto.gifex.source.gifskey.adapter;

import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.source.gifskey.model.GifskeyImage;
import com.priroto.gifex.source.gifskey.model.GifskeyImageDetails;
import com.priroto.gifex.source.gifskey.model.GifskeyImageVariations;
import com.priroto.gifex.source.gifskey.model.GifskeyResponse;
import com.priroto.gifex.source.gifskey.transport.GifskeyService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

public class GifskeyStickersModelAdapter implements ModelAdapter {

    private GifskeyService gifskeyService;
    private Scheduler scheduler;
    /**
     * Sent as the type argument on both the search call and the trending call.
     */
    private String WEBP_TYPE = "wasticker";

    public GifskeyStickersModelAdapter(GifskeyService gifskeyService, Scheduler scheduler) {
        this.gifskeyService = gifskeyService;
        this.scheduler = scheduler;
    }

    /**
     * Returns a new list, which is empty for null or empty input; images that lack variations or
     * have no usable WebP detail are skipped rather than added with blank fields.
     */
    private ArrayList<ImageObject> convertToCommonModels(ArrayList<GifskeyImage> gifskeyImages) {
        ArrayList<ImageObject> imageObjects = new ArrayList<>();

        if (gifskeyImages == null || gifskeyImages.isEmpty()) {
            return imageObjects;
        }

        // Output order follows input order.
        for (GifskeyImage eachImage : gifskeyImages) {
            GifskeyImageVariations gifskeyImageVariations = eachImage.getImageVariations();

            if (gifskeyImageVariations != null) {

                GifskeyImageDetails gifskeyImageDetails = pickSmallestWebP(gifskeyImageVariations);

                if (gifskeyImageDetails != null) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setUrl(gifskeyImageDetails.getUrl());
                    imageObject.setWidth(gifskeyImageDetails.getWidth());
                    imageObject.setHeight(gifskeyImageDetails.getHeight());
                    imageObject.setContentSize(gifskeyImageDetails.getSize());
                    imageObject.setPoweredByResId(com.priroto.stickers.R.drawable.powered_by_gifskey_internal);
                    imageObject.setSource(GifSource.GIFSKEY);
                    imageObject.setType(ImageObject.Type.STICKER);

                    // The thumbnail is picked separately; if it resolves to null, the object is
                    // still added, just without a thumb URL.
                    GifskeyImageDetails thumbGifskeyImageDetails =
                            pickThumbForSmallestVariation(gifskeyImageVariations);

                    if (thumbGifskeyImageDetails != null) {
                        imageObject.setThumbUrl(thumbGifskeyImageDetails.getUrl());
                    }

                    imageObjects.add(imageObject);
                }
            }
        }

        return imageObjects;
    }

    /**
     * Picks the fixed webp height Image Details if available, otherwise the smallest
     * Image Details available in GifskeyImageVariations whether it is fixed_height or size_400
     */
    private GifskeyImageDetails pickSmallestWebP(GifskeyImageVariations gifskeyImageVariations) {
        GifskeyImageDetails gifskeyImageDetails;
        GifskeyImageDetails fixedHeightImageDetails = gifskeyImageVariations.getFixedHeightImageDetails();
        GifskeyImageDetails fixedWebpHeightImageDetails = gifskeyImageVariations.getFixedWebpHeightImageDetails();
        GifskeyImageDetails size400ImageDetails = gifskeyImageVariations.getSize400ImageDetails();

        // The fixed WebP height variation wins outright; otherwise a missing size_400 gives
        // fixed_height and a missing fixed_height gives size_400, so the result is null only when
        // all three are absent.
        if (fixedWebpHeightImageDetails != null) {
            gifskeyImageDetails = fixedWebpHeightImageDetails;
        } else if (size400ImageDetails == null) {
            gifskeyImageDetails = fixedHeightImageDetails;
        } else if (fixedHeightImageDetails == null) {
            gifskeyImageDetails = size400ImageDetails;
        } else {
            // Strict less-than means a tie goes to fixed_height. Example: size_400 at 300000 and
            // fixed_height at 500000 gives size_400, while both at 500000 gives fixed_height.
            gifskeyImageDetails = size400ImageDetails.getSize() < fixedHeightImageDetails.getSize() ?
                    size400ImageDetails : fixedHeightImageDetails;
        }

        return gifskeyImageDetails;
    }

    /**
     * Finds the thumb url for the smallest Image Details available in GifskeyImageVariations
     * Similar implementation as {@link GifskeyStickersModelAdapter#pickSmallestWebP(GifskeyImageVariations)}
     */
    private GifskeyImageDetails pickThumbForSmallestVariation(GifskeyImageVariations gifskeyImageVariations) {
        GifskeyImageDetails gifskeyImageDetails;
        GifskeyImageDetails fixedHeightImageDetails = gifskeyImageVariations.getFixedHeightImageDetails();
        GifskeyImageDetails fixedWebpHeightImageDetails = gifskeyImageVariations.getFixedWebpHeightImageDetails();
        GifskeyImageDetails size400ImageDetails = gifskeyImageVariations.getSize400ImageDetails();
        GifskeyImageDetails fixedHeightThumbImageDetails = gifskeyImageVariations.getFixedHeightThumbImageDetails();
        GifskeyImageDetails size400ThumbImageDetails = gifskeyImageVariations.getSize400ThumbImageDetails();

        // When the WebP variation exists, its full image doubles as the thumbnail; otherwise the
        // thumb of the variation pickSmallestWebP would choose is returned, and that thumb may be
        // null.
        if (fixedWebpHeightImageDetails != null) {
            gifskeyImageDetails = fixedWebpHeightImageDetails;
        } else if (size400ImageDetails == null) {
            gifskeyImageDetails = fixedHeightThumbImageDetails;
        } else if (fixedHeightImageDetails == null) {
            gifskeyImageDetails = size400ThumbImageDetails;
        } else {
            // Compares the full variations' sizes, not the thumbs', so the thumb always belongs to
            // the variation picked for the main URL.
            gifskeyImageDetails = size400ImageDetails.getSize() < fixedHeightImageDetails.getSize() ?
                    size400ThumbImageDetails : fixedHeightThumbImageDetails;
        }

        return gifskeyImageDetails;
    }

    public Observable<ArrayList<GifskeyImage>> getGifskiesAsWebPs(
            String keyword, int offset, int number,
            String rating, String language, String apiKey,
            boolean isFallbackRequest) {
        // Passes number before offset, matching the getStickers parameter order.
        return gifskeyService.getStickers(
                keyword, number,
                offset, rating, language, WEBP_TYPE, apiKey)
                .subscribeOn(scheduler)
                .onErrorReturn(new Function<Throwable, GifskeyResponse>() {
                    @Override
                    public GifskeyResponse apply(Throwable throwable) {
                        if (isFallbackRequest) {
                            throw new RuntimeException();
                        }
                        return new GifskeyResponse();
                    }
                })
                .filter(new Predicate<GifskeyResponse>() {
                    @Override
                    public boolean test(GifskeyResponse gifskeyResponse) throws Exception {
                        return gifskeyResponse.hasImages();
                    }
                })
                .map(new Function<GifskeyResponse, ArrayList<GifskeyImage>>() {
                    @Override
                    public ArrayList<GifskeyImage> apply(GifskeyResponse gifskeyResponse) {
                        return gifskeyResponse.getListOfImages();
                    }
                });
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest gifRequest) {
        // Only KEYWORD_BASED uses the keyword search; TRENDING and a null type, such as one left
        // by the copy constructor, both go to the trending call.
        if (gifRequest.type == GifInternalRequest.Type.KEYWORD_BASED) {
            return getGifskiesAsWebPs(
                    gifRequest.keyword,
                    gifRequest.offset,
                    gifRequest.eachRequestLimit,
                    gifRequest.rating,
                    gifRequest.language,
                    gifRequest.apiKey,
                    gifRequest.isFallBackRequest).
                    map(new Function<ArrayList<GifskeyImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(ArrayList<GifskeyImage> gifskeyImages) {
                            return convertToCommonModels(gifskeyImages);
                        }
                    });

        } else {
            return getTrendingGifskiesAsWebPs(
                    gifRequest.offset,
                    gifRequest.eachRequestLimit,
                    gifRequest.rating,
                    gifRequest.language,
                    gifRequest.apiKey,
                    gifRequest.isFallBackRequest).
                    map(new Function<ArrayList<GifskeyImage>, ArrayList<ImageObject>>() {
                        @Override
                        public ArrayList<ImageObject> apply(ArrayList<GifskeyImage> gifskeyImages) {
                            return convertToCommonModels(gifskeyImages);
                        }
                    });
        }
    }

    /**
     * Runs the same pipeline as getGifskiesAsWebPs against the trending endpoint, with no keyword;
     * the error, filter and map steps behave the same way.
     */
    public Observable<ArrayList<GifskeyImage>> getTrendingGifskiesAsWebPs(
            int offset, int number, String rating, String language, String apiKey,
            boolean isFallbackRequest) {
        return gifskeyService.getTrendingStickers(number,
                offset, rating, language, WEBP_TYPE, apiKey)
                .subscribeOn(scheduler)
                .onErrorReturn(new Function<Throwable, GifskeyResponse>() {
                    @Override
                    public GifskeyResponse apply(Throwable throwable) {
                        // Same split as in the search call: fallback requests fail, while primary
                        // ones continue with a new response.
                        if (isFallbackRequest) {
                            throw new RuntimeException();
                        }
                        return new GifskeyResponse();
                    }
                })
                .filter(new Predicate<GifskeyResponse>() {
                    @Override
                    public boolean test(GifskeyResponse gifskeyResponse) throws Exception {
                        return gifskeyResponse.hasImages();
                    }
                })
                .map(new Function<GifskeyResponse, ArrayList<GifskeyImage>>() {
                    @Override
                    public ArrayList<GifskeyImage> apply(GifskeyResponse gifskeyResponse) {
                        return gifskeyResponse.getListOfImages();
                    }
                });
    }
}
