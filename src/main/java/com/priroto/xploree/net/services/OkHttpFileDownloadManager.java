/*
 * Fetches files over HTTP in two ways. The first is an Rx Observable that sends an async request
 * on a shared, lazily built OkHttp client and hands the open Response to the subscriber. The
 * second is a blocking conditional download that writes the body to disk. The conditional path
 * keeps each file's last ETag in a private SharedPreferences file keyed by file name, sends it
 * back as If-None-Match, and maps a 304 to DOWNLOAD_NOT_REQUIRED. removeTagEntry drops a stored
 * tag so the next fetch for that name is unconditional.
 */
package com.priroto.xploree.net.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.priroto.api.utils.ToastUtils;
import com.priroto.xploree.helper.FileStateAndInfo;
import com.priroto.xploree.net.RequestHeadersInjector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import timber.log.Timber;

public class OkHttpFileDownloadManager {

    /**
     * Used for the connect, read and write timeouts of the shared client only; downloadFileFromUrl
     * builds its own client and keeps OkHttp's defaults.
     */
    private static final int OKHTTP_TIME_OUT = 30; // TIMEOUT IN SECONDS
    /**
     * Built on the first getOkHttpClientInstance call and reused afterwards, so the Context passed
     * on later calls has no effect on it.
     */
    private static OkHttpClient sOkHttpClientInstance;
    /**
     * Created lazily by getInstance; the class has no instance fields, so every instance behaves
     * the same.
     */
    private static OkHttpFileDownloadManager sOkHttpFileDownloadManager;

    /** Headers for the Http Response */
    public static final String RESPONSE_E_TAG_HEADER = "Etag";
    /**
     * Name of the private preferences file that maps each file name to the ETag saved after its
     * last successful write; removeTagEntry reads the same file.
     */
    public static final String E_TAG_PREFERENCES = "etag_preferences";
    /** Headers for the Http Request */
    private static final String REQUEST_E_TAG_HEADER = "If-None-Match";

    private OkHttpFileDownloadManager() {
    }

    public static OkHttpFileDownloadManager getInstance() {
        if (sOkHttpFileDownloadManager == null) {
            sOkHttpFileDownloadManager = new OkHttpFileDownloadManager();
        }
        return sOkHttpFileDownloadManager;
    }

    /**
     * Builds the client once: HTTP/1.1 only, 30-second timeouts, and a header-injecting
     * interceptor added before the builder is passed to KptServiceProvider.addLoggingInterceptors.
     */
    public static OkHttpClient getOkHttpClientInstance(final Context context) {
        if (sOkHttpClientInstance == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(OKHTTP_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(OKHTTP_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(OKHTTP_TIME_OUT, TimeUnit.SECONDS)

                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Every call made through this client proceeds with the request
                            // returned by RequestHeadersInjector.inject in place of the original.
                            Request reqWithAuthHeaders = RequestHeadersInjector.inject(chain.request());
                            return chain.proceed(reqWithAuthHeaders);
                        }
                    });

            KptServiceProvider.addLoggingInterceptors(context, okHttpClientBuilder);
            sOkHttpClientInstance = okHttpClientBuilder.build();
        }

