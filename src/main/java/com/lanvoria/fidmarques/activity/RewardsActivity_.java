/*
 * Subclass of RewardsActivity that fills its fields from resources, preferences and intent extras,
 * then binds views and the hosted fragment. onCreate runs init_ while this activity's view-change
 * notifier is installed, then the base onCreate, then sets the layout. Setting the layout fires
 * onViewChanged, which binds the toolbar, shadows, title, snack parent, progress bar and the
 * fRewards fragment, then runs baseInit, abstractInit and init in that order. No field is written
 * to saved state here, so on recreation the values come again from the intent extras.
 * IntentBuilder_ puts the five supported extras on the launching intent.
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
import com.lanvoria.fidmarques.fragment.RewardsFragment;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardsActivity_
        extends RewardsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Each key below must match between injectExtras_ and the builder method of the same name.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";

    public final static String RECEIPT_ID_EXTRA = "receiptId";

    public final static String EXCLUDED_REWARD_IDS_EXTRA = "excludedRewardIds";

    /**
     * The mode enum travels as a Serializable extra, not as a name or an ordinal.
     */
    public final static String REWARDS_MODE_EXTRA = "rewardsMode";

    public final static String FOCUS_REWARD_ID_EXTRA = "focusRewardId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets registerOnViewChangedListener inside init_ attach to onViewChangedNotifier_; the
        // previous notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so prefs, navigationBarHeight and the extras are set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which is what finally runs init().
        setContentView(R.layout.activity_rewards);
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
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the parent inflates the layout, so the fragment and views can be found.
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

    public static RewardsActivity_.IntentBuilder_ intent(Context context) {
        return new RewardsActivity_.IntentBuilder_(context);
    }

    public static RewardsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RewardsActivity_.IntentBuilder_(fragment);
    }

    public static RewardsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RewardsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        pbLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoading));
        // Found through the support fragment manager by its layout id; this is null if the layout
        // does not declare that fragment.
        fRewards = ((RewardsFragment) findSupportFragmentById(R.id.fRewards));
        baseInit();
        // abstractInit sits between baseInit and init, so the parent class setup finishes before
        // init configures the fragment.
        abstractInit();
        init();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        // Looks only in the support fragment manager; a framework fragment with this id would not
        // be found.
        return getSupportFragmentManager().findFragmentById(id);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, every field keeps its default, for example receiptId 0 and rewardsMode
        // null.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(RECEIPT_ID_EXTRA)) {
                receiptId = extras_.getLong(RECEIPT_ID_EXTRA);
            }
            if (extras_.containsKey(EXCLUDED_REWARD_IDS_EXTRA)) {
                excludedRewardIds = extras_.getLongArray(EXCLUDED_REWARD_IDS_EXTRA);
            }
            if (extras_.containsKey(REWARDS_MODE_EXTRA)) {
                // The cast fails with ClassCastException if the extra holds another Serializable
                // type.
                rewardsMode = ((RewardsActivity.RewardsMode) extras_.getSerializable(REWARDS_MODE_EXTRA));
            }
            if (extras_.containsKey(FOCUS_REWARD_ID_EXTRA)) {
                focusRewardId = extras_.getLong(FOCUS_REWARD_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again from a replacement intent, and only the keys it contains are
        // overwritten.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RewardsActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RewardsActivity_.class);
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
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), RewardsActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RewardsActivity_.class);
            fragment_ = fragment;
        }

        public RewardsActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public RewardsActivity_.IntentBuilder_ receiptId(long receiptId) {
            return super.extra(RECEIPT_ID_EXTRA, receiptId);
        }

        public RewardsActivity_.IntentBuilder_ excludedRewardIds(long[] excludedRewardIds) {
            // The array is stored as a long[] extra and is read back with getLongArray.
            return super.extra(EXCLUDED_REWARD_IDS_EXTRA, excludedRewardIds);
        }

        public RewardsActivity_.IntentBuilder_ rewardsMode(RewardsActivity.RewardsMode rewardsMode) {
            return super.extra(REWARDS_MODE_EXTRA, rewardsMode);
        }

        public RewardsActivity_.IntentBuilder_ focusRewardId(long focusRewardId) {
            return super.extra(FOCUS_REWARD_ID_EXTRA, focusRewardId);
        }

    }

}
