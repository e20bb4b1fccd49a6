/*
 * Shows a URL in a transparent web view over a blurred backdrop taken from EntityCarrier's
 * drawable, or black if there is none, and fades the page in once it finishes loading. A link with
 * scheme "app" and host "close" ends the screen. A link with scheme "loyaltyprogrampot" carries
 * URL-encoded JSON in its host, which is decoded and returned under EXTRA_PURCHASES_JSON with
 * RESULT_OK. Other links load in the same view, and back steps through web history before leaving.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.utils.VersionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_translucent_web_view)
public class TranslucentWebViewActivity extends BaseActivity {

    /**
     * Result extra holding the decoded JSON from a loyaltyprogrampot link.
     */
    public static final String EXTRA_PURCHASES_JSON = "EXTRA_PURCHASES_JSON";

    @ViewById WebView webView;
    @ViewById ProgressBar pbLoading;
    @ViewById View vBlurredBackground;

    @Extra String url;

    @Bean EntityCarrier entityCarrier;

    @AfterViews
    void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebClient());

        webView.loadUrl(url);
        // The view starts invisible; onPageFinished fades it in and hides the progress bar.
        webView.setBackgroundColor(0x00000000);
        webView.setAlpha(0);

        if (entityCarrier.drawable != null)
            VersionUtils.setBackground(vBlurredBackground, entityCarrier.drawable);
        else
            vBlurredBackground.setBackgroundColor(Color.BLACK);
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri uri = Uri.parse(url);
            // "app" links never load; only the host "close" does anything, and other hosts are
            // swallowed. This scheme match is case-sensitive, while the next one ignores case.
            if(uri.getScheme().equals("app"))
            {
                if (uri.getHost().equals("close"))
                    finish();
                return true;
            }
            else if(uri.getScheme().equalsIgnoreCase("loyaltyprogrampot"))
            {
                try
                {
                    // The JSON travels in the host, so it is URL-decoded first; for example a host
                    // of "%7B%7D" becomes "{}".
                    String json = URLDecoder.decode(uri.getHost(), "UTF-8");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(EXTRA_PURCHASES_JSON, json);
                    setResult(RESULT_OK, returnIntent);

                    finish();
                    return true;
                }
                catch (UnsupportedEncodingException e)
                {
                    // On a decoding failure the code falls through and loads the link in the web
                    // view.
                    e.printStackTrace();
                }
            }

            // Loading the URL here and returning true keeps navigation inside this web view.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.setBackgroundColor(0);
            // Fades in with the animator's default duration.
            webView.animate().alpha(1);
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
