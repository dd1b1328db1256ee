/*
 * A FrameLayout that holds a web view, a loading panel and an error panel, and shows one of them
 * according to the load state while publishing analytics against the bound Thing and
 * CategoryModel. The children are looked up on first attach, so addJSInterfaceForWebview and
 * loadUrlIntoWebview need the layout to be attached first. loadUrlIntoWebview arms the listener,
 * and the listener clears itself after the first success or error, giving one analytics event per
 * load. Requests for new windows go to an external browser or to a new, unattached WebView.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.PreservedConfigurations;

import java.util.Map;

import timber.log.Timber;

public class XploreeWebViewLayout extends FrameLayout {
    /**
     * The events read model and categoryModel, so setModel and setCategoryModel should run before
     * a load starts.
     */
    XploreeWebView.LoadingIndicatorListener loadingListener = new XploreeWebView.LoadingIndicatorListener() {

        @Override
        public void onErrorLoadingPage(int errorCode) {
            Timber.d("onErrorLoadingPage errorCode : " + errorCode);
            String additionalInfo = "Oops";
            // Both the controller's 15-second timeout and WebViewClient.ERROR_HOST_LOOKUP use -2,
            // so they are reported as "NoNetwork". Any other code, for example -8, is reported as
            // "Oops".
            if (errorCode == -2) {
                additionalInfo = "NoNetwork";
            }
            int layoutType = PreservedConfigurations.getPrestoLayoutType(getContext());
            DiscoveryAnalyticsUtils.publishPrestTileEvent(model, "PrestoTile", "FlipViewError", additionalInfo, true, categoryModel, layoutType);
            loadingLayout.setVisibility(GONE);
            webView.setVisibility(GONE);
            oopsLayout.setVisibility(VISIBLE);
            // Clearing the listener turns any later callback for this load into a no-op, such as
            // the pending timer or onPageFinished after an error.
            webView.setLoadingListener(null);

        }

        @Override
        public void onPageLoadFinished(String url) {
            loadingLayout.setVisibility(GONE);
            oopsLayout.setVisibility(GONE);
            webView.setVisibility(VISIBLE);

            int layoutType = PreservedConfigurations.getPrestoLayoutType(getContext());
            DiscoveryAnalyticsUtils.publishPrestTileEvent(model, "PrestoTile", "FlipView", null, true, categoryModel, layoutType);
            // From here on, in-page navigations no longer change the panels or publish events
            // until loadUrlIntoWebview is called again.
            webView.setLoadingListener(null);

        }

        @Override
        public void onPageLoadStarted() {
            oopsLayout.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            webView.setVisibility(GONE);
        }
    };
    /**
     * Null until the first attach; onAttachedToWindow uses it as the flag that says setup has run.
     */
    private XploreeWebView webView;
    private LinearLayout loadingLayout, oopsLayout;
    private Thing model;
    private CategoryModel categoryModel;

    public XploreeWebViewLayout(Context context) {
        super(context);

    }

    public XploreeWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public XploreeWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Expects the children to be inflated already; it runs from onAttachedToWindow, on the first
     * attach only.
     */
    private void initViews() {
        // Show the loading layout and hide the error layout
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(VISIBLE);
        oopsLayout = (LinearLayout) findViewById(R.id.oops_layout);
        oopsLayout.setVisibility(GONE);
        // The cast requires the web_view child to be an XploreeWebView; any other WebView type
        // throws ClassCastException.
        webView = (XploreeWebView) findViewById(R.id.web_view);
        webView.setWebviewDefaults();
        webView.setCacheDefaults(getContext());
        // Needed so that target=_blank links and window.open calls reach onCreateWindow below.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The hit test of the element the user last touched decides where the new window
                // goes.
                WebView.HitTestResult result = view.getHitTestResult();
                // For an image inside a link, getExtra gives the image source, so the link's href
                // is requested asynchronously and delivered to AnchorSourceHandler.
                if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    Message hrefMsg = new Message();
                    hrefMsg.setTarget(new AnchorSourceHandler());
                    view.requestFocusNodeHref(hrefMsg);
                } else {
                    Context mContext = view.getContext();
                    String data = result.getExtra();
                    if (data != null) {
                        // Open the url in web-browser
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                        mContext.startActivity(i);
                    } else {
                        // With no URL known, a new WebView that is never attached is returned
                        // through the transport so that the window request is answered.
                        WebView newView = new WebView(mContext);
                        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                        transport.setWebView(newView);
                        resultMsg.sendToTarget();
                    }
                }
                // Returning true tells WebView that this code has handled the window request.
                return true;
            }
        });


    }

    /**
     * Throws NullPointerException if called before the first attach, because webView is still
     * null.
     */
    public void addJSInterfaceForWebview(String packageName) {
        webView.addJSInterface(packageName);
    }

    public void loadUrlIntoWebview(String url, Map<String, String> headerKeyValueMap) {
        // The listener is set before loadUrl so that onPageStarted finds it and arms the timeout.
        webView.setLoadingListener(loadingListener);
        webView.loadUrl(url, headerKeyValueMap);
        // Resumes the web view in case it was paused earlier.
        webView.onResume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (webView == null) {
            initViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public void setModel(Thing model) {
        this.model = model;
    }

    /**
     * A non-static inner Handler, so it uses this layout's context to open the browser.
     */
    class AnchorSourceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.getData() != null) {
                // requestFocusNodeHref places the link under the "url" key of the message data.
                String url = msg.getData().getString("url");
                if (url != null) {
                    Intent newWebintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(newWebintent);
                }
            }
        }
    }
}
