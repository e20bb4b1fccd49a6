/*
 * Wires up CompetitiveProgramActivity before and after its own onCreate: prefs, the navigation bar
 * dimension, the shared beans and the intent extras are filled first, then the layout is set and
 * view lookups, click handlers and the init chain follow. onCreate installs this instance's
 * notifier while init_ registers the activity on it, so setContentView later calls back into
 * onViewChanged. IntentBuilder_ writes extras under the same keys injectExtras_ reads, and
 * onActivityResult sends request code 1 to backFromLoyaltyPreferences.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.competitive.ProgramRangesView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompetitiveProgramActivity_
    extends CompetitiveProgramActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These three keys are shared by the builder setters and injectExtras_, so renaming one side
     * alone silently stops the value from arriving.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public final static String COMPETITIVE_PROGRAM_IDS_EXTRA = "competitiveProgramIds";
    public final static String PROGRAM_ID_EXTRA = "programId";
    /**
     * Belongs to this instance only; onCreate makes it the current notifier so the registration in
     * init_ attaches this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whichever notifier was current, which is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so prefs, beans and extras are already set if the parent's
        // onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below fires onViewChanged, so views
        // are bound only after super.onCreate has finished.
        setContentView(R.layout.activity_competitive_program);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type decides T and a mismatch only fails
        // at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension converts the dimension resource to pixels for the current display, as a
        // float.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        entityCarrier = EntityCarrier_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is set, so the lookups in onViewChanged can find the new
        // views.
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

    public static CompetitiveProgramActivity_ .IntentBuilder_ intent(Context context) {
        return new CompetitiveProgramActivity_ .IntentBuilder_(context);
    }

    public static CompetitiveProgramActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CompetitiveProgramActivity_ .IntentBuilder_(fragment);
    }

    public static CompetitiveProgramActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CompetitiveProgramActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id absent from the layout yields null here; only the two clickable views are
        // null-checked before use.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        tvWelcomingPoints = ((TextView) hasViews.internalFindViewById(R.id.tvWelcomingPoints));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        vProgramRanges = ((ProgramRangesView) hasViews.internalFindViewById(R.id.vProgramRanges));
        btnChangePreferences = ((Button) hasViews.internalFindViewById(R.id.btnChangePreferences));
        scrollView = hasViews.internalFindViewById(R.id.scrollView);
        // The confirm button is kept only as a click target, not in a field.
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CompetitiveProgramActivity_ .this.btnConfirm();
                }

            }
            );
        }
        if (btnChangePreferences!= null) {
            btnChangePreferences.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CompetitiveProgramActivity_ .this.btnChangePreferences();
                }

            }
            );
        }
        // baseInit, abstractInit and init run in this order, and only after every field above and
        // both click listeners are assigned.
        baseInit();
        abstractInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked first so an absent extra leaves the field's existing value
            // instead of the getter's default (false, 0 or null).
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(PROGRAM_ID_EXTRA)) {
                // For example, intent(ctx).programId(42) stores a long 42, which lands here as
                // programId 42.
                programId = extras_.getLong(PROGRAM_ID_EXTRA);
            }
            if (extras_.containsKey(COMPETITIVE_PROGRAM_IDS_EXTRA)) {
                competitiveProgramIds = extras_.getString(COMPETITIVE_PROGRAM_IDS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the replacement intent overwrites the fields for the keys it
        // carries; keys it lacks keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; for example startForResult(1) from this activity returns
        // through backFromLoyaltyPreferences(resultCode), and any other code reaches only super.
        switch (requestCode) {
            case  1:
                backFromLoyaltyPreferences(resultCode);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CompetitiveProgramActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CompetitiveProgramActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CompetitiveProgramActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CompetitiveProgramActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // so the result goes back to whichever of these built the intent.
            if (fragmentSupport_!= null) {
                // This path passes no launch options, so any lastOptions set on the builder are
                // not used here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the activity is started normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads and returns the builder
         * for chaining.
         */
        public CompetitiveProgramActivity_ .IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public CompetitiveProgramActivity_ .IntentBuilder_ programId(long programId) {
            return super.extra(PROGRAM_ID_EXTRA, programId);
        }

        public CompetitiveProgramActivity_ .IntentBuilder_ competitiveProgramIds(String competitiveProgramIds) {
            return super.extra(COMPETITIVE_PROGRAM_IDS_EXTRA, competitiveProgramIds);
        }

    }

}
