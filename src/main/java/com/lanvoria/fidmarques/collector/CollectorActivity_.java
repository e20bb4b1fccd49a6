/*
 * Wires up the collector screen's activity: it fills in fields, reads launch extras and restores
 * saved state, and binds views and click handlers once the layout is set. In onCreate it makes its
 * own notifier current, then runs init_ before super.onCreate. init_ loads preferences, the margin
 * dimension, the adapter and two shared instances, then the bypassAccountCheck extra and
 * collectorId. setContentView then inflates the layout and fires onViewChanged, which finds the
 * views, attaches the two click handlers and calls baseInit and init, in that order.
 * IntentBuilder_ builds the launching intent and starts it from a support fragment, a platform
 * fragment or a context.
 */
package com.lanvoria.fidmarques.collector;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.view.BlockableViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class CollectorActivity_
    extends CollectorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the boolean extra: bypassAccountCheck() in IntentBuilder_ writes it and
     * injectExtras_ reads it.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * Holds the listeners registered while it is the current notifier; notifyViewChanged on it
     * triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ lands on it; the previous one
        // is restored after super.onCreate so later registrations go back there.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so fields, the extra and collectorId are already set when
        // the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so view binding, baseInit and init all happen here,
        // after super.onCreate has returned.
        setContentView(R.layout.activity_collector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: an id that is missing gives null, and a view of another type fails with
        // ClassCastException at the cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns the size already converted to pixels for this display, as a float.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        adapter = CollectorViewPagerAdapter_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        // Extras are read before saved state; the two touch different fields, so the order does
        // not matter for their values.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies, so views are looked up again however the content
        // is set.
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

    /**
     * Starts an intent builder; chain bypassAccountCheck() and then start or startForResult.
     */
    public static CollectorActivity_.IntentBuilder_ intent(Context context) {
        return new CollectorActivity_.IntentBuilder_(context);
    }

    public static CollectorActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CollectorActivity_.IntentBuilder_(fragment);
    }

    public static CollectorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CollectorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; only the two buttons are checked
        // for null before use.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = ((View) hasViews.internalFindViewById(R.id.vFakeShadow));
        vMenuFakeShadow = ((View) hasViews.internalFindViewById(R.id.vMenuFakeShadow));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = ((View) hasViews.internalFindViewById(R.id.snackParent));
        pager = ((BlockableViewPager) hasViews.internalFindViewById(R.id.subscription_viewPager));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.subscription_tabs));
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        vJokerTop = ((View) hasViews.internalFindViewById(R.id.vJokerTop));
        ivBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivBackground));
        vJokerPuzzle = ((CollectorJokerPuzzleView) hasViews.internalFindViewById(R.id.vJokerPuzzle));
        videoLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.videoLayout));
        nonVideoLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.nonVideoLayout));
        View viewById_btnCloseJoker = hasViews.internalFindViewById(R.id.btnCloseJoker);
        View viewById_btnCGU = hasViews.internalFindViewById(R.id.btnCGU);
        if (viewById_btnCloseJoker!= null) {
            viewById_btnCloseJoker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorActivity_.this.btnCloseJoker();

                }

            }
            );
        }
        if (viewById_btnCGU!= null) {
            viewById_btnCGU.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectorActivity_.this.btnCGU();

                }

            }
            );
        }
        // Called after every field above has been bound, so both methods can use the views.
        baseInit();
        init();
    }

    /**
     * Overwrites bypassAccountCheck only when the key is present; otherwise the field keeps its
     * current value, including any value from an earlier intent.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    /**
     * A replacement intent is read again, so a new bypassAccountCheck extra takes effect.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under "collectorId", the same key restoreSavedInstanceState_ reads.
        savedInstanceState.putLong("collectorId", collectorId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh launch has no bundle, so collectorId keeps its default.
        if (savedInstanceState == null) {
            return ;
        }
        // getLong returns 0 when the key is absent.
        collectorId = (savedInstanceState.getLong("collectorId"));
    }

    /**
     * Records which kind of caller made it, because startForResult must start from that caller for
     * the result to reach it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CollectorActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CollectorActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as the context; the fragment is kept so the result goes
            // back to it.
            super(fragment.getActivity(), CollectorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CollectorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under BYPASS_ACCOUNT_CHECK_EXTRA and returns this builder for chaining.
         */
        public CollectorActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
