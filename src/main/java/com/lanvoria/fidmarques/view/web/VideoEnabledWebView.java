package com.lanvoria.fidmarques.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that lets its VideoEnabledWebChromeClient leave fullscreen when the playing video ends:
 * the page's video elements report their end through a JavaScript interface.
 */
public class VideoEnabledWebView extends WebView {

    private static final String JS_INTERFACE = "_VideoEnabledWebView";

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
        addJavascriptBridge();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptBridge();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addJavascriptBridge();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void addJavascriptBridge() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notifyVideoEnd() {
                // Called on a JavaScript thread; the views change on the UI thread.
                post(() -> {
                    if (videoEnabledWebChromeClient != null) videoEnabledWebChromeClient.onHideCustomView();
                });
            }
        }, JS_INTERFACE);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    /**
     * Makes the page's video elements report their end, so fullscreen is left with them.
     */
    void notifyWhenVideoEnds() {
        loadUrl("javascript:(function(){var v=document.getElementsByTagName('video');"
                + "for(var i=0;i<v.length;i++){v[i].addEventListener('ended',function(){" + JS_INTERFACE + ".notifyVideoEnd();});}})()");
    }
}
