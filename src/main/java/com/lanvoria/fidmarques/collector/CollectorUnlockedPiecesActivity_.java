/*
 * Subclass of CollectorUnlockedPiecesActivity that injects its dependencies and extras, binds the
 * toolbar views and then runs the parent's init. In onCreate, init_ registers the listener on this
 * activity's notifier, fills prefs, the navigation bar height and the entity carrier, and reads
 * the extras. setContentView then fires the notifier, so onViewChanged binds the views and calls
 * baseInit followed by init. animateCollector is overridden to post the parent's body to the UI
 * thread after 500 ms. The nested IntentBuilder_ starts the screen from a context or from either
 * kind of fragment.
 */
package com.lanvoria.fidmarques.collector;

import android.app.Activity;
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
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorUnlockedPiecesActivity_
    extends CollectorUnlockedPiecesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and the builder's bypassAccountCheck, so both sides read and
     * write the same extra.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected fields such as prefs and entityCarrier
        // already exist while the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The registration already happened on this activity's notifier, which every
        // setContentView override fires, so restoring the previous notifier first does not stop
        // the binding.
        setContentView(R.layout.fragment_unlocked_pieces);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = (resources_.getDimension(R.dimen.navigationbar_bottom_margin));
        entityCarrier = EntityCarrier_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant fires the notifier, so onViewChanged, and with it baseInit
        // and init, runs again if content is set a second time.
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

    public static CollectorUnlockedPiecesActivity_.IntentBuilder_ intent(Context context) {
        return new CollectorUnlockedPiecesActivity_.IntentBuilder_(context);
    }

    public static CollectorUnlockedPiecesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CollectorUnlockedPiecesActivity_.IntentBuilder_(fragment);
    }

    public static CollectorUnlockedPiecesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CollectorUnlockedPiecesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        // Views are assigned and baseInit runs before init, because init starts the first
        // collector animation right away.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing extras bundle or key leaves bypassAccountCheck at its current value.
        if (extras_ != null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                this.bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void animateCollector() {
        // Every call, whether from init or from the completion event, waits 500 ms on the main
        // thread before the next fragment is shown.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Calls the parent's body explicitly; calling animateCollector here would post the
                // task again instead of running it.
                CollectorUnlockedPiecesActivity_.super.animateCollector();
            }


        }, 500);
    }

    /**
     * Builds the intent for this screen and remembers which fragment, if any, created it, so
     * results go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CollectorUnlockedPiecesActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CollectorUnlockedPiecesActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached when the builder is made, since its activity becomes
            // the builder's context.
            super(fragment.getActivity(), CollectorUnlockedPiecesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CollectorUnlockedPiecesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is preferred, then the framework fragment, then an activity
            // context. A plain context cannot receive results, so it only starts the activity and
            // the request code goes unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public CollectorUnlockedPiecesActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            // Stores the flag under BYPASS_ACCOUNT_CHECK_EXTRA; the cast keeps chained calls typed
            // as this builder.
            return ((CollectorUnlockedPiecesActivity_.IntentBuilder_) super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck));
        }

    }

}
