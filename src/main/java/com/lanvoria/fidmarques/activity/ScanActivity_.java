/*
 * Extends ScanActivity with dependency setup, intent-extra injection, view binding and a fluent
 * builder for launching it. During onCreate a private OnViewChangedNotifier is made current so
 * that init_ can register this activity on it. init_ then creates the preferences, reads a
 * dimension and copies extras into fields, all before ScanActivity.onCreate runs. Once the
 * previous notifier is back, setContentView fires this notifier, and onViewChanged looks up the
 * toolbar and related views and then calls baseInit and init. Callers build the launching Intent
 * through IntentBuilder_, whose extra keys are the same ones injectExtras_ reads.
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
import com.lanvoria.fidmarques.network.Preferences_;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ScanActivity_
        extends ScanActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by the builder methods and injectExtras_, so a renamed string changes both sides
     * together.
     */
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public static final String DENOMINATION_EXTRA = "denomination";
    public static final String SCAN_TYPE_EXTRA = "scanType";
    public static final String ELIGIBLE_BARCODES_EXTRA = "eligibleBarcodes";
    public static final String CHECK_RECREATED_EXTRA = "checkRecreated";
    /**
     * Owned by this instance: init_ registers the activity on it, and every setContentView
     * overload fires it, which is what calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the old one, so the
        // registerOnViewChangedListener call inside init_ attaches to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so prefs, navigationBarHeight and the extra-backed fields
        // are already set when ScanActivity's own onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after super.onCreate, goes through the overridden setContentView, so
        // view binding, baseInit and init happen at the end of onCreate.
        setContentView(R.layout.activity_barcode_scan);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a view of another class fails with
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns the value already converted to pixels for the current display.
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the superclass call so the inflated views exist when
        // onViewChanged searches for them; the two overloads below follow the same order.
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

    public static ScanActivity_.IntentBuilder_ intent(Context context) {
        return new ScanActivity_.IntentBuilder_(context);
    }

    public static ScanActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ScanActivity_.IntentBuilder_(fragment);
    }

    public static ScanActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ScanActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before baseInit and init run, so both can use them; an id absent
        // from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras every field keeps its current value, and each field is overwritten only
        // when its own key is present, so a missing boolean key leaves false on first creation.
        if (extras_ != null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(DENOMINATION_EXTRA)) {
                denomination = extras_.getString(DENOMINATION_EXTRA);
            }
            if (extras_.containsKey(SCAN_TYPE_EXTRA)) {
                scanType = ((ScanType) extras_.getSerializable(SCAN_TYPE_EXTRA));
            }
            if (extras_.containsKey(ELIGIBLE_BARCODES_EXTRA)) {
                // The list arrives wrapped by the eligibleBarcodes builder method, so
                // Parcels.unwrap turns it back into the original list.
                eligibleBarcodes = Parcels.unwrap(extras_.getParcelable(ELIGIBLE_BARCODES_EXTRA));
            }
            if (extras_.containsKey(CHECK_RECREATED_EXTRA)) {
                checkRecreated = extras_.getBoolean(CHECK_RECREATED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the new intent; views are not rebound and init
        // does not run again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ScanActivity_.IntentBuilder_> {

        /**
         * At most one is set, by the matching constructor; startForResult checks them to decide
         * who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScanActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because its activity supplies the context.
            super(fragment.getActivity(), ScanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ScanActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, framework fragment, then an Activity context; a
            // non-Activity context can only start the activity, so requestCode is dropped and no
            // result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ScanActivity_.IntentBuilder_ bypassAccountCheck(boolean extraValue) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, extraValue);
        }

        public ScanActivity_.IntentBuilder_ denomination(String extraValue) {
            return super.extra(DENOMINATION_EXTRA, extraValue);
        }

        public ScanActivity_.IntentBuilder_ scanType(ScanType extraValue) {
            return super.extra(SCAN_TYPE_EXTRA, extraValue);
        }

        public ScanActivity_.IntentBuilder_ eligibleBarcodes(List<String> extraValue) {
            // Wrapped with Parcels so a List can travel as a Parcelable extra.
            return super.extra(ELIGIBLE_BARCODES_EXTRA, Parcels.wrap(extraValue));
        }

        public ScanActivity_.IntentBuilder_ checkRecreated(boolean extraValue) {
            return super.extra(CHECK_RECREATED_EXTRA, extraValue);
        }

    }

}
