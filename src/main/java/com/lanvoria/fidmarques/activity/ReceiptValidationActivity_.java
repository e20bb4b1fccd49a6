/*
 * Connects ReceiptValidationActivity to the lifecycle and routes its camera permission flow.
 * Before super.onCreate, onCreate reads the five extras and the saved recreated and onboardingMode
 * flags. Setting the layout then fires onViewChanged, which binds the views and calls baseInit,
 * abstractInit and init in that order. startScanner is overridden so the first call goes to the
 * permission dispatcher and the dispatcher's callback reaches the real start, and permission
 * results are forwarded to that same dispatcher. IntentBuilder_ writes the extras and starts the
 * activity from a context, a platform fragment or a support fragment.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptValidationActivity_
    extends ReceiptValidationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by IntentBuilder_ when writing extras and by injectExtras_ when reading them.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public final static String RECEIPT_ID_EXTRA = "receiptId";
    public final static String MESSAGE_EXTRA = "message";
    public final static String IS_MODAL_MODE_EXTRA = "isModalMode";
    public final static String ONBOARDING_MODE_EXTRA = "onboardingMode";
    /**
     * False when startScanner is called from outside, and true while the dispatcher is calling
     * back into it. This is how the override tells the two kinds of call apart.
     */
    private boolean permissionDispatcherCalled_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current during init_ and super.onCreate, so the listener
        // registered in init_ lands on it. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below and fires onViewChanged.
        setContentView(R.layout.activity_receipt_validation);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        injectExtras_();
        // Restoring after the extras means the saved onboardingMode wins on recreation. receiptId,
        // message and isModalMode are not saved and always come from the intent.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every variant notifies, so each setContentView call rebinds the views and runs init
        // again. The recreated flag stops init from adding a second fragment.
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

    public static ReceiptValidationActivity_.IntentBuilder_ intent(Context context) {
        return new ReceiptValidationActivity_.IntentBuilder_(context);
    }

    public static ReceiptValidationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReceiptValidationActivity_.IntentBuilder_(fragment);
    }

    public static ReceiptValidationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReceiptValidationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        // The parent set-up methods run before init, so they are done before the fragment is
        // added.
        baseInit();
        abstractInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Missing keys keep their current values, which on first creation means receiptId 0,
        // message null and all booleans false.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(RECEIPT_ID_EXTRA)) {
                receiptId = extras_.getLong(RECEIPT_ID_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_EXTRA)) {
                message = extras_.getString(MESSAGE_EXTRA);
            }
            if (extras_.containsKey(IS_MODAL_MODE_EXTRA)) {
                isModalMode = extras_.getBoolean(IS_MODAL_MODE_EXTRA);
            }
            if (extras_.containsKey(ONBOARDING_MODE_EXTRA)) {
                onboardingMode = extras_.getBoolean(ONBOARDING_MODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields are updated, but a fragment that was already added keeps the values it was
        // built with.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The literal keys match those read in restoreSavedInstanceState_. The onboardingMode key
        // also equals its extra key.
        outState.putBoolean("recreated", recreated);
        outState.putBoolean("onboardingMode", onboardingMode);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean returns false for a missing key. A bundle without it therefore counts as not
        // recreated, and a fragment would be added again.
        recreated = savedInstanceState.getBoolean("recreated");
        onboardingMode = savedInstanceState.getBoolean("onboardingMode");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dispatcher runs first, and the flag is reset afterwards, so the next startScanner
        // call is treated as a new request whether the permission was granted or denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReceiptValidationActivityPermissionsDispatcher.onRequestPermissionsResult(ReceiptValidationActivity_.this, requestCode, grantResults);
        permissionDispatcherCalled_ = false;
    }

    @Override
    void startScanner(final ScanActivity.ScanType scanType, final String denomination, final int resquestCode) {
        // Example with the permission already held: the outside call sets the flag from false to
        // true and goes to the dispatcher, which calls startScanner again. That call sees true,
        // sets it back to false and runs the parent's scan. Without the permission the flag stays
        // true until a grant calls back in, and onRequestPermissionsResult resets it either way.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            ReceiptValidationActivityPermissionsDispatcher.startScannerWithPermissionCheck(ReceiptValidationActivity_.this, scanType, denomination, resquestCode);
        } else {
            permissionDispatcherCalled_ = false;
            super.startScanner(scanType, denomination, resquestCode);
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReceiptValidationActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReceiptValidationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached at
            // this point.
            super(fragment.getActivity(), ReceiptValidationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReceiptValidationActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launches through the support fragment first, then the platform fragment, then an
         * Activity context. Any other context gets a plain startActivity with no result, and the
         * support fragment path passes no options bundle.
         */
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

        public ReceiptValidationActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public ReceiptValidationActivity_.IntentBuilder_ receiptId(long receiptId) {
            return super.extra(RECEIPT_ID_EXTRA, receiptId);
        }

        public ReceiptValidationActivity_.IntentBuilder_ message(String message) {
            return super.extra(MESSAGE_EXTRA, message);
        }

        public ReceiptValidationActivity_.IntentBuilder_ isModalMode(boolean isModalMode) {
            return super.extra(IS_MODAL_MODE_EXTRA, isModalMode);
        }

        public ReceiptValidationActivity_.IntentBuilder_ onboardingMode(boolean onboardingMode) {
            return super.extra(ONBOARDING_MODE_EXTRA, onboardingMode);
        }

    }

}
