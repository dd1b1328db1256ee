/*
 * Keeps a process-wide pause window for requests: after an HTTP 429, calls are refused until a
 * deadline, and a synthetic 429 response can stand in for the network. The deadline is the static
 * nextRetryTime, set by start from a failed response and cleared by stop after a success;
 * shouldLimit reads it together with a remote-config kill switch. Callers check shouldLimit first
 * and return getResponse when it is true; otherwise they proceed and pass the real response to
 * start or stop.
 */
package com.priroto.xploree.net;

import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;

import java.io.IOException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

import timber.log.Timber;

public class RateLimiter {

    private static RateLimiter sInstance;

    /**
     * Epoch milliseconds before which shouldLimit returns true; 0 means no pause is active.
     */
    private static long nextRetryTime;

    private RateLimiter() {

    }

    static synchronized RateLimiter getInstance() {
        if (sInstance == null) {
            sInstance = new RateLimiter();
        }
        return sInstance;
    }

    private static ResponseBody responseBody(String responseString) {
        final Buffer data = new Buffer().writeUtf8(responseString);

        // The body has no media type and an unknown length of -1; it streams the buffered text and
        // throws IllegalStateException on any read after close.
        return ResponseBody.create(null, -1, Okio.buffer(new Source() {
            boolean isClosed = false;

            @Override
            public void close() throws IOException {
                isClosed = true;
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (isClosed) {
                    throw new IllegalStateException();
                }
                return data.read(sink, byteCount);
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }
        }));
    }

    public static Response getResponse(Request request) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(429)
                .message("Too many requests")
                .body(responseBody("rate limit enforced"))
                .build();
    }

    private static boolean stopRequests() {
        return KptFirebaseRemoteConfig.getInstance()
                .getBooleanValueForKey("stop_requests", false);
    }

    private static long getRetryFrequency() {
        return KptFirebaseRemoteConfig.getInstance()
                .getLongValueForKey("retry_frequency");
    }

    public static boolean shouldLimit() {
        // The remote stop_requests flag blocks every request, whatever the deadline.
        return stopRequests()
                || System.currentTimeMillis() < nextRetryTime;
    }

    public static void start(Response response) {
        // Other failure codes also reach here but leave the deadline unchanged.
        if (response.code() == 429) {
            String retryAfter = response.header("Retry-After");
            long retryAfterSec = -1;
            if (retryAfter != null) {
                try {
                    retryAfterSec = Long.parseLong(retryAfter);
                } catch (NumberFormatException e) {
                    Timber.e(e, "Exception while parsing retry after header");
                }
            }
            // A missing or unparsable header leaves -1 and falls back to the remote
            // retry_frequency, which is also treated as seconds.
            retryAfterSec = retryAfterSec == -1 ? getRetryFrequency() : retryAfterSec;
            // For example, a Retry-After of 30 sets the deadline to now plus 30000 ms.
            nextRetryTime = System.currentTimeMillis() + retryAfterSec * 1000;
        }
    }

    public static void stop() {
        // Zero is always in the past, so after this only the stop_requests flag can still block.
        nextRetryTime = 0;
    }

}
