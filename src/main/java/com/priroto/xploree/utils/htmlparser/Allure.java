/*
 * Converts HTML strings to Spanned text off the main thread and sets the result on a TextView.
 * parse registers a cancellable Action for the view, cancelling any earlier one, and sends a
 * ParseRequest to the Dispatcher's background thread. That thread calls performParse, which parses
 * on a three-thread pool using a cache keyed by the text's hash. The request is then posted to the
 * main-thread HANDLER, whose complete applies the text only if the request's Action was not
 * cancelled.
 */
package com.priroto.xploree.utils.htmlparser;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.LruCache;
import android.widget.TextView;

import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Allure {

    static Allure singleton;

    /**
     * LruCache counts entries by default, so up to 2000 parsed strings are kept.
     */
    private static final int MAX_SIZE = 2000;

    /**
     * Runs on the main looper, so complete updates views on the UI thread.
     */
    private static Handler HANDLER = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ParseRequest oreo = (ParseRequest)msg.obj;
            singleton.complete(oreo);
        }
    };

    /**
     * Three fixed threads with an unbounded queue: work beyond three tasks waits in order instead
     * of being rejected.
     */
    private final ThreadPoolExecutor service = new ThreadPoolExecutor(3, 3,
            60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private final Dispatcher dispatcher = new Dispatcher(this, HANDLER);
    private LruCache<Integer, Spanned> cache = new LruCache<>(MAX_SIZE);
    /**
     * Weak keys mean a view dropped elsewhere is not kept reachable through this map; each view
     * maps to its latest pending action.
     */
    private WeakHashMap<TextView, Action> targetMap = new WeakHashMap<>();

    private void complete(ParseRequest oreo) {
        final TextView target = oreo.getTarget();

        // The request holds the view only weakly, so it may have been collected by now.
        if (target == null)
            return;

        Action action = oreo.getAction();
        // A request replaced by a later parse on the same view is dropped here, so quick
        // successive calls show only the last text.
        if (action != null && !action.isCancelled()) {
            targetMap.remove(target);
            target.setText(oreo.getSpanned());
        }


    }

    /**
     * Creates the shared instance on first use; every later call returns the same object.
     */
    public static Allure with() {
        if(singleton==null){
            synchronized (Allure.class) {
                if (singleton == null) {
                    singleton = new Allure();
                }
            }
        }
        return singleton;
    }

    public void parse(String text, TextView target) {
        // Null or empty text does nothing, leaving the view's text and any pending parse as they
        // were.
        if(text!=null && !text.isEmpty()) {

            Action action = targetMap.remove(target);

            if (action != null) {
                action.setIsCancelled(true);
            }

            action = new Action();
            final ParseRequest oreo = new ParseRequest(text,target,action);
            targetMap.put(target, action);
            dispatcher.dispatchSubmit(oreo);
        }
    }

    /**
     * Runs a ParseRequest in a parser thread.
     *
     * @param request
     */
    void performParse(final ParseRequest request){
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                // The key is the text's hash, so two different texts with the same hash share one
                // cache entry.
                final Spanned spanned = cache.get(request.getKey());
                Spanned toSet = spanned;

                if(spanned==null){
                    // API 24 and up use the overload with flags; older versions use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        toSet = Html.fromHtml(request.getText(), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        toSet = Html.fromHtml(request.getText());
                    }
                    cache.put(request.getKey(),toSet);
                }

                request.setSpanned(toSet);
                dispatcher.dispatchComplete(request);

                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
