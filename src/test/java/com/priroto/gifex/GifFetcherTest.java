package com.priroto.gifex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.controller.GifFetcher;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * GIF search and trending as the gif screens ask GifFetcher, against a local peer: the app's
 * http client (its Gifex setting) sends every source's host to 127.0.0.1.
 */
public class GifFetcherTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        final HttpUrl local = server.url("/");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host(local.host()).port(local.port()).build()).build())).build();
        Gifex.init(new Gifex.Configuration().httpClient(client));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static GifInternalRequest request(GifSource source, GifSource fallback, String keyword) {
        GifRequest request = new GifRequest();
        request.keyword = keyword;
        request.maxLimit = 50;
        request.eachRequestLimit = 25;
        request.source = source;
        request.apiKey = "key-" + source;
        request.fallbackSource = fallback;
        request.fallbackSrcApiKey = "key-" + fallback;
        request.language = "en";
        request.fallbackLanguage = "en";
        request.resultType = GifRequest.ResultType.GIFS;
        GifInternalRequest internal = new GifInternalRequest(request);
        internal.type = keyword == null ? GifInternalRequest.Type.TRENDING : GifInternalRequest.Type.KEYWORD_BASED;
        return internal;
    }

    private static String tenorGif(String url, int w, int h) {
        return "{\"id\":\"" + url + "\",\"media\":[{\"tinygif\":{\"url\":\"" + url + "\",\"dims\":[" + w + "," + h + "],\"size\":1000}}]}";
    }

    private static String xploreeGif(String url, int size) {
        return "{\"id\":\"x\",\"type\":\"gif\",\"images\":{\"fixed_height\":{\"url\":\"" + url + "\",\"width\":\"200\",\"height\":\"100\",\"size\":\"" + size + "\"},"
                + "\"fixed_height_thumb\":{\"url\":\"" + url + ".thumb\"}}}";
    }

    @Test
    public void trendingFromPrimarySource() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"results\":[" + tenorGif("http://g/1.gif", 220, 160) + "," + tenorGif("http://g/2.gif", 100, 90) + "]}"));

        List<ArrayList<ImageObject>> pages = GifFetcher.getGifs(request(GifSource.TENOR, GifSource.XPLOREE, null)).toList().blockingGet();

        assertEquals(1, pages.size());
        ArrayList<ImageObject> gifs = pages.get(0);
        assertEquals(2, gifs.size());
        assertEquals("http://g/1.gif", gifs.get(0).getUrl());
        assertEquals(160, gifs.get(0).getHeight());
        assertEquals(GifSource.TENOR, gifs.get(1).getSource());
        assertEquals(ImageObject.Type.GIF, gifs.get(1).getType());
        RecordedRequest recorded = server.takeRequest();
        assertEquals("/search/tenor/v1/trending", recorded.getRequestUrl().encodedPath());
        assertEquals("key-TENOR", recorded.getHeader("key"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void searchWithNoResultsFallsBackToTheOtherSource() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"data\":[" + xploreeGif("http://x/cat.gif", 5000) + "]}"));

        List<ArrayList<ImageObject>> pages = GifFetcher.getGifs(request(GifSource.GIFSKEY, GifSource.XPLOREE, "Cat")).toList().blockingGet();

        assertEquals(1, pages.size());
        assertEquals("http://x/cat.gif", pages.get(0).get(0).getUrl());
        assertEquals("http://x/cat.gif.thumb", pages.get(0).get(0).getThumbUrl());
        assertEquals(200, pages.get(0).get(0).getWidth());
        assertEquals(GifSource.XPLOREE, pages.get(0).get(0).getSource());
        RecordedRequest primary = server.takeRequest();
        assertEquals("/search/gifskey/v1/gifs/search", primary.getRequestUrl().encodedPath());
        assertEquals("Cat", primary.getRequestUrl().queryParameter("q"));
        assertEquals("/search/xploree/cat/en", server.takeRequest().getRequestUrl().encodedPath());
    }

    @Test
    public void laterPagesDoNotFallBack() {
        server.enqueue(new MockResponse().setBody("{\"results\":[]}"));
        GifInternalRequest second = request(GifSource.TENOR, GifSource.XPLOREE, "cat");
        second.offset = 25;

        assertTrue(GifFetcher.getGifs(second).toList().blockingGet().isEmpty());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedPrimaryFallsBackAndFailedFallbackErrors() {
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(503));

        Throwable error = GifFetcher.getGifs(request(GifSource.TENOR, GifSource.GIFSKEY, "dog")).ignoreElements().blockingGet();

        assertTrue(error instanceof RuntimeException);
        assertEquals(2, server.getRequestCount());
    }
}
