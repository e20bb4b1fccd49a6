/*
 * Extends ExitProgramsConfirmationDialog with view binding. onCreate registers this fragment on
 * its own notifier. onCreateView supplies or inflates the layout, and onViewCreated fires the
 * notifier. onViewChanged then fills the btnExit and btnContinue fields and attaches click
 * handlers. onDestroyView clears those fields and sets viewDestroyed_, which turns the
 * error-display overrides into no-ops until a new view exists.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExitProgramsConfirmationDialog_
    extends ExitProgramsConfirmationDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Initially true; onCreateView clears it and onDestroyView sets it again.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment with whichever notifier is current. Swapping in
        // onViewChangedNotifier_ first routes that registration here, and the old notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, so both button fields can end up null and
        // are checked before use.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when super.onCreateView gave no view; attachToRoot is false so the
            // fragment manager can add it.
            contentView_ = inflater.inflate(R.layout.fragment_exit_programs_confirmation, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the button fields so the old hierarchy is not held; onViewChanged looks them up
        // again after the next onCreateView.
        btnExit = null;
        btnContinue = null;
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

    public static ExitProgramsConfirmationDialog_.FragmentBuilder_ builder() {
        return new ExitProgramsConfirmationDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The annotated fields are assigned here, so the base class can use btnExit and
        // btnContinue only after this runs.
        btnExit = ((Button) hasViews.internalFindViewById(R.id.btnExit));
        btnContinue = ((Button) hasViews.internalFindViewById(R.id.btnContinue));
        if (btnExit!= null) {
            btnExit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to the base handler, which calls onConfirmExit on the listener.
                    ExitProgramsConfirmationDialog_.this.btnExit();
                }

            });
        }
        if (btnContinue!= null) {
            btnContinue.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to the base handler, which calls onContinueSlection on the
                    // listener.
                    ExitProgramsConfirmationDialog_.this.btnContinue();
                }

            });
        }
    }

    @Override
    public void showErrorWithRetry(Object view) {
        // Does nothing while no view exists; the two showError overloads below apply the same
        // rule.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(view);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(String errorMsg) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(errorMsg);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExitProgramsConfirmationDialog_.FragmentBuilder_, ExitProgramsConfirmationDialog>
    {


        @Override
        public ExitProgramsConfirmationDialog build() {
            ExitProgramsConfirmationDialog_ fragment_ = new ExitProgramsConfirmationDialog_();
            // Passes the builder's argument Bundle to the new fragment, where getArguments()
            // returns it, including after recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
