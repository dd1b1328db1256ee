/*
 * Retrofit interface for the Xploree endpoints, every method returning an RxJava Observable of
 * XploreeResponse parsed through the Creator's Gson. Creator.newService wires an OkHttp client,
 * base URL and Gson converter into Retrofit, and the call adapter subscribes each request on the
 * given scheduler, so callers only choose where to observe.
 */
package com.priroto.gifex.source.xploree.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priroto.gifex.source.xploree.model.XploreeResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the Xploree GIF and sticker endpoints.
 */

public interface XploreeService {
    /**
     * The language fills the path segment resolved against the base URL; for example "en" requests
     * search/xploree/trending/en.
     */
    @GET("search/xploree/trending/{language}")
    Observable<XploreeResponse> getTrendingXploreeGIFs(@Path("language") String deviceLanguage);

    @GET("search/xploree/{category}/{language}")
    Observable<XploreeResponse> getXploreeGIFs(@Path("category") String categoryString,
            @Path("language") String deviceLanguage);

    /**
     * Unlike the path-based endpoints, this one sends paging, rating, language and type as query
     * parameters and the key in an "api_key" header.
     */
    @GET("v1/stickers/trending") Observable<XploreeResponse> getTrendingStickers(
            @Query("limit") int limit, @Query("offset") int offset, @Query("rating") String rating,
            @Query("lang") String deviceLanguage, @Query("type") String xploreeType, @Header(
            "api_key") String apiKey);

    @GET("xploree/stickers/{pack}/pack.json")
    Observable<XploreeResponse> getStickers(@Path(value = "pack") String pack);

    class Creator {
        /**
         * Create a new service instance.
         * If the default worker (scheduler) is null, schedulers.io will be used.
         * The scheduler is used to subscribe to the request on.
         */
        public static XploreeService newService(OkHttpClient okHttpClient, String baseUrl,
                Scheduler worker) {
            // Only fields marked @Expose are bound, which is why every model field carries it, and
            // XploreeResponse is routed to XploreeResponseDeserializer.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(XploreeResponse.class, new XploreeResponseDeserializer())
                    .create();
            final Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(
                            worker == null ? Schedulers.io() : worker)).build();
            return retrofit.create(XploreeService.class);
        }
    }
}
