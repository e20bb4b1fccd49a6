/*
 * Subclass that builder() instantiates. It injects no beans, inflates
 * dialog_validate_trusting_loyalty_card when the parent supplies no view, and finds the
 * denomination text and brand image once the view is created. It then wires btnConfirm and btnScan
 * and calls init. When the view is destroyed it nulls the view fields and raises a flag that
 * silences the error methods until the next view.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValidateTrustingLoyaltyCardDialog_
    extends ValidateTrustingLoyaltyCardDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stays true until a view is created and becomes true again when it is destroyed. It is
     * volatile for reads from other threads.
     */
    private volatile boolean viewDestroyed_ = true;
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier around init_ so the listener registration reaches it,
        // then restores whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when there is no current content view.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflating here happens only when the parent's onCreateView returned null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_validate_trusting_loyalty_card, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases references to the destroyed views; they are assigned again from the next view
        // in onViewChanged.
        contentView_ = null;
        tvDenomination = null;
        ivBrand = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which fills the view fields and ends by calling init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDenomination = hasViews.internalFindViewById(R.id.tvDenomination);
        ivBrand = hasViews.internalFindViewById(R.id.ivBrand);
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        View view_btnScan = hasViews.internalFindViewById(R.id.btnScan);
        // A button absent from the layout simply gets no handler.
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnConfirm();
                }
            }
            );
        }
        if (view_btnScan!= null) {
            view_btnScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnScan();
                }
            }
            );
        }
        // init reads purchase here, so setPurchase must have been called before the view is
        // created.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object errorInfo) {
        // Drops the error call when no view is present.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(errorInfo);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String errorInfo) {
        if (!viewDestroyed_) {
            super.showError(errorInfo);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ValidateTrustingLoyaltyCardDialog> {


        @Override
        public ValidateTrustingLoyaltyCardDialog build() {
            ValidateTrustingLoyaltyCardDialog_ fragment_ = new ValidateTrustingLoyaltyCardDialog_();
            // The purchase and button listeners are not arguments; they are set through the
            // chained setters on this instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
