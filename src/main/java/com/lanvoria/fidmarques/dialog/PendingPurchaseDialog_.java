/*
 * Extends PendingPurchaseDialog with lifecycle wiring. onCreate registers this instance with its
 * own view-change notifier, onCreateView supplies the fragment_pending_purchase layout, and
 * onViewCreated runs onViewChanged, which only hooks the OK button. viewDestroyed_ tracks whether
 * a view exists, and the three error methods do nothing without one. Instances come from
 * builder().
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PendingPurchaseDialog_
    extends PendingPurchaseDialog
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * True before the view is created and after it is destroyed.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's notifier is
        // installed for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (((contentView_) == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated here only when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_pending_purchase, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view cleared, internalFindViewById returns null.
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

    public static PendingPurchaseDialog_.FragmentBuilder_ builder() {
        return new PendingPurchaseDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the OK button is looked up, and no further setup runs after it is hooked.
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        if (view_btnOk!= null) {
            view_btnOk.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PendingPurchaseDialog_.this.btnOk();
                }

            }
            );
        }
    }

    @Override
    public void showErrorWithRetry(final Object id) {
        // Dropped while no view exists.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(id);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String error) {
        if (!viewDestroyed_) {
            super.showError(error);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PendingPurchaseDialog_.FragmentBuilder_, PendingPurchaseDialog> {


        @Override
        public PendingPurchaseDialog build() {
            // The builder has no setters of its own, so the Bundle passed on holds only what the
            // base builder put in it.
            PendingPurchaseDialog_ fragment_ = new PendingPurchaseDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
