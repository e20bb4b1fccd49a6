/*
 * Subclass of RewardInstructions2Fragment that injects the API client, inflates
 * R.layout.fragment_reward_instructions_2, binds the brand image and text views, and sends the
 * close button to btnClose(). onCreate registers this fragment with its own notifier, and
 * onViewCreated fires it. onViewChanged then binds the views and calls init(), which binds the
 * card only if setCard was called first. After onDestroyView the view fields are null and error
 * display is suppressed.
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
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class RewardInstructions2Fragment_
    extends RewardInstructions2Fragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True until the first onCreateView and again after each onDestroyView. The show-error
     * overrides check it.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current for the length of init_ and the parent's
        // onCreate, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever there is no current view, so lookups made then return nothing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates only when the parent supplied no view. attachToRoot is false because the
            // fragment manager attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_reward_instructions_2, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references frees the old hierarchy while the fragment object stays alive.
        // onViewChanged sets them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        ivBrand = null;
        textView = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while this fragment's notifier is current, which onCreate ensures.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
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
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // The close button is only needed to attach its listener, so it is kept in a local and not
        // a field.
        View view_btnClose = hasViews.internalFindViewById(R.id.btnClose);
        if (view_btnClose!= null) {
            view_btnClose.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardInstructions2Fragment_.this.btnClose();
                }

            });
        }
        // Called after all views are bound, because init() leads to bind, which uses ivBrand and
        // textView.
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
        // Dropped after onDestroyView so no error is shown over a destroyed view.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(observable);
        }
    }

    @Override
    protected void hideLoading() {
        // Skips hiding when the fragment is no longer attached to an activity.
        if (getActivity()!= null) {
            super.hideLoading();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RewardInstructions2Fragment_.FragmentBuilder_, RewardInstructions2Fragment>
    {


        @Override
        public RewardInstructions2Fragment build() {
            // Returns the subclass so the lifecycle wiring runs, with the builder's arguments
            // attached.
            RewardInstructions2Fragment_ fragment_ = new RewardInstructions2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
