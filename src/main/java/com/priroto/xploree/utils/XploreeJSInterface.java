/*
 * Object whose annotated methods page JavaScript in a WebView can call; each call forwards a close
 * or share action on the flipped card view as an app event.
 */
package com.priroto.xploree.utils;

import android.webkit.JavascriptInterface;

import com.priroto.xploree.publish.EventPublisher;

import timber.log.Timber;

public class XploreeJSInterface {
    @JavascriptInterface
    public void functionCallFromJS(String i) {
        Timber.d("functionCallFromJS()....." + i);
        // Any message containing "close" anywhere triggers the close event; a null argument throws
        // here.
        if (i.contains("close")) {
            EventPublisher.publishFlippedViewCloseEvent();
        }

    }

    @JavascriptInterface
    public void handleShareClickOnFlippedCard(String shareViewUrl){
        EventPublisher.publishFlippedViewShareEvent(shareViewUrl);
    }
}
