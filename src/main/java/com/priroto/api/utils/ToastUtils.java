/*
 * Shows a short toast from any thread by wrapping the context in a one-item RxJava Observable and
 * observing it on the Android main thread, where the toast is built and shown.
 */
package com.priroto.api.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ToastUtils {

    public static void displayToast(Context context, final String message){

        Observable<Context> observer = Observable.just(context);
        // observeOn moves the accept callback onto the main looper, so callers on background
        // threads can still show a toast.
        observer.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Context>() {
            @Override
            public void accept(Context context) throws Exception {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private boolean isMainThread() {
        // True only when the calling thread's looper is the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
