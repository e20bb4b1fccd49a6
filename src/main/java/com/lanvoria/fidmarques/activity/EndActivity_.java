/*
 * Wires up an EndActivity before its superclass onCreate runs: it fills in the preferences, the
 * data client, the navigation bar height, the bypassAccountCheck extra and the saved
 * hasBeenEjected flag, and it finds the toolbar and shadow views whenever a content view is set.
 * During creation a per-instance OnViewChangedNotifier is made current, so this activity registers
 * itself as that notifier's listener. Each setContentView overload then notifies it, which drives
 * onViewChanged and baseInit. IntentBuilder_ builds the Intent that starts the activity, using the
 * same extra key that injectExtras_ reads back.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EndActivity_ extends EndActivity implements HasViews, OnViewChangedListener {
    /**
     * Extra key shared by the builder's bypassAccountCheck setter and injectExtras_; if the two
     * sides used different keys, containsKey would fail and the flag would never arrive.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * Holds the listeners registered during init_; only this instance's setContentView overloads
     * notify it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one so the registration in init_ lands
        // on it; the previous notifier is restored after super.onCreate so objects built later
        // register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the superclass's onCreate already sees the injected beans,
        // the extras and the restored state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type decides T, so a view of another class fails
        // with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension resolves the resource to pixels for the current display density, so the
        // field holds a float pixel value rather than the resource's declared units.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        dataClient = DataClient_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Content is set first so the lookups in onViewChanged find the new views; this onCreate calls
     * no overload itself, so view binding waits until one of these runs.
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

    public static EndActivity_.IntentBuilder_ intent(Context context) {
        return new EndActivity_.IntentBuilder_(context);
    }

    public static EndActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EndActivity_.IntentBuilder_(fragment);
    }

    public static EndActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EndActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the current layout, so any of these fields
        // may be null; baseInit runs only after all five are assigned.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        baseInit();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only a present key overwrites the field, so without it bypassAccountCheck keeps its
            // existing value.
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so a replacement Intent updates bypassAccountCheck; an Intent without
        // the key leaves the earlier value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under a literal key that restoreSavedInstanceState_ must read with the same
        // spelling.
        outState.putBoolean("hasBeenEjected", hasBeenEjected);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no bundle, so hasBeenEjected keeps its field default.
        if (savedInstanceState == null) {
            return ;
        }
        // Bundle.getBoolean yields false when the key is missing.
        hasBeenEjected = savedInstanceState.getBoolean("hasBeenEjected");
    }

    /**
     * Remembers at most one fragment so that results can be routed back to it; the Context
     * constructor leaves both fields null.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<EndActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EndActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment should already be
            // attached when the builder is made.
            super(fragment.getActivity(), EndActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EndActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, Activity,
            // plain Context. The support fragment call passes no options, and a plain Context
            // starts the activity without a result, so requestCode goes unused there.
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
         * Writes the boolean under the key that injectExtras_ reads and returns this builder for
         * chaining.
         */
        public EndActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
