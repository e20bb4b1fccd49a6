/*
 * A LinearLayout that wraps a WebView, shows an HTML string given to setHtml and tells an optional
 * Listener when the page has finished loading. init runs once the webView field is bound; it sets
 * a client whose onPageFinished forwards to the listener, and it skips all WebView setup in the
 * layout editor.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import java.io.UnsupportedEncodingException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_tip)
public class TipView extends LinearLayout {

    @ViewById
    WebView webView;
    /**
     * Optional; null means page-load notifications are dropped.
     */
    Listener listener;

    public TipView(Context context) {
        super(context);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        // In the layout editor the WebView is not configured, and no load callback is attached.
        if (isInEditMode()) {
            return;
        }
        setupWebView();
    }

    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The field is read when the page finishes, so a listener set after setHtml but
                // before loading ends still gets the callback.
                if (listener != null) {
                    listener.onWebviewLoaded();
                }
            }
        });
        webView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public void setHtml(String html) {
        try {
            // Passing base64 keeps loadData from treating characters in the HTML as percent
            // escapes, and the charset in the mime string makes the WebView decode the bytes as
            // UTF-8.
            String base64 = Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT);
            webView.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public interface Listener{

        /**
         * Called when the webview has finished loading its page.
         */
        void onWebviewLoaded();

    }
}
