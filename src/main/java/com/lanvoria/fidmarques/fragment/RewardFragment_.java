/*
 * Subclass of RewardFragment that supplies its dependencies, inflates R.layout.fragment_reward,
 * binds its views and sends clicks and activity results to the parent's handlers. onCreate injects
 * the preferences and shared instances before the parent's onCreate runs. onViewCreated then fires
 * the notifier, whose callback onViewChanged looks up each view, attaches the click listeners and
 * finally calls init(). onDestroyView clears the view fields and sets viewDestroyed_, which turns
 * showError and showErrorWithRetry into no-ops until a new view is created. builder() returns
 * instances of this subclass; a plain RewardFragment gets none of this wiring.
 */
package com.lanvoria.fidmarques.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Observable;

/**
 * HasViews lets the notifier ask this fragment for views, and OnViewChangedListener is how it
 * receives the view-created event.
 */
public final class RewardFragment_
    extends RewardFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier. onCreate makes it the current one so the registration in
     * init_ lands here and not in another fragment's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true so errors are suppressed before the first onCreateView. It is volatile so a
     * change made on one thread is seen by any thread that calls the show methods.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap and restore bracket init_ and super.onCreate, so registrations made during them
        // go into this fragment's notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // null-checks each click target.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence, and the layout is inflated only when the
        // parent returns null. attachToRoot is false because the fragment manager adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_reward, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be collected while the fragment
        // object stays alive. The next onCreateView rebinds them through onViewChanged.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        tvSpecialOfferDesc = null;
        ivBrand = null;
        specialOfferLayout = null;
        vBackground = null;
        layoutButtons = null;
        container = null;
        tvDescription = null;
        brandTitle = null;
        tvValueTop = null;
        tvValueBottom = null;
        image = null;
        btnChooseReward = null;
        btnVerify = null;
        btnSeeCatalog = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Every field here is built from getActivity(), so the fragment must be attached when
        // onCreate runs.
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        dataClient = DataClient_.getInstance_(getActivity());
        stats = Stats_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the parent's onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id missing from the layout leaves
        // its field null instead of throwing.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvSpecialOfferDesc = ((TextView) hasViews.internalFindViewById(R.id.tvSpecialOfferDesc));
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        specialOfferLayout = hasViews.internalFindViewById(R.id.specialOfferLayout);
        vBackground = hasViews.internalFindViewById(R.id.vBackground);
        layoutButtons = hasViews.internalFindViewById(R.id.layoutButtons);
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.container));
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        brandTitle = ((TextView) hasViews.internalFindViewById(R.id.brandTitle));
        tvValueTop = ((TextView) hasViews.internalFindViewById(R.id.tvValueTop));
        tvValueBottom = ((TextView) hasViews.internalFindViewById(R.id.tvValueBottom));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        btnChooseReward = ((Button) hasViews.internalFindViewById(R.id.btnChooseReward));
        btnVerify = ((Button) hasViews.internalFindViewById(R.id.btnVerify));
        btnSeeCatalog = ((Button) hasViews.internalFindViewById(R.id.btnSeeCatalog));
        View view_btnCGU = hasViews.internalFindViewById(R.id.btnCGU);
        if (btnVerify!= null) {
            btnVerify.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardFragment_.this.btnVerify();
                }

            });
        }
        if (view_btnCGU!= null) {
            view_btnCGU.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardFragment_.this.btnCGU();
                }

            });
        }
        if (btnSeeCatalog!= null) {
            btnSeeCatalog.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardFragment_.this.btnSeeCatalog();
                }

            });
        }
        if (btnChooseReward!= null) {
            btnChooseReward.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    RewardFragment_.this.btnChooseReward();
                }

            });
        }
        // init() runs last so it sees every bound field and attached listener.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 passes only the result code on, while code 1 also passes the returned
        // intent. Any other code is ignored once the parent has handled it.
        switch (requestCode) {
            case  2:
                backFromProgram(resultCode);
                break;
            case  1:
                backFromScan(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError() {
        // Skipped while no view exists, so work that finishes after onDestroyView does not try to
        // show an error over a dead view.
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
        // getActivity() is null once the fragment is detached, and the parent's hideLoading is
        // then not called.
        if (getActivity()!= null) {
            super.hideLoading();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RewardFragment_.FragmentBuilder_, RewardFragment>
    {


        @Override
        public RewardFragment build() {
            // Builds the subclass so the injection and view binding above apply, and attaches the
            // arguments collected by the builder. The return type is RewardFragment for callers.
            RewardFragment_ fragment_ = new RewardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
