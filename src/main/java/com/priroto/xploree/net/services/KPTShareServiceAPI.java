/*
 * Posts a raw JSON object to /shares and discards the response body, typed Void.
 */
package com.priroto.xploree.net.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KPTShareServiceAPI {

    @POST("/shares")
    Call<Void> getShortenShareURL(@Body JsonObject jsonObject);
}
