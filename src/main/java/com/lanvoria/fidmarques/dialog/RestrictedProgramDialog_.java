/*
 * Binds the annotated members of RestrictedProgramDialog and drives them through the fragment
 * lifecycle. During onCreate it registers itself with its own view notifier. onCreateView inflates
 * fragment_restricted_program when the parent supplies no view, and onViewCreated fires
 * onViewChanged. That method binds tvMessage, attaches the confirm and cancel click handlers and
 * then calls init. onDestroyView clears the view references and marks the view destroyed, after
 * which the error display methods do nothing.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestrictedProgramDialog_
        extends RestrictedProgramDialog
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true and is false only between onCreateView and onDestroyView; being volatile, its
     * latest value is visible to reads on any thread.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whatever notifier is current, so this instance's notifier is
        // swapped in for that call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T
            extends View> T internalFindViewById(int id) {
        // Yields null whenever no view exists, that is before onCreateView or after onDestroyView.
        return (((contentView_) == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching to the container; the fragment's own view handling
            // attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_restricted_program, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the bound view lets it be released along with the destroyed view hierarchy.
        tvMessage = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup, then calls onViewChanged on this instance through the
        // notifier registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RestrictedProgramDialog_.FragmentBuilder_ builder() {
        return new RestrictedProgramDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        View view_btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        // Each handler is attached only if its button exists in the layout, so a layout without
        // one of the buttons leaves that choice unreachable.
        if (view_btnConfirm!= null) {
            view_btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RestrictedProgramDialog_.this.btnConfirm();
                }
            });
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RestrictedProgramDialog_.this.btnCancel();
                }
            });
        }
        // Called after all bindings and click handlers are in place.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object onError) {
        // Error display is skipped while no view exists, so a late error after dismissal shows
        // nothing.
        if (!viewDestroyed_) {
            super.showErrorWithRetry(onError);
        }
    }

    @Override
    public void showError() {
        if (!viewDestroyed_) {
            super.showError();
        }
    }

    @Override
    public void showError(final String message) {
        if (!viewDestroyed_) {
            super.showError(message);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<RestrictedProgramDialog_.FragmentBuilder_, RestrictedProgramDialog>
    {

        @Override
        public RestrictedProgramDialog build() {
            // Creates this subclass, so the builder always returns an instance whose click
            // handlers get wired; only the builder's arguments bundle is passed on, and the
            // program and listener still have to be set through the setters.
            RestrictedProgramDialog_ fragment_ = new RestrictedProgramDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
