/*
 * Retrofit contract for the auth server: login exchanges a string map for a LoginResponse at
 * /token, and profile sync PUTs a UserProfile under the user id with a caller-supplied
 * Authorization header. Each call exists as an RxJava Observable and as a blocking Call on the
 * same endpoint.
 */
package com.priroto.xploree.net.services;

import com.priroto.xploree.model.LoginResponse;
import com.priroto.xploree.model.UserProfile;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface KptApiService {
    @POST("/token")
    Observable<LoginResponse> login(@Body HashMap<String, String> body);

    @POST("/token")
    Call<LoginResponse> loginBlocking(@Body HashMap<String, String> body);

    @PUT("/users/{id}/profile")
    Observable<UserProfile> sync(@Path("id") String id, @Header("Authorization") String token, @Body UserProfile profile);

    @PUT("/users/{id}/profile")
    Call<UserProfile> syncBlocking(@Path("id") String id, @Header("Authorization") String token, @Body UserProfile profile);



}
