/*
 * Declares Retrofit endpoints for Kulfy keyword search and trending results; both return RxJava
 * Observables of KulfyResponse and send the API key as an apikey header. Creator builds a Gson
 * that maps only @Expose fields and routes KulfyResponse through KulfyResponseDeserializer. It
 * then builds the service on a caller-supplied OkHttpClient, base URL and scheduler.
 */
package com.priroto.gifex.source.kulfy.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priroto.gifex.source.kulfy.model.KulfyResponse;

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

public interface KulfyService {
    /**
     * Paths are relative to the base URL, which Retrofit requires to end in a slash; the rating
     * argument is sent as the sort query parameter.
     */
    @GET("V3/gifs/search")
    Observable<KulfyResponse> getKulfies(@Query("keyword") String keyword,
                                         @Query("limit") int limit,
                                         @Query("skip") int skip,
                                         @Query("language") String language,
                                         @Query("sort") String rating,
                                         @Query("client") String client,
                                         @Query("content") String content,
                                         @Header("apikey") String api);

    /**
     * Unlike search, this call takes no keyword or limit, only skip for paging.
     */
    @GET("V3/kulfy/getTrendingKeywords")
    Observable<KulfyResponse> getTrendingKulfies(@Query("skip") int skip,
                                                 @Query("language") String language,
                                                 @Query("client") String client,
                                                 @Query("content") String content,
                                                 @Header("apikey") String api);

    class Creator {
        public static KulfyService newService(OkHttpClient okHttpClient, String baseUrl, Scheduler scheduler) {

            Gson g = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .excludeFieldsWithoutExposeAnnotation().
                            registerTypeAdapter(KulfyResponse.class, new KulfyResponseDeserializer()).
                            create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(g))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler != null ? scheduler : Schedulers.io()))
                    .build();

            return retrofit.create(KulfyService.class);
        }
    }
}
