/*
 * Extends FMChoiceDialog with view wiring. onCreate registers this fragment with its own notifier.
 * onCreateView returns or inflates dialog_fm_choice, and onViewCreated fires onViewChanged. That
 * method binds the title, message and both buttons, attaches the click handlers and then calls
 * init() to copy the stored texts and backgrounds onto the views. viewDestroyed_ and the cleared
 * view fields keep error display inert while no view exists.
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

public final class FMChoiceDialog_
    extends FMChoiceDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true and is set again after onDestroyView; onCreateView clears it.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this notifier current during init_, the registration attaches to
        // onViewChangedNotifier_ and not to another fragment's. The previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null without a content view, so each lookup in onViewChanged then yields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only if super.onCreateView returned null; attachToRoot is false because the
            // fragment manager adds the view.
            contentView_ = inflater.inflate(R.layout.dialog_fm_choice, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The four view fields are cleared together so init() cannot be used with a destroyed
        // hierarchy until onViewChanged binds them again.
        tvTitle = null;
        tvMessage = null;
        positiveButton = null;
        negativeButton = null;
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

    public static FMChoiceDialog_.FragmentBuilder_ builder() {
        return new FMChoiceDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four views are bound before init() reads them. A lookup that returns null here would
        // make init() fail when it uses that view.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        positiveButton = ((Button) hasViews.internalFindViewById(R.id.positiveButton));
        negativeButton = ((Button) hasViews.internalFindViewById(R.id.negativeButton));
        if (positiveButton!= null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Goes to the base handler: listener first, then dismiss.
                    FMChoiceDialog_.this.positiveButton();
                }

            });
        }
        if (negativeButton!= null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Goes to the base handler: the negative listener if set, then dismiss.
                    FMChoiceDialog_.this.negativeButton();
                }

            });
        }
        // Must run after the fields above are assigned, since init() writes to every one of them.
        init();
    }

    @Override
    public void showErrorWithRetry(Object view) {
        // Dropped while there is no view; both showError overloads follow the same rule.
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
        extends FragmentBuilder<FMChoiceDialog_.FragmentBuilder_, FMChoiceDialog>
    {


        @Override
        public FMChoiceDialog build() {
            FMChoiceDialog_ fragment_ = new FMChoiceDialog_();
            // Sets the argument Bundle collected by the builder. The texts and listeners are set
            // through the FMChoiceDialog setters on the returned instance, not through args.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
