/*
 * Fragment subclass that supplies the views and helper objects the parent fragment expects, then
 * calls the parent's init() once its layout exists. onCreate fills the gray color, adapter, entity
 * carrier, stats, API client and preferences helper. onCreateView inflates
 * fragment_subscription_spend unless the parent already returns a view. onViewCreated fires the
 * notifier, whose onViewChanged looks up the five views and calls init(). onDestroyView clears
 * those view fields, and the next onViewCreated fills them again.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.design.chip.ChipGroup;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.SpendPointsRecyclerAdapter_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.PreferencesHelper_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.CardRewardView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionSpendFragment_ extends SubscriptionSpendFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's own notifier is swapped in so that the listener registration inside
        // init_ lands on it; the earlier notifier is restored once onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the color and helper fields are already set when
        // the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, and onViewChanged would then
        // leave every view field null.
        return (contentView_==null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_subscription_spend, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed hierarchy be released; onViewChanged
        // assigns them again when a new view is created.
        contentView_ = null;
        vFixedTopReward = null;
        recyclerView = null;
        vFakeShadow = null;
        vFilter = null;
        chipGroup = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        greyColor = ContextCompat.getColor(getActivity(), R.color.gray);
        adapter = SpendPointsRecyclerAdapter_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        stats = Stats_.getInstance_(getActivity());
        fmApiClient = FidMarquesApiClient_.getInstance_(getActivity());
        prefsHelper = PreferencesHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged invokes onViewChanged below, so the view fields are bound only at this
        // point, after super.onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vFixedTopReward = (CardRewardView) hasViews.internalFindViewById(R.id.vFixedTopReward);
        recyclerView = (ObservableRecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        vFakeShadow = hasViews.internalFindViewById(R.id.vFakeShadow);
        vFilter = (HorizontalScrollView) hasViews.internalFindViewById(R.id.vFilter);
        chipGroup = (ChipGroup) hasViews.internalFindViewById(R.id.chipGroup);
        // init() is called last so it can use all five view fields; a view missing from the layout
        // stays null.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SubscriptionSpendFragment> {

        @Override
        public SubscriptionSpendFragment build() {
            // The builder's arguments go onto a new instance of this subclass, so the injection
            // and view binding above apply to it.
            SubscriptionSpendFragment_ fragment_ = new SubscriptionSpendFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
