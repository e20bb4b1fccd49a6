/*
 * Subclass of ChangeTransferModeDialog that inflates its layout, wires the two buttons to
 * btnBankAccount and btnPaypal, and ignores error calls while no view exists. During onCreate this
 * fragment's notifier is swapped in so that init_ registers on it, and the previous notifier is
 * restored afterwards. onViewCreated fires the notifier, which runs onViewChanged to look up the
 * buttons through internalFindViewById. onCreateView clears the viewDestroyed_ flag and
 * onDestroyView sets it again.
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

public final class ChangeTransferModeDialog_
    extends ChangeTransferModeDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true so error calls before onCreateView are dropped; volatile so a change made on one
     * thread is seen by others.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the dialog's own layout when the superclass supplies no view,
        // without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_change_transfer_mode, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChangeTransferModeDialog_.FragmentBuilder_ builder() {
        return new ChangeTransferModeDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btnBankAccount = hasViews.internalFindViewById(R.id.btnBankAccount);
        View view_btnPaypal = hasViews.internalFindViewById(R.id.btnPaypal);
        // A button missing from the layout is skipped, so the dialog still opens but that choice
        // cannot be clicked.
        if (view_btnBankAccount!= null) {
            view_btnBankAccount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangeTransferModeDialog_.this.btnBankAccount();
                }

            });
        }
        if (view_btnPaypal!= null) {
            view_btnPaypal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangeTransferModeDialog_.this.btnPaypal();
                }

            });
        }
    }

    public void showErrorWithRetry(Object callback) {
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(callback);
    }

    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    /**
     * Like the other showError overloads, a call made while the view is destroyed returns without
     * effect.
     */
    public void showError(String codeKey) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(codeKey);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChangeTransferModeDialog_.FragmentBuilder_, ChangeTransferModeDialog>
    {


        @Override
        public ChangeTransferModeDialog build() {
            // The concrete subclass is what gets instantiated, so the view wiring above applies
            // even though build returns the parent type.
            ChangeTransferModeDialog_ fragment_ = new ChangeTransferModeDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
