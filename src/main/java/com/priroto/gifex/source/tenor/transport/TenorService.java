/*
 * Retrofit interface for Tenor's search and trending endpoints, each returning an RxJava
 * Observable of a TenorResponse. Creator wires it to a Gson that reads only @Expose fields and
 * routes TenorResponse through TenorResponseDeserializer. GIF and sticker calls hit the same two
 * paths, and the sticker variants differ only by the extra "searchfilter" parameter.
 */
package com.priroto.gifex.source.tenor.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priroto.gifex.source.tenor.model.TenorResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Interface used by Retrofit to fire web requests and parse the JSON responses into Models
 */
public interface TenorService {

    /**
     * Keyword search: limit and pos page through results, the maxRating argument is sent as
     * contentfilter, and language is sent as locale.
     */
    @GET("v1/search")
    Observable<TenorResponse> getTenors(
            @Query("q") String keyword,
            @Query("limit") int limit,
            @Query("pos") int pos,
            @Query("contentfilter") String maxRating,
            @Query(value = "locale") String language,
            @Query(value = "key") String apiKey);

    /**
     * As with the search calls, the key is sent as a "key" query parameter.
     */
    @GET("v1/trending")
    Observable<TenorResponse> getTrendingTenors(
            @Query("limit") int limit,
            @Query("pos") int pos,
            @Query("contentfilter") String maxRating,
            @Query(value = "locale") String language,
            @Query(value = "key") String apiKey);

    /**
     * Uses the same "v1/search" path as getTenors; only the added "searchfilter" value marks this
     * as a sticker search.
     */
    @GET("v1/search")
    Observable<TenorResponse> getTenorStickers(
            @Query("q") String keyword,
            @Query("limit") int limit,
            @Query("pos") int pos,
            @Query("contentfilter") String maxRating,
            @Query(value = "locale") String language,
            @Query(value = "key") String apiKey,
            @Query(value = "searchfilter") String searchFilter);

    /**
     * Key as a query parameter as in getTrendingTenors, plus "searchfilter".
     */
    @GET("v1/trending")
    Observable<TenorResponse> getTrendingTenorStickers(
            @Query("limit") int limit,
            @Query("pos") int pos,
            @Query("contentfilter") String maxRating,
            @Query(value = "locale") String language,
            @Query(value = "key") String apiKey,
            @Query(value = "searchfilter") String searchFilter);


    public class Creator {
        /**
         * Retrofit requires baseUrl to end in '/', so that relative paths like v1/search resolve
         * under it.
         */
        public static TenorService newService(OkHttpClient okHttpClient, String baseUrl, Scheduler serviceScheduler) {
            // Only @Expose fields are read, and TenorResponse is parsed by the custom deserializer
            // rather than by reflection.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(TenorResponse.class, new TenorResponseDeserializer())
                    .create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(serviceScheduler == null ? Schedulers.computation() : serviceScheduler))
                    .build();
            // Returns a proxy whose methods issue the annotated HTTP calls when the returned
            // Observable is subscribed.
            return retrofit.create(TenorService.class);
        }
    }
}
