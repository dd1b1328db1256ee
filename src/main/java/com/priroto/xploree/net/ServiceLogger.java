/*
 * Sits in the OkHttp interceptor chain and wraps each call. At level NONE the request passes
 * straight through. Otherwise the request line, headers and body are logged before the call
 * proceeds, and the status, elapsed time and headers after it returns. All output goes to the
 * Logger given to the constructor. The level is read once per call, so it can be switched at any
 * time.
 */
package com.priroto.xploree.net;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

/**
 * Logs the app's server calls: the request with its headers and body, then the response status
 * and headers. Response bodies are left out, since they are read by the caller and can be large.
 */
public class ServiceLogger implements Interceptor {

    public enum Level {
        /** Nothing is logged. */
        NONE,
        /** Requests in full, responses without their bodies. */
        EXCLUDE_RESPONE_BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpLoggingInterceptor.Logger logger;
    /**
     * Volatile, so a level change made on one thread is seen by calls running on other threads.
     * The default NONE logs nothing until setLevel is called.
     */
    private volatile Level level = Level.NONE;

    public ServiceLogger(HttpLoggingInterceptor.Logger logger) {
        this.logger = logger;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public ServiceLogger setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // The body is copied by writing it into a buffer and is then decoded as UTF-8,
            // whatever its content type says.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        logger.log("--> END " + request.method());

        // Timing starts after the request is logged, so the reported time covers only proceed. For
        // example, 250000000 ns elapsed shows as 250ms.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - startNs) / 1000000L;
        // The URL is taken from response.request(), which after a redirect is the request that was
        // finally sent.
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }
}
