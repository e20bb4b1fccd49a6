/*
 * Sets up DisconnectActivity before its onCreate runs: prefs, the navigation bar dimension, the
 * API and data client beans, the bypassAccountCheck extra and the saved hasBeenEjected value.
 * onCreate puts this instance's notifier in place while init_ registers the activity on it, so any
 * later setContentView binds the shared toolbar and title views and calls baseInit. IntentBuilder_
 * stores the one extra under the key injectExtras_ reads back.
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
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DisconnectActivity_
    extends DisconnectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by the builder setter and injectExtras_, so both must use the same string.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate here sets no layout, so onViewChanged and its baseInit call run only once some
        // setContentView overload is called.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // DisconnectActivity.onCreate sets bypassAccountCheck to true after init_ has read the
        // extra, so a false extra does not survive this call.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        dataClient = DataClient_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        injectExtras_();
        // Restoring comes after the extras; it touches only hasBeenEjected, so the two steps do
        // not overwrite each other.
        restoreSavedInstanceState_(savedInstanceState);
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

    public static DisconnectActivity_ .IntentBuilder_ intent(Context context) {
        return new DisconnectActivity_ .IntentBuilder_(context);
    }

    public static DisconnectActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new DisconnectActivity_ .IntentBuilder_(fragment);
    }

    public static DisconnectActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DisconnectActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves the matching field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        // Runs only after the five shared views are looked up.
        baseInit();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Without the key the field keeps its existing value instead of getBoolean's default
            // false.
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the replacement intent; like the first read, an absent key
        // changes nothing.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_, or the flag is lost on
        // recreation.
        outState.putBoolean("hasBeenEjected", hasBeenEjected);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh start the bundle is null and hasBeenEjected keeps its default false.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean returns false if the key is missing, so a bundle saved without it clears the
        // flag.
        hasBeenEjected = savedInstanceState.getBoolean("hasBeenEjected");
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DisconnectActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DisconnectActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DisconnectActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DisconnectActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as the other builder: support fragment, platform fragment, Activity
            // context, and finally a plain start with no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity drops the request code, so no result
                        // comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under the key injectExtras_ reads and returns the builder for chaining.
         */
        public DisconnectActivity_ .IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
