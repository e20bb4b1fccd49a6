/*
 * Completes ProgramActivity by filling its fields, binding its views and routing its results and
 * launch extras. onCreate makes this activity's own view-change notifier current, runs init_ to
 * set preferences, a dimension, four shared instances, the intent extra and any saved state, and
 * then calls the base onCreate. setContentView then fires onViewChanged, which looks up the views,
 * wires three buttons and calls baseInit and then init. onSaveInstanceState and
 * restoreSavedInstanceState_ carry isCardSubscribed and programId across recreation.
 * IntentBuilder_ builds the launching intent, including the bypassAccountCheck extra, and starts
 * it from a context, a framework fragment or a support fragment.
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
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.ProgramSummaryView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramActivity_
        extends com.lanvoria.fidmarques.activity.ProgramActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder writes this key and injectExtras_ reads it, so the two sides must keep using the
     * same string.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * This notifier belongs to this instance, so only setContentView calls on this activity reach
     * its onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener attaches to
        // whichever notifier is current. init_ also runs before super.onCreate, so injected fields
        // and restored state already exist when the base onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so listeners registered later elsewhere
        // are not attached to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so view fields stay null until the base onCreate
        // has returned.
        setContentView(R.layout.activity_program);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // onViewChanged looks views up through this method; the returned type is inferred from the
        // field it is assigned to.
        return findViewById(id);
    }

    /**
     * Shared instances are obtained through getInstance_ with this activity as context. Extras and
     * saved state are read last, once every other field is set.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns pixels as a float, so a fractional result after density scaling is
        // kept.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        entityCarrier = EntityCarrier_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload reruns onViewChanged, so a second call rebinds every view,
        // adds new button listeners and calls baseInit and init again.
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
     * The three overloads let a context, a framework fragment or a support fragment start this
     * screen; each returns a builder so extras can be chained before starting.
     */
    public static ProgramActivity_.IntentBuilder_ intent(Context context) {
        return new ProgramActivity_.IntentBuilder_(context);
    }

    public static ProgramActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProgramActivity_.IntentBuilder_(fragment);
    }

    public static ProgramActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProgramActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is absent from the layout, and a cast throws
        // ClassCastException when the view under that id has another type.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        vProgram = ((ProgramSummaryView) hasViews.internalFindViewById(R.id.vProgram));
        vLoading = hasViews.internalFindViewById(R.id.vLoading);
        View view = hasViews.internalFindViewById(R.id.btnSubscribe);
        View view_ = hasViews.internalFindViewById(R.id.btnReject);
        View view__ = hasViews.internalFindViewById(R.id.btnCGU);
        // The three buttons are not kept in fields. A listener is set only when the button exists,
        // and each click calls btnSubscribe, btnReject or btnCGU on this instance.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProgramActivity_.this.btnSubscribe();                }
            });
        }
        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProgramActivity_.this.btnReject();                }
            });
        }
        if (view__ != null) {
            view__.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProgramActivity_.this.btnCGU();                }
            });
        }
        // baseInit runs before init, and both run only after every view field above has been
        // assigned.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // The field changes only when the key is present; with no extras or no key it keeps its
        // current value.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again keeps bypassAccountCheck in step with the intent that replaces
        // the current one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        savedInstanceState.putBoolean("isCardSubscribed", isCardSubscribed);
        savedInstanceState.putLong("programId", programId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a first start, so the fields keep their defaults. A missing key
        // reads back as false or 0.
        if (savedInstanceState == null) {
            return ;
        }
        isCardSubscribed = savedInstanceState.getBoolean("isCardSubscribed");
        programId = savedInstanceState.getLong("programId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 goes to backFromPreferences with only the result code, and the data
        // intent is not passed on. Other codes reach only the base class.
        switch (requestCode) {
            case 2:
                backFromPreferences(resultCode);
                break;
        }
    }

    /**
     * Remembers which kind of fragment created it, so that the result is delivered back to that
     * fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ProgramActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ProgramActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProgramActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProgramActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, and this path does not pass lastOptions. The
            // framework fragment comes next, then an Activity context. A plain context falls back
            // to startActivity, which ignores requestCode, so no result comes back.
            if (fragmentSupport_!= null) {
                this.fragmentSupport_.startActivityForResult(intent, requestCode);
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
            // The returned starter is bound to the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under BYPASS_ACCOUNT_CHECK_EXTRA, which injectExtras_ reads back when
         * the activity starts.
         */
        public ProgramActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
