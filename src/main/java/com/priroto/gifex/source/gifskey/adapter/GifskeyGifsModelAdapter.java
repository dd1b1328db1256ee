/*
 * Fetches one page of Gifskey gifs, by keyword or trending, and maps each result into an
 * ImageObject. getModels picks the endpoint and runs it on the given scheduler. It turns a failure
 * into an empty response unless this is the fallback request, drops responses without images, and
 * hands the rest to convertToCommonModels, which asks isSize400Smaller which rendition to use for
 * each image.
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

import java.util.ArrayList;

/**
 * Turns Gifskey search or trending gifs into ImageObjects, picking the smaller of the
 * fixed-height and size-400 renditions (fixed-height on a tie) and the thumb of the same one.
 */
public class GifskeyGifsModelAdapter implements ModelAdapter {

    private final GifskeyService gifskeyService;
    private final Scheduler scheduler;

    public GifskeyGifsModelAdapter(GifskeyService gifskeyService, Scheduler scheduler) {
        this.gifskeyService = gifskeyService;
        this.scheduler = scheduler;
    }

    private ArrayList<ImageObject> convertToCommonModels(ArrayList<GifskeyImage> gifskeyImages) {
        ArrayList<ImageObject> imageObjects = new ArrayList<>();
        // A null input gives an empty list rather than null.
        if (gifskeyImages == null) {
            return imageObjects;
        }
        // Images without a renditions object are skipped, so the output can be shorter than the
        // input, even empty.
        for (GifskeyImage eachImage : gifskeyImages) {
            GifskeyImageVariations variations = eachImage.getImageVariations();
            if (variations == null) {
                continue;
            }
            // Example: fixed_height at 120000 and size_400 at 90000 pick size_400; equal sizes, or
            // no size_400, pick fixed_height.
            boolean size400 = isSize400Smaller(variations);
            GifskeyImageDetails details = size400 ? variations.getSize400ImageDetails() : variations.getFixedHeightImageDetails();
            // Null only when both renditions are missing, since isSize400Smaller returns true only
            // for a present size_400; the image is then skipped.
            if (details == null) {
                continue;
            }
            ImageObject imageObject = new ImageObject();
            imageObject.setUrl(details.getUrl());
            imageObject.setWidth(details.getWidth());
            imageObject.setHeight(details.getHeight());
            imageObject.setContentSize(details.getSize());
            imageObject.setPoweredByResId(com.priroto.stickers.R.drawable.powered_by_gifskey_internal);
            imageObject.setSource(GifSource.GIFSKEY);
            imageObject.setType(ImageObject.Type.GIF);
            // The thumb comes from the same rendition as the main url; without it, thumbUrl stays
            // null.
            GifskeyImageDetails thumb = size400 ? variations.getSize400ThumbImageDetails() : variations.getFixedHeightThumbImageDetails();
            if (thumb != null) {
                imageObject.setThumbUrl(thumb.getUrl());
            }
            imageObjects.add(imageObject);
        }
        return imageObjects;
    }

    /**
     * True only when size_400 is present and either fixed_height is absent or size_400 is strictly
     * smaller. A size missing from the JSON stays 0, so that rendition counts as the smallest.
     */
    private boolean isSize400Smaller(GifskeyImageVariations variations) {
        GifskeyImageDetails fixedHeight = variations.getFixedHeightImageDetails();
        GifskeyImageDetails size400 = variations.getSize400ImageDetails();
        if (size400 == null) {
            return false;
        }
        return fixedHeight == null || size400.getSize() < fixedHeight.getSize();
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(final GifInternalRequest request) {
        // KEYWORD_BASED searches by keyword; any other type asks the trending list, which takes no
        // keyword.
        Observable<GifskeyResponse> response = request.type == GifInternalRequest.Type.KEYWORD_BASED
                ? gifskeyService.getGifs(request.keyword, request.eachRequestLimit, request.offset,
                        request.rating, request.language, request.apiKey)
                : gifskeyService.getTrendingGifs(request.eachRequestLimit, request.offset,
                        request.rating, request.language, request.apiKey);
        // Because of the filter, a response with no images completes with no page at all, while a
        // page whose images were all skipped is still emitted as an empty list.
        return response.subscribeOn(scheduler)
                .onErrorReturn(throwable -> {
                    // A fallback request's failure ends the stream with an error. Any other
                    // failure becomes an empty response, which the filter drops, so the stream
                    // completes without a page.
                    if (request.isFallBackRequest) {
                        throw new RuntimeException(throwable);
                    }
                    return new GifskeyResponse();
                })
                .filter(GifskeyResponse::hasImages)
                .map(gifskeyResponse -> convertToCommonModels(gifskeyResponse.getListOfImages()));
    }
}
