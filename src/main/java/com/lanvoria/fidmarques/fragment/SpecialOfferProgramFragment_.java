/*
 * Subclass that supplies what the AndroidAnnotations annotations on SpecialOfferProgramFragment
 * declare. In onCreate it fetches the beans and registers for view changes. Once the view is
 * created it looks up the views, attaches the button click handlers and calls init. onDestroyView
 * clears the view references and sets viewDestroyed_, which showError, showErrorWithRetry and
 * hideLoading check, so network callbacks that arrive late leave the view alone. FragmentBuilder_
 * creates instances with arguments attached.
 */
package com.lanvoria.fidmarques.fragment;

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
import com.lanvoria.fidmarques.view.ProgramSummaryView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

public final class SpecialOfferProgramFragment_
    extends SpecialOfferProgramFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; every view lookup goes through it, and it is null before
     * creation and after destruction.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true so error and loading callbacks are ignored until a view exists; volatile, so a
     * write is seen by any thread that reads it.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that the registration in init_ adds this
        // listener to it; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the beans are set before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view every lookup gives null, so onViewChanged sets null fields and
        // attaches no listeners.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept if it returns one; otherwise the layout is inflated without
        // attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_special_offer_program, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears each view found in onViewChanged, so setProgram skips binding until a new view
        // exists.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        vProgram = null;
        vLoading = null;
        tvInfo = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // apiClient and fmApiClient are both filled from FidMarquesApiClient_.getInstance_ with
        // the current activity.
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        rewardsManager = RewardsManager_.getInstance_(getActivity());
        fmApiClient = FidMarquesApiClient_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on the registered listeners, including this fragment, which serves as
        // the HasViews source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        vProgram = ((ProgramSummaryView) hasViews.internalFindViewById(R.id.vProgram));
        vLoading = hasViews.internalFindViewById(R.id.vLoading);
        tvInfo = ((TextView) hasViews.internalFindViewById(R.id.tvInfo));
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        // A layout without the button is skipped, leaving no click handler.
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnConfirm();
                }
            });
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnCancel();
                }
            });
        }
        // Called after every field and handler is set, so init can use them.
        init();
    }

    @Override
    public void showError() {
        // The parent's error display is skipped once the view is gone.
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(Observable observable) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(observable);
    }

    @Override
    protected void hideLoading() {
        // vLoading is nulled in onDestroyView, so the parent's hideLoading would dereference null
        // after destruction or detach.
        if (getActivity() == null || viewDestroyed_) {
            return ;
        }
        super.hideLoading();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SpecialOfferProgramFragment>
    {


        @Override
        public SpecialOfferProgramFragment build() {
            // The arguments collected by the builder are attached before the fragment is returned.
            SpecialOfferProgramFragment_ fragment_ = new SpecialOfferProgramFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
