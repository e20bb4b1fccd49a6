/*
 * Preloads an HTML page off the main thread and shows it in a web view that fades in once the page
 * has finished and a requested delay has passed. preload fetches the URL with optional headers in
 * loadUrlWithStatusCheck, then loadUrlWithString renders the body on the UI thread. showAfter
 * either animates at once or stores a deadline that the WebClient's onPageFinished honours. Links
 * with the app scheme become listener calls, and any other link loads in this same view.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.UiThread;

@EView
public class IntersticialWebView extends WebView {

    /**
     * URL of the latest preload; a repeat preload of the same URL is ignored, and a failed fetch
     * clears it so the same URL can be tried again.
     */
    String currentLoadingUrl;
    IntersticialWebViewListener intersticialWebViewListener;
    boolean webViewLoaded;
    boolean loadFailed;
    /**
     * Wall-clock time in ms at which a pending show should happen; 0 means no show is waiting for
     * the page.
     */
    long delayReadyTime;

    public interface IntersticialWebViewListener {
        void intersticialWebViewClosed(boolean autoShowlogin);
        void intersticialWebViewSignUp(String email, String password, List<String> loyaltyProgramIds, List<String> rewardIds, String activationCode);
        void intersticialWebViewShoot();
        void intersitialWebViewSelfie(String trademarkId, String uuid);
    }

    public IntersticialWebView(Context context) {
        super(context);
        init();
    }

    public IntersticialWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntersticialWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setWebViewClient(new WebClient());
    }

    public void preload(String urlString) {
        preload(urlString, null);
    }

    public void preload(String urlString, Map<String, String> extraHeaders) {
        // Null and repeated URLs are skipped; otherwise the loaded flag is reset and any load in
        // progress is stopped before the new fetch starts.
        if (urlString != null && !urlString.equals(currentLoadingUrl)) {
            currentLoadingUrl = urlString;
            webViewLoaded = false;
            stopLoading();
            loadUrlWithStatusCheck(currentLoadingUrl, extraHeaders);
        }
    }

    @Background
    void loadUrlWithStatusCheck(String urlString, Map<String, String> extraHeaders) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            if (extraHeaders != null) {
                for (String key : extraHeaders.keySet()) {
                    urlConnection.addRequestProperty(key, extraHeaders.get(key));
                }
            }
            // Only statuses below 400 are rendered; for 400 or more nothing is loaded and
            // currentLoadingUrl keeps the URL.
            if (urlConnection.getResponseCode() < 400) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                String response = convertStreamToString(in);
                // The connection's URL is the base, so relative links and resources in the page
                // resolve against it.
                String responseUrl = urlConnection.getURL().toString();
                loadUrlWithString(response, responseUrl);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Cleared only if no newer preload has replaced it meanwhile.
            if (urlString.equals(currentLoadingUrl)) {
                currentLoadingUrl = null;
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @UiThread
    void loadUrlWithString(String response, String responseUrl) {
        loadDataWithBaseURL(responseUrl, response, "text/html", "utf-8", null);
    }

    String convertStreamToString(InputStream is) {
        // \\A matches only at the start of input, so the single token is the whole stream; an
        // empty stream returns an empty String.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    public void showAfter(long ms) {
        // Example: at time 5000, showAfter(1000) before the page is loaded stores 6000; a page
        // finishing at 5400 leads to showAfter(600), one finishing at 6200 to showAfter(0).
        if (webViewLoaded) {
            setVisibility(VISIBLE);
            animate()
                    .alpha(1)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            loadUrl("javascript:setTimeout(function(){startAnimation()}, 300)");
                        }
                    })
                    .setStartDelay(ms)
                    .start();
            delayReadyTime = 0;
        } else {
            delayReadyTime = System.currentTimeMillis() + ms;
        }
    }

    public void hideAfter(long ms) {
        // Fades out over 150 ms after the given delay, and only then removes the view from layout
        // with GONE.
        animate()
                .alpha(0)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                    }
                })
                .setStartDelay(ms)
                .start();
    }

    public void setIntersticialWebViewListener(IntersticialWebViewListener intersticialWebViewListener) {
        this.intersticialWebViewListener = intersticialWebViewListener;
    }

    public class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);

            // app: links never navigate; the host picks the listener call, and any other host is
            // consumed silently. A listener must be set before the page can trigger these.
            if (uri.getScheme().equals("app")) {
                if (uri.getHost().equals("close")) {
                    boolean autoShowlogin = uri.getBooleanQueryParameter("skip_tuto", false);
                    intersticialWebViewListener.intersticialWebViewClosed(autoShowlogin);

                } else if (uri.getHost().equals("signup")) {
                    String email = uri.getQueryParameter("user[email]");
                    String password = uri.getQueryParameter("user[password]");
                    // Bracketed names are read as repeated parameters, one list entry per
                    // occurrence.
                    List<String> loyaltyProgramIds = uri.getQueryParameters("loyalty_program_ids[]");
                    List<String> rewardIds = uri.getQueryParameters("reward_ids[]");
                    String activationCode = uri.getQueryParameter("activation_code");
                    intersticialWebViewListener.intersticialWebViewSignUp(email, password, loyaltyProgramIds, rewardIds, activationCode);

                } else if ("shoot".equals(uri.getHost())) {
                    intersticialWebViewListener.intersticialWebViewShoot();
                } else if (uri.getHost().equals("capture_product_selfie")){
                    String trademarkId = uri.getQueryParameter("trademark_id");
                    String uuid = uri.getQueryParameter("uuid");
                    intersticialWebViewListener.intersitialWebViewSelfie(trademarkId, uuid);
                }
                return true;
            }
            // Other links load in this same view via loadUrl; returning true stops the web view
            // from also handling the original navigation.
            loadUrl(url);
            return true;

        }



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webViewLoaded = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Marks the page ready, asks it to run stopAnimation after 200 ms and, if showAfter
            // was called before loading ended, shows the view now or after the remaining delay.
            webViewLoaded = true;
            loadUrl("javascript:setTimeout(function(){stopAnimation()}, 200)");
            if (delayReadyTime != 0) {
                if (System.currentTimeMillis() >= delayReadyTime) {
                    showAfter(0);
                } else {
                    showAfter(delayReadyTime - System.currentTimeMillis());
                }

            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
