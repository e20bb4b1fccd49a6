/*
 * Contract for a host that receives a WebView with its video chrome client and supplies the video
 * and non-video layout containers.
 */
package com.lanvoria.fidmarques.listener;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvoria.fidmarques.view.web.VideoEnabledWebChromeClient;

public interface VideoWebViewListener {

	void setWebViewObjects(WebView webView,VideoEnabledWebChromeClient webChromeClient);
		
	ViewGroup getVideoLaytout();
	 
	View getNonVideoLayout();
	
}
