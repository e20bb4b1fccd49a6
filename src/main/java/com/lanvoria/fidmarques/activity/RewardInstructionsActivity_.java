/*
 * Subclass of RewardInstructionsActivity that fills the activity's fields and routes scanner
 * launches through the camera-permission check. onCreate runs init_ while its own view-change
 * notifier is installed. init_ builds the preferences, fetches the shared clients, reads a
 * dimension, then loads intent extras and any saved cardId. After the base onCreate it sets the
 * layout. Each setContentView overload then fires onViewChanged, which binds views and runs
 * baseInit followed by init. startScanner and onRequestPermissionsResult share one flag so that a
 * scanner start first passes through the permission dispatcher and only its re-entry reaches the
 * parent method. IntentBuilder_ builds the launching intent with the two supported extras.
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
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardInstructionsActivity_
        extends RewardInstructionsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by injectExtras_ and IntentBuilder_.bypassAccountCheck; both must use the
     * same string or the value is silently lost.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";

    public final static String MODE_EXTRA = "mode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * False means the next startScanner call must go through the permission check; true means the
     * dispatcher has been entered and its re-entry should run the real scanner.
     */
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this activity's notifier first makes the registerOnViewChangedListener call
        // inside init_ attach to onViewChangedNotifier_ instead of whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate so that fields such as prefs, the clients and the injected
        // extras already hold values when the parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called only after the previous notifier is restored. The overload below then fires
        // onViewChanged, so views are bound and init runs once the layout exists.
        setContentView(R.layout.activity_reward_instructions);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        entityCarrier = EntityCarrier_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notified after the parent has inflated the layout, so the lookups in onViewChanged can
        // find the views.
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

    public static RewardInstructionsActivity_.IntentBuilder_ intent(Context context) {
        return new RewardInstructionsActivity_.IntentBuilder_(context);
    }

    public static RewardInstructionsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RewardInstructionsActivity_.IntentBuilder_(fragment);
    }

    public static RewardInstructionsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RewardInstructionsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the current layout; a missing id leaves the field null, and a view
        // of another type makes the cast throw ClassCastException.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        // baseInit runs before init, so the subclass setup can rely on whatever the base setup
        // prepared.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras every field keeps its current value, and each key overwrites its field
        // only when present.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(MODE_EXTRA)) {
                mode = extras_.getInt(MODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent is read again, but keys absent from it leave the earlier values in
        // place.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cardId is the only field kept across recreation; restoreSavedInstanceState_ reads it
        // back under the same key.
        outState.putLong("cardId", cardId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a first launch, so cardId then keeps its default.
        if (savedInstanceState == null) {
            return ;
        }

        cardId = ((long) savedInstanceState.getLong("cardId"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code; other codes pass through unchanged
        // after the parent has handled them.
        RewardInstructionsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);;
        // Reset after any result, granted or denied, so the next scanner start checks the
        // permission again.
        permissionDispatcherCalled_ = false;
    }

    @Override
    public void startScanner(final ScanActivity.ScanType scanType, final List<String> eligibleBarcodes, final int code) {
        // Example: a first call finds the flag false, sets it to true and enters the dispatcher.
        // If the camera is allowed, the dispatcher calls back into this method, finds true, resets
        // it to false and reaches the parent scanner.
        if (permissionDispatcherCalled_ == false){
            permissionDispatcherCalled_ = true;
            RewardInstructionsActivityPermissionsDispatcher.startScannerWithPermissionCheck(RewardInstructionsActivity_.this, scanType, eligibleBarcodes, code);;
            return;
        }
        permissionDispatcherCalled_ = false;
        super.startScanner(scanType, eligibleBarcodes, code);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RewardInstructionsActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RewardInstructionsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This support-fragment call passes no launch options, unlike the other two result
                // paths.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the builder's
            // context.
            super(fragment.getActivity(), RewardInstructionsActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RewardInstructionsActivity_.class);
            fragment_ = fragment;
        }

        public RewardInstructionsActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public RewardInstructionsActivity_.IntentBuilder_ mode(int mode) {
            return super.extra(MODE_EXTRA, mode);
        }

    }

}
