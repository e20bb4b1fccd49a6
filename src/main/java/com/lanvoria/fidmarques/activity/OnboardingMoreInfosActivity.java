package com.lanvoria.fidmarques.activity;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;

/**
 * "Plus d'info" of the onboarding: the FAQ page (R.string.faqURL) in the web view screen.
 */
@EActivity(R.layout.activity_web_view)
public class OnboardingMoreInfosActivity extends WebViewActivity {

    @StringRes String faqURL;

    @Override
    void init() {
        url = faqURL;
        title = "Plus d'info";
        super.init();
    }
}
