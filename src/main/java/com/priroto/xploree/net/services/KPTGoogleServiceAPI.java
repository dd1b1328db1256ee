/*
 * Retrofit declarations for one URL-shortener path: the GET passes a URL in shortUrl and returns
 * the stored record, and the POST sends a request body with an explicit Content-Type. Both send
 * the API key as the key parameter.
 */
package com.priroto.xploree.net.services;

import com.priroto.xploree.utils.KPTShorteningServices;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KPTGoogleServiceAPI {

    @GET("/urlshortener/v1/url")
    Call<KPTShorteningServices.GoogleURLShortenResponse> getGoogleLongUrl(@Query("key") String apiKey, @Query("shortUrl") String longKey);

    @POST("/urlshortener/v1/url")
    Call<KPTShorteningServices.GoogleURLShortenResponse> getGoogleShortUrl(@Query("key") String apiKey, @Header("Content-Type")String contentType, @Body KPTShorteningServices.GoogleURLShortenRequest shortenRequest);
}
