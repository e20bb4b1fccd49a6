/*
 * Wires TranslucentWebViewActivity into AndroidAnnotations. It injects preferences, the
 * EntityCarrier bean and the url and bypassAccountCheck extras before the parent's onCreate, then
 * binds the web view, progress bar and backdrop once the layout is set and calls baseInit and
 * init. Every setContentView overload notifies the view-change notifier, which triggers
 * onViewChanged. IntentBuilder_ launches the screen from a Context, a framework Fragment or a
 * support Fragment, and startForResult delivers the result to whichever of them started it.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TranslucentWebViewActivity_ extends TranslucentWebViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys the builder writes and injectExtras_ reads; they must stay equal.
     */
    public final static String URL_EXTRA = "url";
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier while init_ registers the listener, then puts the
        // previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so url and the bean are set before any parent code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so init only loads url once the web view is
        // bound.
        setContentView(R.layout.activity_translucent_web_view);
    }

    @Override
    public
    <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Fills inherited fields, which TranslucentWebViewActivity itself does not declare.
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        entityCarrier = EntityCarrier_.getInstance_(this);
        // No saved state is restored here; after recreation the page reloads from the url extra.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TranslucentWebViewActivity_ .IntentBuilder_ intent(Context context) {
        return new TranslucentWebViewActivity_ .IntentBuilder_(context);
    }

    public static TranslucentWebViewActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TranslucentWebViewActivity_ .IntentBuilder_(fragment);
    }

    public static TranslucentWebViewActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TranslucentWebViewActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        // Binds the views used by init before calling it; baseInit runs first so the base setup is
        // in place.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        vBlurredBackground = hasViews.internalFindViewById(R.id.vBlurredBackground);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        baseInit();
        init();
    }

    private void injectExtras_() {
        // A missing url key leaves url null, and init passes that value on to loadUrl.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when a new intent is set, but does not reload the web view.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TranslucentWebViewActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, TranslucentWebViewActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TranslucentWebViewActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TranslucentWebViewActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity context; a
            // plain Context cannot receive a result, so the request code goes unused.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent,requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent,requestCode, lastOptions);
                    } else {
                        // Starts without a result, so the caller never sees EXTRA_PURCHASES_JSON
                        // on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public TranslucentWebViewActivity_ .IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        /**
         * Stores the page address under URL_EXTRA, which injectExtras_ reads into url.
         */
        public TranslucentWebViewActivity_ .IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }

    }

}
