/*
 * Completes ProgramRewardsActivity by injecting its collaborators, binding its views, restoring
 * saved ids and handling reward results. onCreate makes a private notifier current and then runs
 * init_, which creates preferences and six shared instances (adapter, rewards manager, entity
 * carrier, API client, data client, stats) and reads the bypass extra and any saved state. After
 * that it calls the base onCreate and puts the earlier notifier back. setContentView then triggers
 * onViewChanged, which binds the header texts, brand image and list and calls baseInit and then
 * init, so all these fields are ready when init builds the list. IntentBuilder_ starts the screen
 * from a context or a fragment, optionally with the bypass flag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ProgramRewardsAdapter_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.PinnedSectionListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramRewardsActivity_
        extends com.lanvoria.fidmarques.activity.ProgramRewardsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The key shared by the builder's bypassAccountCheck method and injectExtras_.
     */
    public final static String BYPASS_ACCOUNT_CHECK_EXTRA = "bypassAccountCheck";
    /**
     * Only setContentView calls on this activity notify this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration inside init_ attaches to the current notifier, which is why
        // the swap comes first. init_ also runs before super.onCreate, so the base class sees
        // assigned fields.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier once registration is done.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout leads to onViewChanged and then to init, which needs both the views
        // and the beans assigned in init_.
        setContentView(R.layout.activity_program_rewards);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The adapter and rewardsManager are both used by init, so they must be assigned before the
     * layout is set.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        adapter = ProgramRewardsAdapter_.getInstance_(this);
        rewardsManager = RewardsManager_.getInstance_(this);
        entityCarrier = EntityCarrier_.getInstance_(this);
        apiClient = FidMarquesApiClient_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        stats = Stats_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call rebinds the views and runs baseInit and init once more,
        // which would add another header and footer to the list.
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

    /**
     * Builders for a context, a framework fragment or a support fragment, so a caller can chain
     * extras and then start the screen.
     */
    public static ProgramRewardsActivity_.IntentBuilder_ intent(Context context) {
        return new ProgramRewardsActivity_.IntentBuilder_(context);
    }

    public static ProgramRewardsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProgramRewardsActivity_.IntentBuilder_(fragment);
    }

    public static ProgramRewardsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProgramRewardsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout leave their fields null; a view of another type under an id
        // makes the cast throw.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vMenuFakeShadow = hasViews.internalFindViewById(R.id.vMenuFakeShadow);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        snackParent = hasViews.internalFindViewById(R.id.snackParent);
        tvHeaderTop = ((TextView) hasViews.internalFindViewById(R.id.tvHeaderTop));
        tvHeaderBottom = ((TextView) hasViews.internalFindViewById(R.id.tvHeaderBottom));
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        listView = ((PinnedSectionListView) hasViews.internalFindViewById(R.id.listView));
        // baseInit comes before init, and both come after every view lookup.
        baseInit();
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // bypassAccountCheck is overwritten only when the key exists; otherwise it keeps its
        // value.
        if (extras_!= null) {
            if (extras_.containsKey(BYPASS_ACCOUNT_CHECK_EXTRA)) {
                bypassAccountCheck = extras_.getBoolean(BYPASS_ACCOUNT_CHECK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps the injected flag in step whenever the intent is replaced.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only ids are saved, not the card or its rewards; init reloads the card from cardId when
        // it is nonzero.
        savedInstanceState.putLong("programId", programId);
        savedInstanceState.putLong("cardId", cardId);
        savedInstanceState.putInt("defaultRewardId", defaultRewardId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first start. Missing keys read back as 0.
        if (savedInstanceState == null) {
            return ;
        }
        programId = savedInstanceState.getLong("programId");
        cardId = savedInstanceState.getLong("cardId");
        defaultRewardId = savedInstanceState.getInt("defaultRewardId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches INTENT_REWARD in the parent class and is handled by backFromReward with
        // the result code alone. Other codes go only to the base class.
        switch (requestCode) {
            case 1:
                backFromReward(resultCode);
                break;
        }
    }

    /**
     * Keeps the fragment it was created from, so the result returns to that fragment instead of to
     * its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ProgramRewardsActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ProgramRewardsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProgramRewardsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProgramRewardsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment (without lastOptions), then framework
            // fragment, then Activity context. A non-Activity context uses startActivity, which
            // drops requestCode.
            if (fragmentSupport_!= null) {
                this.fragmentSupport_.startActivityForResult(intent, requestCode);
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
         * The flag is stored as a boolean extra, which injectExtras_ reads on start.
         */
        public ProgramRewardsActivity_.IntentBuilder_ bypassAccountCheck(boolean bypassAccountCheck) {
            return super.extra(BYPASS_ACCOUNT_CHECK_EXTRA, bypassAccountCheck);
        }

    }

}
