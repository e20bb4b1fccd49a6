/*
 * Subclass of RewardInstructionsFragment that injects the API client and entity carrier, inflates
 * R.layout.fragment_reward_instructions, binds the brand image, title and message views, and sends
 * the see-rewards button to btnSeeRewards(). onCreate performs the injection while this fragment's
 * own notifier is current. onViewCreated fires that notifier, so onViewChanged binds the views and
 * then calls init(), which binds the card set earlier through setCard. onDestroyView clears the
 * view fields and sets viewDestroyed_, which blocks error display until a new view is created.
 */
package com.lanvoria.fidmarques.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class RewardInstructionsFragment_
    extends RewardInstructionsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True before the first view and after each onDestroyView, and read by both show-error
     * overrides. It is volatile so a write on the main thread is seen by other threads.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made in init_ and in the parent's onCreate go into this fragment's
        // notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when no view exists, and onViewChanged null-checks the button it wires.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The parent's view wins, and this layout is inflated only when the parent returns
            // null. It is not attached here because the fragment manager does that.
            contentView_ = inflater.inflate(R.layout.fragment_reward_instructions, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Releases the destroyed hierarchy while the fragment instance may live on. Binding
        // happens again in onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        ivBrand = null;
        tvTitle = null;
        tvMessage = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        // Both instances come from the host activity, so the fragment must be attached during
        // onCreate.
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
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
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        // Held only to attach its listener, so the button is not kept as a field.
        View view_btnSeeRewards = hasViews.internalFindViewById(R.id.btnSeeRewards);
        if (view_btnSeeRewards!= null) {
            view_btnSeeRewards.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardInstructionsFragment_.this.btnSeeRewards();
                }

            });
        }
        // Runs after every field is bound, since bind writes to ivBrand and tvTitle.
        init();
    }

    @Override
    public void showError() {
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
        // A detached fragment has no activity, and hiding the loader is skipped then.
        if (getActivity()!= null) {
            super.hideLoading();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RewardInstructionsFragment_.FragmentBuilder_, RewardInstructionsFragment>
    {


        @Override
        public RewardInstructionsFragment build() {
            // Creates the subclass so injection and binding happen, and passes the builder's
            // arguments to it.
            RewardInstructionsFragment_ fragment_ = new RewardInstructionsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
