/*
 * Shows a single web page whose address comes from the launching intent's "uri" extra, and reports
 * the first load's success or failure for the current Thing to analytics. Event-bus subscriptions
 * made in onCreate keep the Thing and the current KPTIntent up to date, close the screen on a
 * close event, and turn share events into sharing a Thing parsed from JSON. The nested
 * WebChromeClient swaps the web view for a full-screen custom view and back, forcing landscape
 * while it shows, and routes new-window requests either to another app or to a fresh child
 * WebView. The back key first leaves the custom view, then steps back through web history, and
 * only then falls through to the default handling.
 */
package com.priroto.xploree.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.bus.RxEventBus;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.event.FlippedViewCloseEvent;
import com.priroto.xploree.event.FlippedViewShareEvent;
import com.priroto.xploree.event.SearchCurrentIntent;
import com.priroto.xploree.event.ThingEvent;
import com.priroto.xploree.share.KPTShare;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.XploreeJSInterface;
import com.priroto.xploree.view.XploreeWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import timber.log.Timber;

public class ImmerseWebViewActivity extends BaseActivity {
    XploreeWebView mWebView;
    FrameLayout customViewContainer;
    final Activity activity = this;
    /**
     * Assigned in onCreate; hideCustomView delegates to it, so it must not be called before
     * onCreate has run.
     */
    protected WebChromeClient mWebChromeClient;
    private View mCustomView;
    /**
     * Set together with mCustomView and cleared with it, so both are non-null exactly while a
     * custom view is shown.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private String url;
    /**
     * Holds all extras of the launching intent; the listener reads "Source" and "card_position"
     * from it for analytics.
     */
    private Bundle gaBundle;
    private CompositeDisposable mCompositeDisposable;
    private KPTIntent currentIntent;
    /**
     * Latest Thing from a ThingEvent; while it is still null the load listener reports nothing.
     */
    private Thing model;
    // WebView listener
    XploreeWebView.LoadingIndicatorListener loadingListener = new XploreeWebView.LoadingIndicatorListener() {
        @Override
        public void onPageLoadStarted() {

        }

        @Override
        public void onPageLoadFinished(String url) {

            if (model != null && gaBundle != null) {
                // "Source" falls back to "Search" when absent, and getInt yields 0 when
                // "card_position" is missing.
                String source = gaBundle.getString("Source", "Search");
                int pos = gaBundle.getInt("card_position");
                DiscoveryAnalyticsUtils.publishFlipViewEvent(model, source, "FlipView",null,pos);
            }
            mWebView.setLoadingListener(null);
        }

        @Override
        public void onErrorLoadingPage(int errorCode) {
            if (model != null && gaBundle != null) {
                String type = "Oops";
                // Only a failed host lookup is reported as "NoNetwork"; any other error code, such
                // as a timeout, is reported as "Oops".
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    type = "NoNetwork";
                }
                String source = gaBundle.getString("Source", "Search");
                int pos = gaBundle.getInt("card_position");
                DiscoveryAnalyticsUtils.publishFlipViewEvent(model,source,"FlipViewError",type,pos);
            }
            mWebView.setLoadingListener(null);
        }
    };

    /**
     * Copies the icon id, category name and category id of the current search intent onto the
     * Thing, so a shared card carries them; does nothing if either is null.
     */
    private void applyIntentToThing(Thing model) {

        if (model != null && currentIntent != null) {
                model.setIntenticonId(currentIntent.getIntenticonId());
                model.setCategory(currentIntent.getCategoryName());
                model.setCategoryId(currentIntent.getCategoryId());
        }
    }

    public void shareClicked(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String model = jsonObject.get("@type").toString();
            Thing thing = DiscoveryParserCompat.getModel(json,model);
            applyIntentToThing(thing);
            KPTShare.getSharePTCardObservable(thing, getApplicationContext()).subscribe();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.error_share, Toast.LENGTH_LONG).show();
            Timber.e(e, "Error while sharing immersive card");
        }
    }

    /**
     * Finishes the activity on a FlippedViewCloseEvent; on a stream error it logs and subscribes
     * again.
     */
    private Disposable observeBackEvent() {
        return RxEventBus.observableForEvent(FlippedViewCloseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FlippedViewCloseEvent>() {
                    @Override
                    public void accept(FlippedViewCloseEvent backPressEvent) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error on back event");
                        //restarting subscription
                        observeBackEvent();
                    }
                });
    }

    /**
     * Delivered on the main thread, so currentIntent is only written there, the same thread on
     * which shareClicked reads it.
     */
    private Disposable observeCurrentIntentEvent() {
        return RxEventBus.observableForEvent(SearchCurrentIntent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchCurrentIntent>() {
                    @Override
                    public void accept(SearchCurrentIntent searchCurrentIntent) throws Exception {
                        currentIntent = searchCurrentIntent.currentIntent;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error on current intent event");
                        //restarting subscription
                        observeCurrentIntentEvent();
                    }
                });
    }

    /**
     * Runs shareClicked on the main thread, where its Toast can be shown.
     */
    private Disposable observeShareEvent() {
        return RxEventBus.observableForEvent(FlippedViewShareEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FlippedViewShareEvent>() {
                    @Override
                    public void accept(FlippedViewShareEvent shareEvent) throws Exception {
                        shareClicked(shareEvent.json);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error on share event");
                        //restarting subscription
                        observeShareEvent();
                    }
                });
    }

    /**
     * Keeps model at the most recent Thing that the load listener and analytics use.
     */
    private Disposable observeThingEvent() {
        return RxEventBus.observableForEvent(ThingEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThingEvent>() {
                    @Override
                    public void accept(ThingEvent thingEvent) throws Exception {
                        model = thingEvent.thing;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error on thing event");
                        //restarting subscription
                        observeThingEvent();
                    }
                });
    }

    /**
     * All four subscriptions go into one CompositeDisposable so onDestroy can end them together.
     */
    private void subscribeToEvents() {
        mCompositeDisposable.add(observeBackEvent());
        mCompositeDisposable.add(observeShareEvent());
        mCompositeDisposable.add(observeCurrentIntentEvent());
        mCompositeDisposable.add(observeThingEvent());
    }

    class XploreeWebChromeClient extends WebChromeClient {

        /**
         * Forwards to the two-argument version, ignoring the requested orientation.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // Orientation switches before the duplicate check, so a rejected second request still
            // leaves the screen in landscape.
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            // The web view is hidden while the custom view fills the container, and the two are
            // swapped back in onHideCustomView.
            mWebView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early when nothing is shown, so calling this twice is harmless.
            if (mCustomView == null)
                return;

            mWebView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            mCustomView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(mCustomView);
            // Tells the WebView the custom view is gone, then clears mCustomView so inCustomView
            // turns false before orientation goes back to full sensor.
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
            WebView.HitTestResult result = view.getHitTestResult();
            Context context = view.getContext();

            String data = result.getExtra();
            if (data != null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
                return true;
            }
            else {
                WebView childWebView = new WebView(context);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childWebView);
                resultMsg.sendToTarget();
            }
            return true;
        }
    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.immersview_layout);

        url = getIntent().getStringExtra("uri");
        gaBundle = getIntent().getExtras();

        mWebView = (XploreeWebView) findViewById(R.id.web_view);
        customViewContainer = (FrameLayout) findViewById(R.id.custom_view_container);

        mCompositeDisposable = new CompositeDisposable();

        mWebView.setWebviewDefaults();
        mWebView.setCacheDefaults(getApplicationContext());
        subscribeToEvents();

        mWebChromeClient = new XploreeWebChromeClient();
        // Multiple-window support is what makes the WebView call onCreateWindow instead of loading
        // such requests in place.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebChromeClient(mWebChromeClient);

        mWebView.setLoadingListener(loadingListener);
        // Exposes an XploreeJSInterface object to page scripts under the name
        // "CallAndroidFunction".
        mWebView.addJavascriptInterface(new XploreeJSInterface(), "CallAndroidFunction");
        // Load the initial URL provided
        if (savedInstanceState == null) {
            mWebView.loadUrl(url);
        } else {
            // On recreation the saved history is restored instead of reloading url; the same
            // bundle was filled by onSaveInstanceState.
            mWebView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            // Ends all event-bus subscriptions so no event reaches a destroyed activity.
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back order: leave the custom view first, then go back in web history, and only when
        // neither applies let the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the web view's back/forward list into the bundle that onCreate and
        // onRestoreInstanceState later read.
        mWebView.saveState(outState);
    }
}
