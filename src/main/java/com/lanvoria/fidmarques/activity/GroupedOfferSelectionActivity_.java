/*
 * Wires up a GroupedOfferSelectionActivity: before the superclass onCreate runs, init_ injects the
 * preferences, the navigation bar height, the EntityCarrier and adapter beans, the
 * bypassAccountCheck extra and the saved checkRecreated flag. onCreate then sets the selection
 * layout. Through this instance's notifier, that calls onViewChanged, which finds the views, hooks
 * btnNext's click to btnNext() and runs baseInit followed by init. onSaveInstanceState and
 * restoreSavedInstanceState_ carry checkRecreated across recreation, and IntentBuilder_ builds the
 * starting Intent.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.GroupedOfferItemsSelectionAdapter_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupedOfferSelectionActivity_ extends GroupedOfferSelectionActivity implements HasViews, OnViewChangedListener {
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * Receives this activity as its listener in init_; the setContentView overloads notify it
     * directly.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so the registration in init_ goes to this instance; it is restored before
        // setContentView, yet the listener stays on onViewChangedNotifier_, which setContentView
        // notifies directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans, extras and saved state are in place before super.onCreate, and checkRecreated is
        // already restored when init later reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged and therefore init, so views are
        // bound only after the fields are injected and the superclass has been created.
        setContentView(R.layout.activity_grouped_offer_selection);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller's declared type, so a mismatched view class
        // fails at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        // The EntityCarrier supplied here holds the entity that init reads and that btnNext and
        // onBackPressed write back.
        entityCarrier = EntityCarrier_.getInstance_(this);
        adapter = GroupedOfferItemsSelectionAdapter_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the content is set lets onViewChanged find the views of the new layout.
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

    public static GroupedOfferSelectionActivity_.IntentBuilder_ intent(Context context) {
        return new GroupedOfferSelectionActivity_.IntentBuilder_(context);
    }

    public static GroupedOfferSelectionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GroupedOfferSelectionActivity_.IntentBuilder_(fragment);
    }

    public static GroupedOfferSelectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new GroupedOfferSelectionActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        // Views missing from the layout come back null, and the click listener is attached only
        // when btnNext exists.
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        btnNext = (Button) hasViews.internalFindViewById(R.id.btnNext);
        if (btnNext!= null) {
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnNext();
                }
            });
        }
        // baseInit comes before init, and init uses the listView and btnNext assigned just above.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only a present key overwrites bypassAccountCheck; otherwise the field keeps its
            // current value.
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement Intent re-runs injection so the flag follows the new Intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would see checkRecreated as false and read the
        // carrier again as if it were a first start.
        outState.putBoolean("checkRecreated", checkRecreated);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh start there is no bundle, so checkRecreated stays at its default of false.
        if (savedInstanceState == null) {
            return ;
        }
        checkRecreated = savedInstanceState.getBoolean("checkRecreated");
    }

    /**
     * When built from a fragment, startForResult routes through it so the result returns to that
     * fragment rather than to its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<GroupedOfferSelectionActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupedOfferSelectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupedOfferSelectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupedOfferSelectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment (no options passed), platform fragment, Activity, then plain
            // Context, which starts without a result and ignores requestCode.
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
         * Stores the flag under the key that injectExtras_ reads and returns the builder for
         * chaining.
         */
        public GroupedOfferSelectionActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
