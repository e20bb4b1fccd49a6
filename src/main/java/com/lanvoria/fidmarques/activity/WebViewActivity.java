package com.lanvoria.fidmarques.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.UrlDispatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the page its caller gives under an optional title. Web links load in place; any other
 * link (the app's own scheme) opens its screen through UrlDispatcher.
 */
@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @ViewById WebView webView;
    @ViewById ProgressBar pbLoading;

    @Extra String url;
    @Extra String title;

    @Bean UrlDispatcher urlDispatcher;

    @AfterViews
    void init() {
        // Some callers give no title, and setTitle cannot take null.
        if (title != null) setTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebClient());
        webView.loadUrl(url);
    }

    void openAppUrl(String appUrl) {
        urlDispatcher.dispatchUrl(this, appUrl);
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            // "http" also matches https, as in HomeActivity's drawer.
            if (link.startsWith("http")) return false;
            openAppUrl(link);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }
}
