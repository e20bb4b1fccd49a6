/*
 * Runs the login screen with its dependencies, launch extras and saved flags set up before the
 * parent's onCreate runs. It then binds the views once the layout is set and calls baseInit and
 * init. Four parent methods are overridden so that the parent's work is handed to the main thread,
 * one of them after a delay. The nested builder puts the four boolean extras into the launch
 * intent and starts the screen from a support fragment, a framework fragment or a context.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.config.FMApplication_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.IntersticialWebView;

import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by the builder setters and injectExtras_, so a value written under one name is
     * read back under the same name.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public final static String EXTRA_IS_FROM_REMINDER_EXTRA = "extraIsFromReminder";
    public final static String CHANGE_ACCOUNT_EXTRA = "changeAccount";
    public final static String DISCONNECTING_EXTRA = "disconnecting";
    /**
     * Holds the listeners registered during init_ and tells them each time the content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in so that the registration inside init_ lands on it, and the
        // previous one is restored after the parent's onCreate. The layout is set last, so
        // onViewChanged runs only once the fields from init_ are ready.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Injects dependencies, reads extras and restores saved state before the parent's onCreate, so
     * the parent sees them all filled in. Registering here depends on the notifier that onCreate
     * swapped in.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        application = FMApplication_.getInstance();
        apiClient = FidMarquesApiClient_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        injectExtras_();
        // Runs after the extras, but it touches only extraUsed and initCalled, so the extras flags
        // are left as the intent gave them.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Each setContentView variant notifies, so every content change runs the view lookups,
     * baseInit and init again.
     */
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        webView = ((IntersticialWebView) hasViews.internalFindViewById(R.id.webView));
        // baseInit runs before init, and both run only after every view field has been looked up.
        baseInit();
        init();
    }

    /**
     * Only keys present in the intent overwrite a field, so a missing key leaves its current
     * value. With no extras bundle, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(EXTRA_IS_FROM_REMINDER_EXTRA)) {
                extraIsFromReminder = extras_.getBoolean(EXTRA_IS_FROM_REMINDER_EXTRA);
            }
            if (extras_.containsKey(CHANGE_ACCOUNT_EXTRA)) {
                changeAccount = extras_.getBoolean(CHANGE_ACCOUNT_EXTRA);
            }
            if (extras_.containsKey(DISCONNECTING_EXTRA)) {
                disconnecting = extras_.getBoolean(DISCONNECTING_EXTRA);
            }
        }
    }

    /**
     * A replaced intent is read again, so flags it carries take effect. Flags it leaves out keep
     * their earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two flags are kept across recreation, because the four extras are read again
        // from the intent.
        outState.putBoolean("extraUsed", extraUsed);
        outState.putBoolean("initCalled", initCalled);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch there is no bundle, so both flags keep their field defaults.
        if (savedInstanceState == null) {
            return ;
        }
        extraUsed = savedInstanceState.getBoolean("extraUsed");
        initCalled = savedInstanceState.getBoolean("initCalled");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to backFromSignInUp, and every other code only reaches the parent.
        switch (requestCode) {
            case (1):
                backFromSignInUp(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadStartingPrograms(final boolean withSlug) {
        // The parent call is handed to the main thread with no delay, so callers on other threads
        // can use this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.loadStartingPrograms(withSlug);
            }
        }, 0L);
    }

    @Override
    void loadOnboardingUrl(final Map<String,String> loyaltyPrograms) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.loadOnboardingUrl(loyaltyPrograms);
            }
        }, 0L);
    }

    @Override
    void loadActivationCodes() {
        // Same handoff, but the parent runs loadActivationCodes only after 1500 ms.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.loadActivationCodes();
            }
        }, 1500L);
    }

    @Override
    public void goToPage(final int pageNumber) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.goToPage(pageNumber);
            }
        }, 0L);
    }

    /**
     * Collects the launch intent and starts LoginActivity_, optionally for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment needs to be attached
            // when the builder is made.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its boolean under the key injectExtras_ reads and returns the builder
         * for chaining.
         */
        public LoginActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public LoginActivity_.IntentBuilder_ extraIsFromReminder(boolean extraIsFromReminder) {
            return super.extra(EXTRA_IS_FROM_REMINDER_EXTRA, extraIsFromReminder);
        }

        public LoginActivity_.IntentBuilder_ changeAccount(boolean changeAccount) {
            return super.extra(CHANGE_ACCOUNT_EXTRA, changeAccount);
        }

        public LoginActivity_.IntentBuilder_ disconnecting(boolean disconnecting) {
            return super.extra(DISCONNECTING_EXTRA, disconnecting);
        }

    }

}
