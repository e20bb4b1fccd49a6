/*
 * Adds to FMDialog the view binding and lifecycle handling that AndroidAnnotations expects.
 * onCreate registers this object on its own notifier. onCreateView keeps the parent's view or
 * inflates the dialog layout, and onViewCreated fires the notifier. That calls onViewChanged,
 * which binds the title, message and button, attaches the button click handler and runs init() to
 * fill them. onDestroyView clears these references and sets viewDestroyed_, which gates the
 * error-display overrides; builder() produces instances carrying arguments.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FMDialog_
    extends FMDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this fragment, so only the listener registered during its own onCreate hears
     * about its view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true because no view exists yet; volatile so other threads see the current value.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the static current one while init_ registers the
        // listener, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a content view, every lookup returns null, which the null check in onViewChanged
        // handles.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = result;
        // The parent supplies no view by default here, so the dialog layout is inflated,
        // unattached, for the fragment machinery to attach.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the bound views releases the old hierarchy; they are found again on the next
        // onViewChanged.
        tvTitle = null;
        tvMessage = null;
        button = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged below, so binding and init() happen after the parent's
        // onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FMDialog_.FragmentBuilder_ builder() {
        return new FMDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        button = ((Button) hasViews.internalFindViewById(R.id.button));
        {
            View view = button;
            // If the layout lacks the button id, no click handler is attached.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FMDialog_.this.button();
                    }

                });
            }
        }
        // Runs after binding, so init() can write the stored title, message and button text into
        // the views.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object object) {
        // Skips the snackbar once the view is destroyed, since the parent needs getView().
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(object);
    }

    @Override
    public void showError() {
        if (viewDestroyed_) {
            return ;
        }
        super.showError();
    }

    @Override
    public void showError(final String message) {
        if (viewDestroyed_) {
            return ;
        }
        super.showError(message);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FMDialog_.FragmentBuilder_, FMDialog>
    {


        @Override
        public FMDialog build() {
            // Returns the concrete subclass carrying the builder's arguments, so the binding above
            // applies.
            FMDialog_ fragment_ = new FMDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
