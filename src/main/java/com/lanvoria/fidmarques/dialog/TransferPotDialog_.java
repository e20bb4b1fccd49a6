/*
 * Subclass of TransferPotDialog used at runtime: it creates the preferences, binds the two text
 * views and the switch, attaches the two click handlers and then runs init. onCreate registers
 * this fragment with its own OnViewChangedNotifier, onViewCreated fires that notifier, and
 * onViewChanged does the binding. viewDestroyed_ is false only between onCreateView and
 * onDestroyView, and the showError variants do nothing outside that span. No instance state is
 * saved here, so paymentInformation is missing after recreation.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransferPotDialog_
    extends TransferPotDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current while init_ registers the listener; the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the transfer layout when the base class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_transfer_pot_dialog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references and marks the view as gone.
        contentView_ = null;
        tvName = null;
        tvIdentifier = null;
        switchSaveInfo = null;
        viewDestroyed_ = true;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after it is destroyed.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        this.tvIdentifier = ((TextView) hasViews.internalFindViewById(R.id.tvIdentifier));
        this.switchSaveInfo = ((Switch) hasViews.internalFindViewById(R.id.switchSaveInfo));
        {
            // Each button gets its handler only if the layout contains it.
            View view = hasViews.internalFindViewById(R.id.btnChangeInformation);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TransferPotDialog_.this.btnChangeInformation();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TransferPotDialog_.this.button();
                    }

                }
                );
            }
        }
        // Runs last so that init sees bound views; it may dismiss at once when no payment
        // information was set.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object params) {
        // Ignored after the view is destroyed, for calls that arrive late.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(params);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(final String errorMessage) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(errorMessage);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TransferPotDialog_.FragmentBuilder_, TransferPotDialog>
    {


        /**
         * Returns the subclass with the builder's arguments so that its wiring runs.
         */
        public TransferPotDialog build() {
            TransferPotDialog_ fragment_ = new TransferPotDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
