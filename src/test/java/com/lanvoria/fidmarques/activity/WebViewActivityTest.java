package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheGivenPageAndSendsAppLinksToTheirScreen() {
        Intent start = WebViewActivity_.intent(RuntimeEnvironment.getApplication())
                .title("Conditions générales").url("https://terms.example/programs/12.html").get();
        WebViewActivity_ activity = Robolectric.buildActivity(WebViewActivity_.class, start).setup().get();
        // The url from the intent is loaded as given. The title is shown upper-cased with its
        // accent kept, so 'Conditions générales' becomes 'CONDITIONS GÉNÉRALES'.
        assertEquals("https://terms.example/programs/12.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("CONDITIONS GÉNÉRALES", activity.tvTitle.getText().toString());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://terms.example/other.html"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "app://reminder/new"));
        assertEquals(ReminderActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatNowShootLinkClosesWithTheShootResult() {
        Intent start = WhatNowWebViewActivity_.intent(RuntimeEnvironment.getApplication()).url("https://whatnow.example/page").get();
        WhatNowWebViewActivity_ activity = Robolectric.buildActivity(WhatNowWebViewActivity_.class, start).setup().get();
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "app://shoot");
        assertEquals(WhatNowWebViewActivity.RESULT_SHOOT, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
