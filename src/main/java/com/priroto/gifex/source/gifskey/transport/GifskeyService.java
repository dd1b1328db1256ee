/*
 * Declares the four Gifskey calls, gifs and stickers each by keyword or trending, as Retrofit
 * methods returning Observables of one GifskeyResponse. Creator builds the implementation from
 * three parts: a Gson that reads only @Expose fields, the given OkHttpClient and base URL, and a
 * call adapter that subscribes every call on the given worker. Callers chain their own error
 * handling and mapping on top, as GifskeyGifsModelAdapter does.
 */
package com.priroto.gifex.source.gifskey.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priroto.gifex.source.gifskey.model.GifskeyResponse;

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
 * Retrofit service for the Gifskey gif and sticker endpoints behind the image proxy: paging,
 * rating, language and type as query parameters, the key as an "api_key" header.
 */
public interface GifskeyService {
    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's path; the
     * base URL must end in a slash or Retrofit.Builder rejects it.
     */
    @GET("v1/gifs/search")
    Observable<GifskeyResponse> getGifs(@Query("q") String keyword, @Query("limit") int limit,
            @Query("offset") int offset, @Query("rating") String rating,
            @Query("lang") String language, @Header("api_key") String apiKey);

    @GET("v1/gifs/trending")
    Observable<GifskeyResponse> getTrendingGifs(@Query("limit") int limit,
            @Query("offset") int offset, @Query("rating") String rating,
            @Query("lang") String language, @Header("api_key") String apiKey);

    /**
     * Sticker calls add a "type" query parameter to the gif parameters. Retrofit leaves out any
     * query parameter whose value is null.
     */
    @GET("v1/stickers/search")
    Observable<GifskeyResponse> getStickers(@Query("q") String keyword, @Query("limit") int limit,
            @Query("offset") int offset, @Query("rating") String rating,
            @Query("lang") String language, @Query("type") String type,
            @Header("api_key") String apiKey);

    @GET("v1/stickers/trending")
    Observable<GifskeyResponse> getTrendingStickers(@Query("limit") int limit,
            @Query("offset") int offset, @Query("rating") String rating,
            @Query("lang") String language, @Query("type") String type,
            @Header("api_key") String apiKey);

    class Creator {
        /**
         * The scheduler the requests subscribe on; Schedulers.io() when null.
         */
        public static GifskeyService newService(OkHttpClient okHttpClient, String baseUrl,
                Scheduler worker) {
            // Only @Expose fields are read or written, so a model field without @Expose stays at
            // its default.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // createWithScheduler makes every returned Observable subscribe on this scheduler, so
            // the HTTP call runs off the caller's thread even without its own subscribeOn.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(
                            worker == null ? Schedulers.io() : worker)).build();
            return retrofit.create(GifskeyService.class);
        }
    }
}
