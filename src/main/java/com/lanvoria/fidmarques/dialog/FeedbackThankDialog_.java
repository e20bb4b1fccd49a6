/*
 * Adds to FeedbackThankDialog view tracking and the delayed dismissal. onCreateView keeps or
 * inflates the thank-you layout and marks the view as existing; onDestroyView clears it. The
 * error-display overrides return early when no view exists. autoDismiss is replaced by a task
 * posted to the UI thread that runs the parent's dismissal 2500 ms later. builder() creates
 * instances carrying arguments.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackThankDialog_
    extends FeedbackThankDialog
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true and is set false only in onCreateView; the error overrides read it before
     * delegating.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = result;
        // With no view from the parent, the thank-you layout is inflated without attaching it,
        // since the returned view is attached by the fragment machinery.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_feedback_thank, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, lookups return null and the error methods stop showing snackbars.
        contentView_ = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FeedbackThankDialog_.FragmentBuilder_ builder() {
        return new FeedbackThankDialog_.FragmentBuilder_();
    }

    @Override
    public void showErrorWithRetry(final Object object) {
        // Returns early without a view, because the parent's snackbar needs getView().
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

    @Override
    void autoDismiss() {
        // Only posts a task with a 2500 ms delay and returns at once, so show() continues and
        // displays the dialog before the dismissal fires.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent's dismissal; a plain autoDismiss()
                // here would hit this override and only schedule again.
                FeedbackThankDialog_.super.autoDismiss();
            }

        }, 2500);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FeedbackThankDialog_.FragmentBuilder_, FeedbackThankDialog>
    {


        @Override
        public FeedbackThankDialog build() {
            // Builds the concrete subclass so the delayed dismissal applies, and passes the
            // builder's arguments.
            FeedbackThankDialog_ fragment_ = new FeedbackThankDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
