/*
 * Uploads an image to a remote effects service for cartoon conversion or background removal and
 * emits the URL of the resulting picture. Each public method copies the external OkHttp client
 * with a one-minute read timeout, builds a service on it, compresses the image to a JPEG file off
 * the caller's thread, and posts it as the multipart field "data". The response is mapped to its
 * picture URL. The compressed file is held in a field shared by both methods and removed by
 * deleteTempFile once the request completes, fails or is disposed.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.priroto.xploree.net.services.KptServiceProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * Controller for BGRemover and Cartoon Feature
 */
public class EffectsController {
    /**
     * Message of the RuntimeException raised on an HTTP 429 answer, so subscribers can tell that
     * case apart by comparing error messages.
     */
    public static final String ERROR_CODE_429 =  "ERROR_429";
    /**
     * Holds the file produced by the most recent compression step of either method, until
     * deleteTempFile removes it.
     */
    private File convertedFile = null;
    /**
     * Used as an Rx timeout on the service call, so an answer slower than 30 seconds fails with a
     * TimeoutException even though the client itself would wait a minute for reads.
     */
    private static final int TIMEOUT = 30;//sec
    /**
     * Each pool is wrapped with Schedulers.from and handed to the service creator, keeping cartoon
     * and background calls on separate sets of eight threads.
     */
    private static final Executor CARTOON_EXECUTOR = Executors.newFixedThreadPool(8);
    private static final Executor BG_REMOVAL_EXECUTOR = Executors.newFixedThreadPool(8);

    /**
     * Nulls the field after deleting, so when dispose, error and complete callbacks all fire, only
     * the first one touches the file.
     */
    private void deleteTempFile(){
        if(convertedFile!=null){
            convertedFile.delete();
            convertedFile = null;
        }
    }
    /**
     * Emits at most one URL, because a response whose picUrl is null is filtered out and the
     * stream then completes empty.
     */
    public Observable<String> getCartoon(Context context, Uri srcFile) {
        OkHttpClient newOkClientInThreadPool;
        OkHttpClient okHttpClient = KptServiceProvider.getExternalOkHttpClient(context);
        //separate executor with a pool of 8 threads for this service
        Executor executor = CARTOON_EXECUTOR;

        //read timeout of 1 minute for the image upload
        newOkClientInThreadPool = okHttpClient.newBuilder().readTimeout(1, TimeUnit.MINUTES).build();
        AlpesPhotoEffectsService alpesService = AlpesPhotoEffectsService.Creator.newService(
                newOkClientInThreadPool, "https://effects.api.example/", Schedulers.from(executor));

        // observeOn moves the compression onto an io thread, so the caller's thread never encodes
        // the bitmap.
        return Observable.just(srcFile)
                .observeOn(Schedulers.io())
                .map((Function<Uri, File>) file -> convertedFile = new Compresser().compressImage(file, context, Bitmap.CompressFormat.JPEG))
                .flatMap(file -> {
                    RequestBody imageToCartoonify = RequestBody.create(MediaType.parse("image/*"), file);
                    return alpesService.getCartoon(MultipartBody.Part.createFormData("data", file.getName(), imageToCartoonify), "Token YOUR_API_TOKEN")
                            .subscribeOn(Schedulers.io())
                            .timeout(TIMEOUT, TimeUnit.SECONDS)
                            .doOnDispose(()->deleteTempFile())
                            .doOnError(e-> deleteTempFile())
                            .doOnComplete(()-> deleteTempFile())
                            .map(response -> {
                                Timber.e("cartoon response code " + response.code());
                                // Turning 429 into an exception sends it to onError, which also
                                // triggers doOnError and deletes the compressed file.
                                if(response.code() == 429){
                                    //error
                                    throw new RuntimeException(ERROR_CODE_429);
                                }
                                return response.body();
                            })
                            .doOnNext(alpesResponse -> Timber.e("cartoon response " + alpesResponse.getPicUrl() + " status code " + alpesResponse.getMessage()))
                            .filter(response -> response.getPicUrl() != null)
                            .map(AlpesResponse::getPicUrl);
                });
    }

    /**
     * Follows the same pipeline as getCartoon but calls removeBG on the service and runs on its
     * own thread pool.
     */
    public Observable<String> removeBackground(Context context, Uri srcFile) {
        OkHttpClient newOkClientInThreadPool;
        OkHttpClient okHttpClient = KptServiceProvider.getExternalOkHttpClient(context);
        //separate executor with a pool of 8 threads for this service
        Executor executor = BG_REMOVAL_EXECUTOR;
        //read timeout of 1 minute for the image upload
        newOkClientInThreadPool = okHttpClient.newBuilder().readTimeout(1, TimeUnit.MINUTES).build();
        AlpesPhotoEffectsService alpesService = AlpesPhotoEffectsService.Creator.newService(
                newOkClientInThreadPool, "https://effects.api.example/", Schedulers.from(executor));
        return Observable.just(srcFile)
                .observeOn(Schedulers.io())
                .map((Function<Uri, File>) file -> convertedFile = new Compresser().compressImage(file, context, Bitmap.CompressFormat.JPEG))
                .flatMap(file -> {
                    RequestBody imageToCartoonify = RequestBody.create(MediaType.parse("image/*"), file);
                    return alpesService.removeBG(MultipartBody.Part.createFormData("data", file.getName(), imageToCartoonify), "Token YOUR_API_TOKEN")
                            .subscribeOn(Schedulers.io())
                            .timeout(TIMEOUT, TimeUnit.SECONDS)
                            .doOnDispose(()->deleteTempFile())
                            .doOnError(e-> deleteTempFile())
                            .doOnComplete(()-> deleteTempFile())
                            .map(response -> {
                                Timber.e("bg removal response code " + response.code());
                                // As in getCartoon, 429 is raised as an error with ERROR_CODE_429
                                // instead of reaching the null-URL filter.
                                if(response.code() == 429){
                                    //error
                                    throw new RuntimeException(ERROR_CODE_429);
                                }
                                return response.body();
                            }).doOnNext(alpesResponse -> Timber.d("bg removal response " + alpesResponse.getPicUrl() + " status code " + alpesResponse.getMessage()))
                            .filter(response -> response.getPicUrl() != null)
                            .map(AlpesResponse::getPicUrl);
                });
    }
}
