package com.priroto.api.bus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

/**
 * Lets only one thread at a time call the wrapped subject. A signal that arrives while another
 * thread is emitting is queued and later delivered by that thread, in arrival order (RxJava's
 * serialized subject does the queueing).
 */
public class Rx2SafeSerializedSubject<T> extends Subject<T> {
    final Subject<T> actual;
    private final Subject<T> serialized;

    public Rx2SafeSerializedSubject(Subject<T> actual) {
        this.actual = actual;
        this.serialized = actual.toSerialized();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // A null observer is ignored rather than passed on.
        if (observer != null) {
            actual.subscribe(observer);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        serialized.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        serialized.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        serialized.onError(e);
    }

    @Override
    public void onComplete() {
        serialized.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return actual.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return actual.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return actual.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return actual.getThrowable();
    }
}
