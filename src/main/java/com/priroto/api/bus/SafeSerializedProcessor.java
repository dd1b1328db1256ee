/*
 * Makes calls to onSubscribe, onNext, onError and onComplete on a wrapped FlowableProcessor arrive
 * one at a time across threads. The first caller to find emitting false claims it and signals
 * actual directly; callers arriving meanwhile queue a notification and return. onSubscribe and
 * onNext then drain that queue in emitLoop. Subscribers attach straight to actual, and the state
 * queries delegate to it.
 */
package com.priroto.api.bus;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.processors.FlowableProcessor;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SafeSerializedProcessor<T> extends FlowableProcessor<T> {
    final FlowableProcessor<T> actual;
    /**
     * True while one thread owns delivery to actual; read and written only under this lock.
     */
    boolean emitting;
    /**
     * Notifications buffered by other threads while emitting is set; null means nothing is
     * pending, and it is created lazily with a capacity hint of 4.
     */
    AppendOnlyLinkedArrayList<Object> queue;


    public SafeSerializedProcessor(FlowableProcessor<T> actual) {
        this.actual = actual;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        // A null subscriber is ignored rather than passed on to actual.
        if (s != null) {
            this.actual.subscribe(s);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {

        synchronized (this) {
            if (this.emitting) {
                AppendOnlyLinkedArrayList<Object> q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    this.queue = q;
                }
                q.add(NotificationLite.subscription(s));
                return;
            }
            this.emitting = true;
        }

        // Called outside the lock so downstream callbacks never run while this monitor is held.
        actual.onSubscribe(s);
        emitLoop();
    }

    @Override
    public void onNext(T t) {

        synchronized (this) {
            if (this.emitting) {
                AppendOnlyLinkedArrayList<Object> q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    this.queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            this.emitting = true;
        }

        actual.onNext(t);
        emitLoop();
    }

    @Override
    public void onError(Throwable t) {

        synchronized (this) {
            if (this.emitting) {
                AppendOnlyLinkedArrayList<Object> q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    this.queue = q;
                }
                // Unlike the other signals, the error goes into the first slot via setFirst
                // instead of being appended, so a drain meets it first.
                q.setFirst(NotificationLite.error(t));
                return;
            }

            this.emitting = true;
        }

        actual.onError(t);
    }

    @Override
    public void onComplete() {

        synchronized (this) {
            if (this.emitting) {
                AppendOnlyLinkedArrayList<Object> q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    this.queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            this.emitting = true;
        }

        actual.onComplete();
    }

    /**
     * Swaps the queue out under the lock and replays it outside it. For example, if thread A is in
     * onNext(1) and B calls onNext(2), B queues next(2). A's loop then delivers it, finds queue
     * null, clears emitting and returns.
     */
    void emitLoop() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;

            synchronized (this) {
                q = this.queue;
                if (q == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }

            // accept passes each queued notification to actual in order and stops early at a
            // terminal one.
            q.accept(actual);
        }
    }

    @Override
    public boolean hasSubscribers() {
        return actual.hasSubscribers();
    }

    @Override
    public Throwable getThrowable() {
        return actual.getThrowable();
    }

    @Override
    public boolean hasThrowable() {
        return actual.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return actual.hasComplete();
    }
}
