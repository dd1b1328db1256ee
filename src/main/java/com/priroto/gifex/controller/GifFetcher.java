/*
 * Picks the ModelAdapter for a request's source and returns its observable of ImageObject lists.
 * For the first page, a copy of the request is pointed at the fallback source, API key, language
 * and rating. That fallback request backs the primary and is used when the primary completes
 * without emitting.
 */
package com.priroto.gifex.controller;

import com.priroto.gifex.adapter.ModelAdapter;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.factory.AdapterFactory;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.ImageObject;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Single point of creation and access to gif producers
 */
public class GifFetcher {

    public static Observable<ArrayList<ImageObject>> getGifs(GifInternalRequest gifRequestParams) {

        ModelAdapter adapter = AdapterFactory.getAdapter(gifRequestParams.source);

        // Later pages, with a non-zero offset, go to the primary source alone, so paging never
        // switches to the fallback partway through.
        if (gifRequestParams.offset == 0) {

            GifInternalRequest fallBackParams = new GifInternalRequest(gifRequestParams);
            GifSource fallBackSource = gifRequestParams.fallbackSource;
            fallBackParams.source = gifRequestParams.fallbackSource;
            fallBackParams.apiKey = gifRequestParams.fallbackSrcApiKey;
            fallBackParams.language = gifRequestParams.fallbackLanguage;
            fallBackParams.rating = gifRequestParams.fallbackRating;
            fallBackParams.type = gifRequestParams.type;
            fallBackParams.isFallBackRequest = true;
            fallBackParams.resultType = gifRequestParams.resultType;
            fallBackParams.sortType = gifRequestParams.sortType;


            ModelAdapter fallBackAdapter = AdapterFactory.getAdapter(fallBackSource);

            //Get the results from primary source
            Observable<ArrayList<ImageObject>> primaryGifsObservable = adapter.getModels(gifRequestParams);

            //If the results are empty fetch the data from fallbackSource
            Observable<ArrayList<ImageObject>> fallBackObservable = primaryGifsObservable.switchIfEmpty(fallBackAdapter.getModels(fallBackParams));

            // switchIfEmpty subscribes to the fallback only if the primary completes with no
            // emission; an emitted empty list still counts as a result and is passed through.
            return fallBackObservable;
        }

        return adapter.getModels(gifRequestParams);
    }
}
