/*
 * Extends FMDialogFragment to track whether its view exists, and drops error snackbars once that
 * view is gone. It keeps whatever view the parent's onCreateView returns for lookups and fires its
 * own view-changed notifier after the view is created. Instances are built with arguments through
 * builder(). It has no layout of its own to inflate, and its init_ registers nothing.
 */
package com.lanvoria.fidmarques.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FMDialogFragment_
    extends FMDialogFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * True before the first onCreateView and again after onDestroyView; the error overrides read
     * it to decide whether to delegate.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate and then restored, so the
        // static current notifier is left as it was.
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
        // The parent's result is kept even when null, since there is no fallback layout; the view
        // is marked as existing either way.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = result;
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lookups return null from here on, and the flag makes the error methods return early.
        contentView_ = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FMDialogFragment_.FragmentBuilder_ builder() {
        return new FMDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void showErrorWithRetry(final Object object) {
        // Returns silently before the first view or after onDestroyView, because the parent builds
        // the snackbar on getView().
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
        extends FragmentBuilder<FMDialogFragment_.FragmentBuilder_, FMDialogFragment>
    {


        @Override
        public FMDialogFragment build() {
            // Creates the concrete subclass, so the fragment keeps the view tracking, and hands it
            // the arguments gathered by the builder.
            FMDialogFragment_ fragment_ = new FMDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
