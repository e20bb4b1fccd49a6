/*
 * Subclass that connects the annotated members of SpecialOffersFragment to the fragment lifecycle.
 * onCreate injects the dimension, api client, managers and saved rewardIds, and onCreateView
 * inflates the layout. onViewCreated then fires onViewChanged, which looks up each view, attaches
 * the two button clicks and finally calls init. onDestroyView clears the view references and sets
 * viewDestroyed_, which turns later error calls into no-ops.
 */
package com.lanvoria.fidmarques.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.SpecialOfferView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class SpecialOffersFragment_
    extends SpecialOffersFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Starts true, so errors are dropped before a view exists; onCreateView sets it to false and
     * onDestroyView sets it back to true.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed for the duration of init_, so that
        // registerOnViewChangedListener attaches this fragment to it; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields and restored rewardIds are already
        // set when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the fragment's layout when the base class supplies no view; attachToRoot is
        // false because the fragment manager adds the view to its container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_special_offers, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references are assigned again by onViewChanged for the next view.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        vSpecialOffer1 = null;
        vSpecialOffer2 = null;
        vFakeView1 = null;
        vFakeView2 = null;
        container = null;
        vLoading = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        specialOffersFakeViewsShift = resources_.getDimension(R.dimen.specialOffersFakeViewsShift);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        rewardsManager = RewardsManager_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        // Reads the same "rewardIds" key that onSaveInstanceState writes; on a first creation the
        // bundle is null and the value from setRewardIds is kept.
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
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        vSpecialOffer1 = (SpecialOfferView) hasViews.internalFindViewById(R.id.vSpecialOffer1);
        vSpecialOffer2 = (SpecialOfferView) hasViews.internalFindViewById(R.id.vSpecialOffer2);
        vFakeView1 = hasViews.internalFindViewById(R.id.vFakeView1);
        vFakeView2 = hasViews.internalFindViewById(R.id.vFakeView2);
        container = hasViews.internalFindViewById(R.id.container);
        vLoading = hasViews.internalFindViewById(R.id.vLoading);
        View view_ = hasViews.internalFindViewById(R.id.btnConfirm);
        View view = hasViews.internalFindViewById(R.id.btnCancel);
        // Each click listener is attached only if the layout contains that button.
        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpecialOffersFragment_.this.btnConfirm();
                }
            });
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpecialOffersFragment_.this.btnCancel();
                }
            });
        }
        // Runs last, so init sees every view reference already assigned.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rewardIds", rewardIds);
    }

    private void restoreSavedInstanceState_(Bundle bundle) {
        if (bundle == null) {
            return ;
        }
        rewardIds = ((String) bundle.getString("rewardIds"));
    }

    @Override
    public void showError() {
        // Errors that arrive after the view is gone, such as from the confirm or rejectOffer
        // callbacks, are dropped.
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(final Observable observable) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observable);
    }

    @Override
    protected void hideLoading() {
        if (getActivity() == null) {
            return ;
        }
        super.hideLoading();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SpecialOffersFragment>
    {


        @Override
        public SpecialOffersFragment build() {
            SpecialOffersFragment_ fragment_ = new SpecialOffersFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
