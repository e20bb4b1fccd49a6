/*
 * Moves a WebView's fullscreen video between two parts of a screen. onShowCustomView records the
 * video view and its callback, hides the normal content and adds the video to the container;
 * onHideCustomView reverses that and tells the WebView through the stored callback. onBackPressed
 * lets the host leave fullscreen by delegating to onHideCustomView, and the optional
 * ToggledFullscreenCallback hears each switch.
 */
package com.lanvoria.fidmarques.view.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client that plays a page's video fullscreen: the video view the WebView hands over is put
 * in activityVideoView while activityNonVideoView is hidden, and the callback hears every switch.
 * loadingView is shown while a video loads.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private VideoEnabledWebView webView;

    /**
     * isVideoFullscreen, videoView and videoViewCallback are set together on show and cleared
     * together on hide.
     */
    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
                                       VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the content laid out, so it reappears unchanged on
        // hide.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (webView != null) webView.notifyWhenVideoEnds();
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // Hiding is a no-op when not fullscreen, so a WebView call after onBackPressed already
        // left does not remove the view twice or fire the callbacks again.
        if (!isVideoFullscreen) return;
        isVideoFullscreen = false;
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        // The layout is restored before the WebView is told via onCustomViewHidden, and the stored
        // references are dropped after.
        if (videoViewCallback != null) videoViewCallback.onCustomViewHidden();
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The loading view is made visible here and hidden again only in onHideCustomView.
        if (loadingView == null) return super.getVideoLoadingProgressView();
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    /**
     * Leaves fullscreen when a video plays in it.
     *
     * @return true when the back press was used for that
     */
    public boolean onBackPressed() {
        // Returns false when no video is fullscreen, so the caller handles the back press itself.
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