        return sOkHttpClientInstance;
    }

    /**
     * A cold Observable: nothing runs until subscription, and each subscription installs the
     * provider and enqueues a new call tagged with fileName. It emits a successful Response once
     * and then completes, and the subscriber then owns the open body and has to close it.
     */
    public static Observable<Response> downloadAddonCDNFile(final Context context, final String fileUrl, final String fileName) {
        return Observable.create(new ObservableOnSubscribe<Response>() {
            @Override
            public void subscribe(final ObservableEmitter<Response> emitter) throws Exception {
                Timber.d("downloadAddonCDNFile()..fileUrl :%s: & fileName :%s:", fileUrl, fileName);
                // A non-null result means the security provider could not be installed; the
                // request is never built and that exception goes to the subscriber.
                Throwable throwable = installProviderIfNeeded(context);
                if (throwable != null) {
                    // Every signal is guarded by isDisposed because the subscriber may have gone
                    // away while work was in progress.
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                    return;
                }
                try {
                    Request request = new Request.Builder()
                            .url(fileUrl)
                            .tag(fileName)
                            .build();
                    Call call = getOkHttpClientInstance(context).newCall(request);
                    // The call runs asynchronously with Firebase performance tracing, and these
                    // callbacks arrive on an OkHttp thread, so downstream signals start there.
                    FirebasePerfOkHttpClient.enqueue(call, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Timber.e(e, "downloadAddonCDNFile onFailure() triggered while downloading the file. Requst is:%s:",
                                    call.request());
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Timber.d("downloadAddonCDNFile..onResponse() triggered. isSuccess :%s:, tag :%s: and network response :%s:"
                                    , response.isSuccessful(), response.request().tag(), response.networkResponse());

                            // Only 2xx responses are emitted. If the subscriber has already
                            // disposed, the response is closed here because no one else will close
                            // it.
                            if (response.isSuccessful()) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(response);
                                    emitter.onComplete();
                                } else {
                                    Util.closeQuietly(response);
                                }
                            } else {
                                // The body of a failed response is closed before the error is
                                // sent; the error text includes the URL and the response's
                                // toString.
                                Util.closeQuietly(response);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new Throwable("downloadAddonCDNFile onResponse() triggered, response is not success for Url :"
                                            + fileUrl + " & response:" + response));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches failures thrown before the call is queued, for example a URL that
                    // Request.Builder.url rejects.
                    Timber.e(e, "Exception in downloadAddonCDNFile(): failed while downloading the ATP file. Url is :%s:", fileUrl);
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Returns null on success or the exception to report; returning instead of throwing lets the
     * subscribe code send it through the emitter. ProviderInstaller.installIfNeeded is
     * synchronous, so this blocks the subscribing thread.
     */
    private static Throwable installProviderIfNeeded(final Context context) {
        try {
            // Add the provider
            ProviderInstaller.installIfNeeded(context);
            return null;
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play services is out of date, disabled,
            // etc.
            ToastUtils.displayToast(context, "Google Play services is out of date or disabled");
            Timber.e(e, "downloadAddonCDNFile GooglePlayServicesRepairableException triggered");
            return e;
        } catch (Exception e) {
            Timber.e(e, "downloadAddonCDNFile GooglePlayServices exception triggered");
            return e;
        }
    }

    /**
     * Replaces fileName inside fileFolder with the whole body. It creates the folder if it is
     * missing, deletes any existing file, then writes all bytes at once after responseBody.bytes()
     * reads them into memory. Returns true only if the write and close finish without an
     * IOException; after a failure an empty or partial file may remain.
     */
    private boolean writeResponseBodyInToTempFile(ResponseBody responseBody, String fileFolder, String fileName) {
        boolean fileWriteSuccess = false;
        FileOutputStream os;
        File outputFile = null;
        File fileDirectory = new File(fileFolder);
        try {
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
            outputFile = new File(fileDirectory, fileName);
            if (outputFile.exists()) {
                outputFile.delete();
            }

            outputFile.createNewFile();
            os = new FileOutputStream(outputFile);
            os.write(responseBody.bytes());
            os.close();
            fileWriteSuccess = true;
        } catch (FileNotFoundException FNFE) {
            Timber.e("FileNotFoundException: failed while writing content into file:" + fileName);
        } catch (IOException IOE) {
            Timber.e("IOException: failed while writing content into file:" + fileName);
        }
        return fileWriteSuccess;
    }


    /*** This method downloads the file from a content provided only when
     * the file is different from the one present in the device
     **/
    public FileStateAndInfo.DownloadState downloadFileFromUrl(Context appContext, String fileUrl, String fileFolder, String fileName) {
        Response response = null;
        ResponseBody responseBody = null;
        // Starts as DOWNLOAD_FAILED; only a successful write or a 304 changes it, so exceptions
        // and any other status code report failure.
        FileStateAndInfo.DownloadState result = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED;
        // A fresh client with OkHttp defaults, not the shared one, so the injected headers and the
        // 30-second timeouts do not apply here.
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(fileUrl);
        // Handle the request with E-Tag Header
        SharedPreferences sharedPref = null;
        // Without a context no ETag is read or saved, so the request is unconditional and any new
        // tag is discarded.
        if (appContext != null) {
            sharedPref = appContext.getSharedPreferences(E_TAG_PREFERENCES, Context.MODE_PRIVATE);
            // Tags are keyed by fileName alone, so different URLs downloaded under the same name
            // share one stored tag.
            String lastKnownETag = sharedPref.getString(fileName, null);
            if (!TextUtils.isEmpty(lastKnownETag)) {
                requestBuilder.addHeader(REQUEST_E_TAG_HEADER, lastKnownETag);
            }
        }
        Request request = requestBuilder.build();
        try {
            // This is a blocking call, so the method has to run off the main thread.
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            // isSuccessful covers only 200 to 299, so a 304 reaches the else branch.
            if (response.isSuccessful()) {
                Timber.d("file download was success for file..%s", fileName);
                responseBody = response.body();
                boolean fileWriteSuccess = writeResponseBodyInToTempFile(responseBody, fileFolder, fileName);
                if (fileWriteSuccess) {
                    result = FileStateAndInfo.DownloadState.DOWNLOAD_SUCCESS;
                    // The tag is saved only after the file is written, and commit writes it
                    // synchronously, so it is stored before the method returns.
                    String returnedETag = response.header(RESPONSE_E_TAG_HEADER);
                    if (!TextUtils.isEmpty(returnedETag) && sharedPref != null) {
                        sharedPref.edit().putString(fileName, returnedETag).commit();
                    }
                }
                Timber.d(" writing content to file with response code is: %s and Url is %s", result, fileUrl);
            } else {
                // The resource has not changed
                if (response.code() == 304) {
                    // A 304 answers the If-None-Match header, so the file already on disk is
                    // reported as current and left untouched.
                    Timber.d("File %s is not modified & Response:%s", fileName, response);
                    result = FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED;
                } else {
                    Timber.e("Failed to download file: " + fileName + " & Response: " + response);
                }
            }
        } catch (IOException e) {
            Timber.e(e, "failed while downloading the file from url:" + fileUrl + " message :" + e.getMessage());
        } finally {
            if (responseBody != null) {
                // Both the body and the response are closed on every path, including after an
                // IOException, so the connection is released.
                Util.closeQuietly(responseBody);
            }
            if (response != null){
                Util.closeQuietly(response);
            }
        }
        return result;
    }

    /**
     * Forgets the stored ETag for fileName, so the next downloadFileFromUrl for it sends no
     * If-None-Match and gets the full file. Does nothing without a context or an entry.
     */
    public void removeTagEntry(Context appContext, String fileName) {
        if (appContext != null) {
            SharedPreferences sharedPref = appContext.getSharedPreferences(OkHttpFileDownloadManager.E_TAG_PREFERENCES, Context.MODE_PRIVATE);
            if (sharedPref.contains(fileName)) {
                sharedPref.edit().remove(fileName).apply();
            }
        }
    }
}
