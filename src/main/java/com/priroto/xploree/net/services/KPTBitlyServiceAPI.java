/*
 * Retrofit declaration for a shortening GET on /shorten, where the fixed version query is combined
 * with the long URL, format, login and API key parameters.
 */
package com.priroto.xploree.net.services;

import com.priroto.xploree.utils.KPTShorteningServices;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KPTBitlyServiceAPI {

    @GET("/shorten?version=2.0.1")
    Call<KPTShorteningServices.BitlyResponse> getbitlyShortUrl(@Query("longUrl")String longUrl, @Query("format")String format, @Query("login")String user, @Query("apiKey")String apiKey);
}
