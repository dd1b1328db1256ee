/*
 * A WebView subclass that sets up its settings and installs a WebViewClient that reports page
 * progress to an optional LoadingIndicatorListener and hands mailto links to an email app. The
 * listener only receives callbacks after setWebviewDefaults has installed WebViewController. Each
 * page start arms a 15-second timer that reports error code -2 unless the page finishes first. The
 * outer view and the inner controller share the listener field, so callers can swap or clear it in
 * the middle of a load.
 */
package com.priroto.xploree.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priroto.xploree.utils.XploreeJSInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class XploreeWebView extends WebView {

    /**
     * Kept so the controller can start the email activity from shouldOverrideUrlLoading.
     */
    private Context mContext;
    /**
     * Read by WebViewController on every callback; while it is null no callbacks are made and no
     * timeout timer is armed.
     */
    LoadingIndicatorListener loadingListener;

    public XploreeWebView(Context context) {
        super(context);
        mContext = context;
    }

    public XploreeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public XploreeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Exposes a new XploreeJSInterface to page scripts as a global object under the given name.
     */
    public void addJSInterface(String name) {
        addJavascriptInterface(new XploreeJSInterface(), name);
    }

    public void setCacheDefaults(Context context) {
        WebSettings webSettings = getSettings();
        // Puts a fixed app tag, with a leading space, in front of the platform's default user
        // agent.
        webSettings.setUserAgentString(" XPL_V5.2.1_1276 " + WebSettings.getDefaultUserAgent(context));
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
    }

    public void setLoadingListener(LoadingIndicatorListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Enables hardware layering, media autoplay without a user gesture, content access and
     * JavaScript, then installs the controller that drives the listener callbacks.
     */
    public void setWebviewDefaults() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        WebSettings settings = this.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        setWebViewClient(new WebViewController());
        // The WebView debugging switch is static, so it applies to every WebView in the process
        // and not only to this one.
        setWebContentsDebuggingEnabled(false);
    }

    /**
     * listen on webview
     */
    public interface LoadingIndicatorListener {
        void onErrorLoadingPage(int errorCode);

        void onPageLoadFinished(String url);

        void onPageLoadStarted();
    }

    public class WebViewController extends WebViewClient {

        /**
         * The pending timeout for the current load; it is disposed when a page starts or finishes,
         * so only the timer of the latest load can fire.
         */
        private Disposable loadTimeout;

        /**
         * Builds an ACTION_SEND intent with the message/rfc822 type so that email apps can handle
         * it; the recipient is wrapped in a one-element array, while cc is passed as a single
         * string.
         */
        private Intent newEmailIntent(String address, String subject,
                                      String body, String cc) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_CC, cc);
            intent.setType("message/rfc822");
            return intent;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Cancels the timeout before reporting success, so a finished page is not later
            // reported as a -2 error.
            if (loadTimeout != null) loadTimeout.dispose();
            if (loadingListener != null)
                loadingListener.onPageLoadFinished(url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadTimeout != null) loadTimeout.dispose();
            if (loadingListener != null) {
                // Emits one value after 15 seconds and delivers it on the main thread. The code -2
                // is the value XploreeWebViewLayout reports as "NoNetwork".
                loadTimeout = Observable.just(0).delay(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Checks the listener again because it may have been cleared during the 15
                        // seconds.
                        if (loadingListener != null)
                            loadingListener.onErrorLoadingPage(-2);
                    }
                });
                loadingListener.onPageLoadStarted();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // The timeout is not disposed here; the layout's listener clears itself on error, so a
            // later timer finds no listener.
            if (loadingListener != null)
                loadingListener.onErrorLoadingPage(errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A mailto URL becomes an email intent, and true is returned so the WebView does not
            // load it. If no app can handle the intent, the link does nothing.
            if (MailTo.isMailTo(url)) {
                MailTo mailTo = MailTo.parse(url);
                Intent intent = newEmailIntent(mailTo.getTo(),
                        mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            // Every other URL is loaded in this same view instead of being handed to another app.
            view.loadUrl(url);
            return false;
        }
    }
}
