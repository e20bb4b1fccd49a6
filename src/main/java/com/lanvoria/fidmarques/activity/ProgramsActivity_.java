/*
 * Subclass that does the wiring for ProgramsActivity. onCreate fills in the preferences,
 * resources, shared beans and intent extras before the parent onCreate runs. It then sets the
 * layout, and every setContentView override triggers onViewChanged. onViewChanged binds the views
 * and button clicks, then runs baseInit, abstractInit and init, so init always sees assigned
 * views. onActivityResult routes request codes 1 to 3 to the handlers, and IntentBuilder_ builds
 * the launch intent from a Context or a fragment.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ProgramsListAdapter_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.AutoFitRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramsActivity_ extends ProgramsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's bypassAccountCheck setter and injectExtras_.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's own notifier current while init_ registers the listener, then
        // restores the previous one so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent onCreate, so that view binding and the init chain run only once
        // the activity is created.
        setContentView(R.layout.activity_programs);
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
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        disabledButtonColor = ContextCompat.getColor(this, R.color.disabledButtonColor);
        mainColor = ContextCompat.getColor(this, R.color.mainColor);
        disabledTextViewColor = ContextCompat.getColor(this, R.color.disabledTextViewColor);
        fmApiClient = FidMarquesApiClient_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        programsAdapter = ProgramsListAdapter_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        // Extras are read before the parent onCreate, so bypassAccountCheck is set before any
        // parent setup.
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

    public static ProgramsActivity_.IntentBuilder_ intent(Context context) {
        return new ProgramsActivity_.IntentBuilder_(context);
    }

    public static ProgramsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ProgramsActivity_.IntentBuilder_(supportFragment);
    }

    public static ProgramsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ProgramsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Looks up both the parent screens' views and this screen's views by id. Click listeners are
     * attached only when the button exists in the layout, and the init chain runs last so every
     * view field is already set.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        recyclerView = ((AutoFitRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        tvSelectedCardsCount = ((TextView) hasViews.internalFindViewById(R.id.tvSelectedCardsCount));
        btnAddCards = ((Button) hasViews.internalFindViewById(R.id.btnAddCards));
        btnCGU = ((Button) hasViews.internalFindViewById(R.id.btnCGU));
        if (btnAddCards!= null) {
            btnAddCards.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProgramsActivity_.this.btnAddCards();
                }

            }
            );
        }
        if (btnCGU!= null) {
            btnCGU.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProgramsActivity_.this.btnCGU();
                }

            }
            );
        }
        baseInit();
        abstractInit();
        init();
    }

    private void injectExtras_() {
        // The field changes only when the key is present; otherwise it keeps its current value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = ((boolean) extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cases match INTENT_CGU_LIST, INTENT_ADD_PROGRAMS_SUMMARY and
        // INTENT_LOYALTY_PREFERENCES; any other code is ignored after the parent has handled it.
        switch (requestCode) {
            case 1:
                this.backFromCGUList();
                break;
            case 2:
                this.backFromSummary(resultCode);
                break;
            case 3:
                this.backFromLoyaltyPreferences(resultCode);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProgramsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProgramsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProgramsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProgramsActivity_.class);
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

        public ProgramsActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            // Stores the flag under BYPASS_ACCOUNT_CHECK_EXTRA, which injectExtras_ reads on the
            // launched screen.
            return ((ProgramsActivity_.IntentBuilder_) super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck));
        }

    }

}
