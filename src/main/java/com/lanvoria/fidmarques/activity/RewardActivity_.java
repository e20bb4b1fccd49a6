/*
 * Subclass of RewardActivity that fills the injected fields, views, click listeners, intent
 * extras, saved state and result routing that RewardActivity declares. onCreate loads beans,
 * resources and extras in init_ before super.onCreate. setContentView then notifies onViewChanged,
 * which binds views and listeners and finally calls baseInit and init, so both run with every view
 * field set. Activity results are routed by request code to backFromScan or backFromProgram.
 * startScanner is wrapped so that it passes once through RewardActivityPermissionsDispatcher
 * before reaching the parent's implementation. IntentBuilder_ builds the launching intent with the
 * two boolean extras.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardActivity_
    extends RewardActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; setContentView fires it, so onViewChanged
     * runs after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    public final static String SELECT_MODE_EXTRA = "selectMode";
    /**
     * True between the first, permission-checking pass of startScanner and the second pass that
     * actually starts the scanner.
     */
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored after
        // super.onCreate so that other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so onViewChanged, and with it baseInit and init, run only
        // once the parent's onCreate has finished.
        setContentView(R.layout.activity_reward);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        this.prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        this.fm_dark_gray = ContextCompat.getColor(this, R.color.fm_dark_gray);
        this.fm_blue = ContextCompat.getColor(this, R.color.fm_blue);
        this.white = ContextCompat.getColor(this, R.color.white);
        rewardsManager = RewardsManager_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        fmApiClient = FidMarquesApiClient_.getInstance_(this);
        onboardingManager = OnboardingManager_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        pointsManager = PointsManager_.getInstance_(this);
        // Extras and saved state are read before super.onCreate and before any views are bound, so
        // init already sees bypassAccountCheck, selectMode and a restored rewardId.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so views are rebound and baseInit and init run
        // again whenever the content view is replaced.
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

    public static RewardActivity_.IntentBuilder_ intent(Context context) {
        return new RewardActivity_.IntentBuilder_(context);
    }

    public static RewardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RewardActivity_.IntentBuilder_(fragment);
    }

    public static RewardActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RewardActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks the id; the listeners below are attached
        // only to buttons that were found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        tvSpecialOfferDesc = ((TextView) hasViews.internalFindViewById(R.id.tvSpecialOfferDesc));
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        ivBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivBackground));
        ivReward = ((ImageView) hasViews.internalFindViewById(R.id.ivReward));
        specialOfferLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.specialOfferLayout));
        vBackground = hasViews.internalFindViewById(R.id.vBackground);
        layoutButtons = hasViews.internalFindViewById(R.id.layoutButtons);
        container = hasViews.internalFindViewById(R.id.container);
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        rewardTitle = ((TextView) hasViews.internalFindViewById(R.id.rewardTitle));
        tvPayback = ((TextView) hasViews.internalFindViewById(R.id.tvPayback));
        tvCost = ((TextView) hasViews.internalFindViewById(R.id.tvCost));
        btnChooseReward = ((Button) hasViews.internalFindViewById(R.id.btnChooseReward));
        btnVerify = ((Button) hasViews.internalFindViewById(R.id.btnVerify));
        btnSeeCatalog = ((Button) hasViews.internalFindViewById(R.id.btnSeeCatalog));
        View btnCGUView = hasViews.internalFindViewById(R.id.btnCGU);
        if (btnVerify!= null) {
            btnVerify.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnVerify();
                }

            }
            );
        }
        if (btnCGUView != null) {
            btnCGUView .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnCGU();
                }

            }
            );
        }
        if (btnSeeCatalog!= null) {
            btnSeeCatalog.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnSeeCatalog();
                }

            }
            );
        }
        if (btnChooseReward!= null) {
            btnChooseReward.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnChooseReward();
                }

            }
            );
        }
        // Called last so that both initialisers see all view fields and click listeners in place.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each field is assigned only when its key is present, so a missing extra leaves the
            // value the field already held.
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
            if (extras_.containsKey(SELECT_MODE_EXTRA)) {
                selectMode = extras_.getBoolean(SELECT_MODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the extras fields in step with a replacement intent; only keys present in the new
        // intent overwrite the fields.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only rewardId survives recreation; the other fields come back from extras or from the
        // beans in init_.
        savedInstanceState.putLong("rewardId", rewardId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getLong returns 0 when the key is absent.
        rewardId = savedInstanceState.getLong("rewardId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 returns from the scanner and passes the data on; code 2 passes only
            // the result code to backFromProgram; other codes get nothing beyond the parent's
            // handling.
            case  1 :
                backFromScan(resultCode, data);
                break;
            case  2 :
                backFromProgram(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher's grant() may call startScanner again, and that call sees the flag still
        // true and goes straight to the parent; the flag is then cleared so that a later
        // startScanner checks the permission anew.
        RewardActivityPermissionsDispatcher.onRequestPermissionsResult(RewardActivity_.this, requestCode, grantResults);
        permissionDispatcherCalled_ = false;
    }

    @Override
    void startScanner(ScanActivity.ScanType scanType, List<String> eligibleBarcodes, int requestCode) {
        // Trace with the permission held: the first call sets the flag and the dispatcher calls
        // back into this method; the flag is now true, so it is cleared and super.startScanner
        // runs. Without the permission, the dispatcher only stores the request, and the flag stays
        // true until onRequestPermissionsResult clears it.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            RewardActivityPermissionsDispatcher.startScannerWithPermissionCheck(RewardActivity_.this, scanType, eligibleBarcodes, requestCode);
        } else {
            permissionDispatcherCalled_ = false;
            super.startScanner(scanType, eligibleBarcodes, requestCode);
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RewardActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RewardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RewardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RewardActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launches through the first available host: a support fragment (without lastOptions),
         * then a platform fragment, then an Activity context. Any other context gets a plain
         * startActivity, so requestCode is dropped and no result comes back.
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

        /**
         * Sets the extra that injectExtras_ reads into bypassAccountCheck.
         */
        public RewardActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

        public RewardActivity_.IntentBuilder_ selectMode(boolean selectMode) {
            return super.extra(SELECT_MODE_EXTRA, selectMode);
        }

    }

}
