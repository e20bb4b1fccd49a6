/*
 * Hosts a VideoEnabledWebView that loads the page named by the "url" argument and lets embedded
 * video go fullscreen. After the views are bound, init builds a VideoEnabledWebChromeClient from
 * the layouts the VideoWebViewListener supplies plus an inflated progress view. It also switches
 * the screen orientation whenever fullscreen toggles. InsideWebViewClient keeps no link inside the
 * WebView: fidmarques-scheme links go to UrlDispatcher_, and any other link opens through an
 * external ACTION_VIEW activity.
 */
package com.lanvoria.fidmarques.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.listener.VideoWebViewListener;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebChromeClient;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_web_view)
public class FMWebViewFragment extends BaseFragment {

    @ViewById
    VideoEnabledWebView webView;
    private Collector collector;
    /**
     * Must be set through setVideoWebViewListener before the view is created, because init reads
     * both of its layouts.
     */
    private VideoWebViewListener videoWebViewListener;
    private VideoEnabledWebChromeClient webChromeClient;

    @AfterViews
    void init() {
        // Inflated with no parent and handed to the chrome client along with the web view.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress, null);
        webChromeClient = new VideoEnabledWebChromeClient(videoWebViewListener.getNonVideoLayout(), videoWebViewListener.getVideoLaytout(), loadingView, webView);

        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {

                // Skips the orientation change if the callback arrives after the fragment has left
                // its activity, when getActivity would be null.
                if(isAdded()){
                    if (fullscreen) {
                        // follow the device sensor while a video is fullscreen
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                    } else {
                        // go to portrait
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                }

            }
        });

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new InsideWebViewClient());
        // Requires an arguments bundle holding a "url" string.
        webView.loadUrl(getArguments().getString("url"));
    }

    public void setVideoWebViewListener(VideoWebViewListener videoWebViewListener) {
        this.videoWebViewListener = videoWebViewListener;
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Both branches return true, so the WebView never navigates itself. Links with the
            // fidmarques scheme are dispatched inside the app, and all others are offered to
            // outside apps.
            if (Uri.parse(url).getScheme().equals("fidmarques")) {
                UrlDispatcher_.getInstance_(getContext()).dispatchUrl(getContext(), url);
                return true;
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; it is ignored.
                }
                return true;
            }
        }
    }
}
