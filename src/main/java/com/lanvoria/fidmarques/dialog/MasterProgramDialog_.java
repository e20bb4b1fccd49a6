/*
 * Extends MasterProgramDialog with view wiring. onCreate registers this instance with its own
 * view-change notifier, onCreateView supplies the fragment_master_program layout, and
 * onViewCreated triggers onViewChanged. That binds the four view fields, hooks the confirm and
 * cancel buttons and finally runs init(). viewDestroyed_ links the view lifecycle to the three
 * error methods, which do nothing without a view. No arguments are read, so program data arrives
 * only through the setter on the base class.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MasterProgramDialog_
    extends MasterProgramDialog
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * True until onCreateView runs and again after onDestroyView, gating the three error methods.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this instance's notifier, and restoring
        // the previous notifier afterwards leaves other fragments' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view exists and after it is destroyed, so views looked up then come back
        // null.
        return (((contentView_) == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself, unattached, when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_master_program, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references lets the old views be collected once the dialog's view is gone.
        contentView_ = null;
        ivBrand = null;
        ivEligibleBrands = null;
        tvFirstLine = null;
        tvSecondLine = null;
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

    public static MasterProgramDialog_.FragmentBuilder_ builder() {
        return new MasterProgramDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivBrand = ((ImageView) hasViews.internalFindViewById(R.id.ivBrand));
        ivEligibleBrands = ((ImageView) hasViews.internalFindViewById(R.id.ivEligibleBrands));
        tvFirstLine = ((TextView) hasViews.internalFindViewById(R.id.tvFirstLine));
        tvSecondLine = ((TextView) hasViews.internalFindViewById(R.id.tvSecondLine));
        // The buttons are needed only to attach listeners, so they stay locals rather than fields.
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MasterProgramDialog_.this.btnConfirm();
                }

            }
            );
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MasterProgramDialog_.this.btnCancel();
                }

            }
            );
        }
        // init() runs after all bindings so its image and text calls find the views; if program is
        // null it dismisses instead.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object id) {
        // Error display is skipped while no view exists.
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
        extends FragmentBuilder<MasterProgramDialog_.FragmentBuilder_, MasterProgramDialog> {


        @Override
        public MasterProgramDialog build() {
            MasterProgramDialog_ fragment_ = new MasterProgramDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
