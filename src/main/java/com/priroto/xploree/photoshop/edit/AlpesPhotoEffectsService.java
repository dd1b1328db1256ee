/*
 * Declares a Retrofit API with two multipart POST endpoints. Each uploads one image part with an
 * authorization header and emits the HTTP response wrapping an AlpesResponse. Creator.newService
 * builds the implementation from a caller-supplied OkHttpClient and base URL. Responses are parsed
 * by a Gson that reads only fields marked @Expose.
 */
package com.priroto.xploree.photoshop.edit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AlpesPhotoEffectsService {

    @Multipart
    @POST("cartoonperson/cartoon")
    Observable<Response<AlpesResponse>> getCartoon(@Part MultipartBody.Part picture, @Header("authorization") String authorization);

    @Multipart
    @POST("removebackground/remove")
    Observable<Response<AlpesResponse>> removeBG(@Part MultipartBody.Part image, @Header("authorization") String authorization);

    class Creator {
        public static AlpesPhotoEffectsService newService(OkHttpClient okHttpClient, String baseUrl, Scheduler scheduler){
            // Because fields without @Expose are excluded, only the annotated fields of
            // AlpesResponse are filled. The date pattern matters only for Date-typed fields.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            // createWithScheduler makes every returned Observable subscribe on the given
            // scheduler. A null scheduler falls back to the computation scheduler.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler == null ? Schedulers.computation() : scheduler))
                    .build()
                    .create(AlpesPhotoEffectsService.class);
        }
    }
}
