package com.priroto.gifex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.controller.GifFetcher;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.standin.server.StandInServer;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.tls.HandshakeCertificates;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The gif screen's built-in pair (Kulfy, then Tenor) against the servers stand-in. The fixed
 * source hosts reach it through the http client the app hands Gifex, which trusts its root.
 */
public class GifSourcesStandInTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start();
        HandshakeCertificates trust = new HandshakeCertificates.Builder()
                .addTrustedCertificate(server.root().certificate()).build();
        Gifex.init(new Gifex.Configuration().httpClient(new OkHttpClient.Builder()
                .proxySelector(server.proxySelector())
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static GifInternalRequest kulfyThenTenor(String keyword, String language, GifRequest.ResultType resultType) {
        return request(GifSource.KULFY, GifSource.TENOR, keyword, language, resultType);
    }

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
        internal.type = keyword == null ? GifInternalRequest.Type.TRENDING : GifInternalRequest.Type.KEYWORD_BASED;
        return internal;
    }

    @Test
    public void trendingInALanguageThePrimaryLacksComesFromTheFallback() {
        ArrayList<ImageObject> gifs = GifFetcher.getGifs(kulfyThenTenor(null, "klingon", GifRequest.ResultType.GIFS)).blockingFirst();

        assertFalse(gifs.isEmpty());
        assertEquals(GifSource.TENOR, gifs.get(0).getSource());
    }

    @Test
    public void searchAnsweredByThePrimary() {
        ArrayList<ImageObject> gifs = GifFetcher.getGifs(kulfyThenTenor("praise", "hindi", GifRequest.ResultType.GIFS)).blockingFirst();

        assertFalse(gifs.isEmpty());
        assertEquals(GifSource.KULFY, gifs.get(0).getSource());
    }

    @Test
    public void stickerSearchOfAnExternalSource() {
        ArrayList<ImageObject> stickers = GifFetcher.getGifs(request(GifSource.GIFSKEY, GifSource.TENOR, "cat", "en", GifRequest.ResultType.WEBP_STICKERS)).blockingFirst();

        assertFalse(stickers.isEmpty());
        for (ImageObject sticker : stickers) {
            assertEquals(GifSource.GIFSKEY, sticker.getSource());
            assertEquals(ImageObject.Type.STICKER, sticker.getType());
        }
    }
}
