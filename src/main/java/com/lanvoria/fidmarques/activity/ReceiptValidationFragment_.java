/*
 * Extends ReceiptValidationFragment to supply its arguments, shared instances, saved state and
 * views. During onCreate, init_ reads the receipt id, message and onboarding flag from the
 * arguments, fetches shared instances and restores two saved fields. After onViewCreated,
 * onViewChanged binds the toolbar, title, list, validate button and progress bar, hooks the button
 * click and calls init. Activity results are routed by request code, and some UI callbacks are
 * dropped once the view is destroyed or the fragment is detached; FragmentBuilder_ packs the three
 * arguments that injectFragmentArguments_ reads back.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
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
import com.lanvoria.fidmarques.adapter.ReceiptValidationAdapter_;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.Stats_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

import rx.Observable;

public final class ReceiptValidationFragment_
    extends ReceiptValidationFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys used by FragmentBuilder_ when writing and by injectFragmentArguments_ when
     * reading; renaming one side alone leaves the field at its default.
     */
    public final static String RECEIPT_ID_ARG = "receiptId";
    public final static String MESSAGE_ARG = "message";
    public final static String ONBOARDING_MODE_ARG = "onboardingMode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true, so showError calls before onCreateView are ignored; volatile makes each write
     * visible to any thread that reads it.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this fragment's notifier
        // is installed first and the previous one is put back after the superclass has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so the views bound in
        // onViewChanged come out null then.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; only when it returns null is the receipt
        // validation layout inflated, unattached, because the framework adds it to container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_receipt_validation, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view so none of the destroyed hierarchy is kept; the flag set last
        // makes showError and showErrorWithRetry return early.
        contentView_ = null;
        toolbar = null;
        tvTitle = null;
        recyclerView = null;
        btnValidate = null;
        prgbar = null;
        viewDestroyed_ = true;
    }

    /**
     * Everything here runs before super.onCreate, so the superclass's onCreate already sees the
     * arguments, shared instances and restored state.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        apiClient = FidMarquesApiClient_.getInstance_(getActivity());
        entityCarrier = EntityCarrier_.getInstance_(getActivity());
        adapter = ReceiptValidationAdapter_.getInstance_(getActivity());
        stats = Stats_.getInstance_(getActivity());
        pointsManager = PointsManager_.getInstance_(getActivity());
        dataClient = DataClient_.getInstance_(getActivity());
        this.apiClient = FidMarquesApiClient_.getInstance_(super.getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and calls init; it runs after the superclass
        // so the content view already exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReceiptValidationFragment_.FragmentBuilder_ builder() {
        return new ReceiptValidationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        btnValidate = ((Button) hasViews.internalFindViewById(R.id.btnValidate));
        prgbar = ((ProgressBar) hasViews.internalFindViewById(R.id.prgbar));
        // The listener is attached only when the layout contains the button; a missing id leaves
        // btnValidate null and clicks unhandled.
        if (btnValidate!= null) {
            btnValidate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReceiptValidationFragment_.this.btnValidate();
                }

            }
            );
        }
        // init runs last, after every view field is assigned, so it can use them; a view absent
        // from the layout is null at that point.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Each key is read only when present, so a missing argument keeps the field's current
        // value instead of the getter's default of 0, null or false.
        if (args!= null) {
            if (args.containsKey(RECEIPT_ID_ARG)) {
                receiptId = (args.getLong(RECEIPT_ID_ARG));
            }
            if (args.containsKey(MESSAGE_ARG)) {
                message = (args.getString(MESSAGE_ARG));
            }
            if (args.containsKey(ONBOARDING_MODE_ARG)) {
                onboardingMode = (args.getBoolean(ONBOARDING_MODE_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstLoaded", firstLoaded);
        // Parcels.wrap lets the Purchase model be stored as a Parcelable;
        // restoreSavedInstanceState_ unwraps it under the same key.
        outState.putParcelable("selectedPurchase", Parcels.wrap(selectedPurchase));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no bundle, so firstLoaded and selectedPurchase keep their initial
        // values.
        if (savedInstanceState == null) {
            return ;
        }
        firstLoaded = (savedInstanceState.getBoolean("firstLoaded"));
        selectedPurchase = ((Purchase) Parcels.unwrap(savedInstanceState.getParcelable("selectedPurchase")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here get only the superclass call.
        switch (requestCode) {
            case  1 :
                backFromRewards(resultCode);
                break;
            case  2 :
                backFromScan(resultCode, data);
                break;
            case  3 :
                backFromCollectorAnimations(resultCode);
                break;
        }
    }

    @Override
    public void showError() {
        // Errors reported while no view exists are dropped because the views they would touch are
        // gone.
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showErrorWithRetry(Observable obs) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(obs);
    }

    @Override
    protected void hideLoading() {
        // This and the next two overrides skip the work when the fragment is no longer attached to
        // an activity, for instance when a result arrives after detaching.
        if (getActivity() == null) {
            return ;
        }
        super.hideLoading();
    }

    @Override
    void updateValidateBtn() {
        if (getActivity() == null) {
            return ;
        }
        super.updateValidateBtn();
    }

    @Override
    protected void showReceiptAlreadyValidatedDialog() {
        if (getActivity() == null) {
            return ;
        }
        super.showReceiptAlreadyValidatedDialog();
    }

    /**
     * Each setter stores one argument and returns the builder for chaining; unset values are
     * absent from the bundle, so the fragment keeps its field defaults.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReceiptValidationFragment_.FragmentBuilder_, ReceiptValidationFragment>
    {


        @Override
        public ReceiptValidationFragment build() {
            // The subclass is instantiated rather than ReceiptValidationFragment because only it
            // performs the argument injection and view binding.
            ReceiptValidationFragment_ fragment_ = new ReceiptValidationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReceiptValidationFragment_.FragmentBuilder_ receiptId(long receiptId) {
            args.putLong(RECEIPT_ID_ARG, receiptId);
            return this;
        }

        public ReceiptValidationFragment_.FragmentBuilder_ message(String message) {
            args.putString(MESSAGE_ARG, message);
            return this;
        }

        public ReceiptValidationFragment_.FragmentBuilder_ onboardingMode(boolean onboardingMode) {
            args.putBoolean(ONBOARDING_MODE_ARG, onboardingMode);
            return this;
        }

    }

}
