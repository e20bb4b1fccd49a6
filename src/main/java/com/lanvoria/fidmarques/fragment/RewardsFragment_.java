/*
 * Subclass of RewardsFragment that injects its managers, adapter and preferences, reads a string
 * and a color from resources, inflates R.layout.fragment_rewards, and binds the list, card and
 * button views. It saves and restores the skipModalNotifications flag across recreation and
 * forwards two activity request codes to the parent's handlers. onCreate does the injection with
 * this fragment's notifier current, and onViewCreated fires it so onViewChanged binds views and
 * attaches the two button listeners. onDestroyView clears the view fields and suppresses error
 * display until a new view exists.
 */
package com.lanvoria.fidmarques.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.RewardHomeAdapter_;
import com.lanvoria.fidmarques.authentication.PEAccountManager_;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.HighlightsManager_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;
import com.lanvoria.fidmarques.view.CardView;
import com.lanvoria.fidmarques.view.ListEmptyView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class RewardsFragment_
    extends RewardsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True before the first onCreateView and after each onDestroyView, so the show-error overrides
     * do nothing while no view exists.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this fragment's notifier current during init_ and the parent's onCreate so
        // listener registration reaches it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no view, so bound fields may be null and the click wiring
        // checks them.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates this layout only when the parent's onCreateView returns null. attachToRoot
            // is false because the fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_rewards, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every view reference so the destroyed hierarchy can be collected. onViewChanged
        // sets them again for the next view.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        recyclerView = null;
        btnShoot = null;
        btnSelectRewards = null;
        vBurnCardView = null;
        vCardPoints = null;
        vWarning = null;
        vBackground = null;
        vButtons = null;
        vBottomShadow = null;
        vEmptyList = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here, because the resources, the color and every shared
        // instance come from the host activity.
        Resources resources_ = getActivity().getResources();
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved once per onCreate and kept in fields, so the parent reads plain values.
        otherAppName = resources_.getString(R.string.other_app_name);
        // ContextCompat.getColor gives the same call on every platform level, resolving against
        // the activity's theme where the platform supports it.
        disabledButtonColor = ContextCompat.getColor(getActivity(), R.color.disabledButtonColor);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        adapter = RewardHomeAdapter_.getInstance_(getActivity());
        rewardsManager = RewardsManager_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        onboardingManager = OnboardingManager_.getInstance_(getActivity());
        stats = Stats_.getInstance_(getActivity());
        accountManager = PEAccountManager_.getInstance_(getActivity());
        pointsManager = PointsManager_.getInstance_(getActivity());
        dataClient = DataClient_.getInstance_(getActivity());
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        highlightsManager = HighlightsManager_.getInstance_(getActivity());
        // Runs after injection. The restored flag replaces the field's initial value only when a
        // saved bundle exists.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        recyclerView = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        btnShoot = ((Button) hasViews.internalFindViewById(R.id.btnShoot));
        btnSelectRewards = ((Button) hasViews.internalFindViewById(R.id.btnSelectRewards));
        vBurnCardView = ((CardView) hasViews.internalFindViewById(R.id.vBurnCardView));
        vCardPoints = hasViews.internalFindViewById(R.id.vCardPoints);
        vWarning = hasViews.internalFindViewById(R.id.vWarning);
        vBackground = hasViews.internalFindViewById(R.id.vBackground);
        vButtons = hasViews.internalFindViewById(R.id.vButtons);
        vBottomShadow = hasViews.internalFindViewById(R.id.vBottomShadow);
        vEmptyList = ((ListEmptyView) hasViews.internalFindViewById(R.id.vEmptyList));
        // Only these two buttons get listeners, and a lookup that returned null leaves its button
        // unwired.
        if (btnSelectRewards!= null) {
            btnSelectRewards.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardsFragment_.this.btnSelectRewards();
                }

            });
        }
        if (btnShoot!= null) {
            btnShoot.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardsFragment_.this.btnShoot();
                }

            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
        outState.putBoolean("skipModalNotifications", skipModalNotifications);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on first creation, which leaves skipModalNotifications at its initial
        // value.
        if (savedInstanceState == null) {
            return ;
        }
        // Bundle.getBoolean returns false when the key is absent.
        skipModalNotifications = savedInstanceState.getBoolean("skipModalNotifications");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reports a reward change and 28 a return from special offers. Neither
        // handler receives the result code or data, so each runs whatever the outcome.
        switch (requestCode) {
            case  1:
                rewardChanged();
                break;
            case  28:
                backFromSpecialOffers();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError() {
        // Ignored after onDestroyView so no error appears over a destroyed view.
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showErrorWithRetry(final Observable observable) {
        if (!viewDestroyed_) {
            super.showErrorWithRetry(observable);
        }
    }

    @Override
    protected void hideLoading() {
        // Skips hiding when getActivity() is null, which is the case once the fragment is
        // detached.
        if (getActivity()!= null) {
            super.hideLoading();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RewardsFragment_.FragmentBuilder_, RewardsFragment>
    {


        @Override
        public RewardsFragment build() {
            // Instantiates the subclass so the injection, state restore and binding above run,
            // with the builder's arguments attached.
            RewardsFragment_ fragment_ = new RewardsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
