/*
 * Builds Gifex requests with Kulfy as the primary source and Tenor as the fallback, and runs them
 * through GifFetcher.getGifs against a StandInServer that is started before each test and shut
 * down after it. The request builder sets every field the fetcher reads, and the keyword decides
 * the request's type: null means trending. Each test blocks on the returned stream, so the outcome
 * is settled before its assertion runs.
 */
package com.priroto.gifex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.controller.GifFetcher;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.standin.server.StandInServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gif screen's built-in pair (Kulfy, then Tenor) against the servers stand-in, through the
 * http client the app's start hands Gifex (the fixed source hosts reach the stand-in by the host's
 * mapping and trust): a search the primary answers, only a first page falls back, and with no
 * source reachable the request fails (the keyboard's GIF tab and sticker packs: GifsAndStickersJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GifSourcesStandInTest {
    /**
     * A new server each test, so the shutdown in one test leaves the next with a running server.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static GifInternalRequest kulfyThenTenor(String keyword, String language, GifRequest.ResultType resultType) {
        return request(GifSource.KULFY, GifSource.TENOR, keyword, language, resultType);
    }

    /**
     * The API keys are built from each source's toString, for example "YOUR_" + KULFY + "_API_KEY"
     * for the primary.
     */
    private static GifInternalRequest request(GifSource source, GifSource fallback, String keyword, String language, GifRequest.ResultType resultType) {
        GifRequest request = new GifRequest();
        request.keyword = keyword;
        request.eachRequestLimit = 25;
        request.source = source;
        request.apiKey = "YOUR_" + source + "_API_KEY";
        request.fallbackSource = fallback;
        request.fallbackSrcApiKey = "YOUR_" + fallback + "_API_KEY";
        request.language = language;
        request.fallbackLanguage = "en";
        request.resultType = resultType;
        request.sortType = GifRequest.SortType.LATEST.toString();
        GifInternalRequest internal = new GifInternalRequest(request);
        // A null keyword gives TRENDING, as in laterPagesDoNotFallBack; any keyword gives
        // KEYWORD_BASED.
        internal.type = keyword == null ? GifInternalRequest.Type.TRENDING : GifInternalRequest.Type.KEYWORD_BASED;
        return internal;
    }

    @Test
    public void searchAnsweredByThePrimary() {
        // blockingFirst waits for the first list emitted, and the first item's source tells which
        // source answered.
        ArrayList<ImageObject> gifs = GifFetcher.getGifs(kulfyThenTenor("praise", "hi", GifRequest.ResultType.GIFS)).blockingFirst();

        assertFalse(gifs.isEmpty());
        assertEquals(GifSource.KULFY, gifs.get(0).getSource());
    }

    @Test
    public void laterPagesDoNotFallBack() {
        // Trending in "klingon", which on a first page falls back to Tenor (see
        // GifGalleryViewTest); offset 1 marks a later page, where no fallback is tried and the
        // stream completes without a list.
        GifInternalRequest second = kulfyThenTenor(null, "klingon", GifRequest.ResultType.GIFS);
        second.offset = 1;

        assertTrue(GifFetcher.getGifs(second).toList().blockingGet().isEmpty());
    }

    @Test
    public void withNoSourceReachableTheRequestFails() throws Exception {
        // With the server down, neither Kulfy nor Tenor can be reached for the call below.
        server.shutdown();

        // ignoreElements().blockingGet() returns the stream's error instead of throwing it, so a
        // non-null result means getGifs ended in an error.
        assertTrue(GifFetcher.getGifs(kulfyThenTenor("praise", "hi", GifRequest.ResultType.GIFS)).ignoreElements().blockingGet() != null);
    }
}
