/*
 * Highlight card showing a web page for the highlight and up to three action buttons. init makes
 * the WebView transparent, removes its scrollbars and blocks drag scrolling. bind loads the page
 * once the view has a width, fills btn1 to btn3 in order, and hides unused slots.
 * setWhatNowButtonListener hands one listener to all three slots.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.models.WhatNowButton;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_highlight_html_with_buttons)
public class HtmlWithButtonsHighlightView extends HighlightView {
    @ViewById
    WebView webView;
    @ViewById
    WhatNowButtonView btn1, btn2, btn3;

    public HtmlWithButtonsHighlightView(Context context) {
        super(context);
    }

    public HtmlWithButtonsHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlWithButtonsHighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Swallow move events so the web content does not scroll
        webView.setOnTouchListener((v, e) -> e.getAction() == MotionEvent.ACTION_MOVE);
    }

    @Override
    public void bind(Highlight highlight) {
        // Posted so webView.getWidth() returns a laid-out width for device_width; the URL also
        // carries the highlight id and the kit's access token.
        webView.post(() -> {
            String baseUrl = "https://api.loyalty-app.example/app/web/";
            baseUrl += "highlight_users/" + highlight.getId() + "?access_token=" + LanvoRiaKit.getInstance(getContext()).getAccessToken() + "&device_width=" + webView.getWidth();
            webView.loadUrl(baseUrl);
        });

        WhatNowButtonView v = btn1;
        boolean button1Visible = false, button2Visible = false, button3Visible = false;
        // The first button goes to btn1 at position 1 and the second to btn2 at position 2; every
        // further button rebinds btn3 at position 3. Four buttons get positions 1, 2, 3, 3, and
        // btn3 ends showing the fourth.
        for (WhatNowButton button : highlight.getWhatNowButtons(hostType)) {
            if (!button1Visible) {
                v = btn1;
                button1Visible = true;
                button.setPosition(1);
            } else if (!button2Visible) {
                v = btn2;
                button2Visible = true;
                button.setPosition(2);
            } else {
                v = btn3;
                button3Visible = true;
                button.setPosition(3);
            }

            v.setHighlight(highlight);
            v.setWhatNowButton(button);
        }

        // Slots left without a button are GONE; an empty list hides all three.
        btn1.setVisibility(button1Visible ? View.VISIBLE : View.GONE);
        btn2.setVisibility(button2Visible ? View.VISIBLE : View.GONE);
        btn3.setVisibility(button3Visible ? View.VISIBLE : View.GONE);
    }

    public void setWhatNowButtonListener(WhatNowButtonView.WhatNowButtonListener whatNowButtonListener) {
        btn1.setWhatNowButtonListener(whatNowButtonListener);
        btn2.setWhatNowButtonListener(whatNowButtonListener);
        btn3.setWhatNowButtonListener(whatNowButtonListener);
    }
}
