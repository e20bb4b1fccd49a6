/*
 * Shows the detailed multishoot tutorial as a web page in a WebView. Back returns the same
 * DO_NOTHING result code that TutorialMultiShootActivity uses, so the caller handles both screens
 * alike.
 */
package com.lanvoria.kit.internal.shooter.tutorial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.lanvoria.kit.R;

public class TutorialMultishootDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pek_multishoot_detail_tutorial_view);

        // load the detailed tutorial page
        WebView myWebView = (WebView) findViewById(R.id.detail_tutorial);
        // The page is fetched from a fixed remote address each time the screen opens, so its
        // content depends on network access.
        myWebView.loadUrl("https://cdn.example/mobile/multishoot_detail_view/tuto_detail_view.html");
    }


    @Override
    public void onBackPressed() {
        setResult(TutorialMultiShootActivity.DO_NOTHING);
        finish();
    }
}
