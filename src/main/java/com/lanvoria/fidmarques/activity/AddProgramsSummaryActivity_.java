/*
 * Subclass that makes AddProgramsSummaryActivity runnable. Before the parent's onCreate, init_
 * builds the preferences, the two adapters, the entity carrier, the API client and the stats, and
 * reads the intent extras. Setting the layout then fires the view-change notifier: onViewChanged
 * binds the views and the confirm button and runs the init hooks. Other screens open it through
 * intent(...), whose builder carries programIds and ignoredProgramIds and can start it for a
 * result.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.AddProgramsBrandsAdapter_;
import com.lanvoria.fidmarques.adapter.AddProgramsSummaryPagerAdapter_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddProgramsSummaryActivity_ extends AddProgramsSummaryActivity
    implements HasViews, OnViewChangedListener
{

    public final static String PROGRAM_IDS_EXTRA = "programIds";
    public final static String IGNORED_PROGRAM_IDS_EXTRA = "ignoredProgramIds";
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * The notifier belongs to this instance. onCreate makes it the current one so that init_'s
     * registration lands here, and each setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, and the previous one is
        // put back afterwards. This keeps this screen's listener off any other screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that every injected field and extra is ready before
        // anything the parent's onCreate calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so views are bound only after injection.
        // The whole init chain depends on this call.
        setContentView(R.layout.activity_add_programs_summary);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's type parameter decides the type, and a wrong one fails with
        // ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read in pixels from the dimension resource.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        pagerAdapter = AddProgramsSummaryPagerAdapter_.getInstance_(this);
        brandsAdapter = AddProgramsBrandsAdapter_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        // Extras are read last here, but still before any view work, so init and btnConfirm see
        // them.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies after the parent has set the content. Calling
        // setContentView again rebinds the views and reruns baseInit, abstractInit and init.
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

    public static AddProgramsSummaryActivity_.IntentBuilder_ intent(Context context) {
        return new AddProgramsSummaryActivity_.IntentBuilder_(context);
    }

    public static AddProgramsSummaryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddProgramsSummaryActivity_.IntentBuilder_(fragment);
    }

    public static AddProgramsSummaryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddProgramsSummaryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields come from the layout by id. A missing id leaves the field null, and only the
        // confirm button is checked for that.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        rvBrands = ((RecyclerView) hasViews.internalFindViewById(R.id.rvBrands));
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddProgramsSummaryActivity_.this.btnConfirm();
                }

            }
            );
        }
        // init must come last: it needs viewPager and rvBrands bound above and the adapters
        // injected in init_.
        baseInit();
        abstractInit();
        init();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // An absent key leaves the field at its default, false for the flag and null for the
            // lists; btnConfirm then sends whatever is there.
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(PROGRAM_IDS_EXTRA)) {
                // The lists travel as Serializable, matching the casts in the builder's setters
                // below.
                programIds = ((ArrayList<Long>) extras_.getSerializable(PROGRAM_IDS_EXTRA));
            }
            if (extras_.containsKey(IGNORED_PROGRAM_IDS_EXTRA)) {
                ignoredProgramIds = ((ArrayList<Long>) extras_.getSerializable(IGNORED_PROGRAM_IDS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps the fields in step with the new intent; the views are not
        // rebound and init does not rerun.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddProgramsSummaryActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddProgramsSummaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddProgramsSummaryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddProgramsSummaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the most specific launcher: first a support fragment, then a framework fragment,
         * then an Activity context. A plain Context cannot receive a result, so it only starts the
         * screen and requestCode is dropped.
         */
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

        public AddProgramsSummaryActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public AddProgramsSummaryActivity_.IntentBuilder_ programIds(ArrayList<Long> programIds) {
            // The cast to Serializable routes the list through the Bundle's serializable slot,
            // which injectExtras_ reads back with getSerializable.
            return super.extra(PROGRAM_IDS_EXTRA, ((Serializable) programIds));
        }

        public AddProgramsSummaryActivity_.IntentBuilder_ ignoredProgramIds(ArrayList<Long> ignoredProgramIds) {
            return super.extra(IGNORED_PROGRAM_IDS_EXTRA, ((Serializable) ignoredProgramIds));
        }

    }

}
