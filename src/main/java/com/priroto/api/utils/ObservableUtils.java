/*
 * Provides RxJava helpers: subscribers that pull one item at a time, shared logging actions, and a
 * retry policy that delays resubscription. The subscribers request one item in onStart and another
 * after each onNext, so the source never emits faster than items are handled.
 * ObservableRetryWithDelay keeps a failure counter for each instance to choose between a delayed
 * retry and giving up.
 */
package com.priroto.api.utils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

import timber.log.Timber;

public class ObservableUtils {
    /**
     * Fallback error handler that only logs.
     */
    public static final Consumer<Throwable> GENERIC_ERROR_ACTION = new GenericErrorAction();
    public static final Consumer<Object> GENERIC_ACTION = new GenericAction();

    /**
     * Requests one item at a time. The next item is requested only after the consumer has handled
     * the current one, or has thrown on it; an item the consumer throws on is skipped.
     */
    public static <T> Subscriber<T> backPressureSafeSubscriber(final Consumer next) {
        return backPressureSafeSubscriber(next, null);
    }

    /**
     * Errors go to the given consumer or, when it is null, to GENERIC_ERROR_ACTION; an exception
     * thrown while handling the error is printed and dropped. Completion does nothing.
     */
    public static <T> Subscriber<T> backPressureSafeSubscriber(final Consumer next, final Consumer error) {
        return new ResourceSubscriber<T>() {
            @Override
            protected void onStart() {
                request(1);
            }

            @Override
            public void onNext(T t) {
                try {
                    next.accept(t);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                request(1);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (error != null)
                        error.accept(e);
                    else
                        GENERIC_ERROR_ACTION.accept(e);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }


    /**
     * Forwards items and errors to the wrapped subscriber, one request at a time. Completion is
     * not passed on, and an exception thrown by the wrapped onNext escapes before the next request
     * is made.
     */
    public static <T> Subscriber<T> backPressureSafeSubscriber(final Subscriber<T> subscriber) {
        return new ResourceSubscriber<T>() {

            @Override
            protected void onStart() {
                request(1);
            }


            @Override
            public void onError(Throwable throwable) {
                subscriber.onError(throwable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(T t) {
                subscriber.onNext(t);
                request(1);
            }
        };

    }

    static final class GenericErrorAction implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "Generic error");
        }

    }

    private static class GenericAction implements Consumer<Object> {

        @Override
        public void accept(Object o) {
            Timber.d("Generic action successful");
        }
    }

    /**
     * Retry policy for retryWhen: each error either maps to a timer that fires after
     * retryDelayMillis and triggers a resubscription, or is passed on to end the stream. With
     * maxRetries 3, the first two errors are retried and the third is passed on, so maxRetries
     * counts total failures rather than retries.
     */
    public static class ObservableRetryWithDelay
            implements Function<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final int retryDelayMillis;
        /**
         * Counts failures over the instance's whole life and is never reset, so a reused instance
         * starts with part of its budget already spent.
         */
        private int retryCount;

        public ObservableRetryWithDelay(final int maxRetries,
                                        final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
            this.retryCount = 0;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) {
            return attempts
                    .flatMap(new Function<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> apply(Throwable throwable) {
                            if (++retryCount < maxRetries) {
                                // When this is not the last attempt, return a `timer` stream.
                                return Observable.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }
                            // Max retries hit: just pass on the error.
                            return Observable.error(throwable);
                        }
                    });
        }
    }
}
