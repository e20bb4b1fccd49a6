/*
 * Subclass that binds tvText and calls init for AddedCardsConfirmationDialog. During onCreate it
 * registers itself with its own view-changed notifier. onViewCreated then fires that notifier,
 * which binds the view and runs init. A viewDestroyed_ flag, set from onDestroyView until the next
 * onCreateView, makes the error methods do nothing.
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

public final class AddedCardsConfirmationDialog_ extends AddedCardsConfirmationDialog implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Starts true because no view exists before onCreateView.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so the registration in init_ goes to it;
        // the previous notifier is put back afterwards so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, so lookups then find no views.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the layout named in the annotation when the parent supplies
            // no view.
            contentView_ = inflater.inflate(R.layout.fragment_added_cards_confirmation, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view hierarchy be released and keeps stale
        // views from being used.
        contentView_ = null;
        tvText = null;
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

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvText = ((TextView) hasViews.internalFindViewById(R.id.tvText));
        // init runs only after tvText is bound, so it can set the text directly.
        init();
    }

    @Override
    public void showErrorWithRetry(final Object event) {
        // Skips the error while no view exists.
        if (viewDestroyed_) {
            return ;
        }
        super.showErrorWithRetry(event);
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
        extends FragmentBuilder<FragmentBuilder_, AddedCardsConfirmationDialog>
    {


        @Override
        public AddedCardsConfirmationDialog build() {
            AddedCardsConfirmationDialog_ fragment_ = new AddedCardsConfirmationDialog_();
            // Passes the builder's argument bundle, so arguments set on the builder survive
            // fragment recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
