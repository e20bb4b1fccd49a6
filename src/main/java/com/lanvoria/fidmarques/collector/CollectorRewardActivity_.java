/*
 * Subclass of CollectorRewardActivity that does the field injection, view binding, click wiring,
 * extra reading and state saving the parent relies on, and provides an IntentBuilder_ to launch
 * it. onCreate installs a private notifier and injects beans, preferences, resources, extras and
 * saved state before the parent's onCreate runs, then sets the layout. Each setContentView
 * override fires the notifier, which calls onViewChanged to bind the views, attach click listeners
 * and finally run baseInit and init. The builder collects the two boolean extras and starts the
 * activity from a context, a platform fragment or a support fragment.
 */
package com.lanvoria.fidmarques.collector;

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
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorRewardActivity_
        extends CollectorRewardActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The builder's extra methods and injectExtras_ both use these keys, so the launch side and
     * the read side agree.
     */
    public static final String COLLECTOR_COMPLETED_EXTRA = "collectorCompleted";
    public static final String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap wraps init_ and the parent's onCreate, so listeners registered during
        // them attach to this activity's notifier. It is restored before setContentView fires it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the injected fields and the restored rewardId are in place
        // before onViewChanged calls init.
        setContentView(R.layout.dialog_collector_reward);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        dataClient = DataClient_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        // rewardId comes only from the saved bundle, not from the extras.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        container = hasViews.internalFindViewById(R.id.container);
        layoutButtons = hasViews.internalFindViewById(R.id.layoutButtons);
        ivBackground = (ImageView) hasViews.internalFindViewById(R.id.ivBackground);
        ivReward = (ImageView) hasViews.internalFindViewById(R.id.ivReward);
        tvPayback = (TextView) hasViews.internalFindViewById(R.id.tvPayback);
        tvCost = (TextView) hasViews.internalFindViewById(R.id.tvCost);
        tvDescription = (TextView) hasViews.internalFindViewById(R.id.tvDescription);
        btnChooseReward = (Button) hasViews.internalFindViewById(R.id.btnChooseReward);
        // Held only in a local variable because the parent declares no field for this button; its
        // click still goes to the parent's btnCGU method.
        View btnCGU = hasViews.internalFindViewById(R.id.btnCGU);
        // The null checks let the same binding run on a layout that lacks either button without
        // crashing.
        if (btnChooseReward != null) {
            btnChooseReward.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CollectorRewardActivity_.this.btnChooseReward();
                }
            });
        }
        if (btnCGU != null) {
            btnCGU.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CollectorRewardActivity_.this.btnCGU();
                }
            });
        }
        // Order matters: baseInit and init run only after every field above is bound, because init
        // reads container, the image views and the text views.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, or a key that is absent, the field keeps its current value, which
        // is false on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(COLLECTOR_COMPLETED_EXTRA)) {
                collectorCompleted = extras_.getBoolean(COLLECTOR_COMPLETED_EXTRA);
            }
        }
    }

    /**
     * Reads the extras again whenever a new intent is set, so both booleans follow the latest
     * intent; init is not run again here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreSavedInstanceState_ reads. A value of 0 makes the
        // restored activity fall back to the carrier in init.
        outState.putLong("rewardId", rewardId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getLong returns 0 when the key is absent, and init treats 0 as no saved reward.
        rewardId = savedInstanceState.getLong("rewardId");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CollectorRewardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), CollectorRewardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CollectorRewardActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then an
         * Activity context. A context that is not an Activity can only start the activity without
         * a result, so requestCode is dropped.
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

        public IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public IntentBuilder_ collectorCompleted(boolean collectorCompleted) {
            return super.extra(COLLECTOR_COMPLETED_EXTRA, collectorCompleted);
        }
    }
}
