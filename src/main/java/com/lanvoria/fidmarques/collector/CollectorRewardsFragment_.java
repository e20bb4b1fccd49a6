/*
 * Wires CollectorRewardsFragment to its views and beans. onCreate injects the API client and
 * adapter with this fragment's notifier swapped in, so the fragment registers as its own view
 * listener. onCreateView inflates the layout when the parent supplies none, and onViewCreated
 * fires the notifier. onViewChanged then binds the view fields and the click handler and calls
 * init. onDestroyView clears those fields and marks the view destroyed, which makes the
 * error-display overrides return early. Instances should come from builder, which applies the
 * arguments.
 */
package com.lanvoria.fidmarques.collector;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class CollectorRewardsFragment_
        extends CollectorRewardsFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true because no view exists before onCreateView; volatile so the flag is seen across
     * threads.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, so that the static registration lands on this
        // fragment's notifier; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        adapter = CollectorRewardsAdapter_.getInstance_(getActivity());
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is unset
        // then.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; otherwise the layout is inflated with attachToRoot
        // false, because the framework adds the returned view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collector_rewards, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so references to destroyed widgets are dropped.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        recyclerView = null;
        vButton = null;
        selectReward = null;
        pbLoading = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding is done here, once the view exists, so onViewChanged finds non-null children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        vButton = hasViews.internalFindViewById(R.id.vButton);
        selectReward = (Button) hasViews.internalFindViewById(R.id.selectReward);
        pbLoading = (ProgressBar) hasViews.internalFindViewById(R.id.pbLoading);
        if (selectReward != null) {
            selectReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollectorRewardsFragment_.this.selectReward();
                }
            });
        }
        // Runs last, after recyclerView and the button are bound, because init uses the recycler
        // view.
        init();
    }

    @Override
    public void showError() {
        // Error display is skipped once the view is gone.
        if (viewDestroyed_) {
            return;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(Observable observable) {
        if (viewDestroyed_) {
            return;
        }
        super.showErrorWithRetry(observable);
    }

    @Override
    protected void hideLoading() {
        // After detachment getActivity is null, and the loading views are left untouched.
        if (getActivity() == null) {
            return;
        }
        super.hideLoading();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CollectorRewardsFragment> {

        @Override
        public CollectorRewardsFragment build() {
            // Creates the subclass so that injection and view binding happen, and attaches the
            // builder's arguments.
            CollectorRewardsFragment_ fragment_ = new CollectorRewardsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
