/*
 * Wraps a Subject so that signals coming from several threads reach it one at a time. Each signal
 * method first calls enqueue under the lock. The first caller becomes the emitter, delivers
 * straight to the wrapped subject, and then drains in emitLoop whatever other threads queued in
 * the meantime. The emitting flag and the queue are the shared state, and they are touched only
 * while holding this object's monitor.
 */
package com.priroto.api.bus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.subjects.Subject;

/**
 * The Subject counterpart of {@link SafeSerializedProcessor}: lets only one thread at a time call
 * the wrapped subject. A signal that arrives while another thread is emitting is queued and later
 * delivered by that thread, in arrival order.
 */
public class Rx2SafeSerializedSubject<T> extends Subject<T> {
    final Subject<T> actual;
    boolean emitting;
    /**
     * Created lazily when a signal arrives during emission; emitLoop swaps it for null on each
     * pass.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    public Rx2SafeSerializedSubject(Subject<T> actual) {
        this.actual = actual;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // A null observer is dropped rather than subscribed.
        if (observer != null) {
            this.actual.subscribe(observer);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (enqueue(NotificationLite.disposable(d), false)) {
            return;
        }
        actual.onSubscribe(d);
        emitLoop();
    }

    @Override
    public void onNext(T t) {
        if (enqueue(NotificationLite.next(t), false)) {
            return;
        }
        actual.onNext(t);
        emitLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (enqueue(NotificationLite.error(t), true)) {
            return;
        }
        // No emitLoop follows a terminal signal: emitting stays true, so any later signal is only
        // queued and never handed on.
        actual.onError(t);
    }

    @Override
    public void onComplete() {
        if (enqueue(NotificationLite.complete(), false)) {
            return;
        }
        actual.onComplete();
    }

    /**
     * Queues the signal and answers true while another thread emits; else takes the emitter role
     * and answers false. An error goes to the front of the queue.
     */
    private synchronized boolean enqueue(Object signal, boolean first) {
        if (!emitting) {
            emitting = true;
            return false;
        }
        if (queue == null) {
            // 4 is the capacity of each linked chunk; the list grows by adding chunks.
            queue = new AppendOnlyLinkedArrayList<Object>(4);
        }
        if (first) {
            queue.setFirst(signal);
        } else {
            queue.add(signal);
        }
        return true;
    }

    void emitLoop() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = this.queue;
                if (q == null) {
                    this.emitting = false;
                    return;
                }
                // Taking the whole queue and nulling it under the lock lets accept run outside the
                // lock, so other threads can keep queueing while this one delivers.
                this.queue = null;
            }
            // Replays the queued notifications on actual in arrival order, stopping at a terminal
            // one; the loop then checks again for signals queued meanwhile.
            q.accept(actual);
        }
    }

    @Override
    public boolean hasObservers() {
        return actual.hasObservers();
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
