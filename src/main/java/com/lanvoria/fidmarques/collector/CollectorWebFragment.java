/*
 * Fragment that shows a collector's brands page or its completed page in a web view that can play
 * video full screen. setVideoWebViewListener and setCollector must both be called before the views
 * are ready, because init reads the listener's layouts and the collector's URL for the chosen
 * mode. Links the page opens are intercepted. App-scheme links go to the URL dispatcher, the rest
 * go to another app through a view intent, and the web view does not follow links itself.
 */
package com.lanvoria.fidmarques.collector;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.BaseFragment;
import com.lanvoria.fidmarques.listener.VideoWebViewListener;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebChromeClient;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_collector_brand)
public class CollectorWebFragment extends BaseFragment {
    public static final int MODE_BRANDS = 1;
    public static final int MODE_COMPLETED = 2;
    @ViewById
    VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    private VideoWebViewListener videoWebViewListener;

    /**
     * Any value other than MODE_BRANDS, including the default 0 when setCollector is never called,
     * loads the completed view URL.
     */
    private int mode;
    Collector collector;


    @AfterViews
    void init(){

        // Configure the view that renders while the video is loading
        View video_layout = LayoutInflater.from(getContext()).inflate(R.layout.video_progress, null);
        // Initialize webChromeClient and set it
        webChromeClient = new VideoEnabledWebChromeClient(videoWebViewListener.getNonVideoLayout(), videoWebViewListener.getVideoLaytout(), video_layout, webView);
        // The callback can fire after the fragment is detached, so isAdded is checked before the
        // activity is touched.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
            if (isAdded()){
                if (fullscreen) {
                    // Follow the sensor
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    // Make portrait
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            }
        });
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new InsideWebViewClient());
        // collector must be set by this point, or reading its URL throws.
        webView.loadUrl(mode == MODE_BRANDS  ? collector.realmGet$discoverBrandsUrl() : collector.realmGet$completedViewUrl());
    }


    private class InsideWebViewClient extends WebViewClient {

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default request variant forwards the request's URL to the string variant below,
            // so links from both API paths end up there.
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Uri uri = Uri.parse(url);
            // The comparison is exact and case sensitive, so only the lowercase app scheme reaches
            // the dispatcher.
            if (uri.getScheme().equals("fidmarques")) {
                UrlDispatcher_.getInstance_(getContext()).dispatchUrl(getContext(), url);
            }  else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((url)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; leave the page as it is.
                }
            }


            // Returning true tells the web view not to load the URL itself, whichever branch ran.
            return true;
        }
    }


    /**
     * Both values are plain fields read later by init, so they must be set before the fragment's
     * views are created.
     */
    public void setCollector(Collector collector, int mode){
        this.collector = collector;
        this.mode = mode;
    }

    public void setVideoWebViewListener(final VideoWebViewListener videoWebViewListener){
        this.videoWebViewListener = videoWebViewListener;
    }
}
