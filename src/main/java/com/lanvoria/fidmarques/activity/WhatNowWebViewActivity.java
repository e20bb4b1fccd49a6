package com.lanvoria.fidmarques.activity;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.UrlDispatcher;

import org.androidannotations.annotations.EActivity;

/**
 * Page opened from an app "url" link. A shoot link has no screen of its own: it closes the page
 * with RESULT_SHOOT, on which the caller opens the shooter (HomeActivity.backFromWebView).
 */
@EActivity(R.layout.activity_web_view)
public class WhatNowWebViewActivity extends WebViewActivity {

    public static final int RESULT_SHOOT = 1;

    @Override
    void openAppUrl(String appUrl) {
        UrlDispatcher.UrlType type = urlDispatcher.getType(appUrl);
        if (type == UrlDispatcher.UrlType.SHOOT || type == UrlDispatcher.UrlType.NEW_RECEIPT) {
            setResult(RESULT_SHOOT);
            finish();
        } else {
            super.openAppUrl(appUrl);
        }
    }
}
