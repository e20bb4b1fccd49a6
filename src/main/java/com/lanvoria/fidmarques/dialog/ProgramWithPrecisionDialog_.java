/*
 * Extends ProgramWithPrecisionDialog with view wiring. onCreate registers this instance with its
 * own view-change notifier, onCreateView supplies the fragment_program_with_precision layout, and
 * onViewCreated triggers onViewChanged. That binds ivPrecision, hooks the confirm and cancel
 * buttons and then runs init(). viewDestroyed_ ties the view lifecycle to the three error methods,
 * which do nothing without a view. No arguments are read, so the program arrives only through the
 * base class setter.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramWithPrecisionDialog_
    extends ProgramWithPrecisionDialog
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * True before onCreateView and after onDestroyView; read by the three error methods.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to the current notifier, so this instance's notifier is
        // swapped in for it and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null while no view exists, so bindings made then are null.
        return (((contentView_) == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback inflation when the superclass returns no view, left unattached for the
            // fragment manager to add.
            contentView_ = inflater.inflate(R.layout.fragment_program_with_precision, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Releasing the image view lets the old view tree be collected.
        ivPrecision = null;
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

    public static ProgramWithPrecisionDialog_.FragmentBuilder_ builder() {
        return new ProgramWithPrecisionDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivPrecision = ((ImageView) hasViews.internalFindViewById(R.id.ivPrecision));
        // Both buttons are used only to attach listeners, so they stay locals; a button missing
        // from the layout gets no listener.
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProgramWithPrecisionDialog_.this.btnConfirm();
                }

            }
            );
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProgramWithPrecisionDialog_.this.btnCancel();
                }

            }
            );
        }
        // Runs after ivPrecision is bound so init() can load into it; with no program set it
        // dismisses instead.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object id) {
        // Skipped while no view exists.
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
        extends FragmentBuilder<ProgramWithPrecisionDialog_.FragmentBuilder_, ProgramWithPrecisionDialog> {


        @Override
        public ProgramWithPrecisionDialog build() {
            // The builder offers no argument setters, so build() passes on only what the base
            // builder's Bundle holds.
            ProgramWithPrecisionDialog_ fragment_ = new ProgramWithPrecisionDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
