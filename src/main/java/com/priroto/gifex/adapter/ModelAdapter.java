package com.priroto.gifex.adapter;

import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.ImageObject;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Handles the data fetch logic for Gifs
 * created by the adapter
 */

public interface ModelAdapter {

    /**
     * Returns the items for one request; an empty Observable lets GifFetcher switch to the
     * fallback source.
     */
    Observable<ArrayList<ImageObject>> getModels(GifInternalRequest internalRequest);
}
